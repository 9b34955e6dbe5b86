/*
 * Declares the call that picks one terms text by its index and the view method that receives it;
 * the view is told nothing when no text comes.
 */
package com.lordazo.subway.view.activity.mypage.setting.provision;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;

/**
 * Contract between the terms text screen and its presenter.
 */
public interface ProvisionContract {
    interface View extends BaseView {
        void onSetProvisionText(String content);
    }

    interface Presenter extends BasePresenter {
        /**
         * term: 0 terms of use, 1 personal policy, 2 airport pickup.
         */
        void callTermsAPI(int term);
    }
}
