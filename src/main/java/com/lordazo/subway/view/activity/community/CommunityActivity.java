/*
 * Shows the community feed as a vertically paged list, from which the user can open search, the
 * talk screen, a place detail or a photo viewer. Loading goes through CommunityPresenter. onCreate
 * asks for page 1, and the presenter answers through completeCommunityListAPI, which fills the
 * adapter and then asks for the new-talk count. The answer to that, in completeNewTalkListAPI,
 * shows or hides the dot. Stopping at the bottom of the list requests the next page. Each resume
 * re-checks the network flag to enable or disable the two header controls and sends view logs, and
 * taps send analytics events before starting the target activity.
 */
package com.lordazo.subway.view.activity.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.community.CommunityDTO;
import com.lordazo.subway.model.dto.tip.TipImageDTO;
import com.lordazo.subway.model.dto.tip.TipListDTO;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.network.vo.CommunityInfo;
import com.lordazo.subway.network.vo.NewTalkInfo;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.view.activity.TabActivity;
import com.lordazo.subway.activity.IngTalkActivity;
import com.lordazo.subway.view.activity.photo.PhotoActivity;
import com.lordazo.subway.view.activity.place.PlaceDetailActivity;
import com.lordazo.subway.view.activity.subway.search.SubwaySearchActivity;
import com.lordazo.subway.view.adapter.community.CommunityAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityActivity extends TabActivity implements View.OnClickListener, CommunityContract.View, CommunityAdapter.OnListItemSelectedInterface {
    private static final String TAG = CommunityActivity.class.getSimpleName();
    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.tv_finder)
    TextView tv_finder;
    @BindView(R.id.iv_talk)
    ImageView ivTalk;
    @BindView(R.id.iv_dot)
    ImageView iv_dot;
    @BindView(R.id.btn_go_top)
    Button btn_go_top;
    @BindView(R.id.community_list_view)
    RecyclerView communityListView;
    /**
     * Kept as a field because the scroll listener asks it for the first fully visible position.
     */
    LinearLayoutManager layoutManager;
    private CommunityPresenter presenter;
    private CommunityAdapter recommendAdapter;
    /**
     * Next page to request. It starts at 1 and the scroll listener pre-increments it, so the first
     * end-of-list load asks for page 2.
     */
    private int page = 1;
    /**
     * Sent unchanged as the second argument of every list request.
     */
    private int totalCnt = 30;
    private int overallXScroll = 0;
    private TipListDTO tipListDTO = new TipListDTO();
    private int imagePostion = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community);
        // Binding must come after setContentView because it looks views up in the inflated layout.
        // The listener calls below use the bound fields.
        ButterKnife.bind(this);
        initBottomMenu();
        presenter = new CommunityPresenter(this);
        presenter.onStartPresenter();
        tv_finder.setOnClickListener(this);
        ivTalk.setOnClickListener(this);
        // initView creates recommendAdapter, which completeCommunityListAPI writes into, so it
        // runs before the first list request.
        initView();

        presenter.callGetCommunityListAPI(page, totalCnt);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tapImageChange(R.id.lin_tap_4);
        insertLogServiceView();
        // Runs on every resume, so a network change made while the screen was hidden still enables
        // or disables the header controls.
        checkNetAndProcess();
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "community"));
    }

    @Override
    public void onClick(View v) {
        // Both branches log a Flurry event and send a menu code to the log service before
        // navigating. Only the talk branch also sends a TanD log.
        switch (v.getId()) {
            case R.id.tv_finder:
                FlurryAgent.logEvent("커뮤니티_통합검색");
                insertComLogcityService(StaticValue.LOG_MENU_CODE_32);
                onClickFinder();
                break;
            case R.id.iv_talk:
                FlurryAgent.logEvent("커뮤니티_여행톡");
                TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "community_talk"));
                insertComLogcityService(StaticValue.LOG_MENU_CODE_30);
                onClickTalk();
                break;
        }
    }

    /**
     * When offline, both controls are disabled and lose their listener, so taps do nothing. When
     * online, this activity is attached again as their listener, which restores them after an
     * offline pass.
     */
    private void checkNetAndProcess() {
        if (!StaticValue.isNetworkEnable) {
            findViewById(R.id.tv_finder).setEnabled(false);
            findViewById(R.id.tv_finder).setOnClickListener(null);
            findViewById(R.id.iv_talk).setEnabled(false);
            findViewById(R.id.iv_talk).setOnClickListener(null);
        } else {
            findViewById(R.id.tv_finder).setEnabled(true);
            findViewById(R.id.tv_finder).setOnClickListener(this);

            findViewById(R.id.iv_talk).setEnabled(true);
            findViewById(R.id.iv_talk).setOnClickListener(this);
        }
    }

    public void onClickFinder() {
        Intent finder = new Intent(CommunityActivity.this, SubwaySearchActivity.class);
        startActivity(finder);
    }

    public void onClickTalk() {
        Intent intent = new Intent(CommunityActivity.this, IngTalkActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void completeCommunityListAPI(CommunityInfo info) {
        // A null response is ignored and leaves the list and the dot as they were. Otherwise the
        // page's communities go to the adapter, then the new-talk check runs with the value from
        // PreferenceUtil.getNewTalk, so the dot refreshes after every page load.
        if (info != null) {
            Log.d(TAG, info.toString());
            recommendAdapter.updateData(info.getBody().getCommunities());
            presenter.callGetNewTalkListAPI(PreferenceUtil.getNewTalk());
        }
    }

    @Override
    public void completeNewTalkListAPI(NewTalkInfo info) {
        // Any positive count shows the dot, and zero hides it.
        if (info.getBody().getListCnt() > 0) {
            iv_dot.setVisibility(View.VISIBLE);
        } else {
            iv_dot.setVisibility(View.GONE);
        }
    }


    @Override
    public void initView() {
        tv_finder.setTypeface(ResourcesCompat.getFont(this, R.font.notosanscjksc_demilight));

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        communityListView.setLayoutManager(layoutManager);
        recommendAdapter = new CommunityAdapter(this, this);
        recommendAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                Log.d(TAG, "");
            }

        });
        communityListView.setAdapter(recommendAdapter);

        // Both checks below run only when the scroll state changes, because onScrolled does
        // nothing.
        communityListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The button shows once the first fully visible row is 1 or later, for example row
                // 3 after scrolling down. At the top, row 0 is fully visible and the button hides.
                // When no row is fully visible, the method returns -1 and the button also hides.
                if (layoutManager.findFirstCompletelyVisibleItemPosition() >= 1)
                    btn_go_top.setVisibility(View.VISIBLE);
                else
                    btn_go_top.setVisibility(View.GONE);
                // canScrollVertically(1) is false only when the list cannot move further down.
                // Together with the idle check, the next page loads once the user stops at the
                // end. For example, page goes from 1 to 2 and the request asks for page 2 with 30.
                if (!recyclerView.canScrollVertically(1)) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {// 끝까지 스크롤 후 정지하면 다음 페이지 로드
                        Log.d("-----", "end");
                        presenter.callGetCommunityListAPI(++page, totalCnt);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });

    }


    @OnClick(R.id.btn_go_top)
    public void onClickGoTop() {
        // A jump from an idle list causes no scroll-state change, so the state listener would not
        // hide the button. It is hidden here directly.
        communityListView.scrollToPosition(0);
        btn_go_top.setVisibility(View.GONE);
    }

    @Override
    public void onClickClose() {

    }

    @Override
    public void onItemSelectedForPOI(View v, CommunityDTO item) {
        // Logs the tap with the item's pdId, then opens the place detail for that same pdId.
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "community_contents_poi", "contents_ID", item.community.getPdId()));
        Intent intent = new Intent(CommunityActivity.this, PlaceDetailActivity.class);
        intent.putExtra("pdId", item.community.getPdId());
        startActivity(intent);
    }

    @Override
    public void onItemSelectedForReply(View v, CommunityDTO item) {
        // Same as the POI path, including the log label, but the intent also carries
        // recommend=true.
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "community_contents_poi", "contents_ID", item.community.getPdId()));
        Intent intent = new Intent(CommunityActivity.this, PlaceDetailActivity.class);
        intent.putExtra("pdId", item.community.getPdId());
        intent.putExtra("recommend", true);
        startActivity(intent);
    }

    @Override
    public void onItemSelectedForPotos(View v, ArrayList<TipImageDTO> images, int position) {
        // The viewer receives the whole image list of the item plus the tapped index, not just the
        // tapped image.
        Intent intent = new Intent(CommunityActivity.this, PhotoActivity.class);
        intent.putExtra("tipImages", images);
        intent.putExtra("position", position);
        intent.putExtra("photo", true);
        startActivity(intent);

    }

    /**
     * The request is enqueued with empty callbacks, so its failure or response changes nothing on
     * screen. It sends the given menu code with "0" as the last argument.
     */
    private void insertComLogcityService(String log_code) {
        RetrofitClient.get2()
                .insertLogService(Utils.getLangCode(), StaticValue.user_memberId, log_code, "0")
                .enqueue(new Callback<BaseResponseInfo>() {
                    @Override
                    public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
                    }

                    @Override
                    public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {
                    }
                });
    }

    /**
     * Called from onResume, so each return to this screen sends LOG_MENU_CODE_10 with "1" as the
     * last argument. Errors are ignored.
     */
    private void insertLogServiceView() {
        RetrofitClient.get2()
                .insertLogService(Utils.getLangCode(), StaticValue.user_memberId, StaticValue.LOG_MENU_CODE_10, "1")
                .enqueue(new Callback<BaseResponseInfo>() {
                    @Override
                    public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
                    }

                    @Override
                    public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {
                    }
                });
    }

    /**
     * Gives the presenter this activity as its Context.
     */
    @Override
    public Context getActivityContext() {
        return this;
    }
}
