/*
 * Declares the talk board write screen's handlers and the one upload call; completeUpload tells
 * the screen that the post was sent.
 */
package com.lordazo.subway.view.activity.main.talk.bbs.upload;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;

import java.util.ArrayList;

/**
 * Contract between the talk board's write screen and its presenter.
 */
public interface BBSUploadContract {

    interface View extends BaseView {
        void onClickGoPhoto();

        void onClickUpload();

        void onClickShowCategory();

        void onClickHideCategory();

        void onDrawBottomPhotoList();

        void completeUpload();
    }

    interface Presenter extends BasePresenter {
        /**
         * The presenter passes all four arguments to the repository unchanged.
         */
        void callBBSUploadAPI(String cateId, String text, String subject, ArrayList<String> filePaths);
    }
}
