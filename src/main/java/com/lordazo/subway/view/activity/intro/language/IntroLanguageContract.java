/*
 * Declares the first-run language screen's click handler and the presenter call that keeps the
 * chosen language.
 */
package com.lordazo.subway.view.activity.intro.language;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;

/**
 * Contract between the first-run language screen and its presenter.
 */
public interface IntroLanguageContract {
    interface View extends BaseView {
        void onClickSelectLanguage(android.view.View v);
    }

    interface Presenter extends BasePresenter {
        void callSaveSelLangAPI();
    }
}
