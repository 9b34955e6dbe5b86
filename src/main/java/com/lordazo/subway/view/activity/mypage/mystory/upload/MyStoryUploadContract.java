/*
 * Declares the upload screen's callbacks and the presenter calls that turn picked paths into
 * stories and send them one at a time. completeUploadAllItem arrives once per request, so the view
 * must count the calls against the number of stories it sent to know when all are done.
 */
package com.lordazo.subway.view.activity.mypage.mystory.upload;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;
import com.lordazo.subway.model.dto.mystory.MyRecordContentDTO;
import java.util.ArrayList;

/**
 * Contract between the story upload screen and its presenter.
 */
public interface MyStoryUploadContract {
    interface View extends BaseView {
        void onClickUpload();

        /**
         * Called once for each upload that has reported back.
         */
        void completeUploadAllItem();
    }

    interface Presenter extends BasePresenter {
        /**
         * video: the video path and the sticker seq (both null unless cameraType is 2).
         */
        ArrayList<MyRecordContentDTO> createMyStoryUploadList(ArrayList<String> uris, int cameraType, String[] video);

        void callMyStoryUploadAPI(MyRecordContentDTO story, ArrayList tagList, int cameraType);
    }
}
