/*
 * Maps a JSON response of recommended content onto objects for Gson. The body holds two
 * independent lists. One is a list of category groups, each with its own list of content items.
 * The other is a list of theme categories, each with a link type and value. Gson fills fields by
 * their @SerializedName keys, but the ContsList fields ctgryName and sortOrd carry no Gson
 * annotations, so under a Gson that honours only exposed fields they hold only what their setters
 * store. Every method only reads or replaces a field.
 */
package com.lordazo.subway.network.vo;

import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommNewInfo {

    /**
     * Both top-level fields are null when their keys are missing, so getBody and getHeader need a
     * null check before use.
     */
    @Expose
    @SerializedName("header")
    private Header header;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    @Expose
    @SerializedName("body")
    private Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public class Body
    {
        public class ContsList {
            /**
             * The int fields seq, bbsSeq, tripTipSeq, scheduleSeq, contsThemeSeq and
             * pdThemeCtgrySeq stay 0 when their keys are absent, so a 0 cannot be told apart from
             * a value that was sent as 0.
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
            @SerializedName("contsNm")
            private String contsNm;

            public String getContsNm() {
                return contsNm;
            }

            public void setContsNm(String contsNm) {
                this.contsNm = contsNm;
            }

            @Expose
            @SerializedName("contsType")
            private String contsType;

            public String getContsType() {
                return contsType;
            }

            public void setContsType(String contsType) {
                this.contsType = contsType;
            }

            @Expose
            @SerializedName("thmnlImgFile")
            private String thmnlImgFile;

            public String getThmnlImgFile() {
                return thmnlImgFile;
            }

            public void setThmnlImgFile(String thmnlImgFile) {
                this.thmnlImgFile = thmnlImgFile;
            }

            @Expose
            @SerializedName("moveUrl")
            private String moveUrl;

            public String getMoveUrl() {
                return moveUrl;
            }

            public void setMoveUrl(String moveUrl) {
                this.moveUrl = moveUrl;
            }

            /**
             * poiId is a String while the other references in this class are ints, so matching it
             * against numeric ids needs a conversion.
             */
            @Expose
            @SerializedName("poiId")
            private String poiId;

            public String getPoiId() {
                return poiId;
            }

            public void setPoiId(String poiId) {
                this.poiId = poiId;
            }

            @Expose
            @SerializedName("bbsSeq")
            private int bbsSeq;

            public int getBbsSeq() {
                return bbsSeq;
            }

            public void setBbsSeq(int bbsSeq) {
                this.bbsSeq = bbsSeq;
            }

            @Expose
            @SerializedName("tripTipSeq")
            private int tripTipSeq;

            public int getTripTipSeq() {
                return tripTipSeq;
            }

            public void setTripTipSeq(int tripTipSeq) {
                this.tripTipSeq = tripTipSeq;
            }

            @Expose
            @SerializedName("scheduleSeq")
            private int scheduleSeq;

            public int getScheduleSeq() {
                return scheduleSeq;
            }

            public void setScheduleSeq(int scheduleSeq) {
                this.scheduleSeq = scheduleSeq;
            }

            @Expose
            @SerializedName("cityCd")
            private String cityCd;

            public String getCityCd() {
                return cityCd;
            }

            public void setCityCd(String cityCd) {
                this.cityCd = cityCd;
            }

            @Expose
            @SerializedName("contsThemeSeq")
            private int contsThemeSeq;

            public int getContsThemeSeq() {
                return contsThemeSeq;
            }

            public void setContsThemeSeq(int contsThemeSeq) {
                this.contsThemeSeq = contsThemeSeq;
            }

            @Expose
            @SerializedName("pdThemeCtgrySeq")
            private int pdThemeCtgrySeq;

            public int getPdThemeCtgrySeq() {
                return pdThemeCtgrySeq;
            }

            public void setPdThemeCtgrySeq(int pdThemeCtgrySeq) {
                this.pdThemeCtgrySeq = pdThemeCtgrySeq;
            }

            /**
             * contsUseYn is a raw string that this class never checks, so any test of its value is
             * left to the caller and is case-sensitive if done with equals.
             */
            @Expose
            @SerializedName("contsUseYn")
            private String contsUseYn;

            public String getContsUseYn() {
                return contsUseYn;
            }

            public void setContsUseYn(String contsUseYn) {
                this.contsUseYn = contsUseYn;
            }

            /**
             * regDate is kept as received with no parsing, so a malformed date only shows up when
             * a caller tries to read it as a date.
             */
            @Expose
            @SerializedName("regDate")
            private String regDate;

            public String getRegDate() {
                return regDate;
            }

            public void setRegDate(String regDate) {
                this.regDate = regDate;
            }
            @Nullable
            private String ctgryName;

            public String getCtgryName() {
                return ctgryName;
            }

            public void setCtgryName(@Nullable String ctgryName) {
                this.ctgryName = ctgryName;
            }

            /**
             * Like ctgryName, it is not exposed. Being an int, it reads 0 until setSortOrd is
             * called and can never be null.
             */
            @Nullable
            private int sortOrd;

            public int getSortOrd() {
                return sortOrd;
            }

            public void setSortOrd(int sortOrd) {
                this.sortOrd = sortOrd;
            }

            /**
             * contsId is a String key separate from the int seq, so the two are not
             * interchangeable when looking up an item.
             */
            @Expose
            @SerializedName("contsId")
            private String contsId;

            public String getContsId() {
                return contsId;
            }

            public void setContsId(String contsId) {
                this.contsId = contsId;
            }
        }

        /**
         * A category group whose contsList holds its items. Its ctgryName and sortOrd share names
         * with the unannotated ContsList fields, which items can receive through their own
         * setters.
         */
        public class CtgryList
        {
            /**
             * Null when the group has no contsList key, and returned as the live list rather than
             * a copy.
             */
            @Expose
            @SerializedName("contsList")
            private ArrayList<ContsList> contsList;

            public ArrayList<ContsList> getContsList()
            {
                return contsList;
            }

            public void setContsList(ArrayList<ContsList> contsList)
            {
                this.contsList = contsList;
            }

            @Expose
            @SerializedName("seq")
            private int seq;

            public int getSeq()
            {
                return seq;
            }

            public void setSeq(int seq)
            {
                this.seq = seq;
            }

            @Expose
            @SerializedName("ctgryName")
            private String ctgryName;

            public String getCtgryName()
            {
                return ctgryName;
            }

            public void setCtgryName(String ctgryName)
            {
                this.ctgryName = ctgryName;
            }

            @Expose
            @SerializedName("themeType")
            private String themeType;

            public String getThemeType()
            {
                return themeType;
            }

            public void setThemeType(String themeType)
            {
                this.themeType = themeType;
            }

            @Expose
            @SerializedName("themeGubun")
            private String themeGubun;

            public String getThemeGubun()
            {
                return themeGubun;
            }

            public void setThemeGubun(String themeGubun) {
                this.themeGubun = themeGubun;
            }

            @Expose
            @SerializedName("useYn")
            private String useYn;

            public String getUseYn()
            {
                return useYn;
            }

            public void setUseYn(String useYn) {
                this.useYn = useYn;
            }

            /**
             * Nothing here sorts by sortOrd; contsList keeps the order of the JSON array, and
             * sortOrd is only stored.
             */
            @Expose
            @SerializedName("sortOrd")
            private int sortOrd;

            public int getSortOrd()
            {
                return sortOrd;
            }

            public void setSortOrd(int sortOrd)
            {
                this.sortOrd = sortOrd;
            }
        }


        /**
         * The only nested type in this class marked Serializable, so it is the one accepted where
         * java.io.Serializable is required.
         */
        public class ThemeCtgryList implements Serializable
        {
            @Expose
            @SerializedName("cateId")
            private int cateId;
            @Expose
            @SerializedName("themeName")
            private String themeName;
            @Expose
            @SerializedName("thumbImg")
            private String thumbImg;
            /**
             * defSortKey defaults to 0 when absent, the same as cateId above.
             */
            @Expose
            @SerializedName("defSortKey")
            private int defSortKey;

            /**
             * linkType and linkValue are stored as a raw pair, and reading linkValue according to
             * linkType is left to the caller.
             */
            @Expose
            @SerializedName("linkType")
            private String linkType;

            @Expose
            @SerializedName("linkValue")
            private String linkValue;

            public int getCateId() {
                return cateId;
            }

            public void setCateId(int cateId) {
                this.cateId = cateId;
            }

            public String getThemeName() {
                return themeName;
            }

            public void setThemeName(String themeName) {
                this.themeName = themeName;
            }

            public String getThumbImg() {
                return thumbImg;
            }

            public void setThumbImg(String thumbImg) {
                this.thumbImg = thumbImg;
            }

            public int getDefSortKey() {
                return defSortKey;
            }

            public void setDefSortKey(int defSortKey) {
                this.defSortKey = defSortKey;
            }

            public String getLinkType() {
                return linkType;
            }

            public void setLinkType(String linkType) {
                this.linkType = linkType;
            }

            public String getLinkValue() {
                return linkValue;
            }

            public void setLinkValue(String linkValue) {
                this.linkValue = linkValue;
            }
        }

        /**
         * Null when the key is absent; the getter returns the live list, so adding or removing
         * groups through it changes this Body.
         */
        @Expose
        @SerializedName("ctgryList")
        private ArrayList<CtgryList> ctgryList;

        public ArrayList<CtgryList> getCtgryList()
        {
            return ctgryList;
        }

        public void setCtgryList(ArrayList<CtgryList> ctgryList)
        {
            this.ctgryList = ctgryList;
        }

        /**
         * Parsed independently of ctgryList, and nothing in this class links a theme category to a
         * category group.
         */
        @Expose
        @SerializedName("themeCtgryList")
        private ArrayList<ThemeCtgryList> themeCtgryList;

        public ArrayList<ThemeCtgryList> getThemeCtgryList()
        {
            return themeCtgryList;
        }

        public void setThemeCtgryList(ArrayList<ThemeCtgryList> themeCtgryList)
        {
            this.themeCtgryList = themeCtgryList;
        }
    }
}
