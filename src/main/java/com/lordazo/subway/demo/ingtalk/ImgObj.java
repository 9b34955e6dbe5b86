package com.lordazo.subway.demo.ingtalk;

import com.lordazo.subway.model.dto.ingtalk.IngTalkImgDTO;

/** A photo of the talk (the newer IngTalkImgDTO). */
public class ImgObj extends IngTalkImgDTO {
}
