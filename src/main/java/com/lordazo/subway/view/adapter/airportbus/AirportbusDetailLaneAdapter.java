/*
 * Adapter that shows a list of airport bus stations as rows in a RecyclerView. Each row shows the
 * station name, the ARS id as sub-info, a symbol, and a connector line that is hidden on the last
 * row. The row at selectedPosition has its symbol and name marked selected. The list is kept by
 * reference, and getItemCount reads its current size. On xxhdpi and xxxhdpi screens, binding
 * resizes the bus-type block of the first and last rows only.
 */
package com.lordazo.subway.view.adapter.airportbus;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.lordazo.subway.R;
import com.lordazo.subway.network.vo.AirportBusLaneDetailInfo;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.etc.LogUtil;

import java.util.ArrayList;

public class AirportbusDetailLaneAdapter extends RecyclerView.Adapter<AirportbusDetailLaneAdapter.AirportBusDetailViewHolder> {



    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    private Context context;

    private ArrayList<AirportBusLaneDetailInfo.Body.Result.AirportBusStation> airportBusStationList;
    private LayoutInflater inflater;
    /**
     * -1 means no row is selected, because adapter positions start at 0.
     */
    private int selectedPosition = -1;

    public AirportbusDetailLaneAdapter(Context context,
                                  ArrayList<AirportBusLaneDetailInfo.Body.Result.AirportBusStation> airportBusStationList) {
        LogUtil.d("");
        this.context = context;
        this.airportBusStationList = airportBusStationList;
        inflater = LayoutInflater.from(context);
        viewBinderHelper.setOpenOnlyOne(true);
    }
    /**
     * Same as the first constructor, but also marks the row at selectedPosition as selected.
     */
    public AirportbusDetailLaneAdapter(Context context,
                                  ArrayList<AirportBusLaneDetailInfo.Body.Result.AirportBusStation> airportBusStationList,
                                       int selectedPosition) {
        LogUtil.d("");
        this.context = context;
        this.airportBusStationList = airportBusStationList;
        this.selectedPosition = selectedPosition;
        inflater = LayoutInflater.from(context);
        viewBinderHelper.setOpenOnlyOne(true);
    }

    @Override
    @NonNull
    public AirportBusDetailViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View vh = inflater.inflate(R.layout.view_aiportbus_info_line, viewGroup, false);
        return new AirportBusDetailViewHolder(vh);
    }

    @Override
    public void onBindViewHolder(@NonNull AirportBusDetailViewHolder holder, int position) {
        // The layout params below are edited in place and only on the first and last rows. Because
        // the holder is marked non-recyclable, no middle row can pick up a first or last row's
        // height.
        holder.setIsRecyclable(false);
        AirportBusLaneDetailInfo.Body.Result.AirportBusStation airportBusStation = airportBusStationList.get(position);
        // This is the view's own params object, so changes affect it directly. The cast assumes
        // the block sits inside a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.layoutBusType_ll.getLayoutParams();
            DisplayMetrics dm = Utils.getScreenMetrics(context);
        // Buckets by densityDpi against the 160/240/320/480/640 constants. For example, a 420 dpi
        // screen fails the first three tests and enters the xxhdpi branch. Only the xxhdpi and
        // xxxhdpi branches change the params. Above 640 dpi, no branch matches and the params are
        // left as they are.
        if (dm.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
            LogUtil.d("mdpi");
// MDPI=160dpi
        } else if (dm.densityDpi <= DisplayMetrics.DENSITY_HIGH) { // 160초과
            LogUtil.d("hdpi");
        } else if (dm.densityDpi <= DisplayMetrics.DENSITY_XHIGH) {// 240초과
            LogUtil.d("xhdpi");
        } else if (dm.densityDpi <= DisplayMetrics.DENSITY_XXHIGH) {// 320초과
            LogUtil.d("xxhdpi");
            // Values are in pixels. Because the first-row test comes first, a one-item list gets
            // the top sizing and never the bottom sizing.
            if (position == 0) {
// 교통수단 타입그룹 상단
                params.height = 100;
                params.topMargin = 63;
            } else if (this.getItemCount() - 1 == position) {
// 교통수단 타입그룹 하단
                params.height = 80;
                params.bottomMargin = 45;
            }
        } else if (dm.densityDpi <= DisplayMetrics.DENSITY_XXXHIGH) {// 480초과
            LogUtil.d("xxxhdpi");
            if (position == 0) {
// 교통수단 타입그룹 상단
                params.height = 130;
                params.topMargin = 90;
            } else if (this.getItemCount() - 1 == position) {
// 교통수단 타입그룹 하단
                params.height = 100;
                params.bottomMargin = 40;
            }
        }

        // Visibility and selection are set on every bind, so no state from the inflated layout is
        // assumed.
        holder.layoutBusType_ll.setVisibility(View.VISIBLE);
        holder.imgSymbol.setVisibility(View.VISIBLE);
        holder.txtBusStationName.setVisibility(View.VISIBLE);
        holder.txtBusStationSubInfo.setVisibility(View.VISIBLE);
        // The edited params are applied back to the view so that the new sizes take effect.
        holder.layoutBusType_ll.setLayoutParams(params);
        holder.txtBusStationName.setText(airportBusStation.getStationName());
        // Only one row can match, and both branches set the state explicitly.
        if (position == selectedPosition) {
            holder.imgSymbol.setSelected(true);
            holder.txtBusStationName.setSelected(true);
        } else {
            holder.imgSymbol.setSelected(false);
            holder.txtBusStationName.setSelected(false);
        }
        // The connector line is hidden on the last station only. An empty list never reaches this
        // line, because it has no positions to bind.
        if(position == airportBusStationList.size()-1)
            holder.v_line.setVisibility(View.GONE);
        else
            holder.v_line.setVisibility(View.VISIBLE);

        // A null ARS id is shown as empty text.
        holder.txtBusStationSubInfo.setText(airportBusStation.getArsID() != null ? airportBusStation.getArsID():"");
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return airportBusStationList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This keeps the default view type, so all rows share the single layout inflated above.
        return super.getItemViewType(position);
    }



    /**
     * Inner row holder. ButterKnife.bind fills its annotated fields through the generated binding
     * class.
     */
    public class AirportBusDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layoutBusType_ll)
        LinearLayout layoutBusType_ll;
        @BindView(R.id.txtBusStationName)
        TextView txtBusStationName;
        @BindView(R.id.txtBusStationSubInfo)
        TextView txtBusStationSubInfo;
        @BindView(R.id.imgSymbol)
        ImageView imgSymbol;
        @BindView(R.id.v_line)
        View v_line;

        public AirportBusDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
