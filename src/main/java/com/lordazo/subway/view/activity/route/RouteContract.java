package com.lordazo.subway.view.activity.route;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;
import com.lordazo.subway.model.dto.bookmark.BookMarkHotPlaceDTO;

/**
 * Pairs the route screen's view with a presenter that lists and deletes hot-place bookmarks.
 */
public interface RouteContract {

    interface Presenter extends BasePresenter {
        void callDeleteHotPlaceMarkAPI(String itemId);
        void callGetHotPlaceMarkListAPI();
    }

    interface View extends BaseView {
        /** 출발지 edit text 클릭 시 호출 */
        void onClickStartEdit();
        /** 도착지 edit text 클릭 시 호출 */
        void onClickEndEdit();
        /** 출발지, 도착지 변경 */
        void onClickRouteSwitch();

        /**
         * Receives null when the list request fails, because RoutePresenter.onFailed passes null.
         */
        void completeHotPlaceMarkAPI(BookMarkHotPlaceDTO response);
    }
}
