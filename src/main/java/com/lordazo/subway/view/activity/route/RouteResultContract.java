/*
 * Declares a result tab that is handed one PubTransPathInfo per search, and a presenter with two
 * search overloads, with and without a pathCombo filter.
 */
package com.lordazo.subway.view.activity.route;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;
import com.lordazo.subway.model.dto.route.RouteSearchLocationDTO;
import com.lordazo.subway.network.vo.PubTransPathInfo;

/**
 * Pairs a route result tab with the presenter that searches the paths between two points.
 */
public interface RouteResultContract {

    interface View extends BaseView {
        /** Receives null when the search fails. */
        void completeRouteResultAPI(PubTransPathInfo pubTransPathInfo);
    }

    interface Presenter extends BasePresenter {
        /**
         * The unfiltered form of the search; both forms answer through completeRouteResultAPI.
         */
        void callPostRouteResultListAPI(RouteSearchLocationDTO start, RouteSearchLocationDTO end);

        /** pathCombo narrows the kinds of transport searched, as the result tab asks for. */
        void callPostRouteResultListAPI(RouteSearchLocationDTO start, RouteSearchLocationDTO end, String pathCombo);
    }
}
