/*
 * Carries a station's favourite state under getBody(), with favorYn and favorCnt both as Strings,
 * so a caller parses the count and compares the flag as text.
 */
package com.lordazo.subway.network.vo;

/** Whether the member has the station among the favourites. */
public class SubwayFavInfo extends BaseResponseInfo {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private String favorYn;
        private String favorCnt;

        public String getFavorYn() {
            return favorYn;
        }

        public String getFavorCnt() {
            return favorCnt;
        }
    }
}
