/*
 * Adapts a list of SubwaySearchDTO to rows of the shared search item layout for a ListView. Each
 * row is filled from the first non-null part of its item: a station, then a tour spot, then the
 * plain keyword. Row views are reused, so every branch sets the icon visibility and the code text
 * again.
 */
package com.lordazo.subway.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.model.dto.subway.SubwaySearchDTO;
import com.lordazo.subway.util.image.LineDetailUtil;
import com.lordazo.subway.view.activity.subway.search.SubwaySearchActivity;

import java.util.ArrayList;

/**
 * The station rows of the subway search (autocomplete and recommended stations): a station with
 * its line icon and code, a tour spot with its name, or a plain keyword. It shows the caller's
 * list itself, so changes to it show after notifyDataSetChanged. Every mode shows its rows alike.
 */
public class AutoCompleteAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SubwaySearchDTO> items;

    public AutoCompleteAdapter(Context context, ArrayList<SubwaySearchDTO> items, SubwaySearchActivity.Mode mode) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id does not stay with its item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_detail_item, parent, false);
        }
        SubwaySearchDTO item = items.get(position);
        TextView icon = convertView.findViewById(R.id.tv_search_item_num);
        TextView name = convertView.findViewById(R.id.tv_search_item_name1);
        TextView code = convertView.findViewById(R.id.tv_search_frcode);
        // The route button of the shared layout is hidden in every row.
        convertView.findViewById(R.id.ib_find_route).setVisibility(View.GONE);
        if (item.stationDTO != null) {
            icon.setVisibility(View.VISIBLE);
            // Station rows are the only rows with a visible icon, chosen by the station's line.
            icon.setBackgroundResource(LineDetailUtil.getLineIcon(item.stationDTO.getLine(), true));
            name.setText(item.stationDTO.getName());
            code.setText(item.stationDTO.getFrCode());
        } else if (item.tourSpotDTO != null) {
            // INVISIBLE rather than GONE keeps the space, so names line up with station rows.
            icon.setVisibility(View.INVISIBLE);
            name.setText(item.tourSpotDTO.getName());
            // Cleared because a recycled row may still hold a station code.
            code.setText("");
        } else {
            icon.setVisibility(View.INVISIBLE);
            name.setText(item.keyword);
            code.setText("");
        }
        return convertView;
    }
}
