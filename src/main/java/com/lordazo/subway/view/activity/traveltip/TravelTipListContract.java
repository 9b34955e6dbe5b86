/*
 * Declares how the tip list screen and its presenter talk: the view asks for a place's tips by
 * pdId, and the presenter answers through refreshListView.
 */
package com.lordazo.subway.view.activity.traveltip;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;
import com.lordazo.subway.model.dto.tip.TipListDTO;

/**
 * Contract between the tip list of a place and its presenter.
 */
public interface TravelTipListContract {

    interface View extends BaseView {
        void onClickGoTop();

        void refreshListView(TipListDTO tipListDTO);
    }

    interface Presenter extends BasePresenter {
        /**
         * The answer arrives through refreshListView.
         */
        void callGetTipListAPI(String pdId);

        /**
         * Deletes the user's tip, then loads the place's list again.
         */
        void callDeleteMyTipAPI(String tipSeq, String pdId);
    }
}
