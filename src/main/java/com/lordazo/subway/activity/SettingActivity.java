/*
 * Shows the settings screen: a title bar, buttons that open the language, location, help and share
 * actions, and a grid of recommended apps. onCreate wires the views and starts
 * getRecommendAppTast. Only when that task returns are the push-notification footer views built
 * (Switch-based or button-based depending on heap size), added to llContainer, and the grid filled
 * through AppAdapter. Each push toggle saves its choice through DataUtil and, when the network is
 * up, reports it to the server on a new thread. The shared static SystemConst.isLanguageChange and
 * SystemConst.location decide whether this screen closes or hands control back to
 * SubwayLineActivity.
 */
package com.lordazo.subway.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.R;
import com.lordazo.subway.activity_web.WebViewActivity;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.ui.ViewHolder;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.CommOpenAPI.Item_App_Recomm;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.DataUtil;
import com.lordazo.subway.util.NetworkUtil;

import java.util.ArrayList;

/**
 * Serves as the click listener for the four setting buttons and as the item listener for the
 * recommended-app grid.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Parent that the footer views are appended to, once the recommended-app list has loaded.
     */
    private LinearLayout llContainer;
    private GridView lvIngApps;
    /**
     * Only initFooterView sets this, so it stays null on the low-memory path; onPostExecute checks
     * for that before adding it.
     */
    private View mIngPushView;
    /**
     * Set by whichever footer initializer runs; onPostExecute adds it to llContainer
     * unconditionally.
     */
    private View mFooterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        llContainer = (LinearLayout) findViewById(R.id.ll_setting);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.setting));
        Button btnClose = (Button) findViewById(R.id.btn_back);

        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A language change made in SettingLanguageActivity sets this static flag. In that
                // case the app returns to SubwayLineActivity with CLEAR_TOP, which closes the
                // activities stacked above it, instead of simply finishing this screen.
                if (SystemConst.isLanguageChange) {
                    Intent intent = new Intent(SettingActivity.this, SubwayLineActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    finish();
                }
            }
        });

        // initView has to run before the task starts, because onPostExecute sets an adapter on
        // lvIngApps, which initView assigns.
        initView();
        new getRecommendAppTast().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the location stored through DataUtil no longer equals the in-memory
        // SystemConst.location when the user returns here, the screen closes instead of staying
        // open.
        if (!DataUtil.getLocation(this).equals(SystemConst.location)) {
            finish();
        }
    }

    private void heMetHim() {
    }

    /**
     * Binds the grid and the four setting buttons to this activity's listeners and fills in the
     * version label. Button backgrounds are looked up by drawable name at runtime through
     * CommonUtil.getDrawableId.
     */
    private void initView() {
        lvIngApps = (GridView) findViewById(R.id.lv_ing_apps);
        lvIngApps.setOnItemClickListener(this);
        Button btnSelectLanquage = (Button) findViewById(R.id.btn_select_language);
        Button btnSelectLocation = (Button) findViewById(R.id.btn_select_location);
        Button btnShare = (Button) findViewById(R.id.btn_share);
        Button btnHelp = (Button) findViewById(R.id.btn_help);
        TextView tvVersion = (TextView) findViewById(R.id.tv_info_version);
        // With a version name of 1.2, the label reads as the now_app_version string followed by ":
        // V1.2".
        tvVersion.setText(getResources().getString(R.string.now_app_version) + ": V"
                + CommonUtil.getVersionName());

        btnSelectLanquage.setBackgroundResource(CommonUtil.getDrawableId("setting_01"));
        btnSelectLocation.setBackgroundResource(CommonUtil.getDrawableId("setting_02"));
        btnHelp.setBackgroundResource(CommonUtil.getDrawableId("setting_03"));
        btnShare.setBackgroundResource(CommonUtil.getDrawableId("setting_04"));

        btnSelectLanquage.setOnClickListener(this);
        btnSelectLocation.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnHelp.setOnClickListener(this);

    }

    // Footer for low-memory devices: a plain button instead of a Switch
    private void initFooterViewForS2() {

        // Inflated without a parent; onPostExecute attaches it to llContainer later.
        mFooterView = LayoutInflater.from(this).inflate(R.layout.footer_setting_, null);
        Button alarmSwitch = (Button) mFooterView.findViewById(R.id.switch_push);
        alarmSwitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap flips the stored flag and swaps the button background. When online, it
                // sends "N" or "Y" with "start", the user id and the channel id on a background
                // thread. Offline, the stored state still flips but nothing is sent.
                if (DataUtil.getSetPush(SettingActivity.this)) {
                    DataUtil.saveSetPush(SettingActivity.this, false);
                    alarmSwitch.setBackgroundResource(R.drawable.switch_off);
                    if (NetworkUtil.IsAliveNetwork(SettingActivity.this)) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                CommOpenAPI.getSaveToken_LIB(SettingActivity.this,
                                        "N", "start",
                                        DataUtil.getUserId(SettingActivity.this),
                                        DataUtil.getChannelId(SettingActivity.this));
                            }
                        }).start();
                    }
                } else {
                    DataUtil.saveSetPush(SettingActivity.this, true);
                    alarmSwitch.setBackgroundResource(R.drawable.switch_onon);
                    if (NetworkUtil.IsAliveNetwork(SettingActivity.this)) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                CommOpenAPI.getSaveToken_LIB(SettingActivity.this,
                                        "Y", "start",
                                        DataUtil.getUserId(SettingActivity.this),
                                        DataUtil.getChannelId(SettingActivity.this));
                            }
                        }).start();
                    }
                }
            }
        });
    }

    /**
     * Inflates footer_setting twice: once for the push view, whose title is replaced, and once for
     * the alarm footer. Each switch starts from its stored flag. The listeners are attached only
     * after these initial setChecked calls, so setting up the starting state neither saves
     * anything nor makes a network call.
     */
    private void initFooterView() {
        mIngPushView = LayoutInflater.from(this).inflate(R.layout.footer_setting, null);
        final Switch pushswitch = (Switch) mIngPushView.findViewById(R.id.switch_push);
        TextView tvTitle = (TextView) mIngPushView.findViewById(R.id.tv_push_title);
        tvTitle.setText(R.string.ingpush_title);
        if (DataUtil.getIngPush(SettingActivity.this)) {
            pushswitch.setChecked(true);
            pushswitch.setTrackResource(R.drawable.switch_on);
        } else {
            pushswitch.setChecked(false);
            pushswitch.setTrackResource(R.drawable.switch_bg);
        }

        mFooterView = LayoutInflater.from(this).inflate(R.layout.footer_setting, null);

        final Switch alarmSwitch = (Switch) mFooterView.findViewById(R.id.switch_push);
        if (DataUtil.getSetPush(this)) {
            alarmSwitch.setChecked(true);
            alarmSwitch.setTrackResource(R.drawable.switch_on);
        } else {
            alarmSwitch.setChecked(false);
            alarmSwitch.setTrackResource(R.drawable.switch_bg);
        }

        // Turning this switch on also checks alarmSwitch, which runs that switch's listener.
        // Turning it off leaves alarmSwitch unchanged.
        pushswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pushswitch.setTrackResource(R.drawable.switch_on);
                    DataUtil.saveIngPush(SettingActivity.this, true);
                    if (NetworkUtil.IsAliveNetwork(SettingActivity.this)) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                CommOpenAPI.ingPushOnOff(SettingActivity.this, true);
                            }
                        }).start();
                    }
                    // This fires the alarm listener only if alarmSwitch was unchecked; that
                    // listener then saves the push flag as true and sends "Y", so enabling this
                    // push also enables the general push.
                    alarmSwitch.setChecked(true);
                } else {
                    // An uncheck acts only while the stored flag is still true, so a stored false
                    // causes no write and no server call.
                    if (DataUtil.getIngPush(SettingActivity.this)) {
                        pushswitch.setTrackResource(R.drawable.switch_bg);
                        DataUtil.saveIngPush(SettingActivity.this, false);
                        if (NetworkUtil.IsAliveNetwork(SettingActivity.this)) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    CommOpenAPI.ingPushOnOff(SettingActivity.this, false);
                                }
                            }).start();
                        }
                    }
                }
            }
        });

        // Turning this switch off also unchecks pushswitch. Turning it on leaves pushswitch as it
        // is.
        alarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    alarmSwitch.setTrackResource(R.drawable.switch_on);
                    DataUtil.saveSetPush(SettingActivity.this, true);
                    if (NetworkUtil.IsAliveNetwork(SettingActivity.this)) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                CommOpenAPI.getSaveToken_LIB(SettingActivity.this,
                                        "Y", "start",
                                        DataUtil.getUserId(SettingActivity.this),
                                        DataUtil.getChannelId(SettingActivity.this));
                            }
                        }).start();
                    }
                } else {
                    // As with pushswitch, the off branch runs only when the stored flag is still
                    // true.
                    if (DataUtil.getSetPush(SettingActivity.this)) {
                        alarmSwitch.setTrackResource(R.drawable.switch_bg);
                        DataUtil.saveSetPush(SettingActivity.this, false);
                        // If pushswitch was checked, this runs its listener, which clears the
                        // stored push flag and sends the off state when online.
                        pushswitch.setChecked(false);
                        if (NetworkUtil.IsAliveNetwork(SettingActivity.this)) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    CommOpenAPI.getSaveToken_LIB(SettingActivity.this,
                                            "N", "start",
                                            DataUtil.getUserId(SettingActivity.this),
                                            DataUtil.getChannelId(SettingActivity.this));
                                }
                            }).start();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only for request code 106 with RESULT_OK while the language-change flag is set. The
        // Handler is created on the main thread, so finish runs there 500 ms later.
        if (requestCode == 106 && resultCode == RESULT_OK
                && SystemConst.isLanguageChange) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        }
    }

    @Override
    public void onClick(View v) {
        // Location and language each open their own activity. Help opens WebViewActivity with the
        // URL from CommOpenAPI.getHanquoIngUrl under the "link_url" extra, which onItemClick also
        // uses.
        switch (v.getId()) {
            case R.id.btn_select_location: {
                Intent intent = new Intent(this, LocationActivity.class);
                startActivity(intent);
            }
                break;
            case R.id.btn_select_language: {
                Intent intent = new Intent(this, SettingLanguageActivity.class);
                startActivity(intent);
            }
                break;
            case R.id.btn_help: {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("link_url", CommOpenAPI.getHanquoIngUrl(this));
                startActivity(intent);
            }
                break;
            case R.id.btn_share: {
                // Sharing happens only when the network is alive; otherwise the network dialog is
                // shown and nothing is shared.
                if (NetworkUtil.IsAliveNetwork(this)) {
                    share(getResources().getString(R.string.han_invite_msg)
                            + "\nhttp://www.metro-guide.example");
                } else {
                    Dialog dialog = mDialog.getNetWorkDialog(null);
                    dialog.show();
                }
            }
                break;
        }
    }

    /**
     * Fetches the recommended-app list in doInBackground, off the main thread. onPostExecute then
     * runs on the UI thread, so both the footers and the grid appear only after the fetch
     * finishes.
     */
    class getRecommendAppTast extends AsyncTask<Void, Void, ArrayList<Item_App_Recomm>> {

        @Override
        protected ArrayList<Item_App_Recomm> doInBackground(Void... params) {
            return CommOpenAPI.getLIST_RECOMM_APP(SettingActivity.this);
        }

        @Override
        protected void onPostExecute(ArrayList<Item_App_Recomm> result) {
            super.onPostExecute(result);

            // A heap size of 200 or more gets the two-Switch footer; below that, the single-button
            // footer is used and mIngPushView stays null.
            if (CommonUtil.getHeapMemorySize() >= 200) {
                initFooterView();
            } else {
                initFooterViewForS2();
            }

            // The alarm footer is added first and the push view second, which fixes their order in
            // the container.
            llContainer.addView(mFooterView);
            // The low-memory footer has no push view
            if (mIngPushView != null) {
                llContainer.addView(mIngPushView);
            }
            lvIngApps.setAdapter(new AppAdapter(SettingActivity.this, result));
        }

    }

    /**
     * Supplies one row per recommended app. The position doubles as the row id, and getItem
     * returns the list element that onItemClick reads back through getItemAtPosition.
     */
    class AppAdapter extends BaseAdapter
    {
        private Context con;

        private ArrayList<Item_App_Recomm> list;

        public AppAdapter(Context con, ArrayList<Item_App_Recomm> list)
        {
            this.con = con;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position)
        {
            return list.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent)
        {
            Item_App_Recomm item = list.get(position);

            // A recycled row is reused as is; a new row is inflated only when none is passed in.
            if (v == null)
            {
                v = LayoutInflater.from(con).inflate(R.layout.row_recommend_app, null);
            }

            ImageView ivThumb = (ImageView) ViewHolder.get(v, R.id.iv_thumb);
            TextView tvTitle = (TextView) ViewHolder.get(v, R.id.tv_title);

            // The thumbnail is loaded from item.thumb_url into the row's image view through
            // mLoader with options.
            mLoader.displayImage(item.thumb_url, ivThumb, options);
            tvTitle.setText(item.getName());

            return v;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // getItemAtPosition returns AppAdapter.getItem, that is, the Item_App_Recomm at this
        // position.
        Item_App_Recomm item = (Item_App_Recomm) parent.getItemAtPosition(position);

        Intent intent = new Intent();

        // app_uri is treated as a package name. If that package is installed, its launch intent is
        // started; otherwise the item's link opens in WebViewActivity.
        if (CommonUtil.appInstalledOrNot(this, item.app_uri))
        {

            final Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(item.app_uri);

            startActivity(LaunchIntent);
        }
        else // 앱을 설치하지 않았으면 내부 홈피로 링크로
        {
            String link_url = item.link_url;
            String viewType = CommonUtil.getLangStr();

            // The language string is joined with "&", so link_url is expected to already carry a
            // query. For example, a link ending in "?id=5" with the language string "en" becomes
            // "?id=5&viewType=en".
            intent.putExtra("link_url", link_url + "&viewType=" + viewType);
            intent.setClass(this, WebViewActivity.class);
            startActivity(intent);
        }

    }

}
