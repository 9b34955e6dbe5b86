/*
 * Shows one airport bus route as a list of stops split into two direction tabs, with bookmark,
 * share, nearest-stop and report actions. onCreate reads the busID, busNo and arsID extras, shows
 * a loading dialog and asks the presenter for the route detail. refreshView receives that detail,
 * splits the stations by direction, finds the stop whose arsID was passed in, picks the tab and
 * builds the list adapter. The tab handlers and moveItem share the two station lists, the two
 * selected positions and isUpperLine. A bookmark success arrives in onSuccess, which requests the
 * detail again so the favourite icon and count are redrawn.
 */
package com.lordazo.subway.view.activity.airportbus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.repository.favorites.FavoritesRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.network.vo.AirportBusLaneDetailInfo;
import com.lordazo.subway.network.vo.AirportSearchByNearInfo;
import com.lordazo.subway.util.MyToast;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.view.activity.bus.BusDetailActivity;
import com.lordazo.subway.view.activity.report.ReportActivity;
import com.lordazo.subway.view.adapter.airportbus.AirportbusDetailLaneAdapter;
import com.lordazo.subway.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Acts as the presenter's view and as the favourites repository's network callback, so both the
 * route data and the bookmark result come back into this activity.
 */
public class AirportBusDetailActivity extends FragmentActivity implements AirportBusLaneDetailConstract.View, CommonNetworkCallback {

    @BindView(R.id.btFavorite)
    TextView btFavorite;
    @BindView(R.id.tv_tab1)
    TextView tv_tab1;
    @BindView(R.id.tv_tab2)
    TextView tv_tab2;
    @BindView(R.id.btShare)
    TextView btShare;
    @BindView(R.id.in_airportbus_info_name)
    TextView in_airportbus_info_name;
    @BindView(R.id.in_airportbus_info_point_tv)
    TextView in_airportbus_info_point_tv;
    @BindView(R.id.in_airportbus_info_time_tv)
    TextView in_airportbus_info_time_tv;
    @BindView(R.id.in_airportbus_info_favorite_tv)
    TextView in_airportbus_info_favorite_tv;
    @BindView(R.id.in_back_btn)
    ImageButton in_back_btn;
    @BindView(R.id.rlReport)
    RelativeLayout rlReport;
    @BindView(R.id.btn_near)
    Button btn_near;

    @BindView(R.id.at_airportbus_info_line)
    RecyclerView airportbusLaneListView;

    @BindView(R.id.nsv_airport)
    NestedScrollView nsv_airport;
    @BindView(R.id.rl_airport_start)
    FrameLayout rl_airport_start;
    @BindView(R.id.rl_airport_descent)
    FrameLayout rl_airport_descent;
    @BindView(R.id.rel_temp)
    RelativeLayout rel_temp;


    private AirportBusLaneDetailPresenter presenter;
    private Context context;

    /**
     * Stays null until the first successful refreshView; the bookmark, share and report handlers
     * return early while it is null.
     */
    private AirportBusLaneDetailInfo.Body.Result detailInfo;

    private FavoritesRepository favoritesRepository;

    private String mylat, mylng;
    private AirportbusDetailLaneAdapter adapter;
    /**
     * Pixel offset set by moveItem and subtracted from a row's Y so the chosen stop lands near the
     * middle of the scroll area.
     */
    float half;

    int endPointPosition = 0;
    private String busID = "";
    /**
     * Stays "-" unless the intent supplies an arsID that is non-empty and not "-"; refreshView
     * compares it against each station's arsID to pick the highlighted stop.
     */
    private String arsID = "-";
    private String busNo = "";

    /**
     * -1 means no station in that direction matched arsID; the tab handlers then scroll to the top
     * instead of calling moveItem.
     */
    private int selectedPosition_Upper = -1;
    private int selectedPosition_Lower = -1;

    /**
     * Chooses which direction list the adapter shows; moveItem reads it when its delayed task
     * runs, so it must already point to the tab being shown.
     */
    private boolean isUpperLine = true;

    /**
     * Filled by refreshView; the lists are cleared and refilled on each refresh, and the tab
     * handlers build new adapters over them.
     */
    ArrayList<AirportBusLaneDetailInfo.Body.Result.AirportBusStation> mLowerLineList = new ArrayList<>();
    ArrayList<AirportBusLaneDetailInfo.Body.Result.AirportBusStation> mUpperLineList = new ArrayList<>();

    /**
     * Logs the back click and then calls finish() in place of the superclass handler; onClickClose
     * routes through here too.
     */
    @Override
    public void onBackPressed() {
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "limousine_info_back"));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_airportbus_detail);

        ButterKnife.bind(this);

        Intent intent = getIntent();

        // getStringExtra returns null when the extra is absent, so busID can be null and is then
        // sent to the detail and nearby-stop requests as is.
        busID = intent.getStringExtra("busID");

        // Calling equals on a missing extra throws a NullPointerException; the catch swallows it
        // and busNo keeps its empty default.
        try {
            if (!intent.getStringExtra("busNo").equals("") && !TextUtils.isEmpty(intent.getStringExtra("busNo")) &&!intent.getStringExtra("busNo").equals("-")) {
                busNo = intent.getStringExtra("busNo");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!intent.getStringExtra("arsID").equals("") && !TextUtils.isEmpty(intent.getStringExtra("arsID")) &&!intent.getStringExtra("arsID").equals("-")) {
                arsID = intent.getStringExtra("arsID");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The dialog is shown before the request is issued and is dismissed at the start of
        // refreshView.
        showProgressBar(context);
        presenter = new AirportBusLaneDetailPresenter(this);
        presenter.onStartPresenter();

        favoritesRepository = new FavoritesRepository(this);
        // Registering this activity as the callback is what routes a completed bookmark call to
        // onSuccess.
        favoritesRepository.setCallback(this);

        presenter.callgetAirportBusLaneDetailAPI(Utils.getLangCode(), busID);

        Rect scrollBounds = new Rect();
        nsv_airport.getHitRect(scrollBounds);

    }


    @Override
    public void initView() {

    }

    @Override
    public void onResume() {
        super.onResume();

        TandDUtils.getInstance().sendTanDLog(new TanDInfo(
                "view", "limousine_info",
                "bus_number", busNo));

        // The adapter exists only after the first refreshView, so the null check covers a resume
        // that happens before the data arrives.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshView(AirportBusLaneDetailInfo result) {
        // Dismissing first closes the loading dialog even when the result is null and nothing else
        // is drawn.
        dissmissProgressBar(context);
        LogUtil.d("");
        if (result == null) {
            return;
        }

        detailInfo = result.getBody().getResult();


        tv_tab1.setText(getString(R.string.fangbien, detailInfo.getBusStartPoint()));
        tv_tab2.setText(getString(R.string.fangbien, detailInfo.getBusEndPoint()));
        findViewById(R.id.rl_airport_start).setSelected(true);

        mLowerLineList.clear();
        mUpperLineList.clear();

        // A station direction of 1 goes to the upper list; every other value, including 0 or an
        // unknown code, goes to the lower list.
        for (int i = 0; i < detailInfo.getAirportBusStationArrayList().size(); i++) {
            //상 행
            LogUtil.d("getStationDirection:" + detailInfo.getAirportBusStationArrayList().get(i).getStationDirection());
            if (detailInfo.getAirportBusStationArrayList().get(i).getStationDirection() == 1) {
                mUpperLineList.add(detailInfo.getAirportBusStationArrayList().get(i));
            } else {
                //하
                mLowerLineList.add(detailInfo.getAirportBusStationArrayList().get(i));
            }
        }

        // Both lists are shown in the reverse of the response order; stations returned as A, B, C
        // appear as C, B, A.
        Collections.reverse(mUpperLineList);
        Collections.reverse(mLowerLineList);

        airportbusLaneListView.setLayoutManager(new LinearLayoutManager(context));

        // The lower loop runs after this one, so if arsID occurs in both directions the lower tab
        // wins. isUpperLine is not reset before either loop, so when nothing matches it keeps its
        // previous value, which is true on the first call.
        for (int i = 0; i < mUpperLineList.size(); i++) {
            if (mUpperLineList.get(i).getArsID().equals(arsID)) {
                selectedPosition_Upper = i;
                isUpperLine = true;
                break;
            }
        }


        for (int i = 0; i < mLowerLineList.size(); i++) {
            if (mLowerLineList.get(i).getArsID().equals(arsID)) {
                selectedPosition_Lower = i;
                isUpperLine = false;
                break;
            }
        }



        if (isUpperLine) {
            tv_tab1.setSelected(true);
            tv_tab2.setSelected(false);

            findViewById(R.id.rl_airport_start).setSelected(true);
            findViewById(R.id.rl_airport_descent).setSelected(false);

            if (selectedPosition_Upper >= 0) {
                // moveItem runs before setAdapter below; its one-second delay lets the list lay
                // out its rows before a row position is read.
                adapter = new AirportbusDetailLaneAdapter(context, mUpperLineList, selectedPosition_Upper);
                moveItem();
            } else {
                adapter = new AirportbusDetailLaneAdapter(context, mUpperLineList);
            }

        } else {

            tv_tab1.setSelected(false);
            tv_tab2.setSelected(true);

            findViewById(R.id.rl_airport_start).setSelected(false);
            findViewById(R.id.rl_airport_descent).setSelected(true);

            if (selectedPosition_Lower >= 0) {
                adapter = new AirportbusDetailLaneAdapter(context, mLowerLineList, selectedPosition_Lower);
                moveItem();
            } else {
                adapter = new AirportbusDetailLaneAdapter(context, mLowerLineList);
            }

        }

        airportbusLaneListView.setAdapter(adapter);

        // The notify call is made only when the route has at least one station.
        if (result.getBody().getResult().getAirportBusStationArrayList().size() > 0) {
            adapter.notifyDataSetChanged();
        }


        // Both text lines are filled through format strings, with the start and end points and the
        // bus interval as arguments.
        String start_end_point = getString(R.string.airportbus_startend_point, result.getBody().getResult().getBusStartPoint(), result.getBody().getResult().getBusEndPoint());

        String interval = getString(R.string.airportbus_interval_min, result.getBody().getResult().getBusInterval());

        in_airportbus_info_name.setText(" " + result.getBody().getResult().getBusNo());
        in_airportbus_info_point_tv.setText(start_end_point);
        in_airportbus_info_time_tv.setText(result.getBody().getResult().getBusFirstTime()
                + "~" + result.getBody().getResult().getBusLastTime() + " | " + interval);

        // The icon is chosen by comparing favorYn with "Y" ignoring case; any other value shows
        // the "off" icon. A null favorYn would throw here.
        in_airportbus_info_favorite_tv.setCompoundDrawablesWithIntrinsicBounds(detailInfo.getFavorYn().toUpperCase().equalsIgnoreCase("Y") ?
                R.drawable.icon_poi_bookmark_on : R.drawable.icon_poi_bookmark_off, 0, 0, 0);
        in_airportbus_info_favorite_tv.setText(" " + result.getBody().getResult().getFavorCnt());

        btFavorite.setCompoundDrawablesWithIntrinsicBounds(detailInfo.getFavorYn().toUpperCase().equalsIgnoreCase("Y") ?
                R.drawable.icon_info_bookmark_on : R.drawable.icon_info_bookmark_off, 0, 0, 0);
    }

    /**
     * Scrolls the NestedScrollView so the selected stop sits near the vertical centre of the
     * visible area. half is half of rel_temp's height minus half the action bar height, in integer
     * arithmetic: with a 1000 px container and a 112 px action bar, half = 500 - 56 = 444. A stop
     * row whose Y is 1500 then gives a scroll target of 1500 - 444 = 1056.
     */
    private void moveItem() {
        TypedValue tv = new TypedValue();
        // Resolves the theme's actionBarSize attribute to a resource id, which is then turned into
        // a pixel size.
        context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        int actionBarHeight = getResources().getDimensionPixelSize(tv.resourceId);

        half = (rel_temp.getHeight() / 2) - (actionBarHeight / 2);

        airportbusLaneListView.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The row view is fetched by child index at the selected position, and its Y
                // within the RecyclerView is used as the scroll target before subtracting half.
                if (isUpperLine) {
                    if (selectedPosition_Upper != -1) {
                        float y = airportbusLaneListView.getChildAt(selectedPosition_Upper).getY();
                        y = y - half;
                        // A zero-velocity fling is issued before smoothScrollTo to halt any
                        // momentum already in progress.
                        nsv_airport.fling(0);
                        nsv_airport.smoothScrollTo(0, (int) y);

                    }
                } else {
                    if (selectedPosition_Lower != -1) {
                        float y = airportbusLaneListView.getChildAt(selectedPosition_Lower).getY();
                        y = y - half;
                        nsv_airport.fling(0);
                        nsv_airport.smoothScrollTo(0, (int) y);
                    }
                }

            }
        }, 1000);


    }


    /**
     * Bound to both bookmark buttons. The analytics "setting" value is the state the tap moves to:
     * "off" when favorYn is currently "Y", otherwise "on". The repository call sends the bus id, a
     * fixed type code, the bus number, an empty field and zero coordinates; its success ends in
     * onSuccess, which reloads the route detail.
     */
    @Override
    @OnClick({R.id.btn_bookmark, R.id.btFavorite})
    public void onClickBookmark() {
        if (detailInfo == null) {
            return;
        }
        TandDUtils.getInstance().sendTanDLog(
                new TanDInfo("click", "limousine_info_bookmark", "setting", detailInfo.getFavorYn().toUpperCase().equalsIgnoreCase("Y") ? "off" : "on"),
                new TanDInfo("click", "limousine_info_bookmark", "bus_number", detailInfo.getBusNo()));

        favoritesRepository.callAddFavoritesTrans(Integer.toString(detailInfo.getBusID()), "5", detailInfo.getBusNo(), "", "0.0", "0.0");

        FlurryAgent.logEvent("버스_노선_" + detailInfo.getBusNo() + "_즐겨찾기");

    }

    @Override
    public void onClickTalk() {

    }

    @Override
    @OnClick(R.id.btShare)
    public void onClickShare() {
        if (detailInfo == null) {
            return;
        }
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "limousine_info_share"));

        // The shared text is the city name, a platform line separator, and a link built from the
        // bus id with a fixed type code.
        Utils.share(getActivityContext(), this.detailInfo.getBusCityName() + System.getProperty("line.separator") + Utils.getShareLink(String.valueOf(detailInfo.getBusID()), "3"));

        FlurryAgent.logEvent("버스_노선_" + detailInfo.getBusNo() + "_공유");
    }

    /**
     * Logs the tap, and also sends a Flurry event when the route detail is loaded, then asks for
     * the nearest stop on this route from the stored location. If reading the location throws, for
     * example because no location has been stored yet, the catch shows the no-nearby-station toast
     * and no request is sent.
     */
    @Override
    @OnClick(R.id.btn_near)
    public void onClickNear() {
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "limousine_info_location"));

        if (detailInfo != null) {
            FlurryAgent.logEvent("버스_노선_" + detailInfo.getBusNo() + "_현위치");
        }
        try {
            mylat = String.valueOf(StaticValue.myLocation.getLatitude());
            mylng = String.valueOf(StaticValue.myLocation.getLongitude());
            presenter.callgetsearchByNearAirportBus(StaticValue.user_memberId, busID, mylng, mylat);
        } catch (Exception e) {
            e.printStackTrace();
            MyToast.showShort(context, getString(R.string.no_airportbus_near_station));
        }
    }

    @Override
    public void searchNearStationView(AirportSearchByNearInfo info) {
        if (info == null) {
            MyToast.showShort(context, getString(R.string.no_airportbus_near_station));
            return;
        }
        LogUtil.d("statusCode result:" + info.getHeader().getStatusCode());

        if (info.getHeader().getStatusCode() == 908) {
            MyToast.showShort(context, getString(R.string.no_airportbus_near_station));
            return;
        }
        Intent intentDetail = new Intent(getActivityContext(), BusDetailActivity.class);
        intentDetail.putExtra("poiTitle", info.getBody().getBusNearInfo().getStationName());
        intentDetail.putExtra("lat", Double.toString(info.getBody().getBusNearInfo().getY()));
        intentDetail.putExtra("lng", Double.toString(info.getBody().getBusNearInfo().getX()));
        intentDetail.putExtra("pdId", Integer.toString(info.getBody().getBusNearInfo().getStationID()));
        intentDetail.putExtra("airportBus", true);
        getActivityContext().startActivity(intentDetail);
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    @OnClick(R.id.in_back_btn)
    public void onClickClose() {
        onBackPressed();
    }

    /**
     * Switches to the upper direction with a new adapter. If refreshView found the stop in this
     * list, it scrolls to that stop after the delay; otherwise it scrolls straight to the top.
     */
    @OnClick(R.id.tv_tab1)
    public void onTab1Click() {
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "limousine_info_way1"));

        isUpperLine = true;
        findViewById(R.id.rl_airport_start).setSelected(true);
        findViewById(R.id.rl_airport_descent).setSelected(false);
        if (selectedPosition_Upper >= 0) {
            adapter = new AirportbusDetailLaneAdapter(context, mUpperLineList, selectedPosition_Upper);
            airportbusLaneListView.setAdapter(adapter);
            moveItem();
        } else {
            adapter = new AirportbusDetailLaneAdapter(context, mUpperLineList);
            airportbusLaneListView.setAdapter(adapter);
            nsv_airport.fling(0);
            nsv_airport.smoothScrollTo(0, 0);
        }
    }

    /**
     * The lower-direction counterpart of onTab1Click, using mLowerLineList and
     * selectedPosition_Lower.
     */
    @OnClick(R.id.tv_tab2)
    public void onTab2Click() {
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "limousine_info_way2"));

        isUpperLine = false;
        findViewById(R.id.rl_airport_start).setSelected(false);
        findViewById(R.id.rl_airport_descent).setSelected(true);
        if (selectedPosition_Lower >= 0) {
            adapter = new AirportbusDetailLaneAdapter(context, mLowerLineList, selectedPosition_Lower);
            airportbusLaneListView.setAdapter(adapter);
            moveItem();
        } else {
            adapter = new AirportbusDetailLaneAdapter(context, mLowerLineList);
            airportbusLaneListView.setAdapter(adapter);
            nsv_airport.fling(0);
            nsv_airport.smoothScrollTo(0, 0);
        }

    }

    /**
     * Shows the shared loading dialog only if one exists and is not already visible, so repeated
     * calls do not show it twice.
     */
    private void showProgressBar(Context context) {
        if (LoadingDialog.getLoadingDialog(context) != null && !LoadingDialog.getLoadingDialog(context).isShowing()) {
            LoadingDialog.getLoadingDialog(context).show();
        }
    }

    private void dissmissProgressBar(Context context) {
        if (LoadingDialog.getLoadingDialog(context) != null) {
            LoadingDialog.getLoadingDialog(context).dismiss();
        }
    }

    /**
     * Any successful callback, whatever its request code, triggers a new detail request, which
     * brings back the updated favourite state and count.
     */
    @Override
    public void onSuccess(Object object, int requestCode) {
        presenter.callgetAirportBusLaneDetailAPI(Utils.getLangCode(), busID);
    }

    @Override
    public void onFailed(int requestCode) {

    }

    @Override
    public void onCancel(int requestCode) {

    }

    /**
     * Opens the report screen, passing the bus id and the bus number under the "shopname" key; it
     * does nothing until the route detail has loaded.
     */
    @OnClick(R.id.rlReport)
    @Override
    public void onClickMoveReport() {
        if (detailInfo == null) {
            return;
        }
        Intent intent = new Intent(this, ReportActivity.class);
        intent.putExtra("id", busID);
        intent.putExtra("shopname", detailInfo.getBusNo());
        startActivity(intent);
    }
}
