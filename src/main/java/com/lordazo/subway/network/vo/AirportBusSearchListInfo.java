/*
 * Carries keyword search results as one flat list in which each entry holds bus fields and stop
 * fields side by side, together with a type string. The list is null when the JSON lacks
 * airportBusList. Fields the JSON omits keep Java defaults.
 */
package com.lordazo.subway.network.vo;

import java.util.ArrayList;

/** Airport buses and stops matching a keyword. */
public class AirportBusSearchListInfo extends BaseResponseInfo {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private ArrayList<AirportBus> airportBusList;

        public ArrayList<AirportBus> getAirportBusList() {
            return airportBusList;
        }

        public static class AirportBus {
            /**
             * Ints default to 0 when left out of the JSON, so an entry can arrive with only one of
             * busID and stationID set.
             */
            private int busID;
            private int stationID;
            private String busNo;
            private String stationName;
            private String type;
            private String busStartPoint;
            private String busEndPoint;
            /**
             * 0.0 when absent, which a real point can also hold, so a missing position cannot be
             * told from a zero one.
             */
            private double x;
            private double y;

            public int getBusID() {
                return busID;
            }

            public int getStationID() {
                return stationID;
            }

            public String getBusNo() {
                return busNo;
            }

            public String getStationName() {
                return stationName;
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

            public double getX() {
                return x;
            }

            public double getY() {
                return y;
            }
        }
    }
}
