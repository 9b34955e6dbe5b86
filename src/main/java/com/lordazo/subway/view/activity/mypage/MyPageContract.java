/*
 * Defines the My Page contract: the view receives refreshes, clicks and the logout-finished
 * callback, while the presenter notifies the server of logout and supplies alarm data.
 */
package com.lordazo.subway.view.activity.mypage;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;
import com.lordazo.subway.model.dto.subway.SubwayAlarmDTO;

import java.util.List;

public interface MyPageContract {
    interface View extends BaseView {

        void refreshLoginView();

        void onClickFavorites();

        void onClickSave();

        void onClickAlarmSet();

        void onClickFeedback();

        void onClickSetting();

        void onClickBlankView();

        void onClickLogin();

        void onClickLogout();

        void onClickEdit();

        void completeLogoutConfig();
    }

    interface Presenter extends BasePresenter {
        void callLogoutConfigAPI();

        /**
         * Called synchronously from refreshLoginView, which treats a thrown exception as "no alarm
         * data".
         */
        List<SubwayAlarmDTO> callSubwayAlarmDATA();
    }
}
