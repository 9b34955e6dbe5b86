/*
 * Picks a subway station near a given position and hands its map coordinates back to the caller as
 * an activity result. onCreate asks NearStationFuction for RowItem stations around the "lat"/"lng"
 * extras and branches on the count. No station shows a notice dialog, and one station is returned
 * at once. Several stations fill a ListView through NearStationAdapter so the user can tap one.
 * Results carry "posX" and "posY" with RESULT_OK, and the list path also adds "stationname".
 */
package com.lordazo.subway.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.demo.DistanceDemo;
import com.lordazo.subway.demo.RowItem;
import com.lordazo.subway.util.image.LineDetailUtil;
import com.lordazo.subway.util.NearStationFuction;

import java.util.ArrayList;
import java.util.Comparator;

@SuppressLint({"NewApi", "ResourceAsColor"})
public class NearStationDialog extends Activity {
    // Built only in the empty-result branch; the notice dialog it makes is kept in dialog.
    DialogFactory mDialogFactory;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent i = getIntent();
        // A missing extra yields -1 for either coordinate, and that value is passed to the lookup
        // unchanged.
        Double lat = i.getDoubleExtra("lat", -1);
        Double lng = i.getDoubleExtra("lng", -1);
        ArrayList<RowItem> stationItems = new ArrayList<RowItem>();
        stationItems = NearStationFuction.get(this).getNearStation(lat, lng);
        // With no station found, the notice dialog is shown over this activity, which stays open
        // rather than finishing.
        if (stationItems.size() == 0) {
            mDialogFactory = new DialogFactory(this);
            dialog = mDialogFactory.getNoticeDialog(R.string.notice, R.string.my_near_empty_pop_desc
            );
            dialog.show();
        } else if (stationItems.size() == 1) {
            Intent intent = new Intent();
            intent.putExtra("posX", stationItems.get(0).posX);
            intent.putExtra("posY", stationItems.get(0).posY);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.setContentView(R.layout.near_station_dialog);

            int width = getWindowManager().getDefaultDisplay().getWidth();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Three quarters of the display width, e.g. 1080 px gives 810 px, is written into the
            // window's attributes.
            lp.width = (width * 3) / 4;

            TextView txtTitle = (TextView) findViewById(R.id.txtNearPopTitle);

            Resources res = getResources();
            String strTitle = res.getString(R.string.near_station);

            txtTitle.setText(strTitle);

            // stationItems is assigned twice, so it cannot be captured by the anonymous listener;
            // the click handler reads this final alias instead.
            final ArrayList<RowItem> stationName = stationItems;
            final NearStationAdapter mAdapter = new NearStationAdapter(this,
                    R.layout.near_station_item, stationItems);
            ListView listview = (ListView) findViewById(R.id.lvNearPop);
            listview.setAdapter(mAdapter);
            listview.setItemsCanFocus(false);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position,
                                        long id) {
                    stationName.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("posX", stationName.get(position).posX);
                    intent.putExtra("posY", stationName.get(position).posY);
                    intent.putExtra("stationname", stationName.get(position).name);

                    // position indexes stationName directly because the adapter shows that same
                    // list in the same order, with getItemId equal to the position.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

            TextView btnCansle = (TextView) findViewById(R.id.btNearPopCansle);
            btnCansle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing without setResult leaves the caller with the default
                    // RESULT_CANCELED.
                    finish();
                }
            });
        }
    }

    // Binds each RowItem to a row of the given layout: station name, a distance label, and one
    // icon per transfer line.
    public class NearStationAdapter extends BaseAdapter {
        Context mContext;
        LayoutInflater Inflater;
        ArrayList<RowItem> stationItem;
        int layout;

        public NearStationAdapter(Context context, int alayout,
                                  ArrayList<RowItem> astationItem) {
            mContext = context;
            layout = alayout;
            stationItem = astationItem;
            Inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return stationItem.size();
        }

        @Override
        public Object getItem(int position) {
            return stationItem.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new view is inflated only when the list has none to reuse, and
            // every field is rebound below.
            if (convertView == null) {
                convertView = Inflater.inflate(layout, parent, false);
            }
            final RowItem rowItem = stationItem.get(position);

            TextView txt_staion_name = null;
            TextView txt_distance = null;

            txt_staion_name = (TextView) convertView.findViewById(R.id.txt_name);
            txt_distance = (TextView) convertView
                    .findViewById(R.id.txt_near_item_distance);

            LinearLayout item = (LinearLayout) convertView
                    .findViewById(R.id.ll_near_item);

            txt_staion_name.setText(rowItem.name);
            // distance is a string of metres; parseDouble throws NumberFormatException if it is
            // not numeric.
            double Distance = Double.parseDouble(rowItem.distance);
            Resources res = getResources();
            final String strAbout = res.getString(R.string.about);
            // Values above 999 m switch to kilometres, and the decimal string is cut after one
            // digit, not rounded. For example, "1580" gives 1.58, then "1.58", then "1.5", shown
            // as the about text plus "1.5km". Smaller values keep the raw string, so "850" becomes
            // "850m".
            if (Distance > 999) {
                // show kilometres with one decimal digit
                Distance = Distance / 1000.0;
                String StrDistance = Distance + "";
                if (StrDistance.indexOf(".") > 0) {
                    StrDistance = StrDistance.substring(0,
                            StrDistance.indexOf(".") + 2);
                }
                txt_distance.setText(strAbout + StrDistance + "km");
            } else {
                txt_distance.setText(strAbout + rowItem.distance + "m");
            }
            // A recycled row still holds the previous station's line icons; clearing them first
            // stops icons from piling up across rows.
            item.removeAllViews();
            // Adds one ImageView per exchangeLine entry, each with 10 px right padding to space
            // the icons; an empty array leaves the strip blank.
            for (int i = 0; i < rowItem.exchangeLine.length; i++) {
                ImageView img = new ImageView(getApplicationContext());
                img.setBackgroundResource(LineDetailUtil.getLineIcon(
                        rowItem.exchangeLine[i], true));
                img.setPadding(0, 0, 10, 0);
                item.addView(img);
            }
            return convertView;
        }
    }

    // Orders DistanceDemo values by getDistanceNum ascending: a larger left value returns 1, and
    // any other pair, equal ones included, returns -1.
    private static final Comparator<DistanceDemo> ditanceComparator = new Comparator<DistanceDemo>() {
        @Override
        public int compare(DistanceDemo lhs, DistanceDemo rhs) {
            return (lhs.getDistanceNum() > rhs.getDistanceNum()) ? 1 : -1;
        }
    };
}
