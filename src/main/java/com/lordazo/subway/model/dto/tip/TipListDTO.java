/*
 * One page of TipDTO plus totalCount. With no setters, both stay null and 0 unless set by
 * reflection.
 */
package com.lordazo.subway.model.dto.tip;

import java.util.ArrayList;

/** A page of travel tips. */
public class TipListDTO {
    private ArrayList<TipDTO> tips;
    private int totalCount;

    public ArrayList<TipDTO> getTips() {
        return tips;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
