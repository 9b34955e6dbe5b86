/*
 * Extends NoticeDemo with one Malay description field. The field starts as an empty string, so an
 * answer that lacks it reads as empty, not null.
 */
package com.lordazo.subway.model.dto.setting;

import com.lordazo.subway.demo.NoticeDemo;

/**
 * A system notice (the older NoticeDemo, plus the Malay text). A notice read from an answer is a
 * success ("0000"); the screens' parsers set another code only for an error answer.
 */
public class NoticeDTO extends NoticeDemo {
    private String desc_mal = "";

    public NoticeDTO() {
        setRetCode("0000");
    }

    public String getDesc_mal() {
        return desc_mal;
    }

    public void setDesc_mal(String desc_mal) {
        this.desc_mal = desc_mal;
    }
}
