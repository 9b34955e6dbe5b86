/*
 * Models the hot-place answer three levels deep: body, then hotplace, then bannerList. Any of
 * these levels can be null, so a reader must check each one before iterating the banners. Each
 * BannerList row carries an image, several link fields and two int keys.
 */
package com.lordazo.subway.network.vo;

import java.util.ArrayList;

/** The hot-place list answer (body.hotplace), as read by Utils.moveBannerLink for its banners. */
public class HotPlaceInfo extends BaseResponseInfo {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private Hotplace hotplace;

        public Hotplace getHotplace() {
            return hotplace;
        }

        public static class Hotplace {
            private ArrayList<BannerList> bannerList;

            public ArrayList<BannerList> getBannerList() {
                return bannerList;
            }

            /**
             * These banners share bannerImg, bannerLink and bannerLinkType with MainInfo.banner,
             * but their id field is bannerId where MainInfo.banner uses bannerSeq.
             */
            public static class BannerList {
                private String bannerId;
                private String bannerImg;
                /**
                 * bannerLink and bannerUrl are separate fields, and nothing in this class decides
                 * which one a banner uses.
                 */
                private String bannerLink;
                private String bannerLinkType;
                private String bannerUrl;
                private String scheduleSeq;
                private String tripTipSeq;
                /**
                 * bannerLinkThemeSeq and defSortKey are ints that read 0 when absent, so a zero
                 * cannot be told apart from a missing value.
                 */
                private int bannerLinkThemeSeq;
                private int defSortKey;

                public String getBannerId() {
                    return bannerId;
                }

                public String getBannerImg() {
                    return bannerImg;
                }

                public String getBannerLink() {
                    return bannerLink;
                }

                public String getBannerLinkType() {
                    return bannerLinkType;
                }

                public String getBannerUrl() {
                    return bannerUrl;
                }

                public String getScheduleSeq() {
                    return scheduleSeq;
                }

                public String getTripTipSeq() {
                    return tripTipSeq;
                }

                public int getBannerLinkThemeSeq() {
                    return bannerLinkThemeSeq;
                }

                public int getDefSortKey() {
                    return defSortKey;
                }
            }
        }
    }
}
