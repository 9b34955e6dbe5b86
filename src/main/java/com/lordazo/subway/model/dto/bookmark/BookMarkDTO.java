/*
 * Read-only bookmark of three strings, with no setters.
 */
package com.lordazo.subway.model.dto.bookmark;

/** A public-transport bookmark kept on the device (tbl_bookmark). */
public class BookMarkDTO {
    private String favoritesId;
    private String name;
    private String type;

    /**
     * The empty constructor leaves all three fields null. The three-argument constructor sets them
     * once, and nothing here changes them afterwards.
     */
    public BookMarkDTO() {
    }

    public BookMarkDTO(String favoritesId, String name, String type) {
        this.favoritesId = favoritesId;
        this.name = name;
        this.type = type;
    }

    public String getFavoritesId() {
        return favoritesId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
