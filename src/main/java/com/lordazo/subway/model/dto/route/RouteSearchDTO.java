/*
 * Suggestion row: the constructor sets viewType, type, keyword, favorite and info once, and no
 * setter changes them afterwards.
 */
package com.lordazo.subway.model.dto.route;

import com.lordazo.subway.network.vo.SearchInfo;

/** A row of the route-search suggestions: a search hit with the text it was found for. */
public class RouteSearchDTO {
    private int viewType;
    private String type;
    private String keyword;
    private boolean favorite;
    private SearchInfo.Body.SearchList info;

    public RouteSearchDTO(int viewType, String type, String keyword, boolean favorite, SearchInfo.Body.SearchList info) {
        this.viewType = viewType;
        this.type = type;
        this.keyword = keyword;
        this.favorite = favorite;
        this.info = info;
    }

    /**
     * Returns the stored SearchList itself, or null if null was passed to the constructor.
     */
    public SearchInfo.Body.SearchList getInfo() {
        return info;
    }
}
