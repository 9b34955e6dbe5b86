/*
 * Pairs the bus stop screen with its presenter: user actions flow to the view methods, and stop
 * loading and favourite changes go through the presenter.
 */
package com.lordazo.subway.view.activity.bus;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;
import com.lordazo.subway.model.dto.bookmark.BookMarkHotPlaceDTO;
import com.lordazo.subway.network.vo.BusDetailInfo;

/**
 * Pairs the bus stop screen (map, lanes panel, bottom menu) with its presenter.
 */
public interface BusDetailContract {

    interface View extends BaseView {
        void onClickMapView(BusDetailContract.View view);

        void onClickSliding();

        void onClickBookmark();

        void onClickShare();

        void onClickSearch();

        void onClickWayfind();

        void onClickSlidingClose();

        /** Called only with a stop that the server found. */
        void completeSearchBusDetailAPI(BusDetailInfo busDetailInfo);

        void completeHotPlaceMarkAPI(BookMarkHotPlaceDTO bookMarkHotPlaceDTO);
    }

    interface Presenter extends BasePresenter {
        /**
         * Both load calls take a language code and a station id; the presenter adds the member id
         * and the device position itself.
         */
        void callSearchBusDetailAPI(String langCode, String stationId);

        void callSearchAirportBusDetailAPI(String langCode, String stationId);

        /**
         * The coordinates are passed as strings and sent unchanged.
         */
        void callInsertFavoritesTransportationAPI(String id, String type, String name, String via, String x, String y);
    }
}
