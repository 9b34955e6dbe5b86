package com.lordazo.subway.demo.poi;

import com.lordazo.subway.model.dto.poi.MapPoiDTO;

/** A place shown on the map (the newer MapPoiDTO). */
public class MapPoiObj extends MapPoiDTO {
}
