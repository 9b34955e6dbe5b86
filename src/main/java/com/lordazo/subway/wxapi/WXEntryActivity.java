/*
 * Handles e-mail login. onClickLogin checks the two fields and sends them through
 * MemberRepository.callLogin, and the answer arrives in onSuccess. On a "200" code, onSuccess
 * fills the StaticValue session fields from loginResult, stores the login preferences, sends the
 * push token and closes with a result code. Any other code shows the header's message, or a
 * generic one, in the alarm line; a failed call shows the API error there. Join, password finding
 * and closing open or leave screens, and all five SNS buttons end in snsLogin.
 */
package com.lordazo.subway.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.repository.mypage.member.MemberRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.util.MyToast;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.view.activity.mypage.account.password.find.FindPassActivity;
import com.lordazo.subway.view.activity.terms.TermsActivity;
import com.lordazo.subway.view.custom.ClearEditText;

import org.json.JSONObject;

/**
 * The login screen (e-mail and password; the SNS buttons need their platforms' sign-in, which this
 * build does not have). A login returns the caller's "requestCode" extra as the result code, or
 * RESULT_OK when there is none; closing returns RESULT_CANCELED.
 */
public class WXEntryActivity extends Activity implements CommonNetworkCallback {

    /**
     * These fields are bound by ButterKnife.bind in onCreate and are null before it runs.
     */
    @BindView(R.id.ll_sns)
    LinearLayout llSns;
    @BindView(R.id.et_email)
    ClearEditText etEmail;
    @BindView(R.id.et_password)
    ClearEditText etPassword;
    @BindView(R.id.tv_alarm)
    TextView tvAlarm;
    @BindView(R.id.cb_auto_login)
    CheckBox cbAutoLogin;
    @BindView(R.id.cb_save_id)
    CheckBox cbSaveId;
    @BindView(R.id.icon_qq)
    Button btnQQ;
    @BindView(R.id.icon_twitter)
    Button btnTwiter;
    @BindView(R.id.icon_weibo)
    Button btnWeibo;
    @BindView(R.id.icon_facebook)
    Button btnFacebook;
    @BindView(R.id.icon_wechat)
    Button btnWechat;

    private MemberRepository memberRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, since the bindings look up the views of that layout.
        ButterKnife.bind(this);

        memberRepository = new MemberRepository(this);
        memberRepository.setCallback(this);

        etEmail.setHint(R.string.email);
        etEmail.setPassword(false);
        etPassword.setHint(R.string.password);
        etPassword.setPassword(true);
        // The checkboxes start from the stored choices, and the saved id is filled in only when
        // the member chose to keep it.
        cbSaveId.setChecked(PreferenceUtil.willSaveId());
        cbAutoLogin.setChecked(PreferenceUtil.isAutoLogin());
        if (PreferenceUtil.willSaveId()) {
            etEmail.setText(PreferenceUtil.loadId());
        }
        // The alarm line stays hidden until showAlarm has a message.
        tvAlarm.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_login)
    public void onClickLogin() {
        // Validation stops at the first problem: a bad e-mail is reported before an empty
        // password, and neither case sends a request.
        if (!Utils.isValidEmail(etEmail.getText())) {
            showAlarm(getString(R.string.error_input_email));
        } else if (etPassword.getText().length() == 0) {
            showAlarm(getString(R.string.error_password));
        } else {
            memberRepository.callLogin(etEmail.getText(), etPassword.getText(), 9301);
        }
    }

    @Override
    public void onSuccess(Object data, int taskId) {
        // loginResult gives an array read as: index 0 the code, then auth key, nickname,
        // thumbnail, profile and member id at 1 to 5.
        String[] result = MemberRepository.loginResult(data);
        if (!result[0].equals("200")) {
            // The message comes from the raw answer's header, so data is cast to JSONObject here.
            // A missing header or msg gives an empty text, which falls back to the generic failure
            // string.
            JSONObject header = ((JSONObject) data).optJSONObject("header");
            String msg = header == null ? "" : header.optString("msg");
            showAlarm(msg.length() > 0 ? msg : getString(R.string.login_fail));
            return;
        }
        StaticValue.user_authkey = result[1];
        StaticValue.user_nickname = result[2];
        StaticValue.user_thumbnail = result[3];
        StaticValue.user_profile = result[4];
        StaticValue.user_memberId = result[5];
        // These flags mark the session as logged in by e-mail.
        StaticValue.connectByEmail = true;
        StaticValue.isLogin = true;
        StaticValue.changeLogin = true;

        // The id stays in the preferences for the next login; the password is kept in memory only.
        PreferenceUtil.saveID(etEmail.getText());
        PreferenceUtil.savePassword(etPassword.getText());
        PreferenceUtil.saveLoginInfo("");
        // The save-id and auto-login choices are stored only after a successful login, so a failed
        // attempt leaves the earlier choices as they were.
        PreferenceUtil.saveWillSaveId(cbSaveId.isChecked());
        PreferenceUtil.saveAutoLogin(cbAutoLogin.isChecked());
        // The token call carries "Y" or "N" from the member's push setting.
        memberRepository.callSaveToken(PreferenceUtil.getSetPush() ? "Y" : "N");

        setResult(getIntent().getIntExtra("requestCode", RESULT_OK));
        finish();
    }

    @Override
    public void onFailed(int taskId) {
        // Every failed call, whatever its task id, shows the API error in the alarm line.
        showAlarm(getString(R.string.api_error));
    }

    @Override
    public void onCancel(int taskId) {
    }

    private void showAlarm(String text) {
        tvAlarm.setText(text);
        tvAlarm.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_join)
    public void onClickJoin() {
        startActivity(new Intent(this, TermsActivity.class));
        // Finishing here means leaving the terms screen does not return to this login.
        finish();
    }

    @OnClick(R.id.btn_find_pass)
    public void onClickFindPassword() {
        // This one does not finish, so the login screen is still there after the password screen
        // closes.
        startActivity(new Intent(this, FindPassActivity.class));
    }

    @OnClick(R.id.btn_close)
    public void onClickClose() {
        finish();
    }

    /**
     * Each of the five SNS buttons goes to snsLogin and only shows its toast.
     */
    @OnClick(R.id.icon_qq)
    public void onClickQQLogin() {
        snsLogin();
    }

    @OnClick(R.id.icon_twitter)
    public void onClickTwitterLogin() {
        snsLogin();
    }

    @OnClick(R.id.icon_weibo)
    public void onClickWeiboLogin() {
        snsLogin();
    }

    @OnClick(R.id.icon_facebook)
    public void onClickFacebookLogin() {
        snsLogin();
    }

    @OnClick(R.id.icon_wechat)
    public void onClickWechatLogin() {
        snsLogin();
    }

    /**
     * Stand-in for the SNS platforms' sign-in, which is not part of this build: it says so.
     */
    private void snsLogin() {
        MyToast.showShort(this, getString(R.string.sns_login_unavailable));
    }
}
