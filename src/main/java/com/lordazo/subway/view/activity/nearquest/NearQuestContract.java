/*
 * Declares the near-me map screen's result callbacks and the two identical loads its presenter
 * offers, one for the first load and one for a reload.
 */
package com.lordazo.subway.view.activity.nearquest;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;
import com.lordazo.subway.network.vo.NearQuestInfo;

/**
 * Pairs the near-me map screen with the presenter that loads the places and stops around a point.
 */
public interface NearQuestContract {

    interface View extends BaseView {
        /** Receives null when the request fails. */
        void completeGetNearPlace(NearQuestInfo nearQuestInfo);

        /** The reload after a favourite change; receives null when it fails. */
        void completeGetNearPlaceSecond(NearQuestInfo nearQuestInfo);

        void getNearQuest();
    }

    interface Presenter extends BasePresenter {
        /**
         * pdId, lat and lng are passed through as strings, unchanged.
         */
        void callGetNearPlace(String pdId, String lat, String lng);

        void callGetNearPlaceSecond(String pdId, String lat, String lng);
    }
}
