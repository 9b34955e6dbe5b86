/*
 * Holds two lists under getBody(), keyword recommendations and hot places, each entry carrying a
 * name, summary, thumbnail, nearest station, a position and a distance. The getters hand back the
 * lists themselves. Positions come as the Strings latit and lngit, so map code has to parse them,
 * while distance is already a double.
 */
package com.lordazo.subway.network.vo;

import java.util.ArrayList;

/** Keyword recommendations with places. */
public class SearchHotPlaceListInfo extends BaseResponseInfo {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private ArrayList<SearchRecommendList> searchRecommendList;
        private ArrayList<Hotplace> hotplaceList;

        public ArrayList<SearchRecommendList> getSearchRecommendList() {
            return searchRecommendList;
        }

        public ArrayList<Hotplace> getHotplaceList() {
            return hotplaceList;
        }

        /**
         * Has the same fields as Hotplace plus bannerId and bannerSeq; it is a different type from
         * SearchInfo.Body.SearchRecommendList, which has other fields, so the two cannot be
         * swapped.
         */
        public static class SearchRecommendList {
            private String id;
            private String name;
            private String summary;
            private String thumbImg;
            private String nearStationName;
            /**
             * Kept as text, so Double.parseDouble or similar is needed before use, and a malformed
             * value throws there rather than here.
             */
            private String latit;
            private String lngit;
            private String bannerId;
            private String bannerSeq;
            /**
             * Reads 0 when never assigned, so a 0 does not prove the place is close by.
             */
            private double distance;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSummary() {
                return summary;
            }

            public String getThumbImg() {
                return thumbImg;
            }

            public String getNearStationName() {
                return nearStationName;
            }

            public String getLatit() {
                return latit;
            }

            public String getLngit() {
                return lngit;
            }

            public String getBannerId() {
                return bannerId;
            }

            public String getBannerSeq() {
                return bannerSeq;
            }

            public double getDistance() {
                return distance;
            }
        }

        /**
         * Same shape as SearchRecommendList without the banner fields; code that shows both lists
         * can read the shared fields alike but must handle the two types apart.
         */
        public static class Hotplace {
            private String id;
            private String name;
            private String summary;
            private String thumbImg;
            private String nearStationName;
            private String latit;
            private String lngit;
            private double distance;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSummary() {
                return summary;
            }

            public String getThumbImg() {
                return thumbImg;
            }

            public String getNearStationName() {
                return nearStationName;
            }

            public String getLatit() {
                return latit;
            }

            public String getLngit() {
                return lngit;
            }

            public double getDistance() {
                return distance;
            }
        }
    }
}
