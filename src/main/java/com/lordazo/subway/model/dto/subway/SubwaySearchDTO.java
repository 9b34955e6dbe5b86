/*
 * Holds one search row in public fields. The constructor stores all three values as given and
 * checks none of them, so a row may carry any mix of station, tour spot and keyword.
 */
package com.lordazo.subway.model.dto.subway;

import com.lordazo.subway.demo.TourSpotDemo;

/** A row of the subway search: a station, a tour spot, or a keyword to search the web with. */
public class SubwaySearchDTO {
    public StationDTO stationDTO;
    public TourSpotDemo tourSpotDTO;
    public String keyword;

    public SubwaySearchDTO(StationDTO stationDTO, TourSpotDemo tourSpotDTO, String keyword) {
        this.stationDTO = stationDTO;
        this.tourSpotDTO = tourSpotDTO;
        this.keyword = keyword;
    }
}
