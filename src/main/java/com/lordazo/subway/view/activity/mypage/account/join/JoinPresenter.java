/*
 * Carries the join screen's requests to MemberRepository, and the config call to a
 * MyPageRepository, with this object as the callback for both. Answers are told apart only by task
 * id. The config id reports success or failure directly, while every other id goes through
 * answer(), which builds the view's boolean or login array. Login calls read their credentials
 * from PreferenceUtil, so the join data must be stored before they run. onStartPresenter must run
 * first.
 */
package com.lordazo.subway.view.activity.mypage.account.join;

import com.lordazo.subway.model.repository.mypage.MyPageRepository;
import com.lordazo.subway.model.repository.mypage.member.MemberRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.util.data.PreferenceUtil;

/**
 * Presenter of the join screen. Requests: 9111 e-mail check, 9112 nickname check, 9113 join,
 * 9114 SNS join, 9115 config, 9116 login, 9117 SNS login. A check passes only on status 200.
 */
public class JoinPresenter implements JoinContract.Presenter, CommonNetworkCallback {

    private JoinContract.View joinView;
    private MemberRepository memberRepository;
    /**
     * Both repositories report to the same callback, so their task ids must not overlap.
     */
    private MyPageRepository configRepository;

    public JoinPresenter(JoinContract.View view) {
        this.joinView = view;
    }

    @Override
    public void onStartPresenter() {
        memberRepository = new MemberRepository(joinView.getActivityContext());
        memberRepository.setCallback(this);
        configRepository = new MyPageRepository(joinView.getActivityContext());
        configRepository.setCallback(this);
    }

    @Override
    public void callCheckEmailAPI(String email) {
        memberRepository.callCheckEmail(email, 9111);
    }

    @Override
    public void callCheckNicknameAPI(String nickname) {
        memberRepository.callCheckNickname(nickname, 9112);
    }

    @Override
    public void callJoinMemberAPI(String email, String password, String passwordAgain, String nickname) {
        memberRepository.callJoinMember(email, password, passwordAgain, nickname, 9113);
    }

    @Override
    public void callJoinMemberSnsAPI(String nickname, String sns, String id) {
        memberRepository.callJoinMemberSns(nickname, sns, id, 9114);
    }

    /**
     * The config call reads the network operator's country code itself, the same as mcc.
     */
    @Override
    public void callConfigAPI(String mcc) {
        configRepository.callLogoutConfigAPI(9115);
    }

    /**
     * Logs in with the e-mail and password that the join saved.
     */
    @Override
    public void callLoginAPI() {
        // The credentials are read from preferences at call time, not taken from the form's
        // fields.
        memberRepository.callLogin(PreferenceUtil.loadId(), PreferenceUtil.getPassword(), 9116);
    }

    @Override
    public void callLoginSnsAPI() {
        memberRepository.callLoginSns(PreferenceUtil.getLoginInfo(), PreferenceUtil.getSnsId(), 9117);
    }

    @Override
    public void callSaveTokenAPI() {
        // This request is sent without a task id, unlike the others; the push setting becomes "Y"
        // when on and "N" when off.
        memberRepository.callSaveToken(PreferenceUtil.getSetPush() ? "Y" : "N");
    }

    /**
     * The config call answers with no payload, so its success is the call going through.
     */
    @Override
    public void onSuccess(Object data, int taskId) {
        // 9115 is handled before answer() because its outcome does not depend on data.
        if (taskId == 9115) {
            joinView.completeConfig(true);
        } else {
            answer(taskId, data);
        }
    }

    @Override
    public void onFailed(int taskId) {
        if (taskId == 9115) {
            joinView.completeConfig(false);
        } else {
            // Failures use the same switch with null data, so a failed request's answer is built
            // from null.
            answer(taskId, null);
        }
    }

    @Override
    public void onCancel(int taskId) {
    }

    /**
     * Maps a task id to its view callback; ids that are not listed, such as 9115, produce no
     * callback. ok is computed once before the switch, even for the login ids that do not use it.
     */
    private void answer(int taskId, Object data) {
        boolean ok = MemberRepository.isOk(data);
        switch (taskId) {
            case 9111:
                joinView.completeCheckEmail(ok);
                break;
            case 9112:
                joinView.completeCheckNickname(ok);
                break;
            case 9113:
                joinView.completeJoinMember(ok);
                break;
            case 9114:
                joinView.completeJoinMemberSns(ok);
                break;
            case 9116:
                // The login ids get the array from loginResult instead of the ok flag.
                joinView.completeLogin(MemberRepository.loginResult(data));
                break;
            case 9117:
                joinView.completeLoginSns(MemberRepository.loginResult(data));
                break;
        }
    }
}
