/*
 * Declares the join screen's steps and their answers. The presenter checks the e-mail and
 * nickname, joins by e-mail or SNS, runs the config call, logs in and saves the push token. Each
 * outcome comes back as a boolean, except the two logins, which get the array from
 * MemberRepository.loginResult.
 */
package com.lordazo.subway.view.activity.mypage.account.join;

import android.webkit.WebView;
import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;

/**
 * Contract between the join screen and its presenter.
 */
public interface JoinContract {
    interface View extends BaseView {
        void checkEmail();

        void checkNickname();

        void initConfig();

        void connectUser(String[] result, WebView wv);

        void onClickCheckEmail();

        void onClickCheckNickname();

        void onClickCancel();

        void onClickSignUp();

        void join(boolean isSns);

        void completeCheckEmail(boolean result);

        void completeCheckNickname(boolean result);

        void completeJoinMember(boolean result);

        void completeJoinMemberSns(boolean result);

        void completeConfig(boolean result);

        /**
         * result: status code, auth key, nickname, thumbnail, profile image, member id.
         */
        void completeLogin(String[] result);

        void completeLoginSns(String[] result);
    }

    interface Presenter extends BasePresenter {
        void callCheckEmailAPI(String email);

        void callCheckNicknameAPI(String nickname);

        /**
         * The presenter sends both password fields as given and does not compare them.
         */
        void callJoinMemberAPI(String email, String password, String passwordAgain, String nickname);

        void callJoinMemberSnsAPI(String nickname, String sns, String id);

        void callConfigAPI(String mcc);

        /**
         * Takes no arguments; the presenter reads the stored e-mail and password from preferences.
         */
        void callLoginAPI();

        void callLoginSnsAPI();

        /**
         * The presenter reads the push setting from preferences and sends it as "Y" or "N".
         */
        void callSaveTokenAPI();
    }
}
