/*
 * Declares how the route search view and its presenter talk: the view handles the location and
 * bookmark clicks and receives API results through completion callbacks, while the presenter
 * exposes the hot-place bookmark requests.
 */
package com.lordazo.subway.view.activity.routesearch;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;
import com.lordazo.subway.model.dto.bookmark.BookMarkHotPlaceDTO;
import com.lordazo.subway.network.vo.SearchInfo;

public interface RouteSearchContract {

    interface View extends BaseView {
        void onClickPosition();

        void onClickBookmark();


        /**
         * The presenter passes null here when the request fails, so implementations must handle
         * null as well as data.
         */
        void completeHotPlaceMarkAPI(BookMarkHotPlaceDTO hotPlaceMarkData);

        void completeSearchKeywordAPI(SearchInfo searchInfo);
    }

    interface Presenter extends BasePresenter {

        void callDeleteHotPlaceMarkAPI(String seq);

        void callGetHotPlaceMarkListAPI();
    }
}
