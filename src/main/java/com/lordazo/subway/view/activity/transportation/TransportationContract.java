/*
 * Splits the airport and intercity bus screens into a view and a presenter. The view asks for data
 * by language code, with a keyword when searching, and the presenter hands each answer back
 * through the refresh method of the same kind.
 */
package com.lordazo.subway.view.activity.transportation;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;
import com.lordazo.subway.network.vo.AirportBusListInfo;
import com.lordazo.subway.network.vo.AirportBusSearchListInfo;

/**
 * Pairs the airport and intercity bus screens (list, search) with the presenter that loads them.
 */
public interface TransportationContract {

    interface View extends BaseView {
        /** Receives null when the list request fails. */
        void refreshListView(AirportBusListInfo airportBusListInfo);

        /** Receives null when the search request fails. */
        void refreshSearchListView(AirportBusSearchListInfo airportBusSearchListInfo);

        void onClickSearchEdit();
    }

    interface Presenter extends BasePresenter {
        /**
         * The answer arrives through refreshListView.
         */
        void callGetAirportBusListAPI(String langCode);

        /**
         * The answer arrives through refreshSearchListView, so a search never goes through the
         * full list's callback.
         */
        void callSearchAirportBusSearchListAPI(String langCode, String keyword);
    }
}
