/*
 * Shows a language picker whose five buttons each store a code from 0 to 4 in the shared
 * StaticValue.language, then leave for SubwayLineActivity. tmpLanguage is seeded from
 * StaticValue.language in onCreate and compared with it on each tap, so the presenter is asked to
 * save only when the choice changes. Every tap, changed or not, also sets StaticValue.isFirst,
 * persists it through PreferenceUtil, and replaces this screen.
 */
package com.lordazo.subway.view.activity.intro.language;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.view.activity.subwayline.SubwayLineActivity;

public class IntroLanguageActivity extends Activity implements IntroLanguageContract.View {
    private int tmpLanguage = 0;
    private IntroLanguagePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_language);

        // The portrait lock is attempted, but an IllegalStateException is only printed so that
        // screen setup carries on.
        try {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Binding must follow setContentView, because the button ids are looked up in the layout
        // just set.
        ButterKnife.bind(this);

        presenter = new IntroLanguagePresenter(this);
        presenter.onStartPresenter();

        // Seeding from the current language means a tap on the already chosen button leaves both
        // values equal and skips the save call.
        tmpLanguage = StaticValue.language;
    }

    @Override
    public void initView() {}

    @Override
    @OnClick({R.id.lang_sel_cn,
            R.id.lang_sel_tw,
            R.id.lang_sel_jp,
            R.id.lang_sel_en,
            R.id.lang_sel_mel})
    public void onClickSelectLanguage(View v) {
        // Each button id maps to a fixed code; for example, lang_sel_jp gives 2. Any other id
        // keeps the previous value.
        switch (v.getId()) {
            case R.id.lang_sel_cn:
                if (tmpLanguage != 0) tmpLanguage = 0;
                break;
            case R.id.lang_sel_tw:
                if (tmpLanguage != 1) tmpLanguage = 1;
                break;
            case R.id.lang_sel_jp:
                if (tmpLanguage != 2) tmpLanguage = 2;
                break;
            case R.id.lang_sel_en:
                if (tmpLanguage != 3) tmpLanguage = 3;
                break;
            case R.id.lang_sel_mel:
                if (tmpLanguage != 4) tmpLanguage = 4;
                break;
            default:
                break;
        }
        v.setBackgroundColor(Color.parseColor("#00a7b6"));

        // With language 3 and a tap on lang_sel_en, tmpLanguage stays 3, so no API call is made,
        // yet navigation below still happens.
        if (StaticValue.language != tmpLanguage) {
            StaticValue.language = tmpLanguage;
            presenter.callSaveSelLangAPI();
        }

        StaticValue.isFirst = true;
        PreferenceUtil.saveIsFirst();
        Intent intent = new Intent(IntroLanguageActivity.this, SubwayLineActivity.class);
        // CLEAR_TOP together with finish() keeps this picker out of the back stack after the
        // choice.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClickClose() {}

    @Override
    public Context getActivityContext() {
        return this;
    }
}
