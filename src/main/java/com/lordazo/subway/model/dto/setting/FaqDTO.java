/*
 * Passes the five inquiry strings straight to FaqDemo's constructor and adds nothing, so every
 * read goes through FaqDemo.
 */
package com.lordazo.subway.model.dto.setting;

import com.lordazo.subway.demo.FaqDemo;

/** An inquiry and its answer (the older FaqDemo). */
public class FaqDTO extends FaqDemo {
    public FaqDTO(String subject, String text, String is_answered, String answer, String regdate) {
        super(subject, text, is_answered, answer, regdate);
    }
}
