/*
 * Holds a list of nested Mark records, each with seq, pdId and name as strings. The list itself
 * may be null.
 */
package com.lordazo.subway.model.dto.bookmark;

import java.util.ArrayList;

/** The member's hot-place marks (body of getHotPlaceMarkList). */
public class BookMarkHotPlaceDTO {
    private ArrayList<Mark> markList;

    public ArrayList<Mark> getMarkList() {
        return markList;
    }

    /**
     * Static nested class without setters or a constructor, so a Mark is only filled from outside.
     * seq is text, not a number.
     */
    public static class Mark {
        private String seq;
        private String pdId;
        private String name;

        public String getSeq() {
            return seq;
        }

        public String getPdId() {
            return pdId;
        }

        public String getName() {
            return name;
        }
    }
}
