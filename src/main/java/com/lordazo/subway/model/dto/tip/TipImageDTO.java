/*
 * A bean for one photo entry, built either empty or from six values. Like the other tip types, it
 * has getters only and implements Serializable.
 */
package com.lordazo.subway.model.dto.tip;

import java.io.Serializable;

/** A photo of a travel tip or a talk. */
public class TipImageDTO implements Serializable {
    private String seq;
    private String writerThumbnail;
    private String writerNickname;
    private String content;
    private String regDate;
    private String image;
    private String thumbnail;

    /**
     * Leaves every field null. With no setters, the fields can then be filled only by reflection.
     */
    public TipImageDTO() {
    }

    /**
     * Sets six of the seven fields. thumbnail is not a parameter and stays null, so getThumbnail
     * returns null for objects built this way.
     */
    public TipImageDTO(String seq, String writerThumbnail, String writerNickname, String content, String regDate, String image) {
        this.seq = seq;
        this.writerThumbnail = writerThumbnail;
        this.writerNickname = writerNickname;
        this.content = content;
        this.regDate = regDate;
        this.image = image;
    }

    public String getSeq() {
        return seq;
    }

    public String getWriterThumbnail() {
        return writerThumbnail;
    }

    public String getWriterNickname() {
        return writerNickname;
    }

    public String getContent() {
        return content;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getImage() {
        return image;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
