/*
 * Shows a list of MapPoiObj places as ViewPager pages, one inflated row_hotplace view per page.
 * instantiateItem builds each page from its item: thumbnail through the ImageLoader, title,
 * summary led by the nearby station name, favorite and reply counts, and distance. Tapping a page
 * opens DetailActivity with the item's id. The checkbox starts an add or delete bookmark task and
 * updates the item in place. destroyItem removes the page's view again, and saveState returns
 * null, so the pager keeps no adapter state.
 */
package com.lordazo.subway.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordazo.subway.R;
import com.lordazo.subway.activity.DetailActivity;
import com.lordazo.subway.demo.poi.MapPoiObj;
import com.lordazo.subway.task.AddBookmark;
import com.lordazo.subway.task.DeleteBookmarkTask;
import com.lordazo.subway.ui.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MapPoiAdapter extends PagerAdapter {
    private Context context;
    /**
     * Holds the caller's list itself, not a copy, so favorite changes made by the checkbox handler
     * are visible to the caller and to later pages.
     */
    private ArrayList<MapPoiObj> list;
    private ImageLoader loader;

    public MapPoiAdapter(Context context, ArrayList<MapPoiObj> list,
                         ImageLoader loader) {
        this.context = context;
        this.list = list;
        this.loader = loader;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null means nothing is saved for the pager to restore, and restoreState ignores
        // what it is given.
        return null;
    }

    @Override
    public void startUpdate(View arg0) {
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Declared final so both click listeners below can capture the item of this position.
        final MapPoiObj item = list.get(position);
        // Inflated without a parent; the view is attached to the pager only at the end of this
        // method.
        View v = LayoutInflater.from(context).inflate(R.layout.row_hotplace,
                null);
        // Colour 0 is fully transparent ARGB, so the pager background shows through the row.
        v.setBackgroundColor(0);
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("pdId", item.getId());
                context.startActivity(intent);
            }

        });

        LinearLayout llNormal = ViewHolder.get(v, R.id.ll_normal);
        LinearLayout llBanner = ViewHolder.get(v, R.id.ll_banner);
        TextView tvTitle = ViewHolder.get(v, R.id.tv_hotplace_title);
        TextView tvSummary = ViewHolder.get(v, R.id.tv_hotplace_summary);
        final TextView tvFavor = ViewHolder.get(v, R.id.tv_hotplace_star);
        TextView tvReply = ViewHolder.get(v, R.id.tv_hotplace_reply);
        TextView tvDistance = ViewHolder.get(v, R.id.tv_hotplace_distance);

        // Both blocks start hidden; only the normal block is shown again further down, so the
        // banner block never appears on a page.
        llNormal.setVisibility(View.GONE);
        llBanner.setVisibility(View.GONE);

        final CheckBox cb = ViewHolder.get(v, R.id.cb_hotplace_favor);
        // Only the exact string "Y" checks the box; any other value, including "N", leaves it
        // unchecked, and a null flag would throw NullPointerException.
        if (item.getFavorYn().equals("Y")) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }
        cb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The CheckBox has already toggled when onClick runs, so isChecked is the new
                // state. The item's flag and favCnt follow it, so a re-instantiated page shows the
                // new state. For example, with favCnt 4, checking shows "+5" and unchecking "+4".
                if (((CheckBox) view).isChecked()) {
                    new AddBookmark(context, item.getId()).execute();
                    Toast.makeText(context, R.string.bookmark_success,
                            Toast.LENGTH_SHORT).show();
                    item.setFavorYn("Y");
                    item.setFavCnt(item.getFavCnt() + 1);
                    String count = String.valueOf(item.getFavCnt());
                    tvFavor.setText("+" + count);
                    ((CheckBox) view).setChecked(true);
                } else {
                    new DeleteBookmarkTask(context, item.getId()).execute();
                    item.setFavorYn("N");
                    item.setFavCnt(item.getFavCnt() - 1);
                    String count = String.valueOf(item.getFavCnt());
                    tvFavor.setText("+" + count);
                    ((CheckBox) view).setChecked(false);
                }
            }

        });
        // setChecked does not fire the OnClickListener, so applying the state after attaching the
        // listener starts no bookmark task.
        if (item.getFavorYn().equals("Y")) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }

        ImageView ivThumb = ViewHolder.get(v, R.id.iv_hotplace_thumb);

        llNormal.setVisibility(View.VISIBLE);

        loader.displayImage(item.getThumbImg(), ivThumb);
        tvTitle.setText(item.getName());
        tvSummary.setText(Html.fromHtml("<font color='#5974ff'>" + item.getNearStationName()
                + " </font>" + item.getSummary()));

        // The count shows as "+N" only when positive, e.g. favCnt 3 gives "+3"; zero or a negative
        // count leaves the text empty.
        String favCount = "";
        if (item.getFavCnt() > 0) {
            favCount = "+" + item.getFavCnt() + "";
        }
        tvFavor.setText(String.valueOf(favCount));
        tvReply.setText(String.valueOf(item.getReplyCnt()));
        // A distance of 0 or less shows "-". Otherwise it is formatted to two decimals in the
        // default locale with "km" appended, e.g. 1.234 gives "1.23km".
        String distance = "-";
        if (item.getDistance() > 0) {
            distance = String.format("%.2f", (double) item.getDistance());
            distance += "km";
        }
        tvDistance.setText(String.valueOf(distance));

        ((ViewPager) container).addView(v, 0);
        return v;
    }

    @Override
    public void destroyItem(View pager, int position, Object view) {
        ((ViewPager) pager).removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View pager, Object object) {
        return pager == object;
    }

    @Override
    public void finishUpdate(View arg0) {
    }

}
