/*
 * Adds nothing; its constructor passes areaId, areaName and cityCd straight to HotPlaceAreaDemo.
 */
package com.lordazo.subway.model.dto.hotplace;

import com.lordazo.subway.demo.HotPlaceAreaDemo;

/** An area filter of the hot-place list (the older HotPlaceAreaDemo). */
public class HotPlaceAreaDTO extends HotPlaceAreaDemo {
    public HotPlaceAreaDTO(String areaId, String areaName, String cityCd) {
        super(areaId, areaName, cityCd);
    }
}
