/*
 * Both search overloads go to RouteRepository under task id 1901, and the callbacks check that id
 * before calling completeRouteResultAPI. onStartPresenter must be called first, since it creates
 * the repository and registers this presenter as its callback; until then the repository field is
 * null.
 */
package com.lordazo.subway.view.activity.route;

import com.lordazo.subway.model.dto.route.RouteSearchLocationDTO;
import com.lordazo.subway.model.repository.route.RouteRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.network.vo.PubTransPathInfo;

/**
 * Searches the public-transport paths between two points through RouteRepository and hands the
 * answer, or null on failure, to the result tab.
 */
public class RouteResultPresenter implements RouteResultContract.Presenter, CommonNetworkCallback {
    /**
     * Shared by both overloads, so an answer does not say whether it came from a filtered or an
     * unfiltered search.
     */
    private static final int TASK_ROUTE_RESULT = 1901;
    private RouteResultContract.View view;
    private RouteRepository repository;

    public RouteResultPresenter(RouteResultContract.View view) {
        this.view = view;
    }

    @Override
    public void onStartPresenter() {
        repository = new RouteRepository(view.getActivityContext());
        repository.setCallback(this);
    }

    @Override
    public void callPostRouteResultListAPI(RouteSearchLocationDTO start, RouteSearchLocationDTO end) {
        repository.callPostSearchPubTransPathListAPI(TASK_ROUTE_RESULT, start, end);
    }

    @Override
    public void callPostRouteResultListAPI(RouteSearchLocationDTO start, RouteSearchLocationDTO end, String pathCombo) {
        repository.callPostSearchPubTransPathListAPI(TASK_ROUTE_RESULT, start, end, pathCombo);
    }

    @Override
    public void onSuccess(Object data, int taskId) {
        if (taskId == TASK_ROUTE_RESULT) {
            // A null payload is passed on here as well, so the view can receive null on success as
            // well as on failure.
            view.completeRouteResultAPI((PubTransPathInfo) data);
        }
    }

    @Override
    public void onFailed(int taskId) {
        // Failures for other task ids are ignored.
        if (taskId == TASK_ROUTE_RESULT) {
            view.completeRouteResultAPI(null);
        }
    }

    /**
     * A cancelled search makes no call to the view.
     */
    @Override
    public void onCancel(int taskId) {
    }
}
