/*
 * The bus tab of a city search: a RouteSearchTotalAdapter that drops paths containing a subway
 * ride.
 */
package com.lordazo.subway.view.adapter.routesearch;

import android.content.Context;

import com.lordazo.subway.network.vo.PubTransPathInfo;

/**
 * The bus result tab of a city search: the paths with no subway ride.
 */
public class RouteSearchBusAdapter extends RouteSearchTotalAdapter {

    public RouteSearchBusAdapter(Context context) {
        super(context);
    }

    @Override
    protected boolean accept(PubTransPathInfo.Path path) {
        // Traffic type 1 is a subway ride, so mixed paths are excluded too.
        return !rides(path, 1);
    }

    @Override
    protected int tabPosition() {
        return 2;
    }
}
