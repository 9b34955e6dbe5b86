package com.lordazo.subway.demo;

import com.lordazo.subway.model.dto.subway.SubwayLineDTO;

/** A line and the lines one can change to (the newer SubwayLineDTO). */
public class LineDemo extends SubwayLineDTO {
}
