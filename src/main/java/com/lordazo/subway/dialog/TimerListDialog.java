/*
 * Shows the saved station alarms as a list and lets the user delete them one at a time. onCreate
 * reads the alarms through DontDeleteDBHelper into alarm_list. It turns each alarm into a map of
 * line, station name in the current language, minute label and close icon, and hands the maps to
 * ImgClickAdapter. A row's close icon calls removeItem, which keeps the map list, the database and
 * alarm_list in step by index and closes the screen once no rows remain. The OK text finishes with
 * result code 103.
 */
package com.lordazo.subway.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.model.dto.subway.SubwayAlarmDTO;
import com.lordazo.subway.util.db.DontDeleteDBHelper;
import com.lordazo.subway.util.image.LineDetailUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TimerListDialog extends Activity {
    ArrayList<HashMap<String, Object>> remianlist = new ArrayList<HashMap<String, Object>>();
    /**
     * Holds the alarms in the same order as the adapter's rows, so row n and entry n describe the
     * same alarm; removeItem depends on that pairing.
     */
    private List<SubwayAlarmDTO> alarm_list;
    private onDeleteListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.timerlist);
        ListView timerlist = (ListView) findViewById(R.id.timerlist);
        TextView timerlist_ok = (TextView) findViewById(R.id.timerlist_ok);
        TextView timerlist_ddtx = (TextView) findViewById(R.id.timerlist_ddtx);
        ArrayList<HashMap<String, Object>> stationlist = new ArrayList<HashMap<String, Object>>();
        // get(this) is called before the static getAlarm_list, the same order the save path in
        // TimerSettingActivity uses before touching alarms.
        DontDeleteDBHelper.get(this);
        alarm_list = DontDeleteDBHelper.getAlarm_list();
        for (SubwayAlarmDTO alarm : alarm_list) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("timerlistitem_line", alarm.getLine());
            // SystemConst.language picks the name variant: 0 simplified Chinese, 1 traditional
            // Chinese, 2 Japanese, 3 English; any other value leaves the name key unset, so the
            // row shows no station name.
            if (SystemConst.language == 0)
                map.put("timerlistitem_stationname", alarm.getSimpleChinese());
            else if (SystemConst.language == 1)
                map.put("timerlistitem_stationname", alarm.getTradeChinese());
            else if (SystemConst.language == 2)
                map.put("timerlistitem_stationname", alarm.getJapanese());
            else if (SystemConst.language == 3)
                map.put("timerlistitem_stationname", alarm.getEnglish());
            String str = "";
            // Both branches produce "(" + minutes + the after_minute text + ")"; an alarm set 2
            // minutes ahead shows "(2" followed by that text and ")".
            if (Integer.parseInt(Integer.toString(alarm.getMinute())) == 0) {
                str += "("
                        + Integer.toString(alarm.getMinute())
                        + getResources().getString(R.string.after_minute)
                        + ")";
            } else {
                str += "("
                        + Integer.toString(alarm.getMinute())
                        + getResources().getString(R.string.after_minute)
                        + ")";
            }
            map.put("timerlistitem_type", str);
            map.put("timerlistitem_close", R.drawable.close);
            stationlist.add(map);
        }

        // getView reads the key and view id arrays by index: 0 line icon, 1 station name, 2 minute
        // label, 3 close icon, so both arrays must keep this order.
        ImgClickAdapter listItemAdapter = new ImgClickAdapter(this,
                stationlist, R.layout.timerlist_item, new String[]{
                "timerlistitem_line", "timerlistitem_stationname",
                "timerlistitem_type", "timerlistitem_close"},
                new int[]{R.id.timerlistitem_line,
                        R.id.timerlistitem_stationname, R.id.timerlistitem_type,
                        R.id.timerlistitem_close}

        );
        // 添加并且显示
        timerlist.setAdapter(listItemAdapter);
        // 这个是用来说明item里面除了控件不让它抢focus
        timerlist.setItemsCanFocus(false);
        // ListView整个元素不能被点击
        timerlist.setClickable(false);

        timerlist_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(103);
                finish();
            }
        });
        timerlist_ddtx
                .setText(getResources().getString(R.string.alram_empty_title));

    }

    /**
     * Binds the alarm maps to timerlist_item rows and reuses recycled rows through an
     * AdapterHolder kept in each row's tag. Every close icon gets a listener that removes its row.
     */
    class ImgClickAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mInflater;
        private ArrayList<HashMap<String, Object>> mAppList;
        private AdapterHolder holder;
        private String[] keyString;
        private int[] valueViewID;

        public ImgClickAdapter(Context c,
                               ArrayList<HashMap<String, Object>> appList, int resource,
                               String[] from, int[] to) {

            // Keeps the caller's list itself, so the removals in removeItem are what getCount and
            // getView see after notifyDataSetChanged.
            mAppList = appList;

            mContext = c;
            // 动态布局 加载器的使用
            mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            keyString = new String[from.length];
            valueViewID = new int[to.length];

            System.arraycopy(from, 0, keyString, 0, from.length);
            System.arraycopy(to, 0, valueViewID, 0, to.length);

        }

        @Override
        public int getCount() {
            return mAppList.size();
        }

        @Override
        public Object getItem(int position) {
            return mAppList.get(position);

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Removes row pos from the display list, the database and alarm_list. The database delete
         * reads alarm_list.get(pos) before that entry is removed, so those two lines must stay in
         * this order.
         */
        public void removeItem(int pos) {
            mAppList.remove(pos);
            this.notifyDataSetChanged();
            DontDeleteDBHelper.deleteAlarm(alarm_list.get(pos));
            alarm_list.remove(pos);
            // When the last alarm is deleted the screen closes without calling setResult, so the
            // caller gets the default canceled result rather than 103.
            if (mAppList.size() == 0)
                finish();

        }

        /**
         * holder is an adapter field, so after each call it points at the views of the row just
         * bound. A recycled row supplies its holder through its tag; a new row is inflated, looked
         * up once and tagged.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // 优化ListView的方法
            if (convertView != null) {

                // 取得Holder里的组件
                holder = (AdapterHolder) convertView.getTag();

            } else {
                // 取得View
                convertView = mInflater.inflate(R.layout.timerlist_item, null);
                // 建立holder
                holder = new AdapterHolder();

                // 从中获取控件
                holder.timerlistitem_line = (ImageView) convertView
                        .findViewById(valueViewID[0]);
                holder.timerlistitem_stationname = (TextView) convertView
                        .findViewById(valueViewID[1]);
                holder.timerlistitem_type = (TextView) convertView
                        .findViewById(valueViewID[2]);
                holder.timerlistitem_close = (ImageView) convertView
                        .findViewById(valueViewID[3]);

                // 将Holder存储到convertView中
                convertView.setTag(holder);

            }

            // 获取列表每项
            HashMap<String, Object> appInfo = mAppList.get(position);
            if (appInfo != null) {

                // 获取 信息
                String line = (String) appInfo.get(keyString[0]);
                String aname = (String) appInfo.get(keyString[1]);
                String timeType = (String) appInfo.get(keyString[2]);
                int imgRes = (Integer) appInfo.get(keyString[3]);

                // 设置 对应信息
                holder.timerlistitem_line.setBackgroundResource(LineDetailUtil
                        .getLineIcon(line, true));
                holder.timerlistitem_stationname.setText(aname);
                holder.timerlistitem_type.setText(timeType);
                // A new listener is attached on every bind, so the close icon carries the position
                // this row is showing now.
                holder.timerlistitem_close.setOnClickListener(new closeClickListener(position));

            }

            return convertView;
        }

        class closeClickListener implements View.OnClickListener {
            private int pos = 0;

            public closeClickListener(int pos) {
                super();
                this.pos = pos;
            }

            public void onClick(View v) {

                int vid = v.getId();
                // Acts only when the clicked view's id equals the close icon id of the holder
                // bound last; every row inflates the same layout, so all close icons share that
                // id.
                if (vid == holder.timerlistitem_close.getId()) {
                    removeItem(pos);
                }

            }

        }

        /**
         * Caches the four row views found by id, so a recycled row is bound without calling
         * findViewById again.
         */
        private class AdapterHolder {
            ImageView timerlistitem_line;
            TextView timerlistitem_stationname;
            TextView timerlistitem_type;
            ImageView timerlistitem_close;
        }

    }

    interface onDeleteListener {
        public void onDelete();
    }

}
