/*
 * Home screen of the app: it shows weather, an exchange rate and a sliding banner strip, and
 * starts each feature screen from its tiles. onCreate binds views, registers a local broadcast
 * receiver, creates the presenter and calls initView, which handles a deep-link SchemeData extra
 * and fetches the system notice XML (or runs the tutorial first), then asks the presenter for main
 * info that comes back in completeMainInfoAPI. Parsed network results reach net_return_handler as
 * Messages with what 1 (notice) or 16 (ad list). The notice step can show an update dialog or a
 * notice dialog, and from there it may show the ad popup at most once a day. Shared state lives in
 * StaticValue (network flags, language, location, member id) and in PreferenceUtil (saved notice
 * version, ad date, tutorial flag).
 */
package com.lordazo.subway.view.activity.main;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.flurry.android.FlurryAgent;
import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.AdPopDTO;
import com.lordazo.subway.model.dto.setting.NoticeDTO;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.AirportPickupTimeInfo;
import com.lordazo.subway.network.vo.AppUpdateCheckInfo;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.network.vo.BusDetailInfo;
import com.lordazo.subway.network.vo.MainInfo;
import com.lordazo.subway.network.vo.SchemeData;
import com.lordazo.subway.network.vo.SubwayStationAloneInfo;
import com.lordazo.subway.updater.service.DownloadService;
import com.lordazo.subway.util.LocationHelper;
import com.lordazo.subway.util.MyToast;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.activity.util.HotPlaceUtil;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.util.db.DontDeleteDBHelper;
import com.lordazo.subway.util.db.StationSQLOperator;
import com.lordazo.subway.util.etc.HybridUrl;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.view.activity.DialogActivity;
import com.lordazo.subway.view.activity.TabActivity;
import com.lordazo.subway.view.activity.airportbus.AirportBusDetailActivity;
import com.lordazo.subway.view.activity.airportpickup.AirportPickUpActivity;
import com.lordazo.subway.view.activity.bus.BusDetailActivity;
import com.lordazo.subway.view.activity.intro.tutorial.TutorialActivity;
import com.lordazo.subway.view.activity.nearquest.NearQuestActivity;
import com.lordazo.subway.view.activity.place.PlaceDetailActivity;
import com.lordazo.subway.view.activity.route.RouteActivity;
import com.lordazo.subway.view.activity.subway.detail.SubwayDetailActivity_Webview;
import com.lordazo.subway.view.activity.subway.search.SubwaySearchActivity;
import com.lordazo.subway.view.activity.subwayline.SubwayLineActivity;
import com.lordazo.subway.view.activity.transportation.TransportationActivity;
import com.lordazo.subway.activity_web.NoticeListActivity;
import com.lordazo.subway.view.adapter.ImageMainPagerAdapter;
import com.lordazo.subway.ui.IndicatorView;
import com.lordazo.subway.dialog.AdDialog;
import com.lordazo.subway.dialog.DialogFactory;
import com.lordazo.subway.dialog.LoadingDialog;
import com.lordazo.subway.wxapi.WXEntryActivity;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import me.kaelaela.verticalviewpager.VerticalViewPager;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends TabActivity implements MainContract.View, View.OnClickListener {

    /**
     * Tile whose click runs onClickButton4, the nearby-places flow; checkNetAndProcess disables it
     * while offline.
     */
    @BindView(R.id.rl_main_5)
    RelativeLayout rl_main_papago;
    @BindView(R.id.text_main_pager)
    VerticalViewPager textMainViewPager;
    /**
     * Banner pager filled in completeMainInfoAPI; the auto-scroll runnable moves it forward one
     * page at a time.
     */
    @BindView(R.id.image_main_pager)
    ViewPager imageMainViewPager;
    /**
     * Shows the current banner as the page position modulo the item count, as set in
     * onPageSelected.
     */
    @BindView(R.id.image_main_indicator)
    IndicatorView imageMainIndicator;
    /**
     * Subway tile; it is the only main tile that checkNetAndProcess leaves enabled while offline.
     */
    @BindView(R.id.rl_main_1)
    RelativeLayout rl_main_subway;
    @BindView(R.id.rl_main_3)
    RelativeLayout rl_main_publictrans;
    @BindView(R.id.rl_main_4)
    RelativeLayout rl_main_taxi;
    @BindView(R.id.rl_main_2)
    RelativeLayout rl_main_routefind;


    /**
     * Obtained in onCreate and used both to register mBroadcastReceiver there and to unregister it
     * in onDestroy.
     */
    LocalBroadcastManager mLocalBroadcastManager;

    /**
     * Left half of the exchange line, for example "1 CNY =", written by completeMainInfoAPI.
     */
    @BindView(R.id.tv_exc)
    TextView tv_exc;

    /**
     * Right half of the exchange line, the price followed by " KRW".
     */
    @BindView(R.id.tv_exc_kr)
    TextView tv_exc_kr;


    /**
     * Search entry; its click listener is removed while offline and attached again when the
     * network returns.
     */
    @BindView(R.id.tv_finder)
    TextView tv_finder;

    /**
     * Temperature text with the sky icon drawn to its left.
     */
    @BindView(R.id.tv_temp)
    TextView tv_temp;

    /**
     * Page index the auto-scroll asks for; it only grows and never wraps, so the indicator shows
     * it modulo the count (with 3 banners, index 7 marks dot 1).
     */
    private int mainImagePosition;

    /**
     * Shared Intent reused by the deep-link branches in initView and by the store button of the
     * update dialog.
     */
    Intent intent;

    private MainPresenter presenter;
    /**
     * Kept after completeMainInfoAPI so the page-change listener can read the list sizes later.
     */
    private MainInfo mMainInfo;

    /**
     * When true, the notice handler's fallback branches skip showAd; nothing in this class sets
     * it, so it stays false here.
     */
    private boolean onPush;

    /**
     * Handler created while the activity is built, so it posts to the main thread; it runs the
     * banner auto-scroll and the delayed notice fetch after the tutorial.
     */
    private Handler handler = new Handler();

    /**
     * Factory bound to this activity, used for the pickup-time notice dialog.
     */
    private DialogFactory dialogFactory = new DialogFactory(this);

    /**
     * Once onClickButton4 sets this to true it stays true for the life of the activity, and it is
     * passed to NearQuestActivity.
     */
    private boolean locationOver = false;

    /**
     * Held in a field so the dialog's own click listeners can dismiss it; both the app-update
     * notice and the pickup notice store their dialog here.
     */
    private Dialog dialog;
    /**
     * Update dialog from appUpdateCheckView, kept in a field so its buttons can dismiss it and the
     * show check can test isShowing.
     */
    private Dialog appUpdateDialog;

    /**
     * Kept in a field because the Retrofit callbacks in initView read the station id after the
     * response comes back.
     */
    SchemeData mSchemeData;

    /**
     * Launch extra; when true, onCreate sends the current language code as an analytics property.
     */
    private boolean changeLanguage = false;

    /**
     * Auto-scroll loop that moves one page forward and reposts itself every 3000 ms; only
     * handler.removeCallbacks stops it, in completeMainInfoAPI and in onDestroy.
     */
    private Runnable imageMainAutoScrollThread = new Runnable() {
        @Override
        public void run() {
            try {
                mainImagePosition++;
                imageMainViewPager.setCurrentItem(mainImagePosition, true);
                // The repost comes after setCurrentItem, so if that call throws, the catch skips
                // the repost and the loop ends.
                handler.postDelayed(imageMainAutoScrollThread, 3000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Local broadcast receiver; both actions finish whatever activity is current unless it is this
     * one, and the error action then opens an error popup.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.valmeza.action.close")) {
                // Compares simple class names, so when MainActivity is itself the current activity
                // nothing is finished.
                if (!mCurrentActivity.getClass().getSimpleName().equals(MainActivity.class.getSimpleName())) {
                    mCurrentActivity.finish();
                }
            } else if (action.equals("com.valmeza.action.error")) {
                if (!mCurrentActivity.getClass().getSimpleName().equals(MainActivity.class.getSimpleName())) {
                    mCurrentActivity.finish();
                }

                // SINGLE_TOP reuses a DialogActivity already at the top instead of stacking a
                // second popup; the text is always the upload-failure string.
                Intent error = new Intent(MainActivity.this, DialogActivity.class); // error popup
                error.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                error.putExtra("MESSAGE", getString(R.string.voc_upload_fail_desc));
                startActivity(error);
            }
        }
    };

    /**
     * Receives the results of the notice and ad requests on the main thread: what 1 carries a
     * NoticeDTO and what 16 carries an ad list or an error array.
     */
    private Handler net_return_handler = new Handler() {
        public void handleMessage(Message msg) {
            LogUtil.d("Handling message");
            // The loading dialog is dismissed for every message, including those with no payload.
            dismissProgressBar();

            // A null payload means the body was missing or carried no usable data, so nothing else
            // happens.
            if (msg.obj == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    final NoticeDTO nDemo = (NoticeDTO) msg.obj;

                    // Only "0000" takes the notice path; any other code, including "1111" from a
                    // parse failure, falls to the ad check in the else branch.
                    if (nDemo.getRetCode().equals("0000")) {

                        if (nDemo.getAppVer() != null && nDemo.getAppVer().length() > 0) {
                            // Versions are compared as integers after the "v" and the dots are
                            // removed, for example server "v2.1.0" becomes 210 and app "2.0.5"
                            // becomes 205, and since 205 < 210 the update dialog appears.
                            String serverVersion = nDemo.getAppVer().replace("v", "").replace(".", "").trim();
                            String appVersion = Utils.getVersion().replace(".", "").trim();
                            if (Integer.parseInt(appVersion) < Integer.parseInt(serverVersion)) {
                                // The listeners read the dialog field, which is assigned here
                                // before show, so dismiss works once a button is pressed.
                                dialog = new DialogFactory(MainActivity.this).getNoticeDialog(R.string.notice, R.string.app_update, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        dialog.dismiss();

                                        // Maps the language index to the page's viewType; index 0
                                        // or any value outside 1 to 4 keeps "simp".
                                        String lang = "simp";
                                        if (StaticValue.language == 1) {
                                            lang = "orig";
                                        } else if (StaticValue.language == 2) {
                                            lang = "jap";
                                        } else if (StaticValue.language == 3) {
                                            lang = "eng";
                                        } else if (StaticValue.language == 4) {
                                            lang = "mal";
                                        }

                                        String url = "http://www.travel-app.example/mobile/rcmpApp/content?seq=1&viewType=" + lang;
                                        Intent tnt = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                                        startActivity(tnt);

                                        // After opening the update page, the app goes to the
                                        // background, finishes and ends its process, so the
                                        // outdated version does not keep running.
                                        moveTaskToBack(true);
                                        finish();
                                        requestKillProcess(getApplicationContext());
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String str = getResources().getString(R.string.app_update_cancel);
                                        MyToast.showShort(MainActivity.this, str);
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                                // Returning here skips both the notice dialog and the ad popup
                                // while an update is pending.
                                return;
                            }
                        }
                        // Both values must be numeric strings; a notice appears only when its
                        // version is greater than the saved one, for example server 4 against
                        // saved 3.
                        int currentVersion = Integer.parseInt(nDemo.getVersion());
                        int savedVersion = Integer.parseInt(PreferenceUtil.getSysNotiVersion());

                        if (currentVersion > savedVersion) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            // The language index picks the description field; an index outside 0
                            // to 4 leaves the dialog without a message.
                            if (com.lordazo.subway.constant.StaticValue.language == 0) {
                                builder.setMessage(nDemo.getDesc_simp());
                            } else if (com.lordazo.subway.constant.StaticValue.language == 1) {
                                builder.setMessage(nDemo.getDesc_orig());
                            } else if (com.lordazo.subway.constant.StaticValue.language == 2) {
                                builder.setMessage(nDemo.getDesc_jap());
                            } else if (com.lordazo.subway.constant.StaticValue.language == 3) {
                                builder.setMessage(nDemo.getDesc_eng());
                            } else if (com.lordazo.subway.constant.StaticValue.language == 4) {
                                builder.setMessage(nDemo.getDesc_mal());
                            }

                            // The three steps below leave existLink true only when the URL is
                            // non-null and longer than 5 characters; "abc" gives false and null
                            // gives false.
                            boolean existLink = false;

                            if (nDemo.getLinkUrl() != null) {
                                existLink = true;
                            }

                            if (existLink && nDemo.getLinkUrl().length() > 5) {
                                existLink &= true;
                            } else {
                                existLink &= false;
                            }

                            // With a link, confirm is the negative button and opens
                            // NoticeListActivity. It does not save the notice version, so the same
                            // notice can appear again on the next check.
                            if (existLink) {
                                builder.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                        Intent intent = new Intent();
                                        intent.putExtra("link_url", nDemo.getLinkUrl());
                                        intent.setClass(MainActivity.this, NoticeListActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                // Without a link, confirm saves the notice version so the notice
                                // is not shown again, then runs the once-a-day ad check.
                                builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        PreferenceUtil.saveSysNotiVersion(nDemo.getVersion());

                                        if (NetworkUtil.IsAliveNetwork(MainActivity.this)) {

                                            // The ad is skipped when the saved ad date already
                                            // equals today's date.
                                            if (!Utils.getToday().equals(PreferenceUtil.getViewAdPop())) {
                                                LogUtil.d("showAd 1");
                                                showAd();
                                            }

                                        }
                                        dialog.dismiss();
                                    }
                                });
                            }

                            // Type "02" adds a cancel action on the positive button. The builder
                            // keeps one positive button, so without a link this replaces the
                            // confirm button set above, while with a link both buttons stay.
                            if (nDemo.getNtcType().equals("02")) {
                                builder.setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Cancel also saves the version and runs the ad check, so
                                        // it has the same lasting effect as confirm.
                                        PreferenceUtil.saveSysNotiVersion(nDemo.getVersion());

                                        if (NetworkUtil.IsAliveNetwork(MainActivity.this)) {

                                            if (!Utils.getToday().equals(PreferenceUtil.getViewAdPop())) {
                                                LogUtil.d("showAd 2");
                                                showAd();
                                            }

                                        }
                                        dialog.dismiss();
                                    }
                                });
                            }

                            builder.create().show();
                        } else {
                            // No newer notice: only the once-a-day ad check runs, and it is
                            // skipped while onPush is true.
                            if (NetworkUtil.IsAliveNetwork(MainActivity.this)) {
                                if (!Utils.getToday().equals(PreferenceUtil.getViewAdPop())) {
                                    if (!onPush) {
                                        LogUtil.d("showAd 3");
                                        showAd();
                                    }
                                }
                            }
                        }
                    } else {
                        // Server error or parse failure: the notice is ignored and the same ad
                        // check runs.
                        if (NetworkUtil.IsAliveNetwork(MainActivity.this)) {
                            if (!Utils.getToday().equals(PreferenceUtil.getViewAdPop())) {
                                if (!onPush) {
                                    LogUtil.d("showAd 4");
                                    showAd();
                                }
                            }
                        }
                    }
                    break;
                // Message built by showAd; the comment below gives its rules.
                case 16:

                    // Only the first ad in the list is shown. The list reaches here only when it
                    // has at least one entry, because an empty result leaves msg.obj null. An
                    // error answer carries {ret_code, ret_mesg} instead and shows nothing.
                    if (!(msg.obj instanceof ArrayList)) break;
                    ArrayList<AdPopDTO> adPopDTOs = (ArrayList<AdPopDTO>) msg.obj;
                    Intent intent = new Intent();
                    intent.putExtra("banr_seq", adPopDTOs.get(0).app_banr_seq);
                    intent.putExtra("link_type", adPopDTOs.get(0).app_link_type);
                    intent.putExtra("product_id", adPopDTOs.get(0).app_product_id);
                    intent.putExtra("link_url", adPopDTOs.get(0).app_link_url);
                    intent.putExtra("sort_ord", adPopDTOs.get(0).app_sort_ord);
                    intent.putExtra("img_url", adPopDTOs.get(0).app_img_url);
                    intent.putExtra("webUrl", adPopDTOs.get(0).webUrl);
                    intent.putExtra("link_theme_seq", adPopDTOs.get(0).link_theme_seq);
                    intent.putExtra("def_sort_key", adPopDTOs.get(0).def_sort_key);
                    intent.putExtra("bbsSeq", adPopDTOs.get(0).bbsSeq);
                    intent.putExtra("scheduleSeq", adPopDTOs.get(0).scheduleSeq);
                    intent.putExtra("tripTipSeq", adPopDTOs.get(0).tripTipSeq);

                    // AdDialog receives every field of the first entry as a string extra and
                    // decides what to open.
                    intent.setClass(MainActivity.this, AdDialog.class);
                    startActivity(intent);

                    break;

            }
        }
    };


    /**
     * Applies StaticValue.isNetworkEnable to the screen. Offline it hides the weather bar,
     * disables the five bottom tabs, the search field and every tile except the subway one. Online
     * it enables all of them and attaches this activity as the search listener again. Any
     * exception, such as a missing view id, is only printed.
     */
    private void checkNetAndProcess(final boolean showToast) {

        try {
            if (!com.lordazo.subway.constant.StaticValue.isNetworkEnable) {
                findViewById(R.id.rel_main_top_weather).setVisibility(View.GONE);
                findViewById(R.id.lin_tap_1).setEnabled(false);
                findViewById(R.id.lin_tap_2).setEnabled(false);
                findViewById(R.id.lin_tap_3).setEnabled(false);
                findViewById(R.id.lin_tap_4).setEnabled(false);
                findViewById(R.id.lin_tap_5).setEnabled(false);
                findViewById(R.id.tv_finder).setEnabled(false);
                findViewById(R.id.tv_finder).setOnClickListener(null);
                findViewById(R.id.rl_main_1).setEnabled(true);
                findViewById(R.id.rl_main_2).setEnabled(false);
                findViewById(R.id.rl_main_3).setEnabled(false);
                findViewById(R.id.rl_main_4).setEnabled(false);
                findViewById(R.id.rl_main_5).setEnabled(false);
            } else {
                findViewById(R.id.rel_main_top_weather).setVisibility(View.VISIBLE);
                findViewById(R.id.lin_tap_1).setEnabled(true);
                findViewById(R.id.lin_tap_2).setEnabled(true);
                findViewById(R.id.lin_tap_3).setEnabled(true);
                findViewById(R.id.lin_tap_4).setEnabled(true);
                findViewById(R.id.lin_tap_5).setEnabled(true);
                findViewById(R.id.tv_finder).setEnabled(true);
                findViewById(R.id.tv_finder).setOnClickListener(this);
                findViewById(R.id.rl_main_1).setEnabled(true);
                findViewById(R.id.rl_main_2).setEnabled(true);
                findViewById(R.id.rl_main_3).setEnabled(true);
                findViewById(R.id.rl_main_4).setEnabled(true);
                findViewById(R.id.rl_main_5).setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs when the subway screen returns with RESULT_OK. It marks this activity as current and
     * reapplies network state only if StaticValue.isNetworkChanged is set, then clears the flag so
     * each change is handled once.
     */
    private void onCheckResume() {
        super.onPostResume();
        mCurrentActivity = this;
        if (com.lordazo.subway.constant.StaticValue.isNetworkChanged) {
            checkNetAndProcess(true);
            com.lordazo.subway.constant.StaticValue.isNetworkChanged = false;
        }

    }

    /**
     * Transparent system bars by API level: KitKat alone gets translucent status and navigation
     * flags, KitKat and up lay out behind the bars, and Lollipop and up clear the translucent
     * status flag again and paint the status bar transparent instead.
     */
    private void transparentStatusAndNavigation() {

        //make full transparent statusBar

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        }
    }

    /**
     * Sets the bits with OR or clears them with AND-NOT on the current window attributes, then
     * writes them back; for example, on=false with the translucent-status bit removes only that
     * bit and keeps the others.
     */
    private void setWindowFlag(final int bits, boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Looks up the platform status_bar_height dimension; an id of 0 means it was not found, and
     * the method returns 0 pixels.
     */
    public int getStatusBarHeight() {
        // 상태바 높이 계산
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Replaces the weather bar's layout params with new ones whose top margin equals the status
     * bar height; because the params are new, any layout rules set before on that view are lost.
     */
    public void statusBarHeightMargin() {
        // 상태바 높이만큼 상단 영역 Margin 설정
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
        findViewById(R.id.rel_main_top_weather).setLayoutParams(layoutParams);
    }

    /**
     * Order matters: ButterKnife must bind before initView uses the fields, the presenter must
     * exist before initView calls callMainInfoAPI, and StaticValue.myLocation must be set before
     * the deep-link branches read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.valmeza.action.close");
        intentFilter.addAction("com.valmeza.action.error");

        // Registered here and unregistered in onDestroy, so the receiver lives as long as this
        // activity.
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);

        LogUtil.d("");
        ButterKnife.bind(this);

        StationSQLOperator.get(this);

        changeLanguage = getIntent().getBooleanExtra("changeLanguage", false);

        if (changeLanguage)
            TandDUtils.getInstance().sendTanDProperty(TandDUtils.getInstance().getLangCode());

        presenter = new MainPresenter(this);
        presenter.onStartPresenter();

        // Opens the writable database from this helper and calls addAlarm with it on every
        // creation of this screen.
        DontDeleteDBHelper dbHelper = new DontDeleteDBHelper(this);
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        dbHelper.addAlarm(sqLiteDatabase);

        NetworkUtil.IsAliveNetwork(this);
        StaticValue.myLocation = LocationHelper.getInstance(this).getLocation();

        initView();

        checkNetAndProcess(false);

        //여기서 앱의 언어를 설정하기 위해 준비한다.
        Utils.setLanguageConfigure(getActivityContext(), com.lordazo.subway.constant.StaticValue.language);

    }


    /**
     * Each time the screen returns, the first bottom tab is highlighted again and a home view is
     * logged both to the server and to analytics.
     */
    @Override
    public void onResume() {
        super.onResume();
        tapImageChange(R.id.lin_tap_1);
        insertLogServiceView();
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "home"));
    }


    /**
     * Called from onCreate: it sets up the header, handles a deep link in the launch extras,
     * fetches the system notice or starts the tutorial on the first run, and then requests main
     * info.
     */
    @Override
    public void initView() {

        findViewById(R.id.rel_main_top_weather).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // In the test-server build mode the search field shows a red marker text in place of its
        // usual text.
        if (RetrofitClient.isTB) {
            tv_finder.setText("TB서버 접속 버전!!");
            tv_finder.setTextColor(this.getActivityContext().getResources().getColor(android.R.color.holo_red_light));
        }


        ImageView imgTarget = (ImageView) findViewById(R.id.iv_new_menu);

        // The disk cache is turned off for this drawable, so Glide decodes it again on each load.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(this)
                .load(R.drawable.icon_new_service_and)
                .apply(options)
                .into(new DrawableImageViewTarget(imgTarget));

        tv_finder.setOnClickListener(this);

        // A Serializable SCHEME_DATA extra opens a detail screen by mod: 0 place, 1 subway
        // station, 2 bus stop, 3 airport bus; any other mod does nothing.
        if (getIntent().getExtras() != null) {

            mSchemeData = (SchemeData) getIntent().getExtras().getSerializable("SCHEME_DATA");
            if (mSchemeData != null) {

                switch (mSchemeData.getMod()) {
                    case 0: // 관광지
                        intent = new Intent(this, PlaceDetailActivity.class);
                        intent.putExtra("pdId", mSchemeData.getPdId());
                        startActivity(intent);
                        break;
                    case 1: // 지하철
                        // This call passes longitude before latitude, while the bus call below
                        // passes latitude first; StaticValue.myLocation must be non-null for
                        // either call.
                        RetrofitClient.get2().getSubwayStationInfo(StaticValue.user_memberId, StaticValue.getLangSelCd(),
                                mSchemeData.getStationId(), String.valueOf(com.lordazo.subway.constant.StaticValue.myLocation.getLongitude()),
                                String.valueOf(com.lordazo.subway.constant.StaticValue.myLocation.getLatitude())).enqueue(new Callback<SubwayStationAloneInfo>() {
                            @Override
                            public void onResponse(Call<SubwayStationAloneInfo> call, Response<SubwayStationAloneInfo> response) {
                                // The detail screen opens only on an HTTP success; a failure or an
                                // unsuccessful response leaves the user on the main screen with no
                                // message.
                                if (response.isSuccessful()) {
                                    Intent intent = new Intent(MainActivity.this, SubwayDetailActivity_Webview.class);
                                    intent.putExtra("poiTitle", response.body().getBody().getResult().getStationName());
                                    intent.putExtra("lat", String.valueOf(response.body().getBody().getResult().getY()));
                                    intent.putExtra("lng", String.valueOf(response.body().getBody().getResult().getX()));
                                    // pdId comes from the deep link's station id, not from the
                                    // response, while the title and coordinates come from the
                                    // response.
                                    intent.putExtra("pdId", String.valueOf(mSchemeData.getStationId()));
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onFailure(Call<SubwayStationAloneInfo> call, Throwable t) {

                            }
                        });
                        break;
                    case 2: // 버스
                        RetrofitClient.get2().getBusDetailList(StaticValue.user_memberId, StaticValue.getLangSelCd(),
                                mSchemeData.getStationId(), String.valueOf(com.lordazo.subway.constant.StaticValue.myLocation.getLatitude()),
                                String.valueOf(com.lordazo.subway.constant.StaticValue.myLocation.getLongitude())).enqueue(new Callback<BusDetailInfo>() {
                            @Override
                            public void onResponse(Call<BusDetailInfo> call, Response<BusDetailInfo> response) {

                                if (response.isSuccessful()) {
                                    Intent intent = new Intent(MainActivity.this, BusDetailActivity.class);
                                    intent.putExtra("poiTitle", response.body().getBody().getBusDetailList().getStationName());
                                    intent.putExtra("lat", String.valueOf(response.body().getBody().getBusDetailList().getY()));
                                    intent.putExtra("lng", String.valueOf(response.body().getBody().getBusDetailList().getX()));
                                    intent.putExtra("pdId", String.valueOf(mSchemeData.getStationId()));
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onFailure(Call<BusDetailInfo> call, Throwable t) {

                            }
                        });

                        break;
                    case 3: // 공항버스
                        intent = new Intent(this, AirportBusDetailActivity.class);
                        intent.putExtra("busID", mSchemeData.getBusId());
                        startActivity(intent);
                        break;
                }
            }
        }


        // On the first run the tutorial opens instead, and the notice fetch waits for its
        // RESULT_OK in onActivityResult.
        if (!PreferenceUtil.getTutorial()) {
            showTutorial();
        } else {
            if (NetworkUtil.IsAliveNetwork(this)) {
                LogUtil.d("");
                // Sends the saved notice version and the app version with the request; the XML
                // answer is parsed here and passed to net_return_handler as what 1.
                RetrofitClient.get().getVIEW_SYS_NOTI("SYS_NOTI", PreferenceUtil.getSysNotiVersion(), "Y", Utils.getAndroidID(), "1", Utils.getVersion()).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, final retrofit2.Response<String> response) {

                        // obj stays null unless parsing yields a notice or an error code, and the
                        // handler then only dismisses the loading dialog.
                        final Message msg = net_return_handler.obtainMessage();

                        msg.what = 1;
                        msg.obj = null;

                        if (response.body() != null) {
                            try {
                                String xml = response.body();
                                org.dom4j.Document doc = parseXml(xml);
                                Node node = doc.selectSingleNode("/response/common/ret_code");
                                String retCode = node.getText();

                                if (retCode.equals("0000")) {

                                    ArrayList<Node> nodeList = (ArrayList<Node>) doc.selectNodes("//data");

                                    if (nodeList.size() > 0) {
                                        ArrayList<Node> adNodeList = (ArrayList<Node>) doc.selectNodes("//data[1]/*");

                                        if (adNodeList.size() > 0) {

                                            NoticeDTO tmpNotice = new NoticeDTO();

                                            // Copies known child names into the DTO; unknown names
                                            // are ignored and missing ones leave their fields
                                            // unset.
                                            for (int i = 0; i < adNodeList.size(); i++) {
                                                Element child = (Element) adNodeList.get(i);

                                                if (child.getName().equals("subject_simp")) {
                                                    tmpNotice.setSubject_simp(Utils.strGetElementText(child));
                                                } else if (child.getName().equals("subject_orig")) {
                                                    tmpNotice.setSubject_orig(Utils.strGetElementText(child));
                                                } else if (child.getName().equals("subject_jap")) {
                                                    tmpNotice.setSubject_jap(Utils.strGetElementText(child));
                                                } else if (child.getName().equals("subject_eng")) {
                                                    tmpNotice.setSubject_eng(Utils.strGetElementText(child));
                                                } else if (child.getName().equals("desc_simp")) {
                                                    tmpNotice.setDesc_simp(Utils.strGetElementText(child));
                                                } else if (child.getName().equals("desc_orig")) {
                                                    tmpNotice.setDesc_orig(Utils.strGetElementText(child));
                                                } else if (child.getName().equals("desc_jap")) {
                                                    tmpNotice.setDesc_jap(Utils.strGetElementText(child));
                                                } else if (child.getName().equals("desc_eng")) {
                                                    tmpNotice.setDesc_eng(Utils.strGetElementText(child));
                                                } else if (child.getName().equals("link_url")) {
                                                    tmpNotice.setLinkUrl(Utils.strGetElementText(child));
                                                } else if (child.getName().equals("version")) {
                                                    tmpNotice.setVersion(Utils.strGetElementText(child));
                                                } else if (child.getName().equals("ntc_type")) {
                                                    tmpNotice.setNtcType(Utils.strGetElementText(child));
                                                } else if (child.getName().equals("app_ver")) {
                                                    tmpNotice.setAppVer(Utils.strGetElementText(child));
                                                } else if (child.getName().equals("update_type")) {
                                                    tmpNotice.setUpdateType(Utils.strGetElementText(child));
                                                }
                                            }
                                            msg.obj = tmpNotice;
                                        }
                                    }
                                } else {
                                    node = doc.selectSingleNode("/response/common/ret_mesg");
                                    String retMesg = node.getText();

                                    // Only the error code is carried, so the handler takes its
                                    // non-success branch and goes to the ad check.
                                    NoticeDTO noticeDTO = new NoticeDTO();
                                    noticeDTO.setRetCode(retCode);

                                    msg.obj = noticeDTO;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any parsing exception becomes code "1111", which the handler
                                // treats like any other non-"0000" code.
                                NoticeDTO noticeDTO = new NoticeDTO();
                                noticeDTO.setRetCode("1111");
                                msg.obj = noticeDTO;
                            }
                        }
                        // The message is sent even when the body is null, so the loading dialog is
                        // still dismissed.
                        net_return_handler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {

                    }
                });

            }
        }

        initBottomMenu();

        // Main info is requested with the saved location and language code; the result arrives in
        // completeMainInfoAPI.
        presenter.callMainInfoAPI(PreferenceUtil.getLocation(), Utils.getLangCode());
    }

    /**
     * Offline shows a toast; online opens PlanActivity in weather mode at the trip-info URL.
     */
    @Override
    @OnClick(R.id.rel_main_top_weather)
    public void onClickWeather() {
        if (!NetworkUtil.IsAliveNetwork(this)) {
            MyToast.showShort(this, getString(R.string.net_offline_desc));
        } else {
            FlurryAgent.logEvent("메인_날씨");
            TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "home_weather"));

            Intent intent = new Intent(MainActivity.this, PlanActivity.class);
            intent.putExtra("is_weather", true);
            intent.putExtra("link_url", HybridUrl.getTripInfo((MainActivity.this)));
            MainActivity.this.startActivity(intent);
        }
    }

    @Override
    public void onClickClose() {

    }

    /**
     * Logs the search click to Flurry, to the server log under menu code 01 and to analytics, then
     * opens the search screen.
     */
    @Override
    public void onClickFinder() {
        FlurryAgent.logEvent("메인_통합검색");

        insertLogService(StaticValue.LOG_MENU_CODE_01);

        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "home_total_search_click"));

        MainActivity.this.startActivity(new Intent(MainActivity.this, SubwaySearchActivity.class));
    }

    /**
     * Only "Y" allows entry: a logged-in user opens pickup at once, otherwise login starts with
     * request 1003, whose RESULT_OK opens pickup in onActivityResult. "N" shows the server's text,
     * and any other value does nothing.
     */
    @Override
    public void completePickUpTimeCheck(AirportPickupTimeInfo airportPickupTimeInfo) {
        // N일때 진입이 막히도록 체크
        if (airportPickupTimeInfo.getBody().getResult().equals("Y")) {

            if (StaticValue.isLogin)
                MainActivity.this.startActivity(new Intent(MainActivity.this, AirportPickUpActivity.class));
            else {
                startActivityForResult(new Intent(MainActivity.this, WXEntryActivity.class), 1003);
            }

        } else if (airportPickupTimeInfo.getBody().getResult().equals("N")) {
            dialog = dialogFactory.getNoticeOkDialog(R.string.st_main_pop_notic, airportPickupTimeInfo.getBody().getText());
            dialog.show();
        }
    }

    /**
     * Fills the header and banner strip from main info. An unknown sky value keeps the previous
     * icon, for example "Snow" matches none of the branches.
     */
    @Override
    public void completeMainInfoAPI(MainInfo mainInfo) {

        mMainInfo = mainInfo;

        tv_temp.setText(mMainInfo.getBody().getWeather().getTemp() + "℃");

        if ("Haze".equals(mMainInfo.getBody().getWeather().getSky())) {
            tv_temp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_weather_haze, 0, 0, 0);
        } else if ("Clear".equals(mMainInfo.getBody().getWeather().getSky())) {
            tv_temp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_weather_clear, 0, 0, 0);
        } else if ("Mist".equals(mMainInfo.getBody().getWeather().getSky())) {
            tv_temp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_weather_mist, 0, 0, 0);
        } else if ("Clouds".equals(mMainInfo.getBody().getWeather().getSky())) {
            tv_temp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_weather_cloudy, 0, 0, 0);
        } else if ("Rain".equals(mMainInfo.getBody().getWeather().getSky())) {
            tv_temp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_weather_heavy_rain, 0, 0, 0);
        } else if ("Thunderstorm".equals(mMainInfo.getBody().getWeather().getSky())) {
            tv_temp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_weather_thunderstorm, 0, 0, 0);
        } else if ("Fog".equals(mMainInfo.getBody().getWeather().getSky())) {
            tv_temp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_weather_fog, 0, 0, 0);
        } else if ("Dust".equals(mMainInfo.getBody().getWeather().getSky())) {
            tv_temp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_weather_dust, 0, 0, 0);
        } else if ("Drizzle".equals(mMainInfo.getBody().getWeather().getSky())) {
            tv_temp.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_weather_drizzle, 0, 0, 0);
        }

        // For example rate name "CNY" and price "190" give "1 CNY =" and "190 KRW".
        tv_exc.setText("1 " + mMainInfo.getBody().getExchange().getRateNm() + " =");
        tv_exc_kr.setText(mMainInfo.getBody().getExchange().getPrice() + " KRW");

        // Language codes "02" and "04" each choose a currency icon; other codes keep the icon from
        // the layout.
        if (Utils.getLangCode().equals("02")) {
            tv_exc.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_currency_rcn, 0, 0, 0);
        } else if (Utils.getLangCode().equals("04")) {
            tv_exc.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_currency, 0, 0, 0);
        }

        imageMainViewPager.setVisibility(View.VISIBLE);
        // No content list shows a fixed background image and no adapter. Otherwise a non-empty
        // banner list is used, or else the content list with the adapter's extra flag set to true.
        if (mMainInfo.getBody().getContentsList() == null || mMainInfo.getBody().getContentsList().size() == 0) {
            imageMainViewPager.setBackgroundResource(R.drawable.kv_img);
        } else {
            if (mMainInfo.getBody().getBanner() == null || mMainInfo.getBody().getBanner().size() == 0) {
                imageMainViewPager.setAdapter(new ImageMainPagerAdapter(mMainInfo.getBody().getContentsList(), true));
                // An offscreen limit equal to the item count keeps every page alive, so swiping
                // back does not rebuild them.
                imageMainViewPager.setOffscreenPageLimit(mMainInfo.getBody().getContentsList().size());
            } else {
                imageMainViewPager.setAdapter(new ImageMainPagerAdapter(mMainInfo.getBody().getBanner()));
                imageMainViewPager.setOffscreenPageLimit(mMainInfo.getBody().getBanner().size());
            }
        }


        // Only the banner list starts auto-scroll; the content list shows the indicator but does
        // not scroll by itself. Pending callbacks are removed first so a second call does not run
        // two loops.
        if (mMainInfo.getBody().getContentsList() == null || mMainInfo.getBody().getContentsList().size() == 0) {
            imageMainIndicator.setVisibility(View.GONE);
        } else {
            if (mMainInfo.getBody().getBanner() == null || mMainInfo.getBody().getBanner().size() == 0) {
                handler.removeCallbacks(imageMainAutoScrollThread);
                imageMainIndicator.init(mMainInfo.getBody().getContentsList().size());
                imageMainIndicator.setVisibility(View.VISIBLE);
            } else {
                handler.removeCallbacks(imageMainAutoScrollThread);
                imageMainIndicator.init(mMainInfo.getBody().getBanner().size());
                imageMainIndicator.setVisibility(View.VISIBLE);
                handler.postDelayed(imageMainAutoScrollThread, 3000);
            }
        }

        // 이미지 슬라이드 이벤트 처리
        imageMainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Maps the ever-growing page index to a dot, for example 4 banners and position 9
                // give dot 1.
                if (mMainInfo.getBody().getBanner() == null || mMainInfo.getBody().getBanner().size() == 0) {
                    imageMainIndicator.setNum(position % mMainInfo.getBody().getContentsList().size());
                } else {
                    imageMainIndicator.setNum(position % mMainInfo.getBody().getBanner().size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shows the update dialog only when the body holds an update whose flag is "Y" in any case; a
     * null info or a null update returns without a dialog.
     */
    @Override
    public void appUpdateCheckView(AppUpdateCheckInfo appUpdateCheckInfo) {

        if (appUpdateCheckInfo == null)
            return;

        if (appUpdateCheckInfo.getBody().getUpdate() == null)
            return;

        if (appUpdateCheckInfo.getBody().getUpdate().getUpdateYn().equalsIgnoreCase("Y")) {

            //show Dialog!!
            appUpdateDialog = new DialogFactory(getActivityContext()).getAppUpdateDialog(appUpdateCheckInfo.getBody().getUpdate().getTitle()
                    , appUpdateCheckInfo.getBody().getUpdate().getText(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            appUpdateDialog.dismiss();
                            // The store button opens the store page for the configured app id and
                            // then finishAffinity closes this activity and the activities below it
                            // in the task.
                            if (Utils.getPackageName().contains(StaticValue.CHINA_MARKET_APPNAME)) {
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + com.lordazo.subway.constant.StaticValue.GOOGLE_MARKET_APPNAME));
                                startActivity(intent);
                            } else {
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + StaticValue.GOOGLE_MARKET_APPNAME));
                                startActivity(intent);
                            }
                            finishAffinity();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            appUpdateDialog.dismiss();
                        }
                    });

            // Shows the dialog only if it is not already on screen, so a repeated check does not
            // show a second one.
            if (appUpdateDialog != null & !appUpdateDialog.isShowing()) {
                appUpdateDialog.show();
            }

        }
    }

    /**
     * Besides logging the click, it forwards the launch intent's "msg" and "link_url" extras to
     * the subway screen. Request 4000 makes a RESULT_OK return reapply the network state through
     * onCheckResume.
     */
    @Override
    @OnClick(R.id.rl_main_1)
    public void onClickButton1() {
        FlurryAgent.logEvent("메인_지하철");
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "home_subway_click"));
        insertLogService2();
        presenter.callSendSubwayAPI();

        Intent intent = new Intent(MainActivity.this, SubwayLineActivity.class);

        try {
            java.io.Serializable msg = getIntent().getSerializableExtra("msg");
            String link_url = getIntent().getStringExtra("link_url");

            if (msg != null) {
                intent.putExtra("msg", msg);
            }

            if (link_url != null) {
                intent.putExtra("link_url", link_url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        startActivityForResult(intent, 4000);

    }

    /**
     * Logs the click under menu code 03 and opens route search.
     */
    @Override
    @OnClick(R.id.rl_main_2)
    public void onClickFindRoute() {
        FlurryAgent.logEvent("메인_길찾기");
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "home_direction_click"));
        insertLogService(StaticValue.LOG_MENU_CODE_03);
        Intent intent = new Intent(this, RouteActivity.class);
        startActivity(intent);
    }

    /**
     * Logs the click under menu code 04 and opens the transportation screen.
     */
    @Override
    @OnClick(R.id.rl_main_3)
    public void onClickButton2() {
        FlurryAgent.logEvent("메인_버스");
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "home_intercity_click"));
        insertLogService(StaticValue.LOG_MENU_CODE_04);
        startActivity(new Intent(this, TransportationActivity.class));
    }

    /**
     * Logs the click under menu code 05; the screen opens later from completePickUpTimeCheck once
     * the presenter's time check answers.
     */
    @Override
    @OnClick(R.id.rl_main_4)
    public void onClickButton3() {
        FlurryAgent.logEvent("메인_택시");
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "home_taxi_click"));
        insertLogService(StaticValue.LOG_MENU_CODE_05);
        presenter.callPickUpTimeCheck();
    }

    /**
     * Utils.getLocation returns either a Dialog to show or a Location. With a Location, arr[0] is
     * the latitude and arr[1] the longitude. If both contain "0.0", there is no usable fix and
     * only a toast appears.
     */
    @Override
    @OnClick(R.id.rl_main_5)
    public void onClickButton4() {
        FlurryAgent.logEvent("메인_내주변");
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "home_nearby_click"));
        insertLogService(StaticValue.LOG_MENU_CODE_06);

        Object object = Utils.getLocation(MainActivity.this);

        if (object instanceof Dialog) {
            ((Dialog) object).show();
        } else if (object instanceof Location) {
            String[] arr = HotPlaceUtil.getLParams();
            if (arr[0].contains("0.0") && arr[1].contains("0.0")) {
                MyToast.showShort(this, getString(R.string.st_error_current_location_off));
            } else {

                // When Utils.locationOver() is true, fixed coordinates replace the current ones
                // and the flag tells NearQuestActivity that this happened.
                if (Utils.locationOver()) {
                    locationOver = true;
                    arr[0] = String.valueOf(37.56155);
                    arr[1] = String.valueOf(126.984985);
                }

                Intent intent = new Intent(this, NearQuestActivity.class);
                intent.putExtra("isNear", true);
                intent.putExtra("poiTitle", "");
                intent.putExtra("lat", arr[0]);
                intent.putExtra("lng", arr[1]);
                intent.putExtra("pdId", "");
                intent.putExtra("locationOver", locationOver);
                startActivity(intent);
            }
        }
    }


    /**
     * Only IllegalArgumentException is caught; it is printed and the dismiss is skipped.
     */
    public void dismissProgressBar() {
        try {
            LoadingDialog.getLoadingDialog(this).dismiss();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes the activity and clears the cache directory, then ends the app process: below API 8
     * through restartPackage, and from API 8 on through a background thread named "Process Killer"
     * that kills its own pid.
     */
    public void requestKillProcess(Context context) {

        finish();

        clearApplicationCache(null);

        if (Build.VERSION.SDK_INT < 8) {
            ActivityManager am = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
            am.restartPackage(getPackageName());
        } else {
            new Thread(new Runnable() {
                public void run() {
                    Context mContext = context;
                    ActivityManager am = (ActivityManager) mContext.getSystemService(mContext.ACTIVITY_SERVICE);
                    String pkgName = getApplicationInfo().processName;

                    while (true) {
                        for (ActivityManager.RunningAppProcessInfo proceesInfo : am.getRunningAppProcesses()) {
                            if (proceesInfo.processName.equals(pkgName)) {
                                proceesInfo.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY;

                                if (proceesInfo.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                                    am.restartPackage(getPackageName());
                                }
                                Thread.yield();

                                break;
                            }
                        }
                        android.os.Process.killProcess(android.os.Process.myPid());

                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, "Process Killer").start();
        }
    }

    /**
     * Deletes every file under dir, starting from the app cache directory when dir is null;
     * directories themselves are kept. If listFiles returns null, the exception from the loop is
     * swallowed and nothing is deleted.
     */
    protected void clearApplicationCache(File dir) {
        if (dir == null)
            dir = getCacheDir();
        if (dir == null)
            return;
        File[] children = dir.listFiles();
        try {
            for (File child : children) {
                if (child.isDirectory())
                    clearApplicationCache(child);
                else
                    child.delete();
            }
        } catch (Exception e) {
        }
    }

    // 외부 엔티티/DTD를 읽지 않고 서버 XML 파싱
    private static Document parseXml(String xml) throws DocumentException {
        SAXReader reader = new SAXReader();
        // Every external entity or DTD reference is answered with an empty stream, so the reader
        // fetches nothing from disk or the network while parsing.
        reader.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        return reader.read(new StringReader(xml));
    }


    /**
     * Requests the main ad list and passes it to net_return_handler as what 16. Each comm_list
     * entry must contain all twelve child elements; a missing one throws, the catch prints it and
     * obj stays null, so no ad is shown.
     */
    private void showAd() {
        LogUtil.d("");
        RetrofitClient.get().getVIEW_AdListPop("MAIN_COMM_LIST", StaticValue.user_memberId, PreferenceUtil.getLocation(), Utils.getLangCode()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final retrofit2.Response<String> response) {

                final Message msg = net_return_handler.obtainMessage();

                msg.what = 16;
                ArrayList<AdPopDTO> adPopDTOs = new ArrayList<>();

                if (response.body() != null) {
                    try {
                        String xml = response.body();
                        org.dom4j.Document doc = parseXml(xml);
                        Node node = doc.selectSingleNode("/response/common/ret_code");
                        String retCd = node.getText();

                        if (retCd.equals("0000")) {

                            List<Node> nodeList = doc.selectNodes("/response/data/comm_list");
                            ArrayList<AdPopDTO> popDtos = new ArrayList<>();

                            for (Node node2 : nodeList) {
                                String app_banr_seq = node2.selectSingleNode("banr_seq").getText();
                                String app_link_type = node2.selectSingleNode("link_type").getText();
                                String app_product_id = node2.selectSingleNode("product_id").getText();
                                String app_link_url = node2.selectSingleNode("link_url").getText();
                                String app_sort_ord = node2.selectSingleNode("sort_ord").getText();
                                String app_img_url = node2.selectSingleNode("image_url").getText();
                                String app_webUrl = node2.selectSingleNode("webUrl").getText();
                                String app_link_theme_seq = node2.selectSingleNode("linkThemeSeq").getText();
                                String app_def_sort_key = node2.selectSingleNode("defSortKey").getText();
                                String app_bbsSeq = node2.selectSingleNode("bbsSeq").getText();
                                String app_scheduleSeq = node2.selectSingleNode("scheduleSeq").getText();
                                String app_tripTipSeq = node2.selectSingleNode("tripTipSeq").getText();

                                AdPopDTO adPopDTO = new AdPopDTO(retCd, app_banr_seq, app_link_type,
                                        app_product_id, app_link_url,
                                        app_sort_ord, app_img_url, app_webUrl,
                                        app_link_theme_seq, app_def_sort_key, app_bbsSeq,
                                        app_scheduleSeq, app_tripTipSeq);

                                popDtos.add(adPopDTO);

                            }

                            // When view_ext_ad is "1", today's date is saved, which blocks further
                            // ad checks until the date changes; any other value leaves the date
                            // unchanged.
                            node = doc.selectSingleNode("/response/data/view_ext_ad");
                            String adYN = node.getText();
                            if (adYN.equals("1")) {
                                PreferenceUtil.saveViewAdPop(Utils.getToday());
                            }

                            // obj is set only for a non-empty list, so an empty list reaches the
                            // handler as null; the total ad count is stored at the same time.
                            if (nodeList.size() > 0) {
                                PreferenceUtil.setAdTotCount(nodeList.size());
                                msg.obj = popDtos;
                            }
                        } else {

                            // Error answers send a two-string array of code and message, which the
                            // handler's instanceof check ignores.
                            msg.obj = new String[]{retCd, doc.selectSingleNode("/response/common/ret_mesg").getText()};
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                net_return_handler.sendMessage(msg);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });

    }


    /**
     * The tutorial flag is saved before launch, so the tutorial shows only once even if the user
     * leaves it without RESULT_OK, in which case the notice fetch is also skipped.
     */
    private void showTutorial() {
        PreferenceUtil.saveTutorial(true);

        Intent intent = new Intent(MainActivity.this, TutorialActivity.class);
        startActivityForResult(intent, 3000);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a canceled tutorial, login or subway screen changes
        // nothing here.
        if (resultCode == RESULT_OK) {
            LogUtil.d("onActivityResult requestCode:" + requestCode);
            switch (requestCode) {
                case 3000: // 튜토리얼

                    // One second after the tutorial returns, the system notice is fetched and
                    // parsed the same way as in initView and sent to the handler as what 1.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (NetworkUtil.IsAliveNetwork(MainActivity.this)) {
                                RetrofitClient.get().getVIEW_SYS_NOTI("SYS_NOTI", PreferenceUtil.getSysNotiVersion(), "Y", Utils.getAndroidID(), "1", Utils.getVersion()).enqueue(new Callback<String>() {
                                    @Override
                                    public void onResponse(Call<String> call, final retrofit2.Response<String> response) {

                                        final Message msg = net_return_handler.obtainMessage();

                                        msg.what = 1;
                                        msg.obj = null;

                                        if (response.body() != null) {
                                            try {
                                                String xml = response.body();
                                                org.dom4j.Document doc = parseXml(xml);
                                                Node node = doc.selectSingleNode("/response/common/ret_code");
                                                String retCode = node.getText();
                                                if (retCode.equals("0000")) {

                                                    ArrayList<Node> nodeList = (ArrayList<Node>) doc.selectNodes("//data");

                                                    if (nodeList.size() > 0) {
                                                        ArrayList<Node> adNodeList = (ArrayList<Node>) doc.selectNodes("//data[1]/*");

                                                        if (adNodeList.size() > 0) {


                                                            NoticeDTO tmpNotice = new NoticeDTO();

                                                            for (int i = 0; i < adNodeList.size(); i++) {
                                                                Element child = (Element) adNodeList.get(i);

                                                                if (child.getName().equals("subject_simp")) {
                                                                    tmpNotice.setSubject_simp(Utils.strGetElementText(child));
                                                                } else if (child.getName().equals("subject_orig")) {
                                                                    tmpNotice.setSubject_orig(Utils.strGetElementText(child));
                                                                } else if (child.getName().equals("subject_jap")) {
                                                                    tmpNotice.setSubject_jap(Utils.strGetElementText(child));
                                                                } else if (child.getName().equals("subject_eng")) {
                                                                    tmpNotice.setSubject_eng(Utils.strGetElementText(child));
                                                                } else if (child.getName().equals("desc_simp")) {
                                                                    tmpNotice.setDesc_simp(Utils.strGetElementText(child));
                                                                } else if (child.getName().equals("desc_orig")) {
                                                                    tmpNotice.setDesc_orig(Utils.strGetElementText(child));
                                                                } else if (child.getName().equals("desc_jap")) {
                                                                    tmpNotice.setDesc_jap(Utils.strGetElementText(child));
                                                                } else if (child.getName().equals("desc_eng")) {
                                                                    tmpNotice.setDesc_eng(Utils.strGetElementText(child));
                                                                } else if (child.getName().equals("link_url")) {
                                                                    tmpNotice.setLinkUrl(Utils.strGetElementText(child));
                                                                } else if (child.getName().equals("version")) {
                                                                    tmpNotice.setVersion(Utils.strGetElementText(child));
                                                                } else if (child.getName().equals("ntc_type")) {
                                                                    tmpNotice.setNtcType(Utils.strGetElementText(child));
                                                                } else if (child.getName().equals("app_ver")) {
                                                                    tmpNotice.setAppVer(Utils.strGetElementText(child));
                                                                } else if (child.getName().equals("update_type")) {
                                                                    tmpNotice.setUpdateType(Utils.strGetElementText(child));
                                                                }
                                                            }
                                                            msg.obj = tmpNotice;
                                                        }
                                                    }
                                                } else {
                                                    node = doc.selectSingleNode("/response/common/ret_mesg");
                                                    String retMesg = node.getText();

                                                    NoticeDTO noticeDTO = new NoticeDTO();
                                                    noticeDTO.setRetCode(retCode);

                                                    msg.obj = noticeDTO;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                NoticeDTO noticeDTO = new NoticeDTO();
                                                noticeDTO.setRetCode("1111");
                                                msg.obj = noticeDTO;
                                            }
                                        }
                                        net_return_handler.sendMessage(msg);
                                    }

                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {

                                    }
                                });

                            }
                        }
                    }, 1000);

                    break;

                // Login for the pickup flow succeeded, so the pickup screen opens without a second
                // time check.
                case 1003: //택시
                    startActivity(new Intent(MainActivity.this, AirportPickUpActivity.class));
                    break;

                case 4000: // 지하철
                    onCheckResume();
                    break;
            }
        }
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Cancels notification 102, stops the download service, dismisses the loading dialog, stops
     * the banner loop and unregisters the receiver before super.onDestroy. The first two steps are
     * in their own try blocks, so a failure in one does not skip the rest.
     */
    @Override
    protected void onDestroy() {

        try {
            NotificationManager manager = getNotificationManager();
            manager.cancel(102);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Intent intent = new Intent(getApplicationContext(), DownloadService.class);
            stopService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        dismissProgressBar();

        handler.removeCallbacks(imageMainAutoScrollThread);
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Only the search field is routed here; it is the view checkNetAndProcess reattaches this
     * listener to.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finder:
                onClickFinder();
                break;
        }
    }


    /**
     * Logs the home view with menu code 07 and flag "1" on each resume; the response and any
     * failure are ignored and no network check is made.
     */
    private void insertLogServiceView() {

        RetrofitClient.get2().insertLogService(Utils.getLangCode(), StaticValue.user_memberId, StaticValue.LOG_MENU_CODE_07, "1").enqueue(new Callback<BaseResponseInfo>() {
            @Override
            public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

            }

            @Override
            public void onFailure(Call<BaseResponseInfo> call, Throwable t) {

            }
        });
    }

    /**
     * Enqueues a click log with the given menu code and flag "0" only when the network is alive;
     * the thread only starts the async call, and both outcomes are ignored.
     */
    private void insertLogService(final String menuCd) {
        if (NetworkUtil.IsAliveNetwork(this)) {
            new Thread(new Runnable() {
                public void run() {
                    RetrofitClient.get2().insertLogService(Utils.getLangCode(), com.lordazo.subway.constant.StaticValue.user_memberId, menuCd, "0").enqueue(new Callback<BaseResponseInfo>() {
                        @Override
                        public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

                        }

                        @Override
                        public void onFailure(Call<BaseResponseInfo> call, Throwable t) {

                        }
                    });

                }
            }).start();
        }
    }


    /**
     * Same as insertLogService but uses the second log endpoint, with menu code 02 and the saved
     * location added.
     */
    private void insertLogService2() {
        if (NetworkUtil.IsAliveNetwork(this)) {
            new Thread(new Runnable() {
                public void run() {
                    RetrofitClient.get2().insertLogService2(Utils.getLangCode(), com.lordazo.subway.constant.StaticValue.user_memberId, com.lordazo.subway.constant.StaticValue.LOG_MENU_CODE_02, PreferenceUtil.getLocation(), "0").enqueue(new Callback<BaseResponseInfo>() {
                        @Override
                        public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

                        }

                        @Override
                        public void onFailure(Call<BaseResponseInfo> call, Throwable t) {

                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Returns this activity for the contract's context needs, such as dialogs and language setup.
     */
    @Override
    public Context getActivityContext() {
        return this;
    }
}
