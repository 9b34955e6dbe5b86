/*
 * Fills one card per StationDTO from data the presenter returns directly: neighbouring stations by
 * code and the station's timetable for the current week tag. Each bind repeats those lookups,
 * finds the departures still ahead of the clock and sets the text and visibility of every label,
 * so a recycled card keeps nothing from its last station. setStationDetailPresenter must be called
 * before the first bind. Taps are not handled here: each clickable view carries a tag, either a
 * code string or the StationDTO, and goes to the one listener the screen sets.
 */
package com.lordazo.subway.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.model.dto.subway.SubwayTimeDTO;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.image.LineDetailUtil;
import com.lordazo.subway.view.activity.subway.station.StationDetailPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One card per line of a station: the previous and next stations (tagged with their codes), the
 * next two departures of each direction today, the door side, platform and toilets, and buttons
 * to the timetable and the first/last trains (tagged with the station). Every tap goes to the
 * listener the screen sets.
 */
public class StationDetailAdapter extends RecyclerView.Adapter<StationDetailAdapter.StationViewHolder> {
    /**
     * Never null, because setMyStoryList swaps in an empty list for null.
     */
    private List<StationDTO> stationList = new ArrayList<>();
    private View.OnClickListener itemIntentClickListener;
    /**
     * Source of neighbour stations and timetables, read on every bind.
     */
    private StationDetailPresenter presenter;

    public void setItemIntentClickListener(View.OnClickListener itemIntentClickListener) {
        this.itemIntentClickListener = itemIntentClickListener;
    }

    /**
     * Sets the stations whose cards are shown. The list is kept as passed and nothing is notified,
     * so the screen must refresh the RecyclerView.
     */
    public void setMyStoryList(List<StationDTO> stationList) {
        this.stationList = stationList != null ? stationList : new ArrayList<StationDTO>();
    }

    public void setStationDetailPresenter(StationDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return stationList.size();
    }

    @Override
    public StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.station_detail_item_e, parent, false));
    }

    /** The first of a comma-separated list of codes. */
    private StationDTO neighbour(String codes) {
        // For "A02,A05" the presenter is asked for A02, and a code with no comma is used whole.
        // Null codes become a request for the empty code.
        return presenter.callStationCodeDATA(codes == null ? "" : codes.split(",")[0]);
    }

    @Override
    public void onBindViewHolder(StationViewHolder holder, int position) {
        View v = holder.itemView;
        Context context = v.getContext();
        StationDTO station = stationList.get(position);

        // Both neighbours are looked up on every bind rather than cached.
        StationDTO prev = neighbour(station.getPrevStation());
        StationDTO next = neighbour(station.getNextStation());
        ((TextView) v.findViewById(R.id.tv_station_detail_prev)).setText(prev.getName());
        ((TextView) v.findViewById(R.id.tv_station_detail_prev_num)).setText(prev.getFrCode());
        ((TextView) v.findViewById(R.id.tv_station_detail_next)).setText(next.getName());
        ((TextView) v.findViewById(R.id.tv_station_detail_next_num)).setText(next.getFrCode());
        // The header colour and the line icon both come from the station's line.
        v.findViewById(R.id.rv_station_detail_top).setBackgroundColor(LineDetailUtil.getLineColor(context, station.getLine()));
        ((ImageView) v.findViewById(R.id.iv_station_detail_lineicon)).setImageResource(LineDetailUtil.getLineIcon(station.getLine(), false));

        // The neighbour views carry the raw code string, which may hold several codes, while the
        // labels show only the first code's station.
        for (int id : new int[]{R.id.ll_station_detail_prev, R.id.prev}) {
            v.findViewById(id).setTag(station.getPrevStation());
            v.findViewById(id).setOnClickListener(itemIntentClickListener);
        }
        for (int id : new int[]{R.id.ll_station_detail_next, R.id.next}) {
            v.findViewById(id).setTag(station.getNextStation());
            v.findViewById(id).setOnClickListener(itemIntentClickListener);
        }
        // These two buttons carry the whole StationDTO rather than a code, and both get the same
        // tag.
        for (int id : new int[]{R.id.iv_station_detail_go_timetable, R.id.iv_station_detail_go_firstlast}) {
            v.findViewById(id).setTag(station);
            v.findViewById(id).setOnClickListener(itemIntentClickListener);
        }

        // Fetched once per bind and shared by both directions.
        List<SubwayTimeDTO> times = presenter.callStationTimeListDATA(station.getStationid(), Utils.getCurrentWeekTag());
        // Direction 1 fills the prev column and direction 2 the next column. Each call passes six
        // ids: time, wait and destination for the first departure, then the same three for the
        // second.
        boolean prevShown = showNextTwo(context, times, 1, v, R.id.tv_station_detail_prevtiem_1, R.id.tv_station_detail_prevtiem_1_1, R.id.tv_station_detail_prevtiem_2,
                R.id.tv_station_detail_prevtiem_3, R.id.tv_station_detail_prevtiem_3_1, R.id.tv_station_detail_prevtiem_4);
        boolean nextShown = showNextTwo(context, times, 2, v, R.id.tv_station_detail_nexttiem_1, R.id.tv_station_detail_nexttiem_1_1, R.id.tv_station_detail_nexttiem_2,
                R.id.tv_station_detail_nexttiem_3, R.id.tv_station_detail_nexttiem_3_1, R.id.tv_station_detail_nexttiem_4);
        // The time block is hidden only when neither direction has a departure left.
        v.findViewById(R.id.ll_station_detail_timeinfo).setVisibility(prevShown || nextShown ? View.VISIBLE : View.GONE);

        TextView gate = v.findViewById(R.id.tv_station_detail_gate);
        // Made visible first because a recycled card may have hidden it; any code other than R, L
        // or A hides it again.
        gate.setVisibility(View.VISIBLE);
        if ("R".equals(station.getGate())) {
            gate.setText(R.string.gate_right);
        } else if ("L".equals(station.getGate())) {
            gate.setText(R.string.gate_left);
        } else if ("A".equals(station.getGate())) {
            gate.setText(R.string.gate_both);
        } else {
            gate.setVisibility(View.GONE);
        }
        TextView platform = v.findViewById(R.id.tv_station_detail_platform);
        // Same pattern: only 0 and 1 show a platform label.
        platform.setVisibility(View.VISIBLE);
        if ("0".equals(station.getPlatform())) {
            platform.setText(R.string.platform_both);
        } else if ("1".equals(station.getPlatform())) {
            platform.setText(R.string.platform_center);
        } else {
            platform.setVisibility(View.GONE);
        }
        TextView toilet = v.findViewById(R.id.tv_station_detail_toilet);
        // Only I, O and A show a toilet label; null or any other value hides it.
        toilet.setVisibility(View.VISIBLE);
        if ("I".equals(station.getToilet())) {
            toilet.setText(R.string.toilet_in);
        } else if ("O".equals(station.getToilet())) {
            toilet.setText(R.string.toilet_out);
        } else if ("A".equals(station.getToilet())) {
            toilet.setText(R.string.toilet_all);
        } else {
            toilet.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the next two departures of one direction (iotag) still ahead of now: "HH:MM / ",
     * "in N min" and the destination. Returns false, with the labels cleared, when none is left.
     */
    private boolean showNextTwo(Context context, List<SubwayTimeDTO> times, int iotag, View v, int... ids) {
        // Taken once, so both departures measure their wait from the same moment.
        String now = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
        List<SubwayTimeDTO> ahead = new ArrayList<>();
        for (SubwayTimeDTO dto : times) {
            // Takes the first two matches in list order, so the times must come sorted for these
            // to be the next two. Once two are held, later matches are skipped.
            if (dto.getIotag() == iotag && Utils.isAfterCurrentTime(dto.getTime()) && ahead.size() < 2) {
                ahead.add(dto);
            }
        }
        for (int i = 0; i < 2; i++) {
            // ids are read in threes: for i = 1, ids[3], ids[4] and ids[5] are the second
            // departure's time, wait and destination.
            TextView time = v.findViewById(ids[i * 3]);
            TextView late = v.findViewById(ids[i * 3 + 1]);
            TextView to = v.findViewById(ids[i * 3 + 2]);
            if (i < ahead.size()) {
                SubwayTimeDTO dto = ahead.get(i);
                // A time of 14:05:30 shows as "14:05 / ", and the wait line gets the minutes
                // Utils.getDiffMinutes finds between now and that time.
                time.setText(dto.getTime().substring(0, 5) + " / ");
                late.setText(context.getString(R.string.str_late, String.valueOf(Utils.getDiffMinutes(now, dto.getTime()))));
                to.setText(dto.getTostation());
            } else {
                // Clearing keeps a recycled card from showing the previous station's departures.
                time.setText("");
                late.setText("");
                to.setText("");
            }
        }
        // True when at least one departure is left in this direction.
        return !ahead.isEmpty();
    }

    public static class StationViewHolder extends RecyclerView.ViewHolder {
        StationViewHolder(View itemView) {
            super(itemView);
        }
    }
}
