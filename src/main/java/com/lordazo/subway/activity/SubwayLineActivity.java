/*
 * Runs the main map screen. It shows a pannable, zoomable subway map bitmap for the current city,
 * or a map view with nearby places: a Baidu map when SystemConst.language is 0 and a WebView page
 * otherwise. Map-image touches go through MulitPointTouchListener, which moves the image matrix
 * and turns a tap into bitmap pixels to find the nearest station, landmark, tour station or
 * shuttle marker. A station hit fills the detail panel and timetable pager and places the
 * start/end popup over it. State is shared through SystemConst statics (location code, language,
 * decoded map bitmap, my location), and changeSubwayMapImg must run after any location or map-mode
 * change. On start a delayed task loads the map and requests the system notice, whose reply in
 * net_return_handler may open an update dialog, a notice or an ad popup.
 */
package com.lordazo.subway.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.PushMessageModel;
import com.lordazo.subway.R;
import com.lordazo.subway.TabActivity;
import com.lordazo.subway.activity_web.NoticeListActivity;
import com.lordazo.subway.activity_web.ShuttleDetailActivity;
import com.lordazo.subway.activity_web.WebViewActivity;
import com.lordazo.subway.adapter.MapPoiAdapter;
import com.lordazo.subway.constant.Define;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.demo.Alarm;
import com.lordazo.subway.demo.BannerDemo;
import com.lordazo.subway.demo.BeaconDemo;
import com.lordazo.subway.demo.LandmarkDemo;
import com.lordazo.subway.demo.NoticeDemo;
import com.lordazo.subway.demo.StationDemo;
import com.lordazo.subway.demo.StationTimeDemo;
import com.lordazo.subway.demo.SummFavoriteDemo;
import com.lordazo.subway.demo.SummStationDemo;
import com.lordazo.subway.demo.SuttleDemo;
import com.lordazo.subway.demo.SuttleMakerDemo;
import com.lordazo.subway.demo.poi.MapPoiObj;
import com.lordazo.subway.dialog.AdDialog;
import com.lordazo.subway.dialog.LoadingDialog;
import com.lordazo.subway.dialog.NearStationDialog;
import com.lordazo.subway.function.StationSearchFunction;
import com.lordazo.subway.interfaces.HandlerStringResult;
import com.lordazo.subway.task.GetNearHotPlaceTask;
import com.lordazo.subway.ui.BitmapFactoryExtend;
import com.lordazo.subway.ui.SubwaymapImageView;
import com.lordazo.subway.ui.SubwaymapImageView.MODE;
import com.lordazo.subway.util.AnimationHelper;
import com.lordazo.subway.util.image.BitmapUtil;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.DataUtil;
import com.lordazo.subway.util.LineDetailUtil;
import com.lordazo.subway.util.LocationHelper;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.StationSQLOperator;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class SubwayLineActivity extends TabActivity {

    /**
     * Static, so it outlives this instance. It is true while the map view (Baidu or web) replaces
     * the subway image. changeMapMode reads it to decide which way to switch, and
     * changeSubwayMapImg sets it per city.
     */
    public static boolean isBaiduMapMode;
    /**
     * Places from the last hot-place reply. Marker extra "position", pager page index and getPoi
     * results all index into this list.
     */
    private ArrayList<MapPoiObj> mPoiList;
    /**
     * Panel that holds the place pager. toggleMapVP slides it up or down, and it starts translated
     * below the screen by the pager height.
     */
    private LinearLayout mMapPoiInfoView;
    /**
     * Tracks whether the place panel is slid in. Every toggleMapVP call flips it, so callers test
     * it first to get the direction they want.
     */
    private boolean isVisibleMapPlaceVP;
    /**
     * The marker last given a "selected" icon, together with the icon it had before. Both are
     * restored when another marker or page is chosen.
     */
    private Marker previousMarker;
    private BitmapDescriptor previousDrawable;
    /**
     * Markers created by initOverlay in the same order as mPoiList, so markers.get(i) belongs to
     * mPoiList.get(i).
     */
    private ArrayList<Marker> markers;
    /**
     * Callback for GetNearHotPlaceTask: parses the reply's "body" object into HotPlaces with Gson,
     * then draws the places as Baidu markers (language 0) or hands the raw reply to the web page's
     * setPois.
     */
    HandlerStringResult drawPoi = new HandlerStringResult() {

        @Override
        public void handleString(String str) {
            try {
                JSONObject obj = new JSONObject(str);
                JSONObject body = obj.optJSONObject("body");
                Gson gson = new Gson();
                HotPlaces poilist = gson.fromJson(body.toString(), HotPlaces.class);
                // Only replaced when parsing succeeds. After a JSONException the earlier list
                // stays in place and is drawn again below.
                mPoiList = poilist.getProductList();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (mPoiList != null) {
                if (SystemConst.language == 0) {
                    initOverlay(mPoiList);
                } else {
                    // 응답 문자열을 JS 문자열 리터럴로 안전하게 전달
                    mGwepView.loadUrl("javascript:setPois(" + JSONObject.quote(str) + ")");
                }
            }
        }
    };
    /**
     * Pager of place cards shown in mMapPoiInfoView. Its page index matches mPoiList.
     */
    private ViewPager mapPlacePager;
    private LoadingDialog mMyProgressDialog;
    private Dialog dialog;
    /**
     * isMajorMode follows the mode button (only offered for location "SE"). hasBeacon is set by
     * initRightMenu when the beacon table has rows, and it gates every show or hide of the left
     * menu.
     */
    private boolean isMajorMode, hasBeacon;
    private RelativeLayout select_maindiv, mBannerView, landmarkDiv;
    private LinearLayout llLeftMenu, llRightMenu, llFloatingMenu, ll_landmark_box, stationdetail_linelist;
    public LinearLayout selected_station_detail_div;
    public RelativeLayout selectDiv;
    /**
     * Set true whenever the start or end station changes or is cleared.
     */
    public boolean flag;
    /**
     * True while the shanshuo runnable keeps re-posting itself. Callers check it so they never
     * post a second chain.
     */
    public boolean isPlayingShansuo;
    public StationDemo selectedDemo;
    public StationDemo startStation, endStation;
    /**
     * Tap position shared by the touch listener, moveSelectedStation and the delayed popup
     * placement. It holds screen, then image-relative, then displayed-map coordinates depending on
     * the step.
     */
    private float clickX, clickY;
    private final boolean USE_BAIDU_MOB = true;
    /**
     * anim_down slides the station detail panel in and anim_up hides it. anim_up_in and
     * anim_down_out open and close the tour popup.
     */
    private Animation anim_down, anim_up, anim_up_in, anim_down_out;
    /**
     * True while anim_down_out plays. onKeyDown ignores BACK during that time so the close
     * animation is not restarted.
     */
    private boolean anmationStart;
    /**
     * Screen size from CommonUtil, used for all centering and clamping. emptyCount goes up each
     * time a timetable page fails to load.
     */
    private int screenw, screenh, emptyCount;
    private TextView tv_station_name;
    private TextView tvLandmark;
    /**
     * Pixels added to the vertical shift when a tapped station is centred. The station then sits
     * 100 px below the centre, leaving room for the popup above it.
     */
    private final int Y_FROM_CENTER = 100;
    /**
     * Set when a tap or move lands on a station. The popup-placement code runs only when it is
     * true.
     */
    private boolean selected;
    /**
     * True when the activity was started from a push message. net_return_handler then skips the
     * daily ad popup.
     */
    private boolean onPush;
    public SubwaymapImageView mapimage;
    private Button btnShowHide, btnmapMode, btnGetMapPoi, btnGoMap, btnGoMarket;
    public Button input_start_station, input_end_station;
    /**
     * Bounds of the map drawable, captured by scrollToCenter. Every coordinate conversion and pan
     * clamp multiplies by it. onActivityResult checks mapimage.getRect() for null and, until it is
     * set, only re-centres.
     */
    private Rect rect;
    public Button mIvTitleBarSearch;
    public Button mIvTitleBarBookMark;
    public RelativeLayout llTitleBar;
    public LinearLayout llSearchMode,llLogo;
    private RelativeLayout rl_tourpop_full_div;
    private TextView tv_tourpop_best_title;
    /**
     * True on each new instance. onCreate uses it to open HotPlaceActivity once per creation when
     * online.
     */
    public boolean isFirst = true;
    /**
     * Main-thread handler for every delayed UI step in this class (blinking, centring, popup
     * placement, moves after a city change).
     */
    private Handler handler = new Handler();
    /**
     * One row per line passing through the selected station. Its size is the timetable page count
     * and the number of line icons.
     */
    private List<StationDemo> stationLines;
    /**
     * Whether the show/hide button has the side and bottom menus shown. The touch listener's
     * hide/show runnables only animate the right menu while it is true.
     */
    private boolean allViewIsShowing = true;
    private ViewPager pager;
    /**
     * Extra vertical scroll room, 100 dp converted to pixels by scrollToCenter. Every bottom-edge
     * clamp adds it, so the map can scroll past its bottom by that much.
     */
    private int errorvalue;
    private CheckBox cb_bookmark;
    /**
     * Kept in a field so onActivityResult can set its bibibi flag.
     */
    public MulitPointTouchListener multiTouchListener;
    private BaiduMap mBaiduMap;
    private MapView mMapView;
    private WebView mGwepView;
    /**
     * Icon for the marker dropped at the user's position by the "where am I" button.
     */
    BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.setting_radio_bt_chckt);
    String strNotiTitle;
    String strCancel;
    String strOk;
    private StationSearchFunction mStationSearchFuction;
    /**
     * Landmark chosen by the last MAJOR-mode tap. isSelectLandmark says whether the landmark label
     * is showing, and while it is true station taps do not pop the station menu.
     */
    LandmarkDemo selectLandmark;
    boolean isSelectLandmark;

    /**
     * Blinks the start/end marks by calling mapimage.shanshuo every 100 ms as long as
     * mapimage.isCanShanshuo() stays true, then clears isPlayingShansuo so a later pick can start
     * it again.
     */
    public Runnable shanshuo = new Runnable() {
        @Override
        public void run() {
            mapimage.shanshuo();
            isPlayingShansuo = true;
            if (mapimage.isCanShanshuo()) {
                handler.postDelayed(shanshuo, 100);
            } else {
                isPlayingShansuo = false;
            }
        }
    };

    /**
     * Posted about one second after a bitmap is set with ScaleType.CENTER. It switches to MATRIX
     * so the centred placement becomes the starting matrix, then records the drawable bounds and
     * screen size that all later pan and zoom math depends on.
     */
    private Runnable scrollToCenter = new Runnable() {
        @Override
        public void run() {
            // 100 dp converted to pixels. The same value is handed to mapimage.setScreen so its
            // limits match the clamps in this class.
            errorvalue = SystemConst.getdp2px(SubwayLineActivity.this, 100.0F);
            mapimage.setScaleType(ScaleType.MATRIX);
            rect = mapimage.getDrawable().getBounds();
            mapimage.setScreen(screenw, screenh, errorvalue);
            mapimage.setRect(rect);
            mapimage.invalidate();
        }
    };

    /**
     * Closes any tour popup first, then routes title-bar buttons. Every search entry uses request
     * code 104 and a from_type extra ("start", "end", "station"). That extra comes back in the
     * result and picks the branch in onActivityResult.
     */
    OnClickListener titleBarListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            tourPopClose();
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.title_favorite:
                    FlurryAgent.logEvent("즐겨찾기함");
                    intent.setClass(SubwayLineActivity.this, BookMarkDetailActivity.class);
                    startActivityForResult(intent, 104);
                    break;
                case R.id.input_start_station:
                    FlurryAgent.logEvent("검색");
                    intent.putExtra("from_type", "start");
                    intent.setClass(SubwayLineActivity.this, SearchDetailActivity.class);
                    startActivityForResult(intent, 104);
                    break;
                case R.id.input_end_station:
                    FlurryAgent.logEvent("검색");
                    intent.putExtra("from_type", "end");
                    intent.setClass(SubwayLineActivity.this, SearchDetailActivity.class);
                    startActivityForResult(intent, 104);
                    break;
                case R.id.input_station:
                    FlurryAgent.logEvent("검색");
                    intent.putExtra("from_type", "station");
                    intent.setClass(SubwayLineActivity.this, SearchDetailActivity.class);
                    startActivityForResult(intent, 104);
                    break;
                default:
                    break;
            }
        }
    };

    public SubwayLineActivity() {
    }

    /**
     * Returns the subway bitmap view, not the Baidu MapView.
     */
    public SubwaymapImageView getMapView() {
        return mapimage;
    }

    /**
     * Builds the whole screen. The order matters: initTitleBar must run before the input hints are
     * set, initMap and the touch listener need mapimage, and the map and notice request are
     * deferred one second. doPushAction runs last so the screens it opens land on top.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subwaymain);
        initBottomMenu();
        StationSQLOperator.get(this);
        CommonUtil.getHeapMemorySize();
        getScreenSize();
        // Language and location are only read from storage when no map bitmap is cached, that is
        // on a fresh process. Otherwise the values already in SystemConst are kept.
        if (SystemConst.subwaymap == null) {
            SystemConst.language = DataUtil.readLanguage(this);
            SystemConst.location = DataUtil.getLocation(this);
        }
        mStationSearchFuction = new StationSearchFunction(this);
        mBannerView = (RelativeLayout) findViewById(R.id.banner_view);
        mMyProgressDialog = new LoadingDialog(this);
        // The loading dialog only appears when a network is present, because the notice reply in
        // net_return_handler dismisses it. showProgressBar also dismisses it after 7 s.
        if (NetworkUtil.IsAliveNetwork(this)) {
            showProgressBar();
        }

        rl_tourpop_full_div = (RelativeLayout) findViewById(R.id.rl_tourpop_topdiv);
        rl_tourpop_full_div.setVisibility(View.GONE);
        mapimage = (SubwaymapImageView) findViewById(R.id.mapimage);
        // Kept invisible until the delayed block below has decoded the city map, so no stale or
        // empty image shows.
        mapimage.setVisibility(View.INVISIBLE);
        // After one second, changeSubwayMapImg decodes the map for SystemConst.location. When
        // online, the system notice is then requested on a new thread with the stored notice
        // version, and the reply goes to net_return_handler.
        handler.postDelayed(new Runnable() {
            public void run() {
                changeSubwayMapImg();
                mapimage.setVisibility(View.VISIBLE);
                if (NetworkUtil.IsAliveNetwork(SubwayLineActivity.this)) {
                    new Thread(new Runnable() {
                        public void run() { // 공지사항
                            CommOpenAPI.getVIEW_SYS_NOTI(net_return_handler, SubwayLineActivity.this, DataUtil.getSysNotiVersion(SubwayLineActivity.this));
                        }
                    }).start();

                }
            }
        }, 1000);
        System.gc();

        //Animation
        anim_down = AnimationUtils.loadAnimation(this, R.anim.push_down);
        // Slide-in of the station detail panel. It hides the right menu as it starts, and
        // FlowAnimationListener on anim_up shows the menu again when the panel leaves.
        anim_down.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
                llRightMenu.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
            }
        });
        anim_down_out = AnimationUtils.loadAnimation(this, R.anim.push_down_out);
        // Close animation of the tour popup. It marks the animation as running for onKeyDown and
        // sets the popup GONE only when it ends.
        anim_down_out.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
                anmationStart = true;
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                anmationStart = false;
                rl_tourpop_full_div.setVisibility(View.GONE);
            }
        });

        anim_up = AnimationUtils.loadAnimation(this, R.anim.push_up);
        anim_up_in = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
        // anim_up is the panel's leaving animation started by hideStationDetail. Its listener sets
        // the panel and tour popup GONE at the end.
        anim_up.setAnimationListener(new FlowAnimationListener());

        selectDiv = (RelativeLayout) findViewById(R.id.selectDiv);
        select_maindiv = (RelativeLayout) findViewById(R.id.select_maintotaldiv);
        // The station popup and its banner start hidden. moveSelectedStation and the touch
        // listener show and position them after a station hit.
        selectDiv.setVisibility(View.INVISIBLE);
        mBannerView.setVisibility(View.INVISIBLE);
        ImageView miniPopupStart = (ImageView) findViewById(R.id.select_qidian);
        ImageView miniPopupEnd = (ImageView) findViewById(R.id.select_end);
        ImageView select_detail = (ImageView) findViewById(R.id.select_detail);
        ImageView select_tourInfo = (ImageView) findViewById(R.id.select_tourinfo);
        ImageView select_pop_close = (ImageView) findViewById(R.id.select_pop_close);
        landmarkDiv = (RelativeLayout) findViewById(R.id.rl_landmark_div);
        ll_landmark_box = (LinearLayout) findViewById(R.id.ll_landmark_box);
        tvLandmark = (TextView) findViewById(R.id.tv_landmark_name);
        landmarkDiv.setVisibility(View.INVISIBLE);
        isSelectLandmark = false;
        // Opens the product page of the landmark shown in the label. Nothing happens without a
        // selected landmark or without a network.
        ll_landmark_box.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                if (selectLandmark != null
                        && NetworkUtil.IsAliveNetwork(SubwayLineActivity.this)) {
                    Intent intent = new Intent(SubwayLineActivity.this,
                            DetailActivity.class);
                    intent.putExtra("pdId", selectLandmark.getProduct_id());
                    startActivity(intent);
                }
            }
        });
        // Tapping the landmark overlay closes it and clears the selection and the image padding
        // added when the label was placed.
        landmarkDiv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                landmarkDiv.setVisibility(View.INVISIBLE);
                isSelectLandmark = false;
                selectLandmark = null;
                mapimage.setPadding(0, 0, 0, 0);
                mapimage.invalidate();
            }
        });
        initFloatingMenu();
        cb_bookmark = (CheckBox) findViewById(R.id.cb_mainpop_bookmark);
        initTitleBar();

        pager = (ViewPager) findViewById(R.id.pager);
        // Swiping the timetable pager highlights the line icon at the same index, so icons and
        // pages must stay in the same order.
        pager.setOnPageChangeListener(new OnPageChangeListener() {

            public void onPageSelected(int position) {
                changeBack(position);
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {

            }
        });

        strCancel = getResources().getString(R.string.cancel);
        strNotiTitle = getResources().getString(R.string.notice);
        // These fields are assigned in initTitleBar, which is called earlier in onCreate.
        input_start_station.setHint(getResources().getString(R.string.start_station));
        input_start_station.setHintTextColor(Color.parseColor("#B9C8FF"));
        input_end_station.setHint(getResources().getString(R.string.end_station));
        input_end_station.setHintTextColor(Color.parseColor("#B9C8FF"));
        strOk = getResources().getString(R.string.confirm);
        miniPopupStart.setImageResource(getDrawableId("start_b"));
        select_tourInfo.setImageResource(getDrawableId("nearby_icon"));
        select_detail.setImageResource(getDrawableId("subway_info_icon"));
        miniPopupEnd.setImageResource(getDrawableId("arrival_b"));
        // Sets whatever bitmap SystemConst holds at this moment. changeSubwayMapImg calls initMap
        // again after decoding, so the delayed call above replaces it.
        initMap();

        selected_station_detail_div = (LinearLayout) findViewById(R.id.selected_station_detail_div);
        tv_station_name = (TextView) findViewById(R.id.tv_station_name);
        stationdetail_linelist = (LinearLayout) findViewById(R.id.stationdetail_linelist);
        selected_station_detail_div.setVisibility(View.GONE);
        // The listener needs rect, set by scrollToCenter. Until then its handlers throw inside
        // their try blocks and print the exception.
        multiTouchListener = new MulitPointTouchListener();
        mapimage.setOnTouchListener(multiTouchListener);
        mapimage.setPadding(0, 0, 0, 0);
        mapimage.setIntervalH(0);
        mapimage.invalidate();
        // Start button of the station popup. It acts only on finger-up and consumes every event.
        // The same station as the end, compared by simplified-Chinese name, is refused with a
        // notice. In every case the popup and detail panel close afterwards.
        miniPopupStart.setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // selectedDemo is read without a null check. The popup is only made visible
                    // after a station hit has set it.
                    if (endStation != null && selectedDemo.getSimpleChinese().equals(endStation.getSimpleChinese())) {
                        dialog = mDialog.getNoticeDialog(R.string.notice, R.string.station_select_again);
                        dialog.show();
                    } else {
                        flag = true;
                        startStation = selectedDemo;
                        setStartKeyword(startStation.getName());
                        // Starts the blinking chain only if it is not already running, so two
                        // chains never run at once.
                        if (mapimage.isCanShanshuo() && isPlayingShansuo == false) {
                            handler.postDelayed(shanshuo, 100);
                        }
                    }

                    mapimage.setPadding(0, 0, 0, 0);
                    mapimage.setIntervalH(0);
                    mapimage.invalidate();
                    selectDiv.setVisibility(View.INVISIBLE);
                    mBannerView.setVisibility(View.INVISIBLE);
                    hideStationDetail();
                }

                return true;
            }
        });

        // Mirror of the start button: refuses the station already chosen as start, otherwise makes
        // the selected station the end and starts blinking if idle.
        miniPopupEnd.setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (startStation != null && selectedDemo.getSimpleChinese().equals(startStation.getSimpleChinese())) {
                        dialog = mDialog.getNoticeDialog(R.string.notice, R.string.station_select_again);
                        dialog.show();
                    } else {
                        flag = true;
                        endStation = selectedDemo;
                        setEndKeyword(endStation.getName());
                        if (mapimage.isCanShanshuo() && isPlayingShansuo == false) {
                            handler.postDelayed(shanshuo, 100);
                        }
                    }

                    mapimage.setPadding(0, 0, 0, 0);
                    mapimage.setIntervalH(0);
                    mapimage.invalidate();
                    selectDiv.setVisibility(View.INVISIBLE);
                    mBannerView.setVisibility(View.INVISIBLE);
                    hideStationDetail();
                }
                return true;
            }
        });

        // Opens the station detail page for the selected station. The station is also stored in
        // SystemConst.station for that screen to use.
        select_detail.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                FlurryAgent.logEvent("역자세히보기");
                if (selectedDemo != null) {
                    SystemConst.station = selectedDemo;
                    Intent intent = new Intent();
                    intent.putExtra("station_name",
                            selectedDemo.getSimpleChinese());
                    intent.setClass(SubwayLineActivity.this, StationDetailActivity.class);
                    startActivityForResult(intent, 0);
                }
            }

        });

        // Area info is offered only for location codes "SE" and "BU" and needs a network.
        // popUpType stays -1 when the tour screen opened, becomes 1 when offline (notice with a
        // button to system settings) and 2 for any other location.
        select_tourInfo.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                FlurryAgent.logEvent("지역정보");
                int popUpType = -1;
                // Assumes SystemConst.location is non-null. equals on a null location would throw
                // here.
                if (SystemConst.location.equals("SE")
                        || SystemConst.location.equals("BU")) {
                    if (NetworkUtil.IsAliveNetwork(SubwayLineActivity.this)) {
                        SystemConst.station = selectedDemo;
                        Intent intent = new Intent();
                        String stationName = selectedDemo.getName();
                        intent.putExtra("station_name", stationName);
                        intent.putExtra("scode", selectedDemo.getCode());
                        intent.setClass(SubwayLineActivity.this, TourActivity.class);
                        startActivity(intent);
                    } else {
                        // 인터넷 장애 발생 Popup창 출력
                        popUpType = 1;
                    }
                } else {
                    popUpType = 2;
                }

                if (popUpType > 0) {
                    if (popUpType == 1) {
                        dialog = mDialog.getNoticeDialog(
                                R.string.notice,
                                R.string.net_connect,
                                new OnClickListener() {

                                    // The settings intent opens the system settings screen. The
                                    // notice dialog is dismissed after it starts.
                                    public void onClick(View v) {
                                        Intent intent = new Intent(
                                                "android.settings.SETTINGS");
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    }
                                });
                    } else if (popUpType == 2) {
                        dialog = mDialog.getNoticeDialog(
                                R.string.notice,
                                R.string.tourinfo_seoul_only);
                    } else if (popUpType == 3) {
                        dialog = mDialog.getNoticeDialog(
                                R.string.notice,
                                R.string.service_comming_soon);
                    }

                    dialog.show();
                }
            }
        });

        // Close button: clears the padding and intervalH that were added to fit the popup on
        // screen, then hides popup, banner and detail panel.
        select_pop_close.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                mapimage.setPadding(0, 0, 0, 0);
                mapimage.setIntervalH(0);
                mapimage.invalidate();
                selectDiv.setVisibility(View.INVISIBLE);
                mBannerView.setVisibility(View.INVISIBLE);
                hideStationDetail();
            }
        });

        // Any touch on the popup's surrounding area closes it the same way as the close button.
        // Returning true stops the touch from reaching the map under it.
        selectDiv.setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                mapimage.setPadding(0, 0, 0, 0);
                mapimage.setIntervalH(0);
                mapimage.invalidate();
                selectDiv.setVisibility(View.INVISIBLE);
                mBannerView.setVisibility(View.INVISIBLE);
                hideStationDetail();
                return true;
            }
        });

        // Persists the bookmark flag of the selected station: 1 when checked, -1 when unchecked.
        // getStationDetail calls setChecked to sync the box, which fires this listener when the
        // state changes and writes the same value back.
        cb_bookmark.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (selectedDemo != null) {
                        selectedDemo.setBookmark(1);
                        StationSQLOperator.get(SubwayLineActivity.this).update(
                                selectedDemo);
                        StationSQLOperator.get(SubwayLineActivity.this)
                                .update(selectedDemo);
                    }

                } else {
                    if (selectedDemo != null) {
                        selectedDemo.setBookmark(-1);
                        StationSQLOperator.get(SubwayLineActivity.this).update(
                                selectedDemo);
                    }
                }
            }
        });

        // Starts in NORMAL mode with CENTER scaling. scrollToCenter, posted one second later,
        // turns that centred placement into the working matrix.
        initShowHideButton();
        mapimage.setPadding(0, 0, 0, 0);
        mapimage.invalidate();
        mapimage.setIntervalH(0);
        mapimage.setMode(MODE.NORMAL);
        mapimage.setScaleType(ScaleType.CENTER);
        handler.postDelayed(scrollToCenter, 1000);
        initRightMenu();
        // onSelectLocation handles every city button and the extra button in the location picker.
        initSelectLocationBtn(onSelectLocation);
        initBaiduMap();
        // Opens the hot-place screen once for this instance, and only with a network.
        if (isFirst && NetworkUtil.IsAliveNetwork(this)) {
            Intent intent = new Intent(SubwayLineActivity.this, HotPlaceActivity.class);
            startActivity(intent);
            isFirst = false;
        }
        // For location "JJ" the web page is loaded at once, because changeSubwayMapImg shows the
        // map view for that city.
        if (DataUtil.getLocation(this).equals("JJ")) {
            mGwepView.loadUrl(getGoogleUrl(false));
        }

        doPushAction();
    }

    /**
     * Linear search of mPoiList by id. It returns 0 both when the list is null and when no id
     * matches, so the pager then falls back to the first card.
     */
    private int getPoi(String pdid) {
        if (mPoiList != null) {
            for (int i = 0; i < mPoiList.size(); i++) {
                if (mPoiList.get(i).getId().equals(pdid)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Flips the place panel and its flag together. AnimationHelper.upDown does the slide, with
     * true sliding the panel in.
     */
    private void toggleMapVP() {
        if (isVisibleMapPlaceVP) {
            AnimationHelper.get(this).upDown(false, mMapPoiInfoView, mapPlacePager);
            isVisibleMapPlaceVP = false;
        } else {
            AnimationHelper.get(this).upDown(true, mMapPoiInfoView, mapPlacePager);
            isVisibleMapPlaceVP = true;
        }
    }

    /**
     * Wires every control of the map mode: where-am-I, zoom in and out, the place pager, the
     * WebView and the refresh-places button. Each control branches on SystemConst.language: 0
     * drives the Baidu map directly, and any other value calls JavaScript functions in the web
     * page.
     */
    private void initBaiduMap() {
        mMapPoiInfoView = (LinearLayout) findViewById(R.id.view_poi_info);
        Button btnWhereIam = (Button) findViewById(R.id.btn_where_i_am);
        btnWhereIam.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // With no cached location only a notice is shown. Otherwise the map centres on the
                // location converted to Baidu coordinates and a growing, draggable marker is added
                // at the raw position.
                if (SystemConst.language == 0) {
                    if (SystemConst.myLocation == null) {
                        gpsDialog = mDialog.getNoticeDialog(
                                R.string.notice,
                                R.string.gps_detect_fail);
                        gpsDialog.show();
                    } else {
                        LatLng latlng = new LatLng(SystemConst.myLocation
                                .getLatitude(), SystemConst.myLocation
                                .getLongitude());
                        MapStatusUpdate update = MapStatusUpdateFactory
                                .newLatLng(getConvertGeo(latlng));
                        MarkerOptions myIcon = new MarkerOptions().position(latlng)
                                .icon(bdA).zIndex(9).draggable(true);
                        myIcon.animateType(MarkerOptions.MarkerAnimateType.grow);
                        mBaiduMap.addOverlay(myIcon);
                        mBaiduMap.setMapStatus(update);
                    }
                } else {
                    // The web page gets a URL that includes lat/lng. getGoogleUrl shows a toast
                    // instead when no location is known.
                    mGwepView.loadUrl(getGoogleUrl(true));
                }
            }
        });
        Button btnZoomIn = (Button) findViewById(R.id.btn_zoom_in);
        btnZoomIn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (SystemConst.language == 0) {
                    // Zoom moves by exactly one level from the current status, for example from 15
                    // to 16.
                    float zoom = mBaiduMap.getMapStatus().zoom + 1.0F;
                    MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(zoom);
                    mBaiduMap.animateMapStatus(u);
                } else {
                    mGwepView.loadUrl("javascript:zoomIn()");
                }
            }
        });
        Button btnZoomOut = (Button) findViewById(R.id.btn_zoom_out);
        btnZoomOut.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (SystemConst.language == 0) {
                    float zoom = mBaiduMap.getMapStatus().zoom - 1.0F;
                    MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(zoom);
                    mBaiduMap.animateMapStatus(u);
                } else {
                    mGwepView.loadUrl("javascript:zoomOut()");
                }
            }
        });
        mapPlacePager = (ViewPager) findViewById(R.id.vp_map_place);
        // Posted so the pager has a measured height. The panel is pushed down by that height,
        // which starts it fully off its visible position.
        mMapPoiInfoView.post(new Runnable() {
            public void run() {
                mMapPoiInfoView.setTranslationY(mapPlacePager.getHeight());
            }
        });
        // Keeps the map in step with the place pager. In web mode the page is asked to highlight
        // the card's place id. In Baidu mode the previous marker gets its old icon back, the
        // marker at the same index gets the selected icon for its category, and the map centres on
        // it.
        mapPlacePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int num) {
                if (mGwepView.getVisibility() == View.VISIBLE) {
                    mGwepView.loadUrl("javascript:highlightMarker(" + JSONObject.quote(mPoiList.get(num).getId()) + ")");
                } else {
                    if (previousMarker != null) {
                        previousMarker.setIcon(previousDrawable);
                    }
                    // The index num is used for both markers and mPoiList, relying on initOverlay
                    // building them in the same order.
                    Bundle info = markers.get(num).getExtraInfo();
                    MapPoiObj poi = mPoiList.get(info.getInt("position"));
                    // Opening the panel also rebuilds the adapter, so it always reflects the
                    // current mPoiList.
                    if (!isVisibleMapPlaceVP) {
                        mapPlacePager.setAdapter(new MapPoiAdapter(SubwayLineActivity.this, mPoiList, mLoader));
                        toggleMapVP();
                    }
                    // Saved before the swap so the next selection can restore this marker's normal
                    // icon.
                    previousDrawable = markers.get(num).getIcon();
                    BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.mappoi_shopping_sel);
                    // Category "2000" gives the hotel icon, "3000" the selected restaurant icon
                    // and "4000" the selected attraction icon. Any other category keeps the
                    // selected shopping icon.
                    switch (poi.getCateNo()) {
                        case "2000":
                            bd = BitmapDescriptorFactory.fromResource(R.drawable.mappoi_hotel);
                            break;
                        case "3000":
                            bd = BitmapDescriptorFactory.fromResource(R.drawable.mappoi_restaurant_sel);
                            break;
                        case "4000":
                            bd = BitmapDescriptorFactory.fromResource(R.drawable.mappoi_attraction_sel);
                            break;
                        default:
                            break;
                    }
                    markers.get(num).setIcon(bd);
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(markers.get(num).getPosition());
                    mBaiduMap.setMapStatus(u);
                    previousMarker = markers.get(num);
                }
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        mGwepView = (WebView) findViewById(R.id.gwepView);
        mGwepView.setWebChromeClient(new MyWebChromeClient());
        mGwepView.setWebViewClient(new HelloWebViewClient());
        websetting(mGwepView);
        // Tapping the web map closes the place panel if it is open.
        mGwepView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (isVisibleMapPlaceVP) {
                    toggleMapVP();
                }
            }
        });
        // Requests places for the visible area. In Baidu mode the distance between the northeast
        // and southwest corners is scaled by 0.0002, so a 5,000 m diagonal is sent as 1.0 together
        // with the map centre. In web mode the page logs its own centre and distance, which
        // MyWebChromeClient turns into the same request.
        btnGetMapPoi = (Button) findViewById(R.id.btn_get_poi);
        btnGetMapPoi.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (SystemConst.language == 0) {
                    LatLngBounds bound = mBaiduMap.getMapStatus().bound;
                    LatLng center = mBaiduMap.getMapStatus().target;
                    Location loc1 = new Location("");
                    loc1.setLatitude(bound.northeast.latitude);
                    loc1.setLongitude(bound.northeast.longitude);
                    Location loc2 = new Location("");
                    loc2.setLatitude(bound.southwest.latitude);
                    loc2.setLongitude(bound.southwest.longitude);
                    float distanceInmeters = loc1.distanceTo(loc2);
                    double distance = distanceInmeters * 0.0002;

                    new GetNearHotPlaceTask(SubwayLineActivity.this, drawPoi, mLoadingDialog, String.valueOf(distance), String.valueOf(center.longitude), String.valueOf(center.latitude)).execute();
                } else {
                    mGwepView.loadUrl("javascript:console.log(getCenterAndDistance())");
                }

            }
        });
        mMapView = (MapView) findViewById(R.id.bmapView);
        // The SDK's own zoom controls are hidden because the custom zoom buttons above replace
        // them.
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
    }

    /**
     * Rebuilds all Baidu markers from the list. It clears both the marker list and every overlay
     * on the map, which also removes any where-am-I marker, and stores each item's list index in
     * the marker's extra bundle under "position".
     */
    public void initOverlay(ArrayList<MapPoiObj> list) {
        if (markers == null) {
            markers = new ArrayList<>();
        } else {
            markers.clear();
        }
        mBaiduMap.clear();
        for (int i = 0; i < list.size(); i++) {
            MapPoiObj poi = list.get(i);
            // Lat and lng arrive as strings and are parsed here. A value that cannot be parsed
            // stops the loop with a NumberFormatException.
            LatLng latlag = new LatLng(Double.parseDouble(poi.getLat()), Double.parseDouble(poi.getLng()));
            BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.mappoi_shopping);
            // Unselected icons: "2000" hotel, "3000" restaurant, "4000" attraction, anything else
            // shopping.
            switch (poi.getCateNo()) {
                case "2000":
                    bd = BitmapDescriptorFactory.fromResource(R.drawable.mappoi_hotel);
                    break;
                case "3000":
                    bd = BitmapDescriptorFactory.fromResource(R.drawable.mappoi_restaurant);
                    break;
                case "4000":
                    bd = BitmapDescriptorFactory.fromResource(R.drawable.mappoi_attraction);
                    break;
                default:
                    break;
            }
            MarkerOptions ooA = new MarkerOptions().position(latlag).icon(bd);
            Marker marker = (Marker) mBaiduMap.addOverlay(ooA);
            markers.add(marker);
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            marker.setExtraInfo(bundle);
        }
        // Tapping empty map closes the place panel. Map POI taps are not handled (false).
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            public boolean onMapPoiClick(MapPoi m) {
                return false;
            }

            public void onMapClick(LatLng arg0) {
                if (isVisibleMapPlaceVP) {
                    toggleMapVP();
                }
            }
        });
        // Marks a tapped marker as selected. The previous marker's icon is restored, the panel
        // opens and pages to the marker's index, the normal and selected icons for its category
        // are chosen, and the map centres on it. Any exception, such as an index outside mPoiList,
        // is printed and ignored.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            public boolean onMarkerClick(Marker m) {
                if (previousMarker != null) {
                    previousMarker.setIcon(previousDrawable);
                }
                Bundle info = m.getExtraInfo();
                try {
                    MapPoiObj poi = mPoiList.get(info.getInt("position"));
                    if (!isVisibleMapPlaceVP) {
                        mapPlacePager.setAdapter(new MapPoiAdapter(SubwayLineActivity.this,
                                mPoiList, mLoader));
                        toggleMapVP();
                    }
                    mapPlacePager.setCurrentItem(m.getExtraInfo().getInt("position"));
                    // The normal icon is recomputed from the category here instead of read from
                    // the marker, so restoring it later always gives the category's unselected
                    // icon.
                    previousDrawable = BitmapDescriptorFactory.fromResource(
                            R.drawable.mappoi_shopping);
                    BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(
                            R.drawable.mappoi_shopping_sel);
                    switch (poi.getCateNo()) {
                        case "2000":
                            previousDrawable = BitmapDescriptorFactory.fromResource(
                                    R.drawable.mappoi_hotel);
                            bd = BitmapDescriptorFactory.fromResource(
                                    R.drawable.mappoi_hotel_sel);
                            break;
                        case "3000":
                            previousDrawable = BitmapDescriptorFactory.fromResource(
                                    R.drawable.mappoi_restaurant);
                            bd = BitmapDescriptorFactory.fromResource(
                                    R.drawable.mappoi_restaurant_sel);
                            break;
                        case "4000":
                            previousDrawable = BitmapDescriptorFactory.fromResource(
                                    R.drawable.mappoi_attraction);
                            bd = BitmapDescriptorFactory.fromResource(
                                    R.drawable.mappoi_attraction_sel);
                            break;
                        default:
                            break;
                    }
                    m.setIcon(bd);
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(m.getPosition());
                    mBaiduMap.setMapStatus(u);
                    previousMarker = m;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * Centres the Baidu map on CommonUtil's point, converted to Baidu coordinates, then zooms to
     * 15, or to 11 for location "JJ". Every caller ignores its exceptions.
     */
    private void setGeoPoint() throws Exception {
        MapStatusUpdate update = MapStatusUpdateFactory
                .newLatLng(getConvertGeo(CommonUtil.getGeoPoint(this)));
        float zoomLevel = 15.0F;
        if (DataUtil.getLocation(this).equals("JJ")) {
            zoomLevel = 11.0F;
        }
        MapStatusUpdate zoom = MapStatusUpdateFactory.zoomTo(zoomLevel);
        mBaiduMap.setMapStatus(update);
        mBaiduMap.setMapStatus(zoom);
    }

    /**
     * CoordinateConverter with type COMMON turns ordinary coordinates into the Baidu map's
     * coordinate system, so positions line up with the map tiles.
     */
    private LatLng getConvertGeo(LatLng geo) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(geo);
        return converter.convert();
    }

    /**
     * Toggles between all menus shown and hidden. The right menu, bottom bar and the button itself
     * animate, the floating menu shows or hides at once, and allViewIsShowing records the state
     * for the touch listener.
     */
    private void initShowHideButton() {
        btnShowHide = (Button) findViewById(R.id.btn_show_hide);
        btnShowHide.setBackgroundResource(R.drawable.main_expansion);
        btnShowHide.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (allViewIsShowing) {
                    AnimationHelper.get(SubwayLineActivity.this).open(false, llRightMenu);
                    AnimationHelper.get(SubwayLineActivity.this).upDown(false, mBottomView);
                    AnimationHelper.get(SubwayLineActivity.this).upDown(false, btnShowHide);
                    llFloatingMenu.setVisibility(View.GONE);
                    allViewIsShowing = false;
                    btnShowHide.setBackgroundResource(R.drawable.main_reduce);
                } else {
                    AnimationHelper.get(SubwayLineActivity.this).open(true, llRightMenu);
                    AnimationHelper.get(SubwayLineActivity.this).upDown(true, mBottomView);
                    AnimationHelper.get(SubwayLineActivity.this).upDown(true, btnShowHide);
                    allViewIsShowing = true;
                    llFloatingMenu.setVisibility(View.VISIBLE);
                    btnShowHide.setBackgroundResource(R.drawable.main_expansion);
                }

            }
        });
    }

    /**
     * Shows the tutorial overlay. The checkbox stores whether it should stay hidden, and onResume
     * calls this method whenever DataUtil.getTutorial returns false.
     */
    private void showTutorial() {
        final RelativeLayout tutorialView = (RelativeLayout) this
                .findViewById(R.id.layout_tutorial);
        LinearLayout llImg = (LinearLayout) this.findViewById(R.id.ll_tutorial);
        llImg.setBackgroundResource(getDrawableId("and_tutorial"));
        tutorialView.setVisibility(View.VISIBLE);

        CheckBox cb = (CheckBox) findViewById(R.id.cb_tutorial);
        cb.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    DataUtil.saveTutorial(SubwayLineActivity.this, true);
                } else {
                    DataUtil.saveTutorial(SubwayLineActivity.this, false);
                }
            }
        });

        Button btnClose = (Button) this.findViewById(R.id.btn_close_tutorial);
        btnClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tutorialView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * hasBeacon becomes true only when the beacon table has at least one row. An exception leaves
     * it false, which hides the left beacon menu.
     */
    private void initRightMenu() {
        try {
            ArrayList<BeaconDemo> list = StationSQLOperator.get(this).getBeacon();
            if (list.size() > 0) {
                hasBeacon = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        llRightMenu = (LinearLayout) findViewById(R.id.ll_rigtht_menu);
        btnGoMarket = (Button) findViewById(R.id.btn_right_menu_sale);
        btnGoMarket.setBackgroundResource(CommonUtil.getDrawableId("main_benefit"));
        btnGoMarket.setOnClickListener(onRightMenuListener);
        btnGoMap = (Button) findViewById(R.id.btn_right_menu_map);
        btnGoMap.setBackgroundResource(getDrawableId("main_baidu"));
        btnGoMap.setOnClickListener(onRightMenuListener);
        llLeftMenu = (LinearLayout) findViewById(R.id.ll_left_menu);
        TextView btnGoBeacon = (TextView) findViewById(R.id.btn_go_beacon);
        TextView btnDeleteBeacon = (TextView) findViewById(R.id.btn_delete_beacon);
        btnGoBeacon.setOnClickListener(onRightMenuListener);
        btnDeleteBeacon.setOnClickListener(onRightMenuListener);

        if (!hasBeacon) {
            llLeftMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Switches between the subway image and the map. The switch it makes is the opposite of
     * isBaiduMapMode, and each switch reports a stats event on a background thread.
     */
    private void changeMapMode() {
        if (isBaiduMapMode) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CommOpenAPI.sendStats(SubwayLineActivity.this, "TAB_SUBWAY");
                }
            }).start();
            btnGetMapPoi.setVisibility(View.GONE);
            mMapPoiInfoView.setVisibility(View.GONE);
            // Only the view for the current language was shown, so only that one is hidden.
            if (SystemConst.language == 0) {
                mMapView.setVisibility(View.GONE);
            } else {
                mGwepView.setVisibility(View.GONE);
            }
            isBaiduMapMode = false;
            btn01.setBackgroundResource(CommonUtil.getDrawableId("bottom_menu1ov"));
            btnGoMap.setBackgroundResource(getDrawableId("main_baidu"));
            ((TextView) findViewById(R.id.tv_change_location)).setText(R.string.subway_line);
            mIvTitleBarBookMark.setVisibility(View.VISIBLE);
            mIvTitleBarSearch.setVisibility(View.VISIBLE);
            btnShowHide.setVisibility(View.VISIBLE);
            llFloatingMenu.setVisibility(View.VISIBLE);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CommOpenAPI.sendStats(SubwayLineActivity.this, "TAB_MAP");
                }
            }).start();
            btn01.setBackgroundResource(CommonUtil.getDrawableId("bottom_menu0_map_ov"));
            btnGoMap.setBackgroundResource(getDrawableId("main_koreasubway"));
            isBaiduMapMode = true;
            ((TextView) findViewById(R.id.tv_change_location)).setText(R.string.map);
            mIvTitleBarBookMark.setVisibility(View.INVISIBLE);
            mIvTitleBarSearch.setVisibility(View.INVISIBLE);
            btnGetMapPoi.setVisibility(View.VISIBLE);
            mMapPoiInfoView.setVisibility(View.VISIBLE);
            if (SystemConst.language == 0) {
                mMapView.setVisibility(View.VISIBLE);
                // Failures to centre (for example no geo point) are ignored and the map keeps its
                // previous position.
                try {
                    setGeoPoint();
                } catch (Exception e1) {
                }
            } else {
                mGwepView.loadUrl(getGoogleUrl(false));
                mGwepView.setVisibility(View.VISIBLE);
            }
            btnShowHide.setVisibility(View.GONE);
            llFloatingMenu.setVisibility(View.GONE);
            // Waits 500 ms before reading the visible area, giving the map status set above time
            // to apply. Then places are fetched with the same radius formula as the refresh
            // button.
            btnGetMapPoi.postDelayed(new Runnable() {
                public void run() {
                    if (SystemConst.language == 0) {
                        LatLngBounds bound = mBaiduMap.getMapStatus().bound;
                        LatLng center = mBaiduMap.getMapStatus().target;
                        Location loc1 = new Location("");
                        loc1.setLatitude(bound.northeast.latitude);
                        loc1.setLongitude(bound.northeast.longitude);
                        Location loc2 = new Location("");
                        loc2.setLatitude(bound.southwest.latitude);
                        loc2.setLongitude(bound.southwest.longitude);
                        float distanceInmeters = loc1.distanceTo(loc2);
                        double distance = distanceInmeters * 0.0002;

                        new GetNearHotPlaceTask(SubwayLineActivity.this, drawPoi, mLoadingDialog, String.valueOf(distance), String.valueOf(center.longitude), String.valueOf(center.latitude)).execute();
                    } else {
                        mGwepView.loadUrl("javascript:console.log(getCenterAndDistance())");
                    }
                }
            }, 500);
        }
    }

    /**
     * Acts on the launch intent. A push message of type "CT" or "CP" opens the content detail page
     * with couponView=Y, "OT" opens its value as a URI in an outside app (a failure is ignored),
     * and "TK" opens IngTalkActivity. A separate "link_url" extra, if present, also opens a web
     * page, so both can fire.
     */
    private void doPushAction() {
        PushMessageModel pushMsg = (PushMessageModel) this.getIntent().getSerializableExtra("msg");
        if (pushMsg != null) {
            Log.i("zest", "pushon: " + pushMsg.getType());
            // Setting onPush here suppresses the daily ad popup later in net_return_handler.
            onPush = true;
            if (pushMsg.getType().equals("CT") || pushMsg.getType().equals("CP")) {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("link_url", CommOpenAPI.getContentDetailUrl(this, pushMsg.getValue(), false) + "&couponView=Y");
                startActivity(intent);
            } else if (pushMsg.getType().equals("OT")) {  //  URL
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(pushMsg.getValue()));
                    startActivity(intent);
                } catch (Exception e) {
                }
            } else if (pushMsg.getType().equals("TK")) {
                Intent intent = new Intent(this, IngTalkActivity.class);
                startActivity(intent);
            }
        }
        String url = this.getIntent().getStringExtra("link_url");
        if (url != null) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("link_url", CommOpenAPI.getContentDetailUrl(this, url, false));
            startActivity(intent);
        }
    }

    /**
     * Finds the title-bar buttons and gives them titleBarListener. onCreate sets their hints right
     * after this call, so it has to run first.
     */
    private void initTitleBar() {
        llTitleBar = (RelativeLayout) findViewById(R.id.ll_titlebar_div);
        llSearchMode = (LinearLayout) findViewById(R.id.ll_select_station_mode);
        llLogo = (LinearLayout) findViewById(R.id.ll_logo);
        input_start_station = (Button) findViewById(R.id.input_start_station);
        input_end_station = (Button) findViewById(R.id.input_end_station);
        mIvTitleBarSearch = (Button) findViewById(R.id.input_station);
        mIvTitleBarBookMark = (Button) findViewById(R.id.title_favorite);
        mIvTitleBarSearch.setOnClickListener(titleBarListener);
        mIvTitleBarBookMark.setOnClickListener(titleBarListener);
        input_start_station.setOnClickListener(titleBarListener);
        input_end_station.setOnClickListener(titleBarListener);
    }

    /**
     * The mode button is hidden when CommonUtil.getHeapMemorySize() is 200 or less, since MAJOR
     * mode needs its own large bitmap. The near-station button shows the Dialog that getLocation
     * returns, or opens the near-station list when it returns a Location.
     */
    private void initFloatingMenu() {
        llFloatingMenu = (LinearLayout) findViewById(R.id.ll_floating_menu);
        ImageView mIvFloatingNearStation = (ImageView) findViewById(R.id.btn_near_station);
        btnmapMode = (Button) findViewById(R.id.btn_mode);
        btnmapMode.setBackgroundResource(CommonUtil.getDrawableId("main_majorstation"));
        if (CommonUtil.getHeapMemorySize() <= 200) {
            btnmapMode.setVisibility(View.GONE);
        }

        mIvFloatingNearStation.setOnClickListener(new OnClickListener() { // 주변역 버튼클릭

            @Override
            public void onClick(View v) {
                // 내 현재위치에 따른 근접역 팝업
                Object obj = getLocation();
                if (obj instanceof Dialog) {
                    ((Dialog) obj).show();
                } else if (obj instanceof Location) {
                    showNearStationPopUp();
                }
            }
        });

        btnmapMode.setOnClickListener(new OnClickListener() { // 인기역

            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("인기역");
                // MAJOR mode only exists for "SE". setMode must come before changeSubwayMapImg
                // because that method reads the mode to pick the "subwaymap" or "subwaymap_se"
                // resource.
                if (SystemConst.location.equals("SE")) {
                    if (isMajorMode) {
                        // 상세
                        mapimage.setMode(MODE.NORMAL);
                        btnmapMode.setBackgroundResource(CommonUtil.getDrawableId("main_majorstation"));
                        isMajorMode = false;
                    } else {
                        // 주요지하철
                        mapimage.setMode(MODE.MAJOR);
                        btnmapMode.setBackgroundResource(CommonUtil.getDrawableId("main_subwayline"));
                        isMajorMode = true;
                    }
                    changeSubwayMapImg();
                } else {
                    dialog = mDialog.getNoticeDialog(R.string.notice,
                            R.string.majorinfo_seoul_only);
                    dialog.show();
                }
            }

        });
    }

    /**
     * Needs SystemConst.myLocation to be non-null. The floating button only calls this after
     * getLocation returned a Location. The result comes back as request code 100.
     */
    private void showNearStationPopUp() {
        double lat = SystemConst.myLocation.getLatitude();
        double lng = SystemConst.myLocation.getLongitude();
        Intent intent = new Intent();
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.setClass(this, NearStationDialog.class);
        startActivityForResult(intent, 100);
    }

    private void getScreenSize() {
        screenw = CommonUtil.getWindowWidth();
        screenh = CommonUtil.getWindowHeight();
    }

    /**
     * Fills the popular strip with one thumbnail per shuttle, each selecting its shuttle when
     * tapped, and then selects the first shuttle.
     */
    private void initSuttlePop(ArrayList<SuttleDemo> sdList) {
        tv_tourpop_best_title.setText(R.string.best_suttle);
        tourMode(true);
        LinearLayout container = (LinearLayout) findViewById(R.id.ll_horizontal_popular);
        container.removeAllViews();
        if (sdList.size() > 0) {
            for (SuttleDemo demo : sdList) {
                View v = getLayoutInflater().inflate(R.layout.row_best, null);
                ImageView iv = (ImageView) v.findViewById(R.id.iv_thumb_best);
                TextView tv = (TextView) v.findViewById(R.id.tv_thumb_title);

                mLoader.displayImage(demo.getThumbUrl(), iv, options);
                tv.setText(demo.get());
                iv.setTag(demo);
                iv.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        selectSuttleIcon((SuttleDemo) v.getTag());
                    }
                });
                container.addView(v);
            }
        }
        selectSuttleIcon(sdList.get(0));
    }

    /**
     * Opens the tour popup with its slide-in if it is hidden, and flashes the notice text: it
     * slides in now and out after 2 s. The map then switches to SUTTLE mode with this shuttle's
     * markers and moves to its first marker.
     */
    private void selectSuttleIcon(SuttleDemo sdemo) {
        if (rl_tourpop_full_div.getVisibility() != View.VISIBLE) {
            rl_tourpop_full_div.setVisibility(View.VISIBLE);
            rl_tourpop_full_div.startAnimation(anim_up_in);
            final TextView tv = (TextView) findViewById(R.id.tv_main_notice);
            tv.setVisibility(View.VISIBLE);
            AnimationHelper.get(this).noticeupDown(false, tv);
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    AnimationHelper.get(SubwayLineActivity.this).noticeupDown(true, tv);
                }
            }, 2000);

        }
        //셔틀 모드로 바꾸고 마커 지정
        mapimage.setSuttleMakerList(sdemo.getMakerList());
        mapimage.setMode(MODE.SUTTLE);
        if (sdemo.getMakerList().size() > 0) {
            moveToSuttleMakerPos(sdemo.getMakerList().get(0).getPosX(), sdemo.getMakerList().get(0).getPosY());
        }
        mapimage.invalidate();
    }


    /**
     * Clears both chosen stations from the map and inputs and swaps the search bar back for the
     * logo.
     */
    private void clearMap() {
        flag = true;
        llSearchMode.setVisibility(View.GONE);
        llLogo.setVisibility(View.VISIBLE);
        startStation = null;
        mapimage.setStart(null);
        input_start_station.setText("");
        endStation = null;
        mapimage.setEnd(null);
        input_end_station.setText("");
    }

    /**
     * Centres the map on bitmap pixel (px, py). values[0] is the scale and values[2], values[5]
     * the x and y translation. The pixel is first scaled to displayed size: with a 2,000 px wide
     * bitmap, rect width 1,000 and scale 0.5, px 1,000 gives clickX 250.
     */
    public void moveToSuttleMakerPos(int px, int py) {

        float[] values = new float[9];
        Matrix matrix = new Matrix();
        matrix.set(mapimage.getImageMatrix());
        matrix.getValues(values);
        float mapw = rect.width() * values[0];
        float maph = rect.height() * values[0];
        clickX = (px) * mapw / SystemConst.subwaymap.getWidth();
        clickY = (py) * maph / SystemConst.subwaymap.getHeight();
        int screenHeight = screenh;
        // When the detail panel is open, centring uses only the height above it, so the target is
        // not hidden behind the panel.
        if (selected_station_detail_div.getVisibility() == View.VISIBLE) {
            screenHeight -= selected_station_detail_div.getMeasuredHeight();
        }
        // Shift needed to bring the point to the centre. For example, screenw 1,080, clickX 900
        // and transX -100 give 540 - 900 + 100 = -260.
        float x = screenw / 2 - clickX - values[2];
        float y = screenHeight / 2 - clickY - values[5];
        // Clamps keep the image covering the screen. The translation never goes above 0 and never
        // below -(scaled size - screen size), with errorvalue of extra room at the bottom.
        if (values[2] + x > 0) {
            x = values[2] * -1;
        }
        if (values[5] + y > 0) {
            y = values[5] * -1;
        }
        if ((values[2] + x) * -1 > rect.width() * values[0] - screenw) {
            x = (rect.width() * values[0] - screenw) * -1 - values[2];
        }
        if ((values[5] + y) * -1 > rect.height() * values[0] - screenh + errorvalue) {
            y = (rect.height() * values[0] - screenh + errorvalue) * -1 - values[5];
        }
        matrix.postTranslate(x, y);
        mapimage.setImageMatrix(matrix);
        mapimage.postInvalidateDelayed(50);
    }

    /**
     * Hides the floating, right and (with beacons) left menus while a tour popup is open, and
     * restores them when it closes.
     */
    private void tourMode(boolean is) {
        if (is) {
            llRightMenu.setVisibility(View.GONE);
            if (hasBeacon) {
                llLeftMenu.setVisibility(View.GONE);
            }
            llFloatingMenu.setVisibility(View.GONE);

        } else {
            llRightMenu.setVisibility(View.VISIBLE);
            if (hasBeacon) {
                llLeftMenu.setVisibility(View.VISIBLE);
            }
            llFloatingMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the tour popup for category cate (1, 2, 3 and 5 set the title) and fills the strip
     * from SystemConst.SummFavoriteList filtered to that category. The notice flashes for 3 s and
     * each thumbnail opens its product page.
     */
    private void setDrawTourInfoTab(int cate) {
        tourMode(true);
        mapimage.setCateId(cate);
        if (cate == 1) {
            tv_tourpop_best_title.setText(getString(R.string.best_tour));
        } else if (cate == 2) {
            tv_tourpop_best_title.setText(getString(R.string.best_food));
        } else if (cate == 3) {
            tv_tourpop_best_title.setText(getString(R.string.best_shopp));
        } else if (cate == 5) {
            tv_tourpop_best_title.setText(getString(R.string.best_inn));
        }
        if (rl_tourpop_full_div.getVisibility() != View.VISIBLE) {
            rl_tourpop_full_div.setVisibility(View.VISIBLE);
            rl_tourpop_full_div.startAnimation(anim_up_in);
            final TextView tv = (TextView) findViewById(R.id.tv_main_notice);
            tv.setVisibility(View.VISIBLE);
            AnimationHelper.get(this).noticeupDown(false, tv);
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    AnimationHelper.get(SubwayLineActivity.this).noticeupDown(true, tv);
                }
            }, 3000);
        }
        ArrayList<SummFavoriteDemo> sfDemoArr = new ArrayList<SummFavoriteDemo>();
        for (SummFavoriteDemo demo : SystemConst.SummFavoriteList) {
            if (demo.getCateId() == cate) {
                sfDemoArr.add(demo);
            }
        }
        LinearLayout container = (LinearLayout) findViewById(R.id.ll_horizontal_popular);
        container.removeAllViews();
        if (sfDemoArr.size() > 0) {
            for (SummFavoriteDemo demo : sfDemoArr) {
                View v = getLayoutInflater().inflate(R.layout.row_best, null);
                ImageView iv = (ImageView) v.findViewById(R.id.iv_thumb_best);
                TextView tv = (TextView) v.findViewById(R.id.tv_thumb_title);
                mLoader.displayImage(demo.getThumbUrl(), iv, options);
                tv.setText(demo.getName());
                iv.setTag(demo);
                iv.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(SubwayLineActivity.this, DetailActivity.class);
                        intent.putExtra("pdId", ((SummFavoriteDemo) v.getTag()).getProductId());
                        startActivity(intent);
                    }
                });
                container.addView(v);
            }
        }
    }

    /**
     * 地图
     */
    private void initMap() {
        // Lets the image view set up its start/end mark images, then shows the cached map bitmap,
        // which may be null.
        mapimage.initStartEndImage();
        mapimage.setImageBitmap(SystemConst.subwaymap);
    }

    private void setEndKeyword(String end) {
        mStationSearchFuction.setEndKeyWord(end);
    }

    private void setStartKeyword(String text) {
        mStationSearchFuction.setStartKeyword(text);
    }

    private void setStartStation() {
        mStationSearchFuction.setStartStation();
    }

    private void setEndStation() {
        mStationSearchFuction.setEndStation();
    }

    /**
     * Parses a count and returns 0 for anything Integer.parseInt rejects, including null or empty
     * text. "12" gives 12 and "" gives 0.
     */
    private int parseNum(String str) {
        int parseInt;
        try {
            parseInt = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
            parseInt = 0;
        }
        return parseInt;
    }

    /**
     * Non-cancelable, and it dismisses itself after 7 s in case no reply arrives. Exceptions while
     * showing are ignored.
     */
    public void showProgressBar() {
        try {
            mMyProgressDialog.setCancelable(false);
            mMyProgressDialog.show();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mMyProgressDialog.isShowing()) {
                        mMyProgressDialog.dismiss();
                    }
                }
            }, 7000);
        } catch (Exception e) {
        }
    }

    public void dismissProgressBar() {
        if (mMyProgressDialog != null) {
            if (mMyProgressDialog.isShowing()) {
                mMyProgressDialog.dismiss();
            }
        }
    }

    /**
     * Starts the close animation only if the popup is visible; that animation sets it GONE at its
     * end. Menus are restored and the map goes back to NORMAL mode, which also leaves MAJOR mode.
     */
    public void tourPopClose() {
        if (rl_tourpop_full_div.getVisibility() == View.VISIBLE) {
            rl_tourpop_full_div.startAnimation(anim_down_out);
        }
        tourMode(false);
        mapimage.setMode(MODE.NORMAL);
        mapimage.invalidate();
    }

    /**
     * BACK is always consumed. It closes an open tour popup unless its close animation is already
     * running, and otherwise goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (rl_tourpop_full_div.getVisibility() == View.VISIBLE) {
                if (!anmationStart) {
                    tourPopClose();
                }
            } else {
                super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ends the whole process right after the activity finishes, so no other activity or static
     * state survives.
     */
    @Override
    public void finish() {
        super.finish();
        System.exit(0);
    }

    /**
     * Only starts anim_up. FlowAnimationListener sets the panel GONE when the animation ends.
     */
    private void hideStationDetail() {
        selected_station_detail_div.startAnimation(anim_up);
    }

    /**
     * Loads every line row for the selected station's simplified-Chinese name in the current
     * location. On first display it slides the panel in, records a click and syncs the bookmark
     * box. It then builds one 25 sp icon per line and a fresh timetable adapter.
     */
    private void getStationDetail() {
        if (selectedDemo != null) {
            stationLines = StationSQLOperator.get(this).findByName(SystemConst.location, selectedDemo.getSimpleChinese());
            tv_station_name.setText(selectedDemo.getName());
            if (selected_station_detail_div.getVisibility() != View.VISIBLE) {
                selected_station_detail_div.setVisibility(View.VISIBLE);
                selected_station_detail_div.startAnimation(anim_down);
                if (selectedDemo != null) {
                    StationSQLOperator.get(this).updateClick(selectedDemo.getCode());
                    if (selectedDemo.getBookmark() == 1) {
                        cb_bookmark.setChecked(true);
                    } else {
                        cb_bookmark.setChecked(false);
                    }
                }
            }
            // Icons are only rebuilt when rows exist, and the first icon is highlighted because
            // the new pager starts at page 0.
            if (stationLines != null && stationLines.size() > 0) {
                stationdetail_linelist.removeAllViews();
                for (int i = 0; i < stationLines.size(); i++) {
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                            BitmapUtil.getPxFromSp(this, 25), BitmapUtil.getPxFromSp(this, 25));
                    param.setMargins(getResources().getDimensionPixelSize(R.dimen.indicator_margin), 0, 0, 0);
                    ImageView iv = new ImageView(this);
                    iv.setPadding(5, 5, 5, 5);
                    iv.setTag(i);
                    iv.setImageResource(LineDetailUtil.getLineIcon(stationLines.get(i).getLine(), true));
                    stationdetail_linelist.addView(iv, param);
                    iv.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The tag holds the icon's list index, which is also its page index in
                            // the pager.
                            pager.setCurrentItem(Integer.parseInt(iv.getTag().toString()));
                            changeBack(Integer.parseInt(iv.getTag().toString()));
                        }
                    });
                }
                changeBack(0);
            }
            pager.setAdapter(new TimePagerAdapter());
            // Keeps every page alive at once, so each page's two timetable queries run as soon as
            // the adapter is set.
            pager.setOffscreenPageLimit(stationLines.size());
        }
    }

    /**
     * Clears every icon background and highlights the one at position. Icons and pages share
     * indexes, so position must be below the icon count.
     */
    private void changeBack(int position) {
        for (int i = 0; i < stationdetail_linelist.getChildCount(); i++) {
            stationdetail_linelist.getChildAt(i).setBackgroundResource(0);
        }
        stationdetail_linelist.getChildAt(position).setBackgroundResource(R.drawable.subwaydot_ov_1);
    }

    /**
     * One page per line through the selected station. Each page runs two background timetable
     * queries, direction 1 for the upper rows and direction 2 for the lower rows, and shows the
     * next two trains with the minutes until each and their destination names.
     */
    private class TimePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return stationLines.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            View v = LayoutInflater.from(SubwayLineActivity.this).inflate(R.layout.subway_linedetail_timeinfo_e, null);
            TextView Uplink_name = (TextView) v.findViewById(R.id.Uplink_name);
            TextView Uplink_name2 = (TextView) v.findViewById(R.id.Uplink_name2);
            TextView Uplink_time = (TextView) v.findViewById(R.id.Uplink_time);
            TextView Uplink_time2 = (TextView) v.findViewById(R.id.Uplink_time2);
            TextView Downstream_name = (TextView) v.findViewById(R.id.Downstream_name);
            TextView Downstream_name2 = (TextView) v.findViewById(R.id.Downstream_name2);
            TextView Downstream_time = (TextView) v.findViewById(R.id.Downstream_time);
            TextView Downstream_time2 = (TextView) v.findViewById(R.id.Downstream_time2);

            // The station code for this page's line. Each line's station row has its own code,
            // which the timetable query needs.
            String code = getClickedCode(stationLines.get(position).getLine());
            Date now = new Date();
            // The current time is taken once, when the page is built. All minute differences on
            // this page are measured from that moment.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            String time = sdf.format(now);
            pager.setVisibility(View.VISIBLE);
            new AsyncTask<String, Void, List<StationTimeDemo>>() {

                protected void onPreExecute() {
                    pager.setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_notime).setVisibility(View.GONE);

                }

                @Override
                protected List<StationTimeDemo> doInBackground(String... params) {
                    return StationSQLOperator.get(SubwayLineActivity.this).getStationTimeList(SystemConst.location, params[0], 1);
                }

                protected void onPostExecute(List<StationTimeDemo> result) {
                    try {
                        // A first row whose destination code is "0" leaves the rows untouched.
                        // Fewer than two rows, a null result or an unknown destination code throw,
                        // and the catch fills the rows with "-".
                        if (!result.get(0).getTostation().equals("0")) {
                            int minutes = CommonUtil.getDiffMinutes(time, result.get(0).getTime());
                            // substring(0, 5) keeps HH:mm of the departure time, for example
                            // "08:15:00" becomes "08:15". The minutes are formatted into the
                            // str_late text.
                            String sb01 = "<font color='#c3dbff'>" + result.get(0).getTime().substring(0, 5) +
                                    "</font> <font color='#ccff00'>" + String.format(getString(R.string.str_late), String.valueOf(minutes))
                                    + "</font>";
                            Uplink_name.setText(Html.fromHtml(sb01));
                            Uplink_time.setText(StationSQLOperator.get(SubwayLineActivity.this)
                                    .getBycode(result.get(0).getTostation()).getName());
                            minutes = CommonUtil.getDiffMinutes(time, result.get(1).getTime());
                            String sb02 = "<font color='#c3dbff'>" + result.get(1).getTime().substring(0, 5) +
                                    "</font> <font color='#ccff00'>" + String.format(getString(R.string.str_late), String.valueOf(minutes))
                                    + "</font>";
                            Uplink_name2.setText(Html.fromHtml(sb02));
                            Uplink_time2.setText(StationSQLOperator.get(SubwayLineActivity.this)
                                    .getBycode(result.get(1).getTostation()).getName());
                        }
                    } catch (Exception e) {
                        emptyCount++;
                        Uplink_name.setText("-");
                        Uplink_time.setText("-");
                        Uplink_name2.setText("-");
                        Uplink_time2.setText("-");
                    }
                }
            }.execute(code);
            // Same as the task above for direction 2, filling the lower rows.
            new AsyncTask<String, Void, List<StationTimeDemo>>() {
                @Override
                protected List<StationTimeDemo> doInBackground(String... params) {
                    return StationSQLOperator.get(SubwayLineActivity.this).getStationTimeList(
                            SystemConst.location, params[0], 2);
                }

                protected void onPostExecute(List<StationTimeDemo> result) {
                    try {
                        if (!result.get(0).getTostation().equals("0")) {
                            int minutes = CommonUtil.getDiffMinutes(time, result.get(0).getTime());
                            String sb01 = "<font color='#c3dbff'>" + result.get(0).getTime().substring(0, 5) +
                                    "</font>  <font color='#ccff00'>" + String.format(getString(R.string.str_late), String.valueOf(minutes))
                                    + "</font>";
                            Downstream_name.setText(Html.fromHtml(sb01));
                            Downstream_time.setText(StationSQLOperator.get(SubwayLineActivity.this)
                                    .getBycode(result.get(0).getTostation()).getName());
                            minutes = CommonUtil.getDiffMinutes(time, result.get(1).getTime());
                            String sb02 = "<font color='#c3dbff'>" + result.get(1).getTime().substring(0, 5) +
                                    "</font>  <font color='#ccff00'>" + String.format(getString(R.string.str_late), String.valueOf(minutes))
                                    + "</font>";
                            Downstream_name2.setText(Html.fromHtml(sb02));
                            Downstream_time2.setText(StationSQLOperator.get(SubwayLineActivity.this).getBycode(result.get(1).getTostation()).getName());
                        }
                    } catch (Exception e) {
                        emptyCount++;
                        Downstream_name.setText("-");
                        Downstream_name2.setText("-");
                        Downstream_time.setText("-");
                        Downstream_time2.setText("-");
                    }
                }
            }.execute(code);
            ((ViewPager) container).addView(v, position);
            return v;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Pages are the inflated views themselves, as returned by instantiateItem.
            return view == obj;
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so pages are rebuilt from stationLines when recreated.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    /**
     * Returns the code of the last row whose line equals line, or "" if none matches.
     */
    private String getClickedCode(String line) {
        String stationCode = "";
        for (StationDemo dao : stationLines) {
            if (line.equals(dao.getLine())) {
                stationCode = dao.getCode();
            }
        }
        return stationCode;
    }

    /**
     * Starts a profile request and, once ivNew is laid out, hides the new-coupon mark when
     * DataUtil reports no new coupon.
     */
    private void checkNew() {
        new GetProfileTask().execute();
        ivNew.post(new Runnable() {
            @Override
            public void run() {
                if (!DataUtil.getNewCoupon(SubwayLineActivity.this)) {
                    ivNew.setVisibility(View.GONE);
                }
            }
        });


    }

    /**
     * Replacing the intent lets onResume read extras such as "near_station_seq" from the newest
     * launch.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Passes the lifecycle to the Baidu MapView, refreshes the cached location and reloads the map
     * if the stored location differs from STATE_SUBWAY_ACT. When a near-station code came with the
     * intent, it switches to that station's city, shows the subway view and moves to the station
     * 500 ms later.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        btn02.setBackgroundResource(CommonUtil.getDrawableId("bottom_menu2"));
        btn03.setBackgroundResource(CommonUtil.getDrawableId("bottom_menu3"));
        btn04.setBackgroundResource(CommonUtil.getDrawableId("bottom_menu4"));
        LocationHelper.getInstance(this);
        SystemConst.myLocation = LocationHelper.getInstance(this).getLocation();

        // STATE_SUBWAY_ACT records the location whose map is loaded, so the reload happens only
        // after some other screen changed the stored location.
        if (!DataUtil.getLocation(this).equals(STATE_SUBWAY_ACT)) {
            SystemConst.location = DataUtil.getLocation(this);
            changeSubwayMapImg();
            STATE_SUBWAY_ACT = DataUtil.getLocation(this);
        }

        if (!DataUtil.getTutorial(this)) {
            showTutorial();
        }
        final String seq = getIntent().getStringExtra("near_station_seq");
        if (seq != null && seq.length() > 0) {
            final StationDemo demo = StationSQLOperator.get(this).getBycode(seq);
            DataUtil.saveLocation(this, demo.getCity());
            if (notifyCityChange()) {
                changeSubwayMapImg();
            }
            // Set true on purpose: changeMapMode switches away from the current mode, so this
            // forces the subway image view.
            isBaiduMapMode = true;
            changeMapMode();
            // The 500 ms delay lets the reloaded bitmap and matrix settle before the station
            // lookup. Failures are ignored.
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        moveSelectedStation(demo.getPosX(), demo.getPosY());
                    } catch (Exception e) {
                    }
                }
            }, 500);
        }
    }

    /**
     * Stops location updates and the map's location layer before the MapView is destroyed, since
     * both belong to this screen.
     */
    @Override
    protected void onDestroy() {
        LocationHelper.getInstance(this).remove();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    /**
     * Location picker. "btn_etc" opens the FAQ; any other button picks a location code. That code
     * is saved, and when notifyCityChange reports a change, stats are sent, STATE_SUBWAY_ACT is
     * updated and the map is reloaded. The picker dialog is dismissed in every case.
     */
    private OnClickListener onSelectLocation = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_etc) { //
                FlurryAgent.logEvent("건의하기");
                Intent intent = new Intent(SubwayLineActivity.this, Faq_Activity.class);
                startActivity(intent);
            } else {
                String location = DataUtil.getLocation(SubwayLineActivity.this);
                switch (v.getId()) {

                    case R.id.btn_seoul:
                        FlurryAgent.logEvent("서울");
                        location = "SE";
                        btn01.setBackgroundResource(getDrawableId("bottom_menu1"));
                        // Only "SE" stores false here, so onResume shows the tutorial again for
                        // that city. Every other city stores true.
                        DataUtil.saveTutorial(SubwayLineActivity.this, false);
                        break;

                    case R.id.btn_busan:
                        FlurryAgent.logEvent("부산");
                        location = "BU";
                        btn01.setBackgroundResource(getDrawableId("bottom_menu1"));
                        DataUtil.saveTutorial(SubwayLineActivity.this, true);
                        break;
                    case R.id.btn_jeju:
                        FlurryAgent.logEvent("제주도");
                        location = "JJ";
                        btn01.setBackgroundResource(getDrawableId("bottom_menu0_map"));

                        DataUtil.saveTutorial(SubwayLineActivity.this, true);
                        break;
                    case R.id.btn_gangwon:
                        FlurryAgent.logEvent("강원도");
                        location = "GW";
                        btn01.setBackgroundResource(getDrawableId("bottom_menu0_map"));

                        DataUtil.saveTutorial(SubwayLineActivity.this, true);
                        break;
                    case R.id.btn_jeonju:
                        FlurryAgent.logEvent("전주");
                        location = "JE";
                        btn01.setBackgroundResource(getDrawableId("bottom_menu0_map"));

                        DataUtil.saveTutorial(SubwayLineActivity.this, true);
                        break;
                    case R.id.btn_daegu:
                        FlurryAgent.logEvent("대구");
                        location = "DG";
                        btn01.setBackgroundResource(getDrawableId("bottom_menu1"));

                        DataUtil.saveTutorial(SubwayLineActivity.this, true);
                        break;
                    case R.id.btn_daejeon:
                        FlurryAgent.logEvent("대전");
                        location = "DJ";
                        btn01.setBackgroundResource(getDrawableId("bottom_menu1"));

                        DataUtil.saveTutorial(SubwayLineActivity.this, true);
                        break;
                    case R.id.btn_gwangju:
                        FlurryAgent.logEvent("광주");
                        location = "GJ";
                        btn01.setBackgroundResource(getDrawableId("bottom_menu1"));

                        DataUtil.saveTutorial(SubwayLineActivity.this, true);
                        break;

                }
                // A button id not listed above keeps the stored location, which is saved again
                // unchanged.
                DataUtil.saveLocation(SubwayLineActivity.this, location);
                if (notifyCityChange()) {
                    new Thread(new Runnable() {
                        public void run() {
                            CommOpenAPI.sendStats(SubwayLineActivity.this, "TAB_CITY");
                        }
                    }).start();
                    STATE_SUBWAY_ACT = location;
                    changeSubwayMapImg();
                }
            }
            mSelectDialog.dismiss();
        }
    };

    /**
     * Right and left menu actions: switch map mode, open the benefit zone, open the beacon list,
     * or delete the beacon after confirmation.
     */
    OnClickListener onRightMenuListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_right_menu_map:
                    FlurryAgent.logEvent("지도");
                    changeMapMode();
                    break;
                case R.id.btn_right_menu_sale:
                    FlurryAgent.logEvent("혜택존");
                    new Thread(new Runnable() {
                        public void run() {
                            CommOpenAPI.sendStats(SubwayLineActivity.this, "TAB_BENEFIT");
                        }
                    }).start();
                    // A coupon use stored by DataUtil is sent to the server, with its transaction
                    // id, before the zone screen opens.
                    if (DataUtil.getUsedCoupon(SubwayLineActivity.this).length() > 0) {
                        String[] params = {DataUtil.getUsedCoupon(SubwayLineActivity.this), DataUtil.getUsedtrId(SubwayLineActivity.this)};
                        new SendUsingCoupon(SubwayLineActivity.this).execute(params);
                    }

                    Intent intent = new Intent(SubwayLineActivity.this,
                            ZoneActivity.class);
                    startActivity(intent);
                    break;
                case R.id.btn_go_beacon:
                    Intent intent2 = new Intent(SubwayLineActivity.this,
                            BeaconListActivity.class);
                    startActivity(intent2);
                    break;
                case R.id.btn_delete_beacon:
                    dialog = mDialog.getNoticeDialog(R.string.notice,
                            R.string.beacon_remove,
                            new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The delete removes beacon "999999" and then hides the left
                                    // menu, whether or not other beacons remain.
                                    StationSQLOperator.get(SubwayLineActivity.this).deleteBeacon(
                                            "999999");
                                    hasBeacon = false;
                                    llLeftMenu.setVisibility(View.GONE);
                                    dialog.dismiss();
                                }
                            });
                    dialog.show();
                    break;
            }
        }
    };

    /**
     * Created on the main thread, so work posted from network threads runs here on the UI thread.
     * what 1 carries the system notice (NoticeDemo) and what 16 the ad list; other values do
     * nothing.
     */
    private Handler net_return_handler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            // Any reply ends the start-up loading dialog.
            dismissProgressBar();
            Log.i("zest", " net_return_handler");
            if (msg.what == 1) {
                if (msg.obj != null) {
                    final NoticeDemo nDemo = (NoticeDemo) msg.obj;
                    // "0000" is the success code. Any other code skips the notice and goes
                    // straight to the daily ad check below.
                    if (nDemo.getRetCode().equals("0000")) {
                        if (nDemo.getAppVer() != null
                                && nDemo.getAppVer().length() > 0) {
                            String curAppVer = CommOpenAPI.getAppVersionNum(SubwayLineActivity.this);
                            // Versions are compared as integers after removing "v" and every dot.
                            // For example, a target of v1.2.3 becomes 123, and a current 1.2.0
                            // becomes 120, which is lower and raises the update dialog.
                            String targetVer = nDemo.getAppVer().replace("v", "").replace(".", "").trim();
                            int curVer = Integer.parseInt(curAppVer.replace(".", "").trim()); // 현재버전
                            int tarVer = Integer.parseInt(targetVer); // 최신버전
                            if (curVer < tarVer) { // 버전업이 필요 하면...현재버전과 최신버전 비교
                                dialog = mDialog
                                        .getNoticeDialog(
                                                R.string.notice,
                                                R.string.app_update,
                                                new OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        // Declining the update only shows a toast and closes
                                                        // the dialog, and the notice handling is not
                                                        // resumed.
                                                        String tMsg = getResources().getString(R.string.app_update_cancel);
                                                        Toast.makeText(SubwayLineActivity.this, tMsg, Toast.LENGTH_SHORT).show();
                                                        dialog.dismiss();
                                                    }
                                                },
                                                new OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.dismiss();
                                                        // The language picks the store page's viewType: 0
                                                        // "simp", 1 "orig", 2 "jap", 3 "eng".
                                                        String viewType = "simp";
                                                        if (SystemConst.language == 1) {
                                                            viewType = "orig";
                                                        } else if (SystemConst.language == 2) {
                                                            viewType = "jap";
                                                        } else if (SystemConst.language == 3) {
                                                            viewType = "eng";
                                                        }

                                                        String url = "http://www.app-vendor.example/mobile/rcmpApp/content?seq=1&viewType=" + viewType;
                                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                        startActivity(intent);
                                                        // After opening the update page the app backgrounds
                                                        // itself, finishes and kills its process.
                                                        moveTaskToBack(true);
                                                        finish();
                                                        requestKillProcess(getApplicationContext());
                                                    }
                                                });
                                dialog.show();
                                // Returning here skips the notice and ad popup while an update is
                                // pending.
                                return;
                            }
                        }
                        // A notice is shown only when its version number is above the one saved by
                        // the last acknowledged notice.
                        int resultVer = Integer.parseInt(nDemo.getVersion());
                        int currentVer = Integer.parseInt(DataUtil.getSysNotiVersion(SubwayLineActivity.this));
                        if (resultVer > currentVer) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(SubwayLineActivity.this);
                            if (SystemConst.language == 0) {
                                builder.setMessage(nDemo.getDesc_simp());
                            } else if (SystemConst.language == 1) {
                                builder.setMessage(nDemo.getDesc_orig());
                            } else if (SystemConst.language == 2) {
                                builder.setMessage(nDemo.getDesc_jap());
                            } else if (SystemConst.language == 3) {
                                builder.setMessage(nDemo.getDesc_eng());
                            }
                            // A link longer than 5 characters gets an OK button that opens the
                            // notice list. That path does not save the notice version, so the
                            // notice appears again on the next start.
                            boolean isShowBt = (nDemo.getLinkUrl() != null && nDemo.getLinkUrl().length() > 5);
                            if (isShowBt) {
                                builder.setNegativeButton(strOk,
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                dialog.dismiss();
                                                Intent intent = new Intent();
                                                intent.putExtra("link_url",
                                                        nDemo.getLinkUrl());
                                                intent.setClass(
                                                        SubwayLineActivity.this,
                                                        NoticeListActivity.class);
                                                startActivity(intent);
                                            }
                                        });
                            } else {
                                // Without a link, OK saves the notice version and, when online,
                                // starts the ad popup unless it was already shown today.
                                builder.setPositiveButton(strOk,
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                DataUtil.saveSysNotiVersion(
                                                        SubwayLineActivity.this,
                                                        nDemo.getVersion());
                                                if (NetworkUtil.IsAliveNetwork(SubwayLineActivity.this)) {
                                                    if (!getToday().equals(
                                                            DataUtil.getViewAdPop(SubwayLineActivity.this))) {
                                                        new NetAdPopThread()
                                                                .start();
                                                    }
                                                }
                                                dialog.dismiss();
                                            }
                                        });
                            }

                            // Notice type "02" adds a cancel button in the positive slot.
                            // AlertDialog keeps one positive button, so without a link it replaces
                            // the OK button above; both save the version the same way.
                            if (nDemo.getNtcType().equals("02")) {
                                builder.setPositiveButton(strCancel,
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                DataUtil.saveSysNotiVersion(
                                                        SubwayLineActivity.this,
                                                        nDemo.getVersion());
                                                if (NetworkUtil.IsAliveNetwork(SubwayLineActivity.this)) {
                                                    if (!getToday()
                                                            .equals(DataUtil.getViewAdPop(SubwayLineActivity.this))) {
                                                        new NetAdPopThread()
                                                                .start();
                                                    }
                                                }
                                                dialog.dismiss();
                                            }
                                        });
                            }
                            builder.create().show();

                        } else {
                            // No new notice: the ad popup starts at most once per day, compared
                            // with the day DataUtil recorded, and never when launched from a push.
                            if (NetworkUtil.IsAliveNetwork(SubwayLineActivity.this)) {
                                if (!getToday().equals(DataUtil.getViewAdPop(SubwayLineActivity.this))) {
                                    if(!onPush) {
                                        new NetAdPopThread().start();
                                    }
                                }
                            }
                        }
                    } else {
                        if (NetworkUtil.IsAliveNetwork(SubwayLineActivity.this)) {
                            if (!getToday().equals(DataUtil.getViewAdPop(SubwayLineActivity.this))) {
                                if(!onPush) {
                                    new NetAdPopThread().start();
                                }
                            }
                        }
                    }
                }
            }
            else if (msg.what == 16) {
                if (msg.obj != null) {
                    // Only the first ad is used. Its fields are passed to AdDialog as extras.
                    ArrayList<CommOpenAPI.Item_App_AdPop> adList = (ArrayList<CommOpenAPI.Item_App_AdPop>) msg.obj;
                    Intent intent = new Intent();
                    intent.putExtra("banr_seq", adList.get(0).app_banr_seq);
                    intent.putExtra("link_type", adList.get(0).app_link_type);
                    intent.putExtra("product_id", adList.get(0).app_product_id);
                    intent.putExtra("link_url", adList.get(0).app_link_url);
                    intent.putExtra("sort_ord", adList.get(0).app_sort_ord);
                    intent.putExtra("img_url", adList.get(0).app_img_url);
                    intent.putExtra("webUrl", adList.get(0).webUrl);
                    intent.setClass(SubwayLineActivity.this, AdDialog.class);
                    startActivity(intent);
                } else {
                    // With no ad, an outside splash screen opens when BaseActivity.isExtAd is set.
                    if (BaseActivity.isExtAd) {
                        Intent intent = new Intent(SubwayLineActivity.this,
                                RSplashActivity.class);
                        startActivity(intent);
                    }
                }
            }
        }

    };

    /**
     * Builds today's day as year, two-digit month and two-digit day in one string. Month 3 becomes
     * "03" because getMonth is 0-based and padded. It is compared with the day the ad popup was
     * last shown.
     */
    private String getToday() {
        long tm = System.currentTimeMillis();
        Date date = new Date(tm);
        String year = (date.getYear() + 1900) + "";
        String month = String.format("%02d", date.getMonth() + 1);
        String day = String.format("%02d", date.getDate());
        return year + month + day;
    }

    /**
     * Selects and centres the station nearest to bitmap pixel (px, py). It queries stations near
     * that pixel, keeps the one with the smallest squared distance, converts it to displayed
     * coordinates, loads its details and centres it with the same clamps as moveToSuttleMakerPos.
     * When selected is set, it then places the station popup 10 ms later.
     */
    private void moveSelectedStation(int px, int py) throws Exception {
        clickX = px;
        clickY = py;
        float[] values = new float[9];
        Matrix matrix = new Matrix();
        matrix.set(mapimage.getImageMatrix());
        matrix.getValues(values);
        float mapw = rect.width() * values[0];
        float maph = rect.height() * values[0];
        int cx = (int) clickX;
        int cy = (int) clickY;
        List<StationDemo> list = StationSQLOperator.get(this).findByPosition(SystemConst.location, cx, cy);
        int xpos = 0;
        int ypos = 0;
        int min = 0;
        // Cleared first so BannerTask and the popup buttons never see the previous station after a
        // miss.
        selectedDemo = null;
        if (list != null && list.size() > 0) {
            selected = true;
            for (int i = 0; i < list.size(); i++) {
                StationDemo demo = list.get(i);
                xpos = demo.getPosX() - cx;
                ypos = demo.getPosY() - cy;
                if (i == 0) {
                    selectedDemo = demo;
                    // Squared distance avoids a square root. Offsets (3, 4) give 25 and beat (6,
                    // 0) with 36, so the first station stays chosen.
                    min = xpos * xpos + ypos * ypos;
                } else {
                    if (xpos * xpos + ypos * ypos < min) {
                        selectedDemo = demo;
                        min = xpos * xpos + ypos * ypos;
                    }
                }
            }
            // Bitmap pixel to displayed pixel: posX × (rect width × scale) / bitmap width.
            clickX = (selectedDemo.getPosX()) * mapw / SystemConst.subwaymap.getWidth();
            clickY = (selectedDemo.getPosY()) * maph / SystemConst.subwaymap.getHeight();
            getStationDetail();
        }
        // Old popup padding is cleared before the new placement. The popup itself is re-shown by
        // the delayed block below.
        if (selected) {
            mapimage.setPadding(0, 0, 0, 0);
            mapimage.setIntervalH(0);
            mapimage.invalidate();
            selectDiv.setVisibility(View.INVISIBLE);
            mBannerView.setVisibility(View.INVISIBLE);
        }
        int screenHeight = screenh;
        if (selected_station_detail_div.getVisibility() == View.VISIBLE) {
            screenHeight -= selected_station_detail_div.getMeasuredHeight();
        }
        float x = screenw / 2 - clickX - values[2];
        float y = screenHeight / 2 - clickY - values[5];
        if (values[2] + x > 0) {
            x = values[2] * -1;
        }
        if (values[5] + y > 0) {
            y = values[5] * -1;
        }
        if ((values[2] + x) * -1 > rect.width() * values[0] - screenw) {
            x = (rect.width() * values[0] - screenw) * -1 - values[2];
        }
        if ((values[5] + y) * -1 > rect.height() * values[0] - screenh + errorvalue) {
            y = (rect.height() * values[0] - screenh + errorvalue) * -1 - values[5];
        }
        matrix.postTranslate(x, y);
        mapimage.setImageMatrix(matrix);
        mapimage.postInvalidateDelayed(50);

        if (selected) {
            matrix.postTranslate(x, y);
            // Runs after the new matrix is applied so the translation and measured sizes are
            // current. The popup is centred horizontally on the station with its bottom at the
            // station. For example, w 300 and station x 100 give l = -50, so the popup moves to 0
            // and the image is padded 50 px.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    int w = select_maindiv.getMeasuredWidth();
                    int h = select_maindiv.getMeasuredHeight();
                    float[] matrixValue = new float[9];
                    Matrix matrix = new Matrix();
                    matrix.set(mapimage.getImageMatrix());
                    matrix.getValues(matrixValue);
                    int l = (int) (clickX + matrixValue[2] - w / 2);
                    int t = (int) (clickY + matrixValue[5] - h);
                    int pl = l;
                    int pt = t;
                    if (l < 0) {
                        pl = pl + Math.abs(l);
                        mapimage.setPadding(Math.abs(l), 0, 0, 0);
                    } else if (l + w > screenw) {
                        pl = pl + (screenw - (l + w));
                        mapimage.setPadding(screenw - (l + w), 0, 0, 0);
                    }
                    // If the popup's top would be above the detail panel height, both the popup
                    // and the image move down by the difference. intervalH records it so taps
                    // subtract it later.
                    int selectDiv_h = selected_station_detail_div.getMeasuredHeight();
                    if (t < selectDiv_h) {
                        pt = pt + (selectDiv_h - t);
                        mapimage.setPadding(mapimage.getPaddingLeft(), selectDiv_h - t, 0, 0);
                        mapimage.setIntervalH(selectDiv_h - t);
                    }
                    int left = pl + 10;
                    // The popup and banner offsets are measured without the title bar, so its
                    // height is taken off the top value.
                    int top = pt - (int) getResources().getDimension(R.dimen.titlebar_height);
                    new BannerTask(left, top).execute();
                    selectDiv.setVisibility(View.VISIBLE);
                    selectDiv.setPadding(pl + 10, pt - (int) getResources().getDimension(R.dimen.titlebar_height), 0, 0);
                    mapimage.invalidate();
                }
            }, 10);
        }
    }

    /**
     * 根据城市选择地图
     */
    public void changeSubwayMapImg() {
        // Setting the flag true first makes toggleMapVP take its closing branch, so the place
        // panel always ends up hidden.
        isVisibleMapPlaceVP = true;
        toggleMapVP();
        btnSelectLocation.setText(CommonUtil.getLocationStr(this));
        // Hidden by default. Only the "SE" branch below shows it again.
        btnmapMode.setVisibility(View.INVISIBLE);
        try {
            setGeoPoint();
        } catch (Exception e1) {
        }
        // Locations "JJ", "GW" and "JE" have no subway bitmap here and always open in map mode.
        // The Baidu map is shown for language 0 and the web page for the rest.
        if (SystemConst.location.equals("JJ") || SystemConst.location.equals("GW") || SystemConst.location.equals("JE")) {
            isBaiduMapMode = true;
            if (SystemConst.language == 0) {
                mMapView.setVisibility(View.VISIBLE);
            } else {
                mGwepView.setVisibility(View.VISIBLE);
                mGwepView.loadUrl(getGoogleUrl(false));
            }
            btn01.setBackgroundResource(getDrawableId("bottom_menu0_map_ov"));
            btnGoMap.setVisibility(View.GONE);
            btnGoMarket.setVisibility(View.GONE);
            mIvTitleBarBookMark.setVisibility(View.INVISIBLE);
            mIvTitleBarSearch.setVisibility(View.INVISIBLE);
            ((TextView) findViewById(R.id.tv_change_location)).setText(R.string.map);
            btn01.setBackgroundResource(CommonUtil.getDrawableId("bottom_menu0_map_ov"));
            btnGetMapPoi.setVisibility(View.VISIBLE);
            mMapPoiInfoView.setVisibility(View.VISIBLE);
            btnShowHide.setVisibility(View.GONE);
            llFloatingMenu.setVisibility(View.GONE);
            // After 500 ms, so the map status set above has applied, places for the visible area
            // are requested with the same radius formula as the refresh button.
            btnGetMapPoi.postDelayed(new Runnable() {
                public void run() {
                    if (SystemConst.language == 0) {
                        LatLngBounds bound = mBaiduMap.getMapStatus().bound;
                        LatLng center = mBaiduMap.getMapStatus().target;
                        Location loc1 = new Location("");
                        loc1.setLatitude(bound.northeast.latitude);
                        loc1.setLongitude(bound.northeast.longitude);
                        Location loc2 = new Location("");
                        loc2.setLatitude(bound.southwest.latitude);
                        loc2.setLongitude(bound.southwest.longitude);
                        float distanceInmeters = loc1.distanceTo(loc2);
                        double distance = distanceInmeters * 0.0002;

                        new GetNearHotPlaceTask(SubwayLineActivity.this, drawPoi, mLoadingDialog, String.valueOf(distance), String.valueOf(center.longitude), String.valueOf(center.latitude)).execute();
                    } else {
                        mGwepView.loadUrl("javascript:console.log(getCenterAndDistance())");
                    }
                }
            }, 500);
        } else {
            btnGetMapPoi.setVisibility(View.GONE);
            btnShowHide.setVisibility(View.VISIBLE);
            llFloatingMenu.setVisibility(View.VISIBLE);
            btnGetMapPoi.setVisibility(View.GONE);
            mMapPoiInfoView.setVisibility(View.GONE);
            mIvTitleBarBookMark.setVisibility(View.VISIBLE);
            mIvTitleBarSearch.setVisibility(View.VISIBLE);
            btnGoMap.setVisibility(View.VISIBLE);
            btnGoMap.setBackgroundResource(getDrawableId("main_baidu"));
            btnGoMarket.setVisibility(View.GONE);
            btn01.setBackgroundResource(getDrawableId("bottom_menu1ov"));
            isBaiduMapMode = false;
            mMapView.setVisibility(View.GONE);
            mGwepView.setVisibility(View.GONE);
            // The old bitmap is recycled and dropped before the new one is decoded, so the two
            // large bitmaps are not held in memory together.
            if (SystemConst.subwaymap != null) {
                SystemConst.subwaymap.recycle();
                SystemConst.subwaymap = null;
                System.gc();
            }

            // Chooses the map resource by location code. An unlisted code leaves
            // SystemConst.subwaymap null, and initMap then shows no bitmap.
            switch (SystemConst.location) {
                case "SE":
                    btnmapMode.setVisibility(View.VISIBLE);
                    btnGoMarket.setVisibility(View.VISIBLE);
                    // In MAJOR mode "SE" loads the "subwaymap" resource with the MAJOR ordinal.
                    // Otherwise it loads "subwaymap_se".
                    if (mapimage.getMode() == MODE.MAJOR.ordinal()) {
                        SystemConst.subwaymap = BitmapFactoryExtend.decodeResource(
                                this, getResources(), CommonUtil.getDrawableId("subwaymap"),
                                MODE.MAJOR.ordinal(), mMyProgressDialog);
                    } else {
                        SystemConst.subwaymap = BitmapFactoryExtend
                                .decodeResource(this, getResources(),
                                        CommonUtil.getDrawableId("subwaymap_se"), MODE.NORMAL.ordinal(),
                                        mMyProgressDialog);
                    }
                    break;
                case "BU":
                    SystemConst.subwaymap = BitmapFactoryExtend
                            .decodeResource(this, getResources(),
                                    CommonUtil.getDrawableId("subwaymap_bu"), MODE.NORMAL.ordinal(),
                                    mMyProgressDialog);
                    break;
                case "DG":
                    SystemConst.subwaymap = BitmapFactoryExtend
                            .decodeResource(this, getResources(),
                                    CommonUtil.getDrawableId("subwaymap_dg"), MODE.NORMAL.ordinal(),
                                    mMyProgressDialog);
                    break;
                case "DJ":
                    SystemConst.subwaymap = BitmapFactoryExtend

                            .decodeResource(this, getResources(),
                                    CommonUtil.getDrawableId("subwaymap_dj"), MODE.NORMAL.ordinal(),
                                    mMyProgressDialog);
                    break;
                case "GJ":
                    SystemConst.subwaymap = BitmapFactoryExtend.decodeResource(this, getResources(),
                            CommonUtil.getDrawableId("subwaymap_gj"), MODE.NORMAL.ordinal(),
                            mMyProgressDialog);
                    break;

                default:
                    break;
            }
            // A popup or landmark label from the previous map would point at wrong positions, so
            // both are closed with their padding reset.
            if (selectDiv.getVisibility() == View.VISIBLE) {
                mapimage.setPadding(0, 0, 0, 0);
                mapimage.setIntervalH(0);
                mapimage.invalidate();
                selectDiv.setVisibility(View.INVISIBLE);
                mBannerView.setVisibility(View.INVISIBLE);
                selected_station_detail_div.setVisibility(View.GONE);
            }
            if (landmarkDiv.getVisibility() == View.VISIBLE) {
                landmarkDiv.setVisibility(View.INVISIBLE);
                isSelectLandmark = false;
                selectLandmark = null;
                mapimage.setPadding(0, 0, 0, 0);
                mapimage.invalidate();
            }
            initMap();
            // CENTER scaling plus the delayed scrollToCenter re-captures rect for the new bitmap's
            // size.
            mapimage.setScaleType(ScaleType.CENTER);
            handler.postDelayed(scrollToCenter, 1000);
            if (mapimage.getVisibility() != View.VISIBLE) {
                mapimage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Dispatches on request code. While mapimage has no rect yet, any result only schedules
     * re-centring and is otherwise dropped. 15 clears the route, 100 is the near-station list, 101
     * a start or end code, 102 settings, and 104 search or bookmark results by result code.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mapimage != null && mapimage.getRect() == null) {
            mapimage.setScaleType(ScaleType.CENTER);
            handler.postDelayed(scrollToCenter, 1000);
        } else if (requestCode == 15) {
            clearMap();
        } else if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                final int posX = data.getIntExtra("posX", 0);
                final int posY = data.getIntExtra("posY", 0);
                String name = data.getStringExtra("stationname");
                List<StationDemo> demo = StationSQLOperator.get(SubwayLineActivity.this)
                        .findByName(name);
                try {
                    if (demo.get(0).getCity().equals(SystemConst.location)) {
                        moveSelectedStation(posX, posY);
                    } else {
                        SystemConst.location = demo.get(0).getCity();
                        DataUtil.saveLocation(SubwayLineActivity.this,
                                SystemConst.location);
                        changeSubwayMapImg();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    moveSelectedStation(posX, posY);
                                } catch (Exception e) {
                                }
                            }
                        }, 500);
                    }
                } catch (Exception e) {
                    try {
                        moveSelectedStation(posX, posY);
                    } catch (Exception e1) {
                    }
                }
            }
        } else if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                String compareStr = data.getStringExtra("startOrEnd");
                String code = data.getStringExtra("sCode");
                if ("start".equals(compareStr)) {
                    flag = true;
                    startStation = StationSQLOperator.get(this).getBycode(code);
                    if (!startStation.getCity().equals(SystemConst.location)) {
                        endStation = null;
                        mapimage.setEnd(null);
                        SystemConst.location = startStation.getCity();
                        DataUtil.saveLocation(this, SystemConst.location);
                        changeSubwayMapImg();
                    }
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            selectedDemo = startStation;
                            setStartStation();
                            mapimage.setPadding(0, 0, 0, 0);
                            mapimage.setIntervalH(0);
                            mapimage.invalidate();
                            selectDiv.setVisibility(View.INVISIBLE);
                            mBannerView.setVisibility(View.INVISIBLE);
                            hideStationDetail();
                            if (mapimage.isCanShanshuo() && isPlayingShansuo == false) {
                                handler.postDelayed(shanshuo, 100);
                            }
                        }
                    }, 100);
                } else if ("end".equals(compareStr)) {
                    flag = true;
                    endStation = StationSQLOperator.get(this).getBycode(code);
                    if (!endStation.getCity().equals(SystemConst.location)) {
                        startStation = null;
                        mapimage.setStart(null);
                        SystemConst.location = endStation.getCity();
                        DataUtil.saveLocation(this, SystemConst.location);
                        changeSubwayMapImg();
                    }
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            selectedDemo = endStation;
                            setEndStation();
                            mapimage.setPadding(0, 0, 0, 0);
                            mapimage.setIntervalH(0);
                            mapimage.invalidate();
                            selectDiv.setVisibility(View.INVISIBLE);
                            mBannerView.setVisibility(View.INVISIBLE);
                            hideStationDetail();
                            if (mapimage.isCanShanshuo() && isPlayingShansuo == false) {
                                handler.postDelayed(shanshuo, 100);
                            }
                        }
                    }, 100);

                }
            }
        } else if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                if (SystemConst.isLanguageChange || SystemConst.isLocationChange) {
                    if (SystemConst.isLocationChange) {
                        if (selected_station_detail_div.getVisibility() == View.VISIBLE) {
                            selected_station_detail_div.setVisibility(View.GONE);
                            selectDiv.setVisibility(View.INVISIBLE);
                            mBannerView.setVisibility(View.INVISIBLE);
                            hideStationDetail();
                        }
                        if (rl_tourpop_full_div.getVisibility() == View.VISIBLE) {
                            rl_tourpop_full_div.setVisibility(View.GONE);
                            mapimage.setIntervalH(0);
                            mapimage.setMode(MODE.NORMAL);
                        }
                        mapimage.setPadding(0, 0, 0, 0);
                        mapimage.setIntervalH(0);
                        startStation = null;
                        endStation = null;
                        mapimage.setStart(null);
                        mapimage.setEnd(null);
                        mapimage.invalidate();
                    }
                    changeSubwayMapImg();
                    SystemConst.isLanguageChange = false;
                    SystemConst.isLocationChange = false;
                }
            }
        } else if (requestCode == 104) { // 검색 리턴값..
            if (resultCode == Define.RESULT_CODE_SELECT_SINGLE) {
                String from_type = data.getStringExtra("from_type");
                String strStation = data.getStringExtra("station_name");
                switch (from_type) {
                    case "start":
                        String start = strStation;
                        // Start and end may not be the same station, so a start equal to the shown
                        // end clears the end first; "end" mirrors this.
                        if (input_end_station.getText().toString()
                                .equals(start)) {
                            input_end_station.setText("");
                            endStation = null;
                            mapimage.setEnd(null);
                        }
                        setStartKeyword(start);
                        break;

                    case "end":
                        String end = strStation;
                        if (input_start_station.getText().toString()
                                .equals(end)) {
                            input_start_station.setText("");
                            startStation = null;
                            mapimage.setStart(null);
                        }
                        setEndKeyword(end);
                        break;

                    case "bookmark":
                        // Makes the touch listener ignore up, move and pointer events until the
                        // next finger-down recomputes the flag, so the touch that closed the
                        // search screen does not act on the map.
                        multiTouchListener.bibibi = true;
                        // For bookmarks the returned "station_name" holds a station code, looked
                        // up with getBycode.
                        final StationDemo demo = StationSQLOperator.get(SubwayLineActivity.this).getBycode(strStation);
                        if (!demo.getCity().equals(SystemConst.location)) {
                            SystemConst.location = demo.getCity();
                            DataUtil.saveLocation(this, SystemConst.location);
                            changeSubwayMapImg();
                        }
                        // Waits one second, the same delay as the scrollToCenter posted by
                        // changeSubwayMapImg after a city change, before moving to the station.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                int posX = demo.getPosX();
                                int posY = demo.getPosY();
                                try {
                                    moveSelectedStation(posX, posY);
                                } catch (Exception e) {
                                }
                            }
                        }, 1000);
                        break;

                    default:
                        multiTouchListener.bibibi = true;
                        List<StationDemo> list = StationSQLOperator.get(SubwayLineActivity.this)
                                .findByName(SystemConst.location, strStation.trim(), SystemConst.language + 1);
                        if (list != null && list.size() != 0) {
                            StationDemo demo1 = list.get(0);
                            int posX = demo1.getPosX();
                            int posY = demo1.getPosY();
                            try {
                                moveSelectedStation(posX, posY);
                            } catch (Exception e) {
                            }
                        }
                        break;
                }

            } else if (resultCode == 11) { // 경로 최단탐색
                String strStation1 = data.getStringExtra("station_name1");
                String strStation2 = data.getStringExtra("station_name2");
                input_start_station.setText(strStation1);
                input_end_station.setText(strStation2);

                List<StationDemo> list = StationSQLOperator.get(SubwayLineActivity.this)
                        .findByName(SystemConst.location, strStation1.trim(), SystemConst.language + 1);
                if (list != null && list.size() != 0) {
                    selectedDemo = list.get(0);
                    startStation = selectedDemo;
                    list = StationSQLOperator.get(SubwayLineActivity.this).findByName(SystemConst.location, strStation2.trim(), SystemConst.language + 1);
                    if (list != null && list.size() != 0) {
                        endStation = list.get(0);
                        flag = true;
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                setStartStation();
                            }
                        }, 100);
                    }
                }
            } else if (resultCode == 12) { // 북마크목록
                Intent intent = new Intent();
                intent.setClass(SubwayLineActivity.this,
                        BookMarkDetailActivity.class);
                startActivityForResult(intent, 104);
            } else if (resultCode == 14) {
                String strStation = data.getStringExtra("station_name");
                List<StationDemo> list = StationSQLOperator.get(
                        SubwayLineActivity.this).findByName(
                        SystemConst.location, strStation,
                        SystemConst.language + 1);
                selectedDemo = list.get(0);
                int posX = selectedDemo.getPosX();
                int posY = selectedDemo.getPosY();
                try {
                    moveSelectedStation(posX, posY);
                } catch (Exception e) {
                }
            } else if (resultCode == Define.RESULT_CODE_FROM_BOOKMARK) { // 경로 최단탐색 로딩 한번더
                String strCode = data.getStringExtra("code");
                String[] codes = strCode.split(",");
                startStation = StationSQLOperator.get(this).getBycode(codes[0]);
                endStation = StationSQLOperator.get(this).getBycode(codes[1]);
                mStationSearchFuction.enquiryLine(startStation.getCity());
            }
        }
    }


    /**
     * Deletes every file under dir recursively, starting from the app cache directory when dir is
     * null. If listFiles returns null, the exception is caught and that directory is skipped.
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

    /**
     * Finishes, clears the cache and ends the process. Below API 8 it asks ActivityManager to
     * restart the package. Otherwise a thread finds this app's own process entry, calls
     * restartPackage, kills its own pid and repeats every 200 ms.
     */
    public void requestKillProcess(final Context context) {
        finish();
        clearApplicationCache(null);
        if (Build.VERSION.SDK_INT < 8) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            am.restartPackage(getPackageName());
        } else {
            final Thread killTask = new Thread(new Runnable() {
                public void run() {
                    ActivityManager am = (ActivityManager) context
                            .getSystemService(Context.ACTIVITY_SERVICE);
                    String name = getApplicationInfo().processName;
                    do {
                        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
                        for (ActivityManager.RunningAppProcessInfo i : list) {
                            if (!i.processName.equals(name)) continue;
                            i.importance = 500;
                            if (i.importance >= 400)
                                am.restartPackage(getPackageName());
                            Thread.yield();
                            break;
                        }

                        android.os.Process.killProcess(android.os.Process.myPid());
                        try {
                            Thread.sleep(200L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } while (true);
                }
            }, "Process Killer");
            killTask.start();
        }
    }

    private void downloadAdPopImg(String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                net_return_handler.sendEmptyMessage(2);
            }
        }).start();
    }

    /**
     * Listener of anim_up, the panel's leaving animation. At the start it shows the side menus
     * again (left only with beacons), and at the end it sets the panel and tour popup GONE.
     */
    private final class FlowAnimationListener implements AnimationListener {
        public void onAnimationEnd(Animation animation) {
            if (selected_station_detail_div.getVisibility() == View.VISIBLE) {
                selected_station_detail_div.setVisibility(View.GONE);
            }
            if (rl_tourpop_full_div.getVisibility() == View.VISIBLE) {
                rl_tourpop_full_div.setVisibility(View.GONE);
            }
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
            llRightMenu.setVisibility(View.VISIBLE);
            if (hasBeacon) {
                llLeftMenu.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Removes the near-station extra so the jump in onResume happens once, not on every return to
     * this screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        getIntent().removeExtra("near_station_seq");
    }

    /**
     * Builds the web map URL from CommOpenAPI.urlBaiduMap with language, userLoc=Y and the stored
     * city code. It adds lat and lng only when asked and a location is known; otherwise it shows a
     * toast and returns the URL without them.
     */
    private String getGoogleUrl(boolean isMyLocation) {
        StringBuilder linkurl = new StringBuilder(
                CommOpenAPI.urlBaiduMap
                        + "langCd="
                        + CommonUtil.getLangCode()
                        + "&userLoc=Y&cityCd=" + DataUtil.getLocation(this)
        );
        if (isMyLocation) {
            if (SystemConst.myLocation == null) {
                Toast.makeText(this, "Current location can`t be found", Toast.LENGTH_SHORT).show();
            } else {
                linkurl.append("&lat=").append(SystemConst.myLocation.getLatitude())
                        .append("&lng=").append(SystemConst.myLocation.getLongitude());
            }
        }
        return linkurl.toString();
    }

    /**
     * Touch state machine for the map image with NONE, DRAG and ZOOM modes. It pans and zooms a
     * working matrix and applies it after every event. When a finger goes up without movement, it
     * hit-tests the tap for the current map mode.
     */
    class MulitPointTouchListener implements OnTouchListener {
        // These matrices will be used to move and zoom image
        Matrix matrix = new Matrix();
        /**
         * savedMatrix is the snapshot at gesture start. Each move rebuilds matrix from it, so
         * offsets are always measured from the gesture start and do not add up.
         */
        Matrix savedMatrix = new Matrix();
        /**
         * True once the hold timer has hidden the side menus, so finger-up knows to bring them
         * back.
         */
        boolean gollRightMenu = false;
        // We can be in one of these 3 states
        static final int NONE = 0;
        /**
         * DRAG is entered on every finger-down and ZOOM on a second finger at least 10 px away.
         * NONE after a second finger lifts stops panning until the next down.
         */
        static final int DRAG = 1;
        static final int ZOOM = 2;
        int mode = NONE;
        /**
         * Becomes 1 when a drag passes 25 px on either axis, or on any zoom. Tap handling on
         * finger-up runs only while it is 0.
         */
        int moved = 0;
        // Remember some things for zooming
        PointF start = new PointF();
        PointF mid = new PointF();
        float oldDist = 1f;
        /**
         * A finger held 200 ms on the map in NORMAL or MAJOR mode hides the side menus.
         */
        private final int TOUCH_DURATION = 200;
        /**
         * True when the touch started over the detail panel plus a 40 dp strip above the bottom.
         * All later events of that touch are left unhandled.
         */
        boolean bibibi = false;
        /**
         * Scale limits set on each finger-down: max 2.0, and min just large enough for the image
         * to cover the screen.
         */
        float max;
        float min;
        /**
         * Hides the right menu (only while menus are shown) and the beacon menu (only when beacons
         * exist).
         */
        Runnable hide = new Runnable() {
            public void run() {
                gollRightMenu = true;
                if (allViewIsShowing) {
                    AnimationHelper.get(SubwayLineActivity.this).open(false, llRightMenu);
                }
                if (hasBeacon) {
                    AnimationHelper.get(SubwayLineActivity.this).goLeft(false, llLeftMenu);
                }
            }
        };
        /**
         * Brings back the menus hidden by the hide runnable.
         */
        Runnable show = new Runnable() {
            public void run() {
                gollRightMenu = false;
                if (allViewIsShowing) {
                    AnimationHelper.get(SubwayLineActivity.this).open(true, llRightMenu);
                }
                if (hasBeacon) {
                    AnimationHelper.get(SubwayLineActivity.this).goLeft(true, llLeftMenu);
                }
            }
        };

        public boolean onTouch(View v, MotionEvent event) {
            ImageView view = (ImageView) v;
            // Masking keeps the action type and drops the pointer index, so second-finger down and
            // up match their cases.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    try {
                        // Schedules the menu hide unless menus are already hidden or the map is in
                        // a tour or shuttle mode. A quick finger-up cancels it.
                        if (!gollRightMenu
                                && (mapimage.getMode() == MODE.NORMAL
                                .ordinal() || mapimage.getMode() == MODE.MAJOR
                                .ordinal())) {
                            handler.postDelayed(hide, TOUCH_DURATION);
                        }

                        matrix.set(view.getImageMatrix());
                        savedMatrix.set(matrix);
                        start.set(event.getX(), event.getY());
                        bibibi = (selected_station_detail_div.getVisibility() == View.VISIBLE && event
                                .getY() > (screenh
                                - BitmapUtil.dip2px(SubwayLineActivity.this, 40.0F)
                                - selected_station_detail_div.getMeasuredHeight()));
                        // For example, screen 1,080 × 1,920 and rect 2,160 × 2,400 give max(0.5,
                        // 0.8) = 0.8, so zoom-out stops where the height still fills the screen.
                        min = Math.max((float) screenw / rect.width(), (float) screenh
                                / rect.height());
                        max = 2.0f;
                        mode = DRAG;
                        moved = 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Hidden menus come back 500 ms after the finger lifts. A tap shorter than 200
                    // ms cancels the pending hide instead.
                    if (gollRightMenu) {
                        handler.postDelayed(show, 500);
                    } else {
                        handler.removeCallbacks(hide);
                    }
                    if (bibibi) {
                        return false;
                    }
                    try {
                        // Tour and shuttle modes only hit-test their own icons and return before
                        // the station logic. In MAJOR mode the landmark check runs and the code
                        // then goes on to the station check.
                        if (moved == 0) {
                            if (mapimage.getMode() == MODE.TOUR.ordinal()) {
                                float[] values = new float[9];
                                matrix.getValues(values);
                                clickX = event.getX() - values[2];
                                clickY = event.getY() - values[5] - mapimage.getIntervalH();
                                selected = false;
                                getClickedTourIcon();
                                view.postInvalidateDelayed(50);
                                return false;
                            } else if (mapimage.getMode() == MODE.SUTTLE.ordinal()) {
                                float[] values = new float[9];
                                matrix.getValues(values);
                                clickX = event.getX() - values[2];
                                clickY = event.getY() - values[5] - mapimage.getIntervalH();
                                selected = false;
                                getClickedSuttleIcon();
                                view.postInvalidateDelayed(50);
                                return false;
                            } else if (mapimage.getMode() == MODE.MAJOR.ordinal()) {
                                float[] values = new float[9];
                                matrix.getValues(values);
                                clickX = event.getX() - values[2];
                                clickY = event.getY() - values[5] - mapimage.getIntervalH();
                                selected = false;
                                getClickedLandmarkIcon();
                                view.postInvalidateDelayed(50);
                            }
                            // Back to screen coordinates, minus the popup's intervalH, because the
                            // close-badge test works in view space.
                            clickX = event.getX();
                            clickY = event.getY() - mapimage.getIntervalH();
                            int checkCloseResult = -1;
                            if (!isSelectLandmark) {
                                // A positive result means a close badge was hit: 1 clears the
                                // start, 2 the end. break skips station selection but still
                                // applies the matrix.
                                checkCloseResult = mapimage.getClickedCloseBt(clickX, clickY);
                                if (checkCloseResult > 0) { // 출도착
                                    flag = true;
                                    llSearchMode.setVisibility(View.GONE);
                                    llLogo.setVisibility(View.VISIBLE);
                                    if (checkCloseResult == 1) {
                                        startStation = null;
                                        mapimage.setStart(null);
                                        input_start_station.setText("");
                                    } else if (checkCloseResult == 2) {
                                        endStation = null;
                                        mapimage.setEnd(null);
                                        input_end_station.setText("");
                                    }
                                    break;
                                }
                            }
                            // Image-relative coordinates. getClickedStation rescales them to
                            // bitmap pixels.
                            float[] values = new float[9];
                            matrix.getValues(values);
                            clickX = clickX - values[2];
                            clickY = clickY - values[5];
                            selected = false;
                            getClickedStation();
                            // A hit clears the old popup padding. The popup is re-placed by the
                            // delayed block once the image has moved.
                            if (selected) {
                                mapimage.setPadding(0, 0, 0, 0);
                                mapimage.setIntervalH(0);
                                selectDiv.setVisibility(View.INVISIBLE);
                                mBannerView.setVisibility(View.INVISIBLE);
                            } else {
                                if (isSelectLandmark) {
                                    if (selectDiv.getVisibility() == View.VISIBLE) {
                                        mapimage.setPadding(0, 0, 0, 0);
                                        mapimage.setIntervalH(0);
                                        mapimage.invalidate();
                                        selectDiv.setVisibility(View.INVISIBLE);
                                        mBannerView.setVisibility(View.INVISIBLE);
                                        hideStationDetail();
                                    }
                                }
                            }

                            int screenHeight = screenh;

                            if (selected_station_detail_div.getVisibility() == View.VISIBLE) {
                                screenHeight -= selected_station_detail_div.getMeasuredHeight();
                            }
                            // Same centring and clamps as moveToSuttleMakerPos. The pan is kept in
                            // matrix and applied with setImageMatrix at the end of this method.
                            float x = screenw / 2 - clickX - values[2];
                            float y = screenHeight / 2 - clickY - values[5];
                            if (values[2] + x > 0) {
                                x = values[2] * -1;
                            }
                            if (values[5] + y > 0) {
                                y = values[5] * -1;
                            }
                            if ((values[2] + x) * -1 > rect.width() * values[0] - screenw) {
                                x = (rect.width() * values[0] - screenw) * -1 - values[2];
                            }
                            if ((values[5] + y) * -1 > rect.height() * values[0] - screenh + errorvalue) {
                                y = (rect.height() * values[0] - screenh + errorvalue) * -1 - values[5];
                            }
                            // Y_FROM_CENTER lowers the station 100 px below the centre to leave
                            // room for the popup above.
                            if (selected) {
                                y += Y_FROM_CENTER;
                                matrix.postTranslate(x, y);
                                if (handler == null) {
                                    handler = new Handler();
                                }
                                // The 10 ms delay lets the new matrix take effect. Placement
                                // follows moveSelectedStation, except that a top overflow here
                                // also takes 20 px off the left padding.
                                handler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            int w = select_maindiv.getMeasuredWidth();
                                            int h = select_maindiv.getMeasuredHeight();
                                            float[] matrixValue = new float[9];
                                            matrix.getValues(matrixValue);
                                            int l = (int) (clickX + matrixValue[2] - w / 2);
                                            int t = (int) (clickY + matrixValue[5] - h);
                                            int pl = l;
                                            int pt = t;
                                            if (l < 0) {
                                                pl = pl + Math.abs(l);
                                                mapimage.setPadding(Math.abs(l), 0, 0, 0);
                                            } else if (l + w > screenw) {
                                                pl = pl + (screenw - (l + w));
                                                mapimage.setPadding(screenw - (l + w), 0, 0, 0);
                                            }
                                            int selectDiv_h = selected_station_detail_div.getMeasuredHeight();
                                            if (t < selectDiv_h) {
                                                pt = pt + (selectDiv_h - t);
                                                mapimage.setPadding(mapimage.getPaddingLeft() - 20, selectDiv_h - t, 0, 0);
                                                mapimage.setIntervalH(selectDiv_h - t);
                                            }
                                            int left = pl + 10;
                                            int top = pt - (int) getResources().getDimension(R.dimen.titlebar_height);
                                            new BannerTask(left, top).execute();
                                            selectDiv.setVisibility(View.VISIBLE);
                                            selectDiv.setPadding(left, top, 0, 0);
                                        } catch (Exception e) {
                                        }
                                    }
                                }, 10);
                            } else {
                                // Places the landmark label. The name is chosen by language (0
                                // simplified Chinese, 1 traditional, 2 Japanese, 3 English), and
                                // the label anchor is 30 scaled px right of and 3 scaled px above
                                // the landmark's bitmap position.
                                if (isSelectLandmark) {
                                    if (handler == null) {
                                        handler = new Handler();
                                    }
                                    handler.postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            try {
                                                String landmarkName = selectLandmark.getSimplechinese();
                                                if (SystemConst.language == 1) {
                                                    landmarkName = selectLandmark.getTradchinese();
                                                } else if (SystemConst.language == 2) {
                                                    landmarkName = selectLandmark.getJapanese();
                                                } else if (SystemConst.language == 3) {
                                                    landmarkName = selectLandmark.getEnglish();
                                                }
                                                tvLandmark.setText(landmarkName);
                                                int w = ll_landmark_box.getMeasuredWidth();
                                                int h = ll_landmark_box.getMeasuredHeight();
                                                float[] matrixValue = new float[9];
                                                matrix.getValues(matrixValue);
                                                float mapw = rect.width() * matrixValue[0];
                                                float maph = rect.height() * matrixValue[0];
                                                clickX = (selectLandmark.getPosx()) * mapw / SystemConst.subwaymap.getWidth()
                                                        + 30 * matrixValue[0];
                                                clickY = (selectLandmark.getPosy()) * maph / SystemConst.subwaymap.getHeight()
                                                        - 3 * matrixValue[0];
                                                int l = (int) (clickX + matrixValue[2] - w / 2);
                                                int t = (int) (clickY + matrixValue[5] - h);
                                                int pl = l;
                                                int pt = t + mapimage.getIntervalH();

                                                if (l < 0) {
                                                    pl = pl + Math.abs(l);
                                                    mapimage.setPadding(Math.abs(l), 0, 0, 0);
                                                } else if (l + w > screenw) {
                                                    pl = pl + (screenw - (l + w));
                                                    mapimage.setPadding(screenw - (l + w), 0, 0, 0);
                                                }
                                                landmarkDiv.setVisibility(View.VISIBLE);
                                                int Cdp = getResources().getDimensionPixelSize(R.dimen.dp13);
                                                landmarkDiv.setPadding(pl + Cdp, pt - (int) getResources().getDimension(R.dimen.titlebar_height), 0, 0);

                                            } catch (Exception e) {
                                            }

                                        }
                                    }, 10);
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Second finger lifted: re-snapshot the current matrix and drop to NONE, so the
                // remaining finger does not jump the image.
                case MotionEvent.ACTION_POINTER_UP:
                    if (bibibi) {
                        return false;
                    }
                    try {
                        matrix.set(view.getImageMatrix());
                        savedMatrix.set(matrix);
                        min = Math.max((float) screenw / rect.width(), (float) screenh
                                / rect.height());
                        max = 2.0f;
                        mode = NONE;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Zoom starts only when the two fingers are more than 10 px apart, which avoids
                // dividing by a near-zero distance.
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (bibibi) {
                        return false;
                    }
                    try {
                        oldDist = spacing(event);
                        if (oldDist > 10f) {
                            savedMatrix.set(matrix);
                            midPoint(mid, event);
                            mode = ZOOM;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Moving hides the station banner. Drag and zoom both rebuild from savedMatrix.
                case MotionEvent.ACTION_MOVE:
                    if (bibibi) {
                        return false;
                    }
                    if (mBannerView.getVisibility() == View.VISIBLE) {
                        mBannerView.setVisibility(View.INVISIBLE);
                    }
                    try {
                        if (mode == DRAG) {
                            if (Math.abs(event.getX() - start.x) > 25
                                    || Math.abs(event.getY() - start.y) > 25) {
                                moved = 1;
                            }
                            // Drag example: scaled width 2,000, screenw 1,080 and current
                            // translation -500. A pull of +700 would reach +200, so it is cut to
                            // +500 and the left edge stops at 0.
                            matrix.set(savedMatrix);
                            float x = event.getX() - start.x;
                            float y = event.getY() - start.y;
                            float[] matrixValue = new float[9];
                            matrix.getValues(matrixValue);
                            if ((matrixValue[2] + x) > 0) {
                                x = matrixValue[2] * (-1);
                            }
                            if ((matrixValue[5] + y) > 0) {
                                y = matrixValue[5] * (-1);
                            }
                            if (((matrixValue[2] + x) * (-1)) > (rect.width() * matrixValue[0] - screenw)) {
                                x = (rect.width() * matrixValue[0] - screenw) * (-1) - matrixValue[2];
                            }
                            if (((matrixValue[5] + y) * (-1)) > (rect.height()
                                    * matrixValue[0] - screenh + errorvalue)) {
                                y = (rect.height() * matrixValue[0] - screenh + errorvalue) * (-1) - matrixValue[5];
                            }
                            matrix.postTranslate(x, y);
                        } else if (mode == ZOOM) {
                            moved = 1;
                            float newDist = spacing(event);
                            if (newDist > 10f) {
                                matrix.set(savedMatrix);
                                // Zoom scale is the finger distance ratio, clamped into [min,
                                // max]. For example, current scale 1.0 and ratio 2.5 give 2.5 >
                                // 2.0, so scale becomes 2.0.
                                float scale = newDist / oldDist;
                                float[] matrixValue = new float[9];
                                matrix.getValues(matrixValue);
                                if (matrixValue[0] * scale > max) {
                                    scale = max / matrixValue[0];
                                } else if (matrixValue[0] * scale < min) {
                                    scale = min / matrixValue[0];
                                }
                                float px = mid.x;
                                float py = mid.y;
                                // The pivot becomes the smaller of mid.x and |translation /
                                // scale|. With translation -100 at scale 2 and mid.x 300, the
                                // pivot x is 50.
                                if (Math.abs(matrixValue[2] / matrixValue[0]) < mid.x) {
                                    px = mid.x
                                            - (mid.x - Math.abs(matrixValue[2] / matrixValue[0]));
                                }
                                if (Math.abs(matrixValue[5] / matrixValue[0]) < mid.y) {
                                    py = mid.y
                                            - (mid.y - Math.abs(matrixValue[5] / matrixValue[0]));
                                }
                                matrix.postScale(scale, scale, px, py);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // The working matrix is applied after every event, including a finger-up that changed
            // nothing.
            view.setImageMatrix(matrix);
            view.postInvalidateDelayed(50);
            // Returning true keeps the view receiving the rest of the gesture.
            return true; // indicate event was handled
        }

        /**
         * Determine the space between the first two fingers
         */
        private float spacing(MotionEvent event) {
            // Only pointers 0 and 1 are used; further fingers are ignored.
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }

        /**
         * Calculate the mid point of the first two fingers
         */
        private void midPoint(PointF point, MotionEvent event) {
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
        }

        /**
         * Shared buffer for getClickedStation only. The other hit tests use their own arrays.
         */
        private float[] values = new float[9];

        /**
         * Turns the tap into bitmap pixels: bitmap width × clickX / displayed width. With a 2,000
         * px bitmap, displayed width 500 and clickX 250, that gives 1,000. It then picks the
         * nearest station from findByPosition. While a landmark is selected, min stays 0, so the
         * first candidate is kept and selected is not set.
         */
        private void getClickedStation() {
            matrix.getValues(values);
            float mapw = rect.width() * values[0];
            float maph = rect.height() * values[0];
            int cx = (int) (SystemConst.subwaymap.getWidth() * clickX / (mapw));
            int cy = (int) (SystemConst.subwaymap.getHeight() * clickY / (maph));

            List<StationDemo> list = StationSQLOperator.get(SubwayLineActivity.this)
                    .findByPosition(SystemConst.location, cx, cy);
            int xpos = 0;
            int ypos = 0;
            int min = 0;
            selectedDemo = null;
            if (list != null && list.size() > 0) {
                if (!isSelectLandmark) {
                    selected = true;
                }
                for (int i = 0; i < list.size(); i++) {
                    StationDemo demo = list.get(i);
                    xpos = demo.getPosX() - cx;
                    ypos = demo.getPosY() - cy;
                    if (i == 0) {
                        selectedDemo = demo;
                        if (!isSelectLandmark) {
                            min = xpos * xpos + ypos * ypos;
                        }
                    } else {
                        if (xpos * xpos + ypos * ypos < min) {
                            selectedDemo = demo;
                            if (!isSelectLandmark) {
                                min = xpos * xpos + ypos * ypos;
                            }
                        }
                    }
                }
                // The chosen station's bitmap position is converted back to displayed coordinates
                // for centring and popup placement.
                clickX = selectedDemo.getPosX() * mapw / (SystemConst.subwaymap.getWidth());
                clickY = selectedDemo.getPosY() * maph / (SystemConst.subwaymap.getHeight());
                getStationDetail();
            }
        }

        /**
         * Each shuttle marker's hit box is anchored at its bottom point: ±35 px horizontally and
         * up to 95 px above. A marker at (500, 800) takes cx 466–534 and cy 706–799. The first hit
         * opens ShuttleDetailActivity with its link.
         */
        private void getClickedSuttleIcon() {
            ArrayList<SuttleMakerDemo> smDemoList = mapimage.getSuttleMakerList();
            if (smDemoList == null || smDemoList.size() == 0) {
                return;
            }
            int cx;
            int cy;
            float[] values = new float[9];
            matrix.getValues(values);
            float mapw = rect.width() * values[0];
            float maph = rect.height() * values[0];
            cx = (int) (SystemConst.subwaymap.getWidth() * clickX / (mapw));
            cy = (int) (SystemConst.subwaymap.getHeight() * clickY / (maph));
            String link_url = null;
            for (int i = 0; i < smDemoList.size(); i++) {
                SuttleMakerDemo demo = smDemoList.get(i);
                if ((demo.getPosX() - 35) < cx
                        && (demo.getPosX() + 35) > cx
                        && (demo.getPosY()) > cy
                        && (demo.getPosY() - 95) < cy) {
                    link_url = demo.getLinkUrl();
                    break;
                }
            }
            if (link_url != null) {
                Intent intent = new Intent();
                intent.setClass(SubwayLineActivity.this,
                        ShuttleDetailActivity.class);
                intent.putExtra("link_url", link_url);
                startActivity(intent);
            }
        }

        /**
         * Landmark hit area: a 200-pixel square whose top-left corner is the landmark position, in
         * bitmap pixels.
         */
        private final int LANDMARK_RADIUS = 200;

        /**
         * Sets selectLandmark to the first landmark whose square contains the tap, converted to
         * bitmap pixels. A miss leaves any earlier selection as it was.
         */
        private void getClickedLandmarkIcon() {
            ArrayList<LandmarkDemo> lmDemoList = StationSQLOperator.get(SubwayLineActivity.this).getLandmarkData();
            if (lmDemoList == null || lmDemoList.size() == 0) {
                return;
            }
            int cx;
            int cy;
            float[] values = new float[9];
            matrix.getValues(values);
            float mapw = rect.width() * values[0];
            float maph = rect.height() * values[0];
            cx = (int) (SystemConst.subwaymap.getWidth() * clickX / (mapw));
            cy = (int) (SystemConst.subwaymap.getHeight() * clickY / (maph));
            for (int i = 0; i < lmDemoList.size(); i++) {
                LandmarkDemo demo = lmDemoList.get(i);
                if ((demo.getPosx() < cx
                        && demo.getPosx() + LANDMARK_RADIUS > cx && demo
                        .getPosy() < cy && demo.getPosy()
                        + LANDMARK_RADIUS > cy)
                        || (demo.getPosx() < cx
                        && demo.getPosx() + LANDMARK_RADIUS > cx
                        && demo.getPosy() < cy
                        && demo.getPosy()
                        + LANDMARK_RADIUS > cy)) {
                    isSelectLandmark = true;
                    selectLandmark = demo;
                    break;
                }
            }
        }

        /**
         * Selects which count must be positive for a station to count as a tour stop: 1 tour, 2
         * food, 3 shopping, 5 lodging.
         */
        private int tourpop_cateId;

        /**
         * Finds stations near the tap, keeps those listed in SummStationList with a positive count
         * in the current category, and picks the nearest. Only the first SummStationList entry
         * with that code is checked; if its count is positive, TourActivity opens with the station
         * and category.
         */
        private void getClickedTourIcon() {
            if (SystemConst.SummStationList == null || SystemConst.SummStationList.size() == 0) {
                return;
            }
            int cx;
            int cy;
            float[] values = new float[9];
            matrix.getValues(values);
            float mapw = rect.width() * values[0];
            float maph = rect.height() * values[0];
            cx = (int) (SystemConst.subwaymap.getWidth() * clickX / (mapw));
            cy = (int) (SystemConst.subwaymap.getHeight() * clickY / (maph));

            List<StationDemo> list2 = StationSQLOperator.get(SubwayLineActivity.this).findByPosition(SystemConst.location, cx, cy);

            List<StationDemo> list = new ArrayList<StationDemo>();
            for (int j = 0; j < list2.size(); j++) {
                for (int i = 0; i < SystemConst.SummStationList.size(); i++) {
                    if (SystemConst.SummStationList.get(i).getStationCode().equals(list2.get(j).getCode())) {
                        if (tourpop_cateId == 1) {
                            // parseNum turns a missing or bad count into 0, so such stations are
                            // skipped.
                            if (parseNum(SystemConst.SummStationList.get(i).getTourCnt()) > 0) {
                                list.add(list2.get(j));
                            }
                        } else if (tourpop_cateId == 2) {
                            if (parseNum(SystemConst.SummStationList.get(i).getFoodCnt()) > 0) {
                                list.add(list2.get(j));
                            }
                        } else if (tourpop_cateId == 3) {
                            if (parseNum(SystemConst.SummStationList.get(i).getShoppingCnt()) > 0) {
                                list.add(list2.get(j));
                            }
                        } else if (tourpop_cateId == 5) {
                            if (parseNum(SystemConst.SummStationList.get(i).getLodgeCnt()) > 0) {
                                list.add(list2.get(j));
                            }
                        }

                    }
                }
            }

            int xpos = 0;
            int ypos = 0;
            int min = 0;
            StationDemo sDemo = null;
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    StationDemo demo = list.get(i);
                    xpos = demo.getPosX() - cx;
                    ypos = demo.getPosY() - cy;
                    if (i == 0) {
                        sDemo = demo;
                        min = xpos * xpos + ypos * ypos;
                    } else {
                        if (xpos * xpos + ypos * ypos < min) {
                            sDemo = demo;
                            min = xpos * xpos + ypos * ypos;
                        }
                    }
                }
                if (sDemo != null) {
                    // 코드가 일치하는 첫 항목만 확인
                    for (SummStationDemo ssDemo : SystemConst.SummStationList) {
                        if (ssDemo.getStationCode().equals(sDemo.getCode())) {
                            boolean isRight = false;
                            if (tourpop_cateId == 1) {
                                if (parseNum(ssDemo.getTourCnt()) > 0) {
                                    isRight = true;
                                } else {
                                    isRight = false;
                                }
                            } else if (tourpop_cateId == 2) {
                                if (parseNum(ssDemo.getFoodCnt()) > 0) {
                                    isRight = true;
                                } else {
                                    isRight = false;
                                }
                            } else if (tourpop_cateId == 3) {
                                if (parseNum(ssDemo.getShoppingCnt()) > 0) {
                                    isRight = true;
                                } else {
                                    isRight = false;
                                }
                            } else if (tourpop_cateId == 5) {
                                if (parseNum(ssDemo.getLodgeCnt()) > 0) {
                                    isRight = true;
                                } else {
                                    isRight = false;
                                }
                            }
                            if (isRight) {
                                selected = true;
                                selectedDemo = sDemo;
                                SystemConst.station = selectedDemo;
                                Intent intent = new Intent();
                                String stationName =
                                        selectedDemo.getName();
                                intent.putExtra("station_name",
                                        stationName);
                                intent.putExtra("scode",
                                        selectedDemo.getCode());

                                intent.putExtra("cate_id",
                                        tourpop_cateId);
                                intent.setClass(SubwayLineActivity.this, TourActivity.class);
                                startActivity(intent);
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests the profile for this device's Android id. An IOException leaves "", which then
     * fails JSON parsing and is printed.
     */
    class GetProfileTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            String url = CommOpenAPI.HTTP + "/api/profile" + "?deviceId="
                    + CommOpenAPI.getAndroidID(SubwayLineActivity.this);
            String result = "";
            try {
                result = NetworkUtil.get(url);
            } catch (IOException e) {

            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject resultJson = new JSONObject(result);
                JSONObject bodyJson = resultJson.optJSONObject("body");
                JSONObject profileJson = bodyJson.optJSONObject("profile");
                String unreadCsCnt = profileJson.optString("unreadCsCnt");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * True when at least one alarm row exists.
         */
        private boolean hasAlarm() {
            List<Alarm> alarm_list = StationSQLOperator.query_list();
            if (alarm_list.size() >= 1) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Loads the ad banner for the selected station (type "02") and shows it next to the station
     * popup at (left, top).
     */
    class BannerTask extends AsyncTask<Void, Void, String> {
        int left, top;

        public BannerTask(int left, int top) {
            this.left = left;
            this.top = top;
        }

        @Override
        protected String doInBackground(Void... params) {
            String result = "";
            // Nothing is requested when no station is selected, and the empty result is ignored.
            if (selectedDemo != null && selectedDemo.getCode() != null) {
                result = CommOpenAPI.getBanner(SubwayLineActivity.this, selectedDemo.getCode(), "02");// 역정보
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null && result.length() > 0) {
                try {
                    Document document = DocumentHelper.parseText(result);
                    // The XML reply must have ret_code "0000". A missing node gives a
                    // NullPointerException, which is caught so no banner appears.
                    String ret_code = (String) document.selectSingleNode("/response/common/ret_code").getText();
                    if (ret_code.equals("0000")) {
                        String seq = (String) document.selectSingleNode("/response/data/seq").getText();
                        String title = (String) document.selectSingleNode("/response/data/title").getText();
                        String img_url = (String) document.selectSingleNode("/response/data/img_url").getText();
                        String link_type = (String) document.selectSingleNode("/response/data/link_type").getText();
                        String link_value = (String) document.selectSingleNode("/response/data/link_value").getText();
                        final BannerDemo item = new BannerDemo(seq, title, img_url,
                                link_type, link_value);
                        createBannerView(item);
                    }
                } catch (DocumentException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * A banner tap reports the click in the background, then opens the product page for link
         * type "1" or the link value as a URI for type "2". The banner sits dp10 right of and dp45
         * above the popup position.
         */
        private void createBannerView(final BannerDemo item) {
            ImageView iv = (ImageView) findViewById(R.id.iv_banner);
            mBannerView.setVisibility(View.VISIBLE);
            iv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    com.flurry.android.FlurryAgent.logEvent("역광고");
                    new BannerClick()
                            .execute(item.getSeq());
                    if (item.getLink_type().equals("1")) {
                        Intent intent = new Intent(SubwayLineActivity.this,
                                DetailActivity.class);
                        intent.putExtra("pdId", item.getLink_value());
                        startActivity(intent);
                    } else if (item.getLink_type().equals("2")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(item.getLink_value()));
                        startActivity(intent);
                    }
                }
            });
            mLoader.displayImage(item.getImg_url(), iv, options);
            RelativeLayout r = (RelativeLayout) findViewById(R.id.view_banner);
            r.setPadding(left
                    + getResources().getDimensionPixelSize(R.dimen.dp10), top
                    - getResources().getDimensionPixelSize(R.dimen.dp45), 0, 0);
        }

    }

    /**
     * Sends the banner click with the banner's seq. The result is not used.
     */
    class BannerClick extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            String result = CommOpenAPI.bannerClick(SubwayLineActivity.this, params[0]);
            return result;
        }
    }

    /**
     * Fetches the shuttle list in the background. The fetch handles the result itself.
     */
    class getSuttleTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            CommOpenAPI.getSuttle_Info_List(SubwayLineActivity.this);
            return null;
        }

    }

    class Task extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            return null;
        }

    }

    /**
     * Asks for the ad popup list. The reply is posted to net_return_handler.
     */
    private class NetAdPopThread extends Thread {
        public void run() {
            CommOpenAPI.getVIEW_AdListPop(net_return_handler, SubwayLineActivity.this);
        }
    }

    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean returnBool;
            if (url.startsWith("subwayapp://mappoi?")) {
                if (!isVisibleMapPlaceVP) {
                    mapPlacePager.setAdapter(new MapPoiAdapter(SubwayLineActivity.this, mPoiList, mLoader));
                    toggleMapVP();
                }
                // The id is the text after the first "=", so an id containing "=" would be cut
                // short.
                String[] strs = url.split("=");
                view.loadUrl("javascript:highlightMarker(" + JSONObject.quote(strs[1]) + ")");
                mapPlacePager.setCurrentItem(getPoi(strs[1]));
                returnBool = true;
            } else if (url.startsWith("subwayapp://closePoi")) {
                if (isVisibleMapPlaceVP) {
                    view.loadUrl("javascript:highlightMarker()");
                    toggleMapVP();
                }
                returnBool = true;
            } else {
                returnBool = super.shouldOverrideUrlLoading(view, url);
            }
            return returnBool;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * Every console message from the page is read as JSON with distance, lat and lng, and starts a
     * place request. Non-JSON messages only print the exception; missing keys arrive as "" because
     * optString returns that.
     */
    final class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            try {
                JSONObject jo = new JSONObject(consoleMessage.message());
                String distance = jo.optString("distance");
                String lat = jo.optString("lat");
                String lng = jo.optString("lng");
                new GetNearHotPlaceTask(SubwayLineActivity.this, drawPoi, mLoadingDialog, distance, lng, lat).execute();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return super.onConsoleMessage(consoleMessage);
        }
    }

    /**
     * Gson target for the reply body. Gson fills productList from the JSON key of the same name.
     */
    class HotPlaces {
        ArrayList<MapPoiObj> productList;

        public ArrayList<MapPoiObj> getProductList() {
            return productList;
        }
    }

}
