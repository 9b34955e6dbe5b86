/*
 * Shows a map page in a WebView around a coordinate from the launching Intent, with a bottom panel
 * for either nearby places or one transit stop. The Intent extras (poiTitle, lat, lng, pdId,
 * ptype, isNear) choose which map URL initView loads. initView then asks NearQuestPresenter for
 * nearby data, which comes back through completeGetNearPlace to fill the place pager and either
 * the nearby bus/subway strip or a single stop panel. Marker taps in the page call back through
 * JavascriptInterface into showBottomPager or showBottomStation. Favorite toggles go through
 * FavoritePresenter, whose completion callbacks re-request data via callGetNearPlaceSecond so the
 * stop panel is redrawn; mNearQuestData, mPublicPoi and bottomStationId are shared by all these
 * paths.
 */
package com.lordazo.subway.view.activity.nearquest;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.network.vo.BusDetailInfo;
import com.lordazo.subway.network.vo.FavoritesAirportbusListInfo;
import com.lordazo.subway.network.vo.FavoritesListInfo;
import com.lordazo.subway.network.vo.FavoritesListPlaceInfo;
import com.lordazo.subway.network.vo.NearQuestInfo;
import com.lordazo.subway.network.vo.POIDetailInfo_Lite;
import com.lordazo.subway.network.vo.SubwayStationAloneInfo;
import com.lordazo.subway.util.MyToast;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.AnimationHelper;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.util.image.LineDetailUtil;
import com.lordazo.subway.view.activity.bus.BusDetailActivity;
import com.lordazo.subway.view.activity.subway.detail.SubwayDetailActivity_Webview;
import com.lordazo.subway.view.activity.webview.BaseWebActivity;
import com.lordazo.subway.view.adapter.NearQuestMapPoiAdapter;
import com.lordazo.subway.view.common.FavoriteContract;
import com.lordazo.subway.view.common.FavoritePresenter;
import com.lordazo.subway.view.custom.CustomViewPager;
import com.lordazo.subway.dialog.DialogFactory;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 근처 검색 기능.
 */
public class NearQuestActivity extends BaseWebActivity implements NearQuestContract.View, FavoriteContract.View {

    @BindView(R.id.btBack)
    ImageButton btBack;

    /**
     * Bound to onClickGetPoi, which re-runs getNearQuest with the current pdId and coordinates.
     */
    @BindView(R.id.btGetPoi)
    Button btGetPoi;
    /**
     * Bound to onClickFindMe, which reloads the map page only when a device location is known.
     */
    @BindView(R.id.btFindMe)
    Button btFindMe;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Panel for one selected bus or subway stop, filled and shown by showBottomStation and hidden
     * again by showBottomPager.
     */
    @BindView(R.id.lin_bottom_station)
    LinearLayout lin_bottom_station;
    /**
     * Nearby bus row; its text and click target are set in completeGetNearPlace, and its
     * visibility is set by checkBottomText.
     */
    @BindView(R.id.lin_bottom_bus)
    LinearLayout lin_bottom_bus;
    @BindView(R.id.lin_bottom_subway)
    LinearLayout lin_bottom_subway;
    /**
     * Container for the nearby bus/subway rows; it is hidden whenever a place page or stop panel
     * is opened so only one bottom view shows.
     */
    @BindView(R.id.lin_bottom_near_station)
    LinearLayout lin_bottom_near_station;

    /**
     * The zoom buttons' click handlers only clear isTapMarker.
     */
    @BindView(R.id.btZoomIn)
    Button btZoomIn;
    @BindView(R.id.btZoomOut)
    Button btZoomOut;

    /**
     * Both the bus text and its _kor twin receive the same station name from the nearby list.
     */
    @BindView(R.id.tv_near_bus)
    TextView tv_near_bus;
    @BindView(R.id.tv_near_bus_kor)
    TextView tv_near_bus_kor;
    @BindView(R.id.tv_near_subway)
    TextView tv_near_subway;
    @BindView(R.id.tv_near_subway_kor)
    TextView tv_near_subway_kor;
    /**
     * These three texts are filled from the bus or subway detail response in showBottomStation;
     * the meter text is formatted by Utils.conv.
     */
    @BindView(R.id.tv_selected_station)
    TextView tv_selected_station;
    @BindView(R.id.tv_selected_station_kor)
    TextView tv_selected_station_kor;
    @BindView(R.id.tv_selected_station_meter)
    TextView tv_selected_station_meter;

    /**
     * Checked state comes from the stop's favorYn ("Y" means checked), and a click adds or deletes
     * the favorite to match the new state.
     */
    @BindView(R.id.cb_mainpop_bookmark)
    CheckBox cb_mainpop_bookmark;

    /**
     * Place detail panel; it is moved down by the pager's height to hide it and animated back by
     * showBottomPager.
     */
    @BindView(R.id.llPoiInfo)
    LinearLayout llPoiInfo;
    /**
     * Pager of place cards; its adapter is replaced on every nearby response and by
     * getMapPoiDetail.
     */
    @BindView(R.id.vpHotPlace)
    CustomViewPager vpHotPlace;
    @BindView(R.id.wb_map)
    WebView wb_map;

    /**
     * Null until the first successful response; completeGetNearPlace and
     * completeGetNearPlaceSecond both replace it, and showBottomStation and showBottomPager return
     * early while it is null.
     */
    NearQuestInfo mNearQuestData;            // 근처검색 전체데이터를 받아서 저장해놓는 객체
    /**
     * Set only when showBottomStation finds a matching station id and never cleared, so an id that
     * isn't found leaves the previous stop in place.
     */
    NearQuestInfo.Body.PublicPoiList mPublicPoi = null;  // 대중교통 PoiList
    NearQuestMapPoiAdapter mapPoiAdater; // 하단 메인 Poi 뷰페이저 adapter

    private boolean isTapMarker = true;                    // 마커를 클릭하였는지 여부
    /**
     * -1 means no page has been selected yet; otherwise completeGetNearPlace restores this page
     * after swapping in a new adapter.
     */
    private int clickPosition = -1;                        // 뷰페이저 선택 위치값
    private DialogFactory dialogFactory = new DialogFactory(this);                // 일반 다이얼로그

    /**
     * Coordinates are kept as strings because they go straight into URL formats and request
     * parameters; onCreate overwrites the "0" defaults with the extras, which are null if the
     * extras are absent.
     */
    String lat = "0";
    String lng = "0";
    /**
     * Id of the focused place or stop; an empty value selects the main-page near URL, and for
     * ptype "1" or "2" it is parsed as an int station id.
     */
    String pdId;
    /**
     * Defaults to "0"; "4" fetches single place detail, while "1" and "2" treat pdId as a stop id,
     * as in the switch in completeGetNearPlace.
     */
    String ptype; // poi 종류 구별

    /**
     * When true, onCreate shows a notice dialog on top of the loaded map.
     */
    boolean locationOver = false;
    /**
     * True selects near-search mode, with the nearby strip and near URLs; false selects single-POI
     * mode, where the title is the POI name.
     */
    boolean isNear = false;
    String selectPoiName = "";
    /**
     * Last stop id opened; completeGetNearPlaceSecond reuses it to redraw the panel after a
     * favorite change.
     */
    int bottomStationId = 0;

    private Dialog dialog;
    private NearQuestPresenter presenter;
    private FavoritePresenter presenter_favorite;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sends a view log on every resume, including a return from detail screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // TextUtils.isEmpty is true for both null and "", so a missing id is logged as an empty
        // string.
        if (!TextUtils.isEmpty(pdId)) {
            TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "search_nearby","poi_ID",String.valueOf(pdId)));
        } else {
            TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "search_nearby","poi_ID", ""));
        }
    }

    /**
     * The order matters: views are bound before initView uses them, the presenter is created
     * before initView calls getNearQuest, and the extras are read before initView builds the URL
     * from them.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearquest);
        ButterKnife.bind(this);

        presenter = new NearQuestPresenter(this);
        presenter.onStartPresenter();
        presenter_favorite = new FavoritePresenter(this);

        selectPoiName = getIntent().getStringExtra("poiTitle");
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        pdId = getIntent().getStringExtra("pdId");
        locationOver = getIntent().getBooleanExtra("locationOver", false);

        ptype = getIntent().getStringExtra("ptype");
        // A null ptype would make the String switch in completeGetNearPlace throw, so it is
        // replaced with "0", which matches no case.
        if (ptype == null) ptype = "0";

        isNear = getIntent().getBooleanExtra("isNear", false);
        LogUtil.d("isNear:"+isNear+", ptype:"+ptype);

        initView();

        // The dialog is shown after initView, so the map and data request still start behind it.
        if (locationOver) {
            dialog = dialogFactory.getNoticeOkDialog(
                    R.string.st_main_pop_notic, R.string.st_no_service_current_location);
            dialog.show();
        }
    }

    /**
     * Fetches detail for one place (ptype "4") and wraps it in a one-item list for the pager. It
     * passes the place's lng and lat and then the device longitude and latitude, so
     * StaticValue.myLocation must be non-null here.
     */
    public void getMapPoiDetail() {
        RetrofitClient.get2().getPOIDetail(StaticValue.user_memberId, pdId, selectPoiName, "", lng, lat, String.valueOf(StaticValue.myLocation.getLongitude()), String.valueOf(StaticValue.myLocation.getLatitude())).enqueue(new Callback<POIDetailInfo_Lite>() {
            @Override
            public void onResponse(Call<POIDetailInfo_Lite> call, Response<POIDetailInfo_Lite> response) {
                if (response.isSuccessful()) {
                    ArrayList<NearQuestInfo.Body.ProductList> list = new ArrayList<>();
                    // Builds the card from response fields (address, favorite count and flag,
                    // distance) plus the intent's id, name, coordinates and ptype; the distance
                    // string is parsed with Double.valueOf.
                    list.add(new NearQuestInfo.Body.ProductList(pdId, selectPoiName, response.body().getBody().getAddr(), "", "", 0, response.body().getBody().getFavorCnt(), response.body().getBody().getFavorYn(), Double.valueOf(response.body().getBody().getDis()), lat, lng, "", ptype));
                    mapPoiAdater = new NearQuestMapPoiAdapter(NearQuestActivity.this, list);
                    vpHotPlace.setAdapter(mapPoiAdater);
                    // showBottomPager looks up pdId in mNearQuestData's product list, not in this
                    // one-item list, to choose the page, then logs and slides the panel up.
                    showBottomPager(pdId);
                } else {
                    // A non-2xx response hides both bottom panels; onFailure leaves the layout
                    // unchanged.
                    lin_bottom_near_station.setVisibility(View.GONE);
                    lin_bottom_station.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<POIDetailInfo_Lite> call, Throwable t) {

            }
        });
    }

    /**
     * Called from onCreate and again from onNewIntent, so every call reloads the map URL,
     * re-requests nearby data and hides the place panel again.
     */
    @Override
    public void initView() {
        setWeb(wb_map,null,null);
        // The page's script reaches hotplace and hotplacePublic through the name "Android".
        wb_map.addJavascriptInterface(new JavascriptInterface(), "Android");

        // There are three URL shapes: near search without pdId (opened from the main screen), near
        // search centered on pdId with ptype, or single-POI mode with name, id, member id,
        // coordinates and ptype. All are filled into string resources after the base address.
        if(isNear) {
            if(pdId.equals("")) {
                wb_map.loadUrl(RetrofitClient.HTTP_NEW2 + File.separator + getString(R.string.st_url_map_near_from_main, StaticValue.getLangSelCd(), lat, lng));
            } else {
                wb_map.loadUrl(RetrofitClient.HTTP_NEW2 + File.separator + getString(R.string.st_url_map_near, StaticValue.getLangSelCd(), lat, lng, pdId, ptype));
            }
            tv_title.setText(getString(R.string.st_near_find));
        } else {
            wb_map.loadUrl(RetrofitClient.HTTP_NEW2 + File.separator + getString(R.string.st_url_map_poi, StaticValue.getLangSelCd(), selectPoiName, pdId, StaticValue.user_memberId, lat, lng, ptype));
            tv_title.setText(selectPoiName);
        }

        // Starts the request after the page load; the data arrives through completeGetNearPlace.
        getNearQuest();

        lin_bottom_near_station.setVisibility(View.GONE);

        // post waits until layout so getHeight returns the measured pager height rather than 0;
        // the panel is then pushed down by that height so it sits out of view.
        llPoiInfo.post(new Runnable() {
            public void run() {
                llPoiInfo.setTranslationY(vpHotPlace.getHeight());
            }
        });

        vpHotPlace.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored so a later adapter swap in completeGetNearPlace can return to the same
                // card.
                clickPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        vpHotPlace.setPagingDisabled();
    }

    /**
     * 하단 대중교통 텍스트를 바로 등록하기 위한 펑션 예를들어 버스만 있다면 버스만 보여주게 하는 기능을 가지고 있다.
     */
    private void checkBottomText() {
        // The decision depends on list size: size 1 shows only the row for that entry's
        // stationClass (1 bus, 2 subway, and any other class leaves visibility unchanged), size 2
        // shows both rows, and any other size hides everything. For example, a single entry of
        // class 2 shows the subway row and the container and hides the bus row. The nearby list
        // must be non-null here.
        if (mNearQuestData.getBody().getNearPublicPoiList().size() == 1) {
            switch (mNearQuestData.getBody().getNearPublicPoiList().get(0).getStationClass()) {
                case 1:
                    lin_bottom_bus.setVisibility(View.VISIBLE);
                    lin_bottom_subway.setVisibility(View.GONE);
                    lin_bottom_near_station.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    lin_bottom_bus.setVisibility(View.GONE);
                    lin_bottom_subway.setVisibility(View.VISIBLE);
                    lin_bottom_near_station.setVisibility(View.VISIBLE);
                    break;
            }
        } else if (mNearQuestData.getBody().getNearPublicPoiList().size() == 2) {
            lin_bottom_bus.setVisibility(View.VISIBLE);
            lin_bottom_subway.setVisibility(View.VISIBLE);
            lin_bottom_near_station.setVisibility(View.VISIBLE);
        } else {
            // Sizes 0 and 3 or more both fall here.
            lin_bottom_bus.setVisibility(View.GONE);
            lin_bottom_subway.setVisibility(View.GONE);
            lin_bottom_near_station.setVisibility(View.GONE);
        }
    }

    /**
     * A null argument means the presenter got no usable data, so the user gets a toast and the
     * previous data and views are kept.
     */
    @Override
    public void completeGetNearPlace(NearQuestInfo mNearQuestData) {
        if(mNearQuestData == null) {
            MyToast.showShort(this,getString(R.string.net_connect));
            return;
        }
        this.mNearQuestData = mNearQuestData;
        mapPoiAdater = new NearQuestMapPoiAdapter(NearQuestActivity.this, this.mNearQuestData.getBody().getProductList());
        vpHotPlace.setAdapter(mapPoiAdater);

        // All rows are hidden first so rows from an earlier response don't stay visible when the
        // new list lacks them.
        lin_bottom_bus.setVisibility(View.GONE);
        lin_bottom_subway.setVisibility(View.GONE);
        lin_bottom_near_station.setVisibility(View.GONE);

        if (isNear) { // 근처검색 : 근처 포인트가 존재하면 포인트 뷰 visible
            if(this.mNearQuestData.getBody().getNearPublicPoiList()!=null && this.mNearQuestData.getBody().getNearPublicPoiList().size() > 0) {
                // Each entry fills the row of its class, so a later entry of the same class
                // overwrites an earlier one; with [bus A, bus B] the bus row shows B and opens B.
                for (int i = 0; i < this.mNearQuestData.getBody().getNearPublicPoiList().size(); i++) {
                    try {
                        if (this.mNearQuestData.getBody().getNearPublicPoiList().get(i).getStationClass() == 1) {
                            tv_near_bus.setText(this.mNearQuestData.getBody().getNearPublicPoiList().get(i).getStationName());
                            tv_near_bus_kor.setText(this.mNearQuestData.getBody().getNearPublicPoiList().get(i).getStationName());
                            // Inside the listener, mNearQuestData is the method parameter, which
                            // shadows the field, so a click opens the stop from the response this
                            // row was built from, using the index captured here.
                            final int position = i;
                            lin_bottom_bus.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    insertNearLogcityService(StaticValue.LOG_MENU_CODE_23);
                                    Intent allSearch = new Intent(NearQuestActivity.this, BusDetailActivity.class);
                                    allSearch.putExtra("poiTitle", mNearQuestData.getBody().getNearPublicPoiList().get(position).getStationName());
                                    allSearch.putExtra("lat", String.valueOf(mNearQuestData.getBody().getNearPublicPoiList().get(position).getY()));
                                    allSearch.putExtra("lng", String.valueOf(mNearQuestData.getBody().getNearPublicPoiList().get(position).getX()));
                                    allSearch.putExtra("pdId", String.valueOf(mNearQuestData.getBody().getNearPublicPoiList().get(position).getStationID()));
                                    startActivity(allSearch);
                                }
                            });
                        } else if (this.mNearQuestData.getBody().getNearPublicPoiList().get(i).getStationClass() == 2) {
                            tv_near_subway.setText(this.mNearQuestData.getBody().getNearPublicPoiList().get(i).getStationName());
                            tv_near_subway_kor.setText(this.mNearQuestData.getBody().getNearPublicPoiList().get(i).getStationName());
                            // The left icon comes from the line name, with true as
                            // LineDetailUtil's second argument.
                            tv_near_subway.setCompoundDrawablesWithIntrinsicBounds(LineDetailUtil.getLineIcon(this.mNearQuestData.getBody().getNearPublicPoiList().get(i).getLaneName(), true), 0, 0, 0);
                            final int position = i;
                            lin_bottom_subway.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    insertNearLogcityService(StaticValue.LOG_MENU_CODE_24);
                                    Intent allSearch = new Intent(NearQuestActivity.this, SubwayDetailActivity_Webview.class);
                                    allSearch.putExtra("poiTitle", mNearQuestData.getBody().getNearPublicPoiList().get(position).getStationName());
                                    allSearch.putExtra("lat", String.valueOf(mNearQuestData.getBody().getNearPublicPoiList().get(position).getY()));
                                    allSearch.putExtra("lng", String.valueOf(mNearQuestData.getBody().getNearPublicPoiList().get(position).getX()));
                                    allSearch.putExtra("pdId", String.valueOf(mNearQuestData.getBody().getNearPublicPoiList().get(position).getStationID()));
                                    startActivity(allSearch);
                                }
                            });
                        }
                    } catch (Exception e) {
                        // A failure on one entry is logged and the row visibility is recomputed,
                        // then the loop goes on to the next entry.
                        e.printStackTrace();
                        checkBottomText();
                    }
                }

                // Restores the card selected before this response replaced the adapter.
                if(clickPosition != -1) vpHotPlace.setCurrentItem(clickPosition);

                checkBottomText();
            } else {
                lin_bottom_near_station.setVisibility(View.GONE);
            }
        } else { // 일반검색 : 하단 포인트 뷰 모두 gone
            lin_bottom_near_station.setVisibility(View.GONE);
            // In single-POI mode ptype picks the follow-up: "4" loads place detail, while "1" and
            // "2" parse pdId as an int, so "130" becomes showBottomStation(130). A non-numeric
            // pdId throws NumberFormatException, and any other ptype does nothing more.
            switch(ptype) {
                case "4":
                    getMapPoiDetail();
                    break;
                case "1": case "2":
                    bottomStationId = Integer.valueOf(pdId);
                    showBottomStation(bottomStationId);
                    break;
            }
        }
    }

    /**
     * Reuses this activity for a new target by reading the extras again and rebuilding;
     * locationOver is not re-read, so the notice dialog is not shown again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        selectPoiName = intent.getStringExtra("poiTitle");
        lat = intent.getStringExtra("lat");
        lng = intent.getStringExtra("lng");
        pdId = intent.getStringExtra("pdId");

        ptype = intent.getStringExtra("ptype");
        if (ptype == null) ptype = "0";
        isNear = intent.getBooleanExtra("isNear", false);

        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1006 reloads the nearby data; every other result is ignored.
        if (resultCode == 1006) {
            getNearQuest();
        }
    }

    /**
     * Called after a favorite change; it swaps in the new data without rebuilding the pager and
     * redraws the stop panel, so the checkbox and counts reflect the server. A null argument makes
     * showBottomStation return at its first check.
     */
    @Override
    public void completeGetNearPlaceSecond(NearQuestInfo mNearQuestData) {
        this.mNearQuestData = mNearQuestData;
        showBottomStation(bottomStationId);
    }

    @Override
    public void getNearQuest() {
        // The nearby container stays hidden until the response decides which rows to show.
        lin_bottom_near_station.setVisibility(View.GONE);
        presenter.callGetNearPlace(pdId, lat, lng);
    }

    public void showBottomStation(int stationId) {
        if (mNearQuestData == null) return;
        if(mNearQuestData.getBody() == null) return;

        // Linear search that stops at the first matching id; publicPoiList must be non-null.
        for (int i = 0; i < mNearQuestData.getBody().getPublicPoiList().size(); i++) {
            if (mNearQuestData.getBody().getPublicPoiList().get(i).getStationID() == stationId) {
                mPublicPoi = mNearQuestData.getBody().getPublicPoiList().get(i);
                break;
            }
        }

        // If no stop has matched in this call or an earlier one, nothing changes.
        if (mPublicPoi == null) return;

        if(mPublicPoi.getFavorYn().equals("Y")) {
            cb_mainpop_bookmark.setChecked(true);
        } else {
            cb_mainpop_bookmark.setChecked(false);
        }

        TandDUtils.getInstance().sendTanDLog(
                new TanDInfo("click", "search_nearby_poi","poi_ID","" + stationId),
                new TanDInfo("click", "search_nearby_poi","icon_type","" + mPublicPoi.getStationClass())
                );

        // Both detail requests send the device coordinates, so without a location this returns
        // before any request or listener is set.
        if (StaticValue.myLocation == null) {
            new DialogFactory(this).getNoticeDialog(
                    R.string.notice, R.string.gps_detect_fail).show();
            return;
        }

        switch (mPublicPoi.getStationClass()) {
            case 1: // 버스
                FlurryAgent.logEvent("내주변_버스정류장명_" + mPublicPoi.getStationName());
                // The stop's arsID is the keyword, and the class "1" goes in both as the traffic
                // class and as the last station-class argument.
                insertTrafficKeywordSel(mPublicPoi.getArsID(), "1", "0", String.valueOf(mPublicPoi.getX()), String.valueOf(mPublicPoi.getY()), "E1", String.valueOf(mPublicPoi.getStationID()), mPublicPoi.getStationName(), "5", "1");

                RetrofitClient.get2().getBusDetailList(StaticValue.user_memberId, StaticValue.getLangSelCd(), String.valueOf(stationId), String.valueOf(StaticValue.myLocation.getLatitude()), String.valueOf(StaticValue.myLocation.getLongitude())).enqueue(new Callback<BusDetailInfo>() {
                    @Override
                    public void onResponse(Call<BusDetailInfo> call, Response<BusDetailInfo> response) {
                        if (response.isSuccessful()) {
                            // A 2xx reply with no detail shows the server's header message and
                            // hides the panel.
                            if (response.body().getBody().getBusDetailList() == null) {
                                MyToast.showShort(NearQuestActivity.this, response.body().getHeader().getMsg());
                                lin_bottom_station.setVisibility(View.GONE);
                                return;
                            }

                            tv_selected_station.setText(response.body().getBody().getBusDetailList().getStationName());
                            tv_selected_station_kor.setText(response.body().getBody().getBusDetailList().getStationNameKor());
                            // The distance comes as a string, is parsed to a double and is
                            // formatted by Utils.conv.
                            tv_selected_station_meter.setText(Utils.conv(Double.valueOf(response.body().getBody().getBusDetailList().getDistance())));
                            cb_mainpop_bookmark.setText(response.body().getBody().getBusDetailList().getFavorCnt() + "+");
                            lin_bottom_station.setVisibility(View.VISIBLE);
                        } else {
                            // On a non-2xx reply the texts fall back to the list entry's name,
                            // distance and favorite count, but the panel is still hidden.
                            tv_selected_station.setText(mPublicPoi.getStationName());
                            tv_selected_station_kor.setText(mPublicPoi.getStationName());
                            tv_selected_station_meter.setText(Utils.conv(Double.valueOf(mPublicPoi.getDistance())));
                            cb_mainpop_bookmark.setText(mPublicPoi.getFavCnt() + "+");
                            lin_bottom_station.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<BusDetailInfo> call, Throwable t) {
                        lin_bottom_station.setVisibility(View.GONE);
                    }
                });
                break;
            case 2: // 지하철
                FlurryAgent.logEvent("내주변_지하철역명_" + mPublicPoi.getStationName());
                insertTrafficKeywordSel(mPublicPoi.getArsID(), "2", "0",  String.valueOf(mPublicPoi.getX()), String.valueOf(mPublicPoi.getY()), "E1", String.valueOf(mPublicPoi.getStationID()), mPublicPoi.getStationName(), "5", "2");

                // Longitude comes before latitude here, unlike the bus call above.
                RetrofitClient.get2().getSubwayStationInfo(StaticValue.user_memberId, StaticValue.getLangSelCd(), String.valueOf(stationId), String.valueOf(StaticValue.myLocation.getLongitude()), String.valueOf(StaticValue.myLocation.getLatitude())).enqueue(new Callback<SubwayStationAloneInfo>() {
                    @Override
                    public void onResponse(Call<SubwayStationAloneInfo> call, Response<SubwayStationAloneInfo> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getBody().getResult() == null) {
                                MyToast.showShort(NearQuestActivity.this, response.body().getHeader().getMsg());
                                lin_bottom_station.setVisibility(View.GONE);
                                return;
                            }
                            lin_bottom_station.setVisibility(View.VISIBLE);
                            tv_selected_station.setText(response.body().getBody().getResult().getStationName());
                            tv_selected_station_kor.setText(response.body().getBody().getResult().getStationNameKor());
                            tv_selected_station_meter.setText(Utils.conv(Double.valueOf(response.body().getBody().getResult().getDistance())));
                            cb_mainpop_bookmark.setText(response.body().getBody().getResult().getFavorCnt() + "+");
                        } else {
                            lin_bottom_station.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<SubwayStationAloneInfo> call, Throwable t) {
                        lin_bottom_station.setVisibility(View.GONE);
                    }
                });
                break;

        }

        // The click has already toggled the box, so now-unchecked deletes and now-checked adds.
        // Bus stops map to ftype "2", and subway or any other class maps to "0". The
        // FavoritePresenter completion callbacks then reload through callGetNearPlaceSecond.
        cb_mainpop_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ftype = "0";
                switch (mPublicPoi.getStationClass()) {
                    case 1:
                        ftype = "2";
                        break;
                    case 2:
                        ftype = "0";
                        break;
                }
                if (!cb_mainpop_bookmark.isChecked()) {
                    presenter_favorite.callDeleteFavoritesTrans(ftype, false, String.valueOf(mPublicPoi.getStationID()));
                } else {
                    presenter_favorite.callAddFavoritesTrans(String.valueOf(mPublicPoi.getStationID()), ftype, mPublicPoi.getStationName(), "", String.valueOf(mPublicPoi.getX()), String.valueOf(mPublicPoi.getY()));
                }
                // The setting value is "off" when the box is now checked and "on" when it is
                // unchecked, as coded.
                TandDUtils.getInstance().sendTanDLog(
                        new TanDInfo("click", "search_nearby_poi_bookmark","setting","" + (cb_mainpop_bookmark.isChecked()?"off":"on")),
                        new TanDInfo("click", "search_nearby_poi_bookmark","poi_ID","" + mPublicPoi.getStationID())
                        );
            }
        });

        // The place panel is pushed out of view and the nearby rows are hidden so only the stop
        // panel is shown.
        llPoiInfo.setTranslationY(vpHotPlace.getHeight());
        lin_bottom_near_station.setVisibility(View.GONE);
        lin_bottom_station.setVisibility(View.VISIBLE);

        lin_bottom_station.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.valueOf("1") unboxes to 1, so this is a plain int comparison on station
                // class; classes other than 1 and 2 make the click do nothing.
                if (mPublicPoi.getStationClass() == Integer.valueOf("1")) {
                    insertNearLogcityService(StaticValue.LOG_MENU_CODE_23);
                    Intent allSearch = new Intent(NearQuestActivity.this, BusDetailActivity.class);
                    allSearch.putExtra("poiTitle", mPublicPoi.getStationName());
                    allSearch.putExtra("lat", String.valueOf(mPublicPoi.getY()));
                    allSearch.putExtra("lng", String.valueOf(mPublicPoi.getX()));
                    allSearch.putExtra("pdId", String.valueOf(mPublicPoi.getStationID()));
                    startActivity(allSearch);
                } else if (mPublicPoi.getStationClass() == Integer.valueOf("2")) {
                    insertNearLogcityService(StaticValue.LOG_MENU_CODE_24);
                    Intent allSearch = new Intent(NearQuestActivity.this, SubwayDetailActivity_Webview.class);
                    allSearch.putExtra("poiTitle", mPublicPoi.getStationName());
                    allSearch.putExtra("lat", String.valueOf(mPublicPoi.getY()));
                    allSearch.putExtra("lng", String.valueOf(mPublicPoi.getX()));
                    allSearch.putExtra("pdId", String.valueOf(mPublicPoi.getStationID()));
                    startActivity(allSearch);
                }
            }
        });
    }

    /**
     * Finds the card index of pdId1 in the product list, or 0 if it is absent or the list is
     * empty, then logs the choice, moves the pager there and slides the place panel up while
     * hiding both stop panels.
     */
    public void showBottomPager(String pdId1) {
        if(mNearQuestData == null) {
            MyToast.showShort(this, getString(R.string.net_connect));
            return;
        }

        if(mNearQuestData.getBody() == null) {
            MyToast.showShort(this, getString(R.string.net_connect));
            return;
        }

        int position = 0;

        // First match wins; ids are compared with equals, so a null id in the list would throw.
        for(int i=0; i<mNearQuestData.getBody().getProductList().size(); i++) {
            if(mNearQuestData.getBody().getProductList().get(i).getId().equals(pdId1)) {
                position = i;
                break;
            }
        }

        if (mNearQuestData.getBody().getProductList().size() > 0) {
            FlurryAgent.logEvent("내주변_" + mNearQuestData.getBody().getProductList().get(position).getName());
        }

        // Logging only happens for a non-empty list; an empty one still moves to card 0 below.
        if (mNearQuestData.getBody().getProductList().size() > 0) {
            insertPoiKeywordSel("3", mNearQuestData.getBody().getProductList().get(position).getCateNo(), mNearQuestData.getBody().getProductList().get(position).getLat(), mNearQuestData.getBody().getProductList().get(position).getLng(), "E1", mNearQuestData.getBody().getProductList().get(position).getId(), mNearQuestData.getBody().getProductList().get(position).getName(), "5", "0");

            // Category numbers map to the log's icon type, so cateNo "3000" gives "restaurant",
            // and any unlisted category keeps the default "hotel".
            String iconType = "hotel";
            if(mNearQuestData.getBody().getProductList().get(position).getCateNo().equals("2000")) {
                iconType = "hotel";
            } else if(mNearQuestData.getBody().getProductList().get(position).getCateNo().equals("3000")) {
                iconType = "restaurant";
            } else if(mNearQuestData.getBody().getProductList().get(position).getCateNo().equals("4000")) {
                iconType = "travel";
            } else if(mNearQuestData.getBody().getProductList().get(position).getCateNo().equals("5000")) {
                iconType = "shopping";
            }

            // The poi_ID logged is the activity's pdId field, not the pdId1 argument.
            TandDUtils.getInstance().sendTanDLog(
                    new TanDInfo("click", "search_nearby_poi","poi_ID",String.valueOf(pdId)),
                    new TanDInfo("click", "search_nearby_poi","icon_type",iconType)
                );
        }

        vpHotPlace.setCurrentItem(position);
        AnimationHelper.get(this).upDown(true, llPoiInfo, llPoiInfo);
        lin_bottom_near_station.setVisibility(View.GONE);
        lin_bottom_station.setVisibility(View.GONE);
    }


    @OnClick(R.id.btGetPoi)
    public void onClickGetPoi() {
        getNearQuest();
    }

    @OnClick(R.id.btFindMe)
    public void onClickFindMe() {
        // Clears the flag before the location check, so it stays false even when the location is
        // missing.
        isTapMarker = false;
        if (StaticValue.myLocation == null) {
            new DialogFactory(this).getNoticeDialog(
                    R.string.notice, R.string.gps_detect_fail).show();
            return;
        }

        // Reloads the current map page rather than loading a new URL.
        wb_map.reload();
    }

    @OnClick(R.id.btZoomIn)
    public void onClickZoomIn() {
        isTapMarker = false;
    }

    @OnClick(R.id.btZoomOut)
    public void onClickZoomOut() {
        isTapMarker = false;
    }

    @OnClick(R.id.btBack)
    @Override
    public void onClickClose() {
        finish();
    }

    /**
     * FavoriteContract.View needs these callbacks; only the transit add and delete and
     * completeFavoritesDelete refresh this screen.
     */
    @Override
    public void completeAddDeleteFavoritesPlace(int key) {
    }

    @Override
    public void completeAddFavoritesTrans() {
        // Re-requests with the current pdId and coordinates; the answer comes to
        // completeGetNearPlaceSecond, which redraws the stop from bottomStationId.
        presenter.callGetNearPlaceSecond(pdId, lat, lng);
    }

    @Override
    public void completeDeleteFavoritesTrans() {
        presenter.callGetNearPlaceSecond(pdId, lat, lng);
    }

    @Override
    public void completeFavoritesDeleteAll() {
    }

    @Override
    public void completeFavoritesDelete() {
        presenter.callGetNearPlaceSecond(pdId, lat, lng);
    }

    @Override
    public void completeFavoritesPlaceDelete() {
    }

    @Override
    public void completeFavoritesPlaceList(FavoritesListPlaceInfo mFavoritesPlaceList) {
    }

    @Override
    public void completeFavoritesAirPortBus(FavoritesAirportbusListInfo mFavoritesAirPortBus) {
    }

    @Override
    public void completeFavoritesTransList(FavoritesListInfo mFavoritesTransList) {
    }

    @Override
    public void completeFavoritesTransDelete() {
    }

    /**
     * Fire-and-forget search log for a tapped stop; the reply and any failure are ignored, so
     * logging never affects the UI.
     */
    private void insertTrafficKeywordSel(String keyword, String traficClass, String searchClass, String xAxis, String yAxis, String country, String stationID, String stationName, String market, String stationClass) {
        RetrofitClient.get2().getSearchInsertTrafficKeyword(StaticValue.user_memberId, Utils.getLangCode(), keyword, traficClass, searchClass, xAxis, yAxis, country, stationID, stationName, market, stationClass).enqueue(new Callback<BaseResponseInfo>() {
            @Override
            public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {
            }

            @Override
            public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
            }
        });
    }

    /**
     * Same pattern for places; showBottomPager passes "3" as the first argument and "0" as
     * searchClass.
     */
    private void insertPoiKeywordSel(String traficClass, String cateNo, String xAxis, String yAxis, String country, String productId, String productName, String market, String searchClass) {
        RetrofitClient.get2().getSearchInsertPoiKeyword(StaticValue.user_memberId, Utils.getLangCode(), traficClass, cateNo, xAxis, yAxis, country, productId, productName, market, searchClass).enqueue(new Callback<BaseResponseInfo>() {
            @Override
            public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {
            }

            @Override
            public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
            }
        });
    }

    /**
     * Sends a menu-use log code (LOG_MENU_CODE_23 for bus detail, LOG_MENU_CODE_24 for subway
     * detail) before those screens open; the result is ignored.
     */
    private void insertNearLogcityService(String logMenuCode) {
        RetrofitClient.get2().insertLogService(Utils.getLangCode(), StaticValue.user_memberId, logMenuCode, "0").enqueue(new Callback<BaseResponseInfo>() {
            @Override
            public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {
            }

            @Override
            public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
            }
        });
    }

    @Override
    public Context getActivityContext() {
        // Lets the presenters reach a Context through the contract interfaces.
        return this;
    }

    public final class JavascriptInterface {
        @android.webkit.JavascriptInterface
        public void hotplace(final String pdId) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showBottomPager(pdId);
                    lin_bottom_near_station.setVisibility(View.GONE);
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void hotplacePublic(final int stationID) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    bottomStationId = stationID;
                    showBottomStation(bottomStationId);

                }
            });
        }
    }
}
