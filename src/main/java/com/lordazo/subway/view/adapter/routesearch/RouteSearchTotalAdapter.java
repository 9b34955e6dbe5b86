/*
 * Flattens a RouteSearchResultDTO into the flat resultList of RouteResultDTO rows drawn by
 * RouteSearchExpressAdapter. Each row carries the index of its route in pathList or objArrayList.
 * updateData rebuilds all three lists together, then notifies. Subclasses filter through accept
 * for city paths, requests for intercity routes, and tabPosition. onBindViewHolder adds city-only
 * info text, and a tap handler that puts the chosen route in StaticValue before starting
 * RouteDetailActivity. updateData must run before any bind, since binding reads mData.
 */
package com.lordazo.subway.view.adapter.routesearch;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.route.RouteResultDTO;
import com.lordazo.subway.model.dto.route.RouteSearchResultDTO;
import com.lordazo.subway.network.vo.PubTransPathInfo;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.view.activity.route.RouteDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The "all" result tab. In a city search (search type 0) each path becomes an info row (time,
 * walk, transfers, fare), a header row for the start, one row per subway or bus ride and a footer
 * row for the end; in an intercity search each express bus, train and flight becomes an info,
 * header and footer row as in RouteSearchExpressAdapter. A tap opens the steps of the route.
 * The other result tabs narrow the routes through accept and requests.
 */
public class RouteSearchTotalAdapter extends RouteSearchExpressAdapter {
    /**
     * Holds only accepted paths; a row's index is a position in this list, not in data.getPath().
     */
    ArrayList<PubTransPathInfo.Path> pathList = new ArrayList<>();

    public RouteSearchTotalAdapter(Context context) {
        super(context);
    }

    /** Which city paths this tab lists. */
    protected boolean accept(PubTransPathInfo.Path path) {
        return true;
    }

    /** Which intercity routes this tab lists. */
    protected List<PubTransPathInfo.Obj> requests(RouteSearchResultDTO data) {
        List<PubTransPathInfo.Obj> list = new ArrayList<>();
        addAll(list, data.getExOutBusRequest());
        addAll(list, data.getTrainRequest());
        addAll(list, data.getAirRequest());
        return list;
    }

    /**
     * Null-safe: skips a null request or a request whose object list is null.
     */
    static void addAll(List<PubTransPathInfo.Obj> list, PubTransPathInfo.ExOutBusRequest request) {
        if (request != null && request.getObj() != null) {
            list.addAll(request.getObj());
        }
    }

    /** The tab position handed to the step screen: 0 all, 1 subway, 2 bus, 4 train, 5 flight. */
    protected int tabPosition() {
        return 0;
    }

    /** Whether any ride of the path is of the traffic type (1 subway, 2 bus). */
    static boolean rides(PubTransPathInfo.Path path, int trafficType) {
        if (path.getSubPathList() != null) {
            for (PubTransPathInfo.SubPath subPath : path.getSubPathList()) {
                if (subPath.getTrafficType() == trafficType) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void updateData(RouteSearchResultDTO data) {
        // All row and route lists are rebuilt from scratch, so old row indices never point into
        // new data.
        mData = data;
        resultList = new ArrayList<>();
        pathList = new ArrayList<>();
        objArrayList = new ArrayList<>();
        // Search type 0 is a city search; any other non-null type is treated as intercity. Null
        // data leaves every list empty.
        if (data != null && data.getSearchType() == 0) {
            for (PubTransPathInfo.Path path : data.getPath()) {
                // Paths without info are skipped because addPathRows reads it unguarded.
                if (path.getInfo() != null && accept(path)) {
                    // The index is taken before adding, so it equals the path's position in
                    // pathList. For example, if the second path is rejected, the third gets index
                    // 1.
                    addPathRows(path, pathList.size());
                    pathList.add(path);
                }
            }
        } else if (data != null) {
            for (PubTransPathInfo.Obj obj : requests(data)) {
                addObjRows(obj, objArrayList.size());
                objArrayList.add(obj);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Prefers the searched city name and falls back to the path's first station.
     */
    private String startName(PubTransPathInfo.Path path) {
        return mData.getStartCityName() != null ? mData.getStartCityName() : path.getInfo().getFirstStartStation();
    }

    private String endName(PubTransPathInfo.Path path) {
        return mData.getEndCityName() != null ? mData.getEndCityName() : path.getInfo().getLastEndStation();
    }

    private void addPathRows(PubTransPathInfo.Path path, int index) {
        PubTransPathInfo.Info info = path.getInfo();
        RouteResultDTO infoRow = new RouteResultDTO();
        infoRow.setIndex(index);
        infoRow.setViewType(0);
        infoRow.setTotalTime(info.getTotalTime());
        infoRow.setTotalWalk(info.getTotalWalk());
        // Counts bus and subway transfers together; for example, 1 bus plus 2 subway gives 3.
        infoRow.setTransitCount(info.getBusTransitCount() + info.getSubwayTransitCount());
        infoRow.setPayment(info.getPayment());
        resultList.add(infoRow);

        RouteResultDTO header = new RouteResultDTO();
        header.setIndex(index);
        header.setViewType(1);
        // The header row uses traffic type 5 rather than a ride's type.
        header.setTrafficType(5);
        header.setStartSTN(startName(path));
        resultList.add(header);

        if (path.getSubPathList() != null) {
            for (PubTransPathInfo.SubPath subPath : path.getSubPathList()) {
                // Only subway (1) and bus (2) rides get rows; other sub-paths, such as walks, are
                // skipped. For example, walk, subway, walk, bus yields info, header, subway, bus
                // and footer: five rows.
                if (subPath.getTrafficType() != 1 && subPath.getTrafficType() != 2) {
                    continue;
                }
                RouteResultDTO ride = new RouteResultDTO();
                ride.setIndex(index);
                ride.setViewType(2);
                ride.setTrafficType(subPath.getTrafficType());
                ride.setLocationName(subPath.getStartName());
                if (subPath.getLane() != null) {
                    // With several lanes, the last one sets the code and number, and a type of 0
                    // or less keeps the previous one.
                    for (PubTransPathInfo.Lane lane : subPath.getLane()) {
                        if (lane.getType() > 0) {
                            ride.setType(lane.getType());
                        }
                        ride.setSubwayCode(lane.getSubwayCode());
                        // Bus rides show the bus number; subway rides show the lane name.
                        ride.setRouteNumber(subPath.getTrafficType() == 2 ? lane.getBusNo() : lane.getName());
                    }
                }
                resultList.add(ride);
            }
        }

        RouteResultDTO footer = new RouteResultDTO();
        footer.setIndex(index);
        footer.setViewType(3);
        footer.setEndSTN(endName(path));
        resultList.add(footer);
    }

    /**
     * Each intercity route gets exactly three rows: info, header and footer. Walk and transfer
     * data aren't set here.
     */
    private void addObjRows(PubTransPathInfo.Obj obj, int index) {
        RouteResultDTO infoRow = new RouteResultDTO();
        infoRow.setIndex(index);
        infoRow.setViewType(0);
        infoRow.setTotalTime(obj.getTime());
        infoRow.setPayment(obj.getPayment());
        resultList.add(infoRow);

        RouteResultDTO header = new RouteResultDTO();
        header.setIndex(index);
        header.setViewType(1);
        header.setTrafficType(5);
        header.setTrainType(obj.getTrainType());
        header.setStartSTN(obj.getStartSTN());
        resultList.add(header);

        RouteResultDTO footer = new RouteResultDTO();
        footer.setIndex(index);
        footer.setViewType(3);
        footer.setTrainType(obj.getTrainType());
        footer.setEndSTN(obj.getEndSTN());
        resultList.add(footer);
    }

    @Override
    public void onBindViewHolder(final RouteSearchExpressViewHolder holder, int position) {
        // The parent binds first, and this override then adds the walk, transfer and fare text for
        // city info rows only.
        super.onBindViewHolder(holder, position);
        final RouteResultDTO row = resultList.get(position);
        if (row.getViewType() == 0 && mData.getSearchType() == 0) {
            // Integer division by 60 drops the remainder; for example, 150 shows 2.
            holder.totalWalkTv.setText(context.getString(R.string.walking) + " " + row.getTotalWalk() / 60 + context.getString(R.string.st_time_min));
            holder.transitCountTv.setText(context.getString(R.string.trans_trans, String.valueOf(row.getTransitCount())));
            holder.paymentTv.setText(context.getString(R.string.st_total_coast, Utils.getCommaWithPrice(String.valueOf(row.getPayment()))));
            holder.line1.setVisibility(View.VISIBLE);
            holder.line2.setVisibility(View.VISIBLE);
        }
        // Attached to every row type, so tapping any row of a route opens that same route.
        holder.itemRouteSearchFrontFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RouteDetailActivity.class);
                // Tells the step screen which tab opened it, per tabPosition.
                intent.putExtra("KEY_FROM_TABPOSITION", tabPosition());
                intent.putExtra("searchType", mData.getSearchType());
                if (mData.getSearchType() == 0) {
                    PubTransPathInfo.Path path = pathList.get(row.getIndex());
                    // The chosen route goes through a static field rather than the intent, so the
                    // step screen must read StaticValue.
                    StaticValue.path = path;
                    intent.putExtra("KEY_ROUTE_START", startName(path));
                    intent.putExtra("KEY_ROUTE_END", endName(path));
                } else {
                    PubTransPathInfo.Obj obj = objArrayList.get(row.getIndex());
                    StaticValue.betweenCityInfos = obj;
                    intent.putExtra("KEY_ROUTE_START", obj.getStartSTN());
                    intent.putExtra("KEY_ROUTE_END", obj.getEndSTN());
                }
                context.startActivity(intent);
            }
        });
    }
}
