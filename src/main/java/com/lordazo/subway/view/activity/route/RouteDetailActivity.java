/*
 * Shows the step-by-step detail of one public transit route, with its start and end names.
 * onCreate binds the views, creates the presenter, and then chooses one of two paths from the
 * "searchType" extra. With zero, it renders the already selected StaticValue.path straight into
 * the adapter. With any other value, it rebuilds the start and end coordinates from
 * StaticValue.betweenCityInfos and asks the presenter for the detail, which comes back through
 * completeRouteDetailAPI. Both paths read and write StaticValue's static fields, so the previous
 * screen must have filled them.
 */
package com.lordazo.subway.view.activity.route;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.route.RouteSearchLocationDTO;
import com.lordazo.subway.network.vo.PubTransPathDetailInfo;
import com.lordazo.subway.network.vo.PubTransPathInfo;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.util.widgets.EmptyRecyclerView;
import com.lordazo.subway.view.activity.TabActivity;
import com.lordazo.subway.view.adapter.route.RouteSearchDetailAdapter;

public class RouteDetailActivity extends FragmentActivity implements View.OnClickListener, RouteDetailContract.View {

    @BindView(R.id.frag_route_search_in) EmptyRecyclerView recyclerView;
    @BindView(R.id.in_back_btn) ImageButton backButton;
    @BindView(R.id.text_empty) TextView emptyView;
    @BindView(R.id.route_detail_start) TextView routeDetailStartTV;
    @BindView(R.id.route_detail_end) TextView routeDetailEndTV;

    private RouteSearchDetailAdapter searchDetailAdapter;
    private RouteDetailPresenter presenter;


    /**
     * Read from the "KEY_FROM_TABPOSITION" extra in onCreate; onResume maps it to a transport
     * label for logging.
     */
    int fromTabPosition = 0; // 이전 화면에서 선택된 이동수단 탭 위치

    @Override
    protected void onResume() {
        super.onResume();

        //TD코드.....
        String traffic_type = "";

        // Positions outside 0 to 5 leave traffic_type as the empty string.
        switch (fromTabPosition) {
            case 0:
                traffic_type = "recommend";
                break;
            case 1:
                traffic_type = "subway";
                break;
            case 2:
                traffic_type = "bus";
                break;
            case 3:
                traffic_type = "express";
                break;
            case 4:
                traffic_type = "train";
                break;
            case 5:
                traffic_type = "airplane";
                break;
        }

        StringBuilder processStr = new StringBuilder();
        for (int i = 0; i < StaticValue.path.getSubPathList().size(); i++) {
            if (i == StaticValue.path.getSubPathList().size() - 1) {
                switch (((PubTransPathInfo.SubPath) StaticValue.path.getSubPathList().get(i)).getTrafficType()) {
                    case 1:
                    case 2:
                        processStr.append("time_info");
                        break;
                    case 3:
                        processStr.append("map_info");
                        break;
                }
            }else{
                switch (((PubTransPathInfo.SubPath) StaticValue.path.getSubPathList().get(i)).getTrafficType()) {
                    case 1:
                    case 2:
                        processStr.append("time_info,");
                        break;
                    case 3:
                        processStr.append("map_info,");
                        break;
                }
            }
        }

        // Only positions 1 to 5 send the view log. Position 0 and every other value send nothing,
        // so the "recommend" label is never logged.
        switch (fromTabPosition){
            case 1: case 2: case 3: case 4: case 5:
                TandDUtils.getInstance().sendTanDLog(new TanDInfo(
                        "view", // 액션타입
                        "direction_seachr_result_detail", // 스크린 네임
                        "transportation_select", // 셀렉션 타입
                        traffic_type)); // 선택영역
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_detail);
        ButterKnife.bind(this);
        // Stores this activity in the static TabActivity.mCurrentActivity field, which is shared
        // across screens.
        TabActivity.mCurrentActivity = this;

        backButton.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setEmptyView(emptyView);
        searchDetailAdapter = new RouteSearchDetailAdapter(this);
        // Every insert, removal or full change of the adapter calls checkEmpty, which resets the
        // empty view's message.
        searchDetailAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                checkEmpty();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                checkEmpty();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                checkEmpty();
            }
        });
        recyclerView.setAdapter(searchDetailAdapter);

        presenter = new RouteDetailPresenter(this);
        // Runs before callPostRouteDetailAPI further down, so the presenter's start step comes
        // ahead of its first request.
        presenter.onStartPresenter();

        // Waits for the first layout pass, when the line count and Layout exist, then removes
        // itself so it runs only once. A name of three or more lines is cut at the end of its
        // third line, and its last three characters become "...". For example, if the third line
        // ends at offset 60, characters 0 to 56 are kept and the result is 60 characters long.
        // Text set after this pass is not shortened.
        routeDetailStartTV.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                routeDetailStartTV.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if(2 < routeDetailStartTV.getLineCount()){
                    LogUtil.d("Line["+routeDetailStartTV.getLineCount()+"]"+routeDetailStartTV.getText());
                    int lineEndIndex = routeDetailStartTV.getLayout().getLineEnd(2);
                    String text = routeDetailStartTV.getText().subSequence(0, lineEndIndex - "...".length()) +"...";
                    routeDetailStartTV.setText(text);
                }

            }
        });
        // Applies the same one-time three-line cut to the destination name.
        routeDetailEndTV.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                routeDetailEndTV.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if(2 < routeDetailEndTV.getLineCount()){
                    LogUtil.d("Line["+routeDetailEndTV.getLineCount()+"]"+routeDetailEndTV.getText());
                    int lineEndIndex = routeDetailEndTV.getLayout().getLineEnd(2);
                    String text = routeDetailEndTV.getText().subSequence(0, lineEndIndex - "...".length()) +"...";
                    routeDetailEndTV.setText(text);
                }

            }
        });
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so an absent "searchType" takes the direct
        // rendering path below.
        int searchType = extras.getInt("searchType");
        try {
            fromTabPosition = extras.getInt("KEY_FROM_TABPOSITION");
        }catch (Exception e){
            e.printStackTrace();
        }

        if (searchType != 0) {
            PubTransPathInfo.Obj betweenCityInfo = StaticValue.betweenCityInfos;

            // An exception thrown anywhere in this block is ignored, and if it comes before the
            // request, no request is sent.
            try {
                double start_x = betweenCityInfo.getSx();
                double start_y = betweenCityInfo.getSy();

                double end_x = betweenCityInfo.getEx();
                double end_y = betweenCityInfo.getEy();

                // A pair with either value exactly 0.0 counts as missing, and the earlier
                // StaticValue station is kept.
                if (start_x != 0.0 && start_y != 0.0) {
                    StaticValue.startStation
                            = new RouteSearchLocationDTO(
                                    String.valueOf(start_x), String.valueOf(start_y));
                }

                if (end_x != 0.0 && end_y != 0.0) {
                    StaticValue.endStation
                            = new RouteSearchLocationDTO(
                                    String.valueOf(end_x), String.valueOf(end_y));
                }

                //경로탐색 API 호출( 출발지, 도착지 정보 재설정 )
                presenter.callPostRouteDetailAPI(
                        StaticValue.startLocation,
                        StaticValue.endLocation,
                        StaticValue.startStation,
                        StaticValue.endStation);
            }catch (Exception e){
            }

        }else{
            Intent intent = getIntent();
            String startLocation = intent.getStringExtra("KEY_ROUTE_START");
            String endLocation = intent.getStringExtra("KEY_ROUTE_END");

            routeDetailStartTV.setText(startLocation);
            routeDetailEndTV.setText(endLocation);

            // Overwrites the names inside the shared StaticValue.path object itself, so later
            // readers of that path see this intent's names.
            PubTransPathInfo.Path path = StaticValue.path;
            path.getInfo().setFirstStartStation(startLocation); // 출발지 명 변경
            path.getInfo().setLastEndStation(endLocation);// 목적지 명 변경

            searchDetailAdapter.updateData(path);
        }

    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener.
        if (view == backButton) {
            finish();
        }
    }

    private void checkEmpty() {
        // Sets the no-result message on every data change, whether or not rows exist.
        emptyView.setText(R.string.st_no_result_wayfind);
    }

    /**
     * repository로 부터 콜백 받아 리스트에 표시
     */
    @Override
    public void completeRouteDetailAPI(PubTransPathDetailInfo response) {

        LogUtil.d("completeRouteDetailAPI");

        try {
            // If either stored location is null, the exception is swallowed and the names set
            // earlier stay; the list below still updates.
            routeDetailStartTV.setText(StaticValue.startLocation.locationName);
            routeDetailEndTV.setText(StaticValue.endLocation.locationName);
        }catch (Exception e){
        }
        // Passes StaticValue.betweenCityInfos together with the fetched response to build the
        // rows.
        searchDetailAdapter.updateData2(StaticValue.betweenCityInfos, response);
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onClickClose() {

    }
}
