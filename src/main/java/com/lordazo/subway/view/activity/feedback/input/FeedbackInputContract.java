/*
 * Declares the calls between the feedback form and its presenter. The presenter fetches categories
 * and sends an inquiry, and answers through initCategoryView, completeSendVoc or failedSendVoc.
 */
package com.lordazo.subway.view.activity.feedback.input;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;
import com.lordazo.subway.model.dto.CategoryDTO;
import java.util.ArrayList;

/**
 * Contract between the inquiry form and its presenter.
 */
public interface FeedbackInputContract {
    interface View extends BaseView {
        void initCategoryView(CategoryDTO categoryDTO);

        void onClickGoPhoto();

        void onClickKeyboardUpDown();

        void onClickSend();

        void onClickFilter();

        void setCheckKeyboardGlobalLayout();

        void onDrawBottomPhotoList();

        void completeSendVoc();

        void failedSendVoc();
    }

    interface Presenter extends BasePresenter {
        void callGetCategoryAPI();

        /**
         * The presenter passes all four arguments, files included, to the repository unchanged.
         */
        void callSendVocAPI(String title, String content, String cateId, ArrayList<String> files);
    }
}
