/*
 * A read-only bean for one tip. It has getters but no setters and only the default constructor, so
 * its fields can be set from outside only by reflection. It implements Serializable.
 */
package com.lordazo.subway.model.dto.tip;

import java.io.Serializable;

/** A travel tip of a place. */
public class TipDTO implements Serializable {
    private String content;
    private String regDate;
    /**
     * likeCnt and likeYn are held as strings in the form received, while seq and recomm are ints.
     */
    private String likeCnt;
    private String likeYn;
    private String writerDeviceId;
    private String writerImage;
    private String writerNickname;
    private String writerThumbnail;
    private int seq;
    private int recomm;

    public String getContent() {
        return content;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getLikeCnt() {
        return likeCnt;
    }

    public String getLikeYn() {
        return likeYn;
    }

    public String getWriterDeviceId() {
        return writerDeviceId;
    }

    public String getWriterImage() {
        return writerImage;
    }

    public String getWriterNickname() {
        return writerNickname;
    }

    public String getWriterThumbnail() {
        return writerThumbnail;
    }

    public int getSeq() {
        return seq;
    }

    public int getRecomm() {
        return recomm;
    }
}
