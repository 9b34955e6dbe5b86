/*
 * Connects the route search view to a BusDetailRepository. Requests are forwarded to the
 * repository along with a request code, and the repository reports back through this class's
 * network callbacks, which route each result to the view by that code. onStartPresenter must run
 * before any request method, because it creates the repository and registers this presenter as its
 * callback.
 */
package com.lordazo.subway.view.activity.routesearch;

import com.lordazo.subway.model.dto.bookmark.BookMarkHotPlaceDTO;
import com.lordazo.subway.model.repository.subway.bookmark.BusDetailRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.network.vo.SearchInfo;

public class RouteSearchPresenter implements RouteSearchContract.Presenter, CommonNetworkCallback {

    private RouteSearchContract.View view;
    private BusDetailRepository repository;

    public RouteSearchPresenter(RouteSearchContract.View view) {
        this.view = view;
    }

    @Override
    public void onStartPresenter() {
        // Creating the repository here rather than in the constructor means a request made before
        // onStartPresenter fails on a null repository.
        repository = new BusDetailRepository(view.getActivityContext());
        repository.setCallback(this);
    }

    @Override
    public void onSuccess(Object data, int requestCode) {
        // 1807 matches the code sent by callGetHotPlaceMarkListAPI; responses with codes that have
        // no case are ignored.
        switch (requestCode) {
            case 1807:
                view.completeHotPlaceMarkAPI((BookMarkHotPlaceDTO) data);
                break;
            case 6003:
                view.completeSearchKeywordAPI((SearchInfo) data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailed(int taskId) {
        // A failure calls the same view method as a success but passes null, so the view tells the
        // two apart by the null.
        switch (taskId) {
            case 1807:
                view.completeHotPlaceMarkAPI(null);
                break;

            case 6003:
                view.completeSearchKeywordAPI(null);
                break;
        }
    }

    @Override
    public void onCancel(int requestCode) {

    }

    @Override
    public void callDeleteHotPlaceMarkAPI(String seq) {
        repository.callDeleteHotPlaceMarkAPI(seq);
    }

    @Override
    public void callGetHotPlaceMarkListAPI() {
        // This code must match the case labels in onSuccess and onFailed, or the response is
        // dropped.
        repository.callGetHotPlaceMarkListAPI(1807);
    }
}
