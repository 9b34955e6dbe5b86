/*
 * Holds one airport-bus route read from JSON, nested as body, then result, then the route fields
 * and its list of stops in the order the array gives them. Gson fills each field by its exact
 * name. A key missing from the answer leaves an object field null and an int field 0. Every level
 * can therefore be null, so callers check getBody() and getResult() before reading further.
 */
package com.lordazo.subway.network.vo;

import java.util.ArrayList;

/** An airport-bus route with its stops. */
public class AirportBusLaneDetailInfo extends BaseResponseInfo {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private Result result;

        public Result getResult() {
            return result;
        }

        public static class Result {
            /**
             * An int, so a value Gson cannot read as an int fails the whole answer. 0 means the
             * key was absent or was sent as 0.
             */
            private int busID;
            private String busNo;
            private String busCityName;
            private String busStartPoint;
            private String busEndPoint;
            private String busFirstTime;
            private String busLastTime;
            private String busInterval;
            /**
             * A String, so Gson accepts either a JSON number or a string here, and callers needing
             * a count must parse it.
             */
            private String favorCnt;
            private String favorYn;
            /**
             * Filled only when the JSON key is exactly airportBusStationArrayList. It is null, not
             * empty, when that key is absent, so check it before iterating.
             */
            private ArrayList<AirportBusStation> airportBusStationArrayList;

            public int getBusID() {
                return busID;
            }

            public String getBusNo() {
                return busNo;
            }

            public String getBusCityName() {
                return busCityName;
            }

            public String getBusStartPoint() {
                return busStartPoint;
            }

            public String getBusEndPoint() {
                return busEndPoint;
            }

            public String getBusFirstTime() {
                return busFirstTime;
            }

            public String getBusLastTime() {
                return busLastTime;
            }

            public String getBusInterval() {
                return busInterval;
            }

            public String getFavorCnt() {
                return favorCnt;
            }

            public String getFavorYn() {
                return favorYn;
            }

            public ArrayList<AirportBusStation> getAirportBusStationArrayList() {
                return airportBusStationArrayList;
            }

            public static class AirportBusStation {
                private String arsID;
                private String stationName;
                /**
                 * 0 when the key is absent, the same as a sent 0, so the two cannot be told apart.
                 */
                private int stationDirection;

                public String getArsID() {
                    return arsID;
                }

                public String getStationName() {
                    return stationName;
                }

                public int getStationDirection() {
                    return stationDirection;
                }
            }
        }
    }
}
