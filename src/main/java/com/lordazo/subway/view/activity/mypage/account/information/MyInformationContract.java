/*
 * Declares the my-information screen's edit handlers and the presenter calls that change the
 * nickname and the profile image. Their answers arrive through showSameNameToast,
 * completeChangeName and completeChangeImage.
 */
package com.lordazo.subway.view.activity.mypage.account.information;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;
import com.lordazo.subway.network.vo.CheckNicknameInfo;

/**
 * Contract between the my-information screen and its presenter.
 */
public interface MyInformationContract {
    interface View extends BaseView {
        void onClickEditPassword();

        void onClickEditPhoto();

        void onClickEditName();

        void onClickCancelEditName();

        void onClickConfirmEditName();

        void onClickClearName();

        void initInputNameView();

        void callChangeNameAPI();

        void showSameNameToast();

        void completeChangeName(CheckNicknameInfo response);

        /**
         * imagePath is the new thumbnail address, or null when the upload failed.
         */
        void completeChangeImage(String imagePath);
    }

    interface Presenter extends BasePresenter {
        /**
         * The presenter trims the nickname before sending it.
         */
        void callChangeNameAPI(String nickname);

        /**
         * The presenter passes the path to the repository unchanged.
         */
        void callChangeProfileImageAPI(String imageFilePath);
    }
}
