/*
 * Drives the sign-up screen for either an email account or a social-login account, chosen by
 * whether an "id" extra arrived in the launching intent. Editing a field clears its pass flag.
 * Only a successful nickname or email duplicate check sets that flag again, and join refuses to
 * submit until those flags and the local input checks pass. After the presenter reports a
 * successful join, the activity saves login data to preferences and requests config keyed by the
 * network country code. It then logs in by the route that the stored login info selects, copies
 * the returned user fields into StaticValue and opens MyPageActivity.
 */
package com.lordazo.subway.view.activity.mypage.account.join;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.util.FilterUtils;
import com.lordazo.subway.util.MyToast;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.view.activity.mypage.MyPageActivity;
import com.lordazo.subway.view.activity.terms.TermsActivity;
import com.lordazo.subway.view.custom.ClearEditText;

public class JoinActivity extends Activity implements JoinContract.View {

    private JoinPresenter presenter;

    @BindView(R.id.ll_email)
    LinearLayout emailParentView;
    @BindView(R.id.et_nickname)
    ClearEditText etNickname;
    @BindView(R.id.et_email)
    ClearEditText etEmail;
    @BindView(R.id.et_password)
    ClearEditText etPassword;
    @BindView(R.id.et_password_again)
    ClearEditText etPasswordAgain;
    @BindView(R.id.btn_close)
    Button btnClose;
    @BindView(R.id.btn_check_nickname)
    Button btnCheckNickname;
    @BindView(R.id.btn_check_email)
    Button btnCheckEmail;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_sign_up)
    Button btnSignUp;

    @BindView(R.id.webview)
    WebView webView;

    /**
     * Only completeCheckNickname and completeCheckEmail set these, on a positive result, and every
     * edit of the matching field clears them. A value that was checked and then changed must be
     * checked again before join accepts it.
     */
    private boolean passNickName;
    private boolean passEmail;
    /**
     * True when the intent carried an "id" extra. It hides the email and password inputs and
     * routes join to the SNS API.
     */
    private boolean isSns;

    String id;
    String sns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join);
        ButterKnife.bind(this);

        // The presenter is created and started before the intent extras are read. initView runs
        // last because it derives isSns from id.
        presenter = new JoinPresenter(this);
        presenter.onStartPresenter();

        sns = getIntent().getStringExtra("sns");
        id = getIntent().getStringExtra("id");

        initView();
    }

    @Override
    public void checkEmail() {

        if (!Utils.isValidEmail(etEmail.getText().toString())) {
            MyToast.showShort(JoinActivity.this, getString(R.string.error_input_email));
        } else {
            presenter.callCheckEmailAPI(etEmail.getText().toString());
        }
    }

    @Override
    public void initConfig() {

        // The network operator string begins with the mobile country code, and only its first
        // three characters are sent. For example, "31026" gives "310". A string of three
        // characters or fewer, including exactly three, sends an empty code.
        String networkOperator = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();

        String mcc = "";

        if (networkOperator.length() > 3) {
            mcc = networkOperator.substring(0, 3);
        }
        presenter.callConfigAPI(mcc);
    }

    @Override
    public void connectUser (String[] result,  WebView wv) {
        // Expects result to hold at least six entries. Index 0 is the status the callers already
        // checked, and indexes 1 to 5 become the auth key, nickname, thumbnail, profile and member
        // id in StaticValue before callSaveTokenAPI runs.
        StaticValue.user_authkey    = result[1];
        StaticValue.user_nickname   = result[2];
        StaticValue.user_thumbnail  = result[3];
        StaticValue.user_profile    = result[4];
        StaticValue.user_memberId   = result[5];

        presenter.callSaveTokenAPI();

        Intent intent = new Intent(this, MyPageActivity.class);
        intent.putExtra("isJoinComplete", true);
        // SINGLE_TOP reuses a MyPageActivity already at the top of the task instead of stacking a
        // second one. finish removes the join screen so back does not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.btn_check_email)
    @Override
    public void onClickCheckEmail() {
        // Requires at least two characters before the format check in checkEmail. Shorter input
        // only shows a toast and makes no API call.
        if (etEmail.getText().length() >= 2) {
            checkEmail();
        } else {
            MyToast.showShort(JoinActivity.this, getString(R.string.error_password));
        }

    }

    @OnClick(R.id.btn_check_nickname)
    @Override
    public void onClickCheckNickname() {

        // Nicknames shorter than two characters are rejected here without calling the duplicate
        // check API.
        if (etNickname.getText().length() >= 2) {
            checkNickname();
        } else {
            MyToast.showShort(JoinActivity.this, getString(R.string.nickname_is_duplicate_not));
        }

    }

    @OnClick(R.id.btn_cancel)
    @Override
    public void onClickCancel() {
        // Unlike onClickClose, cancelling opens the terms screen before closing this one.
        startActivity(new Intent(JoinActivity.this, TermsActivity.class));
        finish();
    }

    @OnClick(R.id.btn_sign_up)
    @Override
    public void onClickSignUp() {
        join(isSns);
    }

    @Override
    public void initView() {

        // isSns is recomputed from id here, so initView must run after onCreate reads id.
        if (id == null) {
            isSns = false;
        } else {
            isSns = true;
        }

        etNickname.setHint(R.string.nickname);
        etEmail.setHint(R.string.email);
        etEmail.setPassword(false);
        etPassword.setHint(R.string.password);
        etPassword.setPassword(true);
        etPasswordAgain.setHint(R.string.hint_password_again);
        etPasswordAgain.setPassword(true);

        // Both password fields get the same two FilterUtils filters, so their input is restricted
        // alike before join compares them.
        etPassword.setFilters(new InputFilter[]{FilterUtils.getAlphaNumFilter(), FilterUtils.getEmojiFilter()});
        etPasswordAgain.setFilters(new InputFilter[]{FilterUtils.getAlphaNumFilter(), FilterUtils.getEmojiFilter()});

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any change invalidates the earlier duplicate check, and afterTextChanged resets
                // the check button to its off background.
                passEmail = false;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                btnCheckEmail.setBackgroundResource(R.drawable.duplicate_bg_off);
            }
        });

        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                passNickName = false;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                btnCheckNickname.setBackgroundResource(R.drawable.duplicate_bg_off);

                // The toast fires on every edit while the text is ten or more characters long.
                // Nothing is cut here.
                if (editable.length() >= 10) {
                    MyToast.showShort(JoinActivity.this, getString(R.string.nickname_is_duplicate_not));
                }

            }
        });

        // In SNS mode the email row and both password fields are hidden, and the password length
        // watcher is never attached.
        if (isSns) {
            emailParentView.setVisibility(View.GONE);
            etPassword.setVisibility(View.GONE);
            etPasswordAgain.setVisibility(View.GONE);
        } else {
            emailParentView.setVisibility(View.VISIBLE);
            etPassword.setVisibility(View.VISIBLE);
            etPasswordAgain.setVisibility(View.VISIBLE);

            etPassword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Only warns at sixteen or more characters and keeps the entry.
                    // passwordValidate in join makes the final decision.
                    if (editable.length() >= 16) {
                        MyToast.showShort(JoinActivity.this, getString(R.string.error_password));
                    }
                }
            });
        }
    }

    @OnClick(R.id.btn_close)
    @Override
    public void onClickClose() {
        finish();
    }

    @Override
    public void checkNickname() {
        presenter.callCheckNicknameAPI(etNickname.getText().toString());
    }


    @Override
    public void completeCheckEmail(boolean result) {

        // Only a positive result sets passEmail. A negative one leaves it as the text watcher last
        // set it, which is false after any edit.
        if (result) {
            passEmail = true;
            btnCheckEmail.setBackgroundResource(R.drawable.duplicate_bg_on);
            MyToast.showShort(JoinActivity.this, getString(R.string.available_email));
        } else {
            btnCheckEmail.setBackgroundResource(R.drawable.duplicate_bg_off);
            MyToast.showShort(JoinActivity.this, getString(R.string.duplicate_email));
        }
    }


    @Override
    public void completeCheckNickname(boolean result) {
        if (result) {
            passNickName = true;
            btnCheckNickname.setBackgroundResource(R.drawable.duplicate_bg_on);
            MyToast.showShort(JoinActivity.this, getString(R.string.available_nickname));
        } else {
            btnCheckNickname.setBackgroundResource(R.drawable.duplicate_bg_off);
            MyToast.showShort(JoinActivity.this, getString(R.string.duplicate_nickname));
        }
    }

    @Override
    public void join(boolean isSns) {
        // The nickname must pass its duplicate check in both modes. Email sign-up then checks, in
        // order, the email format, the email duplicate check, the password rule and the
        // confirmation match, stopping with a toast at the first failure.
        if (!passNickName) {
            MyToast.showShort(this, getString(R.string.nickname_is_duplicate_not));
            return;
        }

        if (!isSns) {

            if (!Utils.isValidEmail(etEmail.getText().toString())) {
                MyToast.showShort(JoinActivity.this, getString(R.string.error_input_email));
                return;
            }

            if (!passEmail) {
                MyToast.showShort(this, getString(R.string.email_is_duplicate_not));
                return;
            }

            if (!Utils.passwordValidate(etPassword.getText().toString())) {
                MyToast.showShort(this, getString(R.string.error_password));
                return;
            }

            // The confirmation must match the password exactly as text, case included.
            if (!etPassword.getText().toString().equals(etPasswordAgain.getText().toString())) {
                MyToast.showShort(JoinActivity.this, getString(R.string.incorrect_again_password));
                return;
            }

        }

        // SNS sign-up sends only the nickname with the sns and id extras. Email sign-up sends
        // email, both password entries and nickname.
        if (isSns) {
            presenter.callJoinMemberSnsAPI(etNickname.getText().toString(), sns, id);
        } else {
            presenter.callJoinMemberAPI(etEmail.getText().toString(), etPassword.getText().toString(), etPasswordAgain.getText().toString(), etNickname.getText().toString());
        }
    }

    @Override
    public void completeJoinMemberSns(boolean result) {

        if (result) {
            MyToast.showShort(JoinActivity.this,getString(R.string.success));
            // The SNS type stored here as login info is what completeConfig later reads to choose
            // SNS login.
            PreferenceUtil.saveLoginInfo(sns);
            PreferenceUtil.saveSnsId(id);

            initConfig();

        } else {
            MyToast.showShort(JoinActivity.this,"fail:");
        }
    }

    @Override
    public void completeJoinMember(boolean result) {
        if (result) {
            // Credentials are saved before initConfig starts the config and login chain. This path
            // writes no login info, so completeConfig takes the email login branch unless an SNS
            // type is already stored.
            PreferenceUtil.saveID(etEmail.getText().toString());
            PreferenceUtil.savePassword(etPassword.getText().toString());
            initConfig();
        } else {
            MyToast.showShort(JoinActivity.this,"fail : ");
        }
    }

    @Override
    public void completeConfig(boolean result) {
        LogUtil.d("");
        // An empty stored login info selects email login and anything else selects SNS login. The
        // result flag is not consulted.
        if (PreferenceUtil.getLoginInfo().length() == 0) {
            presenter.callLoginAPI();
        } else {
            presenter.callLoginSnsAPI();
        }
    }

    @Override
    public void completeLogin(String[] result) {

        // Only a "200" status proceeds. Any other status leaves the user on this screen with no
        // message.
        if (result[0].equals("200")) {
            StaticValue.connectByEmail = true;
            StaticValue.isLogin = true;
            connectUser(result, webView);
        }
    }


    @Override
    public void completeLoginSns(String[] result) {
        LogUtil.d("");
        // Unlike completeLogin, this path does not set connectByEmail. It only marks the user as
        // logged in before connecting.
        if (result[0].equals("200")) {

            StaticValue.isLogin = true;

            connectUser(result, webView);
        }
    }

    @Override
    public Context getActivityContext() {
        // Gives the presenter a Context through the view contract.
        return this;
    }

}
