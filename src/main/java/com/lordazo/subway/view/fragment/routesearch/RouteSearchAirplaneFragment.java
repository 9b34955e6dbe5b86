/*
 * Shows the route results for one tab of the route result pager. On each resume it builds a
 * RouteResultPresenter and, when the shared start and end locations are both set and differ, asks
 * it for routes with mode "1". The presenter answers through completeRouteResultAPI, which wraps
 * the result in a RouteSearchResultDTO, pushes tab counts to the pager adapter and gives the DTO
 * to RouteSearchAirplaneAdapter. An observer on that adapter keeps the empty message in step with
 * its item count.
 */
package com.lordazo.subway.view.fragment.routesearch;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.route.RouteSearchResultDTO;
import com.lordazo.subway.network.vo.PubTransPathInfo;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.view.activity.route.RouteResultContract;
import com.lordazo.subway.view.activity.route.RouteResultPresenter;
import com.lordazo.subway.view.adapter.routesearch.RouteSearchAirplaneAdapter;
import com.lordazo.subway.view.adapter.routesearch.RouteSearchPagerAdapter;

public class RouteSearchAirplaneFragment extends Fragment implements RouteResultContract.View{
    @BindView(R.id.frag_route_search_in)
    RecyclerView recyclerView;
    @BindView(R.id.text_empty)
    TextView emptyView;
    @BindView(R.id.rel_loading)
    RelativeLayout rel_loading;

    private RouteSearchAirplaneAdapter searchAdapter;
    /**
     * Must be set through setAdapter before a non-null result arrives, since
     * completeRouteResultAPI calls refreshTab on it.
     */
    private RouteSearchPagerAdapter pagerAdapater;

    private RouteResultPresenter presenter;

    public void setAdapter(RouteSearchPagerAdapter pagerAdapter) {
        this.pagerAdapater = pagerAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.d("");
        View rootView = inflater.inflate(R.layout.fragment_route_search, container, false);
        ButterKnife.bind(this, rootView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        searchAdapter = new RouteSearchAirplaneAdapter(getContext());
        // Any data change hides the loading panel and shows the empty text only when the adapter
        // holds zero items.
        searchAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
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
        recyclerView.setAdapter(searchAdapter);

        return rootView;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("");

        rel_loading.setVisibility(View.VISIBLE);

        // A new presenter is made on every resume, so each return to this screen issues a fresh
        // request.
        presenter = new RouteResultPresenter(this);
        presenter.onStartPresenter();

        if (StaticValue.startLocation != null && StaticValue.endLocation != null) {

            // Start and end with equal X and equal Y get no request; the st_no_result_700meters
            // message is shown instead.
            if (StaticValue.startLocation.X.equals(StaticValue.endLocation.X) &&
                StaticValue.startLocation.Y.equals(StaticValue.endLocation.Y)) {
                check700meterMore();
                return;
            }
            presenter.callPostRouteResultListAPI(StaticValue.startLocation, StaticValue.endLocation, "1");
        }

        // Also reached when start or end is null, so the spinner shown above is hidden again and
        // the empty text reflects the current item count.
        checkEmpty();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.d("");
    }

    private void checkEmpty() {
        if (rel_loading != null) rel_loading.setVisibility(View.GONE);
        // Visibility comes only from the item count, so a non-empty adapter hides the message
        // whatever its text is.
        emptyView.setVisibility(searchAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);

        emptyView.setText(R.string.st_no_result_wayfind);
    }

    private void check700meterMore() {
        if (rel_loading != null) rel_loading.setVisibility(View.GONE);

        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(R.string.st_no_result_700meters);
    }

    @Override
    public Context getActivityContext() {
        return null;
    }

    @Override
    public void onClickClose() {

    }

    @Override
    public void completeRouteResultAPI(PubTransPathInfo pubPath) {

        LogUtil.d("completeRouteResultAPI");

        rel_loading.setVisibility(View.GONE);

        // A null result clears the adapter and then shows the st_no_result_700meters message
        // instead of the generic empty text.
        if(pubPath == null) {
            searchAdapter.updateData(null);
            check700meterMore();
        } else {
            RouteSearchResultDTO routeSearchHeaderDTO = new RouteSearchResultDTO(pubPath);
            // Type 0 sends three counts: the first tab totals subway, bus and mixed routes. For
            // example, subway 2, bus 3 and mixed 1 give {6, 2, 3} for tab group 0.
            if (routeSearchHeaderDTO.getSearchType() == 0) {
                //Tab
                int subwayCount = routeSearchHeaderDTO.getSubwayCount();
                int busCount = routeSearchHeaderDTO.getBusCount();
                int subBusCount = subwayCount + busCount + routeSearchHeaderDTO.getSubwayBusCount();

                int[] counts = new int[] {subBusCount, subwayCount, busCount};

                pagerAdapater.refreshTab(getContext(), 0, counts);
            } else {
                int trainCount = routeSearchHeaderDTO.getTrainRequest().getCount();
                int busCount = routeSearchHeaderDTO.getExOutBusRequest().getCount();
                int airCount = routeSearchHeaderDTO.getAirRequest().getCount();
                // The other type sends four counts with bus before train: train 1, bus 2 and air 4
                // give {7, 2, 1, 4} for tab group 1.
                int trainBusCount = trainCount + busCount + airCount;

                int[] counts = new int[] {trainBusCount, busCount, trainCount, airCount};

                pagerAdapater.refreshTab(getContext(), 1, counts);
            }

            // The names the user picked replace the city names from the result whenever they are
            // set.
            if (StaticValue.startLocation != null && StaticValue.startLocation.locationName != null) {
                routeSearchHeaderDTO.setStartCityName(StaticValue.startLocation.locationName);
            }
            if (StaticValue.endLocation != null && StaticValue.endLocation.locationName != null) {
                routeSearchHeaderDTO.setEndCityName(StaticValue.endLocation.locationName);
            }

            searchAdapter.updateData(routeSearchHeaderDTO);
        }

        // Resets the list to the top so a new result is not shown at the old scroll offset.
        recyclerView.scrollToPosition(0);
    }
}
