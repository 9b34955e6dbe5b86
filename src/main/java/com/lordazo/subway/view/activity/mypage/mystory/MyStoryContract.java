/*
 * Declares the my-story screen's callbacks and the presenter calls that list and delete stories,
 * save the travel map and log its views. The list arrives as one MyStoryDTO. Deletes report back
 * with one call per story, so the view counts them itself.
 */
package com.lordazo.subway.view.activity.mypage.mystory;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;
import com.lordazo.subway.model.dto.mystory.MyStoryDTO;
import java.util.Map;

/**
 * Contract between the my-story list and its presenter.
 */
public interface MyStoryContract {
    interface View extends BaseView {
        void completeMyStoryList(MyStoryDTO myStoryDTO);

        /**
         * Called once for each story deleted.
         */
        void completeDeleteMyStoryList();

        void onClickEditModeClose();

        void onClickEditModeOpen();

        void onClickMoveMapView();

        void onClickOpenCamera();
    }

    interface Presenter extends BasePresenter {
        void callMyStoryListAPI(boolean showLoading);

        /**
         * Deletes each story of the map (keyed by its seq).
         */
        void callDeleteMyStoryAPI(Map stories);

        void callSaveMyTourMapAPI(String json);

        void callMyTourMapPvAPI();
    }
}
