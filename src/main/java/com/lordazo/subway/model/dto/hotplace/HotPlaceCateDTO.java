/*
 * Holds one hot-place category entry: its id, theme name, thumbnail image reference, default sort
 * key and a link type/value pair, all kept as strings. Both constructors fill every field at once.
 * The int overload turns the numeric id and sort key into strings, so code reading through the
 * getters sees one form whatever the source was.
 */
package com.lordazo.subway.model.dto.hotplace;

import java.io.Serializable;

public class HotPlaceCateDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cateId;
    private String themeName;
    private String thumbImg;
    /**
     * Read and written through getDefSortKey and setDefSortKey, whose spelling differs from this
     * field's name.
     */
    private String DefsortKey;
    private String linkType;
    private String linkValue;

    public HotPlaceCateDTO(String cateId, String themeName, String thumbImg, String DefsortKey,
                           String linkType, String linkValue) {
        super();
        this.cateId = cateId;
        this.themeName = themeName;
        this.thumbImg = thumbImg;
        this.DefsortKey = DefsortKey;
        this.linkType = linkType;
        this.linkValue = linkValue;
    }

    public HotPlaceCateDTO(int cateId, String themeName, String thumbImg, int DefsortKey,
                           String linkType, String linkValue) {
        super();
        // String.valueOf turns an id of 5 into "5", so getCateId returns the same text the String
        // constructor would have stored.
        this.cateId = String.valueOf(cateId);
        this.themeName = themeName;
        this.thumbImg = thumbImg;
        this.DefsortKey = String.valueOf(DefsortKey);
        this.linkType = linkType;
        this.linkValue = linkValue;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getLinkValue() {
        return linkValue;
    }

    public void setLinkValue(String linkValue) {
        this.linkValue = linkValue;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public String getThumbImg() {
        return thumbImg;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    public void setDefSortKey(String DefsortKey) {
        this.DefsortKey = DefsortKey;
    }

    public String getDefSortKey() {
        return DefsortKey;
    }

    @Override
    public String toString() {
        // Prints only the id, theme name and thumbnail, under the label "HotPlaceCateDemo"; the
        // sort key and link fields are left out.
        return "HotPlaceCateDemo [cateId=" + cateId + ", themeName=" + themeName + ", thumbImg=" + thumbImg + "]";
    }
}
