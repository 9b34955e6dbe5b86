/*
 * Returns what lies near a point in three lists: productList holds places, while publicPoiList and
 * nearPublicPoiList hold stops and share one row type. ProductList can also be built in code
 * through its full constructor, while its no-argument constructor leaves every field at its
 * default. Distances and stop coordinates are doubles here, unlike the text values in most other
 * answers.
 */
package com.lordazo.subway.network.vo;

import java.util.ArrayList;

/** What is near a point: places and public-transport stops. */
public class NearQuestInfo extends BaseResponseInfo {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private ArrayList<ProductList> productList;
        private ArrayList<PublicPoiList> publicPoiList;
        /**
         * Shares the PublicPoiList type with publicPoiList. The two lists are stored and returned
         * separately, and either one stays null when the answer omits it.
         */
        private ArrayList<PublicPoiList> nearPublicPoiList;

        public ArrayList<ProductList> getProductList() {
            return productList;
        }

        public ArrayList<PublicPoiList> getPublicPoiList() {
            return publicPoiList;
        }

        public ArrayList<PublicPoiList> getNearPublicPoiList() {
            return nearPublicPoiList;
        }

        public static class ProductList {
            private String id;
            private String name;
            private String addr;
            private String thumbImg;
            private String cateNo;
            private int replyCnt;
            /**
             * favCnt is text while replyCnt is an int, and lat/lng are text while distance is a
             * double, so sorting or counting across these fields needs mixed parsing.
             */
            private String favCnt;
            private String favorYn;
            private double distance;
            private String lat;
            private String lng;
            private String summary;
            private String type;

            /**
             * Leaves the strings null, replyCnt at 0 and distance at 0.0. This constructor has to
             * be written out, because declaring the full constructor removes Java's implicit
             * no-argument one.
             */
            public ProductList() {
            }

            /**
             * Stores all thirteen values exactly as given, with no checks, so null strings and a
             * negative distance are kept unchanged.
             */
            public ProductList(String id, String name, String addr, String thumbImg, String cateNo, int replyCnt, String favCnt, String favorYn, double distance, String lat, String lng, String summary, String type) {
                this.id = id;
                this.name = name;
                this.addr = addr;
                this.thumbImg = thumbImg;
                this.cateNo = cateNo;
                this.replyCnt = replyCnt;
                this.favCnt = favCnt;
                this.favorYn = favorYn;
                this.distance = distance;
                this.lat = lat;
                this.lng = lng;
                this.summary = summary;
                this.type = type;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getAddr() {
                return addr;
            }

            public String getThumbImg() {
                return thumbImg;
            }

            public String getCateNo() {
                return cateNo;
            }

            public int getReplyCnt() {
                return replyCnt;
            }

            public String getFavCnt() {
                return favCnt;
            }

            public String getFavorYn() {
                return favorYn;
            }

            public double getDistance() {
                return distance;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            public String getSummary() {
                return summary;
            }

            public String getType() {
                return type;
            }
        }

        public static class PublicPoiList {
            /**
             * stationID and stationClass are ints here, while BusDetailInfo stores stationID as a
             * String, so comparing the two needs a conversion such as String.valueOf(stationID).
             */
            private int stationID;
            private int stationClass;
            private String stationName;
            private String arsID;
            private String laneName;
            private String favCnt;
            private String favorYn;
            /**
             * x and y are doubles that read 0.0 when absent, so a stop at 0.0, 0.0 cannot be told
             * apart from a missing position.
             */
            private double x;
            private double y;
            /**
             * distance is a double here as well, so these rows can be sorted without parsing.
             */
            private double distance;

            public int getStationID() {
                return stationID;
            }

            public int getStationClass() {
                return stationClass;
            }

            public String getStationName() {
                return stationName;
            }

            public String getArsID() {
                return arsID;
            }

            public String getLaneName() {
                return laneName;
            }

            public String getFavCnt() {
                return favCnt;
            }

            public String getFavorYn() {
                return favorYn;
            }

            public double getX() {
                return x;
            }

            public double getY() {
                return y;
            }

            public double getDistance() {
                return distance;
            }
        }
    }
}
