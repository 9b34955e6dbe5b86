/*
 * Adds a single malaysia string to LandmarkDemo's fields; it stays null until setMalaysia is
 * called.
 */
package com.lordazo.subway.model.dto.subway;

import com.lordazo.subway.demo.LandmarkDemo;

/** A landmark on the subway map (the older LandmarkDemo, plus its Malay name). */
public class LandmarkDTO extends LandmarkDemo {
    private String malaysia;

    public String getMalaysia() {
        return malaysia;
    }

    public void setMalaysia(String malaysia) {
        this.malaysia = malaysia;
    }
}
