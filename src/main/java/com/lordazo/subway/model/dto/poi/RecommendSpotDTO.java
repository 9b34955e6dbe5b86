/*
 * Read-only place record. Nothing here assigns its fields, so the strings may be null and distance
 * may read 0.0.
 */
package com.lordazo.subway.model.dto.poi;

/** A recommended place of the subway search (and a hot place of the unified search). */
public class RecommendSpotDTO {
    private String id;
    private String name;
    private String summary;
    private String thumbImg;
    private String nearStationName;
    private double distance;
    /**
     * latit and lngit are Strings that callers must parse before use. Parsing null or empty text
     * throws.
     */
    private String latit;
    private String lngit;

    public String getId() {
        return id;
    }

    /**
     * Returns the same id as getId under a second name, so the two always agree.
     */
    public String getProduct_id() {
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

    public double getDistance() {
        return distance;
    }

    public String getLatit() {
        return latit;
    }

    public String getLngit() {
        return lngit;
    }
}
