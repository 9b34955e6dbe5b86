/*
 * Serializable single-string tag. setText stores the value as given, including null or empty.
 */
package com.lordazo.subway.model.dto.mystory;

import java.io.Serializable;

/** A tag of a story. */
public class ContentTagDTO implements Serializable {
    private String text;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
