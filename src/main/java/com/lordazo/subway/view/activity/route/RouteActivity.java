/*
 * Runs the directions screen: a start field and a destination field sit over one of two panels. A
 * recent/bookmark pager shows while either field is empty, and a result pager shows once both are
 * filled. Tapping a field opens RouteSearchActivity; onActivityResult writes the chosen place into
 * the field and into the shared StaticValue.startLocation or endLocation. The following onResume
 * picks the panel, logs the pair to the server and rebuilds the pagers. Intent extras can prefill
 * the fields, and the swap button and recent-search callback end by rerunning onResume.
 */
package com.lordazo.subway.view.activity.route;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;
import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.bookmark.BookMarkHotPlaceDTO;
import com.lordazo.subway.model.dto.route.RouteSearchLocationDTO;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.view.activity.routesearch.RouteSearchActivity;
import com.lordazo.subway.view.adapter.route.RoutePagerAdapter;
import com.lordazo.subway.view.adapter.routesearch.RouteSearchPagerAdapter;
import com.lordazo.subway.view.custom.CustomViewPager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RouteActivity extends FragmentActivity implements RouteContract.View, TabLayout.OnTabSelectedListener {
    @BindView(R.id.at_route_ll)
    LinearLayout atRouteLl;
    @BindView(R.id.at_route_search_ll)
    LinearLayout atRouteSearchLl;

    @BindView(R.id.at_route_view)
    View inRouteEditView;
    @BindView(R.id.in_route_start_ed)
    EditText inRouteStartEd;
    @BindView(R.id.in_route_end_ed)
    EditText inRouteEndEd;
    @BindView(R.id.in_route_switch)
    ImageButton inRouteSwitch;

    @BindView(R.id.at_route_tl)
    TabLayout tabLayout;
    @BindView(R.id.at_route_search_tl)
    TabLayout tabSearchLayout;
    @BindView(R.id.at_route_vp)
    CustomViewPager vpRoute;
    @BindView(R.id.at_route_search_vp)
    CustomViewPager vpRouteSearch;
    RoutePagerAdapter routePageAdapter;
    RouteSearchPagerAdapter routeSearchPageAdapter;
    RoutePresenter presenter;
    /**
     * Reused on each field tap to carry the current text and the field type to
     * RouteSearchActivity.
     */
    Bundle bundle;

    //최근 출발지, 도착지 검색했던 주소
    String strStartPoint = "";
    String strDestination = "";
    /**
     * Becomes true at the end of the first initView; every later initView call skips both intent
     * blocks because of it.
     */
    boolean intentApplied = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);
        ButterKnife.bind(this);

        TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "directions"));
        initView();

        // The presenter is created after initView, so the pagers and any intent prefill are
        // already in place when it starts.
        presenter = new RoutePresenter(this);
        presenter.onStartPresenter();
    }


    /*View 초기화*/
    @Override
    public void initView() {
        /*리스트 뷰*/
        routeSearchPageAdapter = new RouteSearchPagerAdapter(getSupportFragmentManager(), tabSearchLayout);
        // A limit of 4 keeps pages up to four positions from the current one alive, which covers
        // every position from 0 to 3 that is logged below.
        vpRouteSearch.setAdapter(routeSearchPageAdapter);
        vpRouteSearch.setOffscreenPageLimit(4);
        vpRouteSearch.setPagingDisabled();
        vpRouteSearch.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each result page from 0 to 3 logs its own click event; any other position logs
                // nothing.
                switch (position) {
                    case 0:
                        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "direction_search_result_all"));
                        break;
                    case 1:
                        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "direction_search_result_subway"));
                        break;
                    case 2:
                        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "direction_search_result_bus"));
                        break;
                    case 3:
                        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "direction_search_result_flight"));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The page count is taken from tabLayout's tab count, so the tabs declared in the layout
        // decide how many recent/bookmark pages exist.
        routePageAdapter = new RoutePagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        vpRoute.setAdapter(routePageAdapter);
        vpRoute.setPagingDisabled();

        // Both tab layouts report to this activity's onTabSelected, which tells them apart by
        // which panel is currently visible.
        tabSearchLayout.addOnTabSelectedListener(this);
        tabLayout.addOnTabSelectedListener(this);

        // Keeps tabLayout's selected tab following vpRoute's current page.
        vpRoute.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Resources.getFont exists only from API 26; on older devices the NoSuchMethodError is
        // caught and the tabs keep their default font.
        try {
            Utils.setNoCapsTapLayout(tabSearchLayout,getResources().getFont(R.font.notosanscjksc_medium));
            Utils.setNoCapsTapLayout(tabLayout,getResources().getFont(R.font.notosanscjksc_medium));
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }

        //도착지가 전달되면 도착지 입력
        if (!intentApplied && getIntent() != null && getIntent().getBundleExtra("KEY_BUNDLE_DATA") != null) {
            Bundle bundle = getIntent().getBundleExtra("KEY_BUNDLE_DATA");
            String routetype = bundle.getString("KEY_ROUTE_TYPE");
            if (!routetype.equals("KEY_ROUTE_START") && routetype.equals("KEY_ROUTE_END")) {
                String lng=bundle.getString("KEY_ROUTE_LNG");
                String lat=bundle.getString("KEY_ROUTE_LAT");

                StaticValue.endLocation = new RouteSearchLocationDTO(lng,lat);
                strDestination = getIntent().getBundleExtra("KEY_BUNDLE_DATA").getString("KEY_ROUTE_SEARCH");
                inRouteEndEd.setText(strDestination);
                StaticValue.endLocation.locationName = strDestination;
                inRouteEndEd.setSelection(strDestination.length());

                LogUtil.d(getIntent().getBundleExtra("KEY_BUNDLE_DATA")+"|  : "+getIntent().getBundleExtra("KEY_BUNDLE_DATA").getString("KEY_ROUTE_SEARCH"));
            }
        }

        //마이페이지에서 진입 시 출발지, 목적지 입력
        if (!intentApplied && getIntent() != null && getIntent().getBundleExtra("KEY_BUNDLE_INIT") != null && getIntent().getBundleExtra("KEY_BUNDLE_INIT").getBoolean("KEY_FROM_MYPAGE")) {
            //출발지 입력
            if (getIntent().getBundleExtra("KEY_BUNDLE_DATA") != null) {
                // This branch requires KEY_FROM_MYPAGE to be true in KEY_BUNDLE_INIT. The start
                // comes from KEY_BUNDLE_DATA and the destination from KEY_BUNDLE_DATA2, and each
                // is applied only when its own type key matches.
                Bundle bundle = getIntent().getBundleExtra("KEY_BUNDLE_DATA");
                String routetype = bundle.getString("KEY_ROUTE_TYPE");

                if (routetype.equals("KEY_ROUTE_START")) {
                    String lng=bundle.getString("KEY_ROUTE_LNG");
                    String lat=bundle.getString("KEY_ROUTE_LAT");

                    StaticValue.startLocation = new RouteSearchLocationDTO(lng,lat);
                    strStartPoint = bundle.getString("KEY_ROUTE_SEARCH");
                    inRouteStartEd.setText(strStartPoint);
                    StaticValue.startLocation.locationName = strStartPoint;
                    inRouteStartEd.setSelection(strStartPoint.length());
                }
            }
            //목적지를 입력
            if (getIntent().getBundleExtra("KEY_BUNDLE_DATA2") != null) {
                Bundle bundle = getIntent().getBundleExtra("KEY_BUNDLE_DATA2");
                String routetype = bundle.getString("KEY_ROUTE_TYPE");
                if (routetype.equals("KEY_ROUTE_END")) {
                    String lng=bundle.getString("KEY_ROUTE_LNG");
                    String lat=bundle.getString("KEY_ROUTE_LAT");

                    StaticValue.endLocation = new RouteSearchLocationDTO(lng,lat);
                    strDestination = bundle.getString("KEY_ROUTE_SEARCH");
                    inRouteEndEd.setText(strDestination);
                    StaticValue.endLocation.locationName = strDestination;
                    inRouteEndEd.setSelection(strDestination.length());
                }
            }
        }
        // Set after both blocks so that a single pass can apply a start and a destination
        // together.
        intentApplied = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        
        //주소 데이터가 다르면 결과 목록 다시 보여주기
        if(StaticValue.startLocation != null && StaticValue.endLocation != null) {
            // When either field's text differs from its stored place name, the result pager goes
            // back to page 0. refreshWithRecentlySearching causes this because it sets only the
            // texts. onActivityResult sets text and name together and Android delivers it before
            // this onResume, so a fresh pick already matches.
            if(!inRouteStartEd.getText().toString().equals(StaticValue.startLocation.locationName)
                    || !inRouteEndEd.getText().toString().equals(StaticValue.endLocation.locationName)) {
                selectPage(0);
            }
        }

        String startText = inRouteStartEd.getText().toString();
        String endText = inRouteEndEd.getText().toString();

        // With either field empty the recent/bookmark panel shows. With both filled, the pair is
        // logged, the result panel shows and the pagers are rebuilt after the switch.
        if (TextUtils.isEmpty(startText) || TextUtils.isEmpty(endText)) {
            atRouteSearchLl.setVisibility(View.GONE);
            atRouteLl.setVisibility(View.VISIBLE);

        } else {
            // This runs on every resume with both fields filled, so each return to the screen
            // sends one more request.
            insertKeywordSelStart(startText,endText);

            atRouteSearchLl.setVisibility(View.VISIBLE);
            atRouteLl.setVisibility(View.GONE);

            try {
                // Posted to run after the panel switch; it rebuilds both pagers. The intent
                // extras are applied only on the first build.
                atRouteSearchLl.post(new Runnable() {
                    @Override
                    public void run() {
                        initView();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.at_route_close_ibtn)
    @Override
    public void onClickClose() {
        LogUtil.d("");

        // The close button first collapses an open result panel back to the recent/bookmark panel.
        // Only when that panel is already showing does it go through onBackPressed, which then
        // finishes the screen.
        if (atRouteSearchLl.getVisibility() == View.VISIBLE) {
            //List close
            atRouteSearchLl.setVisibility(View.GONE);
            atRouteLl.setVisibility(View.VISIBLE);

            TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "directions_search_result_back"));

        } else {
            //Screen close
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "directions_back"));

        // The back key also collapses the result panel before it can finish the screen, and it
        // logs directions_back in both cases.
        if (atRouteSearchLl.getVisibility() == View.VISIBLE) {
            atRouteSearchLl.setVisibility(View.GONE);
            atRouteLl.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    @OnClick(R.id.in_route_start_ed)
    @Override
    public void onClickStartEdit() {
        LogUtil.d("");
        FlurryAgent.logEvent("길찾기_출발지");

        Intent intent = new Intent(RouteActivity.this, RouteSearchActivity.class);
        // The field's current text and KEY_ROUTE_START go out in KEY_BUNDLE_DATA. onActivityResult
        // tells which field was edited from the returned KEY_ROUTE_TYPE, not from request code 1.
        bundle = new Bundle();
        bundle.putString("KEY_ROUTE_SEARCH", inRouteStartEd.getText().toString());
        bundle.putString("KEY_ROUTE_TYPE", "KEY_ROUTE_START");
        intent.putExtra("KEY_BUNDLE_DATA", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.in_route_end_ed)
    @Override
    public void onClickEndEdit() {
        LogUtil.d("");
        FlurryAgent.logEvent("길찾기_도착지");

        Intent intent = new Intent(RouteActivity.this, RouteSearchActivity.class);

        bundle = new Bundle();
        bundle.putString("KEY_ROUTE_SEARCH", inRouteEndEd.getText().toString());
        // Same as the start field, but tagged KEY_ROUTE_END so that the result fills the
        // destination.
        bundle.putString("KEY_ROUTE_TYPE", "KEY_ROUTE_END");
        intent.putExtra("KEY_BUNDLE_DATA", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        startActivityForResult(intent, 1);

    }

    @OnClick(R.id.in_route_switch)
    @Override
    public void onClickRouteSwitch() {
        LogUtil.d("");

        String start = inRouteStartEd.getText().toString();
        String end = inRouteEndEd.getText().toString();

        // Swapping needs both fields filled; with either one empty, nothing changes.
        if (start.length() == 0 || end.length() == 0) {
            return;
        }

        inRouteStartEd.setText(end);
        inRouteEndEd.setText(start);

        if(start.length() > 0 && end.length() > 0) {
            // The place objects are swapped along with the texts and renamed to match. For
            // example, start "A" and end "B" become start "B", holding the old destination's
            // object. onResume then sees matching names and keeps the current result page.
            RouteSearchLocationDTO temp = StaticValue.startLocation;
            StaticValue.startLocation = StaticValue.endLocation;
            StaticValue.endLocation = temp;

            StaticValue.startLocation.locationName = end;
            StaticValue.endLocation.locationName = start;
        }

        // Only a focused field gets its cursor moved to the end of its new text.
        if(inRouteStartEd.isFocused() && !TextUtils.isEmpty(end)) {
            inRouteStartEd.setSelection(end.length());
        }
        if(inRouteEndEd.isFocused() && !TextUtils.isEmpty(start)) {
            inRouteEndEd.setSelection(start.length());
        }

        //View Update
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        // Visible fragments are resumed by hand so they reload with the swapped places; onResume
        // then reruns the panel choice and the server log.
        for(Fragment f : fragmentList) {
            if(f.isVisible()) {
                f.onResume();
            }
        }
        onResume();
    }

    @Override
    public void completeHotPlaceMarkAPI(BookMarkHotPlaceDTO result) {
        LogUtil.d("completeHotPlaceMarkAPI");
    }

    /*
     * 즐겨찾기 찾기
     * */
    private void showSearchBookMark(View view) {
        // Slides the view in or out over 250 ms. A GONE view becomes VISIBLE and slides from its
        // height up to 0; a view in any other state slides from 0 down by its height and becomes
        // GONE.
        if (view != null) {
            int visibility = view.getVisibility();
            int toVisibility;
            int fromY = 0;
            int toY = 0;

            if (visibility == View.GONE) {
                toVisibility = View.VISIBLE;
            } else {
                toVisibility = View.GONE;
            }

            int viewHeight = view.getHeight();
            // A view not yet laid out reports height 0, so the showing slide starts from the
            // result panel's height instead.
            if (viewHeight == 0) {
                viewHeight = atRouteSearchLl.getHeight();
            }

            if (toVisibility == View.GONE) {
                fromY = 0;
                toY = view.getHeight();
            } else {
                fromY = viewHeight;
                toY = 0;
            }

            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, fromY, toY);
            translateAnimation.setDuration(250);
            // fillAfter keeps the view at its end offset once the animation stops.
            translateAnimation.setFillAfter(true);
            view.startAnimation(translateAnimation);
            view.setVisibility(toVisibility);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // With the recent/bookmark panel showing, tabs 0 and 1 log their events and move vpRoute.
        // Otherwise the tab position selects the same page in the result pager.
        if(atRouteLl.getVisibility() == View.VISIBLE) {
            switch (tab.getPosition()) {
                case 0 :
                    TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "directions_recent"));
                    break;
                case 1 :
                    TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "directions_bookmark"));
                    break;
            }

            vpRoute.setCurrentItem(tab.getPosition());
        } else {
            vpRoute.arrowScroll(View.FOCUS_RIGHT);
            vpRouteSearch.setCurrentItem(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("onActivityResult");

        // Only an OK result with a non-null KEY_ROUTE_SEARCH changes anything; a cancel leaves
        // both fields and both stored places as they were.
        if (resultCode == RESULT_OK && data != null) {
            String strkey = data.getStringExtra("KEY_ROUTE_SEARCH");

            if (strkey != null) {
                String strroutetype = data.getStringExtra("KEY_ROUTE_TYPE");
                // A type of KEY_ROUTE_START in any letter case fills the start; any other type,
                // null included, fills the destination.
                if (strroutetype != null && strroutetype.equalsIgnoreCase("KEY_ROUTE_START")) {
                    inRouteStartEd.setText(strkey);
                    String lng=data.getStringExtra("KEY_ROUTE_LNG");
                    String lat=data.getStringExtra("KEY_ROUTE_LAT");
                    // Each pick replaces the stored place with a new object, so an id or traffic
                    // type from an earlier pick is never carried over.
                    StaticValue.startLocation = new RouteSearchLocationDTO(lng,lat);
                    StaticValue.startLocation.pdId = data.getStringExtra("KEY_ROUTE_START_ID");
                    StaticValue.startLocation.locationName = strkey;
                    StaticValue.startLocation.type = data.getStringExtra("KEY_ROUTE_TRAFFIC_TYPE");

                } else {
                    inRouteEndEd.setText(strkey);
                    String lng=data.getStringExtra("KEY_ROUTE_LNG");
                    String lat=data.getStringExtra("KEY_ROUTE_LAT");

                    StaticValue.endLocation = new RouteSearchLocationDTO(lng,lat);
                    StaticValue.endLocation.pdId = data.getStringExtra("KEY_ROUTE_END_ID");
                    StaticValue.endLocation.locationName = strkey;
                    StaticValue.endLocation.type = data.getStringExtra("KEY_ROUTE_TRAFFIC_TYPE");
                }
            }
        }
    }

    /*
     * 최근검색 선택시.
     * */
    public void refreshWithRecentlySearching(String strstartpoint, String strdestination) {
        // Only the texts change here while the stored places keep their old names. onResume
        // therefore finds a mismatch and moves the result pager to page 0.
        inRouteStartEd.setText(strstartpoint);
        inRouteEndEd.setText(strdestination);
        onResume();
    }

    /*
     * 화면 이동.
     * Param 1 : 이동할 화면 번호.
     * */
    public void selectPage(int pageNum) {
        // Moves tabLayout's indicator to the given page and selects the same page in the result
        // pager.
        tabLayout.setScrollPosition(pageNum, 0f, true);
        vpRouteSearch.setCurrentItem(pageNum);
    }


    private void insertKeywordSelStart(String startpoint, String destination){
        String memberId = StaticValue.user_memberId;
        String sysLang = Utils.getLangCode();
        // The ids are sent empty, so only the typed texts name the places. They go out with the
        // member id, language code, saved location and type "CC".
        String startId="";
        String startLoc=startpoint;
        String endId="";
        String endLoc=destination;
        String NowLoc= PreferenceUtil.getLocation();
        String type="CC";

        Call<BaseResponseInfo> call = RetrofitClient.get2().insertKeywordSelStartArrv(memberId, sysLang, startId, startLoc, endId, endLoc, NowLoc, type);
        // enqueue sends the request asynchronously, so onResume does not wait for the server.
        call.enqueue(new Callback<BaseResponseInfo>() {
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
        return this;
    }
}
