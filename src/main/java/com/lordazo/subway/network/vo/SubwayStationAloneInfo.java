/*
 * Carries one station under getBody().getResult(): its id, two names, x and y, distance and
 * favourite fields. Every value is a String, numbers included, so a caller parses x, y, distance
 * and favorCnt before using them as numbers.
 */
package com.lordazo.subway.network.vo;

/** A subway station seen from the device: GET_SUBWAY_STATION_INFO answer. */
public class SubwayStationAloneInfo extends BaseResponseInfo {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private Result result;

        public Result getResult() {
            return result;
        }

        /**
         * favorCnt and favorYn repeat the fields of SubwayFavInfo.Body, so a screen can read the
         * favourite state from either answer.
         */
        public static class Result {
            private String stationID;
            private String stationName;
            private String stationNameKor;
            private String x;
            private String y;
            private String distance;
            private String favorCnt;
            private String favorYn;

            public String getStationID() {
                return stationID;
            }

            public String getStationName() {
                return stationName;
            }

            public String getStationNameKor() {
                return stationNameKor;
            }

            public String getX() {
                return x;
            }

            public String getY() {
                return y;
            }

            public String getDistance() {
                return distance;
            }

            public String getFavorCnt() {
                return favorCnt;
            }

            public String getFavorYn() {
                return favorYn;
            }
        }
    }
}
