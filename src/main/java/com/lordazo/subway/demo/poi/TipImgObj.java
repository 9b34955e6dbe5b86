package com.lordazo.subway.demo.poi;

import com.lordazo.subway.model.dto.tip.TipImageDTO;

/** A photo of a travel tip (the newer TipImageDTO). */
public class TipImgObj extends TipImageDTO {
}
