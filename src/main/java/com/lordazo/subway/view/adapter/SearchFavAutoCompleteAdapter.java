/*
 * Serves two lists through one ListView adapter and chooses between them on every call by whether
 * searchItems is null. updateSearchItems swaps hits in, or brings the favourites back when passed
 * null, and then refreshes the rows. Each row gets an icon chosen from the item's type, a name
 * and, for hits only, an address.
 */
package com.lordazo.subway.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.model.dto.route.RouteSearchDTO;
import com.lordazo.subway.network.vo.FavoritesBothInfo;

import java.util.ArrayList;

/**
 * The rows of the route point search: either the search hits (a list of RouteSearchDTO) or, when
 * that list is null, the member's favourites (stops, stations and places). Rows show a type icon,
 * the name and the address.
 */
public class SearchFavAutoCompleteAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<RouteSearchDTO> searchItems;
    private ArrayList<FavoritesBothInfo> favList;

    public SearchFavAutoCompleteAdapter(Context context, ArrayList<RouteSearchDTO> searchItems, ArrayList<FavoritesBothInfo> favList) {
        this.context = context;
        this.searchItems = searchItems;
        // Only favList is guarded against null; a null searchItems is the signal to show the
        // favourites.
        this.favList = favList != null ? favList : new ArrayList<FavoritesBothInfo>();
    }

    public void updateSearchItems(ArrayList<RouteSearchDTO> searchItems) {
        this.searchItems = searchItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty but non-null hit list shows no rows at all, not the favourites.
        return searchItems != null ? searchItems.size() : favList.size();
    }

    @Override
    public Object getItem(int position) {
        return searchItems != null ? searchItems.get(position) : favList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id for both lists alike.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_detail_item, parent, false);
        }
        TextView icon = convertView.findViewById(R.id.tv_search_item_num);
        TextView name = convertView.findViewById(R.id.tv_search_item_name1);
        TextView addr = convertView.findViewById(R.id.tv_search_frcode);
        // The route button is hidden in every row.
        convertView.findViewById(R.id.ib_find_route).setVisibility(View.GONE);
        if (searchItems != null) {
            RouteSearchDTO item = searchItems.get(position);
            String type = item.getInfo().getType();
            // The checks run in order with contains, so a type holding both 1 and 2 gets the bus
            // bookmark icon. A type holding none of 1, 2 and 3 gets the place icon.
            icon.setBackgroundResource(type.contains("1") ? R.drawable.icon_bus_bookmark
                    : type.contains("2") ? R.drawable.icon_subway
                    : type.contains("3") ? R.drawable.icon_bus_airport : R.drawable.icon_place);
            name.setText(item.getInfo().getPoi());
            addr.setText(item.getInfo().getAddr());
        } else {
            FavoritesBothInfo item = favList.get(position);
            String type = item.getType();
            // A non-transport favourite gets the place icon whatever its type. For transport, type
            // 0 gets the subway icon, 2 the bus icon and any other the airport bus icon.
            icon.setBackgroundResource(!item.isTrans() ? R.drawable.icon_place_fav
                    : "0".equals(type) ? R.drawable.icon_subway_fav
                    : "2".equals(type) ? R.drawable.icon_bus_fav : R.drawable.icon_bus_airport);
            name.setText(item.isTrans() ? item.getPoi() : item.getName());
            // Favourites have no address line, and clearing it also removes text left by a
            // recycled hit row.
            addr.setText("");
        }
        return convertView;
    }
}
