/*
 * Adds six read-only link fields to HotPlaceProductDemo. Nothing here assigns them, so the strings
 * may be null.
 */
package com.lordazo.subway.model.dto.hotplace;

import com.lordazo.subway.demo.HotPlaceProductDemo;

/** A place of the hot-place list: the older HotPlaceProductDemo, plus its banner's link targets. */
public class HotPlaceProductDTO extends HotPlaceProductDemo {
    private String bannerLinkThemeSeq;
    private String bannerUrl;
    private String defSortKey;
    /**
     * isMRecom is an int, not a boolean, so it reads 0 when absent. What other values mean is not
     * fixed in this class.
     */
    private int isMRecom;
    private String scheduleSeq;
    private String tripTipSeq;

    public String getBannerLinkThemeSeq() {
        return bannerLinkThemeSeq;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getDefSortKey() {
        return defSortKey;
    }

    public int getIsMRecom() {
        return isMRecom;
    }

    public String getScheduleSeq() {
        return scheduleSeq;
    }

    public String getTripTipSeq() {
        return tripTipSeq;
    }
}
