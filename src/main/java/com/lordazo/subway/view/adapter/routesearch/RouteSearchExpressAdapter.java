/*
 * Builds the rows of an express-route result list and binds them to a RecyclerView. updateData
 * turns each express object into three RouteResultDTO rows (info, header, footer) that share one
 * index, and stores them in resultList. getItemViewType maps each row's viewType to one of four
 * layouts, and the view holder fills that layout in bind. Tapping a row takes the Obj at the row's
 * index in objArrayList, puts it in StaticValue.betweenCityInfos and opens RouteDetailActivity, so
 * resultList and objArrayList must stay in step, which updateData keeps.
 */
package com.lordazo.subway.view.adapter.routesearch;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.route.RouteResultDTO;
import com.lordazo.subway.model.dto.route.RouteSearchResultDTO;
import com.lordazo.subway.network.vo.PubTransPathInfo;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.view.activity.route.RouteDetailActivity;

import java.util.ArrayList;

public class RouteSearchExpressAdapter
        extends RecyclerView.Adapter<RouteSearchExpressAdapter.RouteSearchExpressViewHolder> {


    /**
     * Adapter Essential Field
     */
    Context context;
    private LayoutInflater inflater;
    /**
     * Last value passed to updateData; the click handler reads its search type and updateData
     * reads its end city name.
     */
    RouteSearchResultDTO mData;

    /**
     * Recycle View Item Type
     */
    public static final int TYPE_INFO = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_NORMAL = 2;
    public static final int TYPE_FOOTER = 3;

    /**
     * Data
     */
    ArrayList<RouteResultDTO> resultList;
    ArrayList<PubTransPathInfo.Path> pathArrayList = null;

    /**
     * Express objects in the order their rows were built, so a row's index selects its source
     * object.
     */
    ArrayList<PubTransPathInfo.Obj> objArrayList = null;
    public RouteSearchExpressAdapter(Context context) {
        resultList = new ArrayList<>();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemViewType(int position) {

        // With no rows the superclass returns 0, which is the same value as TYPE_INFO.
        if (resultList == null || resultList.size() == 0) {
            return super.getItemViewType(position);
        }

        // Stored viewTypes 0 to 2 map to matching constants, and any other value, including the 3
        // that updateData gives footer rows, becomes TYPE_FOOTER.
        switch (resultList.get(position).getViewType()) {

            case 0:
                return TYPE_INFO;

            case 1:
                return TYPE_HEADER;

            case 2:
                return TYPE_NORMAL;

            default:
                return TYPE_FOOTER;
        }

    }

    @Override
    public RouteSearchExpressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null only for a viewType outside the four constants, which getItemViewType never
        // returns.
        RouteSearchExpressViewHolder holder = null;

        switch (viewType) {

            case TYPE_INFO: {
                View view = inflater.inflate(R.layout.item_route_search_info, parent, false);

                holder = new RouteSearchExpressViewHolder(view, viewType);

                break;
            }


            case TYPE_HEADER: {
                View view = inflater.inflate(R.layout.item_route_search_header, parent, false);

                holder = new RouteSearchExpressViewHolder(view, viewType);

                break;
            }

            case TYPE_NORMAL: {
                View view = inflater.inflate(R.layout.item_route_search_normal, parent, false);

                holder = new RouteSearchExpressViewHolder(view, viewType);

                break;
            }

            case TYPE_FOOTER: {
                View view = inflater.inflate(R.layout.item_route_search_footer, parent, false);

                holder = new RouteSearchExpressViewHolder(view, viewType);

                break;
            }

        }

        return holder;

    }

    @Override
    public void onBindViewHolder(RouteSearchExpressViewHolder holder, int position) {

        if (resultList == null || resultList.size() == 0) {
            return;
        }

        // bind switches on the row's own viewType, which matches the holder's layout because
        // getItemViewType read the same row.
        holder.bind(resultList.get(position));

    }

    @Override
    public int getItemCount() {
        if (resultList == null || resultList.size() == 0) {
            return 0;
        } else {
            return resultList.size();
        }

    }


    /******************************************************************************
     *
     * RouteResultDTO 의 viewType 이용한 holder 분류
     *
     * ViewType = Constant
     * 0 : TYPE_INFO
     * 1 : TYPE_HEADER
     * 2 : TYPE_NORMAL
     * 3 : TYPE_FOOTER
     *
     ******************************************************************************/
    //데이터 변경할 함수(adatper)
    public void updateData(RouteSearchResultDTO data) {
        // mData is replaced even when the early returns below run. resultList is emptied first,
        // so in that case no previous rows remain and only a refresh is issued.
        mData = data;
        resultList = new ArrayList<>();

        if (data == null) {
            notifyDataSetChanged();
            return;
        }

        PubTransPathInfo.ExOutBusRequest exOutBusRequest = mData.getExOutBusRequest();

        // No express result leaves the list empty, so nothing can be clicked while objArrayList
        // still holds older objects.
        if (exOutBusRequest == null || exOutBusRequest.getObj() == null) {
            notifyDataSetChanged();
            return;
        }

        ArrayList<PubTransPathInfo.Obj> objList = new ArrayList<>();

        if ( exOutBusRequest != null ) {
            for (PubTransPathInfo.Obj obj : exOutBusRequest.getObj()) {
                objList.add(obj);
            }
        }
        objArrayList = objList;

        int index = 0;
        ArrayList<RouteResultDTO> dtoList = new ArrayList<>();


        // Each object adds three rows, so two objects give six rows: positions 0 to 2 carry index
        // 0 and positions 3 to 5 carry index 1.
        for ( PubTransPathInfo.Obj obj : objList ) {

            RouteResultDTO dto = new RouteResultDTO();
            dto.setIndex(index);
            // The info row carries the total time and payment, and walk and transit count are
            // fixed at 0.
            dto.setViewType(0);
            dto.setTotalTime(obj.getTime());
            dto.setTotalWalk(0);
            dto.setTransitCount(0);
            dto.setPayment(obj.getPayment());

            dtoList.add(dto);

            RouteResultDTO dto2 = new RouteResultDTO();
            dto2.setIndex(index);
            dto2.setViewType(1);
            // Traffic type 5 is not 1, so bind leaves numberTv visible for this header row, with
            // empty text.
            dto2.setTrafficType(5);
            dto2.setTrainType(obj.getTrainType());
            dto2.setStartSTN(obj.getStartSTN());
            dto2.setSx(obj.getSx());
            dto2.setSy(obj.getSy());
            dto2.setEx(obj.getEx());
            dto2.setEy(obj.getEy());

            dtoList.add(dto2);

            RouteResultDTO dto3 = new RouteResultDTO();
            dto3.setIndex(index);
            // Footer rows get viewType 3, and the destination city name comes from the whole
            // search result, not from the object.
            dto3.setViewType(3);
            dto3.setTrafficType(0);
            dto3.setTrainType(obj.getTrainType());
            dto3.setEndSTN(obj.getEndSTN());
            dto3.setLocationName(mData.getEndCityName());
            dto3.setSx(obj.getSx());
            dto3.setSy(obj.getSy());
            dto3.setEx(obj.getEx());
            dto3.setEy(obj.getEy());

            dtoList.add(dto3);

            index++;
        }
        resultList = dtoList;
        notifyDataSetChanged();
    }

    public class RouteSearchExpressViewHolder extends RecyclerView.ViewHolder {

        /**
         * The layout's viewType decides how the views are found, because each layout holds a
         * different set of views.
         */
        public RouteSearchExpressViewHolder(View itemView, int viewType) {
            super(itemView);

            // The info layout has no ButterKnife-bound views, so its views are looked up by hand
            if (viewType == TYPE_INFO) {
                totalTimeTv = (TextView) itemView.findViewById(R.id.item_route_totalTime_tv);
                totalWalkTv = (TextView) itemView.findViewById(R.id.item_route_totalWalk_tv);
                transitCountTv = (TextView) itemView.findViewById(R.id.item_route_transitCount_tv);
                paymentTv = (TextView) itemView.findViewById(R.id.item_route_Payment_tv);
                line1 = (View) itemView.findViewById(R.id.item_route_line1);
                line2 = (View) itemView.findViewById(R.id.item_route_line2);
            } else {
                ButterKnife.bind(this, itemView);
                // Only header and normal layouts get numberTv, and bind reads it only for those
                // two row types.
                if (viewType == TYPE_HEADER || viewType == TYPE_NORMAL) {
                    numberTv = (TextView) itemView.findViewById(R.id.item_route_search_number_tv);
                }
            }


            // Every layout is expected to contain this view, since the listener is attached
            // whatever the viewType.
            itemRouteSearchFrontFl = (LinearLayout) itemView.findViewById(R.id.item_route_search_front_fl);
            itemRouteSearchFrontFl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LogUtil.d("route detail");
                    int position = getAdapterPosition();
                    RouteResultDTO dto = resultList.get(position);


                    // All three rows of one object share its index, so any of them opens the same
                    // object; for example, position 4 gives index 1 and objArrayList.get(1).
                    int index = dto.getIndex();
                    StaticValue.betweenCityInfos = objArrayList.get(index);
                    Intent intent = new Intent(context, RouteDetailActivity.class);
                    // Only header rows get a start station and only footer rows get an end station
                    // from updateData, so each row sends just one of these two extras.
                    intent.putExtra("KEY_ROUTE_START", dto.getStartSTN());
                    intent.putExtra("KEY_ROUTE_END", dto.getEndSTN());
                    intent.putExtra("KEY_FROM_TABPOSITION", 3);
                    intent.putExtra("searchType", mData.getSearchType());
                    context.startActivity(intent);
                }
            });
        }

        @BindView(R.id.item_route_search_btn)
        Button routeIcon;
        @BindView(R.id.item_route_search_title_tv)
        TextView titleTv;
        TextView totalTimeTv;
        TextView totalWalkTv;
        TextView transitCountTv;
        TextView paymentTv;
        View line1, line2;
        TextView numberTv;

        LinearLayout itemRouteSearchFrontFl;

        public void bind(RouteResultDTO data) {

            switch (data.getViewType()) {

                case 0: //INFO
                    // The total time is passed to Utils.getRegularTime as a string for display.
                    String regularTIme = Utils.getRegularTime(String.valueOf(data.getTotalTime()));
                    totalTimeTv.setText(regularTIme);
                    totalWalkTv.setText("");
                    transitCountTv.setText("");
                    paymentTv.setText("");
                    line1.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                    break;


                case 1: //routeIcon : startStation , title : 역명
                    titleTv.setText(data.getStartSTN());
                    String nodeName = "";
                    numberTv.setText("");
                    // Header rows always use the icon for bus type 0, with empty icon text.
                    int subwayCode = Utils.getResourceIdWithBusType(0);
                    routeIcon.setText(nodeName);

                    routeIcon.setBackgroundResource(subwayCode);
                    if (data.getTrafficType() == 1) {
                        numberTv.setVisibility(View.GONE);
                    }
                    Utils.traffic2LineTextColor(itemView, data);
                    break;

                case 2: //take or trans
                    String stationName = data.getLocationName();
                    String routeNumber = data.getRouteNumber();

                    int trafficType = data.getTrafficType();
                    // Type 1 takes its icon from the subway code and type 2 from the bus type, and
                    // any other type keeps the holder's previous background.
                    if (trafficType == 1) {
                        int subwayTypeCode = data.getSubwayCode();
                        data.getSubwayCityCode();

                        int resourceIdWithSubwayCode = Utils.getResourceIdWithSubwayCode(subwayTypeCode);
                        routeIcon.setBackgroundResource(resourceIdWithSubwayCode);
                    } else if (trafficType == 2) {
                        int type = data.getType();
                        int resourceIdWithBusType = Utils.getResourceIdWithBusType(type);
                        routeIcon.setText("");
                        routeIcon.setBackgroundResource(resourceIdWithBusType);
                    }
                    titleTv.setText(stationName);
                    numberTv.setText(routeNumber);
                    if (data.getTrafficType() == 1) {
                        numberTv.setVisibility(View.GONE);
                    }
                    Utils.traffic2LineTextColor(itemView, data);
                    break;

                // Footer rows only clear the icon text and show the end station; other views keep
                // what the layout or an earlier bind set.
                case 3: //Destination : endStation
                    routeIcon.setText("");
                    titleTv.setText(data.getEndSTN());
                    break;

                default:
                    break;
            }
        }
    }
}
