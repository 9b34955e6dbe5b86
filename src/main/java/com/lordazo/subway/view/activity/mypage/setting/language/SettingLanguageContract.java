/*
 * Declares the language screen's handlers, including the move back to main and a refresh of its
 * texts, and the one presenter call that applies a chosen language.
 */
package com.lordazo.subway.view.activity.mypage.setting.language;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;

/**
 * Contract between the language setting screen and its presenter.
 */
public interface SettingLanguageContract {
    interface View extends BaseView {
        void onClickLanguage(android.view.View view);

        void onMoveMain();

        void refreshLanguageView();
    }

    interface Presenter extends BasePresenter {
        /**
         * language is 0 to 4, as StaticValue.language.
         */
        void callChangeLanguageAPI(int language);
    }
}
