/*
 * RecyclerView adapter that lists nearby points of interest, one row layout per item. Each row
 * shows a thumbnail loaded with Picasso plus name, navigation text and address. Tapping a row
 * sends an analytics click event and opens PlaceDetailActivity with the item's pdId. Row views are
 * bound through Butter Knife into the inner holder, whose generated binding class is the one shown
 * above.
 */
package com.lordazo.subway.view.adapter.recommend;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.network.vo.LatestPoiListInfo;
import com.lordazo.subway.network.vo.RecommInfo;
import com.lordazo.subway.view.activity.place.PlaceDetailActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecommendNearPoiAdapter extends RecyclerView.Adapter<RecommendNearPoiAdapter.RecommendNearPoiViewHolder> {

    private static final int LAYOUT_HEADER = 0;
    private static final int LAYOUT_CONTENT = 1;
    private LayoutInflater inflater;
    private OnListItemSelectedInterface mListener;
    Context context;
    /**
     * May be null; getItemCount then reports zero rows and onBindViewHolder returns early.
     */
    private ArrayList<LatestPoiListInfo.Body.latestPoiList> dataList;

    public RecommendNearPoiAdapter(Context context, ArrayList<LatestPoiListInfo.Body.latestPoiList> dataList) {
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecommendNearPoiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row the parent's layout params,
        // while RecyclerView does the attaching itself.
        View view = inflater.inflate(R.layout.item_recommend_near_poi, parent, false);
        return new RecommendNearPoiViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendNearPoiViewHolder holder, int position) {
        if(dataList == null || dataList.size() == 0) return;
        LatestPoiListInfo.Body.latestPoiList item = dataList.get(position);


        // An empty thumbnail string becomes null because Picasso rejects an empty path with an
        // exception. A failed load leaves the transparent color in the image view.
        Picasso.with(context).load(item.getThumbImg().isEmpty() ? null : item.getThumbImg()).error(R.color.transparent).into(holder.ivRecommendThumb);

        holder.tvRecommendTitle.setText(item.getName());
        holder.tvRecommendNavi.setText(item.getNavi());
        holder.tvHotplaceAddress.setText(item.getAddr());

        // A new listener is set on every bind and captures this bind's item, so a recycled row
        // opens the place it currently shows.
        holder.recommend_near_poi_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent before the activity starts, tagged with the item's
                // pdId.
                TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "recommend_poi", "poi_ID", item.getPdId()));

                Intent intent = new Intent(context, PlaceDetailActivity.class);
                // The detail screen receives the place id under the extra key "pdId".
                intent.putExtra("pdId", item.getPdId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 :dataList.size();
    }

    /**
     * Non-static, so each holder belongs to an adapter instance.
     */
    public class RecommendNearPoiViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_near_poi_parent) RelativeLayout recommend_near_poi_parent;
        @BindView(R.id.iv_recommend_thumb) RoundedImageView ivRecommendThumb;
        @BindView(R.id.tv_recommend_title) TextView tvRecommendTitle;
        @BindView(R.id.ll_normal) LinearLayout llNormal;
        @BindView(R.id.tv_recommend_navi) TextView tvRecommendNavi;
        @BindView(R.id.tv_hotplace_address) TextView tvHotplaceAddress;


        public RecommendNearPoiViewHolder(View view, int viewType) {
            super(view);
            // Fills the annotated fields through the generated binding; a missing id makes this
            // throw.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callback type for item selection; this adapter stores a field of this type but never assigns
     * or calls it.
     */
    public interface OnListItemSelectedInterface {
        void onItemSelected(View v, RecommInfo.Body.ContsList item);
    }
}
