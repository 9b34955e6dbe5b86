/*
 * Maps a JSON reply of search suggestions and rankings onto Java objects through Gson annotations:
 * a header plus a body that holds a session token and a list of result places. Each field carries
 * @Expose, so it is still read and written when the Gson instance is built to skip unannotated
 * fields. @SerializedName binds each field to its exact JSON key, so Java names may differ from
 * the keys. All values, coordinates included, stay strings, and callers do the parsing and
 * checking.
 */
package com.lordazo.subway.network.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * search recommanded and ranking info api
 */
public class SearchRecommandRankInfo {

    @Expose
    @SerializedName("header")
    private Header header;

    @Expose
    @SerializedName("body")
    private Body body;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }


    public class Body {

        @Expose
        @SerializedName("sessiontoken")
        private String sessiontoken;

        /**
         * Stays null when the key is absent from the JSON, so check it before iterating. Gson
         * fills it as an ArrayList because that is the declared type.
         */
        @Expose
        @SerializedName("searchList")
        private ArrayList<SearchList> searchList;


        public String getSessiontoken() {
            return sessiontoken;
        }

        public void setSessiontoken(String sessiontoken) {
            this.sessiontoken = sessiontoken;
        }

        public ArrayList<SearchList> getSearchList() {
            return searchList;
        }

        public void setSearchList(ArrayList<SearchList> searchList) {
            this.searchList = searchList;
        }

        /**
         * One place in the result list. The key strings in the annotations, such as lngit and
         * latit, must match the JSON exactly, or those values are no longer read.
         */
        public class SearchList {

            @Expose
            @SerializedName("connType")
            private String connType;
            @Expose
            @SerializedName("type")
            private String type;
            @Expose
            @SerializedName("pdId")
            private String pdId;
            @Expose
            @SerializedName("poi")
            private String poi;
            @Expose
            @SerializedName("addr")
            private String addr;
            /**
             * Longitude and latitude arrive as text, so a consumer must parse them, for example
             * with Double.parseDouble, and handle a missing or malformed value.
             */
            @Expose
            @SerializedName("lngit")
            private String lngit;
            @Expose
            @SerializedName("latit")
            private String latit;

            public String getConnType() {
                return connType;
            }

            public void setConnType(String connType) {
                this.connType = connType;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getPdId() {
                return pdId;
            }

            public void setPdId(String pdId) {
                this.pdId = pdId;
            }

            public String getPoi() {
                return poi;
            }

            public void setPoi(String poi) {
                this.poi = poi;
            }

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public String getLngit() {
                return lngit;
            }

            public void setLngit(String lngit) {
                this.lngit = lngit;
            }

            public String getLatit() {
                return latit;
            }

            public void setLatit(String latit) {
                this.latit = latit;
            }
        }
    }
}
