/*
 * Wraps a single nearest stop, not a list, two levels down in body.busNearInfo. Callers reach it
 * through getBody().getBusNearInfo(), and either step is null when the answer lacks that object.
 */
package com.lordazo.subway.network.vo;

/** The airport-bus stop nearest to the device. */
public class AirportSearchByNearInfo extends BaseResponseInfo {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private BusNearInfo busNearInfo;

        public BusNearInfo getBusNearInfo() {
            return busNearInfo;
        }

        public static class BusNearInfo {
            private int stationID;
            private String stationName;
            /**
             * Plain doubles, 0.0 when the key is missing.
             */
            private double x;
            private double y;

            public int getStationID() {
                return stationID;
            }

            public String getStationName() {
                return stationName;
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
