/*
 * Describes the device's position as one Location, plus a poiList of nearby places that use the
 * same Location shape. Every field is text, coordinates included, and each field is null until the
 * answer fills it.
 */
package com.lordazo.subway.network.vo;

import java.util.ArrayList;

/** The address of the device's position and the places near it. */
public class CurrentLocationInfo extends BaseResponseInfo {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private Location location;
        /**
         * Uses the same element type as location, so each nearby place carries an id, a type,
         * coordinates and both address forms.
         */
        private ArrayList<Location> poiList;

        public Location getLocation() {
            return location;
        }

        public ArrayList<Location> getPoiList() {
            return poiList;
        }

        public static class Location {
            private String id;
            private String keyword;
            private String poi;
            private String type;
            /**
             * lat and lng are text and must be converted, for example with Double.parseDouble,
             * which throws on null or non-numeric input. This answer names them lat/lng, while the
             * favourites answers use latit/lngit.
             */
            private String lat;
            private String lng;
            private String oldAddr;
            private String roadNameAddr;

            public String getId() {
                return id;
            }

            public String getKeyword() {
                return keyword;
            }

            public String getPoi() {
                return poi;
            }

            public String getType() {
                return type;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            public String getOldAddr() {
                return oldAddr;
            }

            public String getRoadNameAddr() {
                return roadNameAddr;
            }
        }
    }
}
