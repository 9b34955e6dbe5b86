/*
 * Carries one route search point: X and Y come from the constructor, while type, locationName and
 * pdId stay null until assigned directly.
 */
package com.lordazo.subway.model.dto.route;

import java.io.Serializable;

public class RouteSearchLocationDTO implements Serializable {

    public String X;
    public String Y;

    public String type;
    public String locationName;
    public String pdId;

    public RouteSearchLocationDTO(String _posX, String _posY) {
        X = _posX;
        Y = _posY;
    }
}
