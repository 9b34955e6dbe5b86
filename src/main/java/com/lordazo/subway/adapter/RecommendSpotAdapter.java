/*
 * Binds RecommendSpotDemo items into row_recommend_spot rows, reusing a recycled row when one is
 * passed in. Each row gets a thumbnail loaded through the shared ImageLoader with the given
 * options, plus a title and content. It also gets a type icon chosen by the item's view type and a
 * distance measured from the location held in SystemConst.myLocation.
 */
package com.lordazo.subway.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.demo.RecommendSpotDemo;
import com.lordazo.subway.ui.ViewHolder;
import com.lordazo.subway.util.CommonUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Recommend spot adapter.
 */
public class RecommendSpotAdapter extends BaseAdapter {

    private Context mCtx;
    private ArrayList<RecommendSpotDemo> mList;
    /**
     * Package-private; this loader and these options are applied to every thumbnail request made
     * by getView.
     */
    ImageLoader loader;
    DisplayImageOptions options;

    public RecommendSpotAdapter(Context c, ArrayList<RecommendSpotDemo> list, ImageLoader loader,
                                DisplayImageOptions options) {
        this.mCtx = c;
        this.mList = list;
        this.loader = loader;
        this.options = options;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        RecommendSpotDemo item = mList.get(position);

        if (v == null)
            v = LayoutInflater.from(mCtx).inflate(R.layout.row_recommend_spot, null);

        ImageView ivThumb = (ImageView) ViewHolder.get(v, R.id.iv_thumb);
        ImageView ivType = (ImageView) ViewHolder.get(v, R.id.iv_type);
        TextView tvTitle = (TextView) ViewHolder.get(v, R.id.tv_title);
        TextView tvContent = (TextView) ViewHolder.get(v, R.id.tv_content);
        TextView tvDistance = (TextView) ViewHolder.get(v, R.id.tv_distance);

        loader.displayImage(item.getThumb_url(), ivThumb, options);
        tvTitle.setText(item.getTitle());
        tvContent.setText(item.getContent());
        // With no known location the distance shows "  -". Otherwise the item computes it from the
        // current latitude and longitude and "m" is appended, e.g. 350 gives "350m".
        if (SystemConst.myLocation == null) {
            tvDistance.setText("  -");
        } else
            tvDistance.setText(item.getDistance(SystemConst.myLocation.getLatitude(), SystemConst.myLocation.getLongitude()) + "m");

        // Set as the background of the type image view, with CommonUtil mapping the item's view
        // type to a drawable resource.
        ivType.setBackgroundResource(CommonUtil.getImageTypeResource(item.getView_type()));

        return v;
    }
}
