/*
 * Declares the home screen's click handlers, a one-time initView, and three callbacks for main
 * info, airport pickup availability and the app update check. The presenter side starts the main
 * info, subway stat and pickup requests, and each answer comes back through its matching callback.
 */
package com.lordazo.subway.view.activity.main;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;
import com.lordazo.subway.network.vo.AirportPickupTimeInfo;
import com.lordazo.subway.network.vo.AppUpdateCheckInfo;
import com.lordazo.subway.network.vo.MainInfo;

/**
 * Contract between the home screen and its presenter. The handler names match the methods the
 * view binding calls on the activity.
 */
public interface MainContract {
    interface View extends BaseView {
        void initView();

        void onClickWeather();

        void onClickClose();

        void onClickFinder();

        void onClickButton1();

        void onClickFindRoute();

        void onClickButton2();

        void onClickButton3();

        void onClickButton4();

        void completeMainInfoAPI(MainInfo mainInfo);

        void completePickUpTimeCheck(AirportPickupTimeInfo airportPickupTimeInfo);

        void appUpdateCheckView(AppUpdateCheckInfo appUpdateCheckInfo);
    }

    interface Presenter extends BasePresenter {
        /**
         * The presenter passes location and langSelCd to the main info request unchanged.
         */
        void callMainInfoAPI(String location, String langSelCd);

        void callSendSubwayAPI();

        void callPickUpTimeCheck();
    }
}
