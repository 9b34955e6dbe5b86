/*
 * Place record that is mostly read-only. Only favorYn and favCnt have setters, so a caller can
 * update the favourite state of a place in place after it is read.
 */
package com.lordazo.subway.model.dto.poi;

/** A place shown on a map. */
public class MapPoiDTO {
    private String id;
    private String name;
    private String cateNo;
    /**
     * lat and lng are Strings, so they must be parsed before use as coordinates. Parsing null or
     * empty text throws.
     */
    private String lat;
    private String lng;
    private String summary;
    private String thumbImg;
    private String nearStationName;
    private String favorYn;
    /**
     * favCnt is an int while favorYn is a String. setFavCnt does no bounds check, so lowering it
     * below 0 is stored as given.
     */
    private int favCnt;
    private int replyCnt;
    /**
     * distance is a double that reads 0.0 when unset. Its unit is not fixed here.
     */
    private double distance;

    public void setFavorYn(String favorYn) {
        this.favorYn = favorYn;
    }

    public void setFavCnt(int favCnt) {
        this.favCnt = favCnt;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCateNo() {
        return cateNo;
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

    public String getThumbImg() {
        return thumbImg;
    }

    public String getNearStationName() {
        return nearStationName;
    }

    public String getFavorYn() {
        return favorYn;
    }

    public int getFavCnt() {
        return favCnt;
    }

    public int getReplyCnt() {
        return replyCnt;
    }

    public double getDistance() {
        return distance;
    }
}
