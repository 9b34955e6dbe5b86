/*
 * Backs a ListView with search history rows, reusing the search_detail_item layout with its route
 * button hidden. The caller passes history and favourites together. getItemViewType looks up each
 * row's id among the favourites, so the list's swipe menu can differ per row, while getView draws
 * both types the same way.
 */
package com.lordazo.subway.view.adapter.airportbus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.network.vo.FavoritesAirportbusListInfo;
import com.lordazo.subway.util.db.SearchHistorySQLOperator;

import java.util.ArrayList;

/**
 * The recent bus searches of the bus search screen. A row whose id is among the favourites has
 * view type 1 (its swipe menu removes the favourite), any other row view type 0 (it adds one).
 * Bus rows carry the latitude "0.0"; the others are stops.
 */
public class AirportLimousineHistoryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SearchHistorySQLOperator.HistoryInfo> historyInfoList = new ArrayList<>();
    private ArrayList<FavoritesAirportbusListInfo.Body.FavoritesList> favoritesList = new ArrayList<>();

    public AirportLimousineHistoryAdapter(Context context, int viewType) {
        this.context = context;
    }

    /** Keeps the caller's history list itself, so removals from it show after notifyDataSetChanged. */
    public void setAirportHistoryList(ArrayList<SearchHistorySQLOperator.HistoryInfo> historyInfoList,
                                      ArrayList<FavoritesAirportbusListInfo.Body.FavoritesList> favoritesList) {
        this.historyInfoList = historyInfoList;
        // A null favourites list keeps the previous one; before any non-null list arrives, that is
        // the initial empty list, so every row is type 0.
        if (favoritesList != null) {
            this.favoritesList = favoritesList;
        }
    }

    /**
     * Linear scan comparing the history id with each favourite id. It runs once per
     * getItemViewType call, so its cost grows with both lists.
     */
    private boolean isFav(SearchHistorySQLOperator.HistoryInfo item) {
        for (FavoritesAirportbusListInfo.Body.FavoritesList fav : favoritesList) {
            if (item.getId().equals(fav.getFavoritesId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return historyInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return historyInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, 0 and 1, because ListView keeps a
        // separate pool of recycled views for each type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isFav(historyInfoList.get(position)) ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_detail_item, parent, false);
        }
        SearchHistorySQLOperator.HistoryInfo item = historyInfoList.get(position);
        TextView icon = convertView.findViewById(R.id.tv_search_item_num);
        TextView name = convertView.findViewById(R.id.tv_search_item_name1);
        convertView.findViewById(R.id.ib_find_route).setVisibility(View.GONE);
        // Substring test on the latitude text: a value containing "0.0", as bus rows store it,
        // gets the bus icon; any other latitude gets the place icon.
        icon.setBackgroundResource(item.getLat().contains("0.0") ? R.drawable.icon_bus_airport : R.drawable.icon_place);
        name.setText(item.getKeyword());
        return convertView;
    }
}
