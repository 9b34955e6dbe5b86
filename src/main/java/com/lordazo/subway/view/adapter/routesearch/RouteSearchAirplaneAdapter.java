/*
 * The flight tab of an intercity search, a RouteSearchTotalAdapter narrowed to flight routes and
 * reporting tab position 5 to the step screen.
 */
package com.lordazo.subway.view.adapter.routesearch;

import android.content.Context;

import com.lordazo.subway.model.dto.route.RouteSearchResultDTO;
import com.lordazo.subway.network.vo.PubTransPathInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The flight result tab of an intercity search: its flight routes.
 */
public class RouteSearchAirplaneAdapter extends RouteSearchTotalAdapter {

    public RouteSearchAirplaneAdapter(Context context) {
        super(context);
    }

    @Override
    protected List<PubTransPathInfo.Obj> requests(RouteSearchResultDTO data) {
        List<PubTransPathInfo.Obj> list = new ArrayList<>();
        // A null flight request, or one with no objects, leaves the list empty.
        addAll(list, data.getAirRequest());
        return list;
    }

    @Override
    protected int tabPosition() {
        // Sent as KEY_FROM_TABPOSITION when a row is tapped.
        return 5;
    }
}
