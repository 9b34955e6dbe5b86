/*
 * Shows the user's recent route searches and, on picking one, loads its start and end into the
 * shared StaticValue locations and asks the host RouteActivity to search again. Each onResume, and
 * each time the fragment becomes visible, getFavorites fetches favorite routes over Retrofit; its
 * callback stores them in mFavList and calls RouteRecentListView, which reloads history from
 * RouteHistorySQLOperator and builds a new RouteSearchAdapter from both lists. The adapter reports
 * clicks back through onItemSelected. Most FavoriteContract callbacks are left empty here.
 */
package com.lordazo.subway.view.fragment.route;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.route.RouteSearchLocationDTO;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.FavoritesAirportbusListInfo;
import com.lordazo.subway.network.vo.FavoritesListInfo;
import com.lordazo.subway.network.vo.FavoritesListPlaceInfo;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.db.RouteHistorySQLOperator;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.util.widgets.EmptyRecyclerView;
import com.lordazo.subway.view.activity.route.RouteActivity;
import com.lordazo.subway.view.adapter.route.RouteSearchAdapter;
import com.lordazo.subway.view.common.FavoriteContract;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RouteSearchFragment extends Fragment implements RouteSearchAdapter.OnListItemSelectedInterface, FavoriteContract.View {
    @BindView(R.id.frag_route_search_in)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.text_empty)
    TextView emptyView;
    @BindView(R.id.rel_loading)
    RelativeLayout rel_loading;

    /**
     * Recent searches for the current language, in adapter order, so a row position indexes
     * straight into this list; replaced on every reload.
     */
    private ArrayList<RouteHistorySQLOperator.HistoryInfo> historyInfoList;
    private RouteSearchAdapter searchAdapter;

    /**
     * Favorite routes from the last successful favorites response; null until one arrives, and
     * handed to each new adapter.
     */
    private ArrayList<FavoritesListInfo.Body.Favorites.Route> mFavList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_route_search, container, false);
        ButterKnife.bind(this, rootView);

        // Starts as an empty list so onItemSelected has a list to read before the first reload
        // replaces it.
        historyInfoList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The empty view is bound to the list here, while checkEmpty only sets its text.
        recyclerView.setEmptyView(emptyView);

        return rootView;
    }

    @Override
    public void initView() {

    }

    /**
     * On a first creation searchAdapter is still null, because it is built only in
     * RouteRecentListView from onResume, so this and onViewStateRestored do nothing then.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (searchAdapter != null) {
            searchAdapter.saveStates(savedInstanceState);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (searchAdapter != null) {
            searchAdapter.restoreStates(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("");
        // The list is first drawn with whatever mFavList holds, possibly null, then drawn again
        // once getFavorites returns fresh favorites.
        RouteRecentListView();
        getFavorites();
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

        emptyView.setText(R.string.st_no_result_wayfind);
    }

    @Override
    public void onItemSelected(View v, int position) {
        // A position equal to the history count is one past the last entry and is treated as
        // clear-all: with 3 entries, positions 0 to 2 pick an entry and position 3 wipes the
        // history.
        if (historyInfoList.size() == position) {
            // Deletes the stored rows first, then reads the store again instead of keeping the
            // cleared list, so the adapter shows whatever the database now returns.
            RouteHistorySQLOperator.get(getContext()).deleteHistoryAll();
            historyInfoList.clear();
            historyInfoList = RouteHistorySQLOperator.get(getContext()).selectRouteRecentList(Utils.getLangCode());
            searchAdapter.update(historyInfoList);
            checkEmpty();
        } else {
            RouteHistorySQLOperator.HistoryInfo historyInfo = historyInfoList.get(position);

            // Overwrites the shared start and end locations that the route result fragments read
            // in their own onResume.
            StaticValue.startLocation = new RouteSearchLocationDTO(historyInfo.getSX(), historyInfo.getSY());
            StaticValue.endLocation = new RouteSearchLocationDTO(historyInfo.getEX(), historyInfo.getEY());

            // An empty or null stored id becomes "", so pdId is never null after a selection.
            StaticValue.startLocation.pdId = TextUtils.isEmpty(historyInfo.getStartPdId()) ? "" : historyInfo.getStartPdId();
            StaticValue.endLocation.pdId = TextUtils.isEmpty(historyInfo.getEndPdId()) ? "" : historyInfo.getEndPdId();

            StaticValue.startLocation.locationName = historyInfo.getStartLocation();
            StaticValue.endLocation.locationName = historyInfo.getEndLocation();

            ((RouteActivity) getActivity()).refreshWithRecentlySearching(historyInfo.getStartLocation(), historyInfo.getEndLocation());
        }
    }

    /**
     * Reloads history for the current language on each call and rebuilds the adapter so it picks
     * up the latest mFavList. When no history rows come back, no new adapter is made and the
     * recycler view keeps the one it had, emptied if it still shows rows.
     */
    private void RouteRecentListView() {
        // Hides the spinner shown by getFavorites, since this runs both from onResume and after
        // the favorites response.
        rel_loading.setVisibility(View.GONE);
        historyInfoList = RouteHistorySQLOperator.get(getContext()).selectRouteRecentList(Utils.getLangCode());
        int history_cnt = historyInfoList.size();
        LogUtil.d("RouteSearch historyCnt = "+history_cnt);
        if (history_cnt > 0) {
            searchAdapter = new RouteSearchAdapter(getContext(), historyInfoList, mFavList, this);
            // Each new adapter gets its own observer, so any change, insert or removal resets the
            // empty text.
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
            LogUtil.d("recentAdapter :"+searchAdapter.getItemCount());
            searchAdapter.notifyDataSetChanged();
        } else if (searchAdapter != null && searchAdapter.getItemCount() > 0) {
            searchAdapter.update(historyInfoList);
        }
    }


    @Override
    public void onClickClose() {

    }

    @Override
    public void completeAddFavoritesTrans() {

    }

    @Override
    public void completeFavoritesTransList(FavoritesListInfo listInfo) {
        // mFavList is reset to an empty list before the null check, so a null listInfo still
        // clears the previous favorites.
        rel_loading.setVisibility(View.GONE);
        mFavList = new ArrayList<>();
        if (listInfo == null) return;

        ArrayList mSortFavList = new ArrayList<>();
        // Each category list is checked for null before addAll, because addAll throws on a null
        // collection; categories are gathered in the order bus, bus station, subway and map POI.
        if (listInfo.getBody().getFavorites().getBus() != null) {
            LogUtil.d("getBus:"+listInfo.getBody().getFavorites().getBus().size());
            mSortFavList.addAll(listInfo.getBody().getFavorites().getBus());
        }
        if (listInfo.getBody().getFavorites().getBusstation() != null) {
            LogUtil.d("getBusstation:"+listInfo.getBody().getFavorites().getBusstation().size());
            mSortFavList.addAll(listInfo.getBody().getFavorites().getBusstation());
        }
        if (listInfo.getBody().getFavorites().getSubway() != null) {
            LogUtil.d("getSubway:"+listInfo.getBody().getFavorites().getSubway().size());
            mSortFavList.addAll(listInfo.getBody().getFavorites().getSubway());
        }
        if (listInfo.getBody().getFavorites().getMapPoi() != null) {
            LogUtil.d("getMapPoi:"+listInfo.getBody().getFavorites().getMapPoi().size());
            mSortFavList.addAll(listInfo.getBody().getFavorites().getMapPoi());
        }

    }

    @Override
    public void completeFavoritesPlaceList(FavoritesListPlaceInfo listInfo) {

    }

    @Override
    public void completeFavoritesAirPortBus(FavoritesAirportbusListInfo listInfo) {

    }

    @Override
    public void completeDeleteFavoritesTrans() {

    }

    @Override
    public void completeFavoritesTransDelete() {

    }

    @Override
    public void completeFavoritesDelete() {

    }

    @Override
    public void completeFavoritesDeleteAll() {

    }

    @Override
    public void completeFavoritesPlaceDelete() {

    }

    @Override
    public void completeAddDeleteFavoritesPlace(int seqNum) {

    }

    @Override
    public Context getActivityContext() {
        return null;
    }

    @Override
    public void getFavorites() {
        // The null check lets this run from setUserVisibleHint before onCreateView has bound the
        // views.
        if ( rel_loading != null ) rel_loading.setVisibility(View.VISIBLE);
        // The language code and member id come from shared static state, so they must be set
        // before this call.
        String langCode = StaticValue.getLangSelCd();
        String memberId = StaticValue.user_memberId;

        retrofit2.Call<FavoritesListInfo> postPOIFavorites = RetrofitClient.get2().getFavoritesTransportation(langCode, memberId);
        // Runs asynchronously; Retrofit on Android delivers onResponse and onFailure on the main
        // thread, where touching views is allowed.
        postPOIFavorites.enqueue(new Callback<FavoritesListInfo>() {
            @Override
            public void onResponse(Call<FavoritesListInfo> call, Response<FavoritesListInfo> response) {
                try {
                    LogUtil.d("postPOIFavorites : " + response.toString());
                    // For a non-success response body() is null, and the exception thrown below is
                    // caught and printed, so the list is not rebuilt.
                    if ( rel_loading != null ) rel_loading.setVisibility(View.GONE);

                    // 즐겨찾기 데이터 유무 확인
                    if (response.body().getBody().getFavorites() == null) return;
                    mFavList = response.body().getBody().getFavorites().getRoute();
                    // Rebuilds the list so the new adapter receives the fresh mFavList.
                    RouteRecentListView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<FavoritesListInfo> call, Throwable t) {
                // On failure only the spinner is hidden; mFavList and the list keep their previous
                // contents.
                if ( rel_loading != null ) rel_loading.setVisibility(View.GONE);
                LogUtil.e("postPOIFavorites : " + t.toString());
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        LogUtil.d("setUserVisibleHint");
        // Refetches favorites each time the fragment becomes visible in its pager, and also on
        // every onResume.
        if (isVisibleToUser) {
            getFavorites();
        }
    }

}
