/*
 * Renders a subway timetable as one row per outer list entry, each entry holding StationTimeDemo
 * departures. In hourly mode each row is an hour: an hour icon from the first departure, a darker
 * background for the current hour, and one TextView per departure. Each departure goes left when
 * its iotag is 1 and right otherwise, white if still ahead and pale blue if past, with express
 * trains marked by rapid_icon. In first/last mode, row 0 is the first train and row 1 the last,
 * each listing two departures with destination names looked up by station code. Index and null
 * errors are caught, and a row that adds no departure comes back as a bare View.
 */
package com.lordazo.subway.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.demo.StationTimeDemo;
import com.lordazo.subway.ui.ViewHolder;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.ImageHelper;
import com.lordazo.subway.util.StationSQLOperator;

import java.util.ArrayList;

public class TimeTableAdapter extends BaseAdapter {
    /**
     * Outer index is the row; each inner list holds that row's departures in display order.
     */
    public ArrayList<ArrayList<StationTimeDemo>> list;
    public Context mCtx;
    /**
     * Set once in the constructor; true selects first/last-train rows, false selects hourly rows.
     */
    public boolean firstLast = false;
    boolean hasTime;

    public TimeTableAdapter(Context ctx, ArrayList<ArrayList<StationTimeDemo>> list, boolean firstLast) {
        mCtx = ctx;
        this.list = list;
        this.firstLast = firstLast;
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

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ArrayList<StationTimeDemo> item = list.get(position);
        // Reset on every call. Only the row loops set it, and while it stays false a bare empty
        // View is returned instead of the row.
        hasTime = false;

        if (view == null)
            view = LayoutInflater.from(mCtx).inflate(R.layout.row_timetable, null);

        LinearLayout leftContainer = (LinearLayout) ViewHolder.get(view, R.id.container_left);
        LinearLayout rightContainer = (LinearLayout) ViewHolder.get(view, R.id.container_right);
        ImageView ivHour = (ImageView) ViewHolder.get(view, R.id.iv_time);

        try {
            // Departure TextViews are added dynamically, so a recycled row must be emptied first,
            // or it would keep the previous row's departures.
            leftContainer.removeAllViews();
            rightContainer.removeAllViews();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        try {
            if (!firstLast) {
                view.setBackgroundColor(0xFF6484C5);
                ivHour.setBackgroundColor(0xFF6484C5);

                // highlight the row of the current hour
                if (CommonUtil.isSameHour(item.get(0).getTime().substring(0, 2))) {
                    view.setBackgroundColor(0xFF5172B5);
                    ivHour.setBackgroundColor(0xFF5172B5);
                }
                // Times are read by prefix, e.g. "08:15:00" gives hour "08" and label "08:15". An
                // empty inner list throws at get(0), which is caught, and the row then returns as
                // a bare View.
                ivHour.setImageResource(ImageHelper.getNumberIcon(item.get(0).getTime()));

                for (int i = 0; i < item.size(); i++) {
                    TextView tv = new TextView(mCtx);
                    tv.setSingleLine();
                    tv.setTextSize(12f);
                    tv.setEllipsize(TextUtils.TruncateAt.END);

                    if (CommonUtil.isAfterCurrentTime(item.get(i).getTime())) {
                        tv.setTextColor(0xFFFFFFFF);
                    } else
                        tv.setTextColor(0xFFA1BEF6);

                    tv.setText(item.get(i).getTime().substring(0, 5) + " " + item.get(i).getTostation());
                    // Only the exact string "Y" marks an express train.
                    if (item.get(i).getExpress().equals("Y")) {
                        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, CommonUtil.getDrawableId("rapid_icon"), 0);
                        tv.setCompoundDrawablePadding(3);
                    }
                    if (item.get(i).getIotag() == 1) {
                        leftContainer.addView(tv);
                    } else {
                        rightContainer.addView(tv);
                    }
                    hasTime = true;
                }
            } else {

                int xPadding = mCtx.getResources().getDimensionPixelSize(
                        R.dimen.titlebar_height);
                int dp10 = mCtx.getResources().getDimensionPixelSize(R.dimen.dp10);
                int dp40 = mCtx.getResources().getDimensionPixelSize(R.dimen.dp40);
                // The vertical padding of both columns is the title bar height; the horizontal
                // padding mirrors, so the columns stay apart in the middle.
                leftContainer.setPadding(dp10, xPadding, dp40, xPadding);
                rightContainer.setPadding(dp40, xPadding, dp10, xPadding);

                // Only rows 0 and 1 get a background and icon in this mode; any further row keeps
                // the colours of the recycled view.
                if (position == 0) {
                    view.setBackgroundColor(0xFF6484C5);
                    ivHour.setBackgroundColor(0xFF6484C5);
                    ivHour.setImageResource(CommonUtil.getDrawableId("first_train"));
                } else if (position == 1) {
                    view.setBackgroundColor(0xFF5172B5);
                    ivHour.setBackgroundColor(0xFF5172B5);
                    ivHour.setImageResource(CommonUtil.getDrawableId("last_train"));
                }

                // Exactly two departures are read. With only one, i=0 adds it and sets hasTime,
                // then i=1 throws, which is caught, so the row shows that single departure.
                for (int i = 0; i < 2; i++) {
                    TextView tv = new TextView(mCtx);
                    tv.setSingleLine();
                    tv.setTextColor(0xFFFFFFFF);
                    // The destination is stored as a station code and resolved to its name through
                    // StationSQLOperator; a failed lookup surfaces as a NullPointerException that
                    // the catch below absorbs.
                    tv.setText(item.get(i).getTime().substring(0, 5) + "  " + StationSQLOperator.get(mCtx).getBycode(item.get(i).getTostation()).getName());
                    if (item.get(i).getIotag() == 1) {
                        leftContainer.addView(tv);
                    } else {
                        rightContainer.addView(tv);
                    }
                    hasTime = true;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // In this case the inflated row is not returned, so an empty row takes no visible space.
        if (!hasTime) {
            return new View(mCtx);
        }
        return view;
    }
}
