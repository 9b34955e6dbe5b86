/*
 * Screen that takes a new password twice and asks ChangePassPresenter to change it. The OK button
 * and the keyboard action on the second field both go through changePass, which checks the input
 * before calling the presenter. The presenter reports back through completeChangePass.
 */
package com.lordazo.subway.view.activity.mypage.account.password.change;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordazo.subway.R;
import com.lordazo.subway.util.MyToast;
import com.lordazo.subway.view.custom.ClearEditText;

public class ChangePassActivity extends Activity implements ChangePassContract.View {

    @BindView(R.id.et_password)
    ClearEditText etPassword;

    @BindView(R.id.et_password_again)
    ClearEditText etPasswordAgain;

    private ChangePassPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_change_pass);
        // Must run after setContentView so the bound fields exist before initView uses them.
        ButterKnife.bind(this);

        presenter = new ChangePassPresenter(this);
        presenter.onStartPresenter();

        initView();
    }

    @Override
    public void initView() {
        etPassword.setHint(R.string.password);
        etPassword.setPassword(true);

        etPasswordAgain.setHint(R.string.hint_password_again);
        etPasswordAgain.setPassword(true);
        // Any editor action on the confirmation field submits the form, whatever its action id.
        // Returning false leaves the event unhandled, so the keyboard's default behaviour still
        // runs.
        etPasswordAgain.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                changePass();
                return false;
            }
        });
    }

    @OnClick(R.id.btn_close)
    @Override
    public void onClickClose() {
        finish();
    }

    @OnClick(R.id.btn_ok)
    @Override
    public void onClickOk() {
        changePass();
    }

    @Override
    public void changePass() {
        String password;
        String passwordAgain;

        password = etPassword.getText();
        passwordAgain = etPasswordAgain.getText();

        // 8자리 이상
        if (password.length() < 8) {
            // Length is checked before the match, so a 7-character pair such as "abc1234" twice
            // stops here and is never compared.
            MyToast.showShort(this, getString(R.string.error_password));
            return;
        }

        // Only an exact, case-sensitive match reaches the presenter, which receives both copies.
        if (password.equals(passwordAgain)) {
            presenter.callChangePassAPI(password, passwordAgain);
        } else {
            MyToast.showShort(this, getString(R.string.incorrect_input_password));
        }
    }

    @Override
    public void completeChangePass(boolean success) {
        // On success the toast is shown and the screen closes. On failure the screen stays open so
        // the user can retry.
        if (success) {
            MyToast.showShort(this, getString(R.string.success));
            finish();
        } else {
            MyToast.showShort(this, getString(R.string.api_error));
        }
    }

    @Override
    public Context getActivityContext() {
        return this;
    }
}
