/*
 * Serializable story record. seq and mbrId have only getters, while text, thumbPath and filePath
 * can also be set, so a caller can replace the text and paths but not the identifiers.
 */
package com.lordazo.subway.model.dto.mystory;

import java.io.Serializable;

/** One story (photo or video) of the member. */
public class MyRecordContentDTO implements Serializable {
    private String seq;
    private String mbrId;
    private String text;
    /**
     * thumbPath and filePath have separate setters. After only one is called, the two may point at
     * different items.
     */
    private String thumbPath;
    private String filePath;

    public void setText(String text) {
        this.text = text;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getSeq() {
        return seq;
    }

    public String getMbrId() {
        return mbrId;
    }

    public String getText() {
        return text;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getFilePath() {
        return filePath;
    }
}
