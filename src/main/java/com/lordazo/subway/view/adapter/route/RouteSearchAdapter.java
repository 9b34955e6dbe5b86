/*
 * RecyclerView adapter for recent route searches ("start → end") read from a local history
 * database, with swipeable rows that reveal bookmark and delete buttons, plus one footer row after
 * the last entry. A row counts as a favorite when isFav finds a server favorite with the same
 * start and end names; isFav also clears a local favorite flag the server no longer backs. A
 * bookmark toggle deletes or inserts the favorite on the server, then updates the local flag,
 * reloads history and passes it to update. update closes any open swipe row, asks the listener to
 * fetch favorites again, and redraws. Tapping a row reports its position to the listener and moves
 * the highlight there.
 */
package com.lordazo.subway.view.adapter.route;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.network.vo.FavoritesListInfo;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.db.RouteHistorySQLOperator;
import com.lordazo.subway.util.db.RouteHistorySQLOperator.HistoryInfo;
import com.lordazo.subway.util.etc.LogUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RouteSearchAdapter extends RecyclerView.Adapter<RouteSearchAdapter.RouteSearchViewHolder> {
    /**
     * Replaced with a fresh database read after each bookmark or delete action; getItemCount reads
     * its size without a null check.
     */
    ArrayList<RouteHistorySQLOperator.HistoryInfo> historyInfoList;
    /**
     * Server-side route favorites, set only in the constructor; while null, isFav finds no match
     * for any row.
     */
    ArrayList<FavoritesListInfo.Body.Favorites.Route> mFavoritesRouteListInfo;
    /**
     * A single-element array lets the anonymous listeners update it. It holds the position of the
     * last opened swipe row, with -1 meaning none.
     */
    final int[] opendId = {-1};


    private LayoutInflater inflater;
    Context context;
    /**
     * Called without a null check on every row tap and in update, so it must be supplied.
     */
    private OnListItemSelectedInterface mListener;
    /**
     * getItemViewType only returns TYPE_NORMAL or TYPE_FOOTER for rows that exist; TYPE_HEADER is
     * accepted by onCreateViewHolder and gets the normal layout.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_NORMAL = 2;
    public static final int TYPE_FOOTER = 3;


    /**
     * onItemSelected gets the adapter position, which for the footer row equals the history size;
     * getFavorites is called after every list update.
     */
    public interface OnListItemSelectedInterface {
        void onItemSelected(View v, int position);
        void getFavorites();
    }

    /**
     * Only normal rows run the Butter Knife binding, so a footer holder keeps null view fields;
     * onBindViewHolder relies on that null to skip footers.
     */
    public class RouteSearchViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_route_search_swipe)
        SwipeRevealLayout itemRouteSearchSwipe;
        @BindView(R.id.item_route_search_front_fl)
        FrameLayout itemRouteSearchFrontFl;
        @BindView(R.id.item_route_search_btn)
        Button searchBtn;
        @BindView(R.id.item_route_search_tv)
        TextView titleTv;
        @BindView(R.id.item_route_search_bookmark_add_btn)
        Button addBtn;
        @BindView(R.id.item_route_search_delete_btn)
        Button deleteBtn;
        @BindView(R.id.item_route_search_delete_fl)
        FrameLayout itemRouteSearchDeleteFl;


        public RouteSearchViewHolder(View itemView, int viewType) {
            super(itemView);

            // The bookmark and delete listeners are attached once per holder and look up the entry
            // by the adapter position at click time, so they stay correct when the holder is
            // recycled.
            if(viewType == TYPE_NORMAL) {
                ButterKnife.bind(this, itemView);

                addBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.d("addBtn");
                        final int position = getAdapterPosition();
                        final HistoryInfo historyInfo = historyInfoList.get(position);

                        // Holds the server favorite id when the route is already bookmarked, which
                        // decides between the delete branch and the insert branch.
                        String fav = isFav(historyInfo);

                        TandDUtils.getInstance().sendTanDLog(
                                new TanDInfo("click", "directions_recent_bookmark", "from_poi_ID", historyInfoList.get(position).getStartPdId()),
                                new TanDInfo("click", "directions_recent_bookmark", "to_poi_ID", historyInfoList.get(position).getEndPdId())
                        );


                        if(fav != null){
                            // The favorite is removed on the server by the id isFav found; the
                            // local flag is changed only inside the callback.
                            RetrofitClient.get2().deleteFavorites2(StaticValue.user_memberId, "3", "0", fav, null).enqueue(new Callback<BaseResponseInfo>() {
                                @Override
                                public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

                                    // Retrofit calls this for every HTTP response, so the button
                                    // color and the local flag set to 0 follow any reply, not just
                                    // a success status.
                                    addBtn.setBackgroundColor(ContextCompat.getColor(context, R.color.s));

                                    String locale = Utils.getLangCode();
                                    RouteHistorySQLOperator.HistoryInfo histroryInfo = historyInfo;
                                    RouteHistorySQLOperator.get(context).updateFavorite(locale, histroryInfo.getStartLocation(), histroryInfo.getEndLocation(), 0);
                                    historyInfoList = RouteHistorySQLOperator.get(context).selectRouteRecentList(Utils.getLangCode());
                                    update(historyInfoList);
                                }

                                // On network failure nothing changes locally, so the row keeps its
                                // bookmarked state.
                                @Override
                                public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
                                }
                            });
                        }else {
                            // The entry is read again by position; the insert request needs its
                            // names, coordinates and stored types.
                            RouteHistorySQLOperator.HistoryInfo histrory = historyInfoList.get(getAdapterPosition());
                            final String langSel = Utils.getLangCode();


                            String sType;
                            String eType;

                            // Prefer the currently selected locations' types over the stored ones
                            if(StaticValue.startLocation == null){
                                sType = histrory.getSType();
                            }else {
                                sType = StaticValue.startLocation.type;
                            }

                            if(StaticValue.endLocation == null) {
                                eType = histrory.getEType();
                            }else {
                                eType = StaticValue.endLocation.type;
                            }

                            // The start and end names and coordinates come from the history entry;
                            // the two empty strings are sent as given.
                            RetrofitClient.get2().insertFavoritesRoute(Utils.getLangCode(), StaticValue.user_memberId, "3", sType, eType, histrory.getStartLocation(), "", histrory.getSX(), histrory.getSY(), histrory.getEndLocation(),
                                    "", histrory.getEX(), histrory.getEY()).enqueue(new Callback<BaseResponseInfo>() {
                                @Override
                                public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

                                    addBtn.setBackgroundColor(ContextCompat.getColor(context, R.color.s2));

                                    // Both branches use the entry captured at click time.
                                    RouteHistorySQLOperator.get(context).updateFavorite(langSel, histrory.getStartLocation(), histrory.getEndLocation(), 1);

                                    // The reload uses the language code current at response time,
                                    // while the flag update above used the code captured at click
                                    // time.
                                    historyInfoList = RouteHistorySQLOperator.get(context).selectRouteRecentList(Utils.getLangCode());
                                    update(historyInfoList);
                                }

                                @Override
                                public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
                                }
                            });
                        }

                    }
                });


                // Deleting only touches the local history, matched by start and end names, then
                // reloads and redraws through update.
                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.d("");
                        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "directions_recent_delete"));

                        // Looks up the clicked entry by its adapter position at click time.
                        HistoryInfo historyInfo = historyInfoList.get(getAdapterPosition());

                        RouteHistorySQLOperator.get(context).deleteHistory(historyInfo.getStartLocation(), historyInfo.getEndLocation());
                        historyInfoList = RouteHistorySQLOperator.get(context).selectRouteRecentList(Utils.getLangCode());
                        update(historyInfoList);
                    }
                });
            }

            // Attached for footers too, so tapping the footer reports a position equal to the
            // history size.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int position = getAdapterPosition();
                    mListener.onItemSelected(view, position);
                }
            });
        }

        /**
         * Picks the bookmark icon or the plain route icon from isFav, then shows the title; e.g.
         * start "A" and end "B" render as "A → B".
         */
        public void bind(RouteHistorySQLOperator.HistoryInfo historyInfo) {

            String fav = isFav(historyInfo);

            if(fav != null) {
                searchBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_route_bookmark));
            } else {
                searchBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_route));
            }


            if(historyInfo != null) {

                String startTv = historyInfo.getStartLocation();
                String endTv = historyInfo.getEndLocation();

                String locationTv = startTv + " → " + endTv;
                titleTv.setText(locationTv);
            }

        }
    }

    public RouteSearchAdapter(Context context, ArrayList<HistoryInfo> historyInfoList,
                              ArrayList<FavoritesListInfo.Body.Favorites.Route> mFavoritesRouteListInfo,
                              OnListItemSelectedInterface listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.historyInfoList = historyInfoList;
        this.mFavoritesRouteListInfo = mFavoritesRouteListInfo;

        mListener = listener;


    }


    /**
     * Returns the favorites id of the first server route whose departure and arrival names equal
     * the entry's start and end locations. When none matches and the entry is flagged "1", it
     * writes 0 to the database before returning null, so even binding a row can change stored
     * data.
     */
    public String isFav(RouteHistorySQLOperator.HistoryInfo historyInfo) {
        if(mFavoritesRouteListInfo != null) {
            for(FavoritesListInfo.Body.Favorites.Route route : mFavoritesRouteListInfo){

                // Names are compared with equals, so the match is exact and case-sensitive.
                if(route.getDptPoi().equals(historyInfo.getStartLocation()) && route.getAvlPoi().equals(historyInfo.getEndLocation()))
                    return route.getFavoritesId();
            }
        }

        // Stored as favorite locally but missing on the server: clear the local flag
        if(historyInfo.getIsFavorite().equals("1")){
            String locale = Utils.getLangCode();
            RouteHistorySQLOperator.get(context).updateFavorite(locale, historyInfo.getStartLocation(), historyInfo.getEndLocation(), 0);

        }



        return null;
    }


    @Override
    public int getItemViewType(int position) {
        // The super type is returned only for an empty list, where getItemCount is 0 and no rows
        // exist.
        if(historyInfoList == null || historyInfoList.size() == 0) {
            return super.getItemViewType(position);
        }

        // The footer sits one past the last entry: with 3 entries, positions 0 to 2 are normal and
        // position 3 is the footer.
        if(historyInfoList.size() == position) return TYPE_FOOTER;
        return TYPE_NORMAL;
    }

    @Override
    public RouteSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the three handled below.
        RouteSearchViewHolder holder = null;


        switch(viewType) {
            case TYPE_FOOTER:
                View footerView = inflater.inflate(R.layout.item_footer_routehistory, parent, false);
                holder = new RouteSearchViewHolder(footerView, viewType);
                break;

            case TYPE_HEADER:
            case TYPE_NORMAL:
                View view = inflater.inflate(R.layout.item_route_search, parent, false);
                holder = new RouteSearchViewHolder(view, viewType);
                break;

        }

        return holder;


    }

    /**
     * Tracks which swipe rows are open, keyed by the position string set in onBindViewHolder.
     */
    final private ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
    /**
     * Position of the highlighted row; -1 means none is highlighted.
     */
    private int selectedPosition = -1;

    @Override
    public void onBindViewHolder(RouteSearchViewHolder holder, int position) {
        if(historyInfoList == null || historyInfoList.size() == 0 ) return ;

        // Skips the footer position, which has no history entry.
        if(historyInfoList.size() <= position) return;

        holder.bind(historyInfoList.get(position));




        // Only a footer holder has null views, so this stops footers from reaching the swipe and
        // highlight code.
        if(holder.itemRouteSearchFrontFl == null) return;


        if(selectedPosition == position) {
            holder.itemRouteSearchFrontFl.setBackgroundColor(Color.parseColor("#f7f7f7"));
        }else {
            holder.itemRouteSearchFrontFl.setBackgroundColor(Color.parseColor("#ffffff"));
        }


        // The swipe state is keyed by position, not by route, so after the list changes a saved
        // open state applies to whatever entry now sits at that position.
        viewBinderHelper.bind(holder.itemRouteSearchSwipe, String.valueOf(position));
        // Lets the helper close other rows when one opens; the listener below also closes the
        // previously opened row itself.
        viewBinderHelper.setOpenOnlyOne(true);




        // isFav runs again here (bind already called it) to set the button's selected state.
        String fav = isFav(historyInfoList.get(position));

        if(fav != null) {
            holder.addBtn.setSelected(true);
        } else {
            holder.addBtn.setSelected(false);
        }


        holder.itemRouteSearchSwipe.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
            @Override
            public void onOpened(SwipeRevealLayout view) {
                // Closes the earlier row when another opens; if row 2 is open and row 5 opens, key
                // "2" is closed and 5 is stored.
                if (opendId[0] != -1 && opendId[0] != position) {
                    viewBinderHelper.closeLayout(String.valueOf(opendId[0]));
                }
                opendId[0] = position;
            }

            @Override
            public void onClosed(SwipeRevealLayout view) {

            }

            @Override
            public void onSlide(SwipeRevealLayout view, float slideOffset) {

            }
        });


        holder.itemRouteSearchFrontFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.d("");

                // The position captured at bind time becomes the highlight; notifyDataSetChanged
                // rebinds every row so the old highlight is cleared.
                selectedPosition = position;
                mListener.onItemSelected(view, selectedPosition);
                notifyDataSetChanged();
            }
        });


    }

    @Override
    public int getItemCount() {

        if(historyInfoList.size() > 0) {
            // One extra slot for the footer; an empty history shows no rows at all, footer
            // included.
            return historyInfoList.size() + 1;
        }

        return 0;

    }

    /**
     * Delegates to ViewBinderHelper so the open and closed rows can be saved into a Bundle and
     * restored from it later.
     */
    public void saveStates(Bundle outState) {
        viewBinderHelper.saveStates(outState);
    }

    public void restoreStates(Bundle inState) {
        viewBinderHelper.restoreStates(inState);
    }

    /**
     * Order matters: the new list is stored first, then the last opened row is closed, then
     * favorites are requested, and only then are rows redrawn. The redraw uses the favorites list
     * already held, since getFavorites does not change that field here.
     */
    public void update(ArrayList<HistoryInfo> historyInfos) {
        this.historyInfoList = historyInfos;

        if (opendId[0] != -1) {
            viewBinderHelper.closeLayout(String.valueOf(opendId[0]));
        }

        mListener.getFavorites();


        notifyDataSetChanged();
    }
}
