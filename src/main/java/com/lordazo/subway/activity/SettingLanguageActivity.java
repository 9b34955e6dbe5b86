/*
 * Lets the user pick one of four languages from radio-style rows. The choice is held in
 * tmpLanguage, which starts from SystemConst.language, and each click redraws the radio marks and
 * applies the locale at once through CommonUtil.setLanguageConfigure. Only finish commits the
 * change, and only if tmpLanguage differs from SystemConst.language: it raises the change flag,
 * saves the language, sends it to the server on a thread when online, and brings
 * SubwayLineActivity forward with CLEAR_TOP.
 */
package com.lordazo.subway.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.R;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.DataUtil;
import com.lordazo.subway.util.NetworkUtil;

import java.util.Locale;

public class SettingLanguageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgSimp;

    private ImageView imgOrig;

    private ImageView imgJap;

    private ImageView imgEng;

    // 0 = simplified Chinese, 1 = traditional Chinese, 2 = Japanese, 3 = English
    private int tmpLanguage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sel_language);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.view_back_title);

        // This copy is what finish compares against SystemConst.language to detect a change.
        tmpLanguage = SystemConst.language;

        init();
    }

    private void init() {

        Button imgBack = (Button) findViewById(R.id.btn_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.lang_title);
        imgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgSimp = (ImageView) findViewById(R.id.iv_selectlang_simp);
        imgOrig = (ImageView) findViewById(R.id.iv_selectlang_orig);
        imgJap = (ImageView) findViewById(R.id.iv_selectlang_jap);
        imgEng = (ImageView) findViewById(R.id.iv_selectlang_eng);

        LinearLayout llSimp = (LinearLayout) findViewById(R.id.ll_selectlang_simp);
        LinearLayout llOrig = (LinearLayout) findViewById(R.id.ll_selectlang_orig);
        LinearLayout llJap = (LinearLayout) findViewById(R.id.ll_selectlang_jap);
        LinearLayout llEng = (LinearLayout) findViewById(R.id.ll_selectlang_eng);

        llSimp.setOnClickListener(this);
        llOrig.setOnClickListener(this);
        llJap.setOnClickListener(this);
        llEng.setOnClickListener(this);

        // Marks the radio for the language currently in effect.
        selectLanguage(SystemConst.language);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_selectlang_simp:
                if (tmpLanguage != 0) {
                    tmpLanguage = 0;
                }
                break;
            case R.id.ll_selectlang_orig:
                if (tmpLanguage != 1) {
                    tmpLanguage = 1;
                }
                break;
            case R.id.ll_selectlang_eng:
                if (tmpLanguage != 3) {
                    tmpLanguage = 3;
                }
                break;
            case R.id.ll_selectlang_jap:
                if (tmpLanguage != 2) {
                    tmpLanguage = 2;
                }
                break;
        }
        // Runs after every click, even when the current language is tapped again. For example,
        // tapping the English row sets tmpLanguage to 3, marks imgEng and applies language 3.
        selectLanguage(tmpLanguage);

        CommonUtil.setLanguageConfigure(this, tmpLanguage);

    }

    /**
     * Resets all four marks and then checks the one for lang. Values outside 0–3 leave every mark
     * unchecked.
     */
    private void selectLanguage(int lang) {

        imgSimp.setImageResource(R.drawable.setting_radio_bt);
        imgOrig.setImageResource(R.drawable.setting_radio_bt);
        imgJap.setImageResource(R.drawable.setting_radio_bt);
        imgEng.setImageResource(R.drawable.setting_radio_bt);

        if (lang == 0) {
            imgSimp.setImageResource(R.drawable.setting_radio_bt_chckt);
        } else if (lang == 1) {
            imgOrig.setImageResource(R.drawable.setting_radio_bt_chckt);
        } else if (lang == 2) {
            imgJap.setImageResource(R.drawable.setting_radio_bt_chckt);
        } else if (lang == 3) {
            imgEng.setImageResource(R.drawable.setting_radio_bt_chckt);
        }
    }

    /**
     * Every exit path goes through finish, including the back button, so any way of leaving
     * commits the choice. Starting at 0 and picking 3 sets the flag, sets language to 3, saves it,
     * and opens SubwayLineActivity. An unchanged choice just closes the screen.
     */
    @Override
    public void finish() {
        if (SystemConst.language != tmpLanguage) {
            // SettingActivity reads this flag in its back button handler and in onActivityResult.
            SystemConst.isLanguageChange = true;
            SystemConst.language = tmpLanguage;
            DataUtil.saveLanguage(this, SystemConst.language);
            if (NetworkUtil.IsAliveNetwork(this)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        CommOpenAPI.getSaveSelLang(SettingLanguageActivity.this);
                    }
                }).start();
            }
            Intent intent = new Intent(SettingLanguageActivity.this, SubwayLineActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // Called in both branches, so this screen is removed even after SubwayLineActivity has
        // been started.
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Locale.getDefault().toString();
    }
}
