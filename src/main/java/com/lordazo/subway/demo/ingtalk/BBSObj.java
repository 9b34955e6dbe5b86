package com.lordazo.subway.demo.ingtalk;

import com.lordazo.subway.model.dto.ingtalk.IngTalkBBSDTO;

/** A post of the talk board (the newer IngTalkBBSDTO). */
public class BBSObj extends IngTalkBBSDTO {
}
