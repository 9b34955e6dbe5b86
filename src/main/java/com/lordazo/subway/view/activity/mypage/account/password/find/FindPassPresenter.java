/*
 * Sends the typed email through MemberRepository and reports the answer to the view as a single
 * success flag. onStartPresenter builds the repository and registers this presenter as its
 * callback, so it must run before callFindPassAPI.
 */
package com.lordazo.subway.view.activity.mypage.account.password.find;

import com.lordazo.subway.model.repository.mypage.member.MemberRepository;
import com.lordazo.subway.network.CommonNetworkCallback;

/**
 * Asks the server to mail a new password to the address (request 9141).
 */
public class FindPassPresenter implements FindPassContract.Presenter, CommonNetworkCallback {

    private FindPassContract.View findPassView;
    private MemberRepository memberRepository;

    public FindPassPresenter(FindPassContract.View view) {
        this.findPassView = view;
    }

    @Override
    public void onStartPresenter() {
        memberRepository = new MemberRepository(findPassView.getActivityContext());
        memberRepository.setCallback(this);
    }

    @Override
    public void callFindPassAPI(String email) {
        memberRepository.callFindPassword(email, 9141);
    }

    @Override
    public void onSuccess(Object data, int taskId) {
        findPassView.completeFindPass(MemberRepository.isOk(data));
    }

    @Override
    public void onFailed(int taskId) {
        // The view cannot tell a network failure from a rejected reply, because both pass false.
        findPassView.completeFindPass(false);
    }

    @Override
    public void onCancel(int taskId) {
    }
}
