package com.lordazo.subway.model.dto.setting;

import com.lordazo.subway.demo.NoticeDemo;

/** A system notice (the older NoticeDemo, plus the Malay text). */
public class NoticeDTO extends NoticeDemo {
    private String desc_mal = "";

    public String getDesc_mal() {
        return desc_mal;
    }

    public void setDesc_mal(String desc_mal) {
        this.desc_mal = desc_mal;
    }
}
