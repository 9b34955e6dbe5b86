/*
 * Pairs the community tab with its presenter, which answers with a feed page or a new talk check.
 */
package com.lordazo.subway.view.activity.community;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;
import com.lordazo.subway.network.vo.CommunityInfo;
import com.lordazo.subway.network.vo.NewTalkInfo;

/**
 * Contract between the community tab and its presenter.
 */
public interface CommunityContract {

    interface View extends BaseView {
        /**
         * info is null when the request failed.
         */
        void completeCommunityListAPI(CommunityInfo info);

        /**
         * Called only with an answer; a failed check leaves the dot as it is.
         */
        void completeNewTalkListAPI(NewTalkInfo info);
    }

    interface Presenter extends BasePresenter {
        /**
         * page and listCnt are passed on unchanged to the repository.
         */
        void callGetCommunityListAPI(int page, int listCnt);

        /**
         * The new talk check's answer comes back through completeNewTalkListAPI.
         */
        void callGetNewTalkListAPI(int lastTalkSeq);
    }
}
