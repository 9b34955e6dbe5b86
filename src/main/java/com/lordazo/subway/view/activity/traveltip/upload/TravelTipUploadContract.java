/*
 * Declares the two sides of the tip writing screen. The presenter sends a new tip for a place or
 * changes an existing one by its sequence, and it tells the view through completeUpload once the
 * server accepts the tip.
 */
package com.lordazo.subway.view.activity.traveltip.upload;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;

import java.util.ArrayList;

/**
 * Contract between the tip writing screen and its presenter.
 */
public interface TravelTipUploadContract {

    interface View extends BaseView {
        void onClickUpload();

        void onClickGoPhoto();

        void onDrawBottomPhotoList();

        void completeUpload();
    }

    interface Presenter extends BasePresenter {
        void callUploadMyTipAPI(String pdId, String content, ArrayList<String> filePaths);

        void callModifyMyTipAPI(String tipSeq, String content, ArrayList<String> filePaths, ArrayList<String> deleteImages);
    }
}
