/*
 * Adds a per-tip tipImgs list to TipDTO. Nothing here assigns it, so it may be null.
 */
package com.lordazo.subway.demo.poi;

import com.lordazo.subway.model.dto.tip.TipDTO;
import java.util.ArrayList;

/** A travel tip of a place with its photos (the newer TipDTO). */
public class TipObj extends TipDTO {
	private ArrayList<TipImgObj> tipImgs;

	public ArrayList<TipImgObj> getTipImgs() {
		return tipImgs;
	}
}
