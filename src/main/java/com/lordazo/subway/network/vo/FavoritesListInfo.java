/*
 * Holds the member's public-transport favourites, grouped into subway, bus, bus-station, map-place
 * and route lists, together with a favourite count. Unlike most answers here, its body and lists
 * have setters, so code can rebuild or filter the data and store it back. The list setters copy
 * their input into a new ArrayList. Trans and Route each provide isValid, built on the shared
 * notEmpty check, to screen out rows that lack an id or the text needed to show or use them.
 */
package com.lordazo.subway.network.vo;

import java.util.ArrayList;
import java.util.List;

/** The member's public-transport favourites, by kind, and their count. */
public class FavoritesListInfo extends BaseResponseInfo {
    private Body body;

    public Body getBody() {
        return body;
    }

    /**
     * Replaces the whole body. After a null is passed in, getBody returns null.
     */
    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body {
        private Favorites favorites;
        /**
         * favorCnt is a String here but an int in FavoriteAddedInfo, so comparing the two needs a
         * parse.
         */
        private String favorCnt;

        public Favorites getFavorites() {
            return favorites;
        }

        public void setFavorites(Favorites favorites) {
            this.favorites = favorites;
        }

        public String getFavorCnt() {
            return favorCnt;
        }

        public static class Favorites {
            /**
             * Four of the lists use the Trans row type, and only route uses Route. Any list the
             * answer omits stays null until its setter runs.
             */
            private ArrayList<Trans> subway;
            private ArrayList<Trans> bus;
            private ArrayList<Trans> busstation;
            private ArrayList<Trans> mapPoi;
            private ArrayList<Route> route;

            public ArrayList<Trans> getSubway() {
                return subway;
            }

            public void setSubway(List<Trans> subway) {
                // Copies the given list, so later changes to the caller's list do not reach this
                // field, and changes here do not reach the caller. A null argument throws
                // NullPointerException from the ArrayList constructor.
                this.subway = new ArrayList<>(subway);
            }

            public ArrayList<Trans> getBus() {
                return bus;
            }

            public void setBus(List<Trans> bus) {
                // Follows the same copying rule as setSubway, so a null argument throws here as
                // well.
                this.bus = new ArrayList<>(bus);
            }

            public ArrayList<Trans> getBusstation() {
                return busstation;
            }

            public void setBusstation(List<Trans> busstation) {
                // Copies its input in the same way, so a null argument throws.
                this.busstation = new ArrayList<>(busstation);
            }

            public ArrayList<Trans> getMapPoi() {
                return mapPoi;
            }

            public void setMapPoi(List<Trans> mapPoi) {
                // Copies its input in the same way, so a null argument throws.
                this.mapPoi = new ArrayList<>(mapPoi);
            }

            public ArrayList<Route> getRoute() {
                return route;
            }

            public void setRoute(List<Route> route) {
                // Copies into a new list of Route rather than Trans, under the same null rule.
                this.route = new ArrayList<>(route);
            }

            /** A stop, station or place. */
            public static class Trans {
                private String favoritesId;
                private String fptId;
                private String name;
                private String poi;
                private String addr;
                /**
                 * latit and lngit are text, and stay null when a row has no position.
                 */
                private String latit;
                private String lngit;
                private String type;
                private String regDate;

                public String getFavoritesId() {
                    return favoritesId;
                }

                public String getFptId() {
                    return fptId;
                }

                public String getName() {
                    return name;
                }

                public String getPoi() {
                    return poi;
                }

                public String getAddr() {
                    return addr;
                }

                public String getLatit() {
                    return latit;
                }

                public String getLngit() {
                    return lngit;
                }

                public String getType() {
                    return type;
                }

                public String getRegDate() {
                    return regDate;
                }

                /** A favourite that can be shown and opened: it has an id and a name. */
                public boolean isValid() {
                    // Needs a non-empty favoritesId, and poi can stand in for name. For example,
                    // id "7" with poi null and name "City Hall" gives true, while an id of ""
                    // gives false whatever the label. Because notEmpty does not trim,
                    // whitespace-only text counts as present.
                    return notEmpty(favoritesId) && (notEmpty(poi) || notEmpty(name));
                }
            }

            /** A route between two points. */
            public static class Route {
                /**
                 * All of a route's fields are text, and dptPoi and avlPoi are its two ends.
                 */
                private String favoritesId;
                private String name;
                private String type;
                private String dptPoi;
                private String avlPoi;

                public String getFavoritesId() {
                    return favoritesId;
                }

                public String getName() {
                    return name;
                }

                public String getType() {
                    return type;
                }

                public String getDptPoi() {
                    return dptPoi;
                }

                public String getAvlPoi() {
                    return avlPoi;
                }

                /** A route that can be shown and searched again: it has an id and both ends. */
                public boolean isValid() {
                    // All three values must be non-empty. A route with id "3" and dptPoi "A" but
                    // avlPoi null gives false.
                    return notEmpty(favoritesId) && notEmpty(dptPoi) && notEmpty(avlPoi);
                }
            }
        }
    }

    /**
     * The method is private to the outer class, but Java lets the nested Trans and Route classes
     * call it. It returns false for null and for "", and true for anything else, including " ",
     * because it does not trim.
     */
    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }
}
