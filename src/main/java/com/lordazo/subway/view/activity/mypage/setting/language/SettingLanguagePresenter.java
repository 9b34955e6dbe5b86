/*
 * callChangeLanguageAPI is the only entry, and it needs onStartPresenter to have created the
 * repository first. No callback is registered, so neither success nor failure of the server call
 * reaches the view.
 */
package com.lordazo.subway.view.activity.mypage.setting.language;

import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.repository.mypage.member.MemberRepository;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;

/**
 * Applies a language change: the app-wide language, the stored one and the locale, then the
 * server's copy (sent without waiting for its answer).
 */
public class SettingLanguagePresenter implements SettingLanguageContract.Presenter {

    private SettingLanguageContract.View languageView;
    private MemberRepository memberRepository;

    public SettingLanguagePresenter(SettingLanguageContract.View view) {
        this.languageView = view;
    }

    @Override
    public void onStartPresenter() {
        memberRepository = new MemberRepository(languageView.getActivityContext());
    }

    @Override
    public void callChangeLanguageAPI(int language) {
        StaticValue.language = language;
        PreferenceUtil.saveLanguage(language);
        // The locale goes to the application context, not the activity. Nothing here calls
        // refreshLanguageView or onMoveMain, so updating the screen's own texts is left to the
        // view.
        Utils.setLanguageConfigure(languageView.getActivityContext().getApplicationContext(), language);
        memberRepository.callSaveLanguage();
    }
}
