/*
 * Runs the recommendation tab screen. onCreate binds the views and creates a presenter, which
 * builds a repository. It then asks for the recommended content list and, depending on a stored
 * preference, for the latest place list. The presenter sends each result, or null on failure, back
 * to completeNewRecommendListAPI or completeLatestPoiListAPI, which fill the category strip, the
 * main recommendation adapter and the place list. The adapter's auto-playing banners are paused in
 * onPause and onStop and restarted in onResume. Item taps on the main list come back through
 * onItemSelected, which opens a screen chosen by the item's content type.
 */
package com.lordazo.subway.view.activity.recommend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.network.vo.LatestPoiListInfo;
import com.lordazo.subway.network.vo.RecommNewInfo;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.util.etc.HybridUrl;
import com.lordazo.subway.view.activity.TabActivity;
import com.lordazo.subway.view.activity.main.PlanActivity;
import com.lordazo.subway.activity.HotPlaceListActivity;
import com.lordazo.subway.view.activity.place.PlaceDetailActivity;
import com.lordazo.subway.view.activity.webview.InsideWebViewActivity;
import com.lordazo.subway.view.adapter.NewCategoryAdapter;
import com.lordazo.subway.view.adapter.recommend.RecommendAdapter;
import com.lordazo.subway.view.adapter.recommend.RecommendNearPoiAdapter;
import com.leochuan.AutoPlayRecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendActivity extends TabActivity implements RecommendContract.View, RecommendAdapter.OnListItemSelectedInterface {

    private static final String TAG = RecommendActivity.class.getSimpleName();

    private RecommendPresenter presenter;
    private RecommendAdapter recommendAdapter;
    private RecommendNearPoiAdapter recommendNearPoiAdapter;
    /**
     * Holds the most recent recommendation response, which is null after a failed request.
     */
    private RecommNewInfo recommNewInfo;

    @BindView(R.id.text_top)
    TextView textTop;

    @BindView(R.id.tv_near_poi_list)
    TextView tvNearPoiList;
    @BindView(R.id.recommend_list_view)
    RecyclerView recommendListView;
    @BindView(R.id.near_poi_list_view)
    RecyclerView nearPoiListView;

    @BindView(R.id.ll_bottom_menu)
    LinearLayout llTabBar;

    @BindView(R.id.recommend_list_scroll)
    NestedScrollView recommendListScroll;
    @BindView(R.id.rv_recommend_category)
    RecyclerView rvRecommendCategory;


    /**
     * Pauses every auto-play banner the adapter has collected, so they stop cycling while the
     * screen is hidden. Each element is cast to AutoPlayRecyclerView.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(recommendAdapter.getARVBanners().size() != 0) {
            for (int i = 0; i < recommendAdapter.getARVBanners().size(); i++)
                ((AutoPlayRecyclerView) recommendAdapter.getARVBanners().get(i)).pause();
        }
    }

    @Override
    public void onPause() {
        // The banners are also paused here, so they stop as soon as the screen loses focus rather
        // than waiting for onStop.
        super.onPause();
        if(recommendAdapter.getARVBanners().size() != 0) {
            for (int i = 0; i < recommendAdapter.getARVBanners().size(); i++)
                ((AutoPlayRecyclerView) recommendAdapter.getARVBanners().get(i)).pause();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);

        initBottomMenu();
        ButterKnife.bind(this);

        // onStartPresenter creates the repository and registers the presenter as its callback. It
        // must run before either API call, because both calls go through that repository.
        presenter = new RecommendPresenter(this);
        presenter.onStartPresenter();
        presenter.callNewRecommendListAPI();
        // The latest place request is skipped when the stored preference equals the literal
        // compared here, ignoring case.
        if(!PreferenceUtil.getNearPoiRecommend().equalsIgnoreCase("enpty"))
            presenter.callLatestPoiListAPI();

        // initView creates recommendAdapter, which completeNewRecommendListAPI and the lifecycle
        // methods use.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts every banner. A NullPointerException is caught so that a missing adapter or
        // banner list does not stop the rest of onResume from running.
        try {
            if(recommendAdapter.getARVBanners().size() != 0) {
                for (int i = 0; i < recommendAdapter.getARVBanners().size(); i++)
                    ((AutoPlayRecyclerView) recommendAdapter.getARVBanners().get(i)).start();
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "onResume");
        // Each return to the screen scrolls back to the top and marks the third tab as selected in
        // the bottom menu.
        recommendListScroll.scrollTo(0, 0);
        tapImageChange(R.id.lin_tap_3);

        // Records a view event for analytics, then sends a separate view log to the server.
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "recommend"));

        insertLogServiceView();
    }

    @Override
    public void onClickClose() {

    }

    @Override
    public void onItemSelected(View view, RecommNewInfo.Body.ContsList item) {

        // Dispatches on the content type string. A value not listed here opens nothing.
        switch (item.getContsType()) {
            // Type 0 opens the URL in the in-app web view, and type 1 hands it to the system
            // ACTION_VIEW handler. Both do nothing when moveUrl is null.
            case "0" :
                Intent internalIntent = new Intent(this, InsideWebViewActivity.class);
                if(item.getMoveUrl() != null) {
                    internalIntent.putExtra("link_url", item.getMoveUrl());
                    startActivity(internalIntent);
                }
                break;
            case "1" :
                if(item.getMoveUrl() != null) {
                    Log.e("MONGKEY", item.getMoveUrl());
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getMoveUrl())));
                }
                break;
            case "2" :
                Intent detailIntent = new Intent(this, PlaceDetailActivity.class);
                detailIntent.putExtra("pdId", item.getPoiId());
                startActivity(detailIntent);
                break;
            // Type 3 builds a board URL from bbsSeq and the language code. Types 4 and 6 build a
            // hybrid URL from their sequence number. Type 5 opens PlanActivity with no extras.
            case "3" :
                Intent bbsIntent = new Intent(this, InsideWebViewActivity.class);
                bbsIntent.putExtra("bbs", true);
                bbsIntent.putExtra("link_url", NetworkUtil.getBBSurl(this, String.valueOf(item.getBbsSeq()), Utils.getLangCode()));

                startActivity(bbsIntent);
                break;
            case "4" :
                Intent tipsIntent = new Intent(this, PlanActivity.class);
                tipsIntent.putExtra("link_url", HybridUrl.getTripinfoTips(this, String.valueOf(item.getTripTipSeq())));

                startActivity(tipsIntent);
                break;
            case "5" :
                Intent planIntent = new Intent(this, PlanActivity.class);

                startActivity(planIntent);
                break;
            case "6" :
                Intent scheduleIntent = new Intent(this, PlanActivity.class);
                scheduleIntent.putExtra("link_url", HybridUrl.getSchedule_(this, String.valueOf(item.getScheduleSeq())));

                startActivity(scheduleIntent);
                break;
            // Type 7 opens the hot place list for the item's theme sequence, category name and
            // sort order, with an empty title.
            case "7" :
                Intent subIntent = new Intent(this, HotPlaceListActivity.class);
                subIntent.putExtra("code", item.getContsThemeSeq());
                subIntent.putExtra("category", item.getCtgryName());
                subIntent.putExtra("title", "");
                subIntent.putExtra("sort", item.getSortOrd());

                startActivity(subIntent);
                break;

        }
    }

    /**
     * Hides the category strip when the response is null or its theme list is empty. Otherwise it
     * shows a horizontal strip, and setting it VISIBLE at the end undoes a GONE left by an earlier
     * empty response. This assumes getBody() is not null whenever newInfo is non-null.
     */
    public void initThemeCtgryList(RecommNewInfo newInfo) {
        if(newInfo == null || newInfo.getBody().getThemeCtgryList().size() <= 0) {
            rvRecommendCategory.setVisibility(View.GONE);
            return;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvRecommendCategory.setLayoutManager(layoutManager);
        rvRecommendCategory.setAdapter(new NewCategoryAdapter(getActivityContext(), newInfo.getBody().getThemeCtgryList()));
        // Nested scrolling is disabled so that the enclosing NestedScrollView handles all
        // scrolling.
        rvRecommendCategory.setNestedScrollingEnabled(false);

        if(newInfo.getBody().getThemeCtgryList().size() == 0)
            rvRecommendCategory.setVisibility(View.GONE);
        else
            rvRecommendCategory.setVisibility(View.VISIBLE);
    }

    @Override
    public void completeNewRecommendListAPI(RecommNewInfo newInfo) {
        recommNewInfo = newInfo;

        initThemeCtgryList(newInfo);

        if(newInfo != null) {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);

            recommendAdapter.updateData(newInfo.getBody().getCtgryList(), displayMetrics.widthPixels);
        }
    }

    @Override
    public void completeLatestPoiListAPI(LatestPoiListInfo info) {
        // a failed request delivers null
        if(info == null) {
            tvNearPoiList.setVisibility(View.GONE);
            return;
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        nearPoiListView.setLayoutManager(linearLayoutManager);
        nearPoiListView.setNestedScrollingEnabled(false);

        recommendNearPoiAdapter = new RecommendNearPoiAdapter(this, info.getBody().getLatestPoiList());
        nearPoiListView.setAdapter(recommendNearPoiAdapter);

        if(info.getBody().getLatestPoiList() != null && info.getBody().getLatestPoiList().size() > 0) {
            tvNearPoiList.setVisibility(View.VISIBLE);
            tvNearPoiList.setText(Html.fromHtml(getString(R.string.st_near_poi_text1) + "<font color='#1c86e8'>" +
                    info.getBody().getLatestPoiList().get(0).getLatestName() + "</font>" +  getString(R.string.st_near_poi_text2)));
        }
        else {
            tvNearPoiList.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        Rect scrollBounds = new Rect();
        recommendListScroll.getHitRect(scrollBounds);

        textTop.setTypeface(ResourcesCompat.getFont(this, R.font.notosanscjksc_regular));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recommendListView.setLayoutManager(linearLayoutManager);
        recommendListView.setNestedScrollingEnabled(false);
        recommendAdapter = new RecommendAdapter(this, this);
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
        });
        recommendListView.setAdapter(recommendAdapter);
    }


    /**
     * Sends a view log with the language code, member id and menu code. This is fire-and-forget:
     * both the response and any failure are ignored.
     */
    private void insertLogServiceView() {
        Call call = RetrofitClient.get2().insertLogService(Utils.getLangCode(), StaticValue.user_memberId,
                StaticValue.LOG_MENU_CODE_09, "1");
        call.enqueue(new Callback<BaseResponseInfo>() {
            @Override
            public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {}
            @Override
            public void onFailure(Call<BaseResponseInfo> call, Throwable t) {}
        });
    }

    @Override
    public Context getActivityContext() {
        return this;
    }
}
