/*
 * Declares the talk board list's handlers and the one presenter call that loads pages; each loaded
 * page comes back through refreshListView.
 */
package com.lordazo.subway.view.activity.main.talk.bbs;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;
import com.lordazo.subway.model.dto.bbs.BBSListDTO;

/**
 * Contract between the talk board list and its presenter.
 */
public interface BBSListContract {

    interface View extends BaseView {
        /**
         * Called once for each page that arrives with a non-null list.
         */
        void refreshListView(BBSListDTO bbsListDTO);

        void onClickGoTop();

        void onClickGoUpload();
    }

    interface Presenter extends BasePresenter {
        /**
         * Asks for the next page, or for the first one again once the screen has emptied its list.
         */
        void callBBSItemListAPI();
    }
}
