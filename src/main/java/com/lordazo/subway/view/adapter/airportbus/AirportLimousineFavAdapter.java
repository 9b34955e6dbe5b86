/*
 * Backs a ListView with the favourites list passed in, reusing the search_detail_item row layout
 * with its route button hidden and choosing each row's icon from the favourite's type.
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

import java.util.ArrayList;

/**
 * The member's favourite airport buses (type "5") and stops of the bus search screen.
 */
public class AirportLimousineFavAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<FavoritesAirportbusListInfo.Body.FavoritesList> favoritesList;

    public AirportLimousineFavAdapter(Context context, ArrayList<FavoritesAirportbusListInfo.Body.FavoritesList> favoritesList) {
        this.context = context;
        // A null list becomes an empty one, so getCount and getView never dereference null. A
        // non-null list is kept by reference, so the caller's later changes show after
        // notifyDataSetChanged.
        this.favoritesList = favoritesList != null ? favoritesList : new ArrayList<FavoritesAirportbusListInfo.Body.FavoritesList>();
    }

    @Override
    public int getCount() {
        return favoritesList.size();
    }

    @Override
    public Object getItem(int position) {
        return favoritesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_detail_item, parent, false);
        }
        FavoritesAirportbusListInfo.Body.FavoritesList item = favoritesList.get(position);
        TextView icon = convertView.findViewById(R.id.tv_search_item_num);
        TextView name = convertView.findViewById(R.id.tv_search_item_name1);
        convertView.findViewById(R.id.ib_find_route).setVisibility(View.GONE);
        // Uses contains, not equals: any type string holding the character 5, such as "5" or "15",
        // gets the bus icon; every other type gets the place icon.
        icon.setBackgroundResource(item.getType().contains("5") ? R.drawable.icon_bus_airport : R.drawable.icon_place);
        name.setText(item.getPoi());
        return convertView;
    }
}
