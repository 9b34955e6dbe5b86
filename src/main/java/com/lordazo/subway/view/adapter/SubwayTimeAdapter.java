/*
 * Renders a timetable RecyclerView from a map holding two departure lists, under the keys "left"
 * and "right". The setters only store the mode and the map, so the caller must notify the adapter
 * after changing either. getItemCount takes the row count from the mode. onBindViewHolder clears a
 * row's two containers and refills them through addTimes. In all-times mode addTimes filters
 * departures by hour prefix; in first/last mode it resolves destination station ids through the
 * station database.
 */
package com.lordazo.subway.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.model.dto.subway.SubwayTimeDTO;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.db.StationSQLOperator;
import com.lordazo.subway.util.image.ImageHelper;

import java.util.ArrayList;
import java.util.Map;

/**
 * A station timetable in two columns, "left" and "right" of the map it is given. In all-times
 * mode there is one row per hour from 05 to 24, the current hour highlighted and past departures
 * dimmed; in first/last mode row 0 holds the first trains (left list) and row 1 the last trains
 * (right list), their destinations (given by station id) looked up in the subway database.
 */
public class SubwayTimeAdapter extends RecyclerView.Adapter<SubwayTimeAdapter.TimeViewHolder> {
    /**
     * Hour prefixes matched against the start of each departure time string; row n binds HOURS[n],
     * giving 20 rows.
     */
    private static final String[] HOURS = {"05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24"};
    private boolean allTimeMode = true;
    /**
     * May stay null; column() then yields empty lists, so rows bind with no departures rather than
     * failing.
     */
    private Map<String, ArrayList<SubwayTimeDTO>> leftRightTimeMap;

    public void setAllTimeMode(boolean allTimeMode) {
        this.allTimeMode = allTimeMode;
    }

    public void setLeftRightTimeMap(Map<String, ArrayList<SubwayTimeDTO>> leftRightTimeMap) {
        this.leftRightTimeMap = leftRightTimeMap;
    }

    /**
     * Returns the list under the key, or a fresh empty list when the map or the key is absent, so
     * addTimes never iterates null.
     */
    private ArrayList<SubwayTimeDTO> column(String key) {
        ArrayList<SubwayTimeDTO> list = leftRightTimeMap == null ? null : leftRightTimeMap.get(key);
        return list != null ? list : new ArrayList<SubwayTimeDTO>();
    }

    @Override
    public int getItemCount() {
        // First/last mode always has two rows: 0 for first trains and 1 for last trains.
        return allTimeMode ? HOURS.length : 2;
    }

    @Override
    public TimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TimeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_timetable, parent, false));
    }

    @Override
    public void onBindViewHolder(TimeViewHolder holder, int position) {
        // Rows are recycled, so TextViews added on an earlier bind must be removed first, or
        // departures from other hours would pile up.
        holder.left.removeAllViews();
        holder.right.removeAllViews();
        if (allTimeMode) {
            String hour = HOURS[position];
            // Utils.isSameHour picks which of the two background colours this hour's row gets.
            holder.itemView.setBackgroundColor(Utils.isSameHour(hour) ? 0xFF5172B5 : 0xFF6484C5);
            holder.hour.setImageResource(ImageHelper.getNumberIcon(hour));
            addTimes(holder.left, column("left"), hour);
            addTimes(holder.right, column("right"), hour);
        } else {
            holder.itemView.setBackgroundColor(position == 0 ? 0xFF6484C5 : 0xFF5172B5);
            holder.hour.setImageResource(position == 0 ? R.drawable.first_train : R.drawable.last_train);
            // Each row fills only one column: row 0 puts the left list in the left container, row
            // 1 puts the right list in the right container. A null hour shows every entry
            // unfiltered.
            addTimes(position == 0 ? holder.left : holder.right, column(position == 0 ? "left" : "right"), null);
        }
    }

    /** Adds a line "HH:MM destination" for each departure in the hour (all of them if hour is null). */
    private void addTimes(LinearLayout container, ArrayList<SubwayTimeDTO> times, String hour) {
        for (SubwayTimeDTO dto : times) {
            // Prefix test on the raw time string: hour "07" keeps "07:15:00" and drops "17:15:00".
            if (hour != null && !dto.getTime().startsWith(hour)) {
                continue;
            }
            TextView tv = new TextView(container.getContext());
            tv.setSingleLine();
            // In first/last mode the text is always white. Otherwise, times that
            // Utils.isAfterCurrentTime does not report as later get the second colour.
            tv.setTextColor(hour == null || Utils.isAfterCurrentTime(dto.getTime()) ? 0xFFFFFFFF : 0xFFA1BEF6);
            // Keeps HH:MM, so "07:15:00" becomes "07:15"; strings shorter than five characters are
            // shown as they are.
            String time = dto.getTime().length() >= 5 ? dto.getTime().substring(0, 5) : dto.getTime();
            String to = dto.getTostation() == null ? "" : dto.getTostation();
            if (hour == null) {
                // the first and last trains name their destination by station id
                StationDTO station = StationSQLOperator.get(container.getContext()).getByStationID(to);
                // Falls back to the raw station id when the looked-up station carries no name.
                to = station.getName() == null ? to : station.getName();
            }
            tv.setText(time + " " + to);
            // Only the exact value "Y" adds the express icon to the right of the line.
            if ("Y".equals(dto.getExpress())) {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rapid_icon, 0);
            }
            container.addView(tv);
        }
    }

    public static class TimeViewHolder extends RecyclerView.ViewHolder {
        LinearLayout left;
        LinearLayout right;
        ImageView hour;

        TimeViewHolder(View itemView) {
            super(itemView);
            left = itemView.findViewById(R.id.container_left);
            right = itemView.findViewById(R.id.container_right);
            hour = itemView.findViewById(R.id.iv_time);
        }
    }
}
