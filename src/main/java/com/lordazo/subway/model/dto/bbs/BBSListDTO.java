/*
 * Wraps one list of IngTalkBBSDTO. Nothing here assigns it, so it may be null.
 */
package com.lordazo.subway.model.dto.bbs;

import com.lordazo.subway.model.dto.ingtalk.IngTalkBBSDTO;
import java.util.ArrayList;

/** A page of the talk board. */
public class BBSListDTO {
    private ArrayList<IngTalkBBSDTO> bbsList;

    public ArrayList<IngTalkBBSDTO> getBbsList() {
        return bbsList;
    }
}
