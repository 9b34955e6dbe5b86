/*
 * Sends the my-story requests through MemberRepository and routes each answer back to the view by
 * its task id. onStartPresenter must run first, because it creates the repository and registers
 * this presenter as its callback. The list request may show the loading dialog, and both its
 * success path and its failure path dismiss it. The save and view-log requests have no handling
 * for their answers.
 */
package com.lordazo.subway.view.activity.mypage.mystory;

import com.google.gson.Gson;
import com.lordazo.subway.model.dto.mystory.MyStoryDTO;
import com.lordazo.subway.model.repository.mypage.member.MemberRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.dialog.LoadingDialog;

import java.util.Map;

/**
 * Presenter of the my-story list. Requests: 9181 list, 9182 delete one story, 9183 save the travel
 * map, 9184 travel map view log.
 */
public class MyStoryPresenter implements MyStoryContract.Presenter, CommonNetworkCallback {

    private MyStoryContract.View myStoryView;
    private MemberRepository memberRepository;

    public MyStoryPresenter(MyStoryContract.View view) {
        this.myStoryView = view;
    }

    @Override
    public void onStartPresenter() {
        memberRepository = new MemberRepository(myStoryView.getActivityContext());
        memberRepository.setCallback(this);
    }

    @Override
    public void callMyStoryListAPI(boolean showLoading) {
        if (showLoading) {
            LoadingDialog.getLoadingDialog(myStoryView.getActivityContext()).show();
        }
        memberRepository.callMyStoryList(9181);
    }

    @Override
    public void callDeleteMyStoryAPI(Map stories) {
        // Every request is sent at once, one per key. With three keys the view gets three
        // completeDeleteMyStoryList calls; an empty map sends nothing, so no callback follows.
        for (Object seq : stories.keySet()) {
            memberRepository.callDeleteMyStory(String.valueOf(seq), 9182);
        }
    }

    @Override
    public void callSaveMyTourMapAPI(String json) {
        memberRepository.callSaveMyTourMap(json, 9183);
    }

    @Override
    public void callMyTourMapPvAPI() {
        memberRepository.callMyTourMapPv(9184);
    }

    /**
     * Every delete answer, failed or not, counts down the view's pending deletes.
     */
    @Override
    public void onSuccess(Object data, int taskId) {
        if (taskId == 9181) {
            // The dialog is dismissed even when showLoading was false and it never opened.
            LoadingDialog.getLoadingDialog(myStoryView.getActivityContext()).dismiss();
            if (MemberRepository.isOk(data)) {
                // The body is turned back into a string and parsed with Gson. A reply not judged
                // ok leaves the view without any list callback.
                myStoryView.completeMyStoryList(new Gson().fromJson(MemberRepository.body(data).toString(), MyStoryDTO.class));
            }
        } else if (taskId == 9182) {
            myStoryView.completeDeleteMyStoryList();
        }
    }

    @Override
    public void onFailed(int taskId) {
        if (taskId == 9181) {
            LoadingDialog.getLoadingDialog(myStoryView.getActivityContext()).dismiss();
        } else if (taskId == 9182) {
            myStoryView.completeDeleteMyStoryList();
        }
    }

    @Override
    public void onCancel(int taskId) {
    }
}
