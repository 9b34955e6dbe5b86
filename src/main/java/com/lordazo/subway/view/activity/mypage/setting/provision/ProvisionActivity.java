package com.lordazo.subway.view.activity.mypage.setting.provision;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordazo.subway.R;

/**
 * Shows one terms text, chosen by the int extra "term" and loaded through the presenter.
 */
public class ProvisionActivity extends Activity implements ProvisionContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.text)
    TextView tvProvision;

    private ProvisionPresenter presenter;
    private int type;

    /**
     * OnCreate 설정하고자 하는 Provision에 따라 해당하는 View를 binding하고 수행한다.
     * @param savedInstanceState saved InstanceState data
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        ButterKnife.bind(this);

        presenter = new ProvisionPresenter(this);
        presenter.onStartPresenter();

        if(getIntent() != null) {
            // A missing "term" extra gives 0, the terms of use.
            type = getIntent().getIntExtra("term", 0);
            presenter.callTermsAPI(type);
        }

        // Runs after type is read, so the title matches the requested text; with no intent, type
        // stays 0 and no text is requested.
        initView();
    }

    /**
     * initView Provision에 따라 title text를 변경한다.
     */
    @Override
    public void initView() {
        // Values other than 0, 1 and 2 fall back to the app name as title.
        if(type == 0) tvTitle.setText(R.string.terms_and_conditions_of_use);
        else if(type == 1) tvTitle.setText(R.string.personal_information_Policy);
        else if(type == 2) tvTitle.setText(R.string.terms_and_pickup_of_use);
        else tvTitle.setText(R.string.app_name);
    }

    /**
     * onClickClose
     * 뒤로가기 버튼에 대한 onClick 이벤트에 화면을 종료한다.
     */
    @Override
    @OnClick(R.id.btn_back)
    public void onClickClose() {
        finish();
    }

    /**
     * Provision text를 전송된 data로 변경한다.
     * @param content provision text content
     */
    @Override
    public void onSetProvisionText(String content) {
        // Replaces the whole text with the content the presenter delivers.
        tvProvision.setText(content);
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
