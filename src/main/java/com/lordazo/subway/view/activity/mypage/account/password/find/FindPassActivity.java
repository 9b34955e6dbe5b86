/*
 * Screen where the user enters an email address to request password recovery through
 * FindPassPresenter. The OK handler checks the address before calling the presenter. The presenter
 * answers through completeFindPass, which closes the screen on success.
 */
package com.lordazo.subway.view.activity.mypage.account.password.find;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordazo.subway.R;
import com.lordazo.subway.util.MyToast;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.view.custom.ClearEditText;

/**
 * 비밀번호 찾기
 */
public class FindPassActivity extends Activity implements FindPassContract.View {

    @BindView(R.id.et_email)
    ClearEditText etEmail;

    private FindPassPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_find_pass);
        ButterKnife.bind(this);

        presenter = new FindPassPresenter(this);
        presenter.onStartPresenter();
    }

    @Override
    public void initView() {
    }

    @OnClick(R.id.btn_close)
    @Override
    public void onClickClose() {
        finish();
    }

    @OnClick(R.id.btn_ok)
    @Override
    public void onClickOk() {
        String email = etEmail.getText();

        // The address must pass Utils.isValidEmail and have at least 2 characters. Either failure
        // shows the same prompt and sends nothing.
        if (!Utils.isValidEmail(email) || email.length() < 2){
            MyToast.showShort(this, getString(R.string.enter_email));
            return;
        }

        presenter.callFindPassAPI(email);
    }

    @Override
    public void completeFindPass(boolean success) {
        // Only success closes the screen. Failure shows a fixed toast and leaves the entered email
        // in place for another attempt.
        if (success) {
            MyToast.showShort(this, getString(R.string.notice_email));
            finish();
        } else {
            MyToast.showShort(this, "fail");
        }
    }

    @Override
    public Context getActivityContext() {
        return this;
    }
}
