/*
 * Persists and applies the chosen language, then reports it to the server through
 * MemberRepository. onStartPresenter must run before callSaveSelLangAPI, because it creates the
 * repository.
 */
package com.lordazo.subway.view.activity.intro.language;

import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.repository.mypage.member.MemberRepository;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;

/**
 * Keeps the language picked on the first run (already set in StaticValue.language): stored, applied
 * to the locale and sent to the server without waiting for its answer.
 */
public class IntroLanguagePresenter implements IntroLanguageContract.Presenter {

    private IntroLanguageContract.View introView;
    private MemberRepository memberRepository;

    public IntroLanguagePresenter(IntroLanguageContract.View view) {
        this.introView = view;
    }

    @Override
    public void onStartPresenter() {
        // No callback is registered on this repository, so no answer comes back to this presenter.
        memberRepository = new MemberRepository(introView.getActivityContext());
    }

    @Override
    public void callSaveSelLangAPI() {
        // The value is read from StaticValue.language at call time, so the screen must set it
        // before calling; the locale is set through the application context, not the activity.
        PreferenceUtil.saveLanguage(StaticValue.language);
        Utils.setLanguageConfigure(introView.getActivityContext().getApplicationContext(), StaticValue.language);
        memberRepository.callSaveLanguage();
    }
}
