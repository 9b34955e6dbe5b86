/*
 * Binds TourDemo items into the same row_recommend_spot layout as the recommended spot list,
 * reusing a recycled row when given. Thumbnails load through the ImageLoader without display
 * options. The distance comes from the item itself, so no current location is needed.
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
import com.lordazo.subway.demo.TourDemo;
import com.lordazo.subway.ui.ViewHolder;
import com.lordazo.subway.util.CommonUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Tour list adapter.
 */
public class TourListAdapter extends BaseAdapter {

    private Context mCtx;
    private ArrayList<TourDemo> mList;
    private ImageLoader loader;


    public TourListAdapter(Context c, ArrayList<TourDemo> list,
                           ImageLoader loader) {
        this.mCtx = c;
        this.mList = list;
        this.loader = loader;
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
        TourDemo item = mList.get(position);

        if (v == null)
            v = LayoutInflater.from(mCtx).inflate(R.layout.row_recommend_spot, null);

        ImageView ivThumb = (ImageView) ViewHolder.get(v, R.id.iv_thumb);
        ImageView ivType = (ImageView) ViewHolder.get(v, R.id.iv_type);
        TextView tvTitle = (TextView) ViewHolder.get(v, R.id.tv_title);
        TextView tvContent = (TextView) ViewHolder.get(v, R.id.tv_content);
        TextView tvDistance = (TextView) ViewHolder.get(v, R.id.tv_distance);

        // Uses the loader's default display options, since this adapter is given none.
        loader.displayImage(item.getThumb_url(), ivThumb);
        tvTitle.setText(item.getTitle());
        tvContent.setText(item.getContent());
        // The item supplies its own distance with " m" appended, e.g. 120 gives "120 m".
        tvDistance.setText(item.getDistance() + " m");
        // Set as a background resource that CommonUtil picks from the item's view type, as in the
        // recommended spot rows.
        ivType.setBackgroundResource(CommonUtil.getImageTypeResource(item.getView_type()));

        return v;
    }
}
