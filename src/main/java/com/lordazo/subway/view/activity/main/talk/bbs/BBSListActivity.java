/*
 * Shows a vertical list of board posts, loads more as the user scrolls to the end, and opens
 * posts, the write screen, or a sign-in screen. onCreate binds views, creates and starts the
 * presenter, sets up the list and requests the first batch. The presenter sends results back
 * through refreshListView, which appends to bbsItemList or replaces it before handing it to the
 * adapter. Results from writing (1000) and from viewing a post (18) clear the list and reload it.
 * isChanged records whether the latest result came from writing, and close and back report it to
 * the caller with result code 400.
 */
package com.lordazo.subway.view.activity.main.talk.bbs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.bbs.BBSListDTO;
import com.lordazo.subway.model.dto.ingtalk.IngTalkBBSDTO;
import com.lordazo.subway.model.dto.ingtalk.IngTalkCateDTO;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.view.activity.main.talk.bbs.upload.BBSUploadActivity;
import com.lordazo.subway.view.activity.webview.InsideWebViewActivity;
import com.lordazo.subway.view.adapter.bbs.BBSRecyclerAdapter;
import com.lordazo.subway.wxapi.WXEntryActivity;

import java.util.ArrayList;

public class BBSListActivity extends Activity implements BBSListContract.View {

    @BindView(R.id.rc_bbs_list)
    RecyclerView bbsListView;

    /**
     * The category list received from the launching intent, passed unchanged to the upload screen.
     */
    private ArrayList<IngTalkCateDTO> origin;

    private BBSListPresenter presenter;

    private BBSRecyclerAdapter adapter;

    private ArrayList<IngTalkBBSDTO> bbsItemList = new ArrayList<>();

    /**
     * True only when the most recent activity result came from the upload request; reported back
     * on close.
     */
    private boolean isChanged;

    /**
     * Limits scroll-triggered extra loads to two per activity instance; nothing resets it, not
     * even a full reload of the list.
     */
    private int callCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbslist);
        ButterKnife.bind(this);
        // Unchecked cast; the value is null if the caller sent no "cate" extra.
        origin = (ArrayList<IngTalkCateDTO>) getIntent().getSerializableExtra("cate");
        presenter = new BBSListPresenter(this);
        presenter.onStartPresenter();
        initView();
        //리스트 Data 요청
        presenter.callBBSItemListAPI();
    }

    @Override
    public void initView() {
        //리스트 레이아웃매니저 설정
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        bbsListView.setLayoutManager(manager);
        bbsListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //마지막 도달했는지 여부를 계산하는 로직
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                int position = layoutManager.findLastVisibleItemPosition();
                // Fires when the last visible position equals the item count, for example position
                // 10 with 10 posts. Because positions start at 0, this needs the adapter to show a
                // row past the posts. callCount < 2 allows at most two such loads.
                if (position == bbsItemList.size() && callCount < 2) {
                    presenter.callBBSItemListAPI();
                    ++callCount;
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        adapter = new BBSRecyclerAdapter();
        //BBSItemClick 리스너 semd
        adapter.setBBSItemClickListener(bbsItemClickListener);
        bbsListView.setAdapter(adapter);
    }


    @Override
    public void refreshListView(BBSListDTO bbsListDTO) {
        // Later pages are appended; when the list is empty, the DTO's own list object is adopted,
        // so later appends and clears change that object.
        if (bbsItemList.size() != 0) bbsItemList.addAll(bbsListDTO.getBbsList());
        else bbsItemList = bbsListDTO.getBbsList();
        // The adapter gets the same list reference each time, followed by a full refresh.
        adapter.setBBSItemList(bbsItemList);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_go_top)
    @Override
    public void onClickGoTop() {
        bbsListView.scrollToPosition(0);

    }

    @OnClick(R.id.btn_back)
    @Override
    public void onClickClose() {
        Intent intent = new Intent();
        intent.putExtra("isChanged", isChanged);
        // The caller receives result code 400 with isChanged in the extras; onBackPressed sends
        // the same result.
        setResult(400, intent);
        finish();
    }

    @OnClick(R.id.btn_write)
    @Override
    public void onClickGoUpload() {
        // Logged-in users go to the upload screen with the categories. Others are sent to the
        // sign-in screen with request code 1003, whose result triggers no reload here.
        if (StaticValue.isLogin) {
            Intent intent = new Intent(this, BBSUploadActivity.class);
            intent.putExtra("cate", origin);
            startActivityForResult(intent, 1000);
        } else {
            Intent intent = new Intent(this, WXEntryActivity.class);
            intent.putExtra("requestCode", 1003);
            startActivityForResult(intent, 1003);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set for every result, so returning from a post (18) or from sign-in resets it to false.
        isChanged = requestCode == 1000;

        // Clearing first makes refreshListView take its replace branch, so the reloaded first
        // batch is not appended to stale rows.
        if (requestCode == 1000 || requestCode == 18) {
            bbsItemList.clear();
            presenter.callBBSItemListAPI();
        }

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isChanged", isChanged);
        setResult(400, intent);
        super.onBackPressed();
    }

    /**
     * 토크 아이템 클릭 이벤트
     */
    private View.OnClickListener bbsItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each row's tag must hold its IngTalkBBSDTO, or this cast fails.
            IngTalkBBSDTO dto = (IngTalkBBSDTO) v.getTag();
            Intent intent = new Intent(BBSListActivity.this, InsideWebViewActivity.class);
            // The base address comes from a system property when one is set, otherwise from the
            // default. The post's seq, the language code and the member id are then added as path
            // and query.
            String url = System.getProperty("subway.talkweb.url", "http://www.talk-service.example") + "/v2/talk/bbs/" + dto.getSeq() + "?langSelCd=" + Utils.getLangCode() + "&memberId=" + StaticValue.user_memberId;
            intent.putExtra("link_url", url);
            intent.putExtra("bbs", true);
            intent.putExtra("seq", String.valueOf(dto.getSeq()));
            // Request code 18 makes onActivityResult reload the list when the post screen returns.
            startActivityForResult(intent, 18);
        }
    };

    @Override
    public Context getActivityContext() {
        return this;
    }
}
