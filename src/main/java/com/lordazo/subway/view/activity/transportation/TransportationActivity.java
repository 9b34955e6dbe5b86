/*
 * Hosts a two-tab screen that pages between airport-bus and express-bus search pages and records
 * an analytics event for each tab tap and for leaving. onCreate inflates the layout and binds
 * views, then initView wires the TabLayout and CustomViewPager so each follows the other.
 * Selecting the second tab also queues a server usage-log request and a Flurry event. Tapping the
 * search field opens AirportBusSearchActivity with the field's current text, while the back button
 * and system back both log and then finish.
 */
package com.lordazo.subway.view.activity.transportation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.AirportBusListInfo;
import com.lordazo.subway.network.vo.AirportBusSearchListInfo;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.view.activity.TabActivity;
import com.lordazo.subway.view.activity.airportbus.AirportBusSearchActivity;
import com.lordazo.subway.view.adapter.transportation.TransportationPagerAdapter;
import com.lordazo.subway.view.custom.CustomViewPager;
import com.lordazo.subway.dialog.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransportationActivity extends TabActivity implements TransportationContract.View, TabLayout.OnTabSelectedListener {

    @BindView(R.id.at_transportation_search_tl)
    TabLayout tabSearchLayout;
    @BindView(R.id.at_transportation_vp)
    CustomViewPager vpTransSearch;
    @BindView(R.id.in_airportbus_ed)
    EditText inairportBusEd;

    TransportationPagerAdapter transportationPagerAdapter;

    @Override
    public void onBackPressed() {
        // onClickClose routes through here too, so both ways of leaving send the same
        // limousine_back event before the activity finishes.
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "limousine_back"));
        finish();
    }

    @Override
    protected void onStop() {
        try {
            // Any exception from looking up or dismissing the loading dialog is printed and
            // swallowed, so super.onStop still runs.
            if (LoadingDialog.getLoadingDialog(this).isShowing()) {
                LoadingDialog.getLoadingDialog(this).dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transportation);
        // Binding has to happen before initView, which dereferences the bound tab layout and
        // pager.
        ButterKnife.bind(this);
        initView();
    }


    @Override
    public void initView() {
        // The adapter gets one page per tab declared in the layout. The two setText calls below
        // assume the layout declares at least two tabs, since getTabAt returns null for a missing
        // index.
        transportationPagerAdapter = new TransportationPagerAdapter(this, getSupportFragmentManager(), tabSearchLayout.getTabCount());
        LogUtil.d("TransportationActivity initView");
        tabSearchLayout.addOnTabSelectedListener(this);
        // This listener moves the tab indicator when the user swipes, and the tab listener added
        // above moves the pager when a tab is tapped, keeping the two in step in both directions.
        vpTransSearch.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabSearchLayout));
        vpTransSearch.setAdapter(transportationPagerAdapter);
        tabSearchLayout.getTabAt(0).setText(R.string.airportbus_tab1);
        tabSearchLayout.getTabAt(1).setText(R.string.airportbus_tab2);
        try {
            // Resources.getFont exists only on newer platform levels. On older ones the
            // NoSuchMethodError is caught and the custom tab styling is skipped, leaving the tabs
            // as the layout defines them.
            Utils.setNoCapsTapLayout(tabSearchLayout, getResources().getFont(R.font.notosanscjksc_medium));
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshListView(AirportBusListInfo airportBusListInfo) {
    }

    @Override
    public void refreshSearchListView(AirportBusSearchListInfo airportBusSearchListInfo) {
    }

    @OnClick(R.id.in_transe_back_btn)
    @Override
    public void onClickClose() {
        LogUtil.d("");
        onBackPressed();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Any position other than 0 and 1 falls through the switch, so the pager does not move for
        // it.
        switch (tab.getPosition()) {
            case 0:
                TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "limousine_airport_bus"));
                vpTransSearch.setCurrentItem(tab.getPosition());
                break;
            case 1:
                TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "limousine_express_bus"));
                // Only the express-bus tab sends the server usage log and the Flurry event; the
                // airport-bus tab sends just the click log.
                insertTraLogcityService();
                FlurryAgent.logEvent("버스_고속버스");
                vpTransSearch.setCurrentItem(tab.getPosition());
                break;
        }
    }


    @OnClick(R.id.in_airportbus_ed)
    @Override
    public void onClickSearchEdit() {
        LogUtil.d("onClickSearchEdit");
        Intent intent = new Intent(TransportationActivity.this, AirportBusSearchActivity.class);
        Bundle bundle = new Bundle();
        // The search screen receives the field's current text as its starting query and the route
        // type KEY_ROUTE_START. Both are packed in a nested bundle stored under KEY_BUNDLE_DATA.
        bundle.putString("KEY_ROUTE_SEARCH", inairportBusEd.getText().toString());
        bundle.putString("KEY_ROUTE_TYPE", "KEY_ROUTE_START");
        intent.putExtra("KEY_BUNDLE_DATA", bundle);
        // Opens the search screen without a transition animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    @Override
    public Context getActivityContext() {
        return null;
    }

    private void insertTraLogcityService() {
        // The call is enqueued on a background thread and both callbacks ignore the outcome, so
        // neither a response nor a network failure changes the screen.
        Call<BaseResponseInfo> logServiceCall = RetrofitClient.get2().insertLogService(Utils.getLangCode(), StaticValue.user_memberId, StaticValue.LOG_MENU_CODE_22, "0");
        logServiceCall.enqueue(new Callback<BaseResponseInfo>() {
            @Override
            public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {
            }

            @Override
            public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
            }
        });
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
