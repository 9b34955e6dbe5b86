package com.lordazo.subway.view.activity.mypage.setting.language;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.view.activity.TabActivity;
import com.lordazo.subway.view.activity.subwayline.SubwayLineActivity;

import java.util.List;

/**
 * Screen for choosing the app language. A choice is held only in tmpLanguage until close, where it
 * is compared with StaticValue.language to decide whether anything changed.
 */
public class SettingLanguageActivity extends Activity implements SettingLanguageContract.View {
    /**
     * The order of these ids is the index order used by refreshLanguageView, so it must stay in
     * step with the values 0 to 4 set in onClickLanguage.
     */
    @BindViews({R.id.ll_selectlang_simp, R.id.ll_selectlang_orig, R.id.ll_selectlang_jap, R.id.ll_selectlang_eng, R.id.ll_selectlang_mel})
    List<LinearLayout> llLanguageViews;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    private SettingLanguagePresenter presenter;

    /**
     * Pending selection, 0 to 4; starts from the current language in onCreate.
     */
    private int tmpLanguage = 0;

    /* Standard Android OnCreate Methods */

    /**
     * OnCreate 설정 변경언어에 이용할 레이아웃과 View binding를 설정한다.
     * 이어서 presenter와 View 초기화를 진행한다.
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sel_language);
        ButterKnife.bind(this);

        presenter = new SettingLanguagePresenter(this);
        presenter.onStartPresenter();

        // Copied after the presenter starts and before initView, so the first refresh highlights
        // the language already in use.
        tmpLanguage = StaticValue.language;

        initView();
    }

    /* Override Method of MVP view */

    /**
     * initView 설정변경 언어 정보를 표시한다.
     */
    @Override
    public void initView() {
        tvTitle.setText(R.string.st_setting_language);
        refreshLanguageView();

        /* TandD */
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "languages", "type", TandDUtils.getInstance().getLangCode()));
    }

    /* Keyboard Event Methods */

    /**
     * onBackPressed BACK버튼 이벤트를 수신하여 자동으로 onCLickClose 메서드를 호출한다.
     * @see #onClickClose()
     */
    @Override
    public void onBackPressed() {
        // The back key takes the same path as the back button, so a pending change is applied here
        // too.
        onClickClose();
    }

    /* Touch Event Methods */

    /**
     * onClickClose 뒤로가기 버튼 이벤트를 수신한다.
     * 언어가 변경되었으면 변경 API를 호출하고 Main화면을 새로 실행하며, 그렇지 않으면 액티비티를 종료한다.
     * @see #onMoveMain() 화면 이동을 위한 이벤트 메서드
     */
    @Override
    @OnClick(R.id.btn_back)
    public void onClickClose() {
        // Nothing changed means just closing; a change rebuilds the main screen.
        if (StaticValue.language != tmpLanguage) {
            // The change API and the event log run only with a network connection, but the main
            // screen is restarted either way.
            if (NetworkUtil.IsAliveNetwork(this)) {
                presenter.callChangeLanguageAPI(tmpLanguage);
                String language = "";
                if (tmpLanguage == 0) language = "간";
                else if (tmpLanguage == 1) language = "번";
                else if (tmpLanguage == 2) language = "영";
                else if (tmpLanguage == 3) language = "일";
                else if (tmpLanguage == 4) language = "영";
                FlurryAgent.logEvent("마이페이지_설정_언어설정_" + language);
            }
            // The old main activity, when the map was opened, is finished so its screens, built in
            // the old language, do not stay behind.
            if(TabActivity.mMainActivity != null && !TabActivity.mMainActivity.isDestroyed()) {
                TabActivity.mMainActivity.finish();
            }
            Intent intent = new Intent(this, SubwayLineActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Tells SubwayLineActivity it was started by a language change.
            intent.putExtra("changeLanguage", true);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * onClickLanguage 선택된 언어의 View id를 받아 tmpLanguage값을 변경한다.
     * @param view
     * @see #onClickClose()
     */
    @Override
    @OnClick({R.id.ll_selectlang_simp, R.id.ll_selectlang_orig, R.id.ll_selectlang_jap, R.id.ll_selectlang_eng, R.id.ll_selectlang_mel})
    public void onClickLanguage(View view) {
        switch (view.getId()) {
            case R.id.ll_selectlang_simp:       // 중국어 간체
                if (tmpLanguage != 0) tmpLanguage = 0;
                break;

            case R.id.ll_selectlang_orig:       // 중국어 번체
                if (tmpLanguage != 1) tmpLanguage = 1;
                break;

            case R.id.ll_selectlang_jap:        // 일본
                if (tmpLanguage != 2) tmpLanguage = 2;
                break;

            case R.id.ll_selectlang_eng:        // 영어
                if (tmpLanguage != 3) tmpLanguage = 3;
                break;

            case R.id.ll_selectlang_mel:
                if (tmpLanguage != 4) tmpLanguage = 4;
                break;
        }
        // Runs on every click, even when the same language is tapped again.
        refreshLanguageView();
    }

    /**
     * onMoveMain Main화면을 실행하고 현재 화면을 종료한다.
     * @see #onClickLanguage(View) 선택된 언어를 처리하는 이벤트 메서드
     */
    @Override
    public void onMoveMain() {
        Intent intent = new Intent(this, SubwayLineActivity.class);
        // 스택에서 대상 Activity 위에 있는 Activity들을 제거한다
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.finish();
    }

    /* Method of this class */

    /**
     * refreshLanguageView 현재 설정된 언어에 따라 View Section를 refresh한다.
     */
    @Override
    public void refreshLanguageView() {
        ButterKnife.apply(llLanguageViews, new ButterKnife.Setter<LinearLayout, Integer>() {
            @Override
            public void set(@NonNull LinearLayout view, Integer value, int index) {
                // Exactly one row is selected when tmpLanguage is 0 to 4; any other value selects
                // none. Example: tmpLanguage 2 selects only the third row, ll_selectlang_jap.
                view.setSelected(value == index);
            }
        }, tmpLanguage);
    }

    /**
     * getActivityContext Presenter에서 현재 Acticity의 context를 참조할 수 있도록 한다.
     * @return The activity context
     */
    @Override
    public Context getActivityContext() {
        return this;
    }
}
