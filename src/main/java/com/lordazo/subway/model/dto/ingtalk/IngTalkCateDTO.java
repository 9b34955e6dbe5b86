/*
 * Serializable category record with an id and a name.
 */
package com.lordazo.subway.model.dto.ingtalk;

import java.io.Serializable;

/** A category of the talk board. */
public class IngTalkCateDTO implements Serializable {
    private int cateSeq;
    private String name;

    /**
     * The no-argument constructor leaves cateSeq at 0 and name null. The other constructor sets
     * both once.
     */
    public IngTalkCateDTO() {
    }

    public IngTalkCateDTO(int cateSeq, String name) {
        this.cateSeq = cateSeq;
        this.name = name;
    }

    public int getCateSeq() {
        return cateSeq;
    }

    public String getName() {
        return name;
    }
}
