package com.lordazo.subway.view.activity.subwayline;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.lordazo.subway.R;
import com.lordazo.subway.activity.HotPlaceListActivity;
import com.lordazo.subway.activity.IngTalkActivity;
import com.lordazo.subway.activity_web.NoticeListActivity;
import com.lordazo.subway.activity_web.WebViewActivity;
import com.lordazo.subway.adapter.MapPoiAdapter;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.Define;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.dialog.AdDialog;
import com.lordazo.subway.dialog.DialogFactory;
import com.lordazo.subway.dialog.LoadingDialog;
import com.lordazo.subway.dialog.NearStationDialog;
import com.lordazo.subway.function.StationSearchFunction;
import com.lordazo.subway.model.dto.AdPopDTO;
import com.lordazo.subway.model.dto.BannerDTO;
import com.lordazo.subway.model.dto.PushMessageDTO;
import com.lordazo.subway.model.dto.hotplace.HotPlaceBannerDTO;
import com.lordazo.subway.model.dto.poi.MapPoiDTO;
import com.lordazo.subway.model.dto.setting.NoticeDTO;
import com.lordazo.subway.model.dto.subway.LandmarkDTO;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.model.dto.subway.SubwayTimeDTO;
import com.lordazo.subway.model.dto.subway.SummStationDTO;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.network.vo.BusDetailInfo;
import com.lordazo.subway.network.vo.FavoritesAirportbusListInfo;
import com.lordazo.subway.network.vo.FavoritesListInfo;
import com.lordazo.subway.network.vo.FavoritesListPlaceInfo;
import com.lordazo.subway.network.vo.MappinInfo;
import com.lordazo.subway.network.vo.SchemeData;
import com.lordazo.subway.network.vo.SubwayFavInfo;
import com.lordazo.subway.network.vo.SubwayStationAloneInfo;
import com.lordazo.subway.ui.SubwaymapImageView;
import com.lordazo.subway.ui.SubwaymapImageView.MODE;
import com.lordazo.subway.util.AnimationHelper;
import com.lordazo.subway.util.LocationHelper;
import com.lordazo.subway.util.MyToast;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.util.db.DontDeleteDBHelper;
import com.lordazo.subway.util.db.StationSQLOperator;
import com.lordazo.subway.util.etc.HybridUrl;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.util.image.BitmapUtil;
import com.lordazo.subway.util.image.ImageHelper;
import com.lordazo.subway.util.image.LineDetailUtil;
import com.lordazo.subway.view.activity.DialogActivity;
import com.lordazo.subway.view.activity.TabActivity;
import com.lordazo.subway.view.activity.airportbus.AirportBusDetailActivity;
import com.lordazo.subway.view.activity.bus.BusDetailActivity;
import com.lordazo.subway.view.activity.favorites.FavoritesActivity;
import com.lordazo.subway.view.activity.intro.tutorial.TutorialActivity;
import com.lordazo.subway.view.activity.main.PlanActivity;
import com.lordazo.subway.view.activity.main.hotplace.HotPlaceActivity;
import com.lordazo.subway.view.activity.nearquest.NearQuestActivity;
import com.lordazo.subway.view.activity.papago.PapagoActivity;
import com.lordazo.subway.view.activity.place.PlaceDetailActivity;
import com.lordazo.subway.view.activity.subway.detail.SubwayDetailActivity_Webview;
import com.lordazo.subway.view.activity.subway.station.StationDetailContract;
import com.lordazo.subway.view.activity.subway.station.StationDetailPresenter;
import com.lordazo.subway.view.activity.subway.time.SubwayTimeActivity;
import com.lordazo.subway.view.activity.webview.InsideWebViewActivity;
import com.lordazo.subway.view.common.FavoriteContract;
import com.lordazo.subway.view.common.FavoritePresenter;
import com.lordazo.subway.view.custom.BitmapFactoryExtend;
import com.lordazo.subway.view.dialog.SelectSubwayDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.project.multi.sdk.AdvertSdk;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import java.io.File;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 지하철 메인 화면.
 * 첫번째 메인 화면. 지하철 노선도를 표시하는 화면.
 *
 * Subway map screen: search-result handling, the map mode and mapping toggles, push and link routing,
 * the title bar and floating menu setup, and the nearby-station popup.
 *
 * Subway map screen. It pans and zooms the map image, finds the touched station, places its detail
 * popup, and swaps the map bitmap when the city or display mode changes.
 *
 * Subway map screen: keeps the chosen start and end stations and, in onActivityResult, reacts to
 * the screens it starts, told apart by request code and result code.
 *
 * Subway map screen. Touch handling on the map looks up the tapped station or tour icon,
 * shows the matching popup, and scrolls the map so the selection stays visible.
 */
public class SubwayLineActivity extends TabActivity implements  FavoriteContract.View, StationDetailContract.View {
    /********************************** START FIELDS **********************************/
    public static final String BANNER_HIDE_ACTION = "com.action.banner.hide";
    /**
     * City code the map was last drawn for. onResume compares it with the saved location and
     * redraws only on a mismatch. onSelectLocation updates it after its own redraw, so the next
     * resume does not draw the same city again. Being static, the value outlives this activity
     * instance within the process.
     */
    protected static String STATE_SUBWAY_ACT = "SE";
    /**
     * Static flag for the map-with-POI mode. changeMapMode flips it, and changeSubwayMapImg resets
     * it to false whenever a map is drawn. initSubwayAd returns early while it is true, so no
     * banner is requested in that mode.
     */
    public static boolean isMapMode = false;    // 地图模式
    /**
     * The route's start and end stations. They are set by the select_qidian and select_end buttons
     * and by request 101 and the search results in onActivityResult. They are cleared by clearMap,
     * by the close marks on the map and by a location change from settings. The button handlers
     * compare them by getSimpleChinese(), so one station cannot be both ends.
     */
    public StationDTO startStation;// 출발역
    public StationDTO endStation;// 도착역
    public LinearLayout llSearchMode;
    public RelativeLayout llTitleBar;
    protected Button btnSelectLocation;
    /**
     * Dialog of city buttons whose clicks go to onSelectLocation. init builds it; the location
     * button and onCreate's notice for unsupported cities open it.
     */
    protected SelectSubwayDialog mSelectSubwayDialog;
    // 현재 선택된 역명
    public StationDTO selectedDemo;
    /**
     * Filled by getStationDetail only while it is still null, so it keeps the first station shown
     * in the detail panel.
     */
    public StationDTO lastSelecteLine;
    public Button input_end_station;// 도착역
    public Button input_start_station;// 출발역
    /**
     * Index into mPoiList of the entry that a result code 1006 updates in onActivityResult.
     */
    int clickPosition;
    /**
     * Position of the current selection. moveStationPopup first stores the raw touch point here,
     * then the point relative to the drawn image. Once a station is found, both values are
     * rewritten to that station's position in displayed pixels, which the delayed popup placement
     * reads.
     */
    private float clickX;
    private float clickY;
    // 매핑모드1
    boolean isSelectMapping;
    // 현재 화면 모드(false:읽기전용, true:매핑모드)
    // 맵핑모드
    private boolean isMappingMode;
    /**
     * Map view. It draws StaticValue.subwaymap under the matrix that MulitPointTouchListener and
     * moveSelectedStation set, and it keeps the start and end markers and the display mode.
     */
    public SubwaymapImageView mapimage;
    /**
     * Touch handler for mapimage. Search and bookmark results set its inDetailArea flag directly
     * before they move to a station.
     */
    public MulitPointTouchListener multiTouchListener;
    /**
     * Outer layer of the station popup, laid over the map. Its left and top padding place the
     * inner select_maindiv box, and a touch on the layer outside the buttons closes the popup.
     */
    public RelativeLayout selectDiv;

    private RelativeLayout landmarkDiv;

    /**
     * Becomes true once a start or end station has been accepted.
     * Set to true when a close button cleared the start or end station.
     */
    public boolean flag = false;
    /**
     * Bottom image banner from the "05" banner request. The ivSubwayAd click listener reads it to
     * log the click and follow the link.
     */
    HotPlaceBannerDTO bannerItem;
    private ImageView mIvFloatingNearStation; // 주변역 보기 Floating Menu

    private TextView tvLandmark;
    private TextView tv_banner_text;
    /**
     * Position in botBanrArr of the bottom banner last shown; 99 means not yet known. initSubwayAd
     * advances it by one and wraps at the array length, and the "05" response looks it up once.
     * Example: botBanrArr {"7","9","12"} with a first banner "9" gives 1. The next call then uses
     * index 2 and id "12", and the one after wraps to 0 and id "7".
     */
    public int bnrIdx = 99;
    /**
     * Text banner from the "12" banner request, read by its click listener.
     */
    HotPlaceBannerDTO textItem;

    private ImageView iv_banner;
    private RelativeLayout rl_tv_banner;
    /**
     * Bottom banner ids split from the comma-separated seqArr of getBanrCount. It stays null until
     * that response arrives.
     */
    public String[] botBanrArr;

    int papagoImageIndex;
    // 광고배너
    private ImageView ivSubwayAd;

    /**
     * True while the shanshuo runnable keeps rescheduling itself. The start paths check it so that
     * only one loop runs at a time.
     */
    public boolean isPlayingShansuo = false;

    // 하단 서브웨이 상세정보
    public LinearLayout selected_station_detail_div;
    /**
     * Holds one ImageView per line of the selected station, in the same order as stationLines and
     * the pager pages. A child index, a list index and a page index all mean the same line.
     */
    private LinearLayout stationdetail_linelist;
    private TextView tv_station_name;
    private RelativeLayout llRightMenu;
    private ImageView btnMapping;
    // 애니메이션 변수
    private Animation anim_down;
    private Animation anim_down_out;
    private Animation anim_up;
    /**
     * True while anim_down_out runs. onKeyDown ignores back presses during that time, so
     * tourPopClose is not started twice.
     */
    private boolean anmationStart;

    /**
     * 地标
     */
    boolean isSelectLandmark = false;
    private boolean isTapMarker;
    private boolean isVisibleMapPlaceVP;
    /**
     * Whether the last lookup found a station. getClickedStation and moveSelectedStation set it,
     * and both moveStationPopup and moveSelectedStation read it to decide whether to show the
     * popup and request station banners.
     */
    private boolean stationIsSelected;

    /**
     * Pager with one timetable page per line of the selected station. getStationDetail gives it a
     * new TimePagerAdapter each time.
     */
    private ViewPager mLineTimepager;
    /**
     * Banner id sent with both getBanner requests. It is "init" on the first call, before any id
     * list is known.
     */
    public String viewNum;
    /**
     * Gates the initSubwayAd call in onResume.
     */
    private boolean fromOnActivity;

    /**
     * Extra vertical room in pixels by which the map may be dragged up past its bottom edge; it is
     * 100dp once scrollToCenter runs. Every vertical pan clamp adds it.
     */
    private int errorvalue = 0;
    /**
     * Window size, read once in onCreate. Centring, clamping and popup placement all use it.
     */
    private int screenw;
    private int screenh;
    public boolean tvBannerVisible = false;
    private float mLastTouchX;
    private float mLastTouchY;
    private LinearLayout mMapPoiInfoView;
    /**
     * POI entries that a result code 1006 updates through mapPoiAdater.
     */
    private ArrayList<MapPoiDTO> mPoiList;

    private Button btnMappingClose;

    // 메이저정보 모드
    private boolean isMajorMode;
    /**
     * Keeps the start and end keywords and stations and runs the route query. setStartKeyword,
     * setEndKeyword, setStartStation and setEndStation only forward to it.
     */
    private StationSearchFunction mStationSearchFuction;
    /**
     * Bounds of the map drawable. It stays null until scrollToCenter runs and is refreshed on
     * every ACTION_DOWN. Taps, pans and moveSelectedStation multiply it by the matrix scale to get
     * the displayed map size.
     */
    private Rect rect;
    private MapPoiAdapter mapPoiAdater;
    private LinearLayout ll_landmark_box;

    public LinearLayout llLogo;
    private LinearLayout llFloatingMenu;
    private Button btnGetMapPoi;
    private Button btnShowHide;
    // 맵모드
    private TextView btnmapMode;

    /**
     * Tour panel at the top. tourPopClose slides it out, and onKeyDown closes it on back.
     */
    private RelativeLayout rl_tourpop_full_div;       // 全局弹出板图层。

    private ImageView select_tourInfo;
    private ImageView select_detail;
    private LinearLayout select_maindiv;
    /**
     * Landmark behind the landmark popup. The popup's box opens its product, and a tap on the
     * popup layer clears it.
     */
    LandmarkDTO selectLandmark = null;

    private Button btnGoPapago;
    private Button btnGoTime;
    private Button btn_tv_banner_close;

    private final int Y_FROM_CENTER = 100;//离中点的距离
    private CheckBox cb_bookmark;

    /**
     * Shared slot for the notice and update dialogs. onStop dismisses whichever one it holds, and
     * the dialogs' own buttons dismiss themselves through this field.
     */
    private Dialog dialog;
    /**
     * Intent used by the SCHEME_DATA branch in onCreate for the screens it opens directly.
     */
    Intent intent;
    /**
     * All stations of the current city that share the selected station's simple Chinese name, one
     * per line. getStationDetail loads it; the pager, the line icons, changeBack and the station
     * banner requests read it.
     */
    private List<StationDTO> stationLines;
    /**
     * Parallel lists: mStationDTOs.get(i) is the station of pin mMappinsInfo.get(i).
     * initMappingView fills both, and both the pin drawing in changeSubwayMapImg and the pin hit
     * test in the touch listener index them with the same i.
     */
    ArrayList<MappinInfo.Mappin> mMappinsInfo = new ArrayList<>();
    ArrayList<StationDTO> mStationDTOs = new ArrayList<>();
    /**
     * Seq and station id of the last pin opened by moveDetail; they are -1 and "" before any pin
     * is opened. Both are sent with the mapping logs.
     */
    int selectedMappinSeq = -1;
    String selectedMppinStationId = "";

    /**
     * False while the show/hide button has hidden the title bar, bottom menu and floating menu.
     * The touch listener's hide and show runnables animate the right menu only while this is true.
     */
    private boolean allViewIsShowing = true;
    /**
     * Main-thread handler for the delayed runnables. moveStationPopup creates a new one if it is
     * ever null.
     */
    private Handler handler = new Handler();
    /**
     * presenter asks for the favourite count of a station and answers through refreshView.
     * presenter_favorite adds and removes bookmarks.
     */
    private StationDetailPresenter presenter;
    private FavoritePresenter presenter_favorite;
    FavoritesListInfo mFavoritesListInfo;
    private boolean showAd;

    /**
     * True when this screen was opened from a push message. The notice handler then skips the
     * automatic ad popup in its no-notice paths.
     */
    private boolean onPush;
    int currentMarkerZindex = 0;

    // 지하철정보 알림에서 전달받은 데이터
    SchemeData mSchemeData;

    /**
     * Listens for BANNER_HIDE_ACTION; onCreate registers it and onDestroy removes it. A true
     * isHideBanner extra hides the bottom ad after 200 ms, and any other value shows it at once.
     */
    BroadcastReceiver receiverBannerHide = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getBooleanExtra("isHideBanner",false)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivSubwayAd.setVisibility(View.GONE);
                    }
                },200);
            }else{
                ivSubwayAd.setVisibility(View.VISIBLE);
            }

        }
    };

    /**
     * Handles a city button in the location dialog. Busan and Seoul also return to normal display
     * and leave mapping; these are the two cities where changeSubwayMapImg has mode-specific maps.
     * Other cities keep the current mode. The new code is saved and pins are fetched for it. The
     * map is redrawn only when Utils.notifyCityChange reports a change.
     */
    private View.OnClickListener onSelectLocation = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The saved location is the fallback, so an unknown button id saves the current city
            // again.
            String location = PreferenceUtil.getLocation();
            switch (view.getId()) {
                case R.id.btn_busan:
                    location = "BU";
                    FlurryAgent.logEvent("\uc9c0\ud558\ucca0_\uc9c0\uc5ed\uc124\uc815_Busan");
                    mapimage.setMode(SubwaymapImageView.MODE.NORMAL);
                    isMappingMode = false;
                    isSelectMapping = false;
                    insertLogcityService("BU");
                    break;
                case R.id.btn_daegu:
                    location = "DG";
                    FlurryAgent.logEvent("\uc9c0\ud558\ucca0_\uc9c0\uc5ed\uc124\uc815_Daegu");
                    insertLogcityService("DG");
                    break;
                case R.id.btn_daejeon:
                    location = "DJ";
                    FlurryAgent.logEvent("\uc9c0\ud558\ucca0_\uc9c0\uc5ed\uc124\uc815_Daejeon");
                    insertLogcityService("DJ");
                    break;
                case R.id.btn_gwangju:
                    location = "GJ";
                    FlurryAgent.logEvent("\uc9c0\ud558\ucca0_\uc9c0\uc5ed\uc124\uc815_Gwangju");
                    insertLogcityService("GJ");
                    break;
                case R.id.btn_seoul:
                    location = "SE";
                    FlurryAgent.logEvent("\uc9c0\ud558\ucca0_\uc9c0\uc5ed\uc124\uc815_Seoul");
                    mapimage.setMode(SubwaymapImageView.MODE.NORMAL);
                    isMappingMode = false;
                    isSelectMapping = false;
                    insertLogcityService("SE");
                    break;
                default:
                    break;
            }
            // Saved before callMapping because that request and the stats call read the location
            // from PreferenceUtil.
            PreferenceUtil.saveLocation(location);
            callMapping();
            if (Utils.notifyCityChange()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The stats call is fire-and-forget: both callbacks ignore the result.
                        RetrofitClient.get2()
                                .sendStats(StaticValue.user_memberId, PreferenceUtil.getLocation(), "TAB_CITY")
                                .enqueue(new retrofit2.Callback<BaseResponseInfo>() {
                                    @Override
                                    public void onFailure(Call<BaseResponseInfo> call, Throwable e) {}

                                    @Override
                                    public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {}
                                });
                    }
                }).start();
                // Recorded before the redraw so that onResume does not redraw the same city a
                // second time.
                STATE_SUBWAY_ACT = location;
                changeSubwayMapImg();
            }
            if (mSelectSubwayDialog != null) {
                mSelectSubwayDialog.dismiss();
            }
        }
    };

    /**
     * Receives on the main thread the messages that sysNoti and showAd post. sysNoti posts what 1
     * with a NoticeDTO or null; showAd posts what 16 with an ad list, an error pair or null. Every
     * message first closes the loading dialog that onCreate opened.
     */
    private Handler net_return_handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            LogUtil.d("Handling message");
            dismissProgressBar();
            // A null obj means no body or no usable data. Nothing is shown, not even the ad popup.
            if (message.obj == null) {
                return;
            }
            if (message.what == 1) {
                final NoticeDTO nDemo = (NoticeDTO) message.obj;
                // "0000" marks a parsed notice. Other codes, such as the "1111" that sysNoti sets
                // when parsing fails, go to the last branch, which may still show the ad popup.
                if (nDemo.getRetCode().equals("0000")) {
                    if (nDemo.getAppVer() != null && nDemo.getAppVer().length() > 0) {
                        String version = Utils.getVersion();
                        // Versions are compared as integers after removing "v" and the dots.
                        // Example: server "v2.3.1" becomes 231 and an installed "2.2.9" becomes
                        // 229, so the update prompt is shown.
                        String latestVersion = nDemo.getAppVer().replace("v", "").replace(".", "").trim();
                        // the installed version is older than the server's: ask to update
                        if (Integer.parseInt(version.replace(".", "").trim()) < Integer.parseInt(latestVersion)) {
                            // The update prompt returns before the notice logic, so no notice or
                            // ad follows it.
                            dialog = new DialogFactory(SubwayLineActivity.this)
                                    .getNoticeDialog(R.string.notice, R.string.app_update,
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                    // The page's viewType comes from
                                                    // StaticValue.language: 1 gives orig, 2 jap, 3 eng
                                                    // and 4 mal, and 0 or any other value keeps "simp".
                                                    String viewType = "simp";
                                                    if (StaticValue.language == 1) {
                                                        viewType = "orig";
                                                    } else if (StaticValue.language == 2) {
                                                        viewType = "jap";
                                                    } else if (StaticValue.language == 3) {
                                                        viewType = "eng";
                                                    } else if (StaticValue.language == 4) {
                                                        viewType = "mal";
                                                    }
                                                    String updateUrl = "http://www.subway-guide.example/mobile/rcmpApp/content?seq=1&viewType="
                                                            + viewType;
                                                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(updateUrl));
                                                    // After opening the update page, the app leaves the
                                                    // foreground, finishes this screen and ends its
                                                    // process through requestKillProcess.
                                                    startActivity(intent);
                                                    moveTaskToBack(true);
                                                    finish();
                                                    requestKillProcess(getApplicationContext());
                                                }
                                            }, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    String cancelText = getResources().getString(R.string.app_update_cancel);
                                                    MyToast.showShort(SubwayLineActivity.this, cancelText);
                                                    dialog.dismiss();
                                                }
                                            });
                            dialog.show();
                            return;
                        }
                    }
                    // A notice is shown only when its version is above the last one saved. Saving
                    // the version on the confirm or cancel button keeps the same notice from
                    // showing again. When a link is present, the confirm button opens
                    // NoticeListActivity and does not save the version.
                    if (Integer.parseInt(nDemo.getVersion()) > Integer.parseInt(PreferenceUtil.getSysNotiVersion())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SubwayLineActivity.this);
                        // The message text is chosen by StaticValue.language 0 to 4. Any other
                        // value leaves the dialog without a message.
                        if (StaticValue.language == 0) {
                            builder.setMessage(nDemo.getDesc_simp());
                        } else if (StaticValue.language == 1) {
                            builder.setMessage(nDemo.getDesc_orig());
                        } else if (StaticValue.language == 2) {
                            builder.setMessage(nDemo.getDesc_jap());
                        } else if (StaticValue.language == 3) {
                            builder.setMessage(nDemo.getDesc_eng());
                        } else if (StaticValue.language == 4) {
                            builder.setMessage(nDemo.getDesc_mal());
                        }
                        // A link shorter than six characters counts as no link.
                        if (nDemo.getLinkUrl() != null && nDemo.getLinkUrl().length() > 5) {
                            builder.setNegativeButton(getString(R.string.confirm),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface di, int which) {
                                            di.dismiss();
                                            Intent noticeIntent = new Intent();
                                            noticeIntent.putExtra("link_url", nDemo.getLinkUrl());
                                            noticeIntent.setClass(SubwayLineActivity.this, NoticeListActivity.class);
                                            startActivity(noticeIntent);
                                        }
                                    });
                        } else {
                            builder.setPositiveButton(getString(R.string.confirm),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface di, int which) {
                                            PreferenceUtil.saveSysNotiVersion(nDemo.getVersion());
                                            // After the notice, the ad popup follows only when the
                                            // device is online and the ad has not been marked as
                                            // shown today.
                                            if (NetworkUtil.IsAliveNetwork(SubwayLineActivity.this)
                                                    && !Utils.getToday().equals(PreferenceUtil.getViewAdPop())) {
                                                LogUtil.d("showAd 1");
                                                showAd();
                                            }
                                            di.dismiss();
                                        }
                                    });
                        }
                        // AlertDialog.Builder keeps one positive button, so for notice type "02"
                        // this cancel button replaces a confirm button set just above. Both
                        // handlers save the version and may open the ad popup.
                        if (nDemo.getNtcType().equals("02")) {
                            builder.setPositiveButton(getString(R.string.cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface di, int which) {
                                            PreferenceUtil.saveSysNotiVersion(nDemo.getVersion());
                                            if (NetworkUtil.IsAliveNetwork(SubwayLineActivity.this)
                                                    && !Utils.getToday().equals(PreferenceUtil.getViewAdPop())) {
                                                LogUtil.d("showAd 2");
                                                showAd();
                                            }
                                            di.dismiss();
                                        }
                                    });
                        }
                        builder.create().show();
                    } else if (NetworkUtil.IsAliveNetwork(SubwayLineActivity.this)
                            && !Utils.getToday().equals(PreferenceUtil.getViewAdPop())
                            && !onPush) {
                        LogUtil.d("showAd 3");
                        showAd();
                    }
                } else if (NetworkUtil.IsAliveNetwork(SubwayLineActivity.this)
                        && !Utils.getToday().equals(PreferenceUtil.getViewAdPop())
                        && !onPush) {
                    LogUtil.d("showAd 4");
                    showAd();
                }
            } else if (message.what == 16 && message.obj instanceof ArrayList) {
                ArrayList adList = (ArrayList) message.obj;
                // Only the first entry is used, so the list for what 16 must be non-empty or
                // get(0) throws. An error answer's {ret_code, ret_mesg} shows nothing.
                AdPopDTO adPop = (AdPopDTO) adList.get(0);
                // The first ad's fields are copied one by one into extras for AdDialog under these
                // keys.
                Intent adIntent = new Intent();
                adIntent.putExtra("banr_seq", adPop.app_banr_seq);
                adIntent.putExtra("link_type", adPop.app_link_type);
                adIntent.putExtra("product_id", adPop.app_product_id);
                adIntent.putExtra("link_url", adPop.app_link_url);
                adIntent.putExtra("sort_ord", adPop.app_sort_ord);
                adIntent.putExtra("img_url", adPop.app_img_url);
                adIntent.putExtra("webUrl", adPop.webUrl);
                adIntent.putExtra("link_theme_seq", adPop.link_theme_seq);
                adIntent.putExtra("def_sort_key", adPop.def_sort_key);
                adIntent.putExtra("bbsSeq", adPop.bbsSeq);
                adIntent.putExtra("scheduleSeq", adPop.scheduleSeq);
                adIntent.putExtra("tripTipSeq", adPop.tripTipSeq);
                adIntent.setClass(SubwayLineActivity.this, AdDialog.class);
                startActivity(adIntent);
            }
        }
    };

    /**
     * Handles right-menu clicks; only the PapagoActivity button is acted on. The click is logged
     * even when offline, but the screen opens, with its own click stat, only when the network is
     * up.
     */
    View.OnClickListener onRightMenuListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_right_menu_papago) {
                FlurryAgent.logEvent("\uc9c0\ud558\ucca0_\ubc88\uc5ed");
                TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "subway_map_translation"));
                RetrofitClient.get2()
                        .insertLogService(Utils.getLangCode(), StaticValue.user_memberId,
                                StaticValue.LOG_MENU_CODE_20, "0").enqueue(new retrofit2.Callback<BaseResponseInfo>() {
                            @Override
                            public void onFailure(Call<BaseResponseInfo> call, Throwable e) {}

                            @Override
                            public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {}
                        });
                if (!NetworkUtil.IsAliveNetwork(SubwayLineActivity.this)) {
                    MyToast.showShort(SubwayLineActivity.this, getString(R.string.net_offline_desc));
                } else {
                    RetrofitClient.get().sendPapagoClick("02", "btn", StaticValue.user_memberId)
                            .enqueue(new retrofit2.Callback<String>() {
                                @Override
                                public void onFailure(Call<String> call, Throwable e) {}

                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {}
                            });
                    Intent papagoIntent = new Intent(SubwayLineActivity.this, PapagoActivity.class);
                    startActivity(papagoIntent);
                }
            }
        }
    };

    // repeats the map's flashing every 100 ms while the map allows it
    public Runnable shanshuo = new Runnable() {
        @Override
        public void run() {
            mapimage.shanshuo();
            isPlayingShansuo = true;
            // The loop stops when the map reports that it can no longer flash. The flag is then
            // cleared, so the next start or end selection can post the runnable again.
            if (mapimage.isCanShanshuo()) {
                handler.postDelayed(shanshuo, 100L);
            } else {
                isPlayingShansuo = false;
            }
        }
    };

    /**
     * Centres a newly set map bitmap and records its geometry. The CENTER scale type makes the
     * ImageView centre the drawable, and 300 ms later MATRIX takes over so the touch listener can
     * change the matrix from that centred state. It runs 1000 ms after changeSubwayMapImg, once
     * the new bitmap has been laid out.
     */
    private Runnable scrollToCenter = new Runnable() {
        @Override
        public void run() {
            mapimage.setScaleType(ImageView.ScaleType.CENTER);
            mapimage.invalidate();
            mapimage.requestLayout();
            errorvalue = BitmapUtil.dip2px(SubwayLineActivity.this, 100.0F);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mapimage.setScaleType(ImageView.ScaleType.MATRIX);
                }
            }, 300L);
            // The drawable's bounds become rect, which every coordinate conversion and pan clamp
            // needs. Before the first run, rect is null.
            rect = mapimage.getDrawable().getBounds();
            Log.d("SbwyLine", ">> rect=" + rect.toString());
            mapimage.setScreen(screenw, screenh, errorvalue);
            mapimage.setRect(rect);
            // A from_type extra means the screen was opened with a search result, which can only
            // be applied once rect exists. showSearchResult switches on from_type, so it must not
            // be called with null.
            if (getIntent().getStringExtra("from_type") != null) {
                showSearchResult();
            }
        }
    };

    /**
     * The start and end inputs open the search screen with from_type "start" or "end". The answer
     * arrives in onActivityResult under RESULT_FOR_SEARCH_DETAIL.
     */
    View.OnClickListener titleBarListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Closes the tour panel and returns the map to normal display before leaving.
            tourPopClose();
            Intent searchIntent = new Intent();
            switch (view.getId()) {
                case R.id.input_end_station:
                    searchIntent.putExtra("from_type", "end");
                    searchIntent.setClass(SubwayLineActivity.this, SubwayLineSearchActivity.class);
                    startActivityForResult(searchIntent, Define.RESULT_FOR_SEARCH_DETAIL);
                    break;
                case R.id.input_start_station:
                    searchIntent.putExtra("from_type", "start");
                    searchIntent.setClass(SubwayLineActivity.this, SubwayLineSearchActivity.class);
                    startActivityForResult(searchIntent, Define.RESULT_FOR_SEARCH_DETAIL);
                    break;
                default:
                    break;
            }
        }
    };

    /********************************** END FIELDS **********************************/

    public SubwayLineActivity() {
    }

    @Override
    public void completeFavoritesTransList(FavoritesListInfo mFavoritesListInfo) {
        // Stores the favourites list, then refills the detail panel for selectedDemo.
        this.mFavoritesListInfo = mFavoritesListInfo;
        getStationDetail();
    }

    @Override
    public void refreshView(SubwayFavInfo info) {
        // Acts only while the network flag is set. An answer without a body throws inside the try
        // and leaves the bookmark box as it was.
        if (StaticValue.isNetworkEnable) {
            if (info == null)
                return;

            LogUtil.d("getFavorYn:" + info.getBody().getFavorYn());

            try {
                if (info.getBody().getFavorYn().equalsIgnoreCase("Y")) {
                    cb_bookmark.setChecked(true);
                } else {
                    cb_bookmark.setChecked(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Tests two points against a square window rather than a circle: each axis difference must be
     * at most tolerance on its own. Example: (100,100) and (125,70) with tolerance 30 differ by 25
     * and 30, so it returns true. (100,100) and (131,100) differ by 31 on x, so it returns false.
     */
    public boolean isTouchAbledDistance(int x1, int y1, int x2, int y2, int tolerance) {
        int[] position = {0, 0};
        if (x1 > x2)
            position[0] = x1 - x2;
        else if (x1 < x2)
            position[0] = x2 - x1;
        else if (x1 == y1)
            position[0] = 0;
        else
            position[0] = 0;
        if (y1 > y2)
            position[1] = y1 - y2;
        else if (y1 < y2)
            position[1] = y2 - y1;
        else if (y1 == y1)
            position[1] = 0;
        else
            position[1] = 0;

        if (position[0] <= tolerance && position[1] <= tolerance)
            return true;
        else
            return false;
    }

    /**
     * Opens the target of pin mapinpos. It records the pin's seq and station id and sends the
     * click stat. When online, it starts either a browser for an http or https link, logging the
     * station position with LOG_MENU_CODE_18, or PlaceDetailActivity with the link value as its
     * pdId.
     */
    private void moveDetail(int mapinpos) {
        // The station is read only for the position string logged in the http branch.
        StationDTO station = StationSQLOperator.get(this).getByStationID(mMappinsInfo.get(mapinpos).getStationSeq());
        selectedMappinSeq = mMappinsInfo.get(mapinpos).getSeq();
        selectedMppinStationId = mMappinsInfo.get(mapinpos).getStationSeq();

        new Thread(new Runnable() {
            @Override
            public void run() {
                RetrofitClient.get().sendMappingClick("03",selectedMppinStationId, StaticValue.user_memberId)
                        .enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {

                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {

                            }
                        });
            }
        }).start();

        if (NetworkUtil.IsAliveNetwork(SubwayLineActivity.this)) {
            String linkUrl = mMappinsInfo.get(mapinpos).getMappinUrl();
            Intent intent = null;
            if (linkUrl.contains("http://")
                    || linkUrl.contains("https://")) {
                intent = new Intent(
                        Intent.ACTION_VIEW, Uri.parse(linkUrl));
                insertLogServiceView2(
                        StaticValue.LOG_MENU_CODE_18,
                        station.getPosX() + ","
                                + station.getPosY(), selectedMappinSeq, selectedMppinStationId);
                intent.putExtra("link_url", linkUrl);
            } else {
                intent = new Intent(SubwayLineActivity.this,
                        PlaceDetailActivity.class);
                intent.putExtra("pdId", linkUrl);
            }

            startActivity(intent);
        }

    }

    public SubwaymapImageView getMapView() {
        return mapimage;
    }

    /**
     * Sets up the bottom menu and the location picker. onCreate calls it twice, so the second call
     * builds a new SelectSubwayDialog and rebinds the button. mSelectSubwayDialog ends up as the
     * later instance.
     */
    private void init() {
        initBottomMenu();
        btnSelectLocation = (Button) findViewById(R.id.btn_select_location);

        mSelectSubwayDialog = new SelectSubwayDialog(this,false);
        mSelectSubwayDialog.setListener(onSelectLocation);
        btnSelectLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectSubwayDialog.show();
            }
        });
    }
    /**
     * Fetches the ad list as XML and posts it to net_return_handler as what 16. Each comm_list
     * node becomes one AdPopDTO, and obj is set only when at least one exists. An error code posts
     * a {code, message} pair; a missing body or a parse error posts a null obj. A failed request
     * posts nothing at all.
     */
    private void showAd() {
        LogUtil.d("");
        RetrofitClient.get().getVIEW_AdListPop("MAIN_COMM_LIST",StaticValue.user_memberId, PreferenceUtil.getLocation(),Utils.getLangCode())
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        Message msg = net_return_handler.obtainMessage();
                        msg.what = 16;
                        ArrayList<AdPopDTO> data = new ArrayList<>();
                        if(response.body()!=null){
                            try{
                                // external entities are never resolved
                                SAXReader reader = new SAXReader();
                                reader.setEntityResolver(new EntityResolver() {
                                    @Override
                                    public InputSource resolveEntity(String publicId, String systemId) {
                                        // A DOCTYPE reference to an outside source reads as empty
                                        // text instead of being fetched.
                                        return new InputSource(new StringReader(""));
                                    }
                                });
                                Document document	= reader.read(new StringReader(response.body()));

                                // dom4j's selectSingleNode returns null for a missing node, so a
                                // reply without ret_code throws here. The catch then leaves obj
                                // null.
                                String ret_code		= document.selectSingleNode( "/response/common/ret_code" ).getText();

                                if ( ret_code.equals("0000") ){

                                    List<Node> commList
                                            = document.selectNodes( "/response/data/comm_list" );
                                    String viewExt			= document.selectSingleNode( "/response/data/view_ext_ad" ).getText();
                                    for(Node node:commList){
                                        // Every listed child must exist in each comm_list node. A
                                        // missing one throws and ends the parse, and the posted
                                        // obj is then null even if some ads were already read.
                                        String banrSeq	= node.selectSingleNode( "banr_seq" ).getText();
                                        String linkType = node.selectSingleNode( "link_type" ).getText();
                                        String productId = node.selectSingleNode( "product_id" ).getText();
                                        String webUrl = node.selectSingleNode( "link_url" ).getText();
                                        String sortOrd = node.selectSingleNode( "sort_ord" ).getText();
                                        String imageUrl = node.selectSingleNode( "image_url" ).getText();
                                        String activeWeb = node.selectSingleNode( "webUrl" ).getText();
                                        String linkThemeSeq = node.selectSingleNode( "linkThemeSeq" ).getText();
                                        String defSortKey = node.selectSingleNode( "defSortKey" ).getText();
                                        String bbsSeq = node.selectSingleNode( "bbsSeq" ).getText();
                                        String scheduleSeq = node.selectSingleNode( "scheduleSeq" ).getText();
                                        String tripTipSeq = node.selectSingleNode( "tripTipSeq" ).getText();

                                        data.add(new AdPopDTO(ret_code,banrSeq,linkType,productId,webUrl,sortOrd,imageUrl,activeWeb,linkThemeSeq,defSortKey,bbsSeq,scheduleSeq,tripTipSeq));
                                    }
                                    // view_ext_ad "1" saves today as the shown date, so the
                                    // handler's today checks skip further automatic popups until
                                    // the date changes.
                                    if(viewExt.equals("1")){
                                        String todayAd = Utils.getToday();
                                        String localAd = PreferenceUtil.getViewAdPop();
                                        PreferenceUtil.saveViewAdPop(todayAd);
                                    }
                                    // Saves the ad count and hands the list over only when it is
                                    // non-empty, so the handler's get(0) always has an entry.
                                    if(commList.size()>0){
                                        PreferenceUtil.setAdTotCount(commList.size());
                                        msg.obj = data;
                                    }


                                } else{
                                    String retMesg = document.selectSingleNode("/response/common/ret_mesg" ).getText();
                                    msg.obj = new String[] {ret_code, retMesg};
                                }

                            } catch (Exception e){
                                e.printStackTrace();
                            }


                        }
                        // Sent in every branch that received a response, so the handler closes the
                        // loading dialog.
                        net_return_handler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {

                    }
                });
    }

    /********************************** START: OVERRIDE METHOD **********************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set first because every findViewById below needs it. The presenters are
        // created before any station can be selected.
        super.onCreate(savedInstanceState);
        // mMainActivity is TabActivity's static reference to the main screen.
        mMainActivity = this;
        setContentView(
                R.layout.subwaymain);
        presenter_favorite = new FavoritePresenter(this);
        presenter = new StationDetailPresenter(this);
        presenter.onStartPresenter();
        DontDeleteDBHelper dontDeleteHelper = new DontDeleteDBHelper(this);
        SQLiteDatabase db = dontDeleteHelper.getWritableDatabase();
        dontDeleteHelper.addAlarm(db);

        // JJ, GW, CB 지역이면 지역 설정 안내
        switch (StaticValue.location) {
            // changeSubwayMapImg has no map for these city codes, so a notice asks the user to
            // pick another city. Its button opens mSelectSubwayDialog, which init has created by
            // the time the button can be clicked.
            case "JJ":
            case "GW":
            case "CB":

                dialog = new DialogFactory(SubwayLineActivity.this).getNoticeDialog(R.string.setting_location, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mSelectSubwayDialog.show();
                    }
                });
                dialog.show();
                break;
        }

        init();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.action.banner.hide");
        // Registered here and removed in onDestroy, matching the activity's lifetime.
        registerReceiver(receiverBannerHide, intentFilter);



        // The notice check starts early. Its answer arrives through net_return_handler and also
        // closes the loading dialog shown below.
        sysNoti();

        StationSQLOperator.get(this);
        Utils.getHeapMemorySize();

        //1.初始化屏幕进来屏幕宽度和高度
        getScreenSize();

        // 地图图片为空时从设置中读取语言和地区
        if (StaticValue.subwaymap == null) {
            StaticValue.language = PreferenceUtil.readLanguage();
            StaticValue.location = PreferenceUtil.getLocation();
        }
        // 初始化站点搜索
        mStationSearchFuction = new StationSearchFunction(this);

        // 有网络时显示进度条
        if (NetworkUtil.IsAliveNetwork(this)) {
            // The loading dialog closes on the first net_return_handler message or on the 7 s
            // timer in showProgressBar, whichever comes first.
            showProgressBar();
        }

        // 지하철정보 알림 클릭
        if(getIntent().getExtras() != null) {
            // 전달받은 데이터 얻기
            mSchemeData = (SchemeData) getIntent().getExtras().getSerializable("SCHEME_DATA");

            if (mSchemeData != null) {
                // SCHEME_DATA from a subway notification opens a detail screen chosen by getMod():
                // 0 a place, 1 a subway station, 2 a bus stop, 3 an airport bus. Modes 1 and 2
                // first fetch the stop's name and position, and they open the screen only on a
                // successful answer.
                switch (mSchemeData.getMod()) {
                    case 0: //poi 상세화면
                        intent = new Intent(this, PlaceDetailActivity.class);
                        intent.putExtra("pdId", mSchemeData.getPdId());
                        startActivity(intent);
                        break;
                    case 1: //지하철 상세화면
                        RetrofitClient.get2().getSubwayStationInfo(StaticValue.user_memberId, StaticValue.getLangSelCd(), mSchemeData.getStationId(), String.valueOf(StaticValue.myLocation.getLongitude()), String.valueOf(StaticValue.myLocation.getLatitude()))
                                .enqueue(new retrofit2.Callback<SubwayStationAloneInfo>() {
                                    @Override
                                    public void onResponse(Call<SubwayStationAloneInfo> call, Response<SubwayStationAloneInfo> response) {
                                        if (response.isSuccessful()) {
                                            Intent intent = new Intent(SubwayLineActivity.this,SubwayDetailActivity_Webview.class);
                                            // The subway answer's getY() goes in as lat and getX()
                                            // as lng.
                                            intent.putExtra("poiTitle", response.body().getBody().getResult().getStationName());
                                            intent.putExtra("lat",String.valueOf(response.body().getBody().getResult().getY()));
                                            intent.putExtra("lng",String.valueOf(response.body().getBody().getResult().getX()));
                                            intent.putExtra("pdId", String.valueOf(mSchemeData.getStationId()));
                                            startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<SubwayStationAloneInfo> call, Throwable t) {

                                    }
                                });
                        break;
                    case 2: //버스 상세화면
                        RetrofitClient.get2().getBusDetailList(StaticValue.user_memberId, StaticValue.getLangSelCd(), mSchemeData.getStationId(), String.valueOf(StaticValue.myLocation.getLatitude()), String.valueOf(StaticValue.myLocation.getLongitude()))
                                .enqueue(new retrofit2.Callback<BusDetailInfo>() {
                                    @Override
                                    public void onResponse(Call<BusDetailInfo> call, Response<BusDetailInfo> response) {

                                        if (response.isSuccessful()) {
                                            Intent intent = new Intent(SubwayLineActivity.this, BusDetailActivity.class);

                                            intent.putExtra("poiTitle", response.body().getBody().getBusDetailList().getStationName());
                                            intent.putExtra("lat",String.valueOf(response.body().getBody().getBusDetailList().getY()));
                                            intent.putExtra("lng",String.valueOf(response.body().getBody().getBusDetailList().getX()));
                                            intent.putExtra("pdId", String.valueOf(mSchemeData.getStationId()));
                                            startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<BusDetailInfo> call, Throwable t) {
                                    }
                                });
                        break;
                    case 3: //airport bus 상세화면
                        intent = new Intent(this, AirportBusDetailActivity.class);
                        intent.putExtra("busID", mSchemeData.getBusId());
                        startActivity(intent);
                        break;
                }
            }
        }


        // 顶部动画
        rl_tourpop_full_div = (RelativeLayout) findViewById(R.id.rl_tourpop_topdiv);
        rl_tourpop_full_div.setVisibility(View.GONE);
        ivSubwayAd = (ImageView) findViewById(R.id.iv_subway_ad);
        tv_banner_text = (TextView) findViewById(R.id.tv_banner_text);

        rl_tv_banner = (RelativeLayout) findViewById(R.id.rl_tv_banner);
        btn_tv_banner_close = (Button) findViewById(R.id.btn_tv_banner_close);

        // The map stays invisible until the first bitmap is decoded 1000 ms later.
        // changeSubwayMapImg then posts scrollToCenter another 1000 ms later, so rect is set about
        // two seconds after creation.
        mapimage = (SubwaymapImageView) findViewById(R.id.mapimage);
        mapimage.setVisibility(View.INVISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                changeSubwayMapImg();
                mapimage.setVisibility(View.VISIBLE);
            }
        }, 1000);


        // Pins are requested now; the mapping button appears once initMappingView receives them.
        callMapping();

        //7.初始化两个动画,上面的和下面的动画,设置上面的,然后监听
        anim_down = AnimationUtils.loadAnimation(this, R.anim.push_down);
        anim_down.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                llRightMenu.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });


        anim_down_out = AnimationUtils.loadAnimation(this, R.anim.push_down_out);
        anim_down_out.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                anmationStart = true;

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                anmationStart = false;
                rl_tourpop_full_div.setVisibility(View.GONE);
            }
        });

        anim_up = AnimationUtils.loadAnimation(this, R.anim.push_up);
        // anim_up's listener shows the right menu when the panel starts sliding out and hides the
        // panel when the animation ends; hideStationDetail removes the panel this way.
        anim_up.setAnimationListener(new FlowAnimationListener()); // 给动画设置监听器

        selectDiv = (RelativeLayout) findViewById(R.id.selectDiv);
        select_maindiv = (LinearLayout) findViewById(R.id.select_maintotaldiv);
        // The popup, the landmark box and the detail panel start hidden and appear only after a
        // selection.
        selectDiv.setVisibility(View.INVISIBLE);

        ImageView select_qidian = (ImageView) findViewById(R.id.select_qidian);
        ImageView select_end = (ImageView) findViewById(R.id.select_end);
        select_detail = (ImageView) findViewById(R.id.select_detail);
        select_tourInfo = (ImageView) findViewById(R.id.select_tourinfo);
        ImageView select_pop_close = (ImageView) findViewById(R.id.select_pop_close);
        // The close button is hidden. The popup closes instead through the touch listener on
        // selectDiv.
        select_pop_close.setVisibility(View.GONE);
        landmarkDiv = (RelativeLayout) findViewById(R.id.rl_landmark_div);
        ll_landmark_box = (LinearLayout) findViewById(R.id.ll_landmark_box);
        tvLandmark = (TextView) findViewById(R.id.tv_landmark_name);
        landmarkDiv.setVisibility(View.INVISIBLE);
        isSelectLandmark = false;
        isSelectMapping = false;

        // 搜索框
        findViewById(R.id.tv_search_subway).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("지하철_통합검색");
                // 매핑모드상에서 검색 시 읽기 모드로 전환
                if (isMappingMode) {
                    mapimage.setMode(MODE.NORMAL);
                    isMappingMode = false;
                    changeSubwayMapImg();
                }

                Intent intent = new Intent(SubwayLineActivity.this, SubwayLineSearchActivity.class);
                // from_type "station" falls to the default branch of the search-result handling,
                // which finds the station by name in the current city and moves to it.
                intent.putExtra("from_type", "station");
                startActivityForResult(intent, Define.RESULT_FOR_SEARCH_DETAIL);
            }
        });

        // 地标数据
        ll_landmark_box.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the landmark's place page only when a landmark is selected and the network
                // is up.
                if (selectLandmark != null) {
                    if (NetworkUtil.IsAliveNetwork(SubwayLineActivity.this)) {
                        Intent intent = new Intent(SubwayLineActivity.this, PlaceDetailActivity.class);
                        intent.putExtra("pdId", selectLandmark.getProduct_id());
                        startActivity(intent);
                    }
                }
            }
        });

        // 点击地标框时隐藏地标
        landmarkDiv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the landmark layer clears the landmark, removes the padding that its
                // placement added and hides the detail panel if it is shown.
                landmarkDiv.setVisibility(View.INVISIBLE);
                isSelectLandmark = false;
                selectLandmark = null;

                mapimage.setPadding(0, 0, 0, 0);
                mapimage.invalidate();

                if (selected_station_detail_div.getVisibility() == View.VISIBLE) {
                    selected_station_detail_div.setVisibility(View.INVISIBLE);
                }
            }
        });

        // 操作菜单 初始化
        initFloatingMenu();
        cb_bookmark = (CheckBox) findViewById(R.id.cb_mainpop_bookmark);
        cb_bookmark.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // When offline, the box is unchecked again and nothing is sent.
                if (!NetworkUtil.IsAliveNetwork(SubwayLineActivity.this)) {
                    cb_bookmark.setChecked(false);
                    return;
                }
                if (cb_bookmark.isChecked()) {
                    if (selectedDemo != null) {
                        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "station_select_bookmark", "subway_id", selectedDemo.getStationid()));

                        // The coordinate string holds two comma-separated parts; the second part
                        // is passed here before the first.
                        presenter_favorite.callAddFavoritesTrans(selectedDemo.getStationid(), "0", selectedDemo.getName(), "", selectedDemo.getCoordinate().split(",")[1], selectedDemo.getCoordinate().split(",")[0]);
                    }
                } else {
                    if (selectedDemo != null) {
                        // Unchecking the box deletes the bookmark by station id.
                        presenter_favorite.callDeleteFavoritesTrans("0", false, selectedDemo.getStationid());
                    }
                }
            }
        });
        btnGoTime = (Button) findViewById(R.id.btn_time_table);
        btnGoTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the timetable for selectedDemo, which changeBack has set to the station of
                // the line page shown.
                Intent intent = new Intent(SubwayLineActivity.this, SubwayTimeActivity.class);
                intent.putExtra("prevcode", selectedDemo.getPrevStation());
                intent.putExtra("nextcode", selectedDemo.getNextStation());
                intent.putExtra("station_id", selectedDemo.getStationid());
                startActivity(intent);
            }
        });


        // 头部菜单栏初始化
        initTitleBar();

        //定义pagerView
        mLineTimepager = (ViewPager) findViewById(R.id.pager);
        mLineTimepager.setOnPageChangeListener(new OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {

            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the line icons and selectedDemo in step with a swipe. changeBack moves the
            // highlight and the station, and the loop shows the selected line's icon as enabled
            // and the others as disabled.
            public void onPageSelected(int position) {
                changeBack(position);
                for (int i = 0; i < stationdetail_linelist.getChildCount(); i++) {
                    if (i == position) {
                        ((ImageView) stationdetail_linelist.getChildAt(i)).setImageResource(LineDetailUtil.getLineIcon(stationLines.get(i).getLine(), true));
                    } else {
                        ((ImageView) stationdetail_linelist.getChildAt(i)).setImageResource(LineDetailUtil.getLineIcon_disable(stationLines.get(i).getLine(), true));
                    }
                }
            }
        });

        // 检索栏修改hint
        input_start_station.setHint(getResources().getString(R.string.start_station));
        // The hints need the buttons that initTitleBar found above.
        input_start_station.setHintTextColor(0xffb9c8ff);

        input_end_station.setHint(getResources().getString(R.string.end_station));
        input_end_station.setHintTextColor(0xffb9c8ff);

        select_qidian.setImageResource(Utils.getDrawableId("start_b"));
        select_tourInfo.setImageResource(Utils.getDrawableId("nearby_icon"));
        select_detail.setImageResource(Utils.getDrawableId("subway_info_icon"));
        select_end.setImageResource(Utils.getDrawableId("arrival_b"));
        // Sets whatever bitmap is stored now, which may be null on a fresh start, and clears the
        // start and end marks. The delayed changeSubwayMapImg sets the real bitmap.
        initMap(StaticValue.subwaymap);

        selected_station_detail_div = (LinearLayout) findViewById(R.id.selected_station_detail_div);
        tv_station_name = (TextView) findViewById(R.id.tv_station_name);
        stationdetail_linelist = (LinearLayout) findViewById(R.id.stationdetail_linelist);
        selected_station_detail_div.setVisibility(View.GONE);

        // 多点触屏
        multiTouchListener = new MulitPointTouchListener();
        mapimage.setOnTouchListener(multiTouchListener);

        mapimage.setPadding(0, 0, 0, 0);
        mapimage.setIntervalH(0);
        mapimage.invalidate();

        // On release, select_qidian makes selectedDemo the start station; a station equal to the
        // end station by simple Chinese name gives a notice instead. The accepted station is
        // logged under a name chosen by StaticValue.language (empty for language 4), recorded as a
        // search keyword and passed to setStartKeyword. The shanshuo loop starts if the map can
        // flash and no loop is running. The popup and detail panel close in either case.
        select_qidian.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if ((endStation != null) && selectedDemo.getSimpleChinese().equals(endStation.getSimpleChinese())) {
                        dialog = new DialogFactory(SubwayLineActivity.this).getNoticeDialog(R.string.notice, R.string.station_select_again);
                        dialog.show();
                    } else {
                        flag = true;
                        startStation = selectedDemo;
                        // flurry log
                        String key = "";
                        if (StaticValue.language == 0) {
                            key = startStation.getSimpleChinese();
                        } else if (StaticValue.language == 1) {
                            key = startStation.getTradeChinese();
                        } else if (StaticValue.language == 2) {
                            key = startStation.getJapanese();
                        } else if (StaticValue.language == 3) {
                            key = startStation.getEnglish();
                        }
                        FlurryAgent.logEvent("지하철_" + key + "_출발");
                        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "starting_destination", "from", startStation.getStationid()));
                        // The coordinate is split with x first and y second, and
                        // callSearchInsertKeyword receives y before x. The trailing "1" and "B1"
                        // mark a start; the end button passes "2" and "B2".
                        String x = startStation.getCoordinate().split(",")[0];
                        String y = startStation.getCoordinate().split(",")[1];


                        callSearchInsertKeyword("2", "", "2", "0", startStation.getStationid(), key, "", y, x, "", "1", "B1");

                        setStartKeyword(startStation.getName());
                        if (mapimage.isCanShanshuo()) {
                            if (!isPlayingShansuo) {
                                handler.postDelayed(shanshuo, 100);// 开启面板闪烁
                            }
                        }
                    }

                    mapimage.setPadding(0, 0, 0, 0);
                    mapimage.setIntervalH(0);
                    mapimage.invalidate();
                    selectDiv.setVisibility(View.INVISIBLE);
                    iv_banner.setVisibility(View.INVISIBLE);
                    hideStationDetail();
                }
                // Returning true consumes every event of the touch, so only ACTION_UP acts and the
                // map below receives nothing.
                return true;
            }
        });
        // Works like the start button with the roles swapped: the station becomes the end station
        // unless it equals the start station.
        select_end.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if ((startStation != null) && selectedDemo.getSimpleChinese().equals(startStation.getSimpleChinese())) {
                        dialog = new DialogFactory(SubwayLineActivity.this).getNoticeDialog(R.string.notice, R.string.station_select_again);
                        dialog.show();
                    } else {
                        flag = true;
                        endStation = selectedDemo;
                        String key = "";
                        if (StaticValue.language == 0) {
                            key = endStation.getSimpleChinese();
                        } else if (StaticValue.language == 1) {
                            key = endStation.getTradeChinese();
                        } else if (StaticValue.language == 2) {
                            key = endStation.getJapanese();
                        } else if (StaticValue.language == 3) {
                            key = endStation.getEnglish();
                        }
                        FlurryAgent.logEvent("지하철_"+ key + "도착");
                        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "starting_destination", "to", endStation.getStationid()));
                        String x = endStation.getCoordinate().split(",")[0];
                        String y = endStation.getCoordinate().split(",")[1];
                        callSearchInsertKeyword("2", "", "2", "0", endStation.getStationid(), key, "", y, x, "", "2", "B2");
                        setEndKeyword(endStation.getName());
                        if (mapimage.isCanShanshuo()) {
                            if (!isPlayingShansuo) {
                                handler.postDelayed(shanshuo, 100);// 开启面板闪烁
                            }
                        }
                    }

                    mapimage.setPadding(0, 0, 0, 0);
                    mapimage.setIntervalH(0);
                    mapimage.invalidate();
                    selectDiv.setVisibility(View.INVISIBLE);
                    iv_banner.setVisibility(View.INVISIBLE);
                    hideStationDetail();

                }
                return true;
            }
        });
        select_detail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 详细情报
                if (selectedDemo != null) {
                    FlurryAgent.logEvent("지하철_"+ selectedDemo.getName() + "_상세정보");
                    Intent intent;
                    // StaticValue.station carries the station to other screens. The detail screen
                    // gets the first coordinate part as lat and the second as lng. Request code 0
                    // has no branch of its own in onActivityResult.
                    StaticValue.station = selectedDemo;

                    intent = new Intent(SubwayLineActivity.this, SubwayDetailActivity_Webview.class);
                    intent.putExtra("poiTitle", selectedDemo.getName());
                    intent.putExtra("lat",selectedDemo.getCoordinate().split(",")[0]);
                    intent.putExtra("lng",selectedDemo.getCoordinate().split(",")[1]);
                    intent.putExtra("pdId", selectedDemo.getStationid());
                    startActivityForResult(intent, 0);

                }
            }
        });

        select_tourInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] lat_lng = selectedDemo.getCoordinate().split(",");
                // Parsing to Double and back normalises the text, so "37.50" is sent as "37.5". A
                // non-numeric part throws NumberFormatException here.
                Double lat = Double.parseDouble(lat_lng[0]);
                Double lng = Double.parseDouble(lat_lng[1]);
                Intent tmp = new Intent(SubwayLineActivity.this, NearQuestActivity.class);
                tmp.putExtra("isNear", true);
                tmp.putExtra("poiTitle", "");
                tmp.putExtra("lat",String.valueOf(lat));
                tmp.putExtra("lng",String.valueOf(lng));
                tmp.putExtra("pdId", "");
                startActivity(tmp);
            }
        });

        select_pop_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mapimage.setPadding(0, 0, 0, 0);
                mapimage.setIntervalH(0);
                mapimage.invalidate();
                selectDiv.setVisibility(View.INVISIBLE);
                iv_banner.setVisibility(View.INVISIBLE);
                hideStationDetail();
            }
        });


        // 点击弹出框区域时,弹出框隐藏
        selectDiv.setOnTouchListener(new OnTouchListener() {
            // Touches that reach the outer layer, outside the buttons that handle their own
            // touches, close the popup, reset the map padding and slide the detail panel out.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mapimage.setPadding(0, 0, 0, 0);
                mapimage.setIntervalH(0);
                mapimage.invalidate();
                selectDiv.setVisibility(View.INVISIBLE);
                iv_banner.setVisibility(View.INVISIBLE);
                hideStationDetail();
                return true;
            }
        });

        initShowHideButton();

        mapimage.setPadding(0, 0, 0, 0);
        mapimage.invalidate();
        mapimage.setIntervalH(0);
        // Normal display and the CENTER scale type are set before the first bitmap arrives;
        // scrollToCenter later switches to MATRIX.
        mapimage.setMode(MODE.NORMAL);
        mapimage.setScaleType(ScaleType.CENTER);

        initRightMenu();
        iv_banner = (ImageView) findViewById(R.id.iv_banner);
        // This second init replaces the SelectSubwayDialog built by the first call.
        init();
        initMapSetting();

        // 푸시 데이터 처리
        doPushAction();
        // 网络判定
        checkNetAndProcess();

        // 광고 SDK
        AdvertSdk.init(this, "YOUR_ADVERT_SDK_KEY");

    } // end onCreate


    /********************************** START: INNER CLASS **********************************/

    /**
     * 动画监听
     * Shows the right menu when the animation starts and hides the detail and tour panels when it
     * ends.
     */
    private final class FlowAnimationListener implements AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            llRightMenu.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (selected_station_detail_div.getVisibility() == View.VISIBLE) {
                selected_station_detail_div.setVisibility(View.GONE);
            }
            if (rl_tourpop_full_div.getVisibility() == View.VISIBLE) {
                rl_tourpop_full_div.setVisibility(View.GONE);
            }
        }
    }

    /********************************** END: INNER CLASS **********************************/

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // mCurrentActivity is the activity the touch listener uses to open DialogActivity when
        // there is neither a network nor a database.
        mCurrentActivity = this;

        checkNetAndProcess();
    }

    private void checkNetAndProcess() {

        try {
            // Enables or disables the five bottom tabs from the global network flag. A missing tab
            // view throws, and the error is only logged.
            if (!StaticValue.isNetworkEnable) {
                findViewById(R.id.lin_tap_1).setEnabled(false);
                findViewById(R.id.lin_tap_2).setEnabled(false);
                findViewById(R.id.lin_tap_3).setEnabled(false);
                findViewById(R.id.lin_tap_4).setEnabled(false);
                findViewById(R.id.lin_tap_5).setEnabled(false);
            } else {
                findViewById(R.id.lin_tap_1).setEnabled(true);
                findViewById(R.id.lin_tap_2).setEnabled(true);
                findViewById(R.id.lin_tap_3).setEnabled(true);
                findViewById(R.id.lin_tap_4).setEnabled(true);
                findViewById(R.id.lin_tap_5).setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSearchResult() {

        String from_type = getIntent().getStringExtra("from_type");

        int posX = 0;
        int posY = 0;
        String stationID = "";

        String name = getIntent().getStringExtra("station_name");

        switch (from_type) {
            case "start":
                // A station can't be both start and end: clear the end station if it is the same one.
                if (input_end_station.getText().toString().equals(name)) {
                    input_end_station.setText("");
                    endStation = null;
                    mapimage.setEnd(null);
                }

                setStartKeyword(name);
                break;
            case "end":
                // A station can't be both start and end: clear the start station if it is the same one.
                if (input_start_station.getText().toString().equals(name)) {
                    input_start_station.setText("");
                    startStation = null;
                    mapimage.setStart(null);
                }

                setEndKeyword(name);
                break;
            case "todo":
                multiTouchListener.inDetailArea = true;
                List<StationDTO> searchStation = StationSQLOperator.get(
                        SubwayLineActivity.this).findByName(StaticValue.location,
                        name.trim(), StaticValue.language + 1);
                if (searchStation == null || searchStation.size() == 0) {
                    return;
                }

                StationDTO dto = searchStation.get(0);

                posX = dto.getPosX();
                posY = dto.getPosY();
                try {
                    // Exceptions from moveSelectedStation, such as a null rect, are dropped and
                    // the map stays where it is.
                    moveSelectedStation(posX, posY);
                } catch (Exception e) {
                }
                break;
            case "bookmark":
                multiTouchListener.inDetailArea = true;
                stationID = name;
                StationDTO dto_ = StationSQLOperator.get(SubwayLineActivity.this).getByStationID(stationID);
                // A bookmark in another city switches and saves the city and redraws before
                // moving. The move then uses the new city's coordinates.
                if (!dto_.getCity().equals(StaticValue.location)) {
                    StaticValue.location = dto_.getCity();

                    PreferenceUtil.saveLocation(StaticValue.location);

                    changeSubwayMapImg();
                }
                posX = dto_.getPosX();
                posY = dto_.getPosY();
                try {
                    moveSelectedStation(posX, posY);
                } catch (Exception e) {
                }
                break;
        }
        // The bottom ad is hidden after any handled search result.
        ivSubwayAd.setVisibility(View.GONE);
    }

    /**
     * Only looks up the POI views. btnGetMapPoi and mMapPoiInfoView are shown and hidden by
     * changeMapMode and changeSubwayMapImg.
     */
    private void initMapSetting() {
        mMapPoiInfoView = (LinearLayout) findViewById(R.id.view_poi_info);
        Button btnWhereMyLocation = (Button) findViewById(R.id.btn_where_i_am);
        btnGetMapPoi = (Button) findViewById(R.id.btn_get_poi);

    }

    private void initShowHideButton() {

        btnShowHide = (Button) findViewById(R.id.btn_show_hide);
        btnShowHide.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Full-screen toggle. It hides the title bar, bottom menu and floating menu and
                // animates the right menu away, or brings them all back, and swaps the button
                // image. allViewIsShowing also stops the touch listener from animating the right
                // menu while hidden.
                if (allViewIsShowing) {
                    TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "subway_map_expand"));

                    AnimationHelper.get(SubwayLineActivity.this).open(false, llRightMenu);
                    llTitleBar.setVisibility(View.GONE);
                    findViewById(R.id.ll_bottom_menu).setVisibility(View.GONE);
                    llFloatingMenu.setVisibility(View.GONE);
                    allViewIsShowing = false;
                    btnShowHide.setBackgroundResource(R.drawable.btn_subway_expansion_on);
                } else {
                    AnimationHelper.get(SubwayLineActivity.this).open(true, llRightMenu);
                    llTitleBar.setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_bottom_menu).setVisibility(View.VISIBLE);
                    allViewIsShowing = true;
                    llFloatingMenu.setVisibility(View.VISIBLE);
                    btnShowHide.setBackgroundResource(R.drawable.btn_subway_expansion);
                }


            }
        });

    }

    private void showTutorial() {

        // Records that the tutorial was shown. When it returns with request 9999, onActivityResult
        // runs the notice check again.
        PreferenceUtil.saveTutorial(true);
        Intent intent = new Intent(SubwayLineActivity.this, TutorialActivity.class);
        startActivityForResult(intent, 9999);
    }

    private void initRightMenu() {


        llRightMenu = (RelativeLayout) findViewById(R.id.ll_rigtht_menu);

        papagoImageIndex = 0;
        btnGoPapago = (Button) findViewById(R.id.btn_right_menu_papago);
        btnGoPapago.setOnClickListener(onRightMenuListener);

        // Language 4 hides the PapagoActivity button. changeMapMode and changeSubwayMapImg keep
        // the same rule when they show it again.
        if (StaticValue.language == 4)
            btnGoPapago.setVisibility(View.INVISIBLE);
    }


    private void changeMapMode() {
        // Switches between the plain map and the POI map, and both directions send the same
        // TAB_CITY stat. Leaving POI mode hides the POI info and shows the translation button
        // (except for language 4), the show/hide button and the floating menu. Entering POI mode
        // hides them, closes the ad banner and shows the POI info view.
        if (isMapMode) {

            new Thread(new Runnable() {

                @Override
                public void run() {
                    RetrofitClient.get2().sendStats(StaticValue.user_memberId, PreferenceUtil.getLocation(), "TAB_CITY").enqueue(new Callback<BaseResponseInfo>() {
                        @Override
                        public void onFailure(Call<BaseResponseInfo> call, Throwable t) {

                        }

                        @Override
                        public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

                        }
                    });

                }
            }).start();

            btnGetMapPoi.setVisibility(View.INVISIBLE);
            mMapPoiInfoView.setVisibility(View.GONE);

            isMapMode = false;

            if (StaticValue.language != 4)
                btnGoPapago.setVisibility(View.VISIBLE);

            btnShowHide.setVisibility(View.VISIBLE);
            llFloatingMenu.setVisibility(View.VISIBLE);

        } else {

            new Thread(new Runnable() {

                @Override
                public void run() {
                    RetrofitClient.get2().sendStats(StaticValue.user_memberId, PreferenceUtil.getLocation(), "TAB_CITY").enqueue(new Callback<BaseResponseInfo>() {
                        @Override
                        public void onFailure(Call<BaseResponseInfo> call, Throwable t) {

                        }

                        @Override
                        public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

                        }
                    });

                }
            }).start();

            btnGoPapago.setVisibility(View.INVISIBLE);
            isMapMode = true;
            // 맵모드 전환시 광고배너는 항상 닫습니다.
            ivSubwayAd.setVisibility(View.GONE);

            btnGetMapPoi.setVisibility(View.INVISIBLE);

            mMapPoiInfoView.setVisibility(View.VISIBLE);

            btnShowHide.setVisibility(View.GONE);
            llFloatingMenu.setVisibility(View.GONE);
        }
    }

    private void doPushAction() {

        // Routes a push message by getType(). CT and CP open content in WebViewActivity; OT and 01
        // open getValue() as an external URL, with OT ignoring failures; 02 opens a place; 03 and
        // 04 open an in-app web page, the latter a board post; 05 opens a hot-place list; TK opens
        // the talk screen; M200, M210 and M311 open plan pages.
        PushMessageDTO dto = (PushMessageDTO) getIntent().getSerializableExtra("msg");

        if (dto != null) {
            // onPush set to true suppresses the automatic ad popup.
            onPush = true;

            if (dto.getType().equals("CT") || dto.getType().equals("CP")) {
                // 컨텐츠
                Intent intent = new Intent(SubwayLineActivity.this, WebViewActivity.class);
                // Content links get "&couponView=Y" appended.
                String link_url = NetworkUtil.getContentDetailUrl(SubwayLineActivity.this, dto.getValue(), false)
                        + "&couponView=Y";
                intent.putExtra("link_url", link_url);
                startActivity(intent);
            } else if (dto.getType().equals("OT")) {
                try {
                    // 외부 url
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(dto.getValue()));
                    startActivity(intent);
                } catch (Exception e) {
                }
            } else if (dto.getType().equals("01")) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dto.getValue())));
            } else if (dto.getType().equals("02")) {
                Intent intent = new Intent(SubwayLineActivity.this, PlaceDetailActivity.class);
                intent.putExtra("pdId", dto.getValue());
                startActivity(intent);
            } else if (dto.getType().equals("03")) {
                Intent intent = new Intent(SubwayLineActivity.this, InsideWebViewActivity.class);
                intent.putExtra("link_url", dto.getValue());
                startActivity(intent);
            } else if (dto.getType().equals("04")) {

                Intent intent = new Intent(SubwayLineActivity.this, InsideWebViewActivity.class);

                intent.putExtra("link_url",
                        NetworkUtil.getBBSurl(SubwayLineActivity.this, dto.getValue(), Utils.getLangCode()));
                intent.putExtra("bbs", true);
                intent.putExtra("seq", dto.getValue());
                startActivity(intent);

            } else if (dto.getType().equals("05")) {
                // 뜨는 장소 목록

                Intent intent = new Intent(SubwayLineActivity.this, HotPlaceListActivity.class);

                if (dto.getValue() != null) {

                    // A value "cityCd|code|sort" fills the three extras, so "SE|12|0" gives SE, 12
                    // and 0. A value without bars, such as "SE", throws at index 1, and all three
                    // extras become "SE".
                    try {
                        intent.putExtra("cityCd", dto.getValue().split("\\|")[0]);
                        intent.putExtra("code", dto.getValue().split("\\|")[1]);
                        intent.putExtra("sort", dto.getValue().split("\\|")[2]);
                    } catch (Exception e) {
                        intent.putExtra("cityCd", dto.getValue());
                        intent.putExtra("code", dto.getValue());
                        intent.putExtra("sort", dto.getValue());
                    }

                }
                if (HotPlaceActivity.hotPlaceCateList != null) {
                    intent.putExtra("category", HotPlaceActivity.hotPlaceCateList);
                }
                intent.putExtra("title", "");
                startActivity(intent);
            } else if (dto.getType().equals("TK")) {
                startActivity(new Intent(this, IngTalkActivity.class));
            } else if (dto.getType().equals("M200")) {
                startActivity(new Intent(this, PlanActivity.class));
            } else if (dto.getType().equals("M210")) {
                Intent intent = new Intent(this, PlanActivity.class);
                intent.putExtra("link_url", HybridUrl.getSchedule_(this, dto.getValue()));
                startActivity(intent);
            } else if (dto.getType().equals("M311")) {
                Intent intent = new Intent(this, PlanActivity.class);
                intent.putExtra("link_url", HybridUrl.getTripinfoTips(this, dto.getValue()));
                startActivity(intent);
            }
        }

        // A link_url extra opens a content page whether or not a push message came with it.
        String linkUrl = getIntent().getStringExtra("link_url");
        if (linkUrl != null) {
            Intent intent = new Intent(SubwayLineActivity.this, WebViewActivity.class);
            intent.putExtra("link_url", NetworkUtil.getContentDetailUrl(SubwayLineActivity.this, linkUrl, false));
            startActivity(intent);
        }

    }

    private void initTitleBar() {

        // Must run before onCreate sets the hints on the start and end buttons.
        llTitleBar = (RelativeLayout) findViewById(R.id.ll_titlebar_div);
        llSearchMode = (LinearLayout) findViewById(R.id.ll_select_station_mode);
        llLogo = (LinearLayout) findViewById(R.id.ll_logo);
        input_start_station = (Button) findViewById(R.id.input_start_station);
        input_end_station = (Button) findViewById(R.id.input_end_station);

        input_start_station.setOnClickListener(titleBarListener);
        input_end_station.setOnClickListener(titleBarListener);
    }

    private void initFloatingMenu() {

        llFloatingMenu = (LinearLayout) findViewById(R.id.ll_floating_menu);
        mIvFloatingNearStation = (ImageView) findViewById(R.id.btn_near_station);

        btnmapMode = (TextView) findViewById(R.id.btn_mode);
        btnMapping = (ImageView) findViewById(R.id.btn_mapping);
        btnMappingClose = (Button) findViewById(R.id.btn_mapping_close);

        Utils.getHeapMemorySize();

        mIvFloatingNearStation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "subway_map_nearby"));
                // Utils.getLocation returns a Dialog when the location cannot be used and a
                // Location when it can. Any other result does nothing.
                Object location = Utils.getLocation(SubwayLineActivity.this);
                if (location instanceof Dialog) {
                    // "위치서비스 켜주삼" 팝업을 띄운다
                    ((Dialog) location).show();
                } else if (location instanceof Location) {
                    // 위치 정보를 갖고 있으므로 주변역이 표시 된다
                    showNearStationPopUp();
                }
            }
        });

        btnmapMode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Major-station display exists only for Seoul. The button text names the mode the
                // next click switches to, and the map is redrawn for the new mode.
                if (StaticValue.location.equals("SE")) {
                    if (isMajorMode) {
                        btnmapMode.setText(R.string.st_major_station);
                        mapimage.setMode(SubwaymapImageView.MODE.NORMAL);
                        isMajorMode = false;
                    } else {
                        FlurryAgent.logEvent("지하철_주요역");
                        btnmapMode.setText(R.string.st_normal_station);
                        mapimage.setMode(SubwaymapImageView.MODE.MAJOR);
                        isMajorMode = true;
                    }
                    changeSubwayMapImg();
                } else {
                    dialog = new DialogFactory(SubwayLineActivity.this).getNoticeDialog(R.string.notice,
                            R.string.majorinfo_seoul_only);
                    dialog.show();
                }

            }
        });

        btnMapping.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // Mapping is offered for Seoul and Busan. A major-station display is first
                // returned to normal; then mapping is set, and the redraw paints the pins over a
                // darkened map.
                FlurryAgent.logEvent("지하철_맵핀");

                if (tvBannerVisible) {
                    rl_tv_banner.setVisibility(View.GONE);
                }

                if (StaticValue.location.equals("SE")) {

                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            RetrofitClient.get2().insertLogService4(Utils.getLangCode(), StaticValue.user_memberId,
                                    StaticValue.LOG_MENU_CODE_17, PreferenceUtil.getLocation(),
                                    selectedMappinSeq,
                                    "0").enqueue(new Callback<BaseResponseInfo>() {
                                @Override
                                public void onFailure(Call<BaseResponseInfo> call, Throwable t) {

                                }

                                @Override
                                public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

                                }
                            });
                        }
                    }).start();

                    if (mapimage.getMode() == SubwaymapImageView.MODE.MAJOR.ordinal()) {

                        mapimage.setMode(SubwaymapImageView.MODE.NORMAL);
                        isMajorMode = false;
                    }
                    mapimage.setMode(SubwaymapImageView.MODE.MAPPING);
                    isMappingMode = true;
                    changeSubwayMapImg();
                } else if (StaticValue.location.equals("BU")) {

                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            RetrofitClient.get2().insertLogService4(Utils.getLangCode(), StaticValue.user_memberId,
                                    StaticValue.LOG_MENU_CODE_17, PreferenceUtil.getLocation(),
                                    selectedMappinSeq,
                                    "0").enqueue(new Callback<BaseResponseInfo>() {
                                @Override
                                public void onFailure(Call<BaseResponseInfo> call, Throwable t) {

                                }

                                @Override
                                public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

                                }
                            });
                        }
                    }).start();

                    if (mapimage.getMode() == SubwaymapImageView.MODE.MAJOR.ordinal()) {
                        mapimage.setMode(SubwaymapImageView.MODE.NORMAL);
                        isMajorMode = false;
                    }

                    // The click already runs on the UI thread, so runOnUiThread runs this at once
                    // and setMode happens before changeSubwayMapImg reads the mode.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            mapimage.setMode(SubwaymapImageView.MODE.MAPPING);
                            mapimage.requestLayout();
                        }
                    });
                    isMappingMode = true;
                    changeSubwayMapImg();

                } else {
                    dialog = new DialogFactory(SubwayLineActivity.this).getNoticeDialog(R.string.notice,
                            R.string.majorinfo_seoul_only);
                    dialog.show();
                }

            }
        });
        btnMappingClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Leaving mapping brings back the text banner if it was showing, swaps the two
                // buttons and redraws the normal map.
                if (tvBannerVisible) {
                    rl_tv_banner.setVisibility(View.VISIBLE);
                }
                btnMappingClose.setVisibility(View.GONE);
                btnMapping.setVisibility(View.VISIBLE);

                if (StaticValue.location.equals("SE")) {

                    mapimage.setMode(SubwaymapImageView.MODE.NORMAL);
                    isMappingMode = false;
                    isSelectMapping = false;
                    changeSubwayMapImg();
                } else if (StaticValue.location.equals("BU")) {

                    mapimage.setMode(SubwaymapImageView.MODE.NORMAL);
                    isMappingMode = false;
                    isSelectMapping = false;
                    changeSubwayMapImg();

                } else {
                    dialog = new DialogFactory(SubwayLineActivity.this).getNoticeDialog(R.string.notice,
                            R.string.majorinfo_seoul_only);
                    dialog.show();
                }

            }
        });

    }

    /**
     * 현재위치 주변 역 팝업을 띄운다.
     */
    private void showNearStationPopUp() {
        // NearStationDialog gets the last known position. Its choice comes back under
        // RESULT_FOR_NEAR_STATION with posX, posY and stationname.
        double latitude = StaticValue.myLocation.getLatitude();
        double longitude = StaticValue.myLocation.getLongitude();

        Intent intent = new Intent();
        intent.putExtra("lat", latitude);
        intent.putExtra("lng", longitude);
        intent.setClass(SubwayLineActivity.this, NearStationDialog.class);
        startActivityForResult(intent, Define.RESULT_FOR_NEAR_STATION);

    }


    private void getScreenSize() {
        screenw = Utils.getWindowWidth();
        screenh = Utils.getWindowHeight();
    }

    /**
     * 출발 도착 클리어 하고 검색화면 해제 하는 함수
     */
    private void clearMap() {
        // Clears both route ends on the map and in the inputs, and shows the logo instead of the
        // search bar. Request 15 uses it.
        flag = true;
        llSearchMode.setVisibility(View.GONE);
        llLogo.setVisibility(View.VISIBLE);

        /* 출발역 */
        startStation = null;
        mapimage.setStart(null);
        input_start_station.setText("");

        /* 도착역 */
        endStation = null;
        mapimage.setEnd(null);
        input_end_station.setText("");
    }

    private void tourMode(boolean bView) {
        if (bView) {
            llRightMenu.setVisibility(View.GONE);
            llFloatingMenu.setVisibility(View.GONE);
        } else {
            llRightMenu.setVisibility(View.VISIBLE);
            llFloatingMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 그린 경로 지도 초기화를 위한 함수
     */

    private void initMap(Bitmap bitmap) {
        // Marks are reset before the bitmap changes, so no start or end mark from the old map
        // stays drawn.
        mapimage.initStartEndImage();
        mapimage.setImageBitmap(bitmap);
    }

    /**
     * 도착역 키워드 설정
     */

    private void setEndKeyword(String msg) {
        mStationSearchFuction.setEndKeyWord(msg);
    }

    /**
     * 출발역 키워드 설정
     */


    private void setStartKeyword(String msg) {
        mStationSearchFuction.setStartKeyword(msg);
    }

    /**
     * 출발역 설정
     */

    private void setStartStation() {
        mStationSearchFuction.setStartStation();
    }

    /**
     * 도착역 설정
     */

    private void setEndStation() {
        mStationSearchFuction.setEndStation();
    }


    /**
     * 프로그레스바 표시
     */

    public void showProgressBar() {
        // Shows the shared loading dialog and always schedules its dismissal after 7 s, so it
        // cannot stay up when no answer arrives. Failures to show it, for example while the window
        // is not ready, are ignored.
        try {
            LoadingDialog.getLoadingDialog(this).setCancelable(false);
            LoadingDialog.getLoadingDialog(this).show();

            /* 7초 후 자동 제거 */
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.getLoadingDialog(SubwayLineActivity.this).dismiss();
                }
            }, 7000);
        } catch (Exception e) {

        }
    }

    /**
     * 프로그래스바 제거
     */

    public void dismissProgressBar() {
        LoadingDialog.getLoadingDialog(this).dismiss();
    }


    /**
     * 역 상세 정보 숨김
     */
    private void hideStationDetail() {
        // The panel is removed by anim_up's listener when the animation ends, not here.
        btnShowHide.setVisibility(View.VISIBLE);
        selected_station_detail_div.startAnimation(anim_up);
    }


    /**
     * 선택된 스테이션 상세 보기
     */
    private void getStationDetail() {

        // Fills the bottom panel for selectedDemo. It asks for the favourite count, which returns
        // through refreshView, and loads every line record with the same simple Chinese name in
        // the city into stationLines. The panel slides in only if hidden. One line icon is built
        // per record with the first enabled, and a new pager adapter is set. changeBack(0) points
        // selectedDemo at the first line's record.
        btnShowHide.setVisibility(View.GONE);

        if (selectedDemo != null) {

            presenter.callgetFavoritesSubwayCount(selectedDemo.getStationid());

            stationLines = StationSQLOperator.get(this).findByName_byLine(StaticValue.location, selectedDemo.getSimpleChinese());

            tv_station_name.setText(selectedDemo.getName());
            if (selected_station_detail_div.getVisibility() != View.VISIBLE) {
                selected_station_detail_div.setVisibility(View.VISIBLE);
                selected_station_detail_div.startAnimation(anim_down);
            }

            if (lastSelecteLine == null)
                lastSelecteLine = selectedDemo;

            if (stationLines != null && stationLines.size() > 0) {

                stationdetail_linelist.removeAllViews();
                for (int i = 0; i < stationLines.size(); i++) {

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(BitmapUtil.getPxFromSp(this, 25), BitmapUtil.getPxFromSp(this, 25));
                    param.setMargins(getResources().getDimensionPixelSize(R.dimen.indicator_margin2), 0, 0, 0);
                    ImageView iv = new ImageView(this);
                    // The tag holds the icon's index, so its click can select the matching page.
                    iv.setTag(i);
                    if (i == 0)
                        iv.setImageResource(LineDetailUtil.getLineIcon(stationLines.get(i).getLine(), true));
                    else
                        iv.setImageResource(LineDetailUtil.getLineIcon_disable(stationLines.get(i).getLine(), true));

                    stationdetail_linelist.addView(iv, param);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLineTimepager.setCurrentItem(Integer.parseInt(iv.getTag().toString()));
                            changeBack(Integer.parseInt(iv.getTag().toString()));
                        }
                    });
                }
                changeBack(0);
            }
            mLineTimepager.setAdapter(new TimePagerAdapter());
            // The offscreen limit equals the line count, so every page is built and kept at once.
            // Example: a three-line transfer station builds three pages and runs six timetable
            // queries.
            mLineTimepager.setOffscreenPageLimit(stationLines.size());
            mLineTimepager.setCurrentItem(0);

        }
    }



    /**
     * 선택된 노선 아이콘 표시
     *
     * @param getSelectedItem 선택된 노선 인덱스
     */
    private void changeBack(int getSelectedItem) {
        // Clears every icon background, points selectedDemo at stationLines[index] and highlights
        // that icon. The index must be valid for both the list and the icon row.
        for (int i = 0; i < stationdetail_linelist.getChildCount(); i++)
            stationdetail_linelist.getChildAt(i).setBackgroundResource(0);

        selectedDemo = stationLines.get(getSelectedItem);

        stationdetail_linelist.getChildAt(getSelectedItem).setBackgroundResource(R.drawable.subwaydot_ov_1);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent() calls read its extras, such as
        // near_station_seq in onResume and from_type in scrollToCenter.
        setIntent(intent);
    }

    /**
     * Requests the text banner ("12") and the bottom image banner ("05"), with viewNum choosing
     * the bottom banner. On the first call there is no id list yet, so the list is requested and
     * "init" is sent. Later calls rotate through botBanrArr once the index is known. Both answers
     * arrive asynchronously, so the id list requested here is first used on the next call.
     */
    public void initSubwayAd() {
        try {
            ivSubwayAd.setVisibility(View.GONE);
            // In POI map mode no banner is requested and the ad stays hidden.
            if (isMapMode) return;

            if (botBanrArr != null && botBanrArr.length > 0) {

                if (bnrIdx != 99)
                    bnrIdx += 1;

                if (bnrIdx == botBanrArr.length)
                    bnrIdx = 0;

                if (bnrIdx != 99)
                    viewNum = botBanrArr[bnrIdx];

            } else {

                RetrofitClient.get().getBanrCount(Utils.getLangCode()).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            if(response.body() != null) {
                                JSONObject obj = new JSONObject(response.body());
                                JSONObject body = obj.optJSONObject("body");
                                // JSONObject.NULL.equals(null) is true, so the second test skips a
                                // JSON null seqArr. A missing key makes get throw, and the catch
                                // logs it.
                                if (body.get("seqArr") != null && !body.get("seqArr").equals(null)) {
                                    String bnrIds = (String) body.get("seqArr");
                                    if (bnrIds != null && bnrIds.length() > 0) {
                                        botBanrArr = bnrIds.split(",");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {

                    }
                });
                //최초실행
                viewNum = "init";
            }

            RetrofitClient.get().getBanner("12", Utils.getLangCode(), StaticValue.user_memberId, viewNum).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        JSONObject json = new JSONObject(response.body());
                        if (Utils.retroSuccess(json)) {
                            JSONObject bodyObj = json.optJSONObject("body");
                            JSONObject bannerObj = bodyObj.optJSONObject("banner");
                            Gson gson = new Gson();
                            textItem = null;
                            textItem = gson.fromJson(bannerObj.toString(), HotPlaceBannerDTO.class);
                            tvBannerVisible = true;
                            rl_tv_banner.setVisibility(View.VISIBLE);
                            // The close button hides the text banner and clears tvBannerVisible,
                            // which the mapping buttons read to decide whether to restore it.
                            btn_tv_banner_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tvBannerVisible = false;
                                    rl_tv_banner.setVisibility(View.GONE);
                                }
                            });

                            tv_banner_text.setText(textItem.getBannerName());
                            tv_banner_text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //메인 텍스트 배너 광고 클릭
                                    TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "subway_map_notice", "notice_ID", textItem.getBannerId()));
                                    RetrofitClient.get().sendBannerClick(StaticValue.user_memberId, "54", textItem.getBannerId()).enqueue(new Callback<String>() {
                                        @Override
                                        public void onResponse(Call<String> call, Response<String> response) {
                                        }

                                        @Override
                                        public void onFailure(Call<String> call, Throwable t) {
                                        }
                                    });

                                    Utils.moveBannerLink(textItem, SubwayLineActivity.this);
                                }
                            });
                        }
                    } catch (JSONException | NullPointerException e) {
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    rl_tv_banner.setVisibility(View.GONE);
                }
            });

            RetrofitClient.get().getBanner("05", Utils.getLangCode(), StaticValue.user_memberId, viewNum).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        JSONObject json = new JSONObject(response.body());
                        if (Utils.retroSuccess(json)) {
                            JSONObject bodyObj = json.optJSONObject("body");
                            JSONObject bannerObj = bodyObj.optJSONObject("banner");
                            Gson gson = new Gson();

                            bannerItem = null;
                            bannerItem = gson.fromJson(bannerObj.toString(), HotPlaceBannerDTO.class);
                            //아래배너
                            if (bnrIdx == 99) {
                                if (botBanrArr != null) {
                                    viewNum = bannerItem.getBannerId();
                                    for (int i = 0; i < botBanrArr.length; i++) {
                                        if (botBanrArr != null && botBanrArr.length >= i && botBanrArr[i].equals(viewNum))
                                            bnrIdx = i;
                                    }
                                }
                            }

                            final DisplayImageOptions options = new DisplayImageOptions.Builder()
                                    .displayer(new RoundedBitmapDisplayer(20))
                                    .build();

                            // The ad becomes visible only once its image has loaded. The show/hide
                            // button is visible in every other outcome and hidden while the ad is
                            // shown.
                            ImageHelper.getImageLoader(SubwayLineActivity.this).displayImage(bannerItem.getBannerImg(), ivSubwayAd, options, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    ivSubwayAd.setVisibility(View.GONE);
                                    btnShowHide.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    ivSubwayAd.setVisibility(View.GONE);
                                    btnShowHide.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    ivSubwayAd.setVisibility(View.VISIBLE);
                                    btnShowHide.setVisibility(View.GONE);
                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    ivSubwayAd.setVisibility(View.GONE);
                                    btnShowHide.setVisibility(View.VISIBLE);
                                }
                            });

                            TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "ad_subway_bottom", "ad_ID", bannerItem.getBannerId()));
                            // The tag holds the banner, but the click listener reads bannerItem,
                            // which a later response may have replaced.
                            ivSubwayAd.setTag(bannerItem);
                            ivSubwayAd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    RetrofitClient.get().sendBannerClick(StaticValue.user_memberId, "52", bannerItem.getBannerId()).enqueue(new Callback<String>() {
                                        @Override
                                        public void onResponse(Call<String> call, Response<String> response) {
                                        }

                                        @Override
                                        public void onFailure(Call<String> call, Throwable t) {
                                        }
                                    });

                                    TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "ad_subway_bottom_click"));
                                    Utils.moveBannerLink(bannerItem, SubwayLineActivity.this);
                                }
                            });
                        }
                    } catch (JSONException | NullPointerException e) {
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    ivSubwayAd.setVisibility(View.GONE);
                }
            });

        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        tapImageChange(R.id.lin_tap_1);
        insertLogcityService2();
        insertLogService();
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "subway_map", "location", PreferenceUtil.getLocation()));
        NetworkUtil.IsAliveNetwork(SubwayLineActivity.this);

        LocationHelper.getInstance(SubwayLineActivity.this);
        StaticValue.myLocation = LocationHelper.getInstance(SubwayLineActivity.this).getLocation();
        // When the saved city differs from the one last drawn, the map is redrawn and
        // STATE_SUBWAY_ACT catches up.
        if (!PreferenceUtil.getLocation().equals(STATE_SUBWAY_ACT)) {
            StaticValue.location = PreferenceUtil.getLocation();
            changeSubwayMapImg();//노선도 위젯 변경
            STATE_SUBWAY_ACT = PreferenceUtil.getLocation();
        }

        String stationId = getIntent().getStringExtra("near_station_seq");
        // A near_station_seq extra moves the map to that station. Its city is saved, and the map
        // is redrawn when Utils.notifyCityChange reports a change. Setting isMapMode to true first
        // makes changeMapMode take its leaving branch, which forces the plain map. onPause removes
        // the extra so this runs once.
        if (stationId != null && stationId.length() > 0) {
            StationDTO station = StationSQLOperator.get(this).getByStationID(stationId);
            PreferenceUtil.saveLocation(station.getCity());
            /** 지도 위치로 이동*/
            if (Utils.notifyCityChange()) {
                changeSubwayMapImg();//노선도 위젯 변경
            }
            isMapMode = true;
            changeMapMode();
            try {
                moveSelectedStation(station.getPosX(), station.getPosY());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            ivSubwayAd.setVisibility(View.GONE);
        }

        // fromOnActivity is only ever assigned false in this class, so initSubwayAd runs on every
        // resume.
        if (!fromOnActivity) {
            initSubwayAd();
            fromOnActivity = false;
        }
    }


    @Override
    protected void onDestroy() {
        // The receiver registered in onCreate is removed before the activity goes, and location
        // updates are stopped too.
        unregisterReceiver(receiverBannerHide);

        LocationHelper.getInstance(this).remove();
        super.onDestroy();
    }


    /**
     * 노선명에 해당하는 역 ID 반환
     *
     * @param lineName 노선명
     */
    private String getClickedCode(String lineName) {
        // Returns the station id of the stationLines record on lineName: the last one if several
        // match, or "" if none does.
        String co = "";
        for (StationDTO s : stationLines) {
            if (lineName.equals(s.getLine())) {
                co = s.getStationid();
            }
        }
        return co;
    }

    public void tourPopClose() {
        // Slides the tour panel out if it is shown, brings back the menus and returns the map to
        // normal display.
        if (rl_tourpop_full_div.getVisibility() == View.VISIBLE) {
            rl_tourpop_full_div.startAnimation(anim_down_out);
        }

        tourMode(false);
        mapimage.setMode(SubwaymapImageView.MODE.NORMAL);
        mapimage.invalidate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the tour panel unless its closing animation is running; otherwise the normal
        // back handling runs. Back is always reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {


            if (rl_tourpop_full_div.getVisibility() == View.VISIBLE) {
                if (!anmationStart)
                    tourPopClose();
            } else {
                super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Returns a copy of the map matrix scaled so that its scale becomes 2. The factor is 2 divided
     * by the current X scale; for example, 0.5 gives a factor of 4. With a non-zero point the
     * scale pivots there, otherwise about the origin, which also multiplies the translation.
     * Returns null if anything throws.
     */
    public Matrix zoomFullSubway(int x, int y) {
        Matrix m;
        try {
            float[] values = new float[9];
            m = new Matrix();
            m.set(mapimage.getImageMatrix());
            m.getValues(values); // get the scale from the matrix.
            float scaleX = 2f / values[Matrix.MSCALE_X];
            float scaleY = 2f / values[Matrix.MSCALE_X];

            if (x != 0 && y != 0) {
                m.postScale(scaleX, scaleY, x, y);
            } else {
                m.postScale(scaleX, scaleY);
            }

            return m;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 화면 이미지에서 선택된 좌표내에 있는 역 정보 가져오기
     *
     * @param x 터치 좌표 X
     * @param y 터치 좌표 Y
     */
    private void moveSelectedStation(int x, int y) throws Exception{

        // Selects the station nearest a point given in bitmap pixels and pans the map to it at
        // scale 2. Candidates come from findByPosition, the nearest by squared distance wins, and
        // getStationDetail fills the panel. The pan centres the station in the space above the
        // detail panel, clamped to the map edges. After 10 ms the popup is placed and a banner is
        // requested for each line.
        clickX = (float) x;
        clickY = (float) y;

        float[] v = new float[9];
        Matrix m = zoomFullSubway(0, 0);

        m.getValues(v);
        // Displayed map size, from rect and the X scale, which is used for both axes.
        float imageW = rect.width() * v[Matrix.MSCALE_X];
        float imageH = rect.height() * v[Matrix.MSCALE_X];

        int clickXOrg = (int) clickX;
        int clickYOrg = (int) clickY;

        List<StationDTO> stationDTOs = StationSQLOperator.get(this).findByPosition(StaticValue.location, clickXOrg, clickYOrg);

        selectedDemo = null;

        if (stationDTOs != null && stationDTOs.size() > 0) {

            stationIsSelected = true;

            // Squared distances avoid a square root. The first candidate seeds the minimum, and
            // only a strictly smaller distance replaces it, so ties keep the earlier row.
            int temp = 0;

            // 구역 겹침이 아닌경우 거리가 가장 가까운 거리
            for (int i = 0; i < stationDTOs.size(); i++) {
                StationDTO obj = stationDTOs.get(i);

                int xbias = obj.getPosX() - clickXOrg;
                int ybias = obj.getPosY() - clickYOrg;

                if (i == 0) {
                    selectedDemo = obj;
                    temp = xbias * xbias + ybias * ybias;
                } else {
                    int distance = xbias * xbias + ybias * ybias;
                    if (distance < temp) {
                        selectedDemo = obj;
                        temp = distance;
                    }
                }
            }

            // Converts the station from bitmap pixels to displayed pixels. Example: a rect and
            // bitmap 2000 wide at scale 2 give imageW 4000, so posX 300 becomes clickX 600.
            clickX = selectedDemo.getPosX() * imageW / StaticValue.subwaymap.getWidth();
            clickY = selectedDemo.getPosY() * imageH / StaticValue.subwaymap.getHeight();

            getStationDetail();

        }

        if (stationIsSelected)
            iv_banner.setVisibility(View.INVISIBLE);

        int isDisplaySelectedStationDetail = selected_station_detail_div.getVisibility();
        // While the detail panel is showing, the station is centred in the height left above it.
        int tempH = this.screenh;

        if (isDisplaySelectedStationDetail == View.VISIBLE) {
            tempH -= this.selected_station_detail_div.getMeasuredHeight();
        }

        // Translation change that puts the station at the centre. Example: screenw 1080, clickX
        // 600 and a current translation of -100 give dx = 540 - 600 + 100 = 40, so the station
        // ends up at 600 - 60 = 540.
        float dx = screenw / 2 - this.clickX - v[Matrix.MTRANS_X];
        float dy = tempH / 2 - this.clickY - v[Matrix.MTRANS_Y];

        // The clamps keep the map covering the screen. The translation never goes above 0 or below
        // minus the part of the map that extends past the screen, with errorvalue extra room at
        // the bottom.
        if (v[Matrix.MTRANS_X] + dx > 0) {
            dx = v[Matrix.MTRANS_X] * -1;
        }
        if (v[Matrix.MTRANS_Y] + dy > 0) {
            dy = v[Matrix.MTRANS_Y] * -1;
        }
        if ((v[Matrix.MTRANS_X] + dx) * -1 > rect.width() * v[Matrix.MSCALE_X] - screenw) {
            dx = (rect.width() * v[Matrix.MSCALE_X] - screenw) * -1 - v[Matrix.MTRANS_X];
        }
        if ((v[Matrix.MTRANS_Y] + dy) * -1 > rect.height() * v[Matrix.MSCALE_X] - this.screenh + errorvalue) {
            dy = (rect.height() * v[Matrix.MSCALE_X] - this.screenh + errorvalue) * -1 - v[Matrix.MTRANS_Y];
        }

        m.postTranslate(dx, dy);

        mapimage.setImageMatrix(m);
        mapimage.postInvalidateDelayed(150);


        // Runs after 10 ms so that the popup and detail panel have measured sizes. It does not run
        // in mapping mode.
        if (stationIsSelected && !isMappingMode) {        //매핑 모드 아닐때만


            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    List<StationDTO> stations = stationLines;
                    for (int i = 0; i < stations.size(); i++) {
                        StationDTO station = stations.get(i);
                        String station_id = station.getStationid();
                        getStationBanner(station_id);
                    }

                    int div_width = select_maindiv.getMeasuredWidth();
                    int div_height = select_maindiv.getMeasuredHeight();

                    int marginW = screenw / 2;

                    float[] v = new float[9];
                    Matrix savedMatrix = new Matrix();
                    savedMatrix.set(mapimage.getImageMatrix());
                    savedMatrix.getValues(v);

                    // calc_left is the station's screen x minus half the screen; a negative value
                    // becomes left padding that shifts the drawing right by that amount. calc_top
                    // is where the popup's top would sit, the popup's height above the station.
                    int calc_left = (int) (clickX + v[Matrix.MTRANS_X] - marginW);
                    int calc_right = (int) (clickX - v[Matrix.MTRANS_X] - marginW);
                    int calc_top = (int) (clickY + v[Matrix.MTRANS_Y] - div_height);

                    //상세 정보가 화면에 보일 수 있도록 해당 역으로 좌표 이동
                    if (calc_left < 0) {
                        mapimage.setPadding(Math.abs(calc_left), 0, 0, 0);
                    } else if (calc_right > screenw) {
                        mapimage.setPadding(-calc_left, 0, 0, 0);
                    }

                    // Height of the detail panel minus the title bar.
                    int selectedInfo = selected_station_detail_div.getMeasuredHeight()
                            - (int) getResources().getDimension(R.dimen.titlebar_height);

                    // Push the map down so the selection popup stays below the detail panel
                    if (calc_top < selectedInfo) {
                        // A popup top above that band pushes the map down by the difference,
                        // through top padding and intervalH. Example: a band of 300 and calc_top
                        // 120 move the map down 180 px and put the popup top at 300. intervalH is
                        // subtracted from later taps.
                        int diff = selectedInfo - calc_top;
                        calc_top += diff;
                        mapimage.setPadding(mapimage.getPaddingLeft() - 2, diff, 0, 0);
                        mapimage.setIntervalH(diff);
                    }

                    // The popup box is centred horizontally.
                    int adjustLeft = (screenw - div_width) / 2;
                    selectDiv.setVisibility(View.VISIBLE);
                    selectDiv.setPadding(adjustLeft, calc_top, 0, 0);
                }
            }, 10);

        }
    }

    public void changeSubwayMapImg() {
        // Decodes the map for StaticValue.location and the map's mode into StaticValue.subwaymap
        // and shows it. Seoul and Busan decode with major, mapping or normal settings. Daegu,
        // Daejeon and Gwangju always decode the normal map, and any other code keeps the previous
        // bitmap. The method also resets buttons and closes popups, and outside mapping mode it
        // posts scrollToCenter after 1000 ms. The city label is refreshed one second later on the
        // UI thread.
        this.isVisibleMapPlaceVP = true;
        Handler labelHandler = new Handler();
        labelHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        btnSelectLocation = findViewById(R.id.btn_select_location);
                        btnSelectLocation.setText(getLocationStr());

                        btnSelectLocation.setTypeface(ResourcesCompat.getFont(getActivityContext(), R.font.notosanscjksc_demilight));
                        btnSelectLocation.invalidate();
                    }
                });
            }
        }, 1000);
        mIvFloatingNearStation.setVisibility(View.VISIBLE);

        // map visible
        btnShowHide.setVisibility(View.VISIBLE);
        llFloatingMenu.setVisibility(View.GONE);
        if (StaticValue.language != 4) btnGoPapago.setVisibility(View.VISIBLE);
        btnGetMapPoi.setVisibility(View.INVISIBLE);
        btnShowHide.setVisibility(View.VISIBLE);
        llFloatingMenu.setVisibility(View.VISIBLE);
        mMapPoiInfoView.setVisibility(View.GONE);

        // Any redraw leaves POI map mode.
        isMapMode = false;

        String location = StaticValue.location;

        switch (location) {
            case "SE": {
                int status = mapimage.getMode();
                if (status == SubwaymapImageView.MODE.MAJOR.ordinal()) {
                    mIvFloatingNearStation.setVisibility(View.VISIBLE);
                    btnShowHide.setVisibility(View.VISIBLE);
                    StaticValue.subwaymap = BitmapFactoryExtend.decodeResource(
                            this, getResources(), Utils.getDrawableId("subwaymap"), SubwaymapImageView.MODE.MAJOR.ordinal(),
                            LoadingDialog.getLoadingDialog(this));

                    /**
                     * Mapping View
                     */
                    if (mMappinsInfo.size() > 0) {
                        // The mapping button is offered only when pins have been received.
                        btnMapping.setVisibility(View.VISIBLE);
                        btnMappingClose.setVisibility(View.INVISIBLE);
                    } else {
                        btnMapping.setVisibility(View.GONE);
                        btnMappingClose.setVisibility(View.INVISIBLE);
                    }

                } else if (status == SubwaymapImageView.MODE.MAPPING.ordinal()) {
                    // Mapping mode logs the view, hides every control except the close button, and
                    // draws pins over a darkened half-size copy of the city map.
                    insertLogServiceView(StaticValue.LOG_MENU_CODE_17, selectedMappinSeq);
                    mIvFloatingNearStation.setVisibility(View.GONE);
                    btnShowHide.setVisibility(View.GONE);
                    btnGoPapago.setVisibility(View.INVISIBLE);
                    btnMapping.setVisibility(View.GONE);
                    btnMappingClose.setVisibility(View.VISIBLE);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    TypedValue typedValue = new TypedValue();
                    options.inTargetDensity = typedValue.density;
                    options.inPurgeable = true;
                    options.inDither = true;
                    options.inMutable = true;
                    options.inScaled = false;
                    // inSampleSize 2 decodes at half width and height. The mapping hit test in the
                    // touch listener halves station positions to match.
                    options.inSampleSize = 2;

                    Bitmap mapImg = BitmapUtil.darkenBitMap(SubwayLineActivity.this,
                            BitmapFactory.decodeResource(this.getResources(), Utils.getLangSubwayMap(StaticValue.location), options));
                    // Pins are drawn straight into mapImg through this canvas, so the map shown
                    // picks them up as they arrive.
                    final Canvas canvas = new Canvas(mapImg);

                    Paint paint = new Paint();
                    canvas.drawBitmap(mapImg, 0f, 0f, paint);

                    for (int i = 0; i < mMappinsInfo.size(); i++) {
                        try {
                            int spaceX;
                            int spaceY;
                            // Offset the pin image according to its direction from the station
                            if (mMappinsInfo.get(i).getMappinDirection().equals("E")) {
                                spaceY = -Utils.dpToPx(30);
                                spaceX = 0;
                            } else if (mMappinsInfo.get(i).getMappinDirection().equals("W")) {
                                spaceX = -Utils.dpToPx(60);
                                spaceY = -Utils.dpToPx(30);
                            } else if (mMappinsInfo.get(i).getMappinDirection().equals("S")) {
                                spaceX = -Utils.dpToPx(30);
                                spaceY = 0;
                            } else if (mMappinsInfo.get(i).getMappinDirection().equals("N")) {
                                spaceX = -Utils.dpToPx(30);
                                spaceY = -Utils.dpToPx(60);
                            } else if (mMappinsInfo.get(i).getMappinDirection().equals("SE")
                                    || mMappinsInfo.get(i).getMappinDirection().equals("ES")) {
                                spaceX = 0;
                                spaceY = 0;
                            } else if (mMappinsInfo.get(i).getMappinDirection().equals("NE")
                                    || mMappinsInfo.get(i).getMappinDirection().equals("EN")) {
                                spaceX = 0;
                                spaceY = -Utils.dpToPx(60);
                            } else if (mMappinsInfo.get(i).getMappinDirection().equals("SW")
                                    || mMappinsInfo.get(i).getMappinDirection().equals("WS")) {
                                spaceX = -Utils.dpToPx(60);
                                spaceY = 0;
                            } else if (mMappinsInfo.get(i).getMappinDirection().equals("NW")
                                    || mMappinsInfo.get(i).getMappinDirection().equals("WN")) {
                                spaceX = -Utils.dpToPx(60);
                                spaceY = -Utils.dpToPx(60);
                            } else {
                                spaceX = 0;
                                spaceY = 0;
                            }

                            final int tempX = spaceX;
                            final int tempY = spaceY;
                            final int tempI = i;
                            // Picasso loads each pin image asynchronously. The callback scales it
                            // to 60dp and draws it at the station with the same index, possibly
                            // after StaticValue.subwaymap already points at mapImg.
                            Picasso.with(this).load(mMappinsInfo.get(i).getMappinImgFile()).into(new Target() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    bitmap = Bitmap.createScaledBitmap(bitmap, Utils.dpToPx(60), Utils.dpToPx(60), true);


                                    canvas.drawBitmap(bitmap, mStationDTOs.get(tempI).getPosX() + tempX , mStationDTOs.get(tempI).getPosY() + tempY, null);

                                }

                                @Override
                                public void onBitmapFailed(Drawable errorDrawable) {

                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    mapimage.requestLayout();
                    // The mapping bitmap replaces the stored map whether or not any pin has been
                    // drawn yet.
                    StaticValue.subwaymap = mapImg;

                } else {
                    StaticValue.subwaymap = BitmapFactoryExtend.decodeResource(
                            this, getResources(), Utils.getDrawableId("subwaymap_se"), SubwaymapImageView.MODE.NORMAL.ordinal(),
                            LoadingDialog.getLoadingDialog(this));
                }

                break;
            }
            case "BU": {
                // Busan follows the same three-way split as Seoul, using subwaymap_bu for both the
                // major and normal decodes with different mode arguments.
                int status = mapimage.getMode();
                if (status == SubwaymapImageView.MODE.MAJOR.ordinal()) {
                    /**
                     * Mapping View
                     */
                    if (mMappinsInfo.size() > 0) {
                        btnMapping.setVisibility(View.VISIBLE);
                        btnMappingClose.setVisibility(View.GONE);
                    } else {
                        btnMapping.setVisibility(View.GONE);
                        btnMappingClose.setVisibility(View.GONE);
                    }
                    mIvFloatingNearStation.setVisibility(View.VISIBLE);
                    btnShowHide.setVisibility(View.VISIBLE);
                    StaticValue.subwaymap = BitmapFactoryExtend.decodeResource(
                            this, getResources(), Utils.getDrawableId("subwaymap_bu"), SubwaymapImageView.MODE.MAJOR.ordinal(),
                            LoadingDialog.getLoadingDialog(this));

                } else if (status == SubwaymapImageView.MODE.MAPPING.ordinal()) {
                    btnMapping.setVisibility(View.GONE);
                    btnMappingClose.setVisibility(View.VISIBLE);
                    insertLogServiceView(StaticValue.LOG_MENU_CODE_17, selectedMappinSeq);
                    mIvFloatingNearStation.setVisibility(View.GONE);
                    btnShowHide.setVisibility(View.GONE);
                    btnGoPapago.setVisibility(View.INVISIBLE);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    TypedValue typedValue = new TypedValue();
                    options.inTargetDensity = typedValue.density;
                    options.inPurgeable = true;
                    options.inDither = true;
                    options.inMutable = true;
                    options.inScaled = false;
                    options.inSampleSize = 2;

                    Bitmap mapImg = BitmapUtil.darkenBitMap(SubwayLineActivity.this,
                            BitmapFactory.decodeResource(this.getResources(), Utils.getLangSubwayMap(StaticValue.location), options));
                    final Canvas canvas = new Canvas(mapImg);

                    Paint paint = new Paint();
                    canvas.drawBitmap(mapImg, 0f, 0f, paint);

                    for (int i = 0; i < mMappinsInfo.size(); i++) {
                        try {
                            int spaceX;
                            int spaceY;
                            // Offset the pin image according to its direction from the station
                            if (mMappinsInfo.get(i).getMappinDirection().equals("E")) {
                                spaceY = -Utils.dpToPx(30);
                                spaceX = 0;
                            } else if (mMappinsInfo.get(i).getMappinDirection().equals("W")) {
                                spaceX = -Utils.dpToPx(60);
                                spaceY = -Utils.dpToPx(30);
                            } else if (mMappinsInfo.get(i).getMappinDirection().equals("S")) {
                                spaceX = -Utils.dpToPx(30);
                                spaceY = 0;
                            } else if (mMappinsInfo.get(i).getMappinDirection().equals("N")) {
                                spaceX = -Utils.dpToPx(30);
                                spaceY = -Utils.dpToPx(60);
                            } else if (mMappinsInfo.get(i).getMappinDirection().equals("SE")
                                    || mMappinsInfo.get(i).getMappinDirection().equals("ES")) {
                                spaceX = 0;
                                spaceY = 0;
                            } else if (mMappinsInfo.get(i).getMappinDirection().equals("NE")
                                    || mMappinsInfo.get(i).getMappinDirection().equals("EN")) {
                                spaceX = 0;
                                spaceY = -Utils.dpToPx(60);
                            } else if (mMappinsInfo.get(i).getMappinDirection().equals("SW")
                                    || mMappinsInfo.get(i).getMappinDirection().equals("WS")) {
                                spaceX = -Utils.dpToPx(60);
                                spaceY = 0;
                            } else if (mMappinsInfo.get(i).getMappinDirection().equals("NW")
                                    || mMappinsInfo.get(i).getMappinDirection().equals("WN")) {
                                spaceX = -Utils.dpToPx(60);
                                spaceY = -Utils.dpToPx(60);
                            } else {
                                spaceX = 0;
                                spaceY = 0;
                            }

                            final int tempX = spaceX;
                            final int tempY = spaceY;
                            final int tempI = i;
                            Picasso.with(this).load(mMappinsInfo.get(i).getMappinImgFile()).into(new Target() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    bitmap = Bitmap.createScaledBitmap(bitmap, Utils.dpToPx(60), Utils.dpToPx(60), true);


                                    canvas.drawBitmap(bitmap, mStationDTOs.get(tempI).getPosX() + tempX , mStationDTOs.get(tempI).getPosY() + tempY, null);

                                }

                                @Override
                                public void onBitmapFailed(Drawable errorDrawable) {

                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    StaticValue.subwaymap = mapImg;
                    mapimage.requestLayout();

                } else {
                    StaticValue.subwaymap = BitmapFactoryExtend.decodeResource(
                            this, getResources(), Utils.getDrawableId("subwaymap_bu"), SubwaymapImageView.MODE.NORMAL.ordinal(),
                            LoadingDialog.getLoadingDialog(this));
                }

                break;
            }
            case "DG":
                // These cities have only the normal map, whatever the mode.
                StaticValue.subwaymap = BitmapFactoryExtend.decodeResource(
                        this, getResources(), Utils.getDrawableId("subwaymap_dg"), SubwaymapImageView.MODE.NORMAL.ordinal(),
                        LoadingDialog.getLoadingDialog(this));
                break;
            case "DJ":
                StaticValue.subwaymap = BitmapFactoryExtend.decodeResource(
                        this, getResources(), Utils.getDrawableId("subwaymap_dj"), SubwaymapImageView.MODE.NORMAL.ordinal(),
                        LoadingDialog.getLoadingDialog(this));
                break;
            case "GJ":
                StaticValue.subwaymap = BitmapFactoryExtend.decodeResource(
                        this, getResources(), Utils.getDrawableId("subwaymap_gj"), SubwaymapImageView.MODE.NORMAL.ordinal(),
                        LoadingDialog.getLoadingDialog(this));
                break;
            // Other codes leave StaticValue.subwaymap unchanged.
            default:
                break;
        }

        // banner
        if (mapimage.getMode() == SubwaymapImageView.MODE.MAPPING.ordinal()) {

            ivSubwayAd.setVisibility(View.GONE);

        }

        // 역 세부정보가 보여지고 있을ㅇ때
        if (selectDiv.getVisibility() == View.VISIBLE) {
            mapimage.setPadding(0, 0, 0, 0);
            mapimage.setIntervalH(0);
            mapimage.invalidate();
            selectDiv.setVisibility(View.INVISIBLE);
            iv_banner.setVisibility(View.INVISIBLE);
            selected_station_detail_div.setVisibility(View.GONE);
        }

        // 랜드마크 선택
        if (landmarkDiv.getVisibility() == View.VISIBLE) {
            this.landmarkDiv.setVisibility(View.INVISIBLE);
            this.isSelectLandmark = false;
            this.selectLandmark = null;

            mapimage.setPadding(0, 0, 0, 0);
            mapimage.invalidate();
        }

        initMap(StaticValue.subwaymap);

        // Mapping mode keeps the current matrix. Other modes are re-centred, and rect is refreshed
        // 1000 ms later.
        if (mapimage.getMode() != SubwaymapImageView.MODE.MAPPING.ordinal()) {
            mapimage.setScaleType(ImageView.ScaleType.CENTER);


            handler.postDelayed(scrollToCenter, 1000);
        }

        if (mapimage.getVisibility() != View.VISIBLE) {
            mapimage.setVisibility(View.VISIBLE);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the results of screens this activity started. Request 9999 repeats the notice
        // check, and result 1006 updates a POI entry. If the map has no rect yet, it is centred
        // and nothing else is handled. After that, request 15 clears the route,
        // RESULT_FOR_NEAR_STATION moves to the chosen station, 101 sets a start or end by station
        // code, 102 applies language or location changes, and RESULT_FOR_SEARCH_DETAIL handles the
        // search screen's result codes.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9999) {
            sysNoti();
        }
        if (resultCode == 1006) {
            try {
                // The favourite flag and count returned by the place screen replace those of entry
                // clickPosition.
                if (data.getBooleanExtra("favor", false)) {

                    MapPoiDTO mapPoiDTO = mPoiList.get(clickPosition);
                    mapPoiDTO.setFavorYn("Y");
                    mapPoiDTO.setFavCnt(data.getIntExtra("cnt", 0));
                    mPoiList.set(clickPosition, mapPoiDTO);
                    mapPoiAdater.notifyDataSetChanged();


                } else {
                    MapPoiDTO mapPoiDTO = mPoiList.get(clickPosition);
                    mapPoiDTO.setFavorYn("N");
                    mapPoiDTO.setFavCnt(data.getIntExtra("cnt", 0));
                    mPoiList.set(clickPosition, mapPoiDTO);
                    mapPoiAdater.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mapimage != null) {
            // 地图还没有显示区域时，先居中
            if (mapimage.getRect() == null) {
                mapimage.setScaleType(ImageView.ScaleType.CENTER);
                handler.postDelayed(scrollToCenter, 1000);
                // Returning here drops the result, since no position can be computed without rect.
                return;
            }
        }
        if (requestCode == 15) {
            clearMap();
            return;
        } else if (requestCode == Define.RESULT_FOR_NEAR_STATION) {

            if (resultCode == RESULT_OK) {

                int posX = data.getIntExtra("posX", 0);// 역x轴
                int posY = data.getIntExtra("posY", 0);// 역Y轴
                String station_name = data.getStringExtra("stationname");
                // Looks up the name across all cities. The first match's city decides whether the
                // map switches. An empty list falls to the outer catch, which still moves to the
                // given position.
                List<StationDTO> demo = StationSQLOperator.get(this).findByName(station_name);

                try { // 같이 도시에 선택역
                    if (demo.get(0).getCity().equals(StaticValue.location)) {
                        moveSelectedStation(posX, posY);
                    } else {

                        StaticValue.location = demo.get(0).getCity();
                        PreferenceUtil.saveLocation(StaticValue.location);
                        // In POI map mode the bitmap is not redrawn.
                        if (!isMapMode) {
                            changeSubwayMapImg();
                        }
                        try {
                            moveSelectedStation(posX, posY);
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception ex) {
                    try {
                        moveSelectedStation(posX, posY);
                    } catch (Exception e) {
                    }
                }
            }


        } else if (requestCode == 101) {

            if (resultCode == RESULT_OK) {

                // startOrEnd comes with the station code sCode. A station in another city clears
                // the other end, switches and saves the city, and redraws. After 100 ms the
                // station is set through StationSearchFunction, the popups close and the shanshuo
                // loop starts if possible.
                String startOrEnd = data.getStringExtra("startOrEnd");
                String sCode = data.getStringExtra("sCode");

                if ("start".equals(startOrEnd)) { // 出发站

                    flag = true;
                    startStation = StationSQLOperator.get(SubwayLineActivity.this).getByStationID(sCode);
                    if (!startStation.getCity().equals(StaticValue.location)) {
                        endStation = null;
                        mapimage.setEnd(null);
                        StaticValue.location = startStation.getCity();
                        PreferenceUtil.saveLocation(StaticValue.location);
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
                            iv_banner.setVisibility(View.INVISIBLE);
                            hideStationDetail();

                            if (mapimage.isCanShanshuo() && !isPlayingShansuo) {
                                handler.postDelayed(shanshuo, 100);
                            }
                        }
                    }, 100);

                } else if ("end".equals(startOrEnd)) { // 退站

                    flag = true;
                    endStation = StationSQLOperator.get(SubwayLineActivity.this).getByStationID(sCode);
                    if (!endStation.getCity().equals(StaticValue.location)) {
                        startStation = null;
                        mapimage.setStart(null);

                        StaticValue.location = endStation.getCity();
                        PreferenceUtil.saveLocation(StaticValue.location);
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
                            iv_banner.setVisibility(View.INVISIBLE);
                            hideStationDetail();

                            if (mapimage.isCanShanshuo() && !isPlayingShansuo) {
                                handler.postDelayed(shanshuo, 100);
                            }
                        }
                    }, 100);

                }

            }


        } else if (requestCode == 102) {


            if (resultCode == RESULT_OK) {

                // A location change from settings clears the selections and closes the detail
                // panel, the tour panel and the route marks. Either change redraws the map, and
                // both flags are cleared so the next return does nothing.
                if (StaticValue.isLanguageChange || StaticValue.isLocationChange) {

                    if (StaticValue.isLocationChange) {
                        if (selected_station_detail_div.getVisibility() == View.VISIBLE) {
                            selected_station_detail_div.setVisibility(View.GONE);
                            selectDiv.setVisibility(View.INVISIBLE);
                            iv_banner.setVisibility(View.INVISIBLE);

                            hideStationDetail();
                        }

                        if (rl_tourpop_full_div.getVisibility() == View.VISIBLE) {
                            rl_tourpop_full_div.setVisibility(View.GONE);
                            mapimage.setIntervalH(0);
                            mapimage.setMode(SubwaymapImageView.MODE.NORMAL);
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

                    StaticValue.isLanguageChange = false;
                    StaticValue.isLocationChange = false;
                }

            }
        } else if (requestCode == Define.RESULT_FOR_SEARCH_DETAIL) {
            // One station was picked. "start" and "end" set the keyword and clear the other end if
            // it is the same station. "bookmark" treats station_name as a station id and switches
            // city when needed. Any other from_type finds the name in the current city. Both of
            // the last two then move to the station.
            if (resultCode == Define.RESULT_CODE_SELECT_SINGLE) {
                String from_type = data.getStringExtra("from_type");// 起程/终点/收藏夹
                String station_name = data.getStringExtra("station_name");
                switch (from_type) {
                    case "start":
                        // 出发地已经设定对目的的情况，
                        if (input_end_station.getText().toString().equals(station_name)) {
                            // 将　目的地的点　清空
                            input_end_station.setText("");
                            endStation = null;
                            mapimage.setEnd(null);
                        }
                        setStartKeyword(station_name);
                        break;
                    case "end":
                        // 目标已经设定对起发地的情况，
                        if (input_start_station.getText().toString().equals(station_name)) {
                            input_start_station.setText("");
                            startStation = null;
                            mapimage.setStart(null);
                        }
                        setEndKeyword(station_name);
                        break;
                    case "bookmark":
                        // 从收藏夹
                        multiTouchListener.inDetailArea = true;
                        StationDTO dto1 = StationSQLOperator.get(this).getByStationID(station_name);
                        if (!dto1.getCity().equals(StaticValue.location)) {

                            StaticValue.location = dto1.getCity();
                            PreferenceUtil.saveLocation(StaticValue.location);
                            changeSubwayMapImg();
                        }
                        int posX = dto1.getPosX();// 역x轴
                        int posY = dto1.getPosY();// 역Y轴
                        try {
                            moveSelectedStation(posX, posY);
                        } catch (Exception ex) {
                        }
                        break;
                    default:
                        multiTouchListener.inDetailArea = true;
                        List<StationDTO> rs = StationSQLOperator.get(this).findByName(StaticValue.location,
                                station_name.trim(), StaticValue.language + 1);
                        if (null == rs || rs.size() == 0) {
                            return;
                        }
                        StationDTO newStation = rs.get(0);
                        int sx = newStation.getPosX();
                        int sy = newStation.getPosY();
                        try {
                            moveSelectedStation(sx, sy);
                        } catch (Exception ex) {
                        }
                        break;
                }

            } else if (resultCode == 11) {
                // Result 11 sets both ends by name in the current city. If the end is not found
                // after the start was, startStation stays set and endStation keeps its old value.
                // The local endStation holds a name and shadows the field, hence this.endStation.
                // setStartStation runs after 100 ms.
                String startSation = data.getStringExtra("station_name1");
                String endStation = data.getStringExtra("station_name2");

                input_start_station.setText(startSation);
                input_end_station.setText(endStation);
                List<StationDTO> rs = StationSQLOperator.get(this).findByName(StaticValue.location,
                        startSation.trim(), StaticValue.language + 1);
                if (null == rs || rs.size() == 0) {
                    return;
                }
                selectedDemo = rs.get(0);
                this.startStation = selectedDemo;

                List<StationDTO> rs1 = StationSQLOperator.get(this).findByName(StaticValue.location,
                        endStation.trim(), StaticValue.language + 1);
                if (null == rs1 || rs1.size() == 0) {
                    return;
                }
                this.endStation = rs1.get(0);

                flag = true;

                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // 出发站选择事件
                        setStartStation();
                    }
                }, 100);
            } else if (resultCode == 12) {// 进入收藏夹
                Intent intent = new Intent();
                intent.setClass(this, FavoritesActivity.class);
                startActivity(intent);
            } else if (resultCode == 14) {
                // Result 14 selects the first station with that name and moves to it.
                String station_name = data.getStringExtra("station_name");
                List<StationDTO> list = StationSQLOperator.get(this).findByName(StaticValue.location, station_name,
                        StaticValue.language + 1);
                selectedDemo = list.get(0);

                int posX = selectedDemo.getPosX();// 역x轴
                int posY = selectedDemo.getPosY();// 역Y轴
                try {
                    moveSelectedStation(posX, posY);
                } catch (Exception ex) {
                }

            } else if (resultCode == Define.RESULT_CODE_FROM_BOOKMARK) {
                // 按指定始发地与目的地生成方案
                String code = data.getStringExtra("code");
                // code holds "startId,endId". Both ids are looked up, and the route is queried in
                // the start station's city.
                String[] tempCode = code.split(",");

                startStation = StationSQLOperator.get(this).getByStationID(tempCode[0]);
                endStation = StationSQLOperator.get(this).getByStationID(tempCode[1]);
                mStationSearchFuction.enquiryLine(startStation.getCity());
            }
        }
        // Any result that reaches this point hides the bottom ad.
        ivSubwayAd.setVisibility(View.GONE);
    }


    protected void clearApplicationCache(File dir) {
        // Deletes every file under dir, recursing into subfolders, and starts at the cache dir
        // when dir is null. listFiles returns null for a non-directory or on an I/O error; the
        // loop then throws inside the try and the method returns.
        if (dir == null)
            dir = getCacheDir();
        if (dir == null)
            return;

        File[] children = dir.listFiles();
        try {
            for (File child : children)
                if (child.isDirectory())
                    clearApplicationCache(child);
                else
                    child.delete();
        } catch (Exception e) {
            return;
        }
    }

    public void requestKillProcess(final Context context) {
        // Ends the app after the update prompt. It finishes, clears the cache and, on very old
        // releases, restarts the package. Otherwise it starts a thread that marks its own process
        // entry empty, calls restartPackage and kills its own pid, repeating every 200 ms until
        // the process is gone.
        finish();
        clearApplicationCache(null);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).restartPackage(getPackageName());
        else
            new Thread(new Runnable() {
                public void run() {
                    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    String myProcessName = getApplicationInfo().processName;
                    while (true) {
                        for (ActivityManager.RunningAppProcessInfo procInfo : am.getRunningAppProcesses())
                            if (procInfo.processName.equals(myProcessName)) {
                                // IMPORTANCE_EMPTY is larger than IMPORTANCE_BACKGROUND, so once
                                // this is set the test right after it always passes.
                                procInfo.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY;
                                if (procInfo.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND)
                                    am.restartPackage(getPackageName());
                                Thread.yield();
                                break;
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

    private void callMapping() {
        // Fetches pins for the saved location. A null pin list or a failed request empties both
        // parallel lists, and a successful list goes to initMappingView.
        Call<MappinInfo> result = RetrofitClient.get2().getMappinBanner(Utils.getLangCode(), StaticValue.user_memberId, PreferenceUtil.getLocation());
        retrofit2.Callback<MappinInfo> callBack = new retrofit2.Callback<MappinInfo>() {
            @Override
            public void onResponse(Call<MappinInfo> call, Response<MappinInfo> response) {
                if (response.isSuccessful()) {

                    if (response.body().getBody().getMappin() == null) {
                        mMappinsInfo.clear();
                        mStationDTOs.clear();
                        return;
                    }
                    if (response.body().getBody().getMappin().size() >= 0) {
                        mMappinsInfo.clear();
                        mStationDTOs.clear();
                        initMappingView(response.body().getBody().getMappin());
                    }
                }
            }

            @Override
            public void onFailure(Call<MappinInfo> call, Throwable t) {
                mMappinsInfo.clear();
                mStationDTOs.clear();
            }
        };
        result.enqueue(callBack);
    }


    public void initMappingView(ArrayList<MappinInfo.Mappin> mappins){

        // Takes the response list as mMappinsInfo and looks up the station for each pin in the
        // same order, which gives the parallel mStationDTOs. The first pin's thumbnail becomes the
        // mapping button's image, with an error image on failure. With no pins, both mapping
        // buttons are hidden.
        mMappinsInfo.clear();
        mStationDTOs.clear();
        mMappinsInfo = mappins;

        for (int i = 0; i < mMappinsInfo.size(); i++) {
            StationDTO dto = StationSQLOperator.get(SubwayLineActivity.this).getByStationID(mMappinsInfo.get(i).getStationSeq());
            mStationDTOs.add(dto);
        }

        if (mMappinsInfo.size() > 0) {
            try {
                // Picasso rejects an empty path string, so an empty path is passed as null
                // instead.
                Picasso.with(SubwayLineActivity.this).load(mMappinsInfo.get(0).getThmnlFilePath().isEmpty()?null:mMappinsInfo.get(0).getThmnlFilePath()).error(R.drawable.top_recommend_title_img).into(btnMapping);

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            btnMapping.setVisibility(View.VISIBLE);
            btnMappingClose.setVisibility(View.GONE);
        } else {
            btnMapping.setVisibility(View.GONE);
            btnMappingClose.setVisibility(View.GONE);
        }
    }

    private void getStationBanner(String stationName) {
        // Requests the "08" banner for one station id and shows it with createBannerView. Callers
        // request once per line of the selected station, and all answers share iv_banner, so the
        // last one to arrive is shown. A missing body or banner ends in the NullPointerException
        // catch.
        final Call<String> result = RetrofitClient.get().getStationBanner("08", Utils.getLangCode(), stationName, StaticValue.user_memberId);

        retrofit2.Callback<String> callBack = new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (Utils.retroSuccess(object)) {
                        JSONObject bannerObject = object.optJSONObject("body").optJSONObject("banner");
                        Gson gson = new Gson();
                        BannerDTO bannerDTO = gson.fromJson(bannerObject.toString(), BannerDTO.class);
                        createBannerView(bannerDTO);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException ex) {

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        };
        result.enqueue(callBack);
    }

    private void createBannerView(BannerDTO item) {

        // Shows the banner image with rounded corners and routes its click by getType(). 01 opens
        // an external URL, 02 place detail, 03 a web page, 04 a board page and 05 a hot-place
        // list; M311, M300, M210 and M200 open plan pages. Other types only log the click.
        iv_banner.setVisibility(View.VISIBLE);


        ImageHelper.getImageLoader(this).displayImage(item.getImage(), iv_banner, new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(15))
                .build());

        iv_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //배너 클릭시 모니터링 정보 쌓기
                RetrofitClient.get().sendBannerClick(StaticValue.user_memberId, "92", item.getSeq()).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                    }
                });


                switch (item.getType()) {

                    //외부링크
                    case "01": {

                        String url = item.getValue();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);

                        break;
                    }

                    //일반 핫플 상세
                    case "02":
                        Intent intent = new Intent(SubwayLineActivity.this, PlaceDetailActivity.class);
                        intent.putExtra("pdId", item.getValue());
                        startActivity(intent);
                        break;
                    //웹뷰
                    case "03":
                        Intent intent2 = new Intent(SubwayLineActivity.this, InsideWebViewActivity.class);
                        intent2.putExtra("link_url", item.getValue());
                        startActivity(intent2);
                        break;

                    //게시판
                    case "04":
                        Intent intent3 = new Intent(SubwayLineActivity.this, InsideWebViewActivity.class);
                        intent3.putExtra("bbs", true);
                        intent3.putExtra("link_url", NetworkUtil.getBBSurl(SubwayLineActivity.this, item.getValue(), Utils.getLangCode()));
                        startActivity(intent3);
                        break;

                    //핫플 리스트
                    case "05":

                        Intent intent4 = new Intent(SubwayLineActivity.this, HotPlaceListActivity.class);

                        //카테고리 아이템
                        if (item.getValue() != null) {
                            intent4.putExtra("code", item.getValue());
                        }

                        if (HotPlaceActivity.hotPlaceCateList != null)
                            intent4.putExtra("category", HotPlaceActivity.hotPlaceCateList);

                        intent4.putExtra("title", "");
                        intent4.putExtra("sort", "0");
                        startActivity(intent4);
                        break;

                    //스마트 여행 TIP으로 연결
                    case "M311":

                        Intent intent5 = new Intent(SubwayLineActivity.this, PlanActivity.class);
                        intent5.putExtra("link_url", HybridUrl.getTripinfoTips(SubwayLineActivity.this, item.getValue()));
                        startActivity(intent5);
                        break;

                    //여행준비
                    case "M300":

                        Intent intent6 = new Intent(SubwayLineActivity.this, PlanActivity.class);
                        intent6.putExtra("link_url", HybridUrl.getTripInfo(SubwayLineActivity.this));
                        startActivity(intent6);
                        break;
                    //여행일정
                    case "M210":

                        Intent intent7 = new Intent(SubwayLineActivity.this, PlanActivity.class);
                        intent7.putExtra("link_url", HybridUrl.getSchedule_(SubwayLineActivity.this, item.getValue()));
                        startActivity(intent7);
                        break;

                    //여행 플랜 화면
                    case "M200":
                        Intent intent8 = new Intent(SubwayLineActivity.this, PlanActivity.class);
                        startActivity(intent8);
                        break;

                    default:
                        break;
                }

            }
        });


    }

    @Override
    protected void onStop() {
        // Each dismissal is guarded separately: dialog stays null until a notice is built, and one
        // failure must not skip the others or super.onStop().
        try {
            if (LoadingDialog.getLoadingDialog(this).isShowing()) {
                LoadingDialog.getLoadingDialog(this).dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (mSelectSubwayDialog.isShowing()) {
                mSelectSubwayDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the near_station_seq extra so that onResume moves to that station only once.
        getIntent().removeExtra("near_station_seq");
    }


    /**
     * LOG_MENU_CODE_02 접속기록
     */
    private void insertLogService() {
        RetrofitClient.get2().insertLogService2(
                Utils.getLangCode(),
                StaticValue.user_memberId,
                StaticValue.LOG_MENU_CODE_02,
                PreferenceUtil.getLocation(),
                "1"
        ).enqueue(new Callback<BaseResponseInfo>() {
            @Override
            public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

            }

            @Override
            public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
            }
        });
    }

    /**
     * LOG_MENU_CODE_19 지자체 접속기록
     *
     * @param location
     */
    private void insertLogcityService(String location) {
        // Logs a city visit with LOG_MENU_CODE_19 for the given code. insertLogcityService2 does
        // the same for the saved city, with the result ignored in both.
        RetrofitClient.get2().insertLogService2(
                Utils.getLangCode(),
                StaticValue.user_memberId,
                StaticValue.LOG_MENU_CODE_19,
                location,
                "0"
        ).enqueue(new Callback<BaseResponseInfo>() {
            @Override
            public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

            }

            @Override
            public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
            }
        });
    }

    /**
     * LOG_MENU_CODE_19 지자체 접속기록
     */
    private void insertLogcityService2() {
        RetrofitClient.get2().insertLogService2(
                Utils.getLangCode(),
                StaticValue.user_memberId,
                StaticValue.LOG_MENU_CODE_19,
                PreferenceUtil.getLocation(),
                "0"
        ).enqueue(new Callback<BaseResponseInfo>() {
            @Override
            public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

            }

            @Override
            public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
            }
        });
    }

    /**
     * 검색 키워드 기록
     */
    private void callSearchInsertKeyword(String locationCode, String complexCode1, String complexCode2, String exitNo,
                                         String stationCode, String airLine, String airportCode, String realyName, String riverName,
                                         String airName, String ctyCtpvcd, String areaCode) {

        // Passes each argument through unchanged, after the member id and language code, and
        // ignores the result.
        RetrofitClient.get2().getSearchInsertKeyword(
                StaticValue.user_memberId,
                StaticValue.getLangSelCd(),
                locationCode,
                complexCode1,
                complexCode2,
                exitNo,
                stationCode,
                airLine,
                airportCode,
                realyName,
                riverName,
                airName,
                ctyCtpvcd,
                areaCode
        ).enqueue(new Callback<BaseResponseInfo>() {
            @Override
            public void onFailure(Call<BaseResponseInfo> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

            }
        });
    }

    /**
     * 화면 조회 기록
     *
     * @param msg_code
     * @param msg_name
     */
    private void insertLogServiceView(String msg_code, int msg_name) {
        // Logs a view of msg_code, with the pin seq passed as msg_name.
        RetrofitClient.get2().insertLogService4(
                Utils.getLangCode(),
                StaticValue.user_memberId,
                msg_code,
                PreferenceUtil.getLocation(),
                msg_name,
                "1"
        ).enqueue(new Callback<BaseResponseInfo>() {
            @Override
            public void onFailure(Call<BaseResponseInfo> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

            }
        });
    }

    /**
     * LOG_MENU_CODE_18 조회 기록 (menuCode 는 사용하지 않음)
     *
     * @param menuCode
     * @param placeName
     * @param msg_name
     * @param view_num1
     */
    private void insertLogServiceView2(String menuCode, String placeName, int msg_name, String view_num1) {
        RetrofitClient.get2().insertLogService(
                Utils.getLangCode(),
                StaticValue.user_memberId,
                StaticValue.LOG_MENU_CODE_18,
                placeName,
                PreferenceUtil.getLocation(),
                msg_name,
                view_num1,
                "1"
        ).enqueue(new Callback<BaseResponseInfo>() {
            @Override
            public void onFailure(Call<BaseResponseInfo> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

            }
        });
    }


    /**
     * 중대공지 여부판단용
     */
    private void sysNoti() {

        // Checks for a system notice and posts the answer to net_return_handler as what 1.
        // Offline, it returns without posting anything. A "0000" answer with data becomes a
        // NoticeDTO built from the first data element's children. Another code gives a DTO holding
        // only that code, a parse error gives code "1111", and no body posts null.
        if (!NetworkUtil.IsAliveNetwork(this))
            return;
        LogUtil.d("");
        RetrofitClient.get().getVIEW_SYS_NOTI("SYS_NOTI", PreferenceUtil.getSysNotiVersion(), "Y", Utils.getAndroidID(), "1", Utils.getVersion()).enqueue(new Callback<String>() {

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                Message msg = net_return_handler.obtainMessage();
                msg.what = 1;
                msg.obj = null;

                if (response.body() != null) {
                    try {
                        Document document = DocumentHelper.parseText(response.body());
                        //데이터 코드바디
                        String code = document.selectSingleNode("/response/common/ret_code").getText();
                        if (code.equals("0000")) {
                            //목록데이터 정보가 있으면
                            ArrayList<Node> nodes = (ArrayList<Node>) document.selectNodes("//data");
                            if (nodes.size() > 0) {
                                ArrayList<Node> code_list = (ArrayList<Node>) document.selectNodes("//data[1]/*");
                                if (code_list.size() > 0) {
                                    NoticeDTO sys_notice = new NoticeDTO();
                                    for (int i = 0; i < code_list.size(); i++) {
                                        Element elem = (Element) code_list.get(i);
                                        if (elem.getName().equals("subject_simp")) {
                                            sys_notice.setSubject_simp(Utils.strGetElementText(elem));
                                        } else if (elem.getName().equals("subject_orig")) {
                                            sys_notice.setSubject_orig(Utils.strGetElementText(elem));
                                        } else if (elem.getName().equals("subject_jap")) {
                                            sys_notice.setSubject_jap(Utils.strGetElementText(elem));
                                        } else if (elem.getName().equals("subject_eng")) {
                                            sys_notice.setSubject_eng(Utils.strGetElementText(elem));
                                        } else if (elem.getName().equals("desc_simp")) {
                                            sys_notice.setDesc_simp(Utils.strGetElementText(elem));
                                        } else if (elem.getName().equals("desc_orig")) {
                                            sys_notice.setDesc_orig(Utils.strGetElementText(elem));
                                        } else if (elem.getName().equals("desc_jap")) {
                                            sys_notice.setDesc_jap(Utils.strGetElementText(elem));
                                        } else if (elem.getName().equals("desc_eng")) {
                                            sys_notice.setDesc_eng(Utils.strGetElementText(elem));
                                        } else if (elem.getName().equals("link_url")) {
                                            sys_notice.setLinkUrl(Utils.strGetElementText(elem));
                                        } else if (elem.getName().equals("version")) {
                                            sys_notice.setVersion(Utils.strGetElementText(elem));
                                        } else if (elem.getName().equals("ntc_type")) {
                                            sys_notice.setNtcType(Utils.strGetElementText(elem));
                                        } else if (elem.getName().equals("app_ver")) {
                                            sys_notice.setAppVer(Utils.strGetElementText(elem));
                                        } else if (elem.getName().equals("update_type")) {
                                            sys_notice.setUpdateType(Utils.strGetElementText(elem));
                                        }


                                    }
                                    msg.obj = sys_notice;
                                }
                            }
                        } else {
                            String message = document.selectSingleNode("/response/common/ret_mesg").getText();
                            //에러메시지 발생
                            NoticeDTO sys_notice = new NoticeDTO();
                            sys_notice.setRetCode(code);
                            msg.obj = sys_notice;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        NoticeDTO sys_notice = new NoticeDTO();
                        sys_notice.setRetCode("1111");
                        msg.obj = sys_notice;
                    }
                }
                net_return_handler.sendMessage(msg);
            }
        });
    }

    @Override
    public void completeFavoritesDelete() {

    }

    @Override
    public void completeFavoritesPlaceDelete() {

    }

    @Override
    public void completeAddDeleteFavoritesPlace(int member_id) {

    }

    @Override
    public void completeFavoritesPlaceList(FavoritesListPlaceInfo favoritesPlaceList) {

    }

    @Override
    public void completeFavoritesDeleteAll() {

    }

    @Override
    public void completeAddFavoritesTrans() {

    }

    @Override
    public void completeFavoritesTransDelete() {

    }

    @Override
    public void completeDeleteFavoritesTrans() {

    }

    @Override
    public void completeFavoritesAirPortBus(FavoritesAirportbusListInfo favoritesAirPortBusList) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onClickClose() {

    }

    @Override
    public Context getActivityContext() {
        // Returns this activity. The font loading in changeSubwayMapImg and the network check in
        // the touch listener use it.
        return this;
    }

    private class TimePagerAdapter extends PagerAdapter {

        /**
         * Builds one timetable page per stationLines entry. Each page shows the line bar and name,
         * the station, the previous and next stations, and the next two trains in each direction
         * with the minutes left.
         */
        @Override
        public int getCount() {
            return stationLines.size() ;
        }

        @Override
        public Object instantiateItem(View pager, final int position) {
            View view = LayoutInflater.from(SubwayLineActivity.this).inflate(R.layout.subway_linedetail_timeinfo_e ,null);
            final TextView Uplink_name = view.findViewById(R.id.Uplink_name);
            final TextView Uplink_name_other = view.findViewById(R.id.Uplink_name_other);
            final TextView Uplink_name2 = view.findViewById(R.id.Uplink_name2);
            final TextView Uplink_name2_other = view.findViewById(R.id.Uplink_name2_other);
            final TextView Uplink_time  = view.findViewById(R.id.Uplink_time);
            final TextView Uplink_time2  = view.findViewById(R.id.Uplink_time2);
            final TextView Downstream_name = view.findViewById(R.id.Downstream_name);
            final TextView Downstream_name_other = view.findViewById(R.id.Downstream_name_other);
            final TextView Downstream_name2 = view.findViewById(R.id.Downstream_name2);
            final TextView Downstream_name2_other = view.findViewById(R.id.Downstream_name2_other);
            final TextView Downstream_time = view.findViewById(R.id.Downstream_time);
            final TextView Downstream_time2 = view.findViewById(R.id.Downstream_time2);
            //호선바 세팅
            ImageView lineBar = view.findViewById(R.id.lineBar);
            lineBar.setBackgroundResource(LineDetailUtil.getLineBar(stationLines.get(position).getLine()));
            //호선이름 세팅
            ImageView lineBarName = view.findViewById(R.id.lineBarName);
            lineBarName.setImageResource(LineDetailUtil.getLineStationName(stationLines.get(position).getLine()));
            //역명
            TextView lineBarNameText = view.findViewById(R.id.lineBarNameText);
            lineBarNameText.setText(stationLines.get(position).getName());
            //이전역명
            final StationDTO prevStation =  StationSQLOperator.get(SubwayLineActivity.this).getByStationID(stationLines.get(position).getPrevStation().split(",")[0]);
            TextView prev_station_name = view.findViewById(R.id.prev_station_name);
            prev_station_name.setText(prevStation.getName());
            //다음역명
            StationDTO nextStation = StationSQLOperator.get(SubwayLineActivity.this).getByStationID(stationLines.get(position).getNextStation().split(",")[0]);
            TextView next_station_name = view.findViewById(R.id.next_station_name);
            next_station_name.setText(nextStation.getName());
            //호선코드명
            String code = getClickedCode(stationLines.get(position).getLine());
            Date currentDate = new Date();
            // Current time as HH:mm:ss, compared with each train time by Utils.getDiffMinutes.
            final String currentFormatTime = new SimpleDateFormat("HH:mm:ss").format(currentDate);
            mLineTimepager.setVisibility(View.VISIBLE);

            // 상행 열차 2대
            new AsyncTask<String, Void, List<SubwayTimeDTO>>() {
                @Override
                protected void onPreExecute() {
                    mLineTimepager.setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_notime).setVisibility(View.GONE);
                }

                @Override
                protected List<SubwayTimeDTO> doInBackground(String... params) {
                    // This task passes 1 and the one below passes 2. Both query on a background
                    // thread and fill the views in onPostExecute.
                    return StationSQLOperator.get(SubwayLineActivity.this).getStationTimeList(StaticValue.location, params[0], 1);
                }

                @Override
                protected void onPostExecute(List<SubwayTimeDTO> result) {
                    try {
                        // A first row whose destination is "0" leaves the fields as laid out;
                        // otherwise two rows are read.
                        if (!result.get(0).getTostation().equals("0")) {
                            int time = Utils.getDiffMinutes(currentFormatTime, result.get(0).getTime());

                            // The first five characters give hours and minutes, so "08:15:00"
                            // shows as "08:15".
                            Uplink_name.setText(result.get(0).getTime().substring(0, 5));

                            Uplink_name_other.setText(StationSQLOperator.get(SubwayLineActivity.this).getByStationID(result.get(0).getTostation()).getName());
                            Uplink_time.setText(getString(R.string.str_late,String.valueOf(time)));
                            if (result.get(0).getExpress().equals("Y")) {
                                Uplink_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, Utils.getDrawableId("rapid_icon"), 0);
                                Uplink_name.setCompoundDrawablePadding(25);
                            }
                            time = Utils.getDiffMinutes(currentFormatTime, result.get(1).getTime());

                            Uplink_name2.setText(result.get(1).getTime().substring(0, 5));

                            Uplink_name2_other.setText(StationSQLOperator.get(SubwayLineActivity.this).getByStationID(result.get(1).getTostation()).getName());
                            Uplink_time2.setText(getString(R.string.str_late,String.valueOf(time)));
                            if (result.get(1).getExpress().equals("Y")) {
                                Uplink_name2.setCompoundDrawablesWithIntrinsicBounds(0, 0, Utils.getDrawableId("rapid_icon"), 0);
                                Uplink_name2.setCompoundDrawablePadding(25);
                            }
                        }
                    } catch (Exception e) {
                        // Fewer than two rows, or any failed lookup, throws, and every field for
                        // this direction is blanked.
                        Uplink_name.setText("");
                        Uplink_name_other.setText("");
                        Uplink_time.setText("");
                        Uplink_name2.setText("");
                        Uplink_name2_other.setText("");
                        Uplink_time2.setText("");
                    }
                }

            }.execute(code);

            // 하행 열차 2대
            new AsyncTask<String, Void, List<SubwayTimeDTO>>() {
                @Override
                protected List<SubwayTimeDTO> doInBackground(String... params) {
                    return StationSQLOperator.get(SubwayLineActivity.this).getStationTimeList(StaticValue.location, params[0], 2);
                }

                @Override
                protected void onPostExecute(List<SubwayTimeDTO> result) {
                    try {
                        if (!result.get(0).getTostation().equals("0")) {
                            int time = Utils.getDiffMinutes(currentFormatTime, result.get(0).getTime());
                            Downstream_name.setText(result.get(0).getTime().substring(0, 5));
                            Downstream_name_other.setText(StationSQLOperator.get(SubwayLineActivity.this).getByStationID(result.get(0).getTostation()).getName());
                            Downstream_time.setText(getString(R.string.str_late,String.valueOf(time)));
                            if (result.get(0).getExpress().equals("Y")) {
                                Downstream_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, Utils.getDrawableId("rapid_icon"), 0);
                                Downstream_name.setCompoundDrawablePadding(25);
                            }
                            time = Utils.getDiffMinutes(currentFormatTime, result.get(1).getTime());
                            Downstream_name2.setText(result.get(1).getTime().substring(0, 5));
                            Downstream_name2_other.setText(StationSQLOperator.get(SubwayLineActivity.this).getByStationID(result.get(1).getTostation()).getName());
                            Downstream_time2.setText(getString(R.string.str_late,String.valueOf(time)));
                            if (result.get(1).getExpress().equals("Y")) {
                                Downstream_name2.setCompoundDrawablesWithIntrinsicBounds(0, 0, Utils.getDrawableId("rapid_icon"), 0);
                                Downstream_name2.setCompoundDrawablePadding(25);
                            }
                        }
                    } catch (Exception e) {
                        Downstream_name.setText("");
                        Downstream_name_other.setText("");
                        Downstream_name2.setText("");
                        Downstream_name2_other.setText("");
                        Downstream_time.setText("");
                        Downstream_time2.setText("");
                    }
                }
            }.execute(code);
            ((ViewPager) pager).addView(view, position);
            return view;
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
        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }
        @Override
        public Parcelable saveState() {
            return null;
        }
        @Override
        public void startUpdate(View arg0) {
        }
    }

    /**
     * Handles drag, pinch zoom and station pin taps on the subway map, and hides the right menu
     * while the map is touched.
     * Watches touches on the map. A press that stays within the touch slop with one finger counts
     * as a tap, and on release the tap selects a station, landmark or tour icon.
     */
    class MulitPointTouchListener implements View.OnTouchListener {
        /**
         * Delay in milliseconds before the right menu hides on a press. A release before then
         * cancels the hide.
         */
        private final int TOUCH_DURATION = 200;
        /**
         * matrix is rebuilt on each event and applied to the view at the end of onTouch.
         * savedMatrix is the snapshot that a drag or pinch starts from, so each move is measured
         * from the start of the gesture rather than added up.
         */
        Matrix matrix = new Matrix();    //이미지 변환에 사용되는 객체
        Matrix savedMatrix = new Matrix();

        boolean menuHidden = false;
        // 상태를 아주 간단하게 다루기 위한 세 상태 
        // 그림 안움직임, 그림 드래그(이동), 그림 핀치(확대)
        static final int NONE = 0;
        static final int DRAG = 1;
        static final int ZOOM = 2;

        /**
         * NONE, DRAG or ZOOM. ACTION_POINTER_UP returns it to NONE.
         */
        int mode = NONE;     // 현재 상태를 저장할 변수

        /**
         * Stays 0 while the press still counts as a tap. A second finger, a move past the slop or
         * a zoom sets it to 1, and moveStationPopup acts only on 0.
         */
        int moved = 0;

        // 이벤트 발생시 필요한 변수들
        // point where the current touch started
        PointF start = new PointF();
        /**
         * Midpoint and spacing of the two fingers when the pinch began.
         */
        PointF mid = new PointF();
        float oldDist = 1f;
        /**
         * Scale limits: max is 3, and min is the scale at which the map fills the screen on both
         * axes.
         */
        float min;
        float max;
        /**
         * True when the press began over the detail panel or when a search result set it. Later
         * events of the gesture then return false without moving the map.
         */
        boolean inDetailArea = false;

        /**
         * hide and show slide the right menu while allViewIsShowing is true, and menuHidden
         * records which of them ran last.
         */
        Runnable hide = new Runnable() {

            @Override
            public void run() {
                menuHidden = true;
                if (allViewIsShowing) {
                    AnimationHelper.get(SubwayLineActivity.this).open(false, llRightMenu);
                }
            }
        };
        Runnable show = new Runnable() {

            @Override
            public void run() {
                menuHidden = false;
                if (allViewIsShowing) {
                    AnimationHelper.get(SubwayLineActivity.this).open(true, llRightMenu);
                }
            }
        };
        float[] values = new float[9];

        /**
         * Distance between the first two pointers; (0,0) and (30,40) give 50.
         */
        private float spacing(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }

        private void midPoint(PointF point, MotionEvent event) {
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
        }

        /**
         * Acts on a release that was a tap. Tour mode hands the point to getClickedTourIcon.
         * Otherwise, a hit on a start or end close mark clears that end. If there is no hit, the
         * point is made relative to the drawn map and the nearest station is looked up. For a
         * station, the map is centred and the popup placed after 10 ms; a landmark gets its own
         * popup, and a mapping tap closes the popups.
         */
        private void moveStationPopup(float endx, float endy) {

            Log.d("SbwyLineMap", "stationIsSelected="+stationIsSelected+", isSelectMapping="+isSelectMapping);
            try {
                if (moved == 0) {
                    if (mapimage.getMode() == SubwaymapImageView.MODE.TOUR.ordinal()) {
                        matrix.getValues(values);
                        clickX = endx - values[2];
                        // In tour mode the point is made relative to the map, and intervalH is
                        // removed before the lookup.
                        clickY = endy - values[5] - mapimage.getIntervalH();
                        stationIsSelected = false;
                        getClickedTourIcon();
                        mapimage.postInvalidateDelayed(50);
                        return;
                    } else if (mapimage.getMode() == SubwaymapImageView.MODE.MAJOR.ordinal()) {
                        matrix.getValues(values);
                        clickX = endx - values[2];
                        clickY = endy - values[5] - mapimage.getIntervalH();
                        stationIsSelected = false;
                        mapimage.postInvalidateDelayed(50);
                    } else if (mapimage.getMode() == SubwaymapImageView.MODE.MAPPING.ordinal()) {
                        stationIsSelected = false;
                        isSelectMapping = true;
                    }
                    // The values computed for MAJOR above are replaced here. intervalH is removed
                    // so the point matches the map after a popup pushed it down.
                    clickX = endx;
                    clickY = endy - mapimage.getIntervalH();
                    // 如果是選站模式!!
                    if (!isSelectLandmark && !isSelectMapping) {
                        // getClickedCloseBt returns 1 for the start mark, 2 for the end mark and 0
                        // for none. It is checked in screen coordinates, before the translation is
                        // removed.
                        int flag = mapimage.getClickedCloseBt(clickX, clickY);
                        
                        if (flag > 0) {
                            SubwayLineActivity.this.flag = true;
                            llSearchMode.setVisibility(View.GONE);
                            llLogo.setVisibility(View.VISIBLE);
                            if (flag == 1) {
                                startStation = null;
                                mapimage.setStart(null);
                                input_start_station.setText("");
                            } else if (flag == 2) {
                                endStation = null;
                                mapimage.setEnd(null);
                                input_end_station.setText("");
                            }
                            return;
                        }
                        
                    }
                    // 正常挑站模式!! 或... 地標模式
                    matrix.getValues(values);
                    // values[2] and values[5] are the X and Y translation. Subtracting them leaves
                    // the point in displayed map pixels, still scaled.
                    clickX = clickX - values[2];
                    clickY = clickY - values[5];
                    stationIsSelected = false;
                    if (!isSelectMapping) {
                        getClickedStation();}
                    if (stationIsSelected) {

                        mapimage.setPadding(0, 0, 0, 0);
                        mapimage.setIntervalH(0);
                        selectDiv.setVisibility(View.INVISIBLE);
                        iv_banner.setVisibility(View.INVISIBLE);
                    } else if(isSelectLandmark){ //landmark
                        if(selectDiv.getVisibility()==View.VISIBLE){
                            mapimage.setPadding(0, 0, 0, 0);
                            mapimage.setIntervalH(0);
                            mapimage.invalidate();

                            selectDiv.setVisibility(View.INVISIBLE);
                            iv_banner.setVisibility(View.INVISIBLE);
                            hideStationDetail();
                        }

                    } else if (isSelectMapping){
                        mapimage.setPadding(0, 0, 0, 0);
                        mapimage.setIntervalH(0);
                        mapimage.invalidate();

                        selectDiv.setVisibility(View.INVISIBLE);
                        iv_banner.setVisibility(View.INVISIBLE);
                        selected_station_detail_div.setVisibility(View.INVISIBLE);
                    }

                    // The same centring as in moveSelectedStation, but over the full screen height
                    // and with values[0] as the scale for both axes.
                    float newX = screenw / 2 - clickX - values[2];
                    float newY = screenh / 2 - clickY - values[5];
                    if (newX + values[2] > 0) {
                        newX = values[2] * -1;
                    }
                    if (newY + values[5] > 0) {
                        newY = values[5] * -1;
                    }
                    if ((newX + values[2]) * -1 > (rect.width() * values[0]) - screenw) {
                        newX = (((rect.width() * values[0]) - screenw) * -1) - values[2];
                    }
                    if ((newY + values[5]) * -1 > (rect.height() * values[0] - screenh) + errorvalue) {
                        newY = (((rect.height() * values[0] - screenh) + errorvalue) * -1) - values[5];

                    }
                    if (stationIsSelected && !isSelectMapping) {
                        // The station is centred 100 px below the middle, leaving room for the
                        // popup above it. onTouch applies the matrix right after this method
                        // returns.
                        matrix.postTranslate(newX, newY + 100);
                        if (handler == null) {
                            handler = new Handler();
                        }
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    // Runs after 10 ms so that select_maindiv and the panel have
                                    // measured sizes. One banner is requested per line.
                                    List<StationDTO> demoList = stationLines;
                                    for (int i = 0; i < demoList.size(); i++) {
                                        StationDTO sta = demoList.get(i);
                                        String stationId = sta.getStationid();
                                        getStationBanner(stationId);
                                    }

                                    int gh = select_maindiv.getMeasuredWidth();
                                    int gh2 = select_maindiv.getMeasuredHeight();
                                    int gh3 = selected_station_detail_div.getMeasuredHeight();
                                    int gh4 = (int) getResources().getDimension(R.dimen.titlebar_height);

                                    int screenx = screenw / 2;
                                    int screeny = screenh / 2;

                                    float[] values2 = new float[9];
                                    matrix.getValues(values2);
                                    // ax and ay are the station's screen position minus the screen
                                    // centre. A negative value is covered by padding that shifts
                                    // the drawing right or down by that amount.
                                    int ax = (int) (clickX + values2[2] - screenx);
                                    int bx = (int) (clickX - values2[2] - screenx);
                                    int ay = (int) (clickY + values2[5] - screeny);
                                    int by = (int) (clickY - values2[5] - screeny);
                                    if (ax < 0) {
                                        mapimage.setPadding(Math.abs(ax), 0, 0, 0);
                                    } else if (bx > screenw) {
                                        mapimage.setPadding(-ax, 0, 0, 0);
                                    }
                                    // border1 is half the screen minus the popup, the detail panel
                                    // and two title-bar heights.
                                    int border1=screenh/2-gh2-gh3-gh4-gh4;
                                    if (ay < 0) {
                                        mapimage.setPadding(mapimage.getPaddingLeft(), Math.abs(ay), 0, 0);
                                    } else if (by > border1) {
                                        mapimage.setPadding(mapimage.getPaddingLeft(), -ay, 0, 0);
                                    }

                                    // The popup box is centred horizontally, with its bottom at
                                    // the middle of the screen.
                                    int SelectbeginX = (screenw - gh) / 2;
                                    int SelectbeginY = screenh / 2 - gh2;

                                    selectDiv.setVisibility(View.VISIBLE);

                                    selectDiv.setPadding(SelectbeginX, SelectbeginY, 0, 0);
                                } catch (Exception ex) {
                                }
                            }
                        }, 10);

                    } else {
                        if (isSelectLandmark) {
                            if (handler == null) {
                                handler = new Handler();
                            }
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        int gh = ll_landmark_box.getMeasuredWidth();
                                        int gh2 = ll_landmark_box.getMeasuredHeight();

                                        // The landmark name is chosen by StaticValue.language; 0
                                        // or any other value keeps simple Chinese.
                                        String lm1 = selectLandmark.getSimplechinese();

                                        if (StaticValue.language == 1)
                                            lm1 = selectLandmark.getTradchinese();
                                        else if (StaticValue.language == 2)
                                            lm1 = selectLandmark.getJapanese();
                                        else if (StaticValue.language == 3)
                                            lm1 = selectLandmark.getEnglish();
                                        else if (StaticValue.language == 4)
                                            lm1 = selectLandmark.getMalaysia();

                                        tvLandmark.setText(lm1);

                                        int gh6 = (int) getResources().getDimension(R.dimen.titlebar_height);

                                        int screenx = screenw / 2;
                                        int screeny = screenh / 2;

                                        float[] values2 = new float[9];
                                        matrix.getValues(values2);
                                        int ax = (int) (clickX + values2[2] - screenx);
                                        int bx = (int) (clickX - values2[2] - screenx);
                                        int ay = (int) (clickY + values2[5] - screeny);
                                        int by = (int) (clickY - values2[5] - screeny);

                                        if (ax < 0) {
                                            mapimage.setPadding(Math.abs(ax), 0, 0, 0);
                                        } else if (bx > screenw) {
                                            mapimage.setPadding(-ax, 0, 0, 0);
                                        }
                                        int border1=screenh/2-gh2-gh2-gh6 -gh6;
                                        if (ay < 0) {
                                            mapimage.setPadding(mapimage.getPaddingLeft(), Math.abs(ay), 0, 0);
                                        } else if (by > border1) {
                                            mapimage.setPadding(mapimage.getPaddingLeft(), -ay, 0, 0);
                                        }
                                        if (ay < 0) {
                                            mapimage.setPadding(mapimage.getPaddingLeft(), Math.abs(ay), 0, 0);
                                        } else if (by > border1) {
                                            mapimage.setPadding(mapimage.getPaddingLeft(), -ay, 0, 0);
                                        }

                                        int SelectbeginX = (screenw - gh) / 2;
                                        int SelectbeginY = screenh / 2 - gh2;
                                        landmarkDiv.setVisibility(View.VISIBLE);

                                        landmarkDiv.setPadding(SelectbeginX, SelectbeginY, 0, 0);
                                    } catch (Exception ex) {
                                    }
                                }
                            }, 10);
                        } else if (isSelectMapping) {
                            if (handler == null) {
                                handler = new Handler();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void getClickedStation() {
            // Maps clickX and clickY from displayed pixels to bitmap pixels, asks findByPosition
            // for stations there and keeps the nearest in selectedDemo. Example: a rect and bitmap
            // 2000 wide at scale 2 give a displayed width of 4000, so clickX 600 becomes x 300.
            // The chosen station's position is then converted back into clickX and clickY, and its
            // panel is filled except in mapping mode.
            matrix.getValues(values);
            float xTranslrate = rect.width() * values[0];
            float yTranslate = rect.height() * values[0];

            int x = (int) (clickX * StaticValue.subwaymap.getWidth() / xTranslrate);
            int y = (int) (clickY * StaticValue.subwaymap.getHeight() / yTranslate);

            List<StationDTO> demoList = StationSQLOperator.get(SubwayLineActivity.this)
                    .findByPosition(StaticValue.location, x, y);
            int smallestDist = 0;
            selectedDemo = null;

            if (demoList != null && demoList.size() > 0) {
                if (!isSelectLandmark && !isSelectMapping) {
                    // stationIsSelected is set only in station mode, so a landmark or mapping tap
                    // never opens the station popup.
                    stationIsSelected = true;
                }

                // The log names the first candidate, not the nearest.
                TanDInfo taninfo = new TanDInfo("click", "station_select", "subway_id", demoList.get(0).getStationid());
                TandDUtils.getInstance().sendTanDLog(taninfo);
                for (int i = 0; i < demoList.size(); i++) {
                    StationDTO sta = demoList.get(i);

                    Log.d("####", "demo = " + sta.toString());

                    // default invisible
                    if (Utils.hasTour(sta.getStationid())) {
                        select_tourInfo.setVisibility(View.GONE);
                        select_detail.setImageResource(Utils.getDrawableId("subway_info_big_icon"));
                    } else {
                        select_tourInfo.setVisibility(View.GONE);
                        select_detail.setImageResource(Utils.getDrawableId("subway_info_big_icon"));
                    }

                    int dx = sta.getPosX() - x;
                    int dy = sta.getPosY() - y;
                    int dist_temp = 0;
                    if (i == 0) {
                        selectedDemo = sta;
                        // in landmark or mapping mode the distance stays 0, so the first station is kept
                        if (!isSelectLandmark && !isSelectMapping) {
                            smallestDist = (dx * dx + dy * dy);
                        }

                    } else {
                        dist_temp = (dx * dx + dy * dy);
                        if (dist_temp < smallestDist) {
                            selectedDemo = sta;
                            if (!isSelectLandmark || !isSelectMapping) {
                                smallestDist = dist_temp;
                            }
                        }
                    }

                }

                clickX = ((selectedDemo.getPosX()) * xTranslrate / StaticValue.subwaymap.getWidth());
                clickY = (selectedDemo.getPosY()) * yTranslate / StaticValue.subwaymap.getHeight();
                if (!isSelectMapping) {
                    getStationDetail();
                }

            }

        }

        private void getClickedTourIcon() {
            // Returns at once when no summary station list is loaded.
            if (StaticValue.SummStationList == null || StaticValue.SummStationList.size() == 0) {
                return;
            }

            float[] values2 = new float[9];
            matrix.getValues(values2);
            float xTranslrate = rect.width() * values2[0];
            float yTranslate = rect.height() * values2[0];

            int x = (int) (clickX * StaticValue.subwaymap.getWidth() / xTranslrate);
            int y = (int) (clickY * StaticValue.subwaymap.getHeight() / yTranslate);

            List<StationDTO> demoList = StationSQLOperator.get(SubwayLineActivity.this)
                    .findByPosition(StaticValue.location, x, y);
            List<StationDTO> demoList2 = new ArrayList();

            for (int i = 0; i < demoList.size(); i++) {
                StationDTO sta = demoList.get(i);
                for (int j = 0; j < StaticValue.SummStationList.size(); j++) {
                    SummStationDTO s = StaticValue.SummStationList.get(j);
                    if (s.getStationCode().equals(sta.getStationid())) {
                    }
                }
            }

            if (demoList2.size() > 0) {
                int smallestDist = 0;
                StationDTO mainST = null;
                for (int i = 0; i < demoList2.size(); i++) {
                    StationDTO sta = demoList2.get(i);

                    int dx = sta.getPosX() - x;
                    int dy = sta.getPosY() - y;
                    int dist_temp = 0;
                    if (i == 0) {
                        smallestDist = (dx * dx + dy * dy);
                        mainST = sta;
                    } else {
                        dist_temp = (dx * dx + dy * dy);
                        if (dist_temp < smallestDist) {
                            smallestDist = (dx * dx + dy * dy);
                            mainST = sta;
                        }
                    }
                }

                if (mainST != null) {
                    for (SummStationDTO m : StaticValue.SummStationList) {
                        if (m.getStationCode().equals(mainST.getStationid())) {

                            break;
                        }
                    }
                }

            }
        }

        /**
         * With no network and no database downloaded (version "0"), a message screen opens, but
         * the touch is still handled below.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //네트워크가 없고 DB도 받지 않은 상태이면 안내 다이얼로그를 띄운다
            if (!NetworkUtil.IsAliveNetwork(SubwayLineActivity.this.getActivityContext()) && PreferenceUtil.getDBVersion().equalsIgnoreCase("0")) {
                Intent intent = new Intent(TabActivity.mCurrentActivity, DialogActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("MESSAGE", TabActivity.mCurrentActivity.getString(R.string.st_wrong_network_info));
                TabActivity.mCurrentActivity.startActivity(intent);
            }

            ImageView view = (ImageView) v;

            // ACTION_MASK removes the pointer index bits, so a second finger matches
            // ACTION_POINTER_DOWN whichever index it has.
            //Event발생시 마다 matrix값 변경
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // Hides the ad and, in normal and major modes, schedules the right menu to hide.
                // Mapping mode then hit-tests the pins; other modes snapshot the matrix and scale
                // limits for a drag.
                case MotionEvent.ACTION_DOWN: {
                    // reset before the setup below, which may throw, so every press starts as a tap
                    start.set(event.getX(), event.getY());
                    moved = 0;
                    if (ivSubwayAd.getVisibility() == View.VISIBLE)
                        ivSubwayAd.setVisibility(View.GONE);
                    try {
                        //일반/주요역 모드에서는 잠시 뒤 오른쪽 메뉴를 숨긴다
                        if (!menuHidden && (SubwayLineActivity.this.mapimage.getMode() == SubwaymapImageView.MODE.NORMAL.ordinal() || SubwayLineActivity.this.mapimage.getMode() == SubwaymapImageView.MODE.MAJOR.ordinal())) {
                            handler.postDelayed(hide, TOUCH_DURATION);
                        }

                        if (SubwayLineActivity.this.mapimage.getMode() == SubwaymapImageView.MODE.MAPPING.ordinal()) {
                            float[] f = new float[9];
                            matrix.set(view.getImageMatrix());
                            savedMatrix.set(matrix);
                            start.set(event.getX(), event.getY());
                            mode = DRAG;

                            moved = 0;

                            matrix.getValues(f);
                            rect = SubwayLineActivity.this.mapimage.getDrawable().getBounds();

                            // Converts the touch to half-size bitmap coordinates by dividing out
                            // the scale and translation, then halving. Example: scale 1,
                            // translation -200 and x 400 give (400 + 200) / 2 = 300.
                            int touchX = (int) ((event.getX() / f[0]) - (f[2] / f[0])) / 2;
                            int touchY = (int) ((event.getY() / f[4]) - (f[5] / f[4])) / 2;

                            for (int i = 0; i < mStationDTOs.size(); i++) {
                                StationDTO info = mStationDTOs.get(i);

                                int deltaX = 0;
                                int deltaY = 0;
                                int x, y;

                                // 핀 방향에 따라 터치 영역 중심을 옮긴다.
                                {
                                    // The touch centre is shifted 30 units toward the pin's
                                    // direction, where the drawn pin sits. Unknown directions keep
                                    // the station position.
                                    if (mMappinsInfo.get(i).getMappinDirection().equals("E")) {
                                        deltaX = 30;
                                        deltaY = 0;
                                    } else if (mMappinsInfo.get(i).getMappinDirection().equals("W")) {
                                        deltaX = -30;
                                        deltaY = 0;
                                    } else if (mMappinsInfo.get(i).getMappinDirection().equals("S")) {
                                        deltaX = 0;
                                        deltaY = 30;
                                    } else if (mMappinsInfo.get(i).getMappinDirection().equals("N")) {
                                        deltaX = 0;
                                        deltaY = -30;
                                    } else if (mMappinsInfo.get(i).getMappinDirection().equals("SE") || mMappinsInfo.get(i).getMappinDirection().equals("ES")) {
                                        deltaX = 30;
                                        deltaY = 30;
                                    } else if (mMappinsInfo.get(i).getMappinDirection().equals("NE") || mMappinsInfo.get(i).getMappinDirection().equals("EN")) {
                                        deltaX = 30;
                                        deltaY = -30;
                                    } else if (mMappinsInfo.get(i).getMappinDirection().equals("SW") || mMappinsInfo.get(i).getMappinDirection().equals("WS")) {
                                        deltaX = -30;
                                        deltaY = 30;
                                    } else if (mMappinsInfo.get(i).getMappinDirection().equals("NW") || mMappinsInfo.get(i).getMappinDirection().equals("WN")) {
                                        deltaX = -30;
                                        deltaY = -30;
                                    }
                                }

                                x = info.getPosX() / 2;
                                y = info.getPosY() / 2;

                                int radius = 30;

                                // The first pin within 30 units on each axis opens, and the search
                                // stops.
                                if (isTouchAbledDistance(touchX, touchY, x + deltaX, y + deltaY, radius)) {
                                    isSelectMapping = true;
                                    moveDetail(i);
                                    break;
                                }
                            }
                        } else {
                            matrix.set(view.getImageMatrix());
                            savedMatrix.set(matrix);
                            start.set(event.getX(), event.getY());
                            // A press in the bottom band covering the visible detail panel plus
                            // 40dp sets inDetailArea.
                            inDetailArea = (selected_station_detail_div.getVisibility() == View.VISIBLE) && (event.getY() > screenh - BitmapUtil.dip2px(SubwayLineActivity.this, 40) - selected_station_detail_div.getMeasuredHeight());
                            rect = SubwayLineActivity.this.mapimage.getDrawable().getBounds();

                            max = 3;    //확대, 축소 배수 최대
                            // Example: a 1080x1920 screen and a 2000x3000 map give max(0.54, 0.64)
                            // = 0.64, so the map cannot shrink below filling the height.
                            min = Math.max(screenw / (float) rect.width(), screenh / (float) rect.height());    //축소 시 최소가 화면 크기의 가로 / 세로 중 긴 쪽 만큼으로 최소로 한다.
                            mode = DRAG;

                            moved = 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }

                //화면에서 터치를 뗐을 때,
                case MotionEvent.ACTION_UP: {
                    // A release shows a hidden menu after 500 ms. A release within TOUCH_DURATION
                    // cancels the pending hide.
                    if (menuHidden)
                        handler.postDelayed(show, 500);
                    else
                        handler.removeCallbacks(hide);
                    if (inDetailArea) {
                        return false;
                    }
                    moveStationPopup(event.getX(), event.getY());
                    break;
                }
                //점이 추가로 눌릴때
                case MotionEvent.ACTION_POINTER_DOWN: {
                    // a second finger means this is not a tap
                    moved = 1;
                    if (inDetailArea) {
                        return false;
                    }
                    try {
                        // Fingers closer than 10 px do not start a pinch, so the scale ratio is
                        // never divided by a near-zero spacing.
                        oldDist = spacing(event);
                        if (oldDist > 10) {
                            savedMatrix.set(matrix);
                            midPoint(mid, event);
                            mode = ZOOM;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                //멀티터치 시 현재의 상태에 따라 ACTION_POINTER_DOWN으로 진입하면 ACTION_POINTER_UP으로 나오게 되는 것 같다.
                case MotionEvent.ACTION_POINTER_UP:

                    if (inDetailArea) {
                        return false;
                    }

                    try {
                        // After a finger lifts, the matrix is resynced from the view and mode goes
                        // to NONE, so the remaining finger does not pan until a new press.
                        matrix.set(view.getImageMatrix());
                        savedMatrix.set(matrix);
                        min = Math.max(screenw / (float) rect.width(), screenh / (float) rect.height());    //축소 시 최소를 화면 크기의 가로 / 세로 중 긴 쪽 만큼 최소로 한다.
                        max = 3;    //확대, 축소 배수 최대

                        mode = NONE;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                //점 이 이동될 때,
                case MotionEvent.ACTION_MOVE: {
                    int touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                    // Manhattan distance from the press point; beyond the touch slop the gesture
                    // is no longer a tap.
                    if ((Math.abs(event.getX() - start.x)) + Math.abs(event.getY() - start.y) > touchSlop) {
                        moved = 1;
                    }
                    if (inDetailArea) {
                        return false;
                    }
                    if (iv_banner.getVisibility() == View.VISIBLE)
                        iv_banner.setVisibility(View.INVISIBLE);
                    try {
                        //"이동" 모드(1 손가락)일 때
                        if (mode == DRAG) {
                            float dx, dy, width;

                            // A move of more than 25 px on either axis also ends tap status.
                            if (Math.abs(event.getX() - start.x) > 25 || Math.abs(event.getY() - start.y) > 25) {
                                moved = 1;
                            }
                            matrix.set(savedMatrix);

                            dx = event.getX() - start.x;
                            dy = event.getY() - start.y;

                            float[] f = new float[9];
                            matrix.getValues(f);

                            width = rect.width();

                            // The same clamps as in moveSelectedStation, measured against the
                            // matrix at the start of the gesture.
                            if (f[Matrix.MTRANS_X] + dx > 0) dx = f[Matrix.MTRANS_X] * -1;
                            if (f[Matrix.MTRANS_Y] + dy > 0) dy = f[Matrix.MTRANS_Y] * -1;

                            if (((f[Matrix.MTRANS_X] + dx) * -1) > (width * f[Matrix.MSCALE_X]) - screenw)
                                dx = ((width * f[Matrix.MSCALE_X]) - screenw) * -1 - f[Matrix.MTRANS_X];

                            if (((f[Matrix.MTRANS_Y] + dy) * -1) > (rect.height() * f[Matrix.MSCALE_X]) - screenh + errorvalue)
                                dy = ((rect.height() * f[Matrix.MSCALE_X]) - screenh + errorvalue) * -1 - f[Matrix.MTRANS_Y];

                            matrix.postTranslate(dx, dy);
                        } else if (mode == ZOOM) {
                            //두개의 손가락 Touch
                            float newDist;

                            min = (min != 0) ? min : Math.max(screenw / (float) rect.width(), screenh / (float) rect.height());    //축소 시 최소를 화면 크기의 가로 / 세로 중 긴 쪽 만큼 최소로 한다.
                            max = (max != 0) ? max : 3;    //확대, 축소 배수 최대
                            moved = 1;
                            newDist = spacing(event);
                            if (newDist > 10f) {
                                matrix.set(savedMatrix);

                                // The scale change is the spacing ratio, clamped so the final
                                // scale stays within min and max. Example: a current scale of 2.5
                                // and a ratio of 1.5 would give 3.75, so tScale becomes 3 / 2.5 =
                                // 1.2.
                                float tScale = newDist / oldDist;

                                float[] f = new float[9];
                                matrix.getValues(f);

                                if (f[Matrix.MSCALE_X] * tScale > max) {
                                    tScale = max / f[Matrix.MSCALE_X];
                                } else if (f[Matrix.MSCALE_X] * tScale < min) {
                                    tScale = min / f[Matrix.MSCALE_X];
                                }

                                float focusX = mid.x;
                                float focusY = mid.y;

                                // The pivot becomes the smaller of the finger midpoint and
                                // |translation / scale|. Example: mid.x 500 and a translation of
                                // -200 at scale 2 give 100, so the zoom pivots at x 100.
                                if (Math.abs(f[Matrix.MTRANS_X] / f[Matrix.MSCALE_X]) < mid.x)
                                    focusX = mid.x - (mid.x - Math.abs(f[Matrix.MTRANS_X] / f[Matrix.MSCALE_X]));

                                if (Math.abs(f[Matrix.MTRANS_Y] / f[Matrix.MSCALE_X]) < mid.y)
                                    focusY = mid.y - (mid.y - Math.abs(f[Matrix.MTRANS_Y] / f[Matrix.MSCALE_X]));

                                matrix.postScale(tScale, tScale, focusX, focusY);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                }
            }

            // The matrix is applied after every event, including a tap's recentring, and a redraw
            // follows 50 ms later. Returning true keeps the rest of the gesture coming to this
            // view.
            view.setImageMatrix(matrix);
            view.postInvalidateDelayed(50);
            return true; // indicate event was handled
        }

    }
}
