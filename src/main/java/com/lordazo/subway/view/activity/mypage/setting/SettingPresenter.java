/*
 * Each push call writes the new switch state through PreferenceUtil first and then calls
 * MemberRepository, which has no callback set. The stored state therefore stays as chosen whatever
 * the server answers.
 */
package com.lordazo.subway.view.activity.mypage.setting;

import com.lordazo.subway.model.repository.mypage.member.MemberRepository;
import com.lordazo.subway.util.data.PreferenceUtil;

/**
 * Keeps the push switches: each call stores the new state on the device, then tells the server
 * without waiting for its answer.
 */
public class SettingPresenter implements SettingContract.Presenter {

    private SettingContract.View settingView;
    private MemberRepository memberRepository;

    public SettingPresenter(SettingContract.View view) {
        this.settingView = view;
    }

    @Override
    public void onStartPresenter() {
        memberRepository = new MemberRepository(settingView.getActivityContext());
    }

    @Override
    public void callIngtalkPushAPI(boolean on) {
        PreferenceUtil.saveIngPush(on);
        memberRepository.callIngtalkPush(on);
    }

    @Override
    public void callSaveTokenAPI(String isUse) {
        // Only the exact string "Y" stores true; "N", "y" or null store false, while isUse itself
        // goes to the server unchanged.
        PreferenceUtil.saveSetPush("Y".equals(isUse));
        memberRepository.callSaveToken(isUse);
    }
}
