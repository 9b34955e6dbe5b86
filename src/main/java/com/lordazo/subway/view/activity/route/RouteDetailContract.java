/*
 * Declares the route detail screen, which receives one PubTransPathDetailInfo, and its presenter,
 * which takes four locations to request it.
 */
package com.lordazo.subway.view.activity.route;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;
import com.lordazo.subway.model.dto.route.RouteSearchLocationDTO;
import com.lordazo.subway.network.vo.PubTransPathDetailInfo;

/**
 * Pairs the route step screen with the presenter that loads an intercity route's city legs.
 */
public interface RouteDetailContract {

    interface View extends BaseView {
        /**
         * RouteDetailPresenter calls this only with a non-null answer to its own task.
         */
        void completeRouteDetailAPI(PubTransPathDetailInfo response);
    }

    interface Presenter extends BasePresenter {
        /** The legs from start to the first station and from the last station to end. */
        void callPostRouteDetailAPI(RouteSearchLocationDTO start, RouteSearchLocationDTO end,
                                    RouteSearchLocationDTO startStation, RouteSearchLocationDTO endStation);
    }
}
