/*
 * Declares the find-password screen's callbacks and the presenter call that takes the member's
 * email; completeFindPass carries the outcome as one flag.
 */
package com.lordazo.subway.view.activity.mypage.account.password.find;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;

/**
 * Contract between the find-password screen and its presenter.
 */
public interface FindPassContract {
    interface View extends BaseView {
        void onClickOk();

        void completeFindPass(boolean success);
    }

    interface Presenter extends BasePresenter {
        void callFindPassAPI(String email);
    }
}
