/*
 * RecyclerView adapter that shows one of four airport bus lists, chosen by the viewType passed to
 * the constructor: the full bus list, recent search history, favorites, or search results. The
 * screen hands in the matching list through its setter. getItemCount, getItemViewType and the
 * holder's onBind all read the list that viewType selects, so that list must be set before the
 * adapter is attached. Row taps start AirportBusDetailActivity for buses or BusDetailActivity for
 * places. The history and search branches also read or write the local search history through
 * SearchHistorySQLOperator. Only the recent-history mode adds a footer row, and clicking it wipes
 * the history.
 */
package com.lordazo.subway.view.adapter.airportbus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.flurry.android.FlurryAgent;
import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.repository.favorites.FavoritesRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.AirportBusListInfo;
import com.lordazo.subway.network.vo.AirportBusSearchListInfo;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.network.vo.FavoritesAirportbusListInfo;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.db.SearchHistorySQLOperator;
import com.lordazo.subway.util.db.SearchHistorySQLOperator.HistoryInfo;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.view.activity.airportbus.AirportBusDetailActivity;
import com.lordazo.subway.view.activity.bus.BusDetailActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AirportLimousineRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CommonNetworkCallback {

    /**
     * These are the view type codes returned by getItemViewType. onCreateViewHolder inflates the
     * row layout for TYPE_NORMAL and the footer layout for TYPE_FOOTER.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_FOOTER = 2;

    /**
     * Only the full-list click handler reads this, to choose which analytics label is sent; it
     * defaults to true.
     */
    boolean isAllView = true;

    /**
     * context comes from the constructor and serves the inflater and string formatting. mContext
     * is taken from the parent in onCreateViewHolder and is used for resources, the history
     * database and starting activities, so it stays null until the first holder is created.
     */
    private Context context;
    private Context mContext;
    private LayoutInflater inflater;
    private View.OnClickListener itemSwipeClickListener;
    private int viewType; //0: 전체버스, 1:최근검색어, 3:즐겨찾기, 그 외: 검색

    /**
     * Swipe-state helper from SwipeRevealLayout. Its only uses here are the open-only-one setting
     * and the Bundle save and restore methods below.
     */
    private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();

    private ArrayList<AirportBusListInfo.Body.AirportBusList> airportBusList;  //전체 버스 리스트 arrayList
    private ArrayList<FavoritesAirportbusListInfo.Body.FavoritesList> favoritesList;  //즐겨찾기 리스트 arrayList
    private ArrayList<HistoryInfo> historyInfoList;//공항버스 검색어 히스토리 리스트
    private ArrayList<AirportBusSearchListInfo.Body.AirportBus> airportBusSearchList;  //검색 arrayList
    private AirportBusSearchListInfo.Body.AirportBus searchBusListitem = null;
    private boolean searchtype;

    /**
     * Holds the last holder passed to onBindViewHolder and is overwritten on every bind.
     */
    private AirportLimousineRecyclerAdapter.AirportLimousineViewHolder itemHolder;

    /**
     * The favorites repository is built here and reports back to this adapter through the
     * CommonNetworkCallback methods at the end of the class.
     */
    public AirportLimousineRecyclerAdapter(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
        inflater = LayoutInflater.from(context);
        viewBinderHelper.setOpenOnlyOne(true);
        favoritesRepository = new FavoritesRepository(context);
        favoritesRepository.setCallback(this);
    }

    private FavoritesRepository favoritesRepository;

    public void setAllView(boolean isAllView) {
        this.isAllView = isAllView;
    }

    /**
     * Each setter logs the list size, so passing null throws. The list is stored by reference, and
     * no setter calls notifyDataSetChanged, so the caller must refresh the view after replacing a
     * list.
     */
    public void setAirportBusList(ArrayList<AirportBusListInfo.Body.AirportBusList> airportBusList) {
        LogUtil.d("" + airportBusList.size());
        this.airportBusList = airportBusList;
    }

    public void setAirportBusSearchList(ArrayList<AirportBusSearchListInfo.Body.AirportBus> airportBusSearchList) {
        LogUtil.d("" + airportBusSearchList.size());
        this.airportBusSearchList = airportBusSearchList;
    }


    public void setAirportBusSearchHistoryList(ArrayList<HistoryInfo> historyInfoList) {
        LogUtil.d("" + historyInfoList.size());
        this.historyInfoList = historyInfoList;
    }

    public void setFavoritesList(ArrayList<FavoritesAirportbusListInfo.Body.FavoritesList> favoritesList) {
        LogUtil.d("" + favoritesList.size());
        this.favoritesList = favoritesList;
    }

    public void setSwipeClickListener(View.OnClickListener itemSwipeClickListener) {
        this.itemSwipeClickListener = itemSwipeClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder holder = null;
        // Capturing the parent's context here is what makes mContext available to onBind and the
        // click handlers, which can only run after a holder exists.
        mContext = parent.getContext();

        if (type == TYPE_NORMAL) {
            View view = inflater.inflate(R.layout.view_airportlimousine, parent, false);
            holder = new AirportLimousineViewHolder(view, type);
        } else if (type == TYPE_FOOTER) {
            View view = inflater.inflate(R.layout.item_footer, parent, false);
            holder = new AirportLimousineRecyclerAdapter.FooterViewHolder(view, type);
        }
        // Any other type would leave holder null, but getItemViewType only ever returns the two
        // codes handled above.
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every mode binds the same way because onBind itself branches on viewType. Footer holders
        // need nothing here because their click handler is wired in their constructor.
        if (holder instanceof AirportLimousineViewHolder) {
            itemHolder = (AirportLimousineRecyclerAdapter.AirportLimousineViewHolder) holder;

            if (viewType == 0) {
                itemHolder.onBind(position);
            } else if (viewType == 1) {
                itemHolder.onBind(position);
            } else if (viewType == 3) {
                itemHolder.onBind(position);
            } else {
                itemHolder.onBind(position);
            }

        } else {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;

        }
    }

    @Override
    public int getItemCount() {
        // Each mode counts its own list, which must not be null. Recent history reports one extra
        // row for the delete-all footer: with 3 entries the count is 4 and position 3 is the
        // footer.
        if (viewType == 0) {
            return airportBusList.size();
        } else if (viewType == 1) {
            return historyInfoList.size() + 1;
        } else if (viewType == 3) {
            return favoritesList.size();
        } else {
            return airportBusSearchList.size();
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The footer sits right after the last history entry. With an empty history, position 0 is
        // the footer and it is the only row shown.
        if (viewType == 1 && position == historyInfoList.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;

    }


    /**
     * These pass through to the helper, so the host can store and restore swipe state in its own
     * Bundle.
     */
    public void saveStates(Bundle outState) {
        viewBinderHelper.saveStates(outState);
    }

    public void restoreStates(Bundle inState) {
        viewBinderHelper.restoreStates(inState);
    }


    public class FooterViewHolder extends RecyclerView.ViewHolder {

        /**
         * The type argument is not read here. The footer text is set once, when the holder is
         * created.
         */
        FooterViewHolder(View itemView, int type) {
            super(itemView);

            LinearLayout item_footer_ll = (LinearLayout) itemView.findViewById(R.id.item_footer_ll);
            TextView item_footer_tv = (TextView) itemView.findViewById(R.id.item_footer_tv);
            item_footer_tv.setText(R.string.search_recent_delete);
            item_footer_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.d("공항버스 검색어 히스토리 삭제");
                    // The stored history of recent type "1" is deleted first. The footer is then
                    // hidden, the in-memory list is emptied and the list is redrawn. After
                    // clearing, getItemCount drops to 1, leaving only the footer row.
                    SearchHistorySQLOperator.get(mContext).deleteHistoryRecentType("1");
                    item_footer_ll.setVisibility(View.INVISIBLE);
                    historyInfoList.clear();
                    notifyDataSetChanged();
                }
            });
        }
    }


    public class AirportLimousineViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_airportbus_search_delete_fl)
        FrameLayout item_airportbus_search_delete_fl;
        @BindView(R.id.item_airportbus_search_swipe)
        SwipeRevealLayout item_airportbus_search_swipe;
        @BindView(R.id.item_airportbus_favorites_add_btn)
        Button item_airportbus_favorites_add_btn;
        @BindView(R.id.item_airportbus_delete_btn)
        Button item_airportbus_delete_btn;

        @BindView(R.id.item_airportbus_list_fl)
        LinearLayout itemAirportbusList;
        @BindView(R.id.iv_thumb)
        CircleImageView iv_thumb;
        @BindView(R.id.airportbus_num)
        TextView airportbus_num;
        @BindView(R.id.tv_start_end)
        TextView tv_start_end;

        public AirportLimousineViewHolder(View itemView, int type) {
            super(itemView);

            if (type == TYPE_NORMAL) {
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Fills the row from the list that viewType selects. The row's main click listener is set
         * again on every bind, so a recycled holder always opens the item it currently shows.
         */
        public void onBind(int position) {
            if (viewType == 0) {
                final AirportBusListInfo.Body.AirportBusList busListitem = airportBusList.get(position);

                // Full-list rows hide the delete area and lock dragging, so they cannot be swiped
                // open.
                item_airportbus_search_delete_fl.setVisibility(View.INVISIBLE);
                item_airportbus_search_swipe.setLockDrag(true);

                // The airportbus_list string resource is formatted with the start point and end
                // point as its two arguments.
                String StartPoint_EndPoint = context.getString(R.string.airportbus_list, busListitem.getBusStartPoint(), busListitem.getBusEndPoint());
                airportbus_num.setText(busListitem.getBusNo().trim());
                tv_start_end.setText(StartPoint_EndPoint);

                //공항버스 대장정보 가져오기
                itemAirportbusList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.d("onClick:" + busListitem.getBusNo() + "번 버스, getBusID:" + busListitem.getBusID());

                        FlurryAgent.logEvent("버스_노선_"+busListitem.getBusNo());
                        // The analytics label depends on isAllView, which the host sets through
                        // setAllView.
                        if (isAllView) {
                            TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "limousine_list", "bus_number", busListitem.getBusNo()));
                        } else {
                            TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "limousine_spot_list", "bus_number", busListitem.getBusNo()));
                        }

                        //최근검색어 데이터 넣기
                        String busID = Integer.toString(busListitem.getBusID());
                        // Records the bus as a recent search on the server. Both callbacks are
                        // empty, so the result is ignored and the navigation below does not wait
                        // for it.
                        RetrofitClient.get2().getSearchInsertKeyword(StaticValue.user_memberId, StaticValue.getLangSelCd(), "3", "", "3", "0", busID, busListitem.getBusNo(), "", "0", "0", "", "0", "D1").enqueue(new Callback<BaseResponseInfo>() {
                            @Override
                            public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {
                            }

                            @Override
                            public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
                            }
                        });

                        Intent intent = new Intent(mContext, AirportBusDetailActivity.class);
                        intent.putExtra("busID", Integer.toString(busListitem.getBusID()));
                        intent.putExtra("busNo", busListitem.getBusNo());
                        // An arsId that is empty or "-" is sent as "-". Any other arsId is passed
                        // through unchanged, so the detail screen always receives some value.
                        if (!TextUtils.isEmpty(busListitem.getArsId()) && !busListitem.getArsId().equals("-")) {
                            intent.putExtra("arsID", busListitem.getArsId());
                        } else {
                            intent.putExtra("arsID", "-");
                        }
                        mContext.startActivity(intent);

                    }
                });

            } else if (viewType == 1) {
                final HistoryInfo historyInfoitem = historyInfoList.get(position);

                //lat 이 0.0 이면 공항버스, 아니면 장소
                String type = historyInfoitem.getLat().equalsIgnoreCase("0.0") ? "5" : "6";

                // type is "5" when the stored latitude equals "0.0" and "6" otherwise. It is sent
                // with the entry's id, keyword and coordinates in the add-favorites request, and
                // the row is then closed and the list redrawn.
                item_airportbus_favorites_add_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.d("최근검색어 리스트 item_airportbus_favorites_add_btn click!! 즐겨찾기 추가");

                        //즐겨찾기 추가
                        favoritesRepository.callAddFavoritesTrans(historyInfoitem.getId(), type, historyInfoitem.getKeyword(), "", historyInfoitem.getLng(), historyInfoitem.getLat());

                        item_airportbus_search_swipe.close(true);
                        notifyDataSetChanged();
                    }
                });

                item_airportbus_delete_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.d("최근검색어 리스트 item_airportbus_delete_btn click!! 최근검색어 삭제");
                        //최근 검색어 리스트 데이터 삭제
                        SearchHistorySQLOperator.get(mContext).deleteHistory(historyInfoitem.getKeyword());

                        // The entry is first removed from the database by keyword, then from the
                        // list at the position captured when this row was bound.
                        // notifyDataSetChanged rebinds every row, so later rows pick up their
                        // shifted positions.
                        historyInfoList.remove(position);
                        item_airportbus_search_swipe.close(true);
                        notifyDataSetChanged();
                    }
                });


                airportbus_num.setText(historyInfoitem.getKeyword());

                // A latitude containing "0.0" marks an airport bus entry, which gets the bus icon
                // and opens the bus detail screen. Any other latitude marks a place.
                if (historyInfoitem.getLat().contains("0.0")) {
                    iv_thumb.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_bus_airport));
                } else {
                    iv_thumb.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_place));
                }

                itemAirportbusList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (historyInfoitem.getLat().contains("0.0")) { //공항버스일때 넘어감
                            Intent intent = new Intent(mContext, AirportBusDetailActivity.class);
                            intent.putExtra("busID", historyInfoitem.getId());
                            intent.putExtra("busNo", historyInfoitem.getKeyword());
                            intent.putExtra("arsID", "-");
                            mContext.startActivity(intent);

                        } else { //장소일때 넘어감
                            // Places open BusDetailActivity with the stored title, coordinates and
                            // id, plus the airportBus flag set to true.
                            Intent intent = new Intent(mContext, BusDetailActivity.class);
                            intent.putExtra("poiTitle", historyInfoitem.getKeyword());
                            intent.putExtra("lat", historyInfoitem.getLat());
                            intent.putExtra("lng", historyInfoitem.getLng());
                            intent.putExtra("pdId", historyInfoitem.getId());
                            intent.putExtra("airportBus", true);
                            mContext.startActivity(intent);
                        }
                    }
                });


            } else if(viewType == 3) { //공항버스 즐겨찾기
                final FavoritesAirportbusListInfo.Body.FavoritesList favoritesItem = favoritesList.get(position);

                // Favorites rows are locked against swiping, the same as full-list rows.
                item_airportbus_search_delete_fl.setVisibility(View.INVISIBLE);
                item_airportbus_search_swipe.setLockDrag(true);

                airportbus_num.setText(favoritesItem.getPoi());
                // A type containing "5" is shown and opened as an airport bus; any other type is
                // treated as a place.
                if (favoritesItem.getType().contains("5")) {
                    iv_thumb.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_bus_airport));
                } else {
                    iv_thumb.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_place));
                }

                itemAirportbusList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (favoritesItem.getType().contains("5")) {
                            //공항버스
                            Intent intent = new Intent(mContext, AirportBusDetailActivity.class);
                            intent.putExtra("busID", favoritesItem.getFavoritesId());
                            intent.putExtra("busNo", favoritesItem.getPoi());
                            intent.putExtra("arsID", "-");
                            mContext.startActivity(intent);

                        } else {
                            //장소
                            Intent intent = new Intent(mContext, BusDetailActivity.class);
                            intent.putExtra("poiTitle", favoritesItem.getPoi());
                            intent.putExtra("lat", favoritesItem.getLatit());
                            intent.putExtra("lng", favoritesItem.getLngit());
                            intent.putExtra("pdId", favoritesItem.getFavoritesId());
                            intent.putExtra("airportBus", true);
                            mContext.startActivity(intent);
                        }
                    }
                });

            } else { //검색 결과 리스트
                final AirportBusSearchListInfo.Body.AirportBus item = airportBusSearchList.get(position);
                String StartPoint_EndPoint = context.getString(R.string.airportbus_list, item.getBusStartPoint(), item.getBusEndPoint());
                // A type containing "1" is a place and shows the station name. Any other type is a
                // bus and shows its number, two spaces, then the start-end text.
                if (item.getType().contains("1")) {
                    iv_thumb.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_place));
                    airportbus_num.setText(item.getStationName());
                } else {
                    iv_thumb.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_bus_airport));
                    airportbus_num.setText(item.getBusNo()+"  " + StartPoint_EndPoint);
                }

                // Search rows lock dragging but, unlike the full list, leave the visibility of the
                // delete area unchanged.
                item_airportbus_search_swipe.setLockDrag(true);

                itemAirportbusList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InputMethodManager imm =(InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The soft keyboard is toggled off before the detail screen opens.
                        imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);

                        // Place results are saved to history with X then Y as the coordinate
                        // arguments. The detail screen receives Y as lat and X as lng.
                        if (item.getType().contains("1")) { //장소
                            //장소 검색 키워드를 최근검색어 리스트에 추가해줍니다.

                            SearchHistorySQLOperator.get(mContext).insertHistory("1", Integer.toString(item.getStationID()), item.getStationName(), "5", Double.toString(item.getX()), Double.toString(item.getY()), Utils.getLangCode());
                            Intent intent = new Intent(mContext, BusDetailActivity.class);
                            intent.putExtra("poiTitle", item.getStationName());
                            intent.putExtra("lat", Double.toString(item.getY()));
                            intent.putExtra("lng", Double.toString(item.getX()));
                            intent.putExtra("pdId", Integer.toString(item.getStationID()));
                            intent.putExtra("airportBus", true);
                            mContext.startActivity(intent);

                        } else { //공항버스
                            //공항버스 검색 키워드를 최근검색어 리스트에 추가해줍니다.

                            LogUtil.d("busID:"+item.getBusID());
                            // Bus results are saved with "0.0" for both coordinates. That is the
                            // value the recent-history rows test to show the bus icon and open the
                            // bus detail screen.
                            SearchHistorySQLOperator.get(mContext).insertHistory("1", Integer.toString(item.getBusID()), item.getBusNo(), "3", "0.0", "0.0", Utils.getLangCode());
                            Intent intent = new Intent(mContext, AirportBusDetailActivity.class);
                            intent.putExtra("busID", Integer.toString(item.getBusID()));
                            intent.putExtra("busNo", item.getBusNo());
                            intent.putExtra("arsID", "-");
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        }
    }


    /**
     * These are the callbacks for the favorites repository registered in the constructor; none of
     * them change the list or the views.
     */
    @Override
    public void onSuccess(Object responseDTO, int taskId) {

    }

    @Override
    public void onCancel(int taskId) {

    }

    @Override
    public void onFailed(int taskId) {

    }
}
