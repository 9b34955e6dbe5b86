/*
 * Read-only post record. It implements Serializable, so a post can go through Java serialization
 * whole. Fields that were never filled keep Java defaults: 0 for ints, null for strings.
 */
package com.lordazo.subway.model.dto.ingtalk;

import java.io.Serializable;

/** One post of the talk board. */
public class IngTalkBBSDTO implements Serializable {
    private int seq;
    /**
     * recomm is an int and recom a String. They are stored and read separately, so callers must
     * pick the one they mean.
     */
    private int recomm;
    private String cateName;
    private String title;
    private String recom;
    /**
     * recomCnt and replyCnt are Strings, not ints. They need parsing before arithmetic, and
     * parsing null or empty text throws.
     */
    private String recomCnt;
    private String replyCnt;
    private String regDate;
    private String repThumbnail;
    private String writerNickname;
    private String writerThumbnail;

    public int getSeq() {
        return seq;
    }

    public int getRecomm() {
        return recomm;
    }

    public String getCateName() {
        return cateName;
    }

    public String getTitle() {
        return title;
    }

    public String getRecom() {
        return recom;
    }

    public String getRecomCnt() {
        return recomCnt;
    }

    public String getReplyCnt() {
        return replyCnt;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getRepThumbnail() {
        return repThumbnail;
    }

    public String getWriterNickname() {
        return writerNickname;
    }

    public String getWriterThumbnail() {
        return writerThumbnail;
    }
}
