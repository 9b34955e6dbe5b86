/*
 * Binds a list of beacon items to rows, each showing an image loaded by Universal Image Loader, a
 * title, content text and a date range built from the item's push id. Rows reuse recycled views
 * and look up their children through ViewHolder.get.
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
import com.lordazo.subway.demo.BeaconDemo;
import com.lordazo.subway.ui.ViewHolder;
import com.lordazo.subway.util.CommonUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BeaconAdapter extends BaseAdapter {
    private Context mCtx;
    /**
     * The caller's list is held by reference, so changes made to it show up on the next refresh.
     */
    private ArrayList<BeaconDemo> list;
    private ImageLoader loader;
    private DisplayImageOptions options;


    public BeaconAdapter(Context ctx, ArrayList<BeaconDemo> list, ImageLoader loader, DisplayImageOptions options) {
        mCtx = ctx;
        this.list = list;
        this.loader = loader;
        this.options = options;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        BeaconDemo item = list.get(position);
        if (v == null) {
            // A new row is inflated only when there is no recycled view to reuse.
            v = LayoutInflater.from(mCtx).inflate(R.layout.row_beacon, null);
        }
        ImageView ivThumb = ViewHolder.get(v, R.id.iv_beacon_thumb);
        TextView tvtop = ViewHolder.get(v, R.id.tv_beacon_top);
        TextView tvContent = ViewHolder.get(v, R.id.tv_beacon_content);
        TextView tvDate = ViewHolder.get(v, R.id.tv_beacon_date);

        loader.displayImage(item.getBig_picture(), ivThumb, options);
        tvtop.setText(item.getTicker_title());
        tvContent.setText(item.getContent_text());
        try {
            // The push id is split on "_": the first part becomes the start and the second the
            // end, each formatted by CommonUtil.getPerfectDate. If there is no second part, the
            // exception is printed and the date text keeps whatever the recycled view showed.
            String[] date = item.getPush_id().split("_");
            tvDate.setText(CommonUtil.getPerfectDate(date[0]) + "~" + CommonUtil.getPerfectDate(date[1]));
        } catch (Exception e) {
            e.printStackTrace();
        }


        return v;
    }


}
