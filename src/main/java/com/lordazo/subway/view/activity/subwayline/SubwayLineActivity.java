package com.lordazo.subway.view.activity.subwayline;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.AdPopDTO;
import com.lordazo.subway.model.dto.hotplace.HotPlaceBannerDTO;
import com.lordazo.subway.model.dto.poi.MapPoiDTO;
import com.lordazo.subway.model.dto.setting.NoticeDTO;
import com.lordazo.subway.model.dto.subway.LandmarkDTO;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.network.vo.FavoritesListInfo;
import com.lordazo.subway.network.vo.MappinInfo;
import com.lordazo.subway.network.vo.SchemeData;
import com.lordazo.subway.util.MyToast;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.util.image.BitmapUtil;
import com.lordazo.subway.util.subway.StationSearchFunction;
import com.lordazo.subway.view.activity.TabActivity;
import com.lordazo.subway.view.activity.papago.PapagoActivity;
import com.lordazo.subway.view.activity.subway.station.StationDetailContract;
import com.lordazo.subway.view.activity.subway.station.StationDetailPresenter;
import com.lordazo.subway.view.activity.webview.NoticeListActivity;
import com.lordazo.subway.view.adapter.MapPoiAdapter;
import com.lordazo.subway.view.common.FavoriteContract;
import com.lordazo.subway.view.common.FavoritePresenter;
import com.lordazo.subway.view.custom.SubwaymapImageView;
import com.lordazo.subway.view.dialog.AdDialog;
import com.lordazo.subway.view.dialog.DialogFactory;
import com.lordazo.subway.view.dialog.SelectSubwayDialog;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SubwayLineActivity extends TabActivity implements  FavoriteContract.View, StationDetailContract.View {
    public static final String BANNER_HIDE_ACTION = "com.action.banner.hide";
    /**
     * Holds the same city codes as the saved location ("SE", "BU", "DG", "DJ", "GJ"). It is
     * static, so every instance shares the last city switched to.
     */
    protected static String STATE_SUBWAY_ACT = "SE";
    /**
     * Static, so the map mode flag is shared by all instances of this activity.
     */
    public static boolean isMapMode;
    public StationDTO startStation;// 출발역
    public StationDTO endStation;// 도착역
    public LinearLayout llSearchMode;
    public RelativeLayout llTitleBar;
    protected Button btnSelectLocation;
    protected SelectSubwayDialog mSelectSubwayDialog;
    public StationDTO selectedDemo;
    public StationDTO lastSelecteLine;
    public Button input_end_station;// 도착역
    public Button input_start_station;// 출발역
    int clickPosition;
    private float clickX;
    private float clickY;
    boolean isSelectMapping;
    private boolean isMappingMode;
    public SubwaymapImageView mapimage;
    public MulitPointTouchListener multiTouchListener;
    public RelativeLayout selectDiv;

    private RelativeLayout landmarkDiv;

    public boolean flag;
    HotPlaceBannerDTO bannerItem;
    private ImageView mIvFloatingNearStation;

    private TextView tvLandmark;
    private TextView tv_banner_text;
    public int bnrIdx = 99;
    HotPlaceBannerDTO textItem;

    private ImageView iv_banner;
    private RelativeLayout rl_tv_banner;
    public String[] botBanrArr;

    int papagoImageIndex;
    private ImageView ivSubwayAd;

    public boolean isPlayingShansuo;// 当前是否在闪烁

    public LinearLayout selected_station_detail_div;
    private LinearLayout stationdetail_linelist;
    private TextView tv_station_name;
    private RelativeLayout llRightMenu;
    private ImageView btnMapping;
    private Animation anim_down;
    private Animation anim_down_out;
    private Animation anim_up;
    private boolean anmationStart;

    boolean isSelectLandmark;
    private boolean isTapMarker;
    private boolean isVisibleMapPlaceVP;
    private boolean stationIsSelected;

    private ViewPager mLineTimepager;
    public String viewNum;
    private boolean fromOnActivity;

    private int errorvalue;
    private int screenw;
    private int screenh;
    public boolean tvBannerVisible = false;
    private float mLastTouchX;
    private float mLastTouchY;
    private LinearLayout mMapPoiInfoView;
    private ArrayList<MapPoiDTO> mPoiList;

    private Button btnMappingClose;

    private boolean isMajorMode;
    private StationSearchFunction mStationSearchFuction;
    private Rect rect;
    private MapPoiAdapter mapPoiAdater;
    private LinearLayout ll_landmark_box;

    public LinearLayout llLogo;
    private LinearLayout llFloatingMenu;
    private Button btnGetMapPoi;
    private Button btnShowHide;
    private TextView btnmapMode;

    private RelativeLayout rl_tourpop_full_div;

    private ImageView select_tourInfo;
    private ImageView select_detail;
    private LinearLayout select_maindiv;
    LandmarkDTO selectLandmark;

    private Button btnGoPapago;
    private Button btnGoTime;
    private Button btn_tv_banner_close;

    private final int Y_FROM_CENTER = 100;//离中点的距离
    private CheckBox cb_bookmark;

    private Dialog dialog;
    Intent intent;
    private List<StationDTO> stationLines;
    ArrayList<MappinInfo.Mappin> mMappinsInfo = new ArrayList<>();
    ArrayList<StationDTO> mStationDTOs = new ArrayList<>();
    int selectedMappinSeq = -1;
    String selectedMppinStationId = "";

    private boolean allViewIsShowing = true;
    private Handler handler = new Handler();
    private StationDetailPresenter presenter;
    private FavoritePresenter presenter_favorite;
    FavoritesListInfo mFavoritesListInfo;
    private boolean showAd;

    private boolean onPush;
    int currentMarkerZindex = 0;

    SchemeData mSchemeData;

    /**
     * Hiding is posted 200 ms later on a new Handler, while showing takes effect at once. A
     * missing "isHideBanner" extra counts as show.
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

    private View.OnClickListener onSelectLocation = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Starts from the saved location, so an unknown view id saves the current city back
            // unchanged.
            String location = PreferenceUtil.getLocation();
            switch (view.getId()) {
                case R.id.btn_busan:
                    location = "BU";
                    FlurryAgent.logEvent("\uc9c0\ud558\ucca0_\uc9c0\uc5ed\uc124\uc815_Busan");
                    // Only Busan and Seoul reset the map to NORMAL mode and clear both mapping
                    // flags. The other cities keep the current mapping state.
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
            // The new city is saved before the stats call below, which reads it back through
            // getLocation, so the stat carries the new city.
            PreferenceUtil.saveLocation(location);
            callMapping();
            // The static state and the map image change only when notifyCityChange allows it. The
            // location is saved and callMapping runs either way.
            if (Utils.notifyCityChange()) {
                // Both outcomes of the stats call are ignored, so a failed send does not affect
                // the city switch.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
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
                // STATE_SUBWAY_ACT is set before changeSubwayMapImg so the image change runs with
                // the new city code.
                STATE_SUBWAY_ACT = location;
                changeSubwayMapImg();
            }
            if (mSelectSubwayDialog != null) {
                mSelectSubwayDialog.dismiss();
            }
        }
    };

    private Handler net_return_handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            LogUtil.d("Handling message");
            // The progress bar is dismissed for every message, including ones with a null obj that
            // return right after.
            dismissProgressBar();
            if (message.obj == null) {
                return;
            }
            if (message.what == 1) {
                final NoticeDTO nDemo = (NoticeDTO) message.obj;
                if (nDemo.getRetCode().equals("0000")) {
                    if (nDemo.getAppVer() != null && nDemo.getAppVer().length() > 0) {
                        String version = Utils.getVersion();
                        String latestVersion = nDemo.getAppVer().replace("v", "").replace(".", "").trim();
                        // the installed version is older than the server's: ask to update
                        if (Integer.parseInt(version.replace(".", "").trim()) < Integer.parseInt(latestVersion)) {
                            dialog = new DialogFactory(SubwayLineActivity.this)
                                    .getNoticeDialog(R.string.notice, R.string.app_update,
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    String cancelText = getResources().getString(R.string.app_update_cancel);
                                                    MyToast.showShort(SubwayLineActivity.this, cancelText);
                                                    dialog.dismiss();
                                                }
                                            }, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                    // Language 0 and any value outside 1 to 4 fall back
                                                    // to "simp".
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
                                                    startActivity(intent);
                                                    // After opening the update page the task goes to the
                                                    // background, the activity finishes and the process
                                                    // is asked to end, so the old version does not keep
                                                    // running.
                                                    moveTaskToBack(true);
                                                    finish();
                                                    requestKillProcess(getApplicationContext());
                                                }
                                            });
                            dialog.show();
                            // Returning here means neither the system notice nor the ad popup is
                            // shown in the same pass as the update prompt.
                            return;
                        }
                    }
                    // A notice is shown only when its version is newer than the one stored. The
                    // stored version is saved only by the positive button, so following the link
                    // leaves it unsaved and the notice comes back next time.
                    if (Integer.parseInt(nDemo.getVersion()) > Integer.parseInt(PreferenceUtil.getSysNotiVersion())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SubwayLineActivity.this);
                        // Languages 0 to 4 pick the matching description. Any other value leaves
                        // the dialog without a message.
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
                                            if (NetworkUtil.IsAliveNetwork(SubwayLineActivity.this)
                                                    && !Utils.getToday().equals(PreferenceUtil.getViewAdPop())) {
                                                LogUtil.d("showAd 1");
                                                showAd();
                                            }
                                            di.dismiss();
                                        }
                                    });
                        }
                        if (nDemo.getNtcType().equals("02")) {
                            // setPositiveButton replaces any positive button set above. A type
                            // "02" notice without a link therefore shows only this cancel button,
                            // which still saves the version and may show the ad.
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
            } else if (message.what == 16) {
                ArrayList adList = (ArrayList) message.obj;
                // Only the first entry is used, so the list for what 16 must be non-empty or
                // get(0) throws.
                AdPopDTO adPop = (AdPopDTO) adList.get(0);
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

    View.OnClickListener onRightMenuListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_right_menu_papago) {
                FlurryAgent.logEvent("\uc9c0\ud558\ucca0_\ubc88\uc5ed");
                TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "subway_map_translation"));
                // The menu log is sent whether or not the network is up. The click stat and the
                // opening of PapagoActivity happen only when online, and otherwise a toast is
                // shown.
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
            // The flag is set on every tick and cleared only when the map stops allowing the
            // flashing, so it stays true for the whole run.
            isPlayingShansuo = true;
            if (mapimage.isCanShanshuo()) {
                handler.postDelayed(shanshuo, 100L);
            } else {
                isPlayingShansuo = false;
            }
        }
    };

    private Runnable scrollToCenter = new Runnable() {
        @Override
        public void run() {
            // CENTER scaling is applied first so the image lays out centered, then MATRIX is
            // restored 300 ms later so touch-driven scaling and panning work again.
            mapimage.setScaleType(ImageView.ScaleType.CENTER);
            mapimage.invalidate();
            mapimage.requestLayout();
            // Margin passed to setScreen, 100 dp in pixels, for example 300 px at density 3.
            errorvalue = BitmapUtil.dip2px(SubwayLineActivity.this, 100.0F);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mapimage.setScaleType(ImageView.ScaleType.MATRIX);
                }
            }, 300L);
            // Needs a drawable already set on mapimage, otherwise getBounds is called on null.
            rect = mapimage.getDrawable().getBounds();
            Log.d("SbwyLine", ">> rect=" + rect.toString());
            mapimage.setScreen(screenw, screenh, errorvalue);
            mapimage.setRect(rect);
            // A search result is shown only when the activity was started with a "from_type"
            // extra.
            if (getIntent().getStringExtra("from_type") != null) {
                showSearchResult();
            }
        }
    };

    View.OnClickListener titleBarListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tour popup is closed before any search screen opens, including for ids that open
            // nothing.
            tourPopClose();
            Intent searchIntent = new Intent();
            // Both buttons open the same search screen with request code 104. The result is told
            // apart only by the "from_type" extra, "start" or "end".
            switch (view.getId()) {
                case R.id.input_end_station:
                    searchIntent.putExtra("from_type", "end");
                    searchIntent.setClass(SubwayLineActivity.this, SubwayLineSearchActivity.class);
                    startActivityForResult(searchIntent, 104);
                    break;
                case R.id.input_start_station:
                    searchIntent.putExtra("from_type", "start");
                    searchIntent.setClass(SubwayLineActivity.this, SubwayLineSearchActivity.class);
                    startActivityForResult(searchIntent, 104);
                    break;
                default:
                    break;
            }
        }
    };

    public SubwayLineActivity() {
    }

    @Override
    public void completeFavoritesTransList(FavoritesListInfo mFavoritesListInfo) {
        // The list is stored before getStationDetail runs, so the detail load starts with the
        // favorites just received.
        this.mFavoritesListInfo = mFavoritesListInfo;
        getStationDetail();
    }

}
