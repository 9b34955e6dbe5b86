/*
 * Extends StationDTO with the fields of one timetable entry: the time and the end stations as
 * strings, an express value, and two int tags, iotag and weektag.
 */
package com.lordazo.subway.model.dto.subway;

/** One departure of a station's timetable: the station, plus the train's time and direction. */
public class SubwayTimeDTO extends StationDTO {
    /**
     * Kept as a string in whatever form the source gives; nothing here parses it.
     */
    private String time;
    private String tostation;
    private String fromstation;
    private String express;
    private int iotag;
    private int weektag;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTostation() {
        return tostation;
    }

    public void setTostation(String tostation) {
        this.tostation = tostation;
    }

    public String getFromstation() {
        return fromstation;
    }

    public void setFromstation(String fromstation) {
        this.fromstation = fromstation;
    }

    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public int getIotag() {
        return iotag;
    }

    public void setIotag(int iotag) {
        this.iotag = iotag;
    }

    public int getWeektag() {
        return weektag;
    }

    public void setWeektag(int weektag) {
        this.weektag = weektag;
    }

    /**
     * Forwards to the inherited setStationid, which differs only in the lowercase i. Code using
     * either spelling therefore reaches the same setter.
     */
    public void setStationId(String stationId) {
        setStationid(stationId);
    }
}
