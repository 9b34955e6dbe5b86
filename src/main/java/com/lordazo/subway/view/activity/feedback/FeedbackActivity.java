/*
 * Lists feedback entries fetched through FeedbackPresenter and opens FeedbackInputActivity to
 * write a new one. onCreate starts the presenter, builds the RecyclerView and its adapter in
 * initView, and only then asks for the list, which the presenter delivers back through
 * refreshFeedbackList. When the input screen returns the result code REQUEST_CODE, the list is
 * requested again.
 */
package com.lordazo.subway.view.activity.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.lordazo.subway.R;
import com.lordazo.subway.model.dto.setting.FaqDTO;
import com.lordazo.subway.view.activity.feedback.input.FeedbackInputActivity;
import com.lordazo.subway.view.adapter.feedback.FeedbackRecyclerAdapter;

import java.util.ArrayList;

public class FeedbackActivity extends Activity implements FeedbackContract.View {

    @BindView(R.id.rc_feedback_list)
    RecyclerView feedbackListView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Serves both as the request code for the input screen and as the result code that
     * FeedbackInputActivity sets after a successful send.
     */
    public static final int REQUEST_CODE = 1001;

    private FeedbackPresenter presenter;
    private FeedbackRecyclerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);

        // initialize presenter
        presenter = new FeedbackPresenter(this);
        // initView has to run before callFeedListAPI, because refreshFeedbackList writes into the
        // adapter that initView creates.
        presenter.onStartPresenter();

        // initialize view
        initView();

        // call feed list api
        presenter.callFeedListAPI();
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.setting_faq);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        feedbackListView.setLayoutManager(layoutManager);
        adapter = new FeedbackRecyclerAdapter();
        feedbackListView.setAdapter(adapter);
    }

    @OnClick(R.id.btn_back)
    @Override
    public void onClickClose() {
        finish();
    }

    @OnClick(R.id.btn_input_feedback)
    @Override
    public void onClickInputFeedback() {
        FlurryAgent.logEvent("마이페이지_문의_문의하기");
        Intent mIntent = new Intent(this, FeedbackInputActivity.class);
        startActivityForResult(mIntent, REQUEST_CODE);
    }

    @Override
    public void refreshFeedbackList(ArrayList<FaqDTO> mList) {
        // An empty list hides the RecyclerView and leaves the adapter holding whatever it showed
        // before.
        if (mList.size() > 0) {
            feedbackListView.setVisibility(View.VISIBLE);
            adapter.setFeedList(mList);
            adapter.notifyDataSetChanged();
        } else {
            feedbackListView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks resultCode rather than requestCode: the input screen sets REQUEST_CODE only after
        // a successful send and finishes without a result otherwise, so a cancelled or failed send
        // does not reload.
        if (resultCode == REQUEST_CODE) {
            presenter.callFeedListAPI();
        }
    }

    @Override
    public Context getActivityContext() {
        return this;
    }
}
