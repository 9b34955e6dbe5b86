/*
 * The presenter forwards each call to CommunityRepository with a fixed request id and sorts the
 * answers by that id. onStartPresenter must run first, because it creates the repository and
 * registers the callback. A failed feed request still reaches the view, as null. A failed new talk
 * check does not reach it at all.
 */
package com.lordazo.subway.view.activity.community;

import com.lordazo.subway.model.repository.community.CommunityRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.network.vo.CommunityInfo;
import com.lordazo.subway.network.vo.NewTalkInfo;

/**
 * Routes CommunityRepository's answers by request id: 9001 is a page of the feed, 9002 the count
 * of new talks.
 */
public class CommunityPresenter implements CommunityContract.Presenter, CommonNetworkCallback {

    private CommunityContract.View view;
    private CommunityRepository repository;

    public CommunityPresenter(CommunityContract.View view) {
        this.view = view;
    }

    @Override
    public void onStartPresenter() {
        // The view must already supply its activity context here, because the repository is built
        // from it.
        repository = new CommunityRepository(view.getActivityContext());
        repository.setCallback(this);
    }

    @Override
    public void callGetCommunityListAPI(int page, int listCnt) {
        repository.callGetCommunityListAPI(page, listCnt, 9001);
    }

    @Override
    public void callGetNewTalkListAPI(int lastTalkSeq) {
        repository.callGetNewTalkListAPI(lastTalkSeq, 9002);
    }

    @Override
    public void onSuccess(Object data, int taskId) {
        // Answers with any other request id are ignored.
        if (taskId == 9001) {
            view.completeCommunityListAPI((CommunityInfo) data);
        } else if (taskId == 9002) {
            view.completeNewTalkListAPI((NewTalkInfo) data);
        }
    }

    @Override
    public void onFailed(int taskId) {
        // Only a feed failure is reported; a 9002 failure is dropped so the view keeps its current
        // state.
        if (taskId == 9001) {
            view.completeCommunityListAPI(null);
        }
    }

    @Override
    public void onCancel(int taskId) {
    }
}
