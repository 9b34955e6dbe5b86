/*
 * Bundles the home-screen answer: body holds one Weather, one Exchange, a contents list and a
 * banner list. Weather and Exchange are nested inside Body, but contents and banner are declared
 * at the outer level with lower-case names, so they are referred to as MainInfo.contents and
 * MainInfo.banner. Every value except themeId is text.
 */
package com.lordazo.subway.network.vo;

import java.util.ArrayList;

/** The home screen's data: weather, exchange rate, contents and banners. */
public class MainInfo extends BaseResponseInfo {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private Weather weather;
        private Exchange exchange;
        private ArrayList<contents> contentsList;
        /**
         * The field is named banner but holds a list of the banner type, so getBanner returns the
         * whole list rather than one banner.
         */
        private ArrayList<banner> banner;

        public Weather getWeather() {
            return weather;
        }

        public Exchange getExchange() {
            return exchange;
        }

        public ArrayList<contents> getContentsList() {
            return contentsList;
        }

        public ArrayList<banner> getBanner() {
            return banner;
        }

        public static class Weather {
            /**
             * temp and sky are text as received, so using temp as a number needs a parse, which
             * throws on null.
             */
            private String temp;
            private String sky;

            public String getTemp() {
                return temp;
            }

            public String getSky() {
                return sky;
            }
        }

        public static class Exchange {
            private String rateNm;
            /**
             * price is text, so formatting it or doing arithmetic with it needs a parse first.
             */
            private String price;

            public String getRateNm() {
                return rateNm;
            }

            public String getPrice() {
                return price;
            }
        }
    }

    public static class contents {
        private String imgUrl;
        private String moveType;
        private String moveUrl;
        /**
         * themeId is the only number in this answer, and it reads 0 when absent.
         */
        private int themeId;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getMoveType() {
            return moveType;
        }

        public String getMoveUrl() {
            return moveUrl;
        }

        public int getThemeId() {
            return themeId;
        }
    }

    public static class banner {
        private String bannerSeq;
        private String bannerImg;
        private String bannerLink;
        private String bannerLinkType;
        /**
         * Unlike HotPlaceInfo's banners, these rows carry a pdId.
         */
        private String pdId;
        private String scheduleSeq;
        private String tripTipSeq;

        public String getBannerSeq() {
            return bannerSeq;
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

        public String getPdId() {
            return pdId;
        }

        public String getScheduleSeq() {
            return scheduleSeq;
        }

        public String getTripTipSeq() {
            return tripTipSeq;
        }
    }
}
