/*
 * Wraps one list of PoiSubCategoryDTO. No code here assigns it, so it may be null when nothing was
 * filled.
 */
package com.lordazo.subway.model.dto;

import com.lordazo.subway.model.dto.poi.PoiSubCategoryDTO;
import java.util.ArrayList;

/** The categories an inquiry can be filed under. */
public class CategoryDTO {
    private ArrayList<PoiSubCategoryDTO> list;

    public ArrayList<PoiSubCategoryDTO> getList() {
        return list;
    }
}
