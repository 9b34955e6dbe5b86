/*
 * Binds a list of bus lanes to the platform's two-line row layout. The first line shows the bus
 * number; the second shows the start and end points, formatted by the airportbus_list string.
 */
package com.lordazo.subway.view.adapter.bus;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.network.vo.BusDetailInfo;

import java.util.ArrayList;

/**
 * The lanes that call at a bus stop: each row shows the bus number and its two end points.
 */
public class BusDetailAdapter extends RecyclerView.Adapter<BusDetailAdapter.LaneViewHolder> {
    private Context context;
    private ArrayList<BusDetailInfo.Body.Result.Lane> laneList;

    public BusDetailAdapter(Context context, ArrayList<BusDetailInfo.Body.Result.Lane> laneList) {
        this.context = context;
        // Null becomes an empty list, so getItemCount returns 0. A non-null list is kept by
        // reference.
        this.laneList = laneList != null ? laneList : new ArrayList<BusDetailInfo.Body.Result.Lane>();
    }

    @Override
    public LaneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor, the same one that later formats the
        // route string.
        return new LaneViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(LaneViewHolder holder, int position) {
        BusDetailInfo.Body.Result.Lane lane = laneList.get(position);
        holder.busNo.setText(lane.getBusNo());
        // The string resource takes two arguments: the start point, then the end point.
        holder.route.setText(context.getString(R.string.airportbus_list, lane.getBusStartPoint(), lane.getBusEndPoint()));
    }

    @Override
    public int getItemCount() {
        return laneList.size();
    }

    public static class LaneViewHolder extends RecyclerView.ViewHolder {
        TextView busNo;
        TextView route;

        LaneViewHolder(View itemView) {
            super(itemView);
            busNo = itemView.findViewById(android.R.id.text1);
            route = itemView.findViewById(android.R.id.text2);
        }
    }
}
