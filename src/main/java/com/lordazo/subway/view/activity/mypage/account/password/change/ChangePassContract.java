/*
 * Declares the change-password screen's callbacks and the one presenter call, which takes the new
 * password twice; completeChangePass reports the server's answer as a single flag.
 */
package com.lordazo.subway.view.activity.mypage.account.password.change;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;

/**
 * Contract between the change-password screen and its presenter.
 */
public interface ChangePassContract {
    interface View extends BaseView {
        void onClickOk();

        void changePass();

        void completeChangePass(boolean success);
    }

    interface Presenter extends BasePresenter {
        void callChangePassAPI(String password, String passwordAgain);
    }
}
