/*
 * Models a bus-stop answer in three nested levels: the body holds one Result under busDetailList,
 * and that Result holds the stop's fields and its list of Lane entries. Every value is kept as a
 * String, coordinates and counts included, so callers must parse a value before doing arithmetic
 * on it. Nothing in this code sets the fields, so each one stays null until the answer fills it.
 */
package com.lordazo.subway.network.vo;

import java.util.ArrayList;

/** A bus stop with its lanes. */
public class BusDetailInfo extends BaseResponseInfo {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        /**
         * Holds a single Result rather than a list, and is null when the answer has none.
         */
        private Result busDetailList;

        public Result getBusDetailList() {
            return busDetailList;
        }

        public static class Result {
            private String stationID;
            private String stationName;
            private String stationNameKor;
            private String arsID;
            /**
             * x and y are text, like distance and favorCnt below, so they need a parse such as
             * Double.parseDouble before use, and that parse throws on null or non-numeric text.
             */
            private String x;
            private String y;
            private String distance;
            private String favorCnt;
            private String favorYn;
            /**
             * Stays null when the answer lists no lanes, so check it before iterating.
             */
            private ArrayList<Lane> lane;

            public String getStationID() {
                return stationID;
            }

            public String getStationName() {
                return stationName;
            }

            public String getStationNameKor() {
                return stationNameKor;
            }

            public String getArsID() {
                return arsID;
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

            public ArrayList<Lane> getLane() {
                return lane;
            }

            /**
             * One bus line at the stop. Here type is a String, while PubTransPathDetailInfo.Lane
             * keeps type as an int.
             */
            public static class Lane {
                private String busID;
                private String busNo;
                private String type;
                private String busStartPoint;
                private String busEndPoint;

                public String getBusID() {
                    return busID;
                }

                public String getBusNo() {
                    return busNo;
                }

                public String getType() {
                    return type;
                }

                public String getBusStartPoint() {
                    return busStartPoint;
                }

                public String getBusEndPoint() {
                    return busEndPoint;
                }
            }
        }
    }
}
