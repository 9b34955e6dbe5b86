/*
 * Read-only id and name pair. Nothing here assigns them, so both may be null.
 */
package com.lordazo.subway.model.dto.poi;

/** One category (id and name). */
public class PoiSubCategoryDTO {
    private String subId;
    private String name;

    public String getSubId() {
        return subId;
    }

    public String getName() {
        return name;
    }
}
