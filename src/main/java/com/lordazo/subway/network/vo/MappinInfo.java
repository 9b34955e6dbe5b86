/*
 * Maps a JSON response that lists pins onto objects for Gson. The response has a header with a
 * numeric status code and a message, and a body with a list of pins. Each pin carries an int
 * sequence plus string fields for its name, thumbnail path, link type, URL, image file, direction
 * and a station reference. Header is declared inside this class, so getHeader returns that nested
 * type. Every method only gets or sets a field.
 */
package com.lordazo.subway.network.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MappinInfo {

    @Expose
    @SerializedName("header")
    private Header header;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    /**
     * Gson matches fields by key name, so declaring body after the header accessors has no effect
     * on parsing.
     */
    @Expose
    @SerializedName("body")
    private Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public class Mappin
    {
        public Mappin() {
        }
        /**
         * An absent seq key leaves 0, which a caller cannot tell apart from a seq that was sent as
         * 0.
         */
        @Expose
        @SerializedName("seq")
        private int seq;

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        @Expose
        @SerializedName("name")
        private String name;

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        @Expose
        @SerializedName("thmnlFilePath")
        private String thmnlFilePath;

        public String getThmnlFilePath()
        {
            return thmnlFilePath;
        }

        public void setThmnlFilePath(String thmnlFilePath)
        {
            this.thmnlFilePath = thmnlFilePath;
        }

        /**
         * linkType and mappinUrl are stored exactly as received, and nothing in this class checks
         * that they fit together.
         */
        @Expose
        @SerializedName("linkType")
        private String linkType;

        public String getLinkType()
        {
            return linkType;
        }

        public void setLinkType(String linkType)
        {
            this.linkType = linkType;
        }

        @Expose
        @SerializedName("mappinUrl")
        private String mappinUrl;

        public String getMappinUrl()
        {
            return mappinUrl;
        }

        public void setMappinUrl(String mappinUrl)
        {
            this.mappinUrl = mappinUrl;
        }

        @Expose
        @SerializedName("mappinImgFile")
        private String mappinImgFile;

        public String getMappinImgFile()
        {
            return mappinImgFile;
        }

        public void setMappinImgFile(String mappinImgFile)
        {
            this.mappinImgFile = mappinImgFile;
        }

        @Expose
        @SerializedName("mappinDirection")
        private String mappinDirection;

        public String getMappinDirection()
        {
            return mappinDirection;
        }

        public void setMappinDirection(String mappinDirection)
        {
            this.mappinDirection = mappinDirection;
        }

        /**
         * Kept as a String although seq is an int, so comparing it with a numeric sequence needs a
         * parse first.
         */
        @Expose
        @SerializedName("stationSeq")
        private String stationSeq;

        public String getStationSeq()
        {
            return stationSeq;
        }

        public void setStationSeq(String stationSeq)
        {
            this.stationSeq = stationSeq;
        }
    }

    public class Body
    {
        /**
         * Null when the JSON lacks the key, and the getter hands out the live list rather than a
         * copy.
         */
        @Expose
        @SerializedName("mappin")
        private ArrayList<Mappin> mappin;

        public ArrayList<Mappin> getMappin()
        {
            return mappin;
        }

        public void setMappin(ArrayList<Mappin> mappin)
        {
            this.mappin = mappin;
        }
    }

    public class Header {
        public Header() {
        }

        /**
         * statusCode stays 0 when the key is absent, and msg stays null in the same case.
         */
        @SerializedName("statusCode")
        @Expose
        private int statusCode;

        public int getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        @SerializedName("msg")
        @Expose
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
