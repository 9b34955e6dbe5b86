/*
 * Declares the story edit screen's clicks for adding a tag and for sharing, and the one presenter
 * call that saves a MyCordContentDTO; completeEditMyStory follows a save that the server accepts.
 */
package com.lordazo.subway.view.activity.mypage.mystory.edit;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;
import com.lordazo.subway.model.dto.mystory.MyCordContentDTO;

/**
 * Contract between the story edit screen and its presenter.
 */
public interface MyStoryEditContract {
    interface View extends BaseView {
        void onClickAddTag();

        void onClickShare();

        void completeEditMyStory();
    }

    interface Presenter extends BasePresenter {
        void callMyStoryEditAPI(MyCordContentDTO myCordContentDTO);
    }
}
