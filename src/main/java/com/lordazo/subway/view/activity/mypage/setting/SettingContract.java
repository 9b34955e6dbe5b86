/*
 * Declares the settings screen's click handlers and the two push calls its presenter makes.
 */
package com.lordazo.subway.view.activity.mypage.setting;

import android.widget.CompoundButton;
import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;

/**
 * Contract between the settings screen and its presenter.
 */
public interface SettingContract {
    interface View extends BaseView {
        void onClickPushSetting(CompoundButton compoundButton, boolean isChecked);

        void onClickShare();

        void onClickHelp();

        void onClickSelectLanguage();

        void onClickTerms();

        void onClickAirportPickup();

        void onClickPersonal();
    }

    interface Presenter extends BasePresenter {
        /**
         * on is the new state of the Ingtalk push switch; the presenter stores it before telling
         * the server.
         */
        void callIngtalkPushAPI(boolean on);

        /**
         * isUse is "Y" or "N".
         */
        void callSaveTokenAPI(String isUse);
    }
}
