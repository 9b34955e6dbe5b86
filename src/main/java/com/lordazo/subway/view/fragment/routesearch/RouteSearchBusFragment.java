/*
 * Shows route results for one pager tab, using a bus list or a train list chosen by the shared
 * StaticValue.searchType. loadView builds one adapter for the current type when the view is made;
 * refreshView, run on resume and whenever the tab becomes visible, builds a RouteResultPresenter
 * and requests routes with mode "2" when start and end are set and differ. The presenter calls
 * back completeRouteResultAPI, which updates the pager's tab counts and passes a
 * RouteSearchResultDTO to the adapter for the current type. Observers on that adapter drive the
 * empty message, and null checks on the bound views let refreshView run before the view exists.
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
import com.lordazo.subway.view.adapter.routesearch.RouteSearchBusAdapter;
import com.lordazo.subway.view.adapter.routesearch.RouteSearchPagerAdapter;
import com.lordazo.subway.view.adapter.routesearch.RouteSearchTrainAdapter;

public class RouteSearchBusFragment extends Fragment implements RouteResultContract.View{
    @BindView(R.id.frag_route_search_in)
    RecyclerView recyclerView;
    @BindView(R.id.text_empty)
    TextView emptyView;
    @BindView(R.id.rel_loading)
    RelativeLayout rel_loading;

    /**
     * Only one of busAdapter and trainAdapter is built per loadView call, picked by searchType, so
     * the other stays null.
     */
    private RouteSearchBusAdapter busAdapter;
    private RouteSearchTrainAdapter trainAdapter;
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

        loadView();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("");
        refreshView();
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

    private void loadView() {
        // searchType is read once here; both branches set the same vertical layout and differ only
        // in which adapter they attach.
        if (StaticValue.searchType == 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);

            busAdapter = new RouteSearchBusAdapter(getContext());
            // The same empty-state observer is registered on whichever adapter is built.
            busAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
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
            recyclerView.setAdapter(busAdapter);
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);

            trainAdapter = new RouteSearchTrainAdapter(getContext());
            trainAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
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
            recyclerView.setAdapter(trainAdapter);
        }
    }

    private void refreshView() {
        // The view may not be bound yet when this runs from setUserVisibleHint, so the spinner and
        // empty view are touched only if rel_loading exists.
        if( rel_loading != null){
            rel_loading.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        // A new presenter per refresh means both onResume and each visibility change issue their
        // own request.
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
            presenter.callPostRouteResultListAPI(StaticValue.startLocation, StaticValue.endLocation, "2");
        }
    }

    private void checkEmpty() {
        if (rel_loading != null) rel_loading.setVisibility(View.GONE);
        if (emptyView == null) return;

        int visible;
        // Reads the adapter that matches the current searchType, which must be the one loadView
        // built, because the other one is null.
        if (StaticValue.searchType == 0) {
            visible = busAdapter.getItemCount();
        } else {
            visible = trainAdapter.getItemCount();
        }
        emptyView.setVisibility(visible == 0 ? View.VISIBLE : View.GONE);

        emptyView.setText(R.string.st_no_result_wayfind);
    }

    private void check700meterMore() {
        if (rel_loading != null) rel_loading.setVisibility(View.GONE);
        // Returns early when the view is not bound, as when refreshView runs before onCreateView.
        if (emptyView == null) return;

        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(R.string.st_no_result_700meters);
    }

    @Override
    public void initView() {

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

        // A null result empties the adapter for the current type and then shows the
        // st_no_result_700meters message.
        if (pubPath == null){
            if (StaticValue.searchType == 0) {
                // If no adapter exists yet for the current type, loadView builds one and attaches
                // it to the recycler view, replacing its layout manager and adapter.
                if (busAdapter == null) {
                    loadView();
                }
                busAdapter.updateData(null);
            } else {
                if (trainAdapter == null) {
                    loadView();
                }
                trainAdapter.updateData(null);
            }
            check700meterMore();
        } else {
            RouteSearchResultDTO routeSearchHeaderDTO = new RouteSearchResultDTO(pubPath);

            // Type 0 sends three counts: subway 2, bus 3 and mixed 1 give {6, 2, 3} for tab group
            // 0.
            if (routeSearchHeaderDTO.getSearchType() == 0) {
                //Tab
                int subwayCount = routeSearchHeaderDTO.getSubwayCount();
                int busCount = routeSearchHeaderDTO.getBusCount();
                int subBusCount = subwayCount + busCount + routeSearchHeaderDTO.getSubwayBusCount();

                int[] counts = new int[]{subBusCount, subwayCount, busCount};
                pagerAdapater.refreshTab(getContext(), 0, counts);
            } else {
                //Tab
                int trainCount = routeSearchHeaderDTO.getTrainRequest().getCount();
                int busCount = routeSearchHeaderDTO.getExOutBusRequest().getCount();
                int airCount = routeSearchHeaderDTO.getAirRequest().getCount();
                // The other type sends four counts with bus before train: train 1, bus 2 and air 4
                // give {7, 2, 1, 4} for tab group 1.
                int trainBusCount = trainCount + busCount + airCount;

                int[] counts = new int[]{trainBusCount, busCount, trainCount, airCount};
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

            // The DTO goes to the adapter for the current searchType, built on demand, and its
            // observer then updates the empty view.
            if (StaticValue.searchType == 0) {
                if (busAdapter == null) {
                    loadView();
                }
                busAdapter.updateData(routeSearchHeaderDTO);
            } else {
                if (trainAdapter == null) {
                    loadView();
                }
                trainAdapter.updateData(routeSearchHeaderDTO);
            }

        }
        // Resets the list to the top for each new result, including an empty one.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Refreshes each time the tab becomes visible, so a tab that was already created still
        // gets current results when the user switches to it.
        if (isVisibleToUser) {
            refreshView();
        }
    }
}
