/*
 * Forwards a route's four locations to RouteRepository under task id 1902 and passes a non-null
 * answer for that task to the view. onStartPresenter must run before callPostRouteDetailAPI, as it
 * creates the repository and registers this presenter as its callback.
 */
package com.lordazo.subway.view.activity.route;

import com.lordazo.subway.model.dto.route.RouteSearchLocationDTO;
import com.lordazo.subway.model.repository.route.RouteRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.network.vo.PubTransPathDetailInfo;

/**
 * Loads the city legs of an intercity route through RouteRepository. Only an answer reaches the
 * view.
 */
public class RouteDetailPresenter implements RouteDetailContract.Presenter, CommonNetworkCallback {
    /**
     * Tags this presenter's request so that onSuccess can tell its answer from others.
     */
    private static final int TASK_ROUTE_DETAIL = 1902;
    private RouteDetailContract.View view;
    private RouteRepository repository;

    public RouteDetailPresenter(RouteDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void onStartPresenter() {
        repository = new RouteRepository(view.getActivityContext());
        repository.setCallback(this);
    }

    @Override
    public void callPostRouteDetailAPI(RouteSearchLocationDTO start, RouteSearchLocationDTO end,
                                       RouteSearchLocationDTO startStation, RouteSearchLocationDTO endStation) {
        repository.callPostSearchPubTransDirectPathDetailAPI(TASK_ROUTE_DETAIL, start, end, startStation, endStation);
    }

    @Override
    public void onSuccess(Object data, int taskId) {
        // An answer for another task or a null payload is dropped, so the view is never called
        // with null.
        if (taskId == TASK_ROUTE_DETAIL && data != null) {
            view.completeRouteDetailAPI((PubTransPathDetailInfo) data);
        }
    }

    /** The step list stays empty, and its empty view says so. */
    @Override
    public void onFailed(int taskId) {
    }

    /**
     * Cancellation is ignored in the same way as failure.
     */
    @Override
    public void onCancel(int taskId) {
    }
}
