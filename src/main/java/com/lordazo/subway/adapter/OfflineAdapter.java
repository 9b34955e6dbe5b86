/*
 * Shows a raw list that mixes ZonePurchaseDemo purchases and BeaconDemo coupons in one list,
 * choosing each row's layout by the runtime type of its element. Purchase rows read a locally
 * stored thumbnail named by the last segment of the product image URL, falling back to
 * gift_no_img. Coupon rows load their picture through the ImageLoader with the given options and
 * show a date range taken from the push id. A section title is shown on the first row and on the
 * first purchase after a coupon.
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
import com.lordazo.subway.demo.ZonePurchaseDemo;
import com.lordazo.subway.ui.ViewHolder;
import com.lordazo.subway.util.CommonUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class OfflineAdapter extends BaseAdapter {

    @SuppressWarnings("rawtypes")
    private ArrayList list;
    private Context mCtx;
    private DisplayImageOptions options;
    private ImageLoader loader;

    @SuppressWarnings("rawtypes")
    public OfflineAdapter(Context ctx, ArrayList list, ImageLoader loader,
                          DisplayImageOptions options) {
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
        return position;
    }


    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public View getView(int position, View v, ViewGroup parent) {

        Object obj = (Object) list.get(position);
        if (obj instanceof ZonePurchaseDemo) {

            ZonePurchaseDemo item = (ZonePurchaseDemo) list.get(position);
            if (v == null) {
                v = LayoutInflater.from(mCtx).inflate(R.layout.row_offline_list, null);
            }

            ImageView ivThumb = ViewHolder.get(v, R.id.iv_offline_thumb);
            TextView tvtop = ViewHolder.get(v, R.id.tv_offline_top);
            TextView tvContent = ViewHolder.get(v, R.id.tv_offline_content);
            TextView tvCount = ViewHolder.get(v, R.id.tv_offline_count);
            TextView tvPrice = ViewHolder.get(v, R.id.tv_offline_price);
            TextView tvlistTitle = ViewHolder.get(v, R.id.tv_list_title);
            try {
                // At position 0, list.get(-1) throws before the "position == 0" test is reached,
                // so the catch block handles the first row and shows its title. Later rows show
                // the title only when the previous element is a coupon, e.g. [coupon, coupon,
                // purchase, purchase] puts titles on rows 0 and 2.
                if (list.get(position - 1) instanceof BeaconDemo || position == 0) {
                    tvlistTitle.setVisibility(View.VISIBLE);
                } else {
                    tvlistTitle.setVisibility(View.GONE);
                }
            } catch (IndexOutOfBoundsException e) {
                if (position == 0) {
                    tvlistTitle.setVisibility(View.VISIBLE);
                } else {
                    tvlistTitle.setVisibility(View.GONE);
                }
                e.printStackTrace();
            }

            try {
                // Only the last path segment names the stored file, e.g. "a/b/c.png" gives
                // "c.png". Any exception on the way, such as a missing product or URL, falls back
                // to gift_no_img.
                String[] imageName = (item.getProductBean().getProductImgUrl()).split("/");
                ivThumb.setImageBitmap(CommonUtil.loadBitmap(imageName[imageName.length - 1]));
            } catch (Exception e) {
                ivThumb.setImageResource(R.drawable.gift_no_img);
                e.printStackTrace();
            }
            tvContent.setText(item.getBrandBean().getChangeLoc());
            // Shown as, e.g., "(3 item)" for a quantity of 3.
            tvCount.setText("(" + item.getPurchaseQty() + " item)");
            tvPrice.setText(item.getPaymentPrice());
            tvtop.setText(item.getProductBean().getName());
        } else {
            BeaconDemo item = (BeaconDemo) list.get(position);
            if (v == null) {
                v = LayoutInflater.from(mCtx).inflate(R.layout.row_coupon, null);
            }

            ImageView ivThumb = ViewHolder.get(v, R.id.iv_beacon_thumb);
            TextView tvtop = ViewHolder.get(v, R.id.tv_beacon_top);
            TextView tvContent = ViewHolder.get(v, R.id.tv_beacon_content);
            TextView tvDate = ViewHolder.get(v, R.id.tv_beacon_date);
            TextView tvlistTitle = ViewHolder.get(v, R.id.tv_list_title);
            // Unlike purchase rows, a coupon row shows its title only at position 0.
            if (position == 0) {
                tvlistTitle.setVisibility(View.VISIBLE);
            } else {
                tvlistTitle.setVisibility(View.GONE);
            }

            loader.displayImage(item.getBig_picture(), ivThumb, options);
            tvtop.setText(item.getTicker_title());
            tvContent.setText(item.getContent_text());


            try {
                // The push id is split on "_", and its first two parts are formatted as start and
                // end dates joined by "~". With fewer than two parts, the index error is caught
                // and the date text is left unchanged.
                String[] date = item.getPush_id().split("_");
                tvDate.setText(CommonUtil.getPerfectDate(date[0]) + "~" + CommonUtil.getPerfectDate(date[1]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return v;
    }

}
