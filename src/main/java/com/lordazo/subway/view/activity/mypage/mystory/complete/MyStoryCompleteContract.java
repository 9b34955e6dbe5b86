/*
 * Declares the completion popup's two navigation clicks, to the main screen or to the story list;
 * the presenter adds nothing to BasePresenter.
 */
package com.lordazo.subway.view.activity.mypage.mystory.complete;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;

/**
 * Contract between the story completion popup and its presenter.
 */
public interface MyStoryCompleteContract {
    interface View extends BaseView {
        void onClickGoMain();

        void onClickGoMyStory();
    }

    interface Presenter extends BasePresenter {
    }
}
