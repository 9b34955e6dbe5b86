/*
 * Holds every list a search can return under getBody(): the main SearchList rows, recommendations,
 * hot places and a Favorites group. Favorites reuses SearchList for its four groups, so one row
 * reader serves search results and favourites alike. All fields are Strings, positions included,
 * and every getter returns its field itself, so a list taken from it is the object's own list. The
 * nested types share names with those in SearchHotPlaceListInfo but are different classes with
 * different fields.
 */
package com.lordazo.subway.network.vo;

import java.util.ArrayList;

/** Search answers: the unified list, recommendations, hot places, favourites. */
public class SearchInfo extends BaseResponseInfo {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private ArrayList<SearchList> searchList;
        private ArrayList<SearchRecommendList> searchRecommendList;
        private ArrayList<HotplaceList> hotplaceList;
        private Favorites favorites;

        public ArrayList<SearchList> getSearchList() {
            return searchList;
        }

        public ArrayList<SearchRecommendList> getSearchRecommendList() {
            return searchRecommendList;
        }

        public ArrayList<HotplaceList> getHotplaceList() {
            return hotplaceList;
        }

        public Favorites getFavorites() {
            return favorites;
        }

        /**
         * A row of any search kind; type and tabType are Strings kept as received, so any split of
         * rows by kind works on text.
         */
        public static class SearchList {
            private String poi;
            private String addr;
            private String arsID;
            private String connType;
            /**
             * latit and lngit are text here, so map code parses them before use and a malformed
             * value fails at that point.
             */
            private String latit;
            private String lngit;
            private String pdId;
            private String type;
            private String tabType;

            public String getPoi() {
                return poi;
            }

            public String getAddr() {
                return addr;
            }

            public String getArsID() {
                return arsID;
            }

            public String getConnType() {
                return connType;
            }

            public String getLatit() {
                return latit;
            }

            public String getLngit() {
                return lngit;
            }

            public String getPdId() {
                return pdId;
            }

            public String getType() {
                return type;
            }

            public String getTabType() {
                return tabType;
            }
        }

        /**
         * Unlike the SearchHotPlaceListInfo type of the same name, it has no summary, thumbImg or
         * distance, but adds seq, rcName, rcPdId, linkType and linkData.
         */
        public static class SearchRecommendList {
            private String seq;
            private String bannerSeq;
            private String bannerId;
            private String id;
            private String name;
            private String rcName;
            private String rcPdId;
            private String latit;
            private String lngit;
            private String linkType;
            private String linkData;

            public String getSeq() {
                return seq;
            }

            public String getBannerSeq() {
                return bannerSeq;
            }

            public String getBannerId() {
                return bannerId;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getRcName() {
                return rcName;
            }

            public String getRcPdId() {
                return rcPdId;
            }

            public String getLatit() {
                return latit;
            }

            public String getLngit() {
                return lngit;
            }

            public String getLinkType() {
                return linkType;
            }

            public String getLinkData() {
                return linkData;
            }
        }

        /**
         * The slimmest place entry in the package: only id, name and a position as text.
         */
        public static class HotplaceList {
            private String id;
            private String name;
            private String latit;
            private String lngit;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLatit() {
                return latit;
            }

            public String getLngit() {
                return lngit;
            }
        }

        /**
         * Four lists of the same SearchList row type; each is null until assigned, so a screen
         * checks every group on its own.
         */
        public static class Favorites {
            private ArrayList<SearchList> bus;
            private ArrayList<SearchList> busstation;
            private ArrayList<SearchList> mapPoi;
            private ArrayList<SearchList> subway;

            public ArrayList<SearchList> getBus() {
                return bus;
            }

            public ArrayList<SearchList> getBusstation() {
                return busstation;
            }

            public ArrayList<SearchList> getMapPoi() {
                return mapPoi;
            }

            public ArrayList<SearchList> getSubway() {
                return subway;
            }
        }
    }
}
