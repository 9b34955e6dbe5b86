/*
 * Serves two tabs with one class: whether historyList is null decides what the list shows and what
 * a tap opens. Both modes need the favourites, which are fetched in two steps into favList:
 * transport favourites (7001) first, whose handler then asks for places (7004). The view is drawn
 * once at creation with what is known, again when the places arrive, and again on any failure.
 * openSearched and openFavorite turn a tapped row into an intent for the matching detail screen.
 */
package com.lordazo.subway.view.fragment.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.repository.favorites.FavoritesRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.network.vo.FavoritesBothInfo;
import com.lordazo.subway.network.vo.FavoritesListInfo;
import com.lordazo.subway.network.vo.FavoritesListPlaceInfo;
import com.lordazo.subway.util.db.SearchHistorySQLOperator;
import com.lordazo.subway.view.activity.airportbus.AirportBusDetailActivity;
import com.lordazo.subway.view.activity.bus.BusDetailActivity;
import com.lordazo.subway.view.activity.nearquest.NearQuestActivity;
import com.lordazo.subway.view.activity.place.PlaceDetailActivity;
import com.lordazo.subway.view.activity.subway.detail.SubwayDetailActivity_Webview;
import com.lordazo.subway.view.adapter.SearchFavAutoCompleteAdapter;
import com.lordazo.subway.view.adapter.search.SearchResultHistoryPopAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the search screen's history tabs. Made with a history list it shows the recent
 * searches (favourites marked); made with null it shows the member's favourite stops, stations
 * and places. A tap opens the row's screen.
 */
public class UnifiedSearchFragment_Fav extends Fragment implements CommonNetworkCallback {
    /**
     * Null selects favourites mode; otherwise tapped rows index straight into this list.
     */
    private ArrayList<SearchHistorySQLOperator.HistoryInfo> historyList;
    /**
     * Rebuilt on each refresh: cleared when transport favourites arrive, then appended to with
     * places. Both modes' adapters read it.
     */
    private final ArrayList<FavoritesBothInfo> favList = new ArrayList<>();
    private FavoritesRepository repository;
    private ListView listView;
    private TextView emptyView;

    public static UnifiedSearchFragment_Fav newInstance(ArrayList<SearchHistorySQLOperator.HistoryInfo> historyList) {
        UnifiedSearchFragment_Fav fragment = new UnifiedSearchFragment_Fav();
        fragment.historyList = historyList;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unified_search, container, false);
        listView = view.findViewById(R.id.lv_unified_search);
        emptyView = view.findViewById(R.id.tv_unified_search_empty);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes the same list the current mode's adapter was built from.
                if (historyList != null) {
                    SearchHistorySQLOperator.HistoryInfo item = historyList.get(position);
                    openSearched(item.getType(), item.getId(), item.getKeyword(), item.getLat(), item.getLng());
                } else {
                    openFavorite(favList.get(position));
                }
            }
        });
        repository = new FavoritesRepository(getContext());
        repository.setCallback(this);
        // Drawn once before any reply, so history shows at once, unmarked, and the empty text
        // shows until favourites arrive.
        showList();
        onRefresh();
        return view;
    }

    /** Reloads the favourites (which also mark the history rows). */
    public void onRefresh() {
        // Does nothing until onCreateView has made the repository.
        if (repository != null) {
            repository.callFavoritesList(StaticValue.getLangSelCd());
        }
    }

    private void showList() {
        // A reply can land before the view exists or after it is gone, in which case there is
        // nothing to draw on.
        if (listView == null || getContext() == null) {
            return;
        }
        if (historyList != null) {
            SearchResultHistoryPopAdapter adapter = new SearchResultHistoryPopAdapter(getContext(), 0);
            adapter.setSearchRecentList(historyList, favList);
            listView.setAdapter(adapter);
            emptyView.setText(R.string.st_noresult_latelysearch);
        } else {
            listView.setAdapter(new SearchFavAutoCompleteAdapter(getContext(), null, favList));
            emptyView.setText(R.string.st_noresult_favirites);
        }
        // The empty text follows the new adapter's count. E.g. a history of three rows hides it
        // even when there are no favourites.
        emptyView.setVisibility(listView.getAdapter().getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /** Opens a searched row by its search type: 0 place, 1 bus stop, 2 station, 3 airport bus, else the map. */
    private void openSearched(String type, String id, String name, String lat, String lng) {
        Context context = getContext();
        Intent intent;
        // The substring tests run in the order 0, 1, 2, 3. A type containing several of these
        // digits opens the first match, and one with none of them opens the map screen.
        if (type.contains("0")) {
            intent = new Intent(context, PlaceDetailActivity.class);
        } else if (type.contains("1")) {
            intent = new Intent(context, BusDetailActivity.class);
        } else if (type.contains("2")) {
            intent = new Intent(context, SubwayDetailActivity_Webview.class);
        } else if (type.contains("3")) {
            intent = new Intent(context, AirportBusDetailActivity.class);
            intent.putExtra("busID", id);
            intent.putExtra("busNo", name);
        } else {
            intent = new Intent(context, NearQuestActivity.class);
            intent.putExtra("isNear", false);
            intent.putExtra("ptype", "4");
        }
        // These four extras go on every intent, whichever screen is chosen.
        intent.putExtra("pdId", id);
        intent.putExtra("poiTitle", name);
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        startActivity(intent);
    }

    /** Opens a favourite by its favourite type: 0 station, 2 bus stop, 5 airport bus, 6 airport bus stop; places by id. */
    private void openFavorite(FavoritesBothInfo fav) {
        Context context = getContext();
        Intent intent;
        // Places are told apart by isTrans before the type is read. Every transport type other
        // than 0 and 5, such as 2 and 6, opens the bus screen, with airportBus true only for 6.
        if (!fav.isTrans()) {
            intent = new Intent(context, PlaceDetailActivity.class);
        } else if ("0".equals(fav.getType())) {
            intent = new Intent(context, SubwayDetailActivity_Webview.class);
        } else if ("5".equals(fav.getType())) {
            intent = new Intent(context, AirportBusDetailActivity.class);
            intent.putExtra("busID", fav.getFavoritesId());
            intent.putExtra("busNo", fav.getPoi());
        } else {
            intent = new Intent(context, BusDetailActivity.class);
            intent.putExtra("airportBus", "6".equals(fav.getType()));
        }
        intent.putExtra("pdId", fav.getFavoritesId());
        // Transport favourites title the screen by poi, places by name.
        intent.putExtra("poiTitle", fav.isTrans() ? fav.getPoi() : fav.getName());
        intent.putExtra("lat", fav.getLatit());
        intent.putExtra("lng", fav.getLngit());
        startActivity(intent);
    }

    private void addTrans(List<FavoritesListInfo.Body.Favorites.Trans> list) {
        // A list missing from the reply adds nothing.
        if (list == null) {
            return;
        }
        for (FavoritesListInfo.Body.Favorites.Trans t : list) {
            favList.add(new FavoritesBothInfo(t.getFavoritesId(), t.getType(), t.getName(), t.getPoi(), t.getAddr(), t.getLngit(), t.getLatit(), t.getRegDate()));
        }
    }

    /** 7001 the stops and stations, then 7004 the places; the list is shown when both are in. */
    @Override
    public void onSuccess(Object data, int taskId) {
        if (taskId == 7001) {
            // Clearing only on the transport reply puts subway, bus stop and bus entries first, in
            // that order, with places appended after them.
            favList.clear();
            FavoritesListInfo info = (FavoritesListInfo) data;
            if (info != null && info.getBody() != null && info.getBody().getFavorites() != null) {
                addTrans(info.getBody().getFavorites().getSubway());
                addTrans(info.getBody().getFavorites().getBusstation());
                addTrans(info.getBody().getFavorites().getBus());
            }
            // The place request is chained here so places always follow the transport entries and
            // the list is drawn only once both are in.
            repository.callFavoritesPlaceList();
        } else if (taskId == 7004) {
            FavoritesListPlaceInfo info = (FavoritesListPlaceInfo) data;
            if (info != null && info.getBody() != null && info.getBody().getPoiList() != null) {
                for (FavoritesListPlaceInfo.Body.PoiList p : info.getBody().getPoiList()) {
                    favList.add(new FavoritesBothInfo(p.getId(), "4", p.getName(), p.getSummary(), p.getThumbImg(), p.getDistance(), p.getViewType()));
                }
            }
            showList();
        }
    }

    @Override
    public void onFailed(int taskId) {
        // A failure at either step still draws whatever favList holds then, e.g. transport entries
        // without places if 7004 fails.
        showList();
    }

    @Override
    public void onCancel(int taskId) {
    }
}
