/*
 * Extends HotPlaceBannerDemo with seven more read-only strings. Nothing here assigns them, so each
 * stays null unless it is filled from outside.
 */
package com.lordazo.subway.model.dto.hotplace;

import com.lordazo.subway.demo.HotPlaceBannerDemo;

/** A banner (body.banner): the older HotPlaceBannerDemo, plus its name and link targets. */
public class HotPlaceBannerDTO extends HotPlaceBannerDemo {
    /**
     * bannerLink here and the inherited bannerUrl are kept as separate strings, and nothing ties
     * one to the other.
     */
    private String bannerName;
    private String pdId;
    private String bannerLink;
    /**
     * bannerLinkThemeSeq, scheduleSeq and tripTipSeq are text, so callers parse them before any
     * numeric use.
     */
    private String bannerLinkThemeSeq;
    private String defSortKey;
    private String scheduleSeq;
    private String tripTipSeq;

    public String getBannerName() {
        return bannerName;
    }

    public String getPdId() {
        return pdId;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    public String getBannerLinkThemeSeq() {
        return bannerLinkThemeSeq;
    }

    public String getDefSortKey() {
        return defSortKey;
    }

    public String getScheduleSeq() {
        return scheduleSeq;
    }

    public String getTripTipSeq() {
        return tripTipSeq;
    }
}
