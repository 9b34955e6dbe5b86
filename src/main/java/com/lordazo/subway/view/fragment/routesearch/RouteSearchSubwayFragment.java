/*
 * Shows route search results for a single category in a RecyclerView, picking either
 * RouteSearchSubwayAdapter or RouteSearchExpressAdapter by the shared StaticValue.searchType.
 * loadView builds the adapter once the views are bound. refreshView runs on every resume and
 * whenever the tab becomes visible; it creates a fresh RouteResultPresenter and asks it for routes
 * between StaticValue.startLocation and endLocation. The presenter answers through
 * completeRouteResultAPI, which pushes tab counts to the pager adapter and data into the list.
 * Adapter observers then call checkEmpty to hide the loading panel and toggle the empty message,
 * and StaticValue.searchType is both read and rewritten along this path.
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
import com.lordazo.subway.view.adapter.routesearch.RouteSearchExpressAdapter;
import com.lordazo.subway.view.adapter.routesearch.RouteSearchPagerAdapter;
import com.lordazo.subway.view.adapter.routesearch.RouteSearchSubwayAdapter;

public class RouteSearchSubwayFragment extends Fragment implements RouteResultContract.View {
    @BindView(R.id.frag_route_search_in)
    RecyclerView recyclerView;
    @BindView(R.id.text_empty)
    TextView emptyView;
    @BindView(R.id.rel_loading)
    RelativeLayout rel_loading;
    private RouteSearchSubwayAdapter subwayAdapter;
    private RouteSearchExpressAdapter expressAdapter;
    private RouteSearchPagerAdapter pagerAdapater;
    private RouteResultPresenter presenter;

    /**
     * Stores the pager adapter whose tabs receive result counts; it must be set before
     * completeRouteResultAPI gets a non-null result, because refreshTab is called on it without a
     * null check.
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
     * Each call builds a new adapter for the current StaticValue.searchType and replaces any
     * earlier one on the RecyclerView; only the field for the chosen type is assigned, so the
     * other may stay null.
     */
    private void loadView() {
        if (StaticValue.searchType == 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);

            subwayAdapter = new RouteSearchSubwayAdapter(getContext());
            // Every change, insert or remove on the adapter runs checkEmpty, so the loading panel
            // is hidden and the empty message updated after each data update.
            subwayAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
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
            recyclerView.setAdapter(subwayAdapter);
        }
        else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);

            expressAdapter = new RouteSearchExpressAdapter(getContext());
            // Same observer wiring as the subway branch, tied to the express adapter.
            expressAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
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
            recyclerView.setAdapter(expressAdapter);
        }
    }

    @Override
    public void initView() { }

    /**
     * The loading panel is shown and the empty message hidden before the request; if either
     * location is null, no request is made.
     */
    private void refreshView() {
        if (rel_loading != null) {
            rel_loading.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        // A new presenter is built on every refresh, so each resume or tab switch starts a fresh
        // request.
        presenter = new RouteResultPresenter(this);
        presenter.onStartPresenter();
        if (StaticValue.startLocation != null && StaticValue.endLocation != null) {
            // Identical start and end points yield no route
            if (StaticValue.startLocation.X.equals(StaticValue.endLocation.X) &&
                    StaticValue.startLocation.Y.equals(StaticValue.endLocation.Y)) {
                check700meterMore();
            } else {
                // The current search type goes to the API as a string, for example 0 becomes "0".
                presenter.callPostRouteResultListAPI(StaticValue.startLocation, StaticValue.endLocation, String.valueOf(StaticValue.searchType));
            }
        }
    }

    /**
     * The count comes from the adapter for the current search type; the message text is set every
     * time but is only visible when the count is 0.
     */
    private void checkEmpty() {
        if (rel_loading != null) {
            rel_loading.setVisibility(View.GONE);
        }
        int itemCount;
        if (StaticValue.searchType == 0)
            itemCount = subwayAdapter.getItemCount();
        else
            itemCount = expressAdapter.getItemCount();
        emptyView.setVisibility(itemCount == 0 ? View.VISIBLE : View.GONE);
        emptyView.setText(R.string.st_no_result_wayfind);
    }

    /**
     * Used both for identical start and end points and for a null API result; it hides the loading
     * panel and shows the st_no_result_700meters text whatever the list holds.
     */
    private void check700meterMore() {
        if (rel_loading != null) {
            rel_loading.setVisibility(View.GONE);
        }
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
    public void completeRouteResultAPI(PubTransPathInfo pubTransPathInfo) {
        LogUtil.d("completeRouteResultAPI");
        rel_loading.setVisibility(View.GONE);
        // A null result clears the adapter for the current type before the message is shown, so
        // earlier routes are not left listed.
        if (pubTransPathInfo == null) {
            if (StaticValue.searchType == 0) {
                subwayAdapter.updateData(null);
            } else {
                expressAdapter.updateData(null);
            }
            check700meterMore();
        } else {
            RouteSearchResultDTO searchResultDTO = new RouteSearchResultDTO(pubTransPathInfo);
            // The result's type overwrites the shared StaticValue.searchType, so the adapter
            // choice below and later refreshes follow the result rather than the requested type.
            StaticValue.searchType = searchResultDTO.getSearchType();
            if (searchResultDTO.getSearchType() == 0) {
                // Type 0 tabs are {total, subway, bus}, where total also counts subway-bus routes;
                // for example subwayBus 2, subway 3 and bus 4 give {9, 3, 4}.
                int totalCount = (searchResultDTO.getSubwayBusCount() + searchResultDTO.getSubwayCount() + searchResultDTO.getBusCount());
                int[] tabCount = {totalCount, searchResultDTO.getSubwayCount(), searchResultDTO.getBusCount()};
                pagerAdapater.refreshTab(getContext(), 0, tabCount);
            } else {
                int trainCount = searchResultDTO.getTrainRequest().getCount();
                int busCount = searchResultDTO.getExOutBusRequest().getCount();
                int airCount = searchResultDTO.getAirRequest().getCount();

                int totalCount = trainCount + busCount + airCount ;
                // Other types order tabs as {total, bus, train, air}, with bus before train; for
                // example train 1, bus 2 and air 3 give {6, 2, 1, 3}.
                int[] tabCount = {totalCount, busCount, trainCount, airCount};
                pagerAdapater.refreshTab(getContext(), 1, tabCount);
            }
            if (StaticValue.startLocation != null && StaticValue.startLocation.locationName != null) {
                searchResultDTO.setStartCityName(StaticValue.startLocation.locationName);
            }
            if (StaticValue.endLocation != null && StaticValue.endLocation.locationName != null) {
                searchResultDTO.setEndCityName(StaticValue.endLocation.locationName);
            }

            // If the result's type differs from the one loadView last built for, that adapter
            // field is still null; loadView now reads the updated searchType and creates it.
            if (StaticValue.searchType == 0) {
                if (subwayAdapter == null) {
                    loadView();
                }
                subwayAdapter.updateData(searchResultDTO);
            } else {
                if (expressAdapter == null) {
                    loadView();
                }
                expressAdapter.updateData(searchResultDTO);
            }
        }
        // Runs on both the null and non-null path, so the list starts at its top after every
        // response.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The adapter is rebuilt before refreshing, so the list matches the current search type
        // each time the tab is shown once its view exists.
        if (isVisibleToUser && getView() != null) {
            loadView();
            refreshView();
        }
    }
}
