/*
 * Fills a RecyclerView with search results, one row per SearchList entry, and turns taps into
 * navigation. Each row shows the entry's poi text, a line icon for subway-tab entries, and a route
 * button. Tapping the row opens a nearby-search screen for type "4" or a place detail screen for
 * any other type, then records the choice in the local search history and through the presenter.
 * The route button opens the route screen with the entry as destination. The adapter is also the
 * presenter's view, and lends it the context taken from the parent in onCreateViewHolder.
 */
package com.lordazo.subway.view.adapter.search;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.network.vo.SearchHotPlaceListInfo;
import com.lordazo.subway.network.vo.SearchInfo;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.db.SearchHistorySQLOperator;
import com.lordazo.subway.util.db.StationSQLOperator;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.util.image.LineDetailUtil;
import com.lordazo.subway.view.activity.nearquest.NearQuestActivity;
import com.lordazo.subway.view.activity.place.PlaceDetailActivity;
import com.lordazo.subway.view.activity.route.RouteActivity;
import com.lordazo.subway.view.activity.subway.search.UnifiedSearchContract;
import com.lordazo.subway.view.activity.subway.search.UnifiedSearchPresenter;

import java.util.ArrayList;

public class SearchResultRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements UnifiedSearchContract.View {

    private Context context;
    private LayoutInflater inflater;
    /**
     * This is the same list object the caller passed in, not a copy, so the caller must notify the
     * adapter after changing it.
     */
    private ArrayList<SearchInfo.Body.SearchList> list;
    /**
     * Holds only the holder most recently bound; each bind overwrites it.
     */
    private SearchResultViewHolder itemHolder;
    /**
     * A new, started presenter replaces this one each time a holder is created. Every row's click
     * handler reads this field at tap time, so taps go to the newest presenter.
     */
    private UnifiedSearchPresenter presenterSearch;
    /**
     * Taken from the RecyclerView parent when the first holder is created and null until then,
     * which is also what getActivityContext returns before that point.
     */
    private Context mContext;

    public SearchResultRecyclerAdapter(Context context, ArrayList<SearchInfo.Body.SearchList> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView creates a holder before binding it, so mContext is set by the time onBind
        // uses it.
        mContext = parent.getContext();
        View view = inflater.inflate(R.layout.search_detail_item, parent, false);
        SearchResultViewHolder holder = new SearchResultViewHolder(view);

        // The adapter passes itself as the presenter's view, so the presenter reaches the context
        // through getActivityContext.
        presenterSearch = new UnifiedSearchPresenter(this);
        presenterSearch.onStartPresenter();
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Only this adapter's own holder type is bound; any other holder is left unchanged.
        if(holder instanceof SearchResultViewHolder){
            itemHolder = ((SearchResultViewHolder) holder);
            itemHolder.onBind(position);
        }
    }

    public class SearchResultViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.ll_search_result_row) LinearLayout ll_search_result_row;
        @BindView(R.id.ll_search_item_box) LinearLayout ll_search_item_box;
        @BindView(R.id.tv_search_item_name1) TextView tv_search_item_name1;
        @BindView(R.id.tv_search_item_num) TextView tv_search_item_num;
        @BindView(R.id.ib_find_route) TextView ib_find_route;
        private ImageView lineIconView;


        public SearchResultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this ,itemView);
        }

        /**
         * Rebinds a row that may be recycled, so every piece of state left by a previous item is
         * reset or replaced here: the number text, the extra icon and both click listeners.
         */
        public void onBind(final int position) {

            final SearchInfo.Body.SearchList item = list.get(position);

            tv_search_item_name1.setText(item.getPoi());
            tv_search_item_num.setText("");
            // Holders are reused, so the icon added for an earlier subway item is removed first.
            // Without this, a non-subway row would keep the icon and a subway row would get two.
            if (lineIconView != null) {
                ll_search_item_box.removeView(lineIconView);
                lineIconView = null;
            }

            // Tab type "0" marks a subway entry. Its icon comes from the line name looked up by
            // station ID in the local station table. The icon is added after the box's existing
            // children, 24dp square with a 17dp left margin.
            if(item.getTabType().equals("0")) {
                int lineIcon = LineDetailUtil.getLineIcon(StationSQLOperator.get(mContext).getLineNameByStaionID(item.getPdId()), true);
                ImageView tImageView = new ImageView(mContext);
                tImageView.setBackgroundResource(lineIcon);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                        (convertDpToPixel(24, mContext), convertDpToPixel(24, mContext));
                params.leftMargin = convertDpToPixel(17, mContext);
                params.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
                tImageView.setLayoutParams(params);
                ll_search_item_box.addView(tImageView);
                lineIconView = tImageView;
            }

            // The row tap chooses its screen by type, while the icon and the route logging go by
            // tab type.
            ll_search_result_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LogUtil.d("onClick:"+item.getTabType()+", "+item.getPoi());
                    if(item.getType().equals("4")){ //지하철
                        //분석이벤트 - 검색-결과 클릭 지하철
                        TanDInfo tandInfo36 = new TanDInfo("click", "search_result_subway_list", "poi_ID", item.getPdId());
                        TandDUtils.getInstance().sendTanDLog(tandInfo36);

                        Intent intent = new Intent(mContext, NearQuestActivity.class);
                        intent.putExtra("poiTitle", item.getPoi());
                        intent.putExtra("lat", item.getLatit());
                        intent.putExtra("lng", item.getLngit());
                        intent.putExtra("pdId", item.getPdId());
                        intent.putExtra("ptype", item.getType());
                        mContext.startActivity(intent);
                    }else{
                        //분석이벤트 - 검색-결과 클릭 장소
                        TanDInfo tandInfo36 = new TanDInfo("click", "search_result_location_list", "poi_ID", item.getPdId());
                        TandDUtils.getInstance().sendTanDLog(tandInfo36);

                        Intent detailIntent = new Intent(mContext, PlaceDetailActivity.class);
                        detailIntent.putExtra("pdId", item.getPdId());
                        mContext.startActivity(detailIntent);
                    }
                    // History is written whichever screen was opened. The local insert and the
                    // presenter call both use the current language code.
                    SearchHistorySQLOperator.get(mContext).insertHistory(  "0",
                                                                        item.getPdId(),
                                                                        item.getPoi(),
                                                                        item.getType(),
                                                                        item.getLngit(),
                                                                        item.getLatit(), Utils.getLangCode());
                    presenterSearch.callSearchInsertKeyword(Utils.getLangCode(), item.getType(), item.getConnType(), item.getPdId(), item.getPoi(), item.getAddr(), item.getLngit(), item.getLatit(), 5);

                }
            });

            ib_find_route.setVisibility(View.VISIBLE);
            ib_find_route.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //분석이벤트 - 검색-결과 길찾기 클릭 지하철/장소
                    if(item.getTabType().equals("0")) {
                        TanDInfo tandInfo35 = new TanDInfo("click", "search_result_subway_direction");
                        TandDUtils.getInstance().sendTanDLog(tandInfo35);
                    }else if(item.getTabType().equals("2")){
                        TanDInfo tandInfo35 = new TanDInfo("click", "search_result_location_direction");
                        TandDUtils.getInstance().sendTanDLog(tandInfo35);
                    }

                    // Tab types other than "0" and "2" skip logging but still reach this step. The
                    // entry's name and coordinates go into a bundle marked KEY_ROUTE_END, passed
                    // under the extra KEY_BUNDLE_DATA.
                    Intent intent5 = new Intent(mContext, RouteActivity.class);
                    Bundle bundle5 = new Bundle();
                    bundle5.putString("KEY_ROUTE_TYPE", "KEY_ROUTE_END");
                    bundle5.putString("KEY_ROUTE_SEARCH", item.getPoi());
                    bundle5.putString("KEY_ROUTE_LNG", item.getLngit());
                    bundle5.putString("KEY_ROUTE_LAT", item.getLatit());
                    intent5.putExtra("KEY_BUNDLE_DATA", bundle5);
                    mContext.startActivity(intent5);

                }
            });
            Utils.textchangeRouteFind(mContext, ib_find_route);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void refreshRecommandRankView(SearchInfo info, int viewtype) {

    }

    @Override
    public void refreshHotPlaceListView(SearchHotPlaceListInfo info, int viewtype) {

    }

    @Override
    public void onClickClose() {

    }

    @Override
    public Context getActivityContext() {
        return mContext;
    }

    @Override
    public int getItemCount() {
        // Reads the shared list on each call, so the count follows changes the caller makes to it.
        return list.size();
    }

    //dp to pixel
    private static int convertDpToPixel(float dp, Context context){
        // Scales by densityDpi over the 160 dpi baseline and truncates. For example, 24dp at 480
        // dpi gives 24 * 3 = 72 px, and 17dp at 240 dpi gives 25.5, cut to 25.
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return (int)px;
    }
}
