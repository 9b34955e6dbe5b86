/*
 * Read-only, Serializable photo record of five strings. Nothing here assigns them, so each may be
 * null. seq is text rather than a number, and image and thumbnail are kept apart, so one may be
 * present without the other.
 */
package com.lordazo.subway.model.dto.ingtalk;

import java.io.Serializable;

/** A photo of the talk. */
public class IngTalkImgDTO implements Serializable {
    private String seq;
    private String image;
    private String thumbnail;
    private String writerNickname;
    private String writerThumbnail;

    public String getSeq() {
        return seq;
    }

    public String getImage() {
        return image;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getWriterNickname() {
        return writerNickname;
    }

    public String getWriterThumbnail() {
        return writerThumbnail;
    }
}
