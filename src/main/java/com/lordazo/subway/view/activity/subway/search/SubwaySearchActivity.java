/*
 * Runs a search screen with two inputs: a text box and a row of five tab buttons. Once the typed
 * text is long enough, it starts a unified search. Each tab button requests its own recommendation
 * list. Two presenters answer through the contract callbacks, mainly refreshRecommandRankView and
 * refreshHotPlaceListView. Each callback rebuilds the adapter, footer and click handling of the
 * one shared list view. nowTabId is the shared state linking the parts: tab clicks and tabChange
 * set or read it, and the callbacks read it to choose icons, analytics labels and the codes sent
 * with logged keywords. Text edits go through SearchHandler messages, so any pending search or tab
 * restore is dropped before a new one is queued. When local search history exists, a
 * history/bookmark pager is shown in place of the tab list.
 */
package com.lordazo.subway.view.activity.subway.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.Define;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.poi.RecommendSpotDTO;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.model.dto.subway.SubwaySearchDTO;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.network.vo.SearchHotPlaceListInfo;
import com.lordazo.subway.network.vo.SearchInfo;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.activity.util.HotPlaceUtil;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.util.db.SearchHistorySQLOperator;
import com.lordazo.subway.util.LocationHelper;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.util.image.ImageHelper;
import com.lordazo.subway.view.activity.airportbus.AirportBusDetailActivity;
import com.lordazo.subway.view.activity.bus.BusDetailActivity;
import com.lordazo.subway.view.activity.main.hotplace.HotPlaceActivity;
import com.lordazo.subway.view.activity.nearquest.NearQuestActivity;
import com.lordazo.subway.view.activity.place.PlaceDetailActivity;
import com.lordazo.subway.view.activity.subway.detail.SubwayDetailActivity_Webview;
import com.lordazo.subway.view.activity.subwayline.SubwayLineActivity;
import com.lordazo.subway.view.activity.webview.InsideWebViewActivity;
import com.lordazo.subway.activity_web.TourSearchActivity;
import com.lordazo.subway.view.adapter.AutoCompleteAdapter;
import com.lordazo.subway.view.adapter.RecommendSpotAdapter;
import com.lordazo.subway.view.adapter.search.SearchResultRankPopAdapter;
import com.lordazo.subway.view.custom.CustomViewPager;
import com.lordazo.subway.view.fragment.search.UnifiedSearchFragment_Fav;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both presenter contracts, so this one instance receives callbacks from
 * SubwaySearchPresenter and from UnifiedSearchPresenter. It also listens to the history/bookmark
 * TabLayout that checkFavKeyWord sets up.
 */
public class SubwaySearchActivity extends FragmentActivity implements
        SubwaySearchContract.View, UnifiedSearchContract.View , TabLayout.OnTabSelectedListener {

    /**
     * These are the only two message codes SearchHandler acts on. Callers remove any pending copy
     * before sending, so at most one of each sits in the queue at a time.
     */
    public static final int MSG_SHOW_RESULT = 1;
    public static final int MSG_TABCHANGE = 2;

    /**
     * The tab strip container. showListPage and hideListPage read its height to place the result
     * list directly under it.
     */
    @BindView(R.id.rl_search_tap) RelativeLayout rl_search_tap;
    @BindView(R.id.rl_search_list_rl) RelativeLayout rl_search_list_rl;

    /**
     * Each tab has a parent layout, an icon and a label. tabChange, onClickTap and
     * refreshRecommandRankView mark the selected tab with an _on drawable and the blue label
     * colour, and give every other tab the _off drawable and black text.
     */
    @BindView(R.id.rl_popular_station) RelativeLayout popularStationParentView;
    @BindView(R.id.iv_popular_station) ImageView iv_popular_station;
    @BindView(R.id.tv_popular_station) TextView tv_popular_station;

    /**
     * Clicking this parent sets nowTabId to "04" in onClickTap.
     */
    @BindView(R.id.rl_near_station) RelativeLayout nearStationParentView;
    @BindView(R.id.iv_near_station) ImageView iv_near_station;
    @BindView(R.id.tv_near_station) TextView tv_near_station;

    /**
     * Clicking this parent sets nowTabId to "05" in onClickTap.
     */
    @BindView(R.id.rl_restaurant) RelativeLayout restaurantParentView;
    @BindView(R.id.iv_restaurant) ImageView iv_restaurant;
    @BindView(R.id.tv_restaurant) TextView tv_restaurant;

    /**
     * Clicking this parent sets nowTabId to "01" in onClickTap.
     */
    @BindView(R.id.rl_advise_keyword) RelativeLayout adviseKeywordParentView;
    @BindView(R.id.iv_advise_keyword) ImageView iv_advise_keyword;
    @BindView(R.id.tv_advise_keyword) TextView tv_advise_keyword;

    /**
     * Clicking this parent sets nowTabId to "02" in onClickTap.
     */
    @BindView(R.id.rl_advise_hotplace) RelativeLayout adviseHotplaceParentView;
    @BindView(R.id.iv_advise_hotplace) ImageView iv_advise_hotplace;
    @BindView(R.id.tv_advise_hotplace) TextView tv_advise_hotplace;

    /**
     * stationWatcher is attached to this field. Its text decides whether a search is queued, and
     * displaySearchResult reads the keyword from it.
     */
    @BindView(R.id.et_search_input) EditText et_input;
    /**
     * Shown only while the input has text; the place button on the next binding is shown only
     * while it is empty.
     */
    @BindView(R.id.iv_search_deatil_close) ImageView iv_txt_clear;
    /**
     * Shown for an empty result, and also while the input holds a single character. Touching it
     * only hides the soft keyboard, because its touch listener consumes every event.
     */
    @BindView(R.id.rl_search_empty) RelativeLayout searchEmptyParentView;
    @BindView(R.id.ll_near_empty) LinearLayout nearEmptyParentView;
    @BindView(R.id.tv_search_empty) TextView tv_search_empty;
    /**
     * Loading indicator. displaySearchResult is the only place that makes it visible; most
     * callbacks and tab clicks hide it again.
     */
    @BindView(R.id.rel_loading) RelativeLayout rel_loading;

    @BindView(R.id.btn_search_place) ImageView btn_search_place;
    /**
     * Shows autoCompleteItems through adapter. Its click handler in initView can replace those
     * items with the stations of a tapped spot.
     */
    @BindView(R.id.lv_search_auto_list) ListView lv_search_auto_list;//자동완성
    /**
     * One list view reused by every tab and by typed-search results. Each callback replaces its
     * adapter, divider and item-click listener, so the click logic always matches the data last
     * shown.
     */
    @BindView(R.id.lv_search_list) ListView lv_search_list;
    @BindView(R.id.rl_search_back) RelativeLayout rl_search_back;
    /**
     * Holds the inflated keyword rows added by adviceKeywordView; svRecoWord scrolls it.
     */
    @BindView(R.id.ll_container_reco_word) LinearLayout containerWordParentView;
    @BindView(R.id.sv_reco_word) ScrollView svRecoWord;
    @BindView(R.id.lin_bg) LinearLayout lin_bg;
    @BindView(R.id.ll_search_tap) LinearLayout ll_search_tap;
    /**
     * Holds the history/bookmark tabs and pager. It is visible only when checkFavKeyWord finds
     * stored history, or when setTabView runs with nowTabId "00".
     */
    @BindView(R.id.at_searchtab_ll)
    LinearLayout at_searchtab_ll;
    /**
     * Paging is disabled in checkFavKeyWord, so pages change only through tab selection in
     * onTabSelected.
     */
    @BindView(R.id.at_search_vp)
    CustomViewPager at_search_vp;
    @BindView(R.id.at_search_tl)
    TabLayout at_search_tl;

    /**
     * Created only in checkFavKeyWord's history branch. onTabSelected casts its item 1 to
     * UnifiedSearchFragment_Fav, so the second page must be that fragment type.
     */
    private UnifiedSearchPagerAdapter unifiedSearchPagerAdapter;

    /**
     * Read from the boolean extra "where", default false. It decides whether moveSubwayLine opens
     * SubwayLineActivity or returns a result to the caller.
     */
    private boolean isNotMap;
    /**
     * Read from the "from_type" extra. completeSearchRecommend and its failure twin call equals on
     * it, so the extra must be present before those callbacks fire. moveSubwayLine also passes it
     * back.
     */
    String from_type;
    private SubwaySearchPresenter presenter;
    private UnifiedSearchPresenter presenterSearch;

    /**
     * cateId, areaId, sortKey and page feed HotPlaceUtil.getParams once in onCreate; nothing shown
     * changes them afterwards.
     */
    private String cateId = "0";
    private String areaId = "0";
    private String sortKey = "1";
    private int page = 1;
    /**
     * Filled in onCreate. The place, landmark and restaurant requests read indices 0, 1, 4, 5, 8
     * and 9, so the returned array must have at least ten entries.
     */
    private String[] params;
    /**
     * Holds at most one footer view at a time. Each list rebuild removes the old footer before it
     * inflates a new one.
     */
    private View footer;
    /**
     * Backing list for the auto-complete adapter. The click handler in initView clears it and
     * refills it in place before calling notifyDataSetChanged.
     */
    ArrayList<SubwaySearchDTO> autoCompleteItems = new ArrayList<>();
    AutoCompleteAdapter adapter; // 자동완성 용 어뎁터
    /**
     * Built in initView over recommendItems. setRecommendListView binds it to lv_search_list after
     * it refills that list.
     */
    AutoCompleteAdapter tapAdapter; // 추천상태  어뎁터
    /**
     * Passed to both AutoCompleteAdapter constructors in initView; setRecommendListView sets it
     * back to Recommend.
     */
    Mode mode = Mode.Recommend;
    /**
     * Created in initView. setRecommendListView therefore only works after initView has run.
     */
    ArrayList<SubwaySearchDTO> recommendItems; // 추천 지하철 리스트
    /**
     * Captured in displaySearchResult. It is passed to the result adapters and to the keyboard
     * search action, so it holds the last keyword that reached displaySearchResult, not
     * necessarily the current text.
     */
    private String searchKeyword;
    ArrayList<ArrayList<SubwaySearchDTO>> childList;
    public enum Mode {
        Recommend , Near , Spot
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("");
        insertLogService(StaticValue.LOG_MENU_CODE_01,"1");
        LocationHelper.getInstance(this);
        StaticValue.myLocation = LocationHelper.getInstance(this).getLocation();
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("view","search"));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Restores the look and content of the tab named by nowTabId. It runs from the MSG_TABCHANGE
     * handler after the input is emptied, and from onClickClearText. Unlike onClickTap, it neither
     * changes nowTabId nor sends analytics. "00" and "01" rerun checkFavKeyWord, which either
     * shows the history pager or requests keyword ranking. "02" to "05" place the list under the
     * tabs and request that tab's list. An unknown id does nothing.
     */
    public void tabChange(String nowTabId) { // 역명, 장소 폰트, 색상 변경
        switch (nowTabId){
            // "00" is the history state, so no tab label is coloured blue even though the keyword
            // icon uses its _on drawable.
            case "00":
                iv_advise_keyword.setBackgroundResource(R.drawable.icon_top_search_on);
                iv_advise_hotplace.setBackgroundResource(R.drawable.icon_top_subway_off);
                iv_popular_station.setBackgroundResource(R.drawable.icon_top_place_off);
                iv_near_station.setBackgroundResource(R.drawable.icon_landmark_off);
                iv_restaurant.setBackgroundResource(R.drawable.icon_restaurant_off);

                tv_advise_keyword.setTextColor(Color.parseColor("#000000"));
                tv_advise_hotplace.setTextColor(Color.parseColor("#000000"));
                tv_popular_station.setTextColor(Color.parseColor("#000000"));
                tv_near_station.setTextColor(Color.parseColor("#000000"));
                tv_restaurant.setTextColor(Color.parseColor("#000000"));
                rel_loading.setVisibility(View.GONE);
                checkFavKeyWord();
                break;

            // checkFavKeyWord may switch nowTabId to "00" if history exists, so returning to the
            // keyword tab can land in the history view instead.
            case "01": // 인기검색어 이동
                    iv_advise_keyword.setBackgroundResource(R.drawable.icon_top_search_on);
                    iv_advise_hotplace.setBackgroundResource(R.drawable.icon_top_subway_off);
                    iv_popular_station.setBackgroundResource(R.drawable.icon_top_place_off);
                    iv_near_station.setBackgroundResource(R.drawable.icon_landmark_off);
                    iv_restaurant.setBackgroundResource(R.drawable.icon_restaurant_off);

                    tv_advise_keyword.setTextColor(Color.parseColor("#1c86e8"));
                    tv_advise_hotplace.setTextColor(Color.parseColor("#000000"));
                    tv_popular_station.setTextColor(Color.parseColor("#000000"));
                    tv_near_station.setTextColor(Color.parseColor("#000000"));
                    tv_restaurant.setTextColor(Color.parseColor("#000000"));
                rel_loading.setVisibility(View.GONE);
                checkFavKeyWord();
                break;

            case "02":
                iv_advise_keyword.setBackgroundResource(R.drawable.icon_top_search_off);
                iv_advise_hotplace.setBackgroundResource(R.drawable.icon_top_subway_on);
                iv_popular_station.setBackgroundResource(R.drawable.icon_top_place_off);
                iv_near_station.setBackgroundResource(R.drawable.icon_landmark_off);
                iv_restaurant.setBackgroundResource(R.drawable.icon_restaurant_off);

                tv_advise_keyword.setTextColor(Color.parseColor("#000000"));
                tv_advise_hotplace.setTextColor(Color.parseColor("#1c86e8"));
                tv_popular_station.setTextColor(Color.parseColor("#000000"));
                tv_near_station.setTextColor(Color.parseColor("#000000"));
                tv_restaurant.setTextColor(Color.parseColor("#000000"));

                // The list is positioned under the tab row before the request is sent, so the
                // result appears in place when the callback fills it.
                showListPage(0);
                rel_loading.setVisibility(View.GONE);
                // The popular-subway request needs only its type "1", the language code and its
                // own trailing number; the location-based tabs pass the longer argument list
                // below.
                presenterSearch.callSearchRecommandList("1",Utils.getLangCode(),6002);
                break;

            case "03":
                iv_advise_keyword.setBackgroundResource(R.drawable.icon_top_search_off);
                iv_advise_hotplace.setBackgroundResource(R.drawable.icon_top_subway_off);
                iv_popular_station.setBackgroundResource(R.drawable.icon_top_place_on);
                iv_near_station.setBackgroundResource(R.drawable.icon_landmark_off);
                iv_restaurant.setBackgroundResource(R.drawable.icon_restaurant_off);

                tv_advise_keyword.setTextColor(Color.parseColor("#000000"));
                tv_advise_hotplace.setTextColor(Color.parseColor("#000000"));
                tv_popular_station.setTextColor(Color.parseColor("#1c86e8"));
                tv_near_station.setTextColor(Color.parseColor("#000000"));
                tv_restaurant.setTextColor(Color.parseColor("#000000"));
                showListPage(0);
                rel_loading.setVisibility(View.GONE);
                // Fallback coordinates are sent when StaticValue.myLocation is null or reading it
                // throws; the exception is caught and printed, so the request still goes out.
                String longitu = "0.0";
                String latiti = "0.0";
                try {
                    longitu = String.valueOf(StaticValue.myLocation.getLongitude());
                    latiti = String.valueOf(StaticValue.myLocation.getLatitude());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The same argument layout is used by cases "04" and "05" and by onClickTap. Only
                // the first argument differs: "2", "3" or "4" selects the list. params supplies
                // the category, area and paging values built in onCreate.
                presenterSearch.callSearchRecommandList("2",Utils.getLangCode(),params[0],params[1],params[4],params[5],latiti,longitu,"1","0","0","0","0", params[8], params[9], "0", "0", StaticValue.user_memberId, "0", "20180108", "0",6004);
                break;

            // Differs from case "03" only in the highlighted icon and label and in request type
            // "3".
            case "04":
                iv_advise_keyword.setBackgroundResource(R.drawable.icon_top_search_off);
                iv_advise_hotplace.setBackgroundResource(R.drawable.icon_top_subway_off);
                iv_popular_station.setBackgroundResource(R.drawable.icon_top_place_off);
                iv_near_station.setBackgroundResource(R.drawable.icon_landmark_on);
                iv_restaurant.setBackgroundResource(R.drawable.icon_restaurant_off);

                tv_advise_keyword.setTextColor(Color.parseColor("#000000"));
                tv_advise_hotplace.setTextColor(Color.parseColor("#000000"));
                tv_popular_station.setTextColor(Color.parseColor("#000000"));
                tv_near_station.setTextColor(Color.parseColor("#1c86e8"));
                tv_restaurant.setTextColor(Color.parseColor("#000000"));
                showListPage(0);
                rel_loading.setVisibility(View.GONE);
                String longi = "0.0";
                String lati = "0.0";
                try {
                    longi = String.valueOf(StaticValue.myLocation.getLongitude());
                    lati = String.valueOf(StaticValue.myLocation.getLatitude());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Coordinates are passed latitude first, then longitude, matching the other
                // location-based calls.
                presenterSearch.callSearchRecommandList("3",Utils.getLangCode(),params[0],params[1],params[4],params[5],lati,longi,"1","0","0","0","0", params[8], params[9], "0", "0", StaticValue.user_memberId, "0", "20180108", "0",6004);
                break;

            // Same flow as "03" and "04", with request type "4" and the restaurant icon
            // highlighted.
            case "05":
                iv_advise_keyword.setBackgroundResource(R.drawable.icon_top_search_off);
                iv_advise_hotplace.setBackgroundResource(R.drawable.icon_top_subway_off);
                iv_popular_station.setBackgroundResource(R.drawable.icon_top_place_off);
                iv_near_station.setBackgroundResource(R.drawable.icon_landmark_off);
                iv_restaurant.setBackgroundResource(R.drawable.icon_restaurant_on);

                tv_advise_keyword.setTextColor(Color.parseColor("#000000"));
                tv_advise_hotplace.setTextColor(Color.parseColor("#000000"));
                tv_popular_station.setTextColor(Color.parseColor("#000000"));
                tv_near_station.setTextColor(Color.parseColor("#000000"));
                tv_restaurant.setTextColor(Color.parseColor("#1c86e8"));
                showListPage(0);
                rel_loading.setVisibility(View.GONE);
                String longituu = "0.0";
                String latitituu = "0.0";
                try {
                    longituu = String.valueOf(StaticValue.myLocation.getLongitude());
                    latitituu = String.valueOf(StaticValue.myLocation.getLatitude());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                presenterSearch.callSearchRecommandList("4",Utils.getLangCode(),params[0],params[1],params[4],params[5],latitituu,longituu,"1","0","0","0","0", params[8], params[9], "0", "0", StaticValue.user_memberId, "0", "20180108", "0",6004);
                break;
            default:
                break;
        }
    }
    /**
     * Current screen state. "00" means the history pager; "01" to "05" mean the five tabs in strip
     * order. It starts at "01", and checkFavKeyWord may move it to "00" during initView.
     */
    String nowTabId = "01";

    /**
     * Created by a field initializer while the activity is constructed on the main thread, so its
     * messages run on the UI thread. MSG_TABCHANGE reads nowTabId when it is handled, not when it
     * was sent, so a tab change made in between is the one restored.
     */
    public class SearchHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_RESULT:
                    displaySearchResult();
                    break;
                case MSG_TABCHANGE:
                    tabChange(nowTabId);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shared by stationWatcher and the tab logic so that removeMessages can cancel a queued search
     * or tab restore.
     */
    SearchHandler mSearchHandler = new SearchHandler();

    /**
     * Builds the typed-search view. It logs the auto-search view once per typing session:
     * isFirstView is set back to true only when the input becomes empty. It then shows the loading
     * indicator, hides the history tabs and sends the unified search when the keyword has two or
     * more characters. For example, "ab" is searched and "a" is not, although stationWatcher
     * already stops inputs shorter than two characters.
     */
    private void displaySearchResult(){

        if(isFirstView){
            TandDUtils.getInstance().sendTanDLog(new TanDInfo("view","search_auto"));
            isFirstView = false;
        }

        rel_loading.setVisibility(View.VISIBLE);

        searchKeyword = et_input.getText().toString();
        at_searchtab_ll.setVisibility(View.GONE);
        LogUtil.d("displaySearchResult:"+ searchKeyword);

        if (searchKeyword.length() >= 2) {
            try {

                // isSearching is passed with the request. The result arrives in
                // refreshRecommandRankView as tapId 2, which is ignored unless isSearching is
                // still true.
                presenterSearch.callUnifiedSearchList("0",Utils.getLangCode(),searchKeyword, "", "1", "0",isSearching,6003);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The listener is installed again on every search. It reads the searchKeyword field when
        // the key is pressed, so the keyboard search action opens UnifiedSearchResultActivity with
        // the keyword last captured here. Other editor actions return false and keep their default
        // handling.
        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    LogUtil.d("IME_ACTION_SEARCH:"+ searchKeyword);
                    Intent intent = new Intent(SubwaySearchActivity.this, UnifiedSearchResultActivity.class);
                    intent.putExtra("searchKeyword", searchKeyword);
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("");
        setContentView(R.layout.station_search_detail_old);

        ButterKnife.bind(this);
        presenter = new SubwaySearchPresenter(this);
        presenter.onStartPresenter();
        presenterSearch = new UnifiedSearchPresenter(this);
        presenterSearch.onStartPresenter();
        // A missing "where" extra means false, which sends station picks back as an activity
        // result.
        isNotMap = getIntent().getBooleanExtra("where", false);
        from_type = getIntent().getStringExtra("from_type");
        params = new String[10];
        // Replaces the ten-slot array with whatever HotPlaceUtil.getParams returns for the default
        // category, area, sort and page plus the user, nation and location settings.
        params = HotPlaceUtil.getParams(cateId, areaId, sortKey, page, StaticValue.user_memberId, PreferenceUtil.getNation(), PreferenceUtil.getLocation());

        initView();
    }

    /**
     * Comma-joined names reported with callGetRecommendAPI. For two stations named A and B it
     * becomes "A,B," with a trailing comma. setRecommendListView and adviceKeywordView reset it
     * before rebuilding.
     */
    String recomList = "";
    @Override
    public void completeSearchRecommend(HashMap hashMap) {
        rel_loading.setVisibility(View.GONE);
        LogUtil.d("");
        // If a key is absent, the list becomes null and the view built from it will throw on
        // size().
        popularStationList = (ArrayList<Integer>) hashMap.get("popularStationList");
        recommendKeywordList = (ArrayList<String>) hashMap.get("recommendKeywordList");
        recommendKeywordListKor = (ArrayList<String>) hashMap.get("recommendKeywordListKor");
        if (from_type.equals("tour")) {
            adviceKeywordView();
        } else {
            popularStationView();
        }
    }

    @Override
    public void completeSearchRecommendFail() {
        rel_loading.setVisibility(View.GONE);
        LogUtil.d("");
        if (from_type.equals("tour")) {
            adviceKeywordView();
        } else {
            popularStationView();
        }
    }

    @Override
    public void completeRecommendTour(HashMap hashMap) {
        rel_loading.setVisibility(View.GONE);
        LogUtil.d("");

        recomList = (String) hashMap.get("recomList");

        ArrayList<RecommendSpotDTO> recommendSpotList;
        recommendSpotList = (ArrayList<RecommendSpotDTO>) hashMap.get("recommedSpotList");
        // The report is sent before the list is checked, so an empty result is still reported.
        presenter.callGetRecommendAPI(nowTabId, recomList);
        if (recommendSpotList.size() > 0) {
            RecommendSpotAdapter recommendSpotAdapter = new RecommendSpotAdapter(this, recommendSpotList, ImageHelper.getImageLoader(this),
                    new DisplayImageOptions.Builder()
                            .displayer(new RoundedBitmapDisplayer(15))
                            .build());
            // 설정한 Adapter 적용
            lv_search_list.setAdapter(recommendSpotAdapter);
            lv_search_list.setDividerHeight(0);
            lv_search_list.setDivider(getDrawable(R.drawable.divider));
            lv_search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    String keyword = ((RecommendSpotDTO) adapterView.getItemAtPosition(position)).getName();
                    sendClickValue("02", keyword);

                    Intent intent = new Intent(SubwaySearchActivity.this, PlaceDetailActivity.class);
                    intent.putExtra("pdId",((RecommendSpotDTO) adapterView.getItemAtPosition(position)).getProduct_id());
                    startActivity(intent);
                }
            });
        } else {
            rel_loading.setVisibility(View.GONE);
            nearEmptyParentView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void setTabView() {
        LogUtil.d("");
        if (nowTabId.equals("00")) {
            at_searchtab_ll.setVisibility(View.VISIBLE);
            nearEmptyParentView.setVisibility(View.GONE);
            svRecoWord.setVisibility(View.VISIBLE);
        } else {
            at_searchtab_ll.setVisibility(View.GONE);
            nearEmptyParentView.setVisibility(View.GONE);
            svRecoWord.setVisibility(View.GONE);
        }
    }

    /**
     * Filled by completeSearchRecommend. The keyword list and its Korean twin must have equal
     * length, because adviceKeywordView indexes both with one counter.
     */
    ArrayList<Integer> popularStationList = new ArrayList<>();
    ArrayList<String> recommendKeywordList = new ArrayList<>();
    ArrayList<String> recommendKeywordListKor = new ArrayList<>();//TAP PARAM VALUE

    @Override
    public void setRecommendListView() {
        LogUtil.d("");
        mode = Mode.Recommend;


        // Cleared first so repeated calls do not stack stations on top of the previous list.
        recommendItems.clear();
        recomList = "";
        for (int i = 0; i < popularStationList.size(); i++) {
            StationDTO testStation = presenter.callStationListDATA(String.valueOf(popularStationList.get(i)));
            SubwaySearchDTO searchDTO = new SubwaySearchDTO(testStation, null,null);
            recommendItems.add(searchDTO);
            recomList +=testStation.getKorean() +",";
        }
        // The report to callGetRecommendAPI is sent only when at least one station was found;
        // otherwise only the empty view is shown.
        if (recommendItems.size() > 0) {
            lv_search_list.setAdapter(tapAdapter);
            lv_search_list.setDividerHeight(0);
            lv_search_list.setDivider(getDrawable(R.drawable.divider));
            lv_search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Indexes recommendItems directly, because tapAdapter was built over that same
                    // list.
                    String keyword = recommendItems.get(i).stationDTO.getKorean();
                    sendClickValue("02",keyword );
                    moveSubwayLineDetail(recommendItems.get(i));

                }
            });
            presenter.callGetRecommendAPI(nowTabId, recomList);
        } else {
            nearEmptyParentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void moveSubwayLine(SubwaySearchDTO data) {
        LogUtil.d("");
        final StationDTO stationDTO = data.stationDTO;
        if (isNotMap) {

            Intent intent = new Intent(this, SubwayLineActivity.class);
            intent.putExtra("from_type", "todo");
            intent.putExtra("station_name", stationDTO.getName());
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("from_type", from_type);
            intent.putExtra("station_name", stationDTO.getName());
            setResult(Define.RESULT_CODE_SELECT_SINGLE, intent);
            finish();
        }
    }
    /**
     * Opens the web station detail with the station name, coordinates and id. For the coordinate
     * "37.5,127.0", lat becomes "37.5" and lng becomes "127.0".
     */
    public void moveSubwayLineDetail(SubwaySearchDTO data) {//지하철 디테일 이동
        LogUtil.d("");
        final StationDTO stationDTO = data.stationDTO;

        Intent intent = new Intent(this, SubwayDetailActivity_Webview.class);
        intent.putExtra("poiTitle", stationDTO.getName());//포이명
        // The coordinate string is "latitude,longitude", as the station table keeps it. A string
        // without a comma throws here.
        intent.putExtra("lat", String.valueOf(stationDTO.getCoordinate().split(",")[0]));//검색지점 위도
        intent.putExtra("lng", String.valueOf(stationDTO.getCoordinate().split(",")[1]));//검색지점 경도
        intent.putExtra("pdId", String.valueOf(stationDTO.getStationid()));//아이디(포이코드)
        startActivity(intent);
    }
    @Override
    public void sendClickValue(String type, String value) {
        LogUtil.d("");
        if(type.equals("01")){
            presenter.callTabTypeClickAPI(nowTabId);
        }else if(type.equals("02")){
            presenter.callRecommendClickAPI(value, nowTabId);
        }else if(type.equals("03")){
            presenter.callKeywordClickAPI(value);
        }
    }

    @Override
    public void popularStationView() {//인기 장소
        LogUtil.d("");
        nowTabId = "03";
        nearEmptyParentView.setVisibility(View.GONE);
        svRecoWord.setVisibility(View.GONE);
        try {
            setRecommendListView();
        } catch (Exception e) {
            e.toString();
        }

    }

    @Override
    public void adviceKeywordView() {//추천 키워드
        LogUtil.d("");
        svRecoWord.setVisibility(View.VISIBLE);
        childList = new ArrayList<ArrayList<SubwaySearchDTO>>();
        recomList = "";
        nowTabId = "01";
        for(int i = 0; i < recommendKeywordList.size(); i++){
            View v = LayoutInflater.from(this).inflate(R.layout.row_reco_word, null);
            TextView tv_reco_word = (TextView)v.findViewById(R.id.tv_reco_word);
            String item = recommendKeywordList.get(i);
            // Both lists are read with the same index, so a shorter Korean list throws here.
            String tapItem = recommendKeywordListKor.get(i);
            tv_reco_word.setText(item);
            recomList += tapItem+",";
            final String word = item;
            final String wordKor = tapItem;
            // word and wordKor are final copies, so each row's listener keeps its own keyword.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendClickValue("02",wordKor);
                    //화면전환
                    Intent intent = new Intent(SubwaySearchActivity.this, InsideWebViewActivity.class);
                    // The base address comes from the system property "subway.guide.url", with a
                    // built-in default. The device id, the language string and the displayed
                    // keyword are appended as query values. The coordinate parameters are sent
                    // empty.
                    intent.putExtra("link_url",System.getProperty("subway.guide.url", "http://www.metro-guide.example") + "/mobile/subwaySearch/list?" +
                            "deviceId="+Utils.getAndroidID() + "&viewType=" +
                            Utils.getLangStr() + "&searchWord=" + word + "&latit=&lngit=&from=v2&pdViewType=Y");
                    intent.putExtra("bbs", true);
                    startActivity(intent);
                }
            });
            containerWordParentView.addView(v);

        }
        presenter.callGetRecommendAPI(nowTabId, recomList);

    }

    /**
     * Code 0 pushes the list down by the tab strip plus divider height so it sits under the tabs.
     * Any other code uses a zero margin, so typed-search results fill the area. Heights are read
     * at call time; before the first layout they are 0, and the list then starts at the top.
     */
    public void showListPage(int code) {
        if (code == 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, rl_search_tap.getHeight() + findViewById(R.id.v_divider).getHeight(), 0, 0);
            rl_search_list_rl.setLayoutParams(params);
            rl_search_list_rl.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            rl_search_list_rl.setLayoutParams(params);
            rl_search_list_rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the list while keeping a margin of the tab strip height. checkFavKeyWord uses it when
     * the history pager takes over.
     */
    public void hideListPage() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, rl_search_tap.getHeight(), 0, 0);
        rl_search_list_rl.setLayoutParams(params);
        rl_search_list_rl.setVisibility(View.GONE);
    }

    /**
     * Reset to true only when the input is emptied, so the search_auto view log is sent once per
     * typing session.
     */
    boolean isFirstView = true;
    /**
     * Set true when a search is dispatched and false when the input drops below two characters.
     * refreshRecommandRankView drops typed-search results while it is false, so a late reply after
     * the box was cleared is not shown.
     */
    boolean isSearching = false;
    @Override
    public void initView() {
        LogUtil.d("");
        searchEmptyParentView.setVisibility(View.GONE);

        searchEmptyParentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideSoftKeyboard(SubwaySearchActivity.this, et_input);
                // Returning true consumes the touch, so these overlays never pass taps to views
                // beneath them.
                return true;
            }
        });
        nearEmptyParentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideSoftKeyboard(SubwaySearchActivity.this, et_input);
                return true;
            }
        });


        // With no adapter rows, ListView shows tv_search_empty in place of the list.
        lv_search_list.setEmptyView(tv_search_empty);
        et_input.addTextChangedListener(stationWatcher);
        et_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        //Station Auto
        adapter = new AutoCompleteAdapter(this, autoCompleteItems, mode);
        lv_search_auto_list.setAdapter(adapter);
        lv_search_auto_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Three kinds of suggestion are handled. If both DTOs are null, it is a plain
                // keyword and opens TourSearchActivity. A station goes through moveSubwayLine. A
                // tour spot replaces the suggestions with the stations listed in its frCode. If a
                // suggestion carries both a station and a spot, both branches run.
                SubwaySearchDTO dto = autoCompleteItems.get(i);
                if(dto.stationDTO == null && dto.tourSpotDTO == null){
                    sendClickValue("03",String.valueOf(dto.keyword));
                    Intent intent = new Intent(SubwaySearchActivity.this, TourSearchActivity.class);
                    intent.putExtra("keyword", String.valueOf(dto.keyword));
                    startActivity(intent);
                }else {
                    if(dto.stationDTO != null){
                        sendClickValue("03",dto.stationDTO.getKorean());
                        moveSubwayLine(dto);
                    }
                    if (dto.tourSpotDTO != null) {

                        String []frCodeList;

                        // A comma after the first character splits the codes: "A1,B2" gives
                        // ["A1","B2"], while "A1" gives ["A1"]. A comma at index 0 also takes the
                        // single-code path.
                        int frCodeCnt = dto.tourSpotDTO.getFrCode().indexOf(",");

                        if(frCodeCnt > 0){
                            frCodeList = dto.tourSpotDTO.getFrCode().split(",");
                        }else{
                            frCodeList = new String[1];
                            frCodeList[0] = dto.tourSpotDTO.getFrCode();
                        }
                        // Cleared before the refill so the list shows only this spot's stations.
                        // Codes with no stations add nothing.
                        autoCompleteItems.clear();
                        for(String frCode : frCodeList) {
                            List<StationDTO> stationDTOList = presenter.callFindByFrCodeListDATA(frCode);

                            if(stationDTOList != null && stationDTOList.size() > 0) {
                                for(StationDTO stationDTO: stationDTOList) {
                                    SubwaySearchDTO searchDTO = new SubwaySearchDTO(stationDTO, null, null);
                                    autoCompleteItems.add(searchDTO);
                                }
                            }
                        }
                        // setText fires stationWatcher, which queues a search for the spot name.
                        // The refreshed suggestions below are shown at once.
                        et_input.setText(dto.tourSpotDTO.getName());
                        adapter.notifyDataSetChanged();
                        sendClickValue("03",dto.tourSpotDTO.getName());
                    }
                }
            }
        });

        // 추천 지하철
        recommendItems = new ArrayList<>();
        // Must exist before setRecommendListView binds it. The popular-station callbacks therefore
        // depend on initView having run in onCreate.
        tapAdapter = new AutoCompleteAdapter(this, recommendItems, mode);
        // Runs last so the views and adapters it may touch are already set up.
        checkFavKeyWord();
    }
    /**
     * Deletes stored history rows through deleteHistoryType("1","3"). Errors are printed and
     * ignored, so the following read still runs.
     */
    public void delFavKeyWordBusEtc(){
        try {
            SearchHistorySQLOperator.get(getActivityContext()).deleteHistoryType("1","3");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Prunes history, then reads recent rows of type "0" for the current language; this is the
     * same type that typed-search clicks store. If any exist, nowTabId becomes "00" and the
     * history/bookmark pager is configured and shown over a hidden list. Otherwise the pager is
     * hidden and the keyword ranking is requested.
     */
    public void checkFavKeyWord(){
        delFavKeyWordBusEtc();
        ArrayList<SearchHistorySQLOperator.HistoryInfo> getList = SearchHistorySQLOperator.get(getActivityContext()).selectRecentTypeList("0", Utils.getLangCode());
        int historyCnt = getList.size();
        LogUtil.d("historyCnt = " + historyCnt);
        if (historyCnt > 0) {
            nowTabId = "00";
            at_searchtab_ll.setVisibility(View.VISIBLE);
            at_search_tl.addOnTabSelectedListener(SubwaySearchActivity.this);
            try {
                // A font failure is printed and the tabs keep their default typeface.
                Utils.setNoCapsTapLayout(at_search_tl, getResources().getFont(R.font.notosanscjksc_medium));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Links pager swipes back to the tab indicator; since paging is disabled, pages
            // actually change through onTabSelected.
            at_search_vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(at_search_tl));
            at_search_vp.setPagingDisabled();
            // The page count is taken from the TabLayout, so the tabs must already be declared in
            // the layout when this runs.
            unifiedSearchPagerAdapter = new UnifiedSearchPagerAdapter(this,getSupportFragmentManager(), at_search_tl.getTabCount(), getList);
            at_search_vp.setAdapter(unifiedSearchPagerAdapter);
            hideListPage();
        } else {
            at_searchtab_ll.setVisibility(View.GONE);
            // Request type "0" is the same request onClickTap sends for the keyword tab.
            presenterSearch.callSearchRecommandList("0",Utils.getLangCode(),6001);
        }
    }
    /**
     * Drives the screen from the input. Texts shorter than two characters cancel pending searches,
     * and an emptied box queues a restore of the current tab. Longer texts cancel pending work and
     * queue exactly one MSG_SHOW_RESULT.
     */
    private TextWatcher stationWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty box shows the place button and hides the clear button; any text does the
            // reverse.
            searchEmptyParentView.setVisibility(View.GONE);
            iv_txt_clear.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            btn_search_place.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
            LogUtil.d("count:" + count + " || s : " + s);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            LogUtil.d("count:" + count + " || s : " + s);
            if(count <= 1) {
                isSearching = false;
                searchEmptyParentView.setVisibility(View.VISIBLE);
            }else {
                isSearching = true;
                searchEmptyParentView.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Three outcomes. If the length is 0 or 1, queued searches are cancelled and the list
            // returns under the tabs. If StaticValue.language is 3, a search is queued only at six
            // or more characters, so with 2 to 5 characters nothing changes. In every other
            // language, any length of two or more queues a search.
            int type = StaticValue.language;
            if( et_input.getText().toString().length() <= 1){
                // Both message kinds are cleared, so a search queued just before deletion cannot
                // repaint results over the tab view.
                mSearchHandler.removeMessages(MSG_SHOW_RESULT);
                showListPage(0);
                isSearching = false;
                rel_loading.setVisibility(View.GONE);
                mSearchHandler.removeMessages(MSG_SHOW_RESULT);
                mSearchHandler.removeMessages(MSG_TABCHANGE);
                searchEmptyParentView.setVisibility(View.VISIBLE);
                // only an emptied input returns to the tab view
                if (et_input.getText().toString().length() == 0) {
                    // Only an empty box hides the empty view and resets the first-view flag. A
                    // single character leaves the empty view shown.
                    searchEmptyParentView.setVisibility(View.GONE);
                    isFirstView = true;
                    // Handled after the current event finishes, so tabChange uses the nowTabId
                    // value at that moment.
                    mSearchHandler.sendEmptyMessage(MSG_TABCHANGE);
                }
                isSearching = false;
            }else if(StaticValue.language == 3) {
                if (et_input.getText().toString().length() >= 6) {
                    showListPage(1);
                    mSearchHandler.removeMessages(MSG_TABCHANGE);
                    mSearchHandler.removeMessages(MSG_SHOW_RESULT);
                    mSearchHandler.sendEmptyMessage(MSG_SHOW_RESULT);
                    isSearching = true;
                }
            }else{
                // The result list is expanded to full height before the queued search fills it.
                showListPage(1);
                mSearchHandler.removeMessages(MSG_TABCHANGE);
                mSearchHandler.removeMessages(MSG_SHOW_RESULT);
                mSearchHandler.sendEmptyMessage(MSG_SHOW_RESULT);
                isSearching = true;
            }
        }
    };

    /**
     * The setText call runs stationWatcher, which queues MSG_TABCHANGE for the emptied box. The
     * direct tabChange call reloads the current tab at once instead of waiting for that message.
     */
    @Override
    @OnClick(R.id.iv_search_deatil_close)
    public void onClickClearText() {
        et_input.setText("");
        isSearching = false;
        tabChange(nowTabId);
    }
    // 검색창 닫기
    @Override
    @OnClick(R.id.rl_search_back)
    public void onClickClose() {
        // Sends the back-click log before finishing, without returning any result.
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click","search_back"));
        finish();
    }

    /**
     * Handles three result kinds. tapId 0 keeps the keyword tab highlight when nowTabId is "01"
     * and places the list under the tabs. tapId 1 adds a footer that opens SubwayLineActivity.
     * tapId 2 is a typed search: it clears all tab highlights and uses the full-height list, but
     * only while isSearching is true. A null list ends after that styling; an empty list shows the
     * empty view; otherwise a SearchResultRankPopAdapter is bound with a click handler that logs
     * and navigates.
     */
    @Override
    public void refreshRecommandRankView(SearchInfo list, int tapId) {
        rel_loading.setVisibility(View.GONE);
        LogUtil.d("UnifiedSearchConstansts:" + tapId);
        if (tapId == 0){
            // A footer from another tab is detached so it does not hang under these rows.
            if (footer != null) {
                lv_search_list.removeFooterView(footer);
            }
            if (nowTabId.equals("01")) {
                iv_advise_keyword.setBackgroundResource(R.drawable.icon_top_search_on);
                tv_advise_keyword.setTextColor(Color.parseColor("#1c86e8"));
            }
            showListPage(0);
        } else if (tapId == 1) {
            if (footer != null) {
                lv_search_list.removeFooterView(footer);
                footer = null;
            }
            iv_advise_hotplace.setBackgroundResource(R.drawable.icon_top_subway_on);
            // footer is always null after the block above, so a new footer is inflated on every
            // tapId 1 result.
            if (footer == null) {
                footer = getLayoutInflater().inflate(R.layout.item_footer, null, false);
                lv_search_list.addFooterView(footer);
                lv_search_list.setFooterDividersEnabled(false);
                LinearLayout item_footer_ll = (LinearLayout) footer.findViewById(R.id.item_footer_ll);
                TextView item_footer_tv = (TextView) footer.findViewById(R.id.item_footer_tv);
                item_footer_tv.setText(R.string.search_subway_footer);
                item_footer_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.d("지하철 역 전체보기");
                        FlurryAgent.logEvent("통합검색_인기지하철탭_더보기");
                        Intent intent = new Intent(getActivityContext(), SubwayLineActivity.class);
                        startActivity(intent);
                    }
                });
            }
            showListPage(0);
        } else if (tapId == 2) {
            // Drops typed-search results that arrive after the box was cleared or shortened below
            // two characters.
            if (!isSearching) {
                return;
            }
            iv_advise_keyword.setBackgroundResource(R.drawable.icon_top_search_off);
            iv_advise_hotplace.setBackgroundResource(R.drawable.icon_top_subway_off);
            iv_popular_station.setBackgroundResource(R.drawable.icon_top_place_off);
            iv_near_station.setBackgroundResource(R.drawable.icon_landmark_off);
            iv_restaurant.setBackgroundResource(R.drawable.icon_restaurant_off);

            tv_advise_keyword.setTextColor(Color.parseColor("#000000"));
            tv_advise_hotplace.setTextColor(Color.parseColor("#000000"));
            tv_popular_station.setTextColor(Color.parseColor("#000000"));
            tv_near_station.setTextColor(Color.parseColor("#000000"));
            tv_restaurant.setTextColor(Color.parseColor("#000000"));

            showListPage(1);
        }
        // A null response stops here, after the tab styling above has already been applied.
        if(list == null){
            return;
        }
        LogUtil.d("getSearchList().size():" + list.getBody().getSearchList().size());
        if(list.getBody().getSearchList().size() == 0){
            searchEmptyParentView.setVisibility(View.VISIBLE);
        }else {
            searchEmptyParentView.setVisibility(View.GONE);
            SearchResultRankPopAdapter searchResultRankPopAdapter = new SearchResultRankPopAdapter(getActivityContext(), tapId, nowTabId);
            // Only tapId 0 passes the recommendation list to the adapter. The click handler
            // assumes those rows come first.
            if (tapId == 0){
                searchResultRankPopAdapter.setSearchResultList(list.getBody().getSearchList(), searchKeyword, list.getBody().getSearchRecommendList());
            } else {
                searchResultRankPopAdapter.setSearchResultList(list.getBody().getSearchList(), searchKeyword);
            }
            lv_search_list.setAdapter(searchResultRankPopAdapter);
            lv_search_list.setDividerHeight(0);
            lv_search_list.setDivider(getDrawable(R.drawable.divider));
            searchResultRankPopAdapter.notifyDataSetChanged();
            lv_search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // Recommendation rows come before search rows. With 3 recommendations, a tap
                    // at position 1 is a banner, and a tap at position 4 maps to search row 1. A
                    // banner tap sends its analytics and a banner-click call with code "22" whose
                    // reply is ignored, then navigates through Utils.mainMoveSearchLink and
                    // returns.
                    if (tapId == 0 && list.getBody().getSearchRecommendList().size() > 0 && i < list.getBody().getSearchRecommendList().size()) {
                        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click","search_ranking_recommend",
                                "poi_ID",list.getBody().getSearchRecommendList().get(i).getRcPdId()));
                        RetrofitClient.get().sendBannerClick(StaticValue.user_memberId,"22",String.valueOf(list.getBody().getSearchRecommendList().get(i).getSeq())).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                            }
                        });
                        Utils.mainMoveSearchLink(list.getBody().getSearchRecommendList().get(i), getActivityContext());
                        return;
                    }
                    // Converts the list position to an index in the search list by skipping the
                    // recommendation rows.
                    if (tapId == 0 && list.getBody().getSearchRecommendList().size() > 0 && i >= list.getBody().getSearchRecommendList().size()) {
                        i = i - list.getBody().getSearchRecommendList().size();
                    }
                    // A typed-search pick is saved to local history as type "0", the type
                    // checkFavKeyWord reads back. It is also sent to the server with an empty fav
                    // value and code "A0".
                    if (tapId == 2) {
                        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click","search_auto_list",
                                "poi_ID",list.getBody().getSearchList().get(i).getPdId()));

                        SearchHistorySQLOperator.get(getActivityContext()).insertHistory("0", list.getBody().getSearchList().get(i).getPdId(), list.getBody().getSearchList().get(i).getPoi(), list.getBody().getSearchList().get(i).getType(), list.getBody().getSearchList().get(i).getLngit(), list.getBody().getSearchList().get(i).getLatit(), Utils.getLangCode());
                        // The ARS id is sent only for types containing "1"; all others send "0".
                        presenterSearch.callSearchInsertKeyword(Utils.getLangCode(),"0","",
                                list.getBody().getSearchList().get(i).getType(),list.getBody().getSearchList().get(i).getConnType(),list.getBody().getSearchList().get(i).getPdId(),list.getBody().getSearchList().get(i).getPoi(),
                                list.getBody().getSearchList().get(i).getAddr(),list.getBody().getSearchList().get(i).getLngit(),list.getBody().getSearchList().get(i).getLatit(),
                                list.getBody().getSearchList().get(i).getType().contains("1") ? list.getBody().getSearchList().get(i).getArsID(): "0","0","A0",5);
                    } else {
                        // For ranking lists, fav and the code come from nowTabId: "01" gives
                        // "0"/"A1", "02" gives "1"/"A3", "03" gives "2"/"A5", "04" gives "3"/"A7"
                        // and "05" gives "4"/"A9". Any other id leaves both empty.
                        String fav = "";
                        String a = "";
                        if (nowTabId.equals("01")) {
                            fav = "0";
                            a = "A1";
                            FlurryAgent.logEvent("통합검색_인기검색어탭_" + list.getBody().getSearchList().get(i).getPoi());
                            TandDUtils.getInstance().sendTanDLog(new TanDInfo("click","search_ranking_list",
                                    "poi_ID",list.getBody().getSearchList().get(i).getPdId()));

                        } else if (nowTabId.equals("02")) {
                            fav = "1";
                            a= "A3";
                            FlurryAgent.logEvent("통합검색_인기지하철탭_" + list.getBody().getSearchList().get(i).getPoi());
                            TandDUtils.getInstance().sendTanDLog(new TanDInfo("click","search_subway_list",
                                    "poi_ID",list.getBody().getSearchList().get(i).getPdId()));
                        } else if (nowTabId.equals("03")) {
                            fav = "2";
                            a= "A5";
                            FlurryAgent.logEvent("통합검색_인기지역탭_" + list.getBody().getSearchList().get(i).getPoi());
                            TandDUtils.getInstance().sendTanDLog(new TanDInfo("click","search_hotplace_list",
                                    "poi_ID",list.getBody().getSearchList().get(i).getPdId()));
                        } else if (nowTabId.equals("04")) {
                            fav = "3";
                            a = "A7";
                            FlurryAgent.logEvent("통합검색_장소탭_" + list.getBody().getSearchList().get(i).getPoi());
                            TandDUtils.getInstance().sendTanDLog(new TanDInfo("click","search_travel_list",
                                    "poi_ID",list.getBody().getSearchList().get(i).getPdId()));
                        } else if (nowTabId.equals("05")) {
                            fav = "4";
                            a = "A9";
                            FlurryAgent.logEvent("통합검색_맛집탭_" + list.getBody().getSearchList().get(i).getPoi());
                            TandDUtils.getInstance().sendTanDLog(new TanDInfo("click","search_restaurant_list",
                                    "poi_ID",list.getBody().getSearchList().get(i).getPdId()));
                        }
                        presenterSearch.callSearchInsertKeyword(Utils.getLangCode(),"0",fav,
                                list.getBody().getSearchList().get(i).getType(),list.getBody().getSearchList().get(i).getConnType(),list.getBody().getSearchList().get(i).getPdId(),list.getBody().getSearchList().get(i).getPoi(),
                                list.getBody().getSearchList().get(i).getAddr(),list.getBody().getSearchList().get(i).getLngit(),list.getBody().getSearchList().get(i).getLatit(),
                                list.getBody().getSearchList().get(i).getType().contains("1") ? list.getBody().getSearchList().get(i).getArsID(): "0","0",a,5);
                    }
                    // The destination is chosen by testing the type for "0", "1", "2" and "3" in
                    // that order with contains, so the first match wins. For example, a type of
                    // "12" opens bus detail. A type containing none of them opens
                    // NearQuestActivity with ptype "4".
                    if (list.getBody().getSearchList().get(i).getType().contains("0")) {
                        Intent intent = new Intent(SubwaySearchActivity.this, PlaceDetailActivity.class);
                        intent.putExtra("pdId", list.getBody().getSearchList().get(i).getPdId());
                        startActivity(intent);
                    } else if (list.getBody().getSearchList().get(i).getType().contains("1")) {
                        Intent intent = new Intent(SubwaySearchActivity.this, BusDetailActivity.class);
                        intent.putExtra("poiTitle", list.getBody().getSearchList().get(i).getPoi());//포이명
                        intent.putExtra("lat", list.getBody().getSearchList().get(i).getLatit());//검색지점 위도
                        intent.putExtra("lng", list.getBody().getSearchList().get(i).getLngit());//검색지점 경도
                        intent.putExtra("pdId", list.getBody().getSearchList().get(i).getPdId());//아이디(포이코드)
                        startActivity(intent);
                    } else if (list.getBody().getSearchList().get(i).getType().contains("2")) {
                        LogUtil.d("Subway Type :: pdid:" + list.getBody().getSearchList().get(i).getPdId() + ", name:" + list.getBody().getSearchList().get(i).getPoi());
                        Intent intent = new Intent(SubwaySearchActivity.this, SubwayDetailActivity_Webview.class);
                        intent.putExtra("poiTitle", list.getBody().getSearchList().get(i).getPoi());//포이명
                        intent.putExtra("lat", list.getBody().getSearchList().get(i).getLatit());//검색지점 위도
                        intent.putExtra("lng", list.getBody().getSearchList().get(i).getLngit());//검색지점 경도
                        intent.putExtra("pdId", list.getBody().getSearchList().get(i).getPdId());//아이디(포이코드)
                        startActivity(intent);
                    } else if (list.getBody().getSearchList().get(i).getType().contains("3")) {
                        Intent intent = new Intent(SubwaySearchActivity.this, AirportBusDetailActivity.class);
                        intent.putExtra("busID", list.getBody().getSearchList().get(i).getPdId());
                        intent.putExtra("busNo", list.getBody().getSearchList().get(i).getPoi());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SubwaySearchActivity.this, NearQuestActivity.class);
                        intent.putExtra("isNear", false);
                        intent.putExtra("poiTitle", list.getBody().getSearchList().get(i).getPoi());//포이명
                        intent.putExtra("lat", list.getBody().getSearchList().get(i).getLatit());//검색지점 위도
                        intent.putExtra("lng", list.getBody().getSearchList().get(i).getLngit());//검색지점 경도
                        intent.putExtra("pdId", list.getBody().getSearchList().get(i).getPdId());//아이디(포이코드)
                        intent.putExtra("ptype", "4");
                        startActivity(intent);
                    }
                }

            });
            searchResultRankPopAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Shows the place, landmark or restaurant list. A null response returns at once. An empty list
     * shows the empty view and keeps the previous adapter. Otherwise the old footer is dropped and
     * a RecommendSpotAdapter is bound. Recommendation banners are included only on tab "03". A
     * "more" footer opening HotPlaceActivity is added after the rows.
     */
    @Override
    public void refreshHotPlaceListView(SearchHotPlaceListInfo list, int tapType) {
        if(list == null){
            return;
        }
        if( list.getBody().getHotplaceList().size() == 0){
            searchEmptyParentView.setVisibility(View.VISIBLE);
        }else {
            searchEmptyParentView.setVisibility(View.GONE);
            if (footer != null) {
                lv_search_list.removeFooterView(footer);
                footer = null;
            }
            if(list == null) {
                return;
            }
            LogUtil.d("size:" + list.getBody().getHotplaceList().size());
            // The list is placed under the tabs because these results belong to a tab, not to a
            // typed search.
            showListPage(0);
            RecommendSpotAdapter adapter = new RecommendSpotAdapter(this, ImageHelper.getImageLoader(this), new DisplayImageOptions.Builder()
                    .displayer(new RoundedBitmapDisplayer(15))
                    .build(), 3, nowTabId);
            // On "03" the recommendation list is passed as well, and the click handler below
            // assumes those rows come first.
            if(nowTabId.equals("03")){
                adapter.setSearchRecommandHot(list.getBody().getHotplaceList(),list.getBody().getSearchRecommendList(), new DisplayImageOptions.Builder()
                        .displayer(new RoundedBitmapDisplayer(0))
                        .build());
            } else {
                adapter.setSearchRecommandHot(list.getBody().getHotplaceList(), new DisplayImageOptions.Builder()
                        .displayer(new RoundedBitmapDisplayer(0))
                        .build());
            }
            // 설정한 Adapter 적용
            lv_search_list.setAdapter(adapter);
            lv_search_list.setDividerHeight(0);
            lv_search_list.setDivider(getDrawable(R.drawable.divider));
            lv_search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // On "03", positions below the recommendation count are banners. A banner tap
                    // is logged as a keyword with fav "2" and code "A5", sends a banner click with
                    // code "24", and opens the place. Other positions skip the banners: with 2
                    // banners, position 5 is hot place 3.
                    if(nowTabId.equals("03")){
                        if (position < list.getBody().getSearchRecommendList().size()) {
                            String fav = "";
                            String a = "";
                            if (nowTabId.equals("03")) {
                                fav = "2";
                                a = "A5";
                            } else if (nowTabId.equals("04")) {
                                fav = "3";
                                a = "A7";
                            } else if (nowTabId.equals("05")) {
                                fav = "4";
                                a = "A9";
                            }
                            // Type "0" and connection type "3" are sent for every place pick from
                            // these lists, with the address and ARS id left empty.
                            presenterSearch.callSearchInsertKeyword(Utils.getLangCode(), "0", fav,
                                    "0", "3", list.getBody().getSearchRecommendList().get(position).getId(),
                                    list.getBody().getSearchRecommendList().get(position).getName(),
                                    "", list.getBody().getSearchRecommendList().get(position).getLngit(),
                                    list.getBody().getSearchRecommendList().get(position).getLatit(), "", "0", a, 5);
                            TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "search_hotplace_recommend",
                                    "poi_ID", list.getBody().getSearchRecommendList().get(position).getBannerId()));
                            // 추천 배너 아이디인 경우
                            RetrofitClient.get().sendBannerClick(StaticValue.user_memberId, "24", String.valueOf(list.getBody().getSearchRecommendList().get(position).getBannerSeq())).enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                }

                                @Override
                                public void onFailure(Call<String> call, Throwable t) {
                                }
                            });
                            // Opens the place by its recommendation id, the same id sent in the
                            // keyword log above.
                            Intent intent = new Intent(SubwaySearchActivity.this, PlaceDetailActivity.class);
                            intent.putExtra("pdId", list.getBody().getSearchRecommendList().get(position).getId());
                            startActivity(intent);
                        } else {
                            // Hot-place rows on tab "03"; every index here subtracts the banner
                            // count.
                            String fav = "";
                            String a = "";
                            if (nowTabId.equals("03")) {
                                fav = "2";
                                a = "A5";
                                FlurryAgent.logEvent("통합검색_인기지역탭_" + list.getBody().getHotplaceList().get(position - list.getBody().getSearchRecommendList().size()).getName());
                                TandDUtils.getInstance().sendTanDLog(new TanDInfo("click","search_hotplace_list",
                                        "poi_ID",list.getBody().getHotplaceList().get(position - list.getBody().getSearchRecommendList().size()).getId()));
                            } else if (nowTabId.equals("04")) {
                                fav = "3";
                                a = "A7";
                                FlurryAgent.logEvent("통합검색_장소탭_" + list.getBody().getHotplaceList().get(position - list.getBody().getSearchRecommendList().size()).getName());
                                TandDUtils.getInstance().sendTanDLog(new TanDInfo("click","search_travel_list",
                                        "poi_ID",list.getBody().getHotplaceList().get(position - list.getBody().getSearchRecommendList().size()).getId()));
                            } else if (nowTabId.equals("05")) {
                                fav = "4";
                                a = "A9";
                                FlurryAgent.logEvent("통합검색_맛집탭_" + list.getBody().getHotplaceList().get(position - list.getBody().getSearchRecommendList().size()).getName());
                                TandDUtils.getInstance().sendTanDLog(new TanDInfo("click","search_restaurant_list",
                                        "poi_ID",list.getBody().getHotplaceList().get(position - list.getBody().getSearchRecommendList().size()).getId()));
                            }
                            // Logs the tapped place as a searched keyword with the tab's fav and
                            // code, using the same shifted index.
                            presenterSearch.callSearchInsertKeyword(Utils.getLangCode(),"0",fav,
                                    "0","3",list.getBody().getHotplaceList().get(position - list.getBody().getSearchRecommendList().size()).getId(),
                                    list.getBody().getHotplaceList().get(position - list.getBody().getSearchRecommendList().size()).getName(),
                                    "",list.getBody().getHotplaceList().get(position - list.getBody().getSearchRecommendList().size()).getLngit(),list.getBody().getHotplaceList().get(position - list.getBody().getSearchRecommendList().size()).getLatit(),
                                    "","0",a,5);
                            Intent intent = new Intent(SubwaySearchActivity.this, PlaceDetailActivity.class);
                            intent.putExtra("pdId",list.getBody().getHotplaceList().get(position - list.getBody().getSearchRecommendList().size()).getId());
                            startActivity(intent);
                        }
                    }else {
                        // Tabs "04" and "05" have no banner rows, so the position indexes the
                        // hot-place list directly.
                        String fav = "";
                        String a = "";
                        if (nowTabId.equals("03")) {
                            fav = "2";
                            a = "A5";
                            FlurryAgent.logEvent("통합검색_인기지역탭_" + list.getBody().getHotplaceList().get(position).getName());
                            TandDUtils.getInstance().sendTanDLog(new TanDInfo("click","search_hotplace_list",
                                    "poi_ID",list.getBody().getHotplaceList().get(position).getId()));
                        } else if (nowTabId.equals("04")) {
                            fav = "3";
                            a = "A7";
                            FlurryAgent.logEvent("통합검색_장소탭_" + list.getBody().getHotplaceList().get(position).getName());
                            TandDUtils.getInstance().sendTanDLog(new TanDInfo("click","search_travel_list",
                                    "poi_ID",list.getBody().getHotplaceList().get(position).getId()));
                        } else if (nowTabId.equals("05")) {
                            fav = "4";
                            a = "A9";
                            FlurryAgent.logEvent("통합검색_맛집탭_" + list.getBody().getHotplaceList().get(position).getName());
                            TandDUtils.getInstance().sendTanDLog(new TanDInfo("click","search_restaurant_list",
                                    "poi_ID",list.getBody().getHotplaceList().get(position).getId()));
                        }
                        // Same keyword log as the banner-free path above, with the tab's fav and
                        // code and the unshifted index.
                        presenterSearch.callSearchInsertKeyword(Utils.getLangCode(),"0",fav,
                                "0","3",list.getBody().getHotplaceList().get(position).getId(),
                                list.getBody().getHotplaceList().get(position).getName(),
                                "",list.getBody().getHotplaceList().get(position).getLngit(),list.getBody().getHotplaceList().get(position).getLatit(),
                                "","0",a,5);
                        Intent intent = new Intent(SubwaySearchActivity.this, PlaceDetailActivity.class);
                        intent.putExtra("pdId",list.getBody().getHotplaceList().get(position).getId());
                        startActivity(intent);
                    }

                }
            });
            adapter.notifyDataSetChanged();
            // A new footer is always added here, because the block above set footer to null. Its
            // click logs a tab-specific event and always opens HotPlaceActivity.
            if (footer == null) {
                footer = getLayoutInflater().inflate(R.layout.item_footer, null, false);
                lv_search_list.addFooterView(footer);
                LinearLayout item_footer_ll = (LinearLayout) footer.findViewById(R.id.item_footer_ll);
                TextView item_footer_tv = (TextView) footer.findViewById(R.id.item_footer_tv);
                item_footer_tv.setText(R.string.search_more_hotplace_more);
                item_footer_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (nowTabId.equals("03")) {
                            FlurryAgent.logEvent("통합검색_인기지역탭_더보기");
                        } else if (nowTabId.equals("04")) {
                            FlurryAgent.logEvent("통합검색_장소탭_더보기");
                        } else if (nowTabId.equals("05")) {
                            FlurryAgent.logEvent("통합검색_맛집탭_더보기");
                        }

                        Intent intent = new Intent(getActivityContext(), HotPlaceActivity.class);
                            startActivity(intent);
                    }
                });
            }

        }
    }

    /**
     * Looks up stations by keyword. An all-numeric keyword is treated as an frCode. A letters-only
     * keyword with StaticValue.language below 2 searches names in mode 6. Anything else uses
     * language + 1: for example, language 2 searches mode 3. Any exception returns the list as it
     * stood, which is empty unless a lookup had already returned.
     */
    private List<StationDTO> getSubwayStationDTO(String keyword) {
        List<StationDTO> stationDTOs = new ArrayList<>();
        try {
            if (Utils.isNumeric(keyword)) {
                stationDTOs = presenter.callFindByFrCodeListDATA(keyword);
            } else {
                Matcher matcher = Pattern.compile("[a-zA-z]+").matcher(keyword.trim());
                if (StaticValue.language < 2 && matcher.matches()) {
                    stationDTOs = presenter.callFindByNameListDATA(keyword.trim(), 6);
                } else {
                    stationDTOs = presenter.callFindByNameListDATA(keyword.trim(), StaticValue.language + 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stationDTOs;
    }

    /**
     * Acts only while the tab layout is visible. Tab 0 shows the history page. Tab 1 shows the
     * bookmark page and refreshes it through onRefresh, so it reflects bookmarks changed since it
     * was built.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if(at_search_tl.getVisibility() == View.VISIBLE) {
            switch (tab.getPosition()) {
                case 0:
                    at_search_vp.setCurrentItem(tab.getPosition());
                    TandDUtils.getInstance().sendTanDLog(new TanDInfo("click","search_history"));
                    break;
                case 1:
                    at_search_vp.setCurrentItem(tab.getPosition());
                    UnifiedSearchFragment_Fav item = (UnifiedSearchFragment_Fav)unifiedSearchPagerAdapter.getItem(1);
                    item.onRefresh();
                    TandDUtils.getInstance().sendTanDLog(new TanDInfo("click","search_bookmark"));
                    break;
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    // 탭 버튼 클릭 이벤트 처리
    @Override
    @OnClick({R.id.rl_advise_keyword, R.id.rl_advise_hotplace, R.id.rl_popular_station, R.id.rl_near_station, R.id.rl_restaurant})
    public void onClickTap(View view) {
        // Clearing the text runs stationWatcher, which queues MSG_TABCHANGE. After this method
        // returns, tabChange therefore also runs for the newly chosen tab. sendClickValue runs
        // before the switch, so it reports the previous nowTabId.
        rel_loading.setVisibility(View.GONE);
        LogUtil.d("");
        if (et_input.getText().toString().length() > 0) {
            et_input.setText("");
        }
        sendClickValue("01","");

        // Each case sends a Flurry event, a view log and a server menu log, sets nowTabId,
        // requests that tab's list, highlights its icon and label, and places the list under the
        // tabs.
        switch (view.getId()) {
            case R.id.rl_advise_keyword://검색어
                FlurryAgent.logEvent("통합검색_인기검색어탭");
                TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "search_ranking"));
                insertLogService(StaticValue.LOG_MENU_CODE_12,"0");
                nowTabId = "01";
                presenterSearch.callSearchRecommandList("0",Utils.getLangCode(),6001);//검색어 리스트
                iv_advise_keyword.setBackgroundResource(R.drawable.icon_top_search_on);
                iv_advise_hotplace.setBackgroundResource(R.drawable.icon_top_subway_off);
                iv_popular_station.setBackgroundResource(R.drawable.icon_top_place_off);
                iv_near_station.setBackgroundResource(R.drawable.icon_landmark_off);
                iv_restaurant.setBackgroundResource(R.drawable.icon_restaurant_off);

                tv_advise_keyword.setTextColor(Color.parseColor("#1c86e8"));
                tv_advise_hotplace.setTextColor(Color.parseColor("#000000"));
                tv_popular_station.setTextColor(Color.parseColor("#000000"));
                tv_near_station.setTextColor(Color.parseColor("#000000"));
                tv_restaurant.setTextColor(Color.parseColor("#000000"));
                showListPage(0);
                break;
            case R.id.rl_advise_hotplace://인기지하철역
                FlurryAgent.logEvent("통합검색_인기지하철탭");
                TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "search_subway"));
                insertLogService(StaticValue.LOG_MENU_CODE_13,"0");
                nowTabId = "02";
                presenterSearch.callSearchRecommandList("1",Utils.getLangCode(),6002);//지하철역 리스트
                iv_advise_keyword.setBackgroundResource(R.drawable.icon_top_search_off);
                iv_advise_hotplace.setBackgroundResource(R.drawable.icon_top_subway_on);
                iv_popular_station.setBackgroundResource(R.drawable.icon_top_place_off);
                iv_near_station.setBackgroundResource(R.drawable.icon_landmark_off);
                iv_restaurant.setBackgroundResource(R.drawable.icon_restaurant_off);

                tv_advise_keyword.setTextColor(Color.parseColor("#000000"));
                tv_advise_hotplace.setTextColor(Color.parseColor("#1c86e8"));
                tv_popular_station.setTextColor(Color.parseColor("#000000"));
                tv_near_station.setTextColor(Color.parseColor("#000000"));
                tv_restaurant.setTextColor(Color.parseColor("#000000"));
                showListPage(0);
                break;
            case R.id.rl_popular_station://인기장소
                FlurryAgent.logEvent("통합검색_인기지역탭");
                TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "search_hotplace"));
                insertLogService(StaticValue.LOG_MENU_CODE_14,"0");
                // The popular-place request sits inside its own try; any failure building it is
                // discarded and the highlight still changes.
                try{
                    nowTabId = "03";
                    String longituHot = "0.0";
                    String latitituHot = "0.0";
                    try {
                        longituHot = String.valueOf(StaticValue.myLocation.getLongitude());
                        latitituHot = String.valueOf(StaticValue.myLocation.getLatitude());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The argument layout matches tabChange's "03" case, so both paths request the
                    // same list.
                    presenterSearch.callSearchRecommandList("2",Utils.getLangCode(),params[0],params[1],params[4],params[5],latitituHot,longituHot,"1","0","0","0","0", params[8], params[9], "0", "0", StaticValue.user_memberId, "0", "20180108", "0",6004);
                }catch (Exception e){
                    e.toString();
                }
                iv_advise_keyword.setBackgroundResource(R.drawable.icon_top_search_off);
                iv_advise_hotplace.setBackgroundResource(R.drawable.icon_top_subway_off);
                iv_popular_station.setBackgroundResource(R.drawable.icon_top_place_on);
                iv_near_station.setBackgroundResource(R.drawable.icon_landmark_off);
                iv_restaurant.setBackgroundResource(R.drawable.icon_restaurant_off);

                tv_advise_keyword.setTextColor(Color.parseColor("#000000"));
                tv_advise_hotplace.setTextColor(Color.parseColor("#000000"));
                tv_popular_station.setTextColor(Color.parseColor("#1c86e8"));
                tv_near_station.setTextColor(Color.parseColor("#000000"));
                tv_restaurant.setTextColor(Color.parseColor("#000000"));
                showListPage(0);
                break;
            case R.id.rl_near_station://장소
                nowTabId = "04";
                FlurryAgent.logEvent("통합검색_장소탭");
                TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "search_travel"));
                insertLogService(StaticValue.LOG_MENU_CODE_15,"0");
                String longituNear = "0.0";
                String latitituNear = "0.0";
                try {
                    longituNear = String.valueOf(StaticValue.myLocation.getLongitude());
                    latitituNear = String.valueOf(StaticValue.myLocation.getLatitude());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same request as tabChange "04", with coordinates falling back to "0.0" when no
                // location is known.
                presenterSearch.callSearchRecommandList("3",Utils.getLangCode(),params[0],params[1],params[4],params[5],latitituNear,longituNear,"1","0","0","0","0", params[8], params[9], "0", "0", StaticValue.user_memberId, "0", "20180108", "0",6004);
                iv_advise_keyword.setBackgroundResource(R.drawable.icon_top_search_off);
                iv_advise_hotplace.setBackgroundResource(R.drawable.icon_top_subway_off);
                iv_popular_station.setBackgroundResource(R.drawable.icon_top_place_off);
                iv_near_station.setBackgroundResource(R.drawable.icon_landmark_on);
                iv_restaurant.setBackgroundResource(R.drawable.icon_restaurant_off);

                tv_advise_keyword.setTextColor(Color.parseColor("#000000"));
                tv_advise_hotplace.setTextColor(Color.parseColor("#000000"));
                tv_popular_station.setTextColor(Color.parseColor("#000000"));
                tv_near_station.setTextColor(Color.parseColor("#1c86e8"));
                tv_restaurant.setTextColor(Color.parseColor("#000000"));
                showListPage(0);
                break;
            case R.id.rl_restaurant://맛집
                nowTabId = "05";
                FlurryAgent.logEvent("통합검색_맛집탭");
                TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "search_restaurant"));
                insertLogService(StaticValue.LOG_MENU_CODE_16,"0");
                String longituRest = "0.0";
                String latitituRest = "0.0";
                try {
                    longituRest = String.valueOf(StaticValue.myLocation.getLongitude());
                    latitituRest = String.valueOf(StaticValue.myLocation.getLatitude());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same request as tabChange "05", with coordinates falling back to "0.0" when no
                // location is known.
                presenterSearch.callSearchRecommandList("4",Utils.getLangCode(),params[0],params[1],params[4],params[5],latitituRest,longituRest,"1","0","0","0","0", params[8], params[9], "0", "0", StaticValue.user_memberId, "0", "20180108", "0",6004);
                iv_advise_keyword.setBackgroundResource(R.drawable.icon_top_search_off);
                iv_advise_hotplace.setBackgroundResource(R.drawable.icon_top_subway_off);
                iv_popular_station.setBackgroundResource(R.drawable.icon_top_place_off);
                iv_near_station.setBackgroundResource(R.drawable.icon_landmark_off);
                iv_restaurant.setBackgroundResource(R.drawable.icon_restaurant_on);
                tv_advise_keyword.setTextColor(Color.parseColor("#000000"));
                tv_advise_hotplace.setTextColor(Color.parseColor("#000000"));
                tv_popular_station.setTextColor(Color.parseColor("#000000"));
                tv_near_station.setTextColor(Color.parseColor("#000000"));
                tv_restaurant.setTextColor(Color.parseColor("#1c86e8"));
                showListPage(0);
                break;
            default:
                break;
        }
        // Runs after nowTabId is updated, so a tab click always hides the history tabs and keyword
        // scroll.
        setTabView();
    }

    /**
     * Sends a menu usage log only when NetworkUtil reports a live network. The work runs on a new
     * thread, but Retrofit's enqueue is itself asynchronous, so the thread only builds and queues
     * the call. Both the response and any failure are ignored.
     */
    private void insertLogService(final String menuCd, final String cntCd){
        if(NetworkUtil.IsAliveNetwork(SubwaySearchActivity.this)){//네트워크 정상
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    Call<BaseResponseInfo> call = RetrofitClient.get2().insertLogService(Utils.getLangCode(),StaticValue.user_memberId,menuCd,cntCd);
                    call.enqueue(new Callback<BaseResponseInfo>() {
                        @Override
                        public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {
                        }
                        @Override
                        public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
                        }
                    });
                }
            });
            t.start();
        }
    }

    /**
     * Gives presenters, adapters and database helpers this activity as their Context.
     */
    @Override
    public Context getActivityContext() {
        return this;
    }
}
