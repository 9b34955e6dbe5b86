/*
 * Passes the station code and five counts, all as strings, to SummStationDemo's constructor and
 * adds nothing of its own.
 */
package com.lordazo.subway.model.dto.subway;

import com.lordazo.subway.demo.SummStationDemo;

/** Counts of the places near a station (the older SummStationDemo). */
public class SummStationDTO extends SummStationDemo {
    public SummStationDTO(String code, String tour, String food, String shopp, String coupon, String lodge) {
        super(code, tour, food, shopp, coupon, lodge);
    }
}
