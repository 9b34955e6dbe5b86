/*
 * Maps a JSON response onto plain objects for Gson. The top-level object pairs a header with a
 * body, the body holds a list of entries, and each entry carries string fields plus a numeric
 * distance. Gson fills each field from the JSON key named in its @SerializedName annotation, and
 * callers read the values back through the getters. No method does more than return or replace a
 * field, so there is no call order to follow and no state beyond the object graph itself.
 */
package com.lordazo.subway.network.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LatestPoiListInfo {
    /**
     * Both top-level fields stay null when the matching key is missing from the JSON, so callers
     * should check getBody and getHeader before reading further.
     */
    @Expose
    @SerializedName("body")
    private Body body;
    @Expose
    @SerializedName("header")
    private Header header;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public class Body {
        @Expose
        @SerializedName("latestPoiList")
        private ArrayList<latestPoiList> latestPoiList;

        /**
         * Returns the live list, not a copy, so changes a caller makes to it show up in this Body.
         */
        public ArrayList<latestPoiList> getLatestPoiList() {
            return latestPoiList;
        }

        public void setLatestPoiList(ArrayList<latestPoiList> latestPoiList) {
            this.latestPoiList = latestPoiList;
        }

        /**
         * A Body created through this constructor holds an empty, non-null list until
         * setLatestPoiList replaces it, so iterating over it before any data arrives does nothing
         * instead of throwing.
         */
        public Body() {
            this.latestPoiList = new ArrayList<>();
        }


        public class latestPoiList
        {
            /**
             * Every String field below stays null when its key is absent from the JSON.
             */
            @Expose
            @SerializedName("pdId")
            private String pdId;

            @Expose
            @SerializedName("latestName")
            private String latestName;

            @Expose
            @SerializedName("name")
            private String name;

            @Expose
            @SerializedName("thumbImg")
            private String thumbImg;

            @Expose
            @SerializedName("navi")
            private String navi;

            @Expose
            @SerializedName("addr")
            private String addr;

            @Expose
            @SerializedName("localAddr")
            private String localAddr;

            /**
             * Coordinates arrive as strings, so any arithmetic needs a parse first, and a
             * malformed or missing value only surfaces at that parse.
             */
            @Expose
            @SerializedName("lat")
            private String lat;

            @Expose
            @SerializedName("lng")
            private String lng;

            @Expose
            @SerializedName("cateNo")
            private String cateNo;

            /**
             * Boxed Double, so an absent distance stays null; unboxing it, as in double d =
             * entry.getDistance() on an entry without the key, throws NullPointerException.
             */
            @Expose
            @SerializedName("distance")
            private Double distance;

            public String getPdId()
            {
                return pdId;
            }

            public void setPdId(String pdId)
            {
                this.pdId = pdId;
            }

            public String getLatestName()
            {
                return latestName;
            }

            public void setLatestName(String latestName)
            {
                this.latestName = latestName;
            }

            public String getName()
            {
                return name;
            }

            public void setName(String name)
            {
                this.name = name;
            }

            public String getThumbImg()
            {
                return thumbImg;
            }

            public void setThumbImg(String thumbImg)
            {
                this.thumbImg = thumbImg;
            }

            public String getNavi()
            {
                return navi;
            }

            public void setNavi(String navi)
            {
                this.navi = navi;
            }

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public String getLocalAddr() {
                return localAddr;
            }

            public void setLocalAddr(String localAddr) {
                this.localAddr = localAddr;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public String getCateNo() {
                return cateNo;
            }

            public void setCateNo(String cateNo)
            {
                this.cateNo = cateNo;
            }

            public Double getDistance() {
                return distance;
            }

            public void setDistance(Double distance) {
                this.distance = distance;
            }
        }
    }
}
