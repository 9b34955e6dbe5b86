/*
 * Shows a problem-report form for one shop and hands the filled-in report to ReportPresenter. The
 * shop id and URL-encoded shop name come from intent extras, and the radio group keeps errType in
 * step with the chosen category. onClickSend checks the content, then passes id, category, content
 * and email to the presenter. The presenter answers through completeSendReport with a result
 * array, which picks either a success dialog that closes the screen or a notice dialog showing the
 * returned message.
 */
package com.lordazo.subway.view.activity.report;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordazo.subway.R;
import com.lordazo.subway.util.MyToast;
import com.lordazo.subway.dialog.DialogFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ReportActivity extends Activity implements ReportContract.View {
    private ReportPresenter presenter;
    @BindView(R.id.btn_prev)
    Button btnPrev;
    @BindView(R.id.btn_send)
    Button btnSend;

    @BindView(R.id.et_report_content)
    EditText etReportContent;
    @BindView(R.id.et_email)
    EditText etEmail;

    @BindView(R.id.tv_shopname)
    TextView tvShopName;
    @BindView(R.id.rg_report)
    RadioGroup rgReport;
    /**
     * Shop id read from the "id" extra and passed unchanged to the presenter on send.
     */
    private String id;
    private String errType;

    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);

        // The presenter is built and started before initView, so it exists by the time either
        // button can be clicked.
        presenter = new ReportPresenter(this);
        presenter.onStartPresenter();

        initView();
    }

    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");
        String shopname = getIntent().getStringExtra("shopname");
        try {
            // The shop name arrives URL-encoded; decoding turns, for example, "A%20B" or "A+B"
            // into "A B".
            tvShopName.setText(URLDecoder.decode(shopname, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // check() runs before the listener is attached, so the listener does not fire for it and
        // errType has to be set by hand to match the default category.
        rgReport.check(R.id.rd_category1);
        errType = "내용오류";
        rgReport.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rd_category1) {
                    errType = "내용오류";
                } else if (checkedId == R.id.rd_category2) {
                    errType = "주소정보오류";
                } else if (checkedId == R.id.rd_category3) {
                    errType = "폐점";
                } else if (checkedId == R.id.rd_category4) {
                    errType = "기타오류사항";
                }
            }
        });
    }

    @OnClick(R.id.btn_prev)
    @Override
    public void onClickClose() {
        finish();
    }

    @OnClick(R.id.btn_send)
    @Override
    public void onClickSend() {
        // Only empty content is rejected: a single space has length 1 and passes, and the email
        // field is sent exactly as typed.
        if (etReportContent.getText().toString().length()<1){
            MyToast.showShort(this, getString(R.string.longer_content));
            return;
        }
        presenter.callSendReportAPI(id, errType, etReportContent.getText().toString(), etEmail.getText().toString());
    }

    /**
     * 신고 팝업.
     */
    @Override
    public void completeSendReport(String[] result) {
        // A result[0] of "0000" takes the success path; any other code shows result[1] as the
        // notice text.
        if (result[0].equals("0000")) {
            dialog = new DialogFactory(this).getFeedBackDialog(R.string.notice, R.string.report_success_msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog field is assigned before show(), so it holds this dialog when the
                    // click arrives; dismissing before finish() closes the dialog together with
                    // the activity.
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        } else {
            dialog = new DialogFactory(this).getNoticeDialog(R.string.notice, result[1]);
            dialog.show();
        }
    }

    @Override
    public Context getActivityContext() {
        return this;
    }
}
