/*
 * Shows a scrolling list of travel tips for the item named by the pdId intent extra, with a title
 * that shows the tip count and a go-to-top button for long lists. onCreate binds views, creates
 * and starts the presenter, builds the list, then asks the presenter to fetch tips for pdId.
 * refreshListView swaps in a new tip list and redraws. Each row's delete control opens a
 * confirmation dialog whose confirm button asks the presenter to delete that tip, and a result for
 * request code 1005 triggers a new fetch.
 */
package com.lordazo.subway.view.activity.traveltip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordazo.subway.R;
import com.lordazo.subway.model.dto.tip.TipListDTO;
import com.lordazo.subway.view.adapter.traveltip.TravelTipRecyclerAdapter;
import com.lordazo.subway.dialog.DialogFactory;

public class TravelTipListActivity extends Activity implements TravelTipListContract.View {

    @BindView(R.id.rc_tip_list_view)
    RecyclerView tipListView;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.btn_go_top)
    Button btnGoTop;

    private TravelTipListPresenter presenter;
    /**
     * Starts as an empty DTO, so the field is never null before the first refresh.
     */
    private TipListDTO tipListDTO = new TipListDTO();
    private TravelTipRecyclerAdapter adapter;

    /**
     * Replaced in onCreate by the pdId extra. getStringExtra returns null if the extra is absent,
     * and that null is then passed to the presenter as it is.
     */
    private String pdId = "";

    private Dialog exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_list);
        ButterKnife.bind(this);

        pdId = getIntent().getStringExtra("pdId");
        presenter = new TravelTipListPresenter(this);
        presenter.onStartPresenter();
        // The adapter is created here before the first fetch is requested, because refreshListView
        // uses it.
        initView();
        presenter.callGetTipListAPI(pdId);
    }

    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tipListView.setLayoutManager(linearLayoutManager);
        adapter = new TravelTipRecyclerAdapter();
        // The delete listener defined at the bottom of this class reads the tip sequence from the
        // tag of the view that was clicked.
        adapter.setItemDeleteMyTipClickListener(itemDeleteMyTipClickListener);
        tipListView.setAdapter(adapter);
    }

    @OnClick(R.id.btn_back)
    @Override
    public void onClickClose() {
        finish();
    }

    @OnClick(R.id.btn_go_top)
    @Override
    public void onClickGoTop() {
        tipListView.scrollToPosition(0);
    }

    @Override
    public void refreshListView(TipListDTO reviewListDTO) {
        this.tipListDTO = reviewListDTO;

        // The title comes from the tip_count format with the number of tips, so a list of 12 fills
        // its placeholder with "12".
        tvTitle.setText(String.format(getString(R.string.tip_count), String.valueOf(this.tipListDTO.getTips().size())));
        // The go-top button shows only when there are more than 8 tips: 9 tips show it, and 8 tips
        // hide it.
        if (this.tipListDTO.getTips().size() > 8) {
            btnGoTop.setVisibility(View.VISIBLE);
        } else {
            btnGoTop.setVisibility(View.GONE);
        }

        // The whole list is replaced, so every row is redrawn.
        adapter.setTipDTO(this.tipListDTO.getTips());
        adapter.notifyDataSetChanged();
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1005 reloads the list, whatever the result code. Other request codes
        // are ignored.
        switch (requestCode) {
            case 1005:
                presenter.callGetTipListAPI(pdId);
                break;
        }

    }

    private View.OnClickListener itemDeleteMyTipClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The row's tag must hold an Integer. The cast unboxes it and throws if the tag is
            // null or of another type.
            final String tipSeq = String.valueOf((int) v.getTag());
            // The dialog is kept in a field so both button handlers can dismiss it. Each delete
            // tap replaces it with a new dialog.
            exitDialog = new DialogFactory(TravelTipListActivity.this)
                    .getNoticeDialog(R.string.notice, R.string.bookmark_select_del_pop, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // tipSeq is captured from the outer click, so confirming deletes the
                            // row that opened this dialog.
                            presenter.callDeleteMyTipAPI(tipSeq, pdId);
                            exitDialog.dismiss();
                        }
                    },
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            exitDialog.dismiss();
                        }
                    });
            exitDialog.show();
        }
    };


}
