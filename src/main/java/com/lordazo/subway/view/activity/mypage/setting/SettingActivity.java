/*
 * Runs the settings screen. In onCreate it binds the views, creates the presenter and fills the
 * version label and the two switches from stored preferences, then answers taps by opening other
 * screens, sharing an invite link, or calling presenter APIs when the network is up. The two
 * switches are linked: turning ingtalk on also turns push on, and turning push off also turns
 * ingtalk off. Each linked change comes back through onClickPushSetting, while isFirst mutes the
 * callbacks fired during initView.
 */
package com.lordazo.subway.view.activity.mypage.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.view.activity.mypage.setting.language.SettingLanguageActivity;
import com.lordazo.subway.view.activity.mypage.setting.provision.ProvisionActivity;
import com.lordazo.subway.view.activity.webview.InsideWebViewActivity;

/**
 * 설정 화면
 *
 */
public class SettingActivity extends Activity implements SettingContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_info_version)
    TextView tvVersion;
    @BindView(R.id.ll_select_language)
    LinearLayout llSelectLanguage;
    @BindView(R.id.ll_select_help)
    LinearLayout llSelectHelp;
    @BindView(R.id.ll_select_share)
    LinearLayout llSelectShare;
    @BindView(R.id.ll_terms_conditions)
    LinearLayout llTermsConditions;
    @BindView(R.id.ll_terms_pickup)
    LinearLayout llTermsPickup;
    @BindView(R.id.ll_personal_policy)
    LinearLayout llPersonalPolicy;


    @BindView(R.id.switch_ingtalk)
    Switch ingTalkSwitch;

    @BindView(R.id.switch_push)
    Switch pushSwitch;

    private SettingPresenter presenter;
    /**
     * Stays true until initView ends. While true, onClickPushSetting returns at once, so the
     * setChecked calls that load stored values never reach the presenter.
     */
    private boolean isFirst = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must run before initView reads the bound fields. It also attaches the click and
        // checked-change listeners through SettingActivity_ViewBinding.
        ButterKnife.bind(this);
        presenter = new SettingPresenter(this);
        presenter.onStartPresenter();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the screen on return whenever the stored location no longer equals
        // StaticValue.location.
        if (!PreferenceUtil.getLocation().equals(StaticValue.location)) {
            finish();
        }

    }

    @Override
    public void initView() {
        tvTitle.setText(getString(R.string.setting));
        tvVersion.setText(getResources().getString(R.string.now_app_version) + " Vers. " + Utils.getVersionName());
        ingTalkSwitch.setChecked(PreferenceUtil.getIngPush());
        pushSwitch.setChecked(PreferenceUtil.getSetPush());
        // Logs a view event whose last value, "on" or "off", comes from the stored push setting.
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "settings", "push", PreferenceUtil.getSetPush() ? "on" : "off"));
        isFirst = false;
    }

    @OnCheckedChanged({R.id.switch_push, R.id.switch_ingtalk})
    @Override
    public void onClickPushSetting(CompoundButton compoundButton, boolean isChecked) {

        // initView에서 초기값을 설정할 때 호출되는 것은 무시
        if (isFirst) {
            return;
        }

        switch (compoundButton.getId()) {
            case R.id.switch_ingtalk:
                if (isChecked) {
                    // Offline, no API call is made, but the switch still shows its new state.
                    if (NetworkUtil.IsAliveNetwork(this)) {
                        presenter.callIngtalkPushAPI(true);
                    }
                    // This setChecked fires onClickPushSetting again through the switch_push
                    // branch. That call runs callSaveTokenAPI("Y") when the network is up.
                    if (!pushSwitch.isChecked()) {
                        pushSwitch.setChecked(true);
                    }

                } else {
                    // Sends "off" only if the stored ingtalk flag is still on and the network is
                    // up.
                    if (PreferenceUtil.getIngPush() && NetworkUtil.IsAliveNetwork(this)) {
                        presenter.callIngtalkPushAPI(false);
                    }
                }

                break;
            case R.id.switch_push:
                if (isChecked) {

                    if (NetworkUtil.IsAliveNetwork(this)) {
                        presenter.callSaveTokenAPI("Y");
                    }

                } else {
                    // Sends "N" only if the stored push flag is still on and the network is up.
                    if (PreferenceUtil.getSetPush() && NetworkUtil.IsAliveNetwork(this)) {
                        presenter.callSaveTokenAPI("N");
                    }
                    // Push off forces ingtalk off. That re-enters the switch_ingtalk branch with
                    // false, which calls callIngtalkPushAPI(false) if getIngPush() is true and the
                    // network is up.
                    if (ingTalkSwitch.isChecked()) {
                        ingTalkSwitch.setChecked(false);
                    }
                }
                break;
        }
    }

    @OnClick(R.id.ll_select_share)
    @Override
    public void onClickShare() {
        FlurryAgent.logEvent("마이페이지_설정_앱공유");
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "settings_share_app"));
        if (NetworkUtil.IsAliveNetwork(this)) {

            // Chooses the viewType from StaticValue.language: 1 gives "orig", 2 gives "jap", and
            // both 3 and 4 give "eng". Any other value keeps "simp"; for example, language 0
            // shares viewType=simp.
            String shareUrl = "simp";
            if (StaticValue.language == 1) {
                shareUrl = "orig";
            } else if (StaticValue.language == 2) {
                shareUrl = "jap";
            } else if (StaticValue.language == 3) {
                shareUrl = "eng";
            } else if (StaticValue.language == 4) {
                shareUrl = "eng";
            }
            // The shared text is the invite message, a newline, then the URL with seq=1 and the
            // chosen viewType.
            Utils.share(getActivityContext(), getResources().getString(R.string.han_invite_msg) + "\n" + "http://www.metro-guide.example/mobile/rcmpApp/content" + "?seq=1&viewType=" + shareUrl);
        }
    }

    @OnClick(R.id.ll_select_help)
    @Override
    public void onClickHelp() {
        FlurryAgent.logEvent("마이페이지_설정_공지사항");
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "settings_notice"));
        Intent i = new Intent(SettingActivity.this, InsideWebViewActivity.class);
        // Opens the in-app web view with the URL from NetworkUtil, and sets "bbs" to true for that
        // page.
        i.putExtra("link_url", NetworkUtil.getHanquoIngUrl(this));
        i.putExtra("bbs", true);
        startActivity(i);
    }

    @OnClick(R.id.ll_select_language)
    @Override
    public void onClickSelectLanguage() {
        FlurryAgent.logEvent("마이페이지_설정_언어설정");
        Intent i = new Intent(SettingActivity.this, SettingLanguageActivity.class);
        startActivity(i);
    }

    @OnClick(R.id.btn_back)
    @Override
    public void onClickClose() {
        finish();
    }

    @OnClick(R.id.ll_terms_conditions)
    @Override
    public void onClickTerms() {
        Intent i = new Intent(SettingActivity.this, ProvisionActivity.class);
        // ProvisionActivity picks its document from "term": this row passes 0, onClickPersonal
        // passes 1 and onClickAirportPickup passes 2.
        i.putExtra("term", 0);
        startActivity(i);
    }

    @OnClick(R.id.ll_terms_pickup)
    @Override
    public void onClickAirportPickup() {
        Intent i = new Intent(SettingActivity.this, ProvisionActivity.class);
        i.putExtra("term", 2);
        startActivity(i);
    }

    @OnClick(R.id.ll_personal_policy)
    @Override
    public void onClickPersonal() {
        Intent i = new Intent(SettingActivity.this, ProvisionActivity.class);
        i.putExtra("term", 1);
        startActivity(i);
    }

    @Override
    public Context getActivityContext() {
        // Returns this activity as the Context used by Utils.share and by the SettingContract.View
        // contract.
        return this;
    }
}
