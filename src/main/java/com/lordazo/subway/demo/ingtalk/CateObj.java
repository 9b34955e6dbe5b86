/*
 * Adds no state of its own; the constructor only passes cateSeq and name to IngTalkCateDTO.
 */
package com.lordazo.subway.demo.ingtalk;

import com.lordazo.subway.model.dto.ingtalk.IngTalkCateDTO;

/** A category of the talk board (the newer IngTalkCateDTO, which the board screens read). */
public class CateObj extends IngTalkCateDTO {
	public CateObj(int cateSeq, String name) {
		super(cateSeq, name);
	}
}
