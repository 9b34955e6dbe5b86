/*
 * Connects the route view to a BusDetailRepository for hot place bookmarks. It forwards list and
 * delete requests to the repository and receives the results as the repository's callback.
 * onStartPresenter must run before either request method, because it creates the repository and
 * registers this presenter as its callback.
 */
package com.lordazo.subway.view.activity.route;

import com.lordazo.subway.model.dto.bookmark.BookMarkHotPlaceDTO;
import com.lordazo.subway.model.repository.subway.bookmark.BusDetailRepository;
import com.lordazo.subway.network.CommonNetworkCallback;

public class RoutePresenter implements RouteContract.Presenter, CommonNetworkCallback {
    private RouteContract.View bookmarkView;
    private BusDetailRepository bookmarkRepository;

    public RoutePresenter(RouteContract.View bookmarkView) {
        this.bookmarkView = bookmarkView;
    }

    @Override
    public void onStartPresenter() {
        bookmarkRepository = new BusDetailRepository(bookmarkView.getActivityContext());
        bookmarkRepository.setCallback(this);
    }

    @Override
    public void callDeleteHotPlaceMarkAPI(String itemId) {
        bookmarkRepository.callDeleteHotPlaceMarkAPI(itemId);
    }

    @Override
    public void callGetHotPlaceMarkListAPI() {
        // Request code 1807 tags the list request. onSuccess and onFailed act only on that code,
        // and results carrying any other code are dropped.
        bookmarkRepository.callGetHotPlaceMarkListAPI(1807);
    }

    @Override
    public void onSuccess(Object response, int requestCode) {
        if (requestCode == 1807) {
            bookmarkView.completeHotPlaceMarkAPI((BookMarkHotPlaceDTO) response);
        }
    }

    @Override
    public void onFailed(int requestCode) {
        if (requestCode == 1807) {
            // A failure reaches the view as a null response, so completeHotPlaceMarkAPI must
            // handle null.
            bookmarkView.completeHotPlaceMarkAPI(null);
        }
    }

    @Override
    public void onCancel(int requestCode) {

    }
}
