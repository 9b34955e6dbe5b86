/*
 * Carries the airport-bus list answer: buses with their ends and stop id, and attractions that
 * each name a bus number and a stop id. Both lists are null when their keys are missing. The copy
 * constructor gives a bus entry an attraction's arsId without changing the entry it was copied
 * from.
 */
package com.lordazo.subway.network.vo;

import java.util.ArrayList;

/** The airport-bus list, and the attractions each bus serves (the tabs of the list). */
public class AirportBusListInfo extends BaseResponseInfo {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private ArrayList<AirportBusList> airportBusList;
        private ArrayList<Attractions> attractionsList;

        public ArrayList<AirportBusList> getAirportBusList() {
            return airportBusList;
        }

        public ArrayList<Attractions> getAttractionsList() {
            return attractionsList;
        }

        public static class AirportBusList {
            private int busID;
            private String busNo;
            private String arsId;
            private String busStartPoint;
            private String busEndPoint;

            /**
             * Declared because the copying constructor removes Java's implicit no-argument one,
             * which Gson uses when present.
             */
            public AirportBusList() {
            }

            /** A copy of bus with the stop id of an attraction. */
            public AirportBusList(AirportBusList bus, String arsId) {
                this.busID = bus.busID;
                this.busNo = bus.busNo;
                this.busStartPoint = bus.busStartPoint;
                this.busEndPoint = bus.busEndPoint;
                this.arsId = arsId;
            }

            public int getBusID() {
                return busID;
            }

            public String getBusNo() {
                return busNo;
            }

            public String getArsId() {
                return arsId;
            }

            /**
             * Changes this entry in place, so every list holding the same object sees it, unlike a
             * copy made by the constructor.
             */
            public void setArsId(String arsId) {
                this.arsId = arsId;
            }

            public String getBusStartPoint() {
                return busStartPoint;
            }

            public String getBusEndPoint() {
                return busEndPoint;
            }
        }

        /** An attraction (ibName) served by a bus (busNo) at a stop (arsId). */
        public static class Attractions {
            private String ibName;
            private String busNo;
            private String arsId;

            public String getIbName() {
                return ibName;
            }

            public String getBusNo() {
                return busNo;
            }

            public String getArsId() {
                return arsId;
            }
        }
    }
}
