/*
 * Forwards the two typed passwords to MemberRepository and turns its answer into one success flag
 * for the view. onStartPresenter must run before callChangePassAPI, because it creates the
 * repository and registers this presenter as the repository's callback. The repository then
 * answers through onSuccess or onFailed.
 */
package com.lordazo.subway.view.activity.mypage.account.password.change;

import com.lordazo.subway.model.repository.mypage.member.MemberRepository;
import com.lordazo.subway.network.CommonNetworkCallback;

/**
 * Changes the logged-in member's password (request 9131).
 */
public class ChangePassPresenter implements ChangePassContract.Presenter, CommonNetworkCallback {

    private ChangePassContract.View changePassView;
    private MemberRepository memberRepository;

    public ChangePassPresenter(ChangePassContract.View view) {
        this.changePassView = view;
    }

    @Override
    public void onStartPresenter() {
        memberRepository = new MemberRepository(changePassView.getActivityContext());
        memberRepository.setCallback(this);
    }

    @Override
    public void callChangePassAPI(String password, String passwordAgain) {
        memberRepository.callChangePassword(password, passwordAgain, 9131);
    }

    @Override
    public void onSuccess(Object data, int taskId) {
        // A reply that arrives but is not judged ok by MemberRepository.isOk is reported to the
        // view as a failure too.
        changePassView.completeChangePass(MemberRepository.isOk(data));
    }

    @Override
    public void onFailed(int taskId) {
        changePassView.completeChangePass(false);
    }

    @Override
    public void onCancel(int taskId) {
    }
}
