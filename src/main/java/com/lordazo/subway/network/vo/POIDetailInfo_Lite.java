/*
 * Carries a short place summary in a flat body with no nesting: addr, dis, favorCnt and favorYn,
 * all as text.
 */
package com.lordazo.subway.network.vo;

/** A place in short, for the near-me pager. */
public class POIDetailInfo_Lite extends BaseResponseInfo {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private String addr;
        private String dis;
        private String favorCnt;
        /**
         * favorYn is a String, so any test on it has to compare text rather than read a boolean.
         */
        private String favorYn;

        public String getAddr() {
            return addr;
        }

        public String getDis() {
            return dis;
        }

        public String getFavorCnt() {
            return favorCnt;
        }

        public String getFavorYn() {
            return favorYn;
        }
    }
}
