/*
 * Shows three terms texts, each with a toggle button, and opens JoinActivity only when all three
 * are accepted. onCreate binds the views, starts the presenter and asks it for the texts;
 * completeTermsView stores them and fills the text views. The three okTerm flags hold the accept
 * state. Every click handler changes them and then calls notifyCheck, which redraws all four
 * buttons from the flags. The incoming sns and id extras are passed on only when id is non-empty.
 */
package com.lordazo.subway.view.activity.terms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordazo.subway.R;
import com.lordazo.subway.util.MyToast;
import com.lordazo.subway.view.activity.mypage.account.join.JoinActivity;

public class TermsActivity extends Activity implements TermsContract.View {
    @BindView(R.id.tv_content_first)
    TextView tvContentFirst;
    @BindView(R.id.tv_content_second)
    TextView tvContentSecond;
    @BindView(R.id.tv_content_third)
    TextView tvContentThird;
    @BindView(R.id.btn_terms_first)
    Button btnTermFirst;
    @BindView(R.id.btn_terms_second)
    Button btnTermSecond;
    @BindView(R.id.btn_terms_third)
    Button btnTermThird;
    @BindView(R.id.btn_close)
    Button btnClose;
    @BindView(R.id.btn_terms_all)
    Button btnTermsAll;
    @BindView(R.id.btn_next)
    Button btnNext;
    private TermsPresenter presenter;
    /**
     * Accept state of each term, false at start; the button colours are always recomputed from
     * these flags and never stored.
     */
    private boolean okTerm01;
    private boolean okTerm02;
    private boolean okTerm03;

    private String content1;
    private String content2;
    private String content3;

    /**
     * Read from the starting intent; both are null if the extra is absent.
     */
    private String sns;
    private String id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_terms);

        // Views are bound before the presenter starts and the terms request is issued, so
        // completeTermsView can fill them whenever it is called.
        ButterKnife.bind(this);
        presenter = new TermsPresenter(this);
        presenter.onStartPresenter();

        sns = getIntent().getStringExtra("sns");
        id = getIntent().getStringExtra("id");

        presenter.callTermsViewAPI();
    }

    @Override
    public void notifyCheck() {
        // An accepted term gets the _ov background with white text; an unaccepted one gets the
        // plain background with black text.
        if (okTerm01) {
            btnTermFirst.setBackgroundResource(R.drawable.browsewrap_check_ov);
            btnTermFirst.setTextColor(Color.parseColor("#ffffffff"));
        } else {
            btnTermFirst.setBackgroundResource(R.drawable.browsewrap_check);
            btnTermFirst.setTextColor(Color.parseColor("#000000"));
        }
        if (okTerm02) {
            btnTermSecond.setBackgroundResource(R.drawable.browsewrap_check_ov);
            btnTermSecond.setTextColor(Color.parseColor("#ffffffff"));
        } else {
            btnTermSecond.setBackgroundResource(R.drawable.browsewrap_check);
            btnTermSecond.setTextColor(Color.parseColor("#000000"));
        }
        if (okTerm03) {
            btnTermThird.setBackgroundResource(R.drawable.browsewrap_check_ov);
            btnTermThird.setTextColor(Color.parseColor("#ffffffff"));
        } else {
            btnTermThird.setBackgroundResource(R.drawable.browsewrap_check);
            btnTermThird.setTextColor(Color.parseColor("#000000"));
        }
        // The all button looks selected only when all three flags are true. For example, after
        // tapping all and then turning term 2 off, the all button goes back to plain.
        if (okTerm01 && okTerm02 && okTerm03) {
            btnTermsAll.setBackgroundResource(R.drawable.browsewrap_check_ov);
            btnTermsAll.setTextColor(Color.parseColor("#ffffffff"));
        } else {
            btnTermsAll.setBackgroundResource(R.drawable.browsewrap_check);
            btnTermsAll.setTextColor(Color.parseColor("#000000"));
        }
    }


    @Override
    public void initView() {
        tvContentFirst.setText(content1);
        tvContentSecond.setText(content2);
        tvContentThird.setText(content3);
    }

    @OnClick(R.id.btn_close)
    @Override
    public void onClickClose() {
        finish();
    }

    @OnClick(R.id.btn_terms_all)
    @Override
    public void onClickAllAgree() {
        // This only ever sets the flags to true, so tapping all a second time does not clear the
        // selection.
        okTerm01 = true;
        okTerm02 = true;
        okTerm03 = true;
        notifyCheck();
    }

    @OnClick(R.id.btn_terms_first)
    @Override
    public void onClickTermsFirst() {
        // Inverts the flag, so each tap toggles term 1 between accepted and not.
        if (okTerm01) {
            okTerm01 = false;
        } else {
            okTerm01 = true;
        }
        notifyCheck();
    }

    @OnClick(R.id.btn_terms_second)
    @Override
    public void onClickTermsSecond() {
        if (okTerm02) {
            okTerm02 = false;
        } else {
            okTerm02 = true;
        }
        notifyCheck();
    }

    @OnClick(R.id.btn_terms_third)
    @Override
    public void onClickTermsThird() {
        if (okTerm03) {
            okTerm03 = false;
        } else {
            okTerm03 = true;
        }
        notifyCheck();
    }

    @OnClick(R.id.btn_next)
    @Override
    public void onClickNext() {
        // The same all-three test that draws the all button also gates moving on.
        if (okTerm01 && okTerm02 && okTerm03) {
            Intent intent = new Intent(TermsActivity.this, JoinActivity.class);
            // When id is null or empty, JoinActivity gets no extras at all, and sns is dropped
            // even if it was present.
            if (id != null && id.length() > 0) {
                intent.putExtra("sns", sns);
                intent.putExtra("id", id);
            }
            startActivity(intent);
            // Finishing here means going back from JoinActivity does not return to this screen.
            finish();
        } else {
            MyToast.showShort(this, getString(R.string.agree_terms));
        }
    }

    @Override
    public void completeTermsView(String[] content) {
        // content needs at least three elements or an ArrayIndexOutOfBoundsException is thrown;
        // any elements after the third are ignored.
        content1 = content[0];
        content2 = content[1];
        content3 = content[2];
        initView();
    }

    @Override
    public Context getActivityContext() {
        return this;
    }
}
