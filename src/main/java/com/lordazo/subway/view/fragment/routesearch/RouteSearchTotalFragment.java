/*
 * Shows combined route search results in one RecyclerView backed by RouteSearchTotalAdapter.
 * onCreateView binds the views, builds the adapter and a RouteResultPresenter in loadView, and
 * logs an analytics view event. refreshView runs on each resume and each time the tab becomes
 * visible; it requests routes between the StaticValue start and end locations and records the pair
 * in route history. The presenter answers through completeRouteResultAPI, which sends per-tab
 * counts to the pager adapter and fills the list, after which adapter observers run checkEmpty to
 * hide the loading panel and toggle the empty message.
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
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.route.RouteSearchResultDTO;
import com.lordazo.subway.network.vo.PubTransPathInfo;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.db.RouteHistorySQLOperator;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.view.activity.route.RouteResultContract;
import com.lordazo.subway.view.activity.route.RouteResultPresenter;
import com.lordazo.subway.view.adapter.routesearch.RouteSearchPagerAdapter;
import com.lordazo.subway.view.adapter.routesearch.RouteSearchTotalAdapter;

public class RouteSearchTotalFragment extends Fragment implements RouteResultContract.View {
    @BindView(R.id.frag_route_search_in)
    RecyclerView recyclerView;
    @BindView(R.id.text_empty)
    TextView emptyView;
    @BindView(R.id.rel_loading)
    RelativeLayout rel_loading;
    private RouteSearchTotalAdapter searchAdapter;
    private RouteSearchPagerAdapter pagerAdapater;
    private RouteResultPresenter presenter;

    /**
     * Precondition: must be set before a non-null result arrives, since completeRouteResultAPI
     * calls refreshTab on it directly.
     */
    public void setAdapter(RouteSearchPagerAdapter adapter) {
        pagerAdapater = adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.d("");
        View view = inflater.inflate(R.layout.fragment_route_search, container, false);
        ButterKnife.bind(this, view);
        loadView();
        // Sends one analytics event for the start name and one for the destination name each time
        // the view is created while both locations are set.
        if (StaticValue.startLocation != null && StaticValue.endLocation != null) {
            TandDUtils.getInstance().sendTanDLog(
                    new TanDInfo("view", "direction_search_result", "starting", StaticValue.startLocation.locationName),
                    new TanDInfo("view", "direction_search_result", "destination", StaticValue.endLocation.locationName));
        }
        return view;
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

    /**
     * The presenter is created here, once per view creation, so refreshView reuses it for every
     * later request.
     */
    private void loadView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        searchAdapter = new RouteSearchTotalAdapter(getContext());
        // Every change, insert or remove runs checkEmpty, so the empty message follows the
        // adapter's item count.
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
        presenter = new RouteResultPresenter(this);
        presenter.onStartPresenter();
    }

    @Override
    public void initView() { }

    /**
     * Public, and called from setUserVisibleHint without checking for a view, so it relies on the
     * null checks for rel_loading and presenter when the view is not built yet.
     */
    public void refreshView() {
        if (rel_loading != null) {
            rel_loading.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        if (StaticValue.startLocation != null && StaticValue.endLocation != null) {
            // Identical start and end points yield no route
            if (StaticValue.startLocation.X.equals(StaticValue.endLocation.X) &&
                    StaticValue.startLocation.Y.equals(StaticValue.endLocation.Y)) {
                check700meterMore();
            } else {
                // presenter is only assigned in loadView, so before onCreateView has run, both the
                // request and the history insert are skipped.
                if (presenter == null)
                    return;
                presenter.callPostRouteResultListAPI(StaticValue.startLocation, StaticValue.endLocation);
                // Each request also passes the start and end pair to insertHistory with the
                // current language code, so every resume or tab switch that reaches here calls it
                // again.
                String loc = Utils.getLangCode();
                RouteHistorySQLOperator.get(getContext()).insertHistory(StaticValue.startLocation, StaticValue.endLocation, loc);
            }
        }
    }

    /**
     * Returns before touching anything when emptyView is not bound, leaving the loading panel as
     * it is.
     */
    private void checkEmpty() {
        if (emptyView == null) {
            return;
        }
        if (rel_loading != null) {
            rel_loading.setVisibility(View.GONE);
        }
        int itemCount;
        itemCount = searchAdapter.getItemCount();
        emptyView.setVisibility(itemCount == 0 ? View.VISIBLE : View.GONE);
        emptyView.setText(R.string.st_no_result_wayfind);
    }

    /**
     * Also hides the list itself, so an earlier result is not shown under the message; the loading
     * panel is hidden even when emptyView is unbound.
     */
    private void check700meterMore() {
        if (rel_loading != null) {
            rel_loading.setVisibility(View.GONE);
        }
        if (emptyView == null) {
            return;
        }
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(R.string.st_no_result_700meters);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public Context getActivityContext() {
        return null;
    }

    @Override
    public void onClickClose() {

    }

    @Override
    public void completeRouteResultAPI(PubTransPathInfo pubTransPathInfo) {
        LogUtil.d("completeRouteResultAPI");
        rel_loading.setVisibility(View.GONE);
        // A null result empties the adapter, then the message replaces the list.
        if (pubTransPathInfo == null) {
                searchAdapter.updateData(null);
            check700meterMore();
        } else {
            // Undoes the hiding done by check700meterMore, which an earlier empty or
            // identical-point search may have applied.
            recyclerView.setVisibility(View.VISIBLE);
            RouteSearchResultDTO searchResultDTO = new RouteSearchResultDTO(pubTransPathInfo);
            // The result's type is used only to pick the tab layout; StaticValue.searchType is
            // left unchanged here.
            if (searchResultDTO.getSearchType() == 0) {
                // Type 0 tabs are {total, subway, bus}, with subway-bus routes counted only in
                // total; subwayBus 1, subway 2 and bus 3 give {6, 2, 3}.
                int totalCount = (searchResultDTO.getSubwayBusCount() + searchResultDTO.getSubwayCount() + searchResultDTO.getBusCount());
                int[] tabCount = {totalCount, searchResultDTO.getSubwayCount(), searchResultDTO.getBusCount()};
                pagerAdapater.refreshTab(getContext(), 0, tabCount);
            } else {
                int trainCount = searchResultDTO.getTrainRequest().getCount();
                int busCount = searchResultDTO.getExOutBusRequest().getCount();
                int airCount = searchResultDTO.getAirRequest().getCount();

                int totalCount = trainCount + busCount + airCount ;
                // Other types give {total, bus, train, air}; train 4, bus 0 and air 1 give {5, 0,
                // 4, 1}.
                int[] tabCount = {totalCount, busCount, trainCount, airCount};
                pagerAdapater.refreshTab(getContext(), 1, tabCount);
            }
            if (StaticValue.startLocation != null && StaticValue.startLocation.locationName != null) {
                searchResultDTO.setStartCityName(StaticValue.startLocation.locationName);
            }
            if (StaticValue.endLocation != null && StaticValue.endLocation.locationName != null) {
                searchResultDTO.setEndCityName(StaticValue.endLocation.locationName);
            }

                searchAdapter.updateData(searchResultDTO);
        }
        // Runs after either branch, so the list starts at the top.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshView();
        }
    }
}
