/*
 * Packs a screen target into one Serializable object so it can travel as an Intent extra; the four
 * fields are set only by the constructor and have no setters, so they stay fixed once built.
 */
package com.lordazo.subway.network.vo;

import java.io.Serializable;

/**
 * A deep link handed to the home or map screen (extra SCHEME_DATA): mod 0 place, 1 subway station,
 * 2 bus stop, 3 airport bus.
 */
public class SchemeData implements Serializable {
    private int mod;
    private String pdId;
    private String stationId;
    private String busId;

    public SchemeData(int mod, String pdId, String stationId, String busId) {
        this.mod = mod;
        this.pdId = pdId;
        this.stationId = stationId;
        this.busId = busId;
    }

    public int getMod() {
        return mod;
    }

    public String getPdId() {
        return pdId;
    }

    public String getStationId() {
        return stationId;
    }

    public String getBusId() {
        return busId;
    }
}
