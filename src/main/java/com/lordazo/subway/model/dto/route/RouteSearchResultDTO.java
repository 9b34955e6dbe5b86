/*
 * Copies the body of a PubTransPathInfo answer into flat fields once, at construction, so the
 * result screens read counts, paths and the three requests without going back to the answer. Null
 * path lists and null requests are replaced by empty ones, so those getters never return null. The
 * two city names are not in the answer; they stay null until the caller sets them.
 */
package com.lordazo.subway.model.dto.route;

import com.lordazo.subway.network.vo.PubTransPathInfo;

import java.util.ArrayList;

/** The route-search answer as the result lists show it, with the names of the two end points. */
public class RouteSearchResultDTO {
    private int searchType;
    private int subwayBusCount;
    private int subwayCount;
    private int busCount;
    private ArrayList<PubTransPathInfo.Path> path;
    private PubTransPathInfo.ExOutBusRequest trainRequest;
    private PubTransPathInfo.ExOutBusRequest exOutBusRequest;
    private PubTransPathInfo.ExOutBusRequest airRequest;
    private String startCityName;
    private String endCityName;

    /**
     * Calls info.getBody() once and checks neither info nor its body, so both must be non-null or
     * this throws NullPointerException.
     */
    public RouteSearchResultDTO(PubTransPathInfo info) {
        PubTransPathInfo.Body body = info.getBody();
        searchType = body.getSearchType();
        subwayBusCount = body.getSubwayBusCount();
        subwayCount = body.getSubwayCount();
        busCount = body.getBusCount();
        // When the answer has a list, that same list is kept rather than copied. Otherwise a new
        // empty list stands in, so callers can iterate without a null check.
        path = body.getPath() != null ? body.getPath() : new ArrayList<PubTransPathInfo.Path>();
        // Each of the three requests goes through request(), so a null in the answer becomes an
        // empty ExOutBusRequest.
        trainRequest = request(body.getTrainRequest());
        exOutBusRequest = request(body.getExOutBusRequest());
        airRequest = request(body.getAirRequest());
    }

    /** A missing request reads as one with no routes, so its count can be shown. */
    private static PubTransPathInfo.ExOutBusRequest request(PubTransPathInfo.ExOutBusRequest request) {
        return request != null ? request : new PubTransPathInfo.ExOutBusRequest();
    }

    public int getSearchType() {
        return searchType;
    }

    public int getSubwayBusCount() {
        return subwayBusCount;
    }

    public int getSubwayCount() {
        return subwayCount;
    }

    public int getBusCount() {
        return busCount;
    }

    public ArrayList<PubTransPathInfo.Path> getPath() {
        return path;
    }

    public PubTransPathInfo.ExOutBusRequest getTrainRequest() {
        return trainRequest;
    }

    public PubTransPathInfo.ExOutBusRequest getExOutBusRequest() {
        return exOutBusRequest;
    }

    public PubTransPathInfo.ExOutBusRequest getAirRequest() {
        return airRequest;
    }

    public String getStartCityName() {
        return startCityName;
    }

    /**
     * Nothing in the constructor fills this, so getStartCityName returns null until the caller
     * sets it.
     */
    public void setStartCityName(String startCityName) {
        this.startCityName = startCityName;
    }

    public String getEndCityName() {
        return endCityName;
    }

    public void setEndCityName(String endCityName) {
        this.endCityName = endCityName;
    }
}
