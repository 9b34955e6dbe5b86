/*
 * Pairs the inquiry list screen with its presenter, which always answers with a list.
 */
package com.lordazo.subway.view.activity.feedback;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;
import com.lordazo.subway.model.dto.setting.FaqDTO;
import java.util.ArrayList;

/**
 * Contract between the inquiry list screen and its presenter.
 */
public interface FeedbackContract {
    interface View extends BaseView {
        void onClickInputFeedback();

        /**
         * The list can be empty, after a failure as well, but the presenter never passes null.
         */
        void refreshFeedbackList(ArrayList<FaqDTO> mList);
    }

    interface Presenter extends BasePresenter {
        void callFeedListAPI();
    }
}
