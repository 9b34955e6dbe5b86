/*
 * Turns one transit route into rows of a RecyclerView: an info summary row, a header row for the
 * starting place, one normal row per travel segment, and a footer row for the destination.
 * updateData fills the rows from a single PubTransPathInfo.Path. updateData2 fills them from a
 * PubTransPathInfo.Obj ride plus a PubTransPathDetailInfo, calling setPathInfos for the legs
 * before and after that ride. The view holder binds each row by its view type and then by its
 * traffic type, picking icons and texts, and its detail button opens a station, bus or walking-map
 * screen. Rows are only appended to resultList and never cleared here.
 */
package com.lordazo.subway.view.adapter.route;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.route.RouteSearchDetailDTO;
import com.lordazo.subway.model.dto.route.RouteSearchLocationDTO;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.network.vo.PubTransPathDetailInfo;
import com.lordazo.subway.network.vo.PubTransPathInfo;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.db.StationSQLOperator;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.view.activity.bus.BusDetailActivity;
import com.lordazo.subway.view.activity.subway.station.StationDetailActivity;
import com.lordazo.subway.view.activity.webview.WalkMapViewActivity;

import java.util.ArrayList;
import java.util.List;

public class RouteSearchDetailAdapter extends RecyclerView.Adapter<RouteSearchDetailAdapter.RouteSearchDetailViewHolder> {

    /**
     * Used to inflate layouts, read strings and drawables, and start the detail activities from
     * row clicks.
     */
    Context context;
    /**
     * Set by updateData. bind checks it when drawing the info row: when it is null, the walking,
     * transfer and divider parts are hidden.
     */
    PubTransPathInfo.Path mData;
    /**
     * Set by updateData2. setPathInfos reads its boarding and alighting station names and
     * coordinates as fallbacks for the walking segments next to the main ride.
     */
    PubTransPathInfo.Obj infos;
    /**
     * Summary of the path given to updateData; supplies totals for the info row and fallback first
     * and last station names.
     */
    PubTransPathInfo.Info info;
    /**
     * Set by updateData2 only when its Obj is non-null; bind reads its end-leg total time for the
     * normal row at position 3.
     */
    PubTransPathDetailInfo mData2;


    private LayoutInflater inflater;
    /**
     * Segment list of the path given to updateData; it is also the list that neighbour lookups
     * index into while rows are built.
     */
    ArrayList<PubTransPathInfo.SubPath> pathArrayList = null;

    /**
     * Rows in display order: info at 0, header at 1, then normal segment rows, then the footer.
     * bind relies on this order when it reads the previous row and picks times by position.
     */
    ArrayList<RouteSearchDetailDTO> resultList = new ArrayList<>();

    /**
     * Set by moveSelectedStation to the first station found near a position, or null when none is
     * found.
     */
    StationDTO selectedDemo;

    /**
     * Traffic type codes, compared with a row's getTrafficType. They share numbers with the view
     * types below, but the two sets are never compared with each other.
     */
    static final int TYPE_SUBWAY = 1;
    static final int TYPE_BUS = 2;
    static final int TYPE_WALK = 3;
    static final int TYPE_KTX = 4;
    static final int TYPE_BUS2 = 5;
    static final int TYPE_AIRBUS = 6;

    /**
     * View type codes stored on each row and returned by getItemViewType; each selects its own
     * layout.
     */
    public static final int TYPE_INFO = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_NORMAL = 2;
    public static final int TYPE_FOOTER = 3;

    private int checkWalkingCnt = 0;

    /**
     * Maps the row's stored view type to a layout type; any value other than info, header or
     * normal is treated as a footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (resultList != null && resultList.size() != 0) {
            int viewType = resultList.get(position).getViewType();
            if (viewType == TYPE_INFO) {
                return TYPE_INFO;
            } else if (viewType == TYPE_HEADER) {
                return TYPE_HEADER;
            } else if (viewType == TYPE_NORMAL) {
                return TYPE_NORMAL;
            } else {
                return TYPE_FOOTER;
            }
        } else {
            // Only reached for an empty list, where getItemCount reports 0 rows, so RecyclerView
            // does not ask for a type here.
            return super.getItemViewType(position);

        }
    }

    @Override
    public void onBindViewHolder(RouteSearchDetailViewHolder holder, int position) {
        if (resultList == null || resultList.size() == 0) {
            return;
        }
        holder.bind(resultList.get(position), position);
    }

    /**
     * Inflates a different layout for each view type and hands the type to the holder so it looks
     * up the matching views; unknown types get the info layout.
     */
    @Override
    public RouteSearchDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RouteSearchDetailViewHolder holder = null;
        View v = null;
        switch (viewType) {
            case TYPE_HEADER:
                v = inflater.inflate(R.layout.item_route_search_detail_header, parent, false);
                holder = new RouteSearchDetailViewHolder(v, viewType);
                break;
            case TYPE_NORMAL:
                v = inflater.inflate(R.layout.item_route_search_detail_normal, parent, false);
                holder = new RouteSearchDetailViewHolder(v, viewType);
                break;
            case TYPE_FOOTER:
                v = inflater.inflate(R.layout.item_route_search_detail_footer, parent, false);
                holder = new RouteSearchDetailViewHolder(v, viewType);
                break;
            case TYPE_INFO:
            default:
                v = inflater.inflate(R.layout.item_route_search_detail_info, parent, false);
                holder = new RouteSearchDetailViewHolder(v, viewType);
                break;
        }

        return holder;
    }

    /**
     * Row count is the size of resultList, or 0 when it is empty or null.
     */
    @Override
    public int getItemCount() {
        if (resultList != null && resultList.size() > 0) {
            return resultList.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds the views of every row layout; each field is filled only for the layouts that have
     * that view, and bind touches only the fields its row type set.
     */
    public class RouteSearchDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_route_detail_time)
        TextView timeTv;
        /**
         * This field and the other unannotated summary fields are looked up only for info rows.
         */
        TextView totalTimeTv;
        @BindView(R.id.item_route_search_number_tv)
        TextView numberTv;
        @BindView(R.id.item_route_search_number2_tv)
        TextView numberTv2;
        TextView totalWalkTv, transitCountTv, paymentTv;
        @BindView(R.id.item_route_search_detail_title_tv)
        TextView titleTv;
        /**
         * Second title, looked up only on normal rows, which show both a start and an end name.
         */
        TextView titleTv2;

        @BindView(R.id.item_route_detail_icon)
        ImageView iconIv;
        @BindView(R.id.item_route_search_detail_btn)
        Button routeIcon;
        @BindView(R.id.item_route_detail_btn)
        ImageButton detailButton;
        /**
         * Divider views of the info row; they are hidden when no Path was given through
         * updateData.
         */
        View line1, line2;

        /**
         * Info rows skip ButterKnife and look up their four texts and two dividers by id; every
         * other row type is bound through ButterKnife, so their detailButton and other annotated
         * views come from the layout.
         */
        public RouteSearchDetailViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_INFO) {
                totalTimeTv = (TextView) itemView.findViewById(R.id.item_route_totalTime_tv);
                totalWalkTv = (TextView) itemView.findViewById(R.id.item_route_totalWalk_tv);
                transitCountTv = (TextView) itemView.findViewById(R.id.item_route_transitCount_tv);
                paymentTv = (TextView) itemView.findViewById(R.id.item_route_Payment_tv);
                line1 = itemView.findViewById(R.id.item_route_line1);
                line2 = itemView.findViewById(R.id.item_route_line2);
            } else {
                ButterKnife.bind(this, itemView);
                if (viewType == TYPE_HEADER || viewType == TYPE_NORMAL || viewType == TYPE_FOOTER) {
                    numberTv = (TextView) itemView.findViewById(R.id.item_route_search_number_tv);
                }

                if (viewType == TYPE_NORMAL) {
                    titleTv2 = (TextView) itemView.findViewById(R.id.item_route_search_detail_title_tv2);
                }
            }

        }

        /**
         * First sets the detail button's icon and click action from the traffic type, then fills
         * the views for the row's view type. Since holders are recycled, each branch sets text,
         * icons and visibility again rather than relying on earlier values.
         */
        public void bind(final RouteSearchDetailDTO data, final int position) {
            int viewType = data.getViewType();
            final int trafficType = data.getTrafficType();
            // Null on info rows, because ButterKnife is not run for them, so only header, normal
            // and footer rows get a click action.
            if (detailButton != null) {
                if (trafficType == TYPE_WALK) {
                    detailButton.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_timetable_map));
                } else if (trafficType == TYPE_SUBWAY || trafficType == TYPE_BUS) {
                    detailButton.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_timetable));
                } else {
                    detailButton.setImageDrawable(null);
                }
                detailButton.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // Other traffic types get no icon, and a click on them does nothing.
                        if (trafficType == TYPE_SUBWAY) {
                            // Subway rows open the station detail screen using the segment's start
                            // ID.
                            Intent intent = new Intent(context, StationDetailActivity.class);
                            intent.putExtra("station_id", data.getStartID());
                            context.startActivity(intent);
                        } else if (trafficType == TYPE_BUS) {
                            LogUtil.d("getStationID:" + data.getStationID() + ", startID:" + data.getStartID() + ", endID:" + data.getEndID());
                            // Bus rows pass the boarding stop name and coordinates as strings,
                            // with Y as latitude and X as longitude, plus the station ID as the
                            // stop id.
                            Intent intent = new Intent(context, BusDetailActivity.class);
                            intent.putExtra("poiTitle", data.getStartName());
                            intent.putExtra("lat", String.valueOf(data.getStartY()));
                            intent.putExtra("lng", String.valueOf(data.getStartX()));
                            intent.putExtra("pdId", String.valueOf(data.getStationID()));
                            intent.putExtra("airportBus", false);
                            intent.putExtra("routeDetail", true);
                            context.startActivity(intent);
                        } else if (trafficType == TYPE_WALK) {
                            RouteSearchLocationDTO startLocation = null;
                            RouteSearchLocationDTO endLocation = null;
                            // The walking map gets the segment's start and end coordinates wrapped
                            // as string pairs.
                            startLocation = new RouteSearchLocationDTO(String.valueOf(data.getStartX()), String.valueOf(data.getStartY()));
                            endLocation = new RouteSearchLocationDTO(String.valueOf(data.getEndX()),
                                    String.valueOf(data.getEndY()));
                            Intent intent = new Intent(context, WalkMapViewActivity.class);
                            intent.putExtra("KEY_ROUTE_START", startLocation);
                            intent.putExtra("KEY_ROUTE_END", endLocation);
                            context.startActivity(intent);
                        }
                    }
                });
            }

            switch (viewType) {
                case TYPE_INFO:
                    String time, payment, arrival, transitCount;
                    // mData is non-null when rows came from updateData; rows from updateData2 only
                    // set total time and payment on the info item, so the other branch clears the
                    // walking and transfer texts.
                    if (mData != null) {
                        time = Utils.getRegularTime(String.valueOf(data.getTotalTime()));

                        int totalWalk = data.getTotalWalk();
                        // Integer division truncates: a total walk of 150 gives 2, shown after the
                        // walking label and before the minutes label.
                        arrival = context.getString(R.string.walking) + " " + totalWalk / 60 + context.getString(R.string.st_time_min);

                        int payInt = data.getPayment();
                        payment = context.getString(R.string.st_total_coast, Utils.getCommaWithPrice(String.valueOf(payInt)));
                        // The transfer count was summed from bus and subway transfers in
                        // updateData.
                        transitCount = context.getString(R.string.trans_trans, data.getTransitCount());
                        totalTimeTv.setText(time);
                        totalWalkTv.setText(arrival);
                        transitCountTv.setText(transitCount);
                        paymentTv.setText(payment);
                        line1.setVisibility(View.VISIBLE);
                        line2.setVisibility(View.VISIBLE);

                    } else {
                        time = Utils.getRegularTime(String.valueOf(data.getTotalTime()));
                        payment = context.getString(R.string.st_total_coast, Utils.getCommaWithPrice(String.valueOf(data.getPayment())));
                        totalTimeTv.setText(time);
                        totalWalkTv.setText("");
                        transitCountTv.setText("");
                        paymentTv.setText(payment);
                        line1.setVisibility(View.GONE);
                        line2.setVisibility(View.GONE);
                    }
                    break;
                case TYPE_HEADER:
                    // The title comes from the shared start location, not from the start name
                    // stored on the header row.
                    String title = StaticValue.startLocation.locationName;
                    String number = data.getRouteNumber();

                    // Header rows built in this adapter set only a view type and a start name, so
                    // this traffic type is whatever RouteSearchDetailDTO holds by default.
                    int trafficTypeHeader = data.getTrafficType();

                    // Clears text and icon left over from a recycled view before filling this row.
                    timeTv.setText("");
                    iconIv.setBackground(null);
                    routeIcon.setText("");
                    if (trafficTypeHeader == TYPE_WALK) { // 걷기
                        int distance = data.getDistance();

                        // Walking shows the distance with the walking and meter labels, e.g. 350
                        // becomes the walking label, " 350 ", then the meter label.
                        numberTv.setText(context.getString(R.string.walking) + " "
                                + distance
                                + " " + context.getString(R.string.meter));
                        titleTv.setText(title);
                    } else {
                        if (trafficTypeHeader == TYPE_SUBWAY) {
                            titleTv.setText(title);
                            // A subway header hides both the route number and the detail button.
                            numberTv.setVisibility(View.GONE);
                            detailButton.setVisibility(View.GONE);
                        } else {
                            titleTv.setText(title);
                        }

                        numberTv.setText(number);
                    }
                    Utils.traffic2LineImage(itemView, data);
                    break;
                case TYPE_NORMAL:
                    String title1 = data.getStartName();
                    String number2 = data.getRouteNumber();
                    String title2 = data.getEndName();
                    int trafficTypeNormal = data.getTrafficType();
                    if (trafficTypeNormal == TYPE_SUBWAY) {
                        int busType = data.getSubwayCode();
                        String trainCode = data.getTrainType();
                        // A subway code of 0 or any train type counts as a rail ride: its icon
                        // comes from the train code, or from bus type 0 when the train code is
                        // empty, and it gets no detail button.
                        if (busType == 0 || trainCode != null) { // 일반, 새마을, 무궁화
                            if (data.getTrainCode().isEmpty()) {
                                int resourceId = Utils.getResourceIdWithBusType(0);
                                routeIcon.setBackgroundResource(resourceId);
                            } else {
                                // The train code is a numeric string parsed to pick the train
                                // icon.
                                int resourceId = Utils.getResourceIdWithTrainType(Integer.valueOf(data.getTrainCode()));
                                routeIcon.setBackgroundResource(resourceId);
                            }
                            detailButton.setVisibility(View.GONE);
                        } else {
                            int subwayCode = data.getSubwayCityCode();
                            // Metro lines take their icon from the subway code stored from the
                            // lane, not from the city code read above.
                            int resourceId = Utils.getResourceIdWithSubwayCode(busType);
                            String door = data.getDoor();
                            routeIcon.setBackgroundResource(resourceId);// 지하철
                            // The door text wins over the direction text; the literal string
                            // "null" is treated the same as a missing value.
                            if (door == null || door.equalsIgnoreCase("null")) {
                                String way = data.getWay();
                                if (way != null && !way.equalsIgnoreCase("null")) {
                                    numberTv.setText(way);
                                }
                            } else {
                                numberTv.setText(door);
                            }
                            detailButton.setVisibility(View.VISIBLE);
                        }
                    } else if (trafficTypeNormal == TYPE_BUS) {
                        // The bus icon comes from the lane type that updateData or setPathInfos
                        // stored on the row.
                        int busType = Utils.getResourceIdWithBusType(data.getType());
                        routeIcon.setText("");
                        routeIcon.setBackgroundResource(busType);// 버스
                    } else {
                        // Walking start names hold a line break and an arrow, as built in
                        // updateData and setPathInfos, so walking titles may wrap while other
                        // types stay on one line.
                        if(trafficTypeNormal == TYPE_WALK){
                            titleTv.setSingleLine(false);
                        } else {
                            titleTv.setSingleLine(true);
                        }
                        routeIcon.setText("");
                        if (trafficTypeNormal == TYPE_WALK) {
                            routeIcon.setBackgroundResource(R.drawable.icon_walk);// 도보
                        } else if (trafficTypeNormal == TYPE_KTX) {
                            // The KTX icon is set only when there is a train code to parse;
                            // otherwise the background is left as it was.
                            if (!TextUtils.isEmpty(data.getTrainCode())) {
                                int resourceId = Utils.getResourceIdWithTrainType(Integer.valueOf(data.getTrainCode()));
                                routeIcon.setBackgroundResource(resourceId);// KTX
                            }
                        } else if (trafficTypeNormal == TYPE_BUS2) {
                            int resourceId = Utils.getResourceIdWithBusType(0);
                            routeIcon.setBackgroundResource(resourceId);
                        } else if (trafficTypeNormal == 0) {
                            // For traffic type 0 the train type picks between two train icons, 5
                            // for "itx" and 6 otherwise.
                            if (data.getTrainType().equals("itx")) {
                                int resourceId = Utils.getResourceIdWithTrainType(5);
                                routeIcon.setBackgroundResource(resourceId);
                            } else {
                                int resourceId = Utils.getResourceIdWithTrainType(6);
                                routeIcon.setBackgroundResource(resourceId);
                            }

                        } else {
                            // Every remaining traffic type, airport bus included, gets the airport
                            // icon.
                            routeIcon.setBackgroundResource(R.drawable.icon_airport);// 공항버스
                        }

                    }

                    String time2;
                    // Position 2 is the first segment row, after info and header. At position 3,
                    // when detail info is present, the end leg's total time is shown instead of
                    // the row's own section time.
                    if (position == 2) {
                        time2 = Utils.getRegularTime(String.valueOf(data.getSectionTime()));
                        timeTv.setText(time2);
                    } else if (position == 3) {
                        if (mData2 != null) {
                            int maxTime = mData2.getBody().getEnd().getInfo().getTotalTime();

                            time2 = Utils.getRegularTime(String.valueOf(maxTime));
                            timeTv.setText(time2);
                        } else {
                            time2 = Utils.getRegularTime(String.valueOf(data.getSectionTime()));
                            timeTv.setText(time2);
                        }
                    } else {
                        time2 = Utils.getRegularTime(String.valueOf(data.getSectionTime()));
                        timeTv.setText(time2);
                    }


                    // Subway rows without a train code get ride and quit labels on their start and
                    // end names; bus rows get only a quit label on the end name.
                    if (trafficTypeNormal == TYPE_SUBWAY) {
                        if (data.getTrainCode() == null) {
                            title1 += " " + context.getString(R.string.st_ride);
                            title2 += " " + context.getString(R.string.st_quit);
                        }

                        titleTv.setText(title1);
                        titleTv2.setText(title2);
                    } else if (trafficTypeNormal == TYPE_BUS) {
                        titleTv.setText(title1);
                        title2 += " " + context.getString(R.string.st_quit);
                        titleTv2.setText(title2);
                    } else if (trafficTypeNormal == TYPE_WALK) {
                        titleTv.setText(title1);
                    } else {
                        titleTv.setText(title1);
                        titleTv2.setText(title2);
                    }

                    // Resets the number text to small grey on each bind, since recycled views may
                    // still carry the larger blue bus style.
                    numberTv.setTextSize(11);
                    numberTv.setTextColor(Color.parseColor("#959595"));
                    if (trafficTypeNormal == TYPE_WALK) { // 걷기
                        int distance = data.getDistance();
                        numberTv.setText(context.getString(R.string.walking) + " "
                                + distance
                                + " " + context.getString(R.string.meter));
                        numberTv.setVisibility(View.VISIBLE);
                    } else if (trafficTypeNormal == TYPE_SUBWAY) { // 지하철
                        // Subway rows keep the door or direction text set above.
                        numberTv.setVisibility(View.VISIBLE);
                    } else if (trafficTypeNormal == TYPE_BUS) { // 버스
                        numberTv.setTextSize(15);
                        numberTv.setTextColor(Color.parseColor("#1c86e8"));
                        numberTv.setVisibility(View.VISIBLE);
                        // Buses show the route number followed by the onboard label, e.g. route
                        // "301" becomes "301 " plus that label.
                        if (number2 != null) {
                            numberTv.setText(number2 + " "+context.getResources().getString(R.string.st_onboard));
                        }
                    } else {
                        numberTv.setVisibility(View.GONE);
                    }

                    // Passes the current row and the row above it; normal rows always sit at
                    // position 2 or later, so position - 1 is a valid row.
                    Utils.traffic2LineImage(itemView, resultList.get(position), resultList.get(position - 1));
                    break;
                case TYPE_FOOTER:
                    String title_ = data.getEndName();
                    int time_ = data.getSectionTime();
                    iconIv.setBackground(null);
                    timeTv.setText((time_) + context.getString(R.string.st_time_min));
                    // The second call leaves the footer's time text empty.
                    timeTv.setText("");
                    routeIcon.setText("");
                    // The footer shows the final destination name and hides the detail button.
                    titleTv.setText(title_);
                    detailButton.setVisibility(View.GONE);


                    Utils.traffic2LineImage(itemView, data);
                    break;
            }
        }
    }

    /**
     * The inflater is created once here and reused by onCreateViewHolder for every row.
     */
    public RouteSearchDetailAdapter(Context context) {
        this.context = context;

        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends an info row, a header row, one normal row per sub-path and a footer row, then
     * refreshes the list. Rows already in resultList are kept.
     */
    public void updateData(PubTransPathInfo.Path mData) {
        this.mData = mData;
        // A null path appends nothing but still triggers the refresh below.
        if (mData != null) {
            this.info = mData.getInfo();
            this.pathArrayList = mData.getSubPathList();
            // Without a sub-path list it returns before any row is added and without calling
            // notifyDataSetChanged.
            if (pathArrayList == null) {
                return;
            }

            RouteSearchDetailDTO infoItem = new RouteSearchDetailDTO();
            infoItem.setViewType(TYPE_INFO);
            infoItem.setTotalTime(info.getTotalTime());
            infoItem.setTotalWalk(info.getTotalWalk());

            // Transfers are the sum of bus and subway transfers, e.g. 1 bus and 2 subway transfers
            // show as 3.
            infoItem.setTransitCount(info.getBusTransitCount() + info.getSubwayTransitCount());
            infoItem.setPayment(info.getPayment());

            resultList.add(infoItem);

            RouteSearchDetailDTO headerItem = new RouteSearchDetailDTO();
            headerItem.setViewType(TYPE_HEADER);
            headerItem.setStartName(info.getFirstStartStation());

            resultList.add(headerItem);

            // Counts positions in pathArrayList, not in resultList, so the neighbour lookups stay
            // right even when a walking segment is dropped below.
            int index = 0;

            for (PubTransPathInfo.SubPath dto : pathArrayList) {
                RouteSearchDetailDTO item = new RouteSearchDetailDTO();
                String startName = dto.getStartName();
                String endName = dto.getEndName();
                // The first segment reads the next sub-path, or the route's last end station
                // when there is only one sub-path.
                if (index == 0) {
                    item.setViewType(TYPE_NORMAL);
                    // An empty first start name falls back to the route's first start station.
                    if (startName == null || startName.isEmpty()) {
                        startName = info.getFirstStartStation();
                    }
                    int trafficType = dto.getTrafficType();
                    // With only one sub-path there is no next segment, so the route's last end
                    // station is used.
                    String nextStartName = index + 1 < pathArrayList.size()
                            ? pathArrayList.get(index + 1).getStartName() : info.getLastEndStation();
                    // A first walking segment from "A" to a next segment starting at "B" gets the
                    // start name "A\n→ B" and the end name "B".
                    if (trafficType == TYPE_WALK) {
                        startName += "\n" + "→ " + nextStartName;
                        item.setStartName(startName);
                        item.setEndName(nextStartName);
                    } else {
                        // For a first ride the end name becomes the next segment's start; if that
                        // is empty, the end name equals the ride's own start name.
                        item.setStationID(dto.getStartID());
                        item.setStartName(startName);
                        if (!nextStartName.equals("")) {
                            startName = nextStartName;
                        }
                        item.setEndName(startName);
                        item.setStartID(dto.getStartID());
                        item.setEndID(dto.getEndID());
                    }
                } else if (index == pathArrayList.size() - 1) {
                    item.setViewType(TYPE_NORMAL);

                    // A final walk starts where the previous segment ended and runs to its own end
                    // name, or to the route's last end station when that is empty.
                    if (dto.getTrafficType() == TYPE_WALK) {
                        PubTransPathInfo.SubPath dtoPrev = pathArrayList.get(index - 1);
                        if (endName == null || endName.isEmpty()) {
                            endName = info.getLastEndStation();
                        }
                        startName = dtoPrev.getEndName();
                        startName += "\n→ " + endName;
                    }

                    // This branch sets no end name; the footer row carries the route's last end
                    // station.
                    item.setStationID(dto.getStartID());
                    item.setStartName(startName);
                    item.setStartID(dto.getStartID());
                    item.setEndID(dto.getEndID());
                } else {
                    item.setViewType(TYPE_NORMAL);
                    int trafficType = dto.getTrafficType();

                    // A middle segment always has a following segment, so index + 1 stays in
                    // range.
                    String nextStartName = pathArrayList.get(index + 1).getStartName();
                    if (trafficType == TYPE_WALK) {
                        if (nextStartName.equals("")) {
                            item.setEndName(endName);
                        }
                        // An empty previous end name falls back to the route's last end station.
                        String prevEndName = pathArrayList.get(index - 1).getEndName();
                        if (prevEndName.isEmpty()) {
                            prevEndName = info.getLastEndStation();
                        }
                        // A middle walk from previous end "A" to next start "B" gets start name
                        // "A\n→ B" and end name "B", which replaces any end name set just above.
                        startName = prevEndName + "\n→ " + nextStartName;
                        item.setStartName(startName);
                        item.setEndName(nextStartName);
                    } else {
                        item.setStartName(startName);
                        item.setEndName(endName);
                        item.setStationID(dto.getStartID());
                        item.setStartID(dto.getStartID());
                        item.setEndID(dto.getEndID());
                    }
                }

                // Each lane overwrites the route fields, so the last lane in the list decides
                // them. A lane type above 0 is a bus type and is stored, while type 0 is handled
                // as a subway lane using its subway code and name.
                if (dto.getLane() != null) {
                    ArrayList<PubTransPathInfo.Lane> line = dto.getLane();
                    for (PubTransPathInfo.Lane l : line) {
                        int busType = l.getType();
                        if (busType > 0) {
                            item.setType(busType);
                        }
                        int code = l.getSubwayCode();
                        if (busType == 0) { // 지하철
                            item.setSubwayCode(code);
                            item.setRouteNumber(l.getName());
                        } else { // 버스
                            item.setBusId(l.getBusID());
                            item.setRouteNumber(l.getBusNo());
                        }
                        item.setStartX(dto.getStartX());
                        item.setStartY(dto.getStartY());
                        item.setEndX(dto.getEndX());
                        item.setEndY(dto.getEndY());
                    }
                } else {
                    // Segments without lanes, such as walks, still get their coordinates for the
                    // walking map.
                    item.setStartX(dto.getStartX());
                    item.setStartY(dto.getStartY());
                    item.setEndX(dto.getEndX());
                    item.setEndY(dto.getEndY());
                }

                item.setTrafficType(dto.getTrafficType());
                item.setSectionTime(dto.getSectionTime());
                item.setDistance(dto.getDistance());
                item.setDoor(dto.getDoor());
                item.setWay(dto.getWay());
                item.setStationCount(dto.getStationCount());

                // Walking segments with zero distance get no row, but index still advances so it
                // keeps matching pathArrayList.
                if (item.getTrafficType() == TYPE_WALK && item.getDistance() == 0) {
                    index++;
                    continue;
                }
                resultList.add(item);
                index++;
            }

            // The footer closes the list with the route's last end station.
            RouteSearchDetailDTO footerItem = new RouteSearchDetailDTO();
            footerItem.setViewType(TYPE_FOOTER);
            footerItem.setEndName(info.getLastEndStation());
            resultList.add(footerItem);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends info, header, the start-leg rows, one row for the main ride, the end-leg rows and a
     * footer, in display order, then refreshes the list. infos must be set before setPathInfos
     * runs, because the walking rows read its stations and coordinates.
     */
    public void updateData2(PubTransPathInfo.Obj dto, PubTransPathDetailInfo info) {
        this.infos = dto;
        // A null ride appends nothing and leaves mData2 unchanged, but still refreshes the list.
        if (infos != null) {
            this.mData2 = info;
            PubTransPathDetailInfo.Body.Start start = mData2.getBody().getStart();
            PubTransPathDetailInfo.Body.End end = mData2.getBody().getEnd();

            RouteSearchDetailDTO infoItem = new RouteSearchDetailDTO();
            infoItem.setViewType(TYPE_INFO);
            // The main ride's time is used both as the route total here and as the ride row's
            // section time below.
            infoItem.setTotalTime(infos.getTime());
            infoItem.setPayment(infos.getPayment());
            resultList.add(infoItem);

            RouteSearchDetailDTO headerItem = new RouteSearchDetailDTO();
            RouteSearchDetailDTO item = new RouteSearchDetailDTO();
            RouteSearchDetailDTO footerItem = new RouteSearchDetailDTO();

            headerItem.setViewType(TYPE_HEADER);
            // Header and footer names come from the shared start and end locations, not from the
            // detail info.
            headerItem.setStartName(StaticValue.startLocation.locationName);

            resultList.add(headerItem);

            // Start-leg rows must be added before the ride row so they appear above it.
            setPathInfos(start.getSubPaths(), start.getInfo(), 0);

            item.setViewType(TYPE_NORMAL);
            item.setTrafficType(infos.getTrafficType());
            item.setStartName(infos.getStartSTN());

            // An intercity bus whose type is "ex" or "out" gets row type 0, which bind turns into
            // the bus type 0 icon.
            if (infos.getTrafficType() == TYPE_BUS2){
                if(infos.getType().equals("ex") || infos.getType().equals("out")){
                    item.setType(0);
                }
            }
            item.setTrainType(infos.getTrainType());

            item.setSectionTime(infos.getTime());

            item.setTrainType(infos.getTrainType());
            // bind uses the train code and train type to choose this row's rail icon and whether
            // ride and quit labels are added.
            item.setTrainCode(infos.getTrainCode());
            item.setEndName(infos.getEndSTN());

            resultList.add(item);

            // End-leg rows follow the ride row; type 1 makes their walking fallbacks point at the
            // ride's alighting station and the final destination.
            setPathInfos(end.getSubPaths(), end.getInfo(), 1);

            footerItem.setViewType(TYPE_FOOTER);
            footerItem.setEndName(StaticValue.endLocation.locationName);
            resultList.add(footerItem);

        }
        notifyDataSetChanged();
    }

    // Adds the sub-path rows of the leg before (type 0) or after (type 1) the main ride.
    private void setPathInfos(ArrayList<PubTransPathDetailInfo.SubPath> pathList, PubTransPathDetailInfo.Info info, int type) {
        // These starting values are replaced for each sub-path; info is used again only as the
        // fallback end name for non-walking rows.
        String startName = info.getFirstStartStation();
        String endName = info.getLastEndStation();
        int index = 0;
        for (PubTransPathDetailInfo.SubPath dto : pathList) {
            RouteSearchDetailDTO item = new RouteSearchDetailDTO();

            item.setViewType(TYPE_NORMAL);

            startName = dto.getStartName();
            endName = dto.getEndName();

            int trafficType = dto.getTrafficType();
            // The final sub-path of a leg reads the previous one, clamped to index 0 as below.
            // nextDto is the same element as dto.
            if (index == pathList.size() - 1) {
                // In a final walk, prevDto is the element before it, or itself when the leg has
                // one element; the start name becomes the previous end name, an arrow, and this
                // segment's start name.
                if (trafficType == TYPE_WALK) {
                    PubTransPathDetailInfo.SubPath prevDto;
                    PubTransPathDetailInfo.SubPath nextDto;
                    prevDto = pathList.get(Math.max(index - 1, 0));
                    nextDto = pathList.get(index);

                    String prevEndName = prevDto.getEndName();
                    endName = nextDto.getStartName();

                    // In the start leg a final walk ends at the main ride: an empty name falls
                    // back to its boarding station and the end coordinates are the ride's start
                    // point. In the end leg it falls back to the destination name and keeps its
                    // own end coordinates.
                    if (type == 0) {
                        if (endName.isEmpty()) {
                            endName = infos.getStartSTN();
                        }
                        item.setEndX(infos.getSx());
                        item.setEndY(infos.getSy());
                    } else {
                        if (endName.isEmpty()) {
                            endName = StaticValue.endLocation.locationName;
                        }
                        item.setEndX(dto.getEndX());
                        item.setEndY(dto.getEndY());
                    }

                    startName = prevEndName + "\n→ " + endName;
                }
                item.setStationID(dto.getStartID());

                item.setStartID(dto.getStartID());
                item.setEndID(dto.getEndID());

                item.setStartName(startName);
                item.setEndName(endName);

                // Start coordinates always come from the sub-path itself in this branch.
                item.setStartX(dto.getStartX());
                item.setStartY(dto.getStartY());

            } else {
                // This branch excludes the last element, so index + 1 is always in range; the
                // clamp matters only at index 0, where prevDto is the sub-path itself.
                int prevIndex = index - 1;
                int nextIndex = index + 1;
                if (prevIndex < 0) {
                    prevIndex = 0;
                }
                if (nextIndex >= pathList.size()) {
                    nextIndex = pathList.size() - 1;
                }

                PubTransPathDetailInfo.SubPath prevDto = pathList.get(prevIndex);
                PubTransPathDetailInfo.SubPath nextDto = pathList.get(nextIndex);

                if (trafficType == TYPE_WALK) {
                    String prevEndName = prevDto.getEndName();
                    // In the start leg, an empty previous end name falls back to the shared start
                    // location name.
                    if (type == 0) {
                        if (prevEndName.isEmpty()) {
                            prevEndName = StaticValue.startLocation.locationName;
                        }

                        item.setStartX(dto.getStartX());
                        item.setStartY(dto.getStartY());

                    } else {
                        // The first walk of the end leg begins at the main ride's alighting
                        // station, taking its name as fallback and its end coordinates as the
                        // walk's start.
                        if (index == 0) {
                            if (prevEndName.isEmpty()) {
                                prevEndName = infos.getEndSTN();
                            }

                            item.setStartX(infos.getEx());
                            item.setStartY(infos.getEy());
                        } else {
                            prevEndName = prevDto.getEndName();
                            item.setStartX(dto.getStartX());
                            item.setStartY(dto.getStartY());
                        }
                    }
                    String nextStartName = nextDto.getStartName();

                    // A walk between previous end "A" and next start "B" gets start name "A\n→ B"
                    // and end name "B".
                    startName = prevEndName + "\n→ " + nextStartName;


                    item.setStartName(startName);
                    item.setEndName(nextStartName);
                    item.setStationID(dto.getStartID());

                    item.setStartID(dto.getStartID());
                    item.setEndID(dto.getEndID());

                    item.setEndX(dto.getEndX());
                    item.setEndY(dto.getEndY());
                } else {
                    startName = dto.getStartName();
                    endName = dto.getEndName();

                    // A missing or empty end name falls back to this leg's last end station.
                    if (endName == null || endName.isEmpty()) {
                        endName = info.getLastEndStation();
                    }

                    item.setStartName(startName);
                    item.setEndName(endName);
                    item.setStationID(dto.getStartID());

                    item.setStartID(dto.getStartID());
                    item.setEndID(dto.getEndID());

                    item.setStartX(dto.getStartX());
                    item.setStartY(dto.getStartY());

                    item.setEndX(dto.getEndX());
                    item.setEndY(dto.getEndY());
                }
            }


            // Only subway and bus sub-paths read lanes; as in updateData, the last lane decides
            // the route fields and a lane type of 0 is handled as subway.
            if (trafficType == TYPE_SUBWAY || trafficType == TYPE_BUS) {
                if (dto.getLane() != null) {
                    ArrayList<PubTransPathDetailInfo.Lane> line = dto.getLane();
                    for (PubTransPathDetailInfo.Lane l : line) {
                        int busType = l.getType();
                        if (busType > 0) {
                            item.setType(busType);
                        }
                        int code = l.getSubwayCode();
                        if (busType == 0) { // 지하철
                            item.setSubwayCode(code);
                            item.setRouteNumber(l.getName());
                        } else { // 버스
                            item.setBusId(l.getBusID());
                            item.setRouteNumber(l.getBusNo());
                        }
                        item.setStartX(dto.getStartX());
                        item.setStartY(dto.getStartY());
                        item.setEndX(dto.getEndX());
                        item.setEndY(dto.getEndY());
                        item.setStationID(dto.getStartID());

                        item.setStartID(dto.getStartID());
                        item.setEndID(dto.getEndID());
                    }
                }
            }

            // Common fields are copied for every sub-path, whatever its type.
            item.setTrafficType(dto.getTrafficType());
            item.setSectionTime(dto.getSectionTime());
            item.setDistance(dto.getDistance());
            item.setDoor(dto.getDoor());
            item.setWay(dto.getWay());
            item.setStationCount(dto.getStationCount());

            // Unlike updateData, every sub-path gets a row here, zero-distance walks included.
            resultList.add(item);
            index++;
        }
    }

    /**
     * Looks up stations near the given position for the shared location and keeps the first match
     * in selectedDemo.
     */
    private void moveSelectedStation(int _x, int _y) throws Exception {
        List<StationDTO> result = StationSQLOperator.get(context).findByPosition(StaticValue.location, _x, _y);

        // Cleared first, so a lookup with no results leaves selectedDemo null.
        selectedDemo = null;

        if ((result != null && result.size() > 0) && (result != null && result.size() > 0)) {
            StationDTO demo = result.get(0);
            int startX = demo.getPosX();
            int startY = demo.getPosY();
            selectedDemo = demo;
        }

    }
}
