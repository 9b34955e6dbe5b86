/*
 * The subway tab of a city search: a RouteSearchTotalAdapter that keeps only paths without a bus
 * ride.
 */
package com.lordazo.subway.view.adapter.routesearch;

import android.content.Context;

import com.lordazo.subway.network.vo.PubTransPathInfo;

/**
 * The subway result tab of a city search: the paths with no bus ride.
 */
public class RouteSearchSubwayAdapter extends RouteSearchTotalAdapter {

    public RouteSearchSubwayAdapter(Context context) {
        super(context);
    }

    @Override
    protected boolean accept(PubTransPathInfo.Path path) {
        // Traffic type 2 is a bus ride, so paths mixing bus and subway are left out.
        return !rides(path, 2);
    }

    @Override
    protected int tabPosition() {
        return 1;
    }
}
