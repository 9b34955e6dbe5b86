package com.lordazo.subway.view.activity.subwayline;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.subway.LandmarkDTO;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.BusDetailInfo;
import com.lordazo.subway.network.vo.SchemeData;
import com.lordazo.subway.network.vo.SubwayStationAloneInfo;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.util.db.DontDeleteDBHelper;
import com.lordazo.subway.util.db.StationSQLOperator;
import com.lordazo.subway.util.image.LineDetailUtil;
import com.lordazo.subway.util.subway.StationSearchFunction;
import com.lordazo.subway.view.activity.TabActivity;
import com.lordazo.subway.view.activity.airportbus.AirportBusDetailActivity;
import com.lordazo.subway.view.activity.bus.BusDetailActivity;
import com.lordazo.subway.view.activity.nearquest.NearQuestActivity;
import com.lordazo.subway.view.activity.place.PlaceDetailActivity;
import com.lordazo.subway.view.activity.subway.detail.SubwayDetailActivity_Webview;
import com.lordazo.subway.view.activity.subway.station.StationDetailContract;
import com.lordazo.subway.view.activity.subway.station.StationDetailPresenter;
import com.lordazo.subway.view.activity.subway.time.SubwayTimeActivity;
import com.lordazo.subway.view.common.FavoriteContract;
import com.lordazo.subway.view.common.FavoritePresenter;
import com.lordazo.subway.view.custom.SubwaymapImageView;
import com.lordazo.subway.view.custom.SubwaymapImageView.MODE;
import com.lordazo.subway.view.dialog.DialogFactory;
import com.lordazo.subway.view.dialog.SelectSubwayDialog;
import com.project.multi.sdk.AdvertSdk;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 지하철 메인 화면.
 */

public class SubwayLineActivity extends TabActivity implements FavoriteContract.View, StationDetailContract.View {

    /********************************** START FIELDS **********************************/
    // 현재 선택된 역명
    public StationDTO selectedDemo;

    public StationDTO startStation;

    public StationDTO endStation;

    /**
     * Becomes true once a start or end station has been accepted.
     */
    public boolean flag = false;

    public LinearLayout selected_station_detail_div;

    public RelativeLayout selectDiv;

    private LinearLayout select_maindiv;

    public SubwaymapImageView mapimage;
    /**
     * Kept in the same order as the icons in stationdetail_linelist. The page index selects both.
     */
    private List<StationDTO> stationLines;

    private Dialog dialog;

    public Button input_start_station;//출발

    public Button input_end_station;//도착


    /**
     * Set while the blink runnable is active. The select handlers skip posting another when it is
     * true.
     */
    public boolean isPlayingShansuo = false;

    private LinearLayout stationdetail_linelist;

    private RelativeLayout rl_tv_banner;

    private Handler handler;

    public Runnable shanshuo;

    private ImageView select_detail;

    private ImageView select_tourInfo;

    protected SelectSubwayDialog mSelectSubwayDialog;

    private RelativeLayout rl_tourpop_full_div;

    private LinearLayout ll_landmark_box;
    public MulitPointTouchListener multiTouchListener;
    Intent intent;

    private RelativeLayout landmarkDiv;
    private ViewPager mLineTimepager;

    /**
     * True only between start and end of the push_down_out animation.
     */
    private boolean anmationStart;

    private Animation anim_up;

    private Animation anim_down;

    private Animation anim_down_out;

    BroadcastReceiver receiverBannerHide;
    private ImageView iv_banner;
    private ImageView ivSubwayAd;
    private TextView tvLandmark;
    private Button btn_tv_banner_close;
    private TextView tv_banner_text;
    private RelativeLayout llRightMenu;
    private CheckBox cb_bookmark;
    private Button btnGoTime;

    boolean isSelectMapping;
    /**
     * 地标
     */
    boolean isSelectLandmark;
    /**
     * Null when no landmark is selected. Taps on the landmark box are then ignored.
     */
    LandmarkDTO selectLandmark;

    // 지하철정보 알림에서 전달받은 데이터
    SchemeData mSchemeData;

    private StationSearchFunction mStationSearchFuction;

    // 현재 화면 모드(false:읽기전용, true:매핑모드)
    private boolean isMappingMode;
    private StationDetailPresenter presenter;
    private FavoritePresenter presenter_favorite;
    private TextView tv_station_name;

    /********************************** END FIELDS **********************************/


    /********************************** START: OVERRIDE METHOD **********************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
            case "JJ":
            case "GW":
            case "CB":

                // The click handler reads the dialog field when clicked, not now.
                // mSelectSubwayDialog must also be assigned by the time the button is tapped.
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
        // receiverBannerHide is read from the field at this moment, so whatever assigns it has to
        // run before this line.
        registerReceiver(receiverBannerHide, intentFilter);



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
            showProgressBar();
        }

        // 지하철정보 알림 클릭
        if(getIntent().getExtras() != null) {
            // 전달받은 데이터 얻기
            mSchemeData = (SchemeData) getIntent().getExtras().getSerializable("SCHEME_DATA");

            if (mSchemeData != null) {
                // Only mod values 0 to 3 open a screen; any other value is ignored and the map
                // stays in front.
                switch (mSchemeData.getMod()) {
                    case 0: //poi 상세화면
                        intent = new Intent(this, PlaceDetailActivity.class);
                        intent.putExtra("pdId", mSchemeData.getPdId());
                        startActivity(intent);
                        break;
                    case 1: //지하철 상세화면
                        // This call passes longitude before latitude, while the bus call below
                        // passes latitude first. Each order must match its own endpoint.
                        // StaticValue.myLocation must be non-null here.
                        RetrofitClient.get2().getSubwayStationInfo(StaticValue.user_memberId, StaticValue.getLangSelCd(), mSchemeData.getStationId(), String.valueOf(StaticValue.myLocation.getLongitude()), String.valueOf(StaticValue.myLocation.getLatitude()))
                                .enqueue(new retrofit2.Callback<SubwayStationAloneInfo>() {
                                    @Override
                                    public void onResponse(Call<SubwayStationAloneInfo> call, Response<SubwayStationAloneInfo> response) {
                                        if (response.isSuccessful()) {
                                            Intent intent = new Intent(SubwayLineActivity.this,SubwayDetailActivity_Webview.class);
                                            intent.putExtra("poiTitle", response.body().getBody().getResult().getStationName());
                                            intent.putExtra("lat",String.valueOf(response.body().getBody().getResult().getY()));
                                            intent.putExtra("lng",String.valueOf(response.body().getBody().getResult().getX()));
                                            // mSchemeData is read when the response arrives, so it
                                            // reflects the field at that time, not at enqueue
                                            // time.
                                            intent.putExtra("pdId", String.valueOf(mSchemeData.getStationId()));
                                            startActivity(intent);
                                        }
                                    }

                                    // A failed call, or a non-successful response above, opens
                                    // nothing and shows no message.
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

        mapimage = (SubwaymapImageView) findViewById(R.id.mapimage);
        mapimage.setVisibility(View.INVISIBLE);
        // The map stays invisible for 1000 ms and is revealed only after changeSubwayMapImg() has
        // run. handler must already be assigned here, and the station-select handlers below rely
        // on it too.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                changeSubwayMapImg();
                mapimage.setVisibility(View.VISIBLE);
            }
        }, 1000);


        callMapping();

        //7.初始化两个动画,上面的和下面的动画,设置上面的,然后监听
        anim_down = AnimationUtils.loadAnimation(this, R.anim.push_down);
        // The right menu hides as soon as this animation starts, not when it ends.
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
                // anmationStart stays true only while push_down_out is running. The tour popup is
                // hidden when it finishes.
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
        anim_up.setAnimationListener(new FlowAnimationListener()); // 给动画设置监听器

        selectDiv = (RelativeLayout) findViewById(R.id.selectDiv);
        select_maindiv = (LinearLayout) findViewById(R.id.select_maintotaldiv);
        selectDiv.setVisibility(View.INVISIBLE);

        ImageView select_qidian = (ImageView) findViewById(R.id.select_qidian);
        ImageView select_end = (ImageView) findViewById(R.id.select_end);
        select_detail = (ImageView) findViewById(R.id.select_detail);
        select_tourInfo = (ImageView) findViewById(R.id.select_tourinfo);
        ImageView select_pop_close = (ImageView) findViewById(R.id.select_pop_close);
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
                intent.putExtra("from_type", "station");
                startActivityForResult(intent, 104);
            }
        });

        // 地标数据
        ll_landmark_box.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A landmark opens only when one is selected and the network is up. Otherwise the
                // tap does nothing.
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
                // Hiding the landmark clears the selection and resets the map padding, so the next
                // tap starts from a clean state.
                landmarkDiv.setVisibility(View.INVISIBLE);
                isSelectLandmark = false;
                selectLandmark = null;

                mapimage.setPadding(0, 0, 0, 0);
                mapimage.invalidate();

                // selected_station_detail_div is bound further down in onCreate. This runs only on
                // a later click, so the field is set by then.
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

                // Without a network the checkbox is forced back to unchecked, so the UI never
                // shows a bookmark that was not sent.
                if (!NetworkUtil.IsAliveNetwork(SubwayLineActivity.this)) {
                    cb_bookmark.setChecked(false);
                    return;
                }
                if (cb_bookmark.isChecked()) {
                    if (selectedDemo != null) {
                        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "station_select_bookmark", "subway_id", selectedDemo.getStationid()));

                        // getCoordinate() must contain a comma. The second field is passed before
                        // the first, e.g. "12.5,34.5" sends "34.5" then "12.5".
                        presenter_favorite.callAddFavoritesTrans(selectedDemo.getStationid(), "0", selectedDemo.getName(), "", selectedDemo.getCoordinate().split(",")[1], selectedDemo.getCoordinate().split(",")[0]);
                    }
                } else {
                    if (selectedDemo != null) {
                        presenter_favorite.callDeleteFavoritesTrans("0", false, selectedDemo.getStationid());
                    }
                }
            }
        });
        btnGoTime = (Button) findViewById(R.id.btn_time_table);
        btnGoTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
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

            // Icons in stationdetail_linelist are indexed in parallel with stationLines. The list
            // must have at least as many entries as there are child icons, or get(i) throws.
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
        // The hint color is an ARGB int; the leading ff makes it fully opaque. input_start_station
        // and input_end_station must already be bound.
        input_start_station.setHintTextColor(0xffb9c8ff);

        input_end_station.setHint(getResources().getString(R.string.end_station));
        input_end_station.setHintTextColor(0xffb9c8ff);

        select_qidian.setImageResource(Utils.getDrawableId("start_b"));
        select_tourInfo.setImageResource(Utils.getDrawableId("nearby_icon"));
        select_detail.setImageResource(Utils.getDrawableId("subway_info_icon"));
        select_end.setImageResource(Utils.getDrawableId("arrival_b"));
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

        select_qidian.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Stations are matched by their simplified Chinese name. Choosing the current
                    // end station as the start shows a notice and leaves startStation unchanged.
                    if ((endStation != null) && selectedDemo.getSimpleChinese().equals(endStation.getSimpleChinese())) {
                        dialog = new DialogFactory(SubwayLineActivity.this).getNoticeDialog(R.string.notice, R.string.station_select_again);
                        dialog.show();
                    } else {
                        flag = true;
                        startStation = selectedDemo;
                        // flurry log
                        String key = "";
                        // Only languages 0 to 3 produce a key. Any other value logs and stores an
                        // empty station name.
                        if (StaticValue.language == 0) {
                            key = startStation.getSimpleChinese();
                        } else if (StaticValue.language == 1) {
                            key = startStation.getTradeChinese();
                        } else if (StaticValue.language == 2) {
                            key = startStation.getJapanese();
                        } else if (StaticValue.language == 3) {
                            key = startStation.getEnglish();
                        }
                        // Flurry groups events by exact name, so this string and the end-station
                        // one below must stay as written to keep counts continuous.
                        FlurryAgent.logEvent("지하철_" + key + "_출발");
                        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "starting_destination", "from", startStation.getStationid()));
                        String x = startStation.getCoordinate().split(",")[0];
                        String y = startStation.getCoordinate().split(",")[1];


                        // The coordinate pair is passed as y then x, where x is the first comma
                        // field and y the second. For "12.5,34.5", x is "12.5" and y is "34.5".
                        callSearchInsertKeyword("2", "", "2", "0", startStation.getStationid(), key, "", y, x, "", "1", "B1");

                        setStartKeyword(startStation.getName());
                        // The blink runnable is posted only when the map allows it and no blink is
                        // running. This keeps two copies from running on the handler at once.
                        if (mapimage.isCanShanshuo()) {
                            if (!isPlayingShansuo) {
                                handler.postDelayed(shanshuo, 100);// 开启面板闪烁
                            }
                        }
                    }

                    // Whether or not the selection was accepted, the popup closes and the map
                    // padding resets.
                    mapimage.setPadding(0, 0, 0, 0);
                    mapimage.setIntervalH(0);
                    mapimage.invalidate();
                    selectDiv.setVisibility(View.INVISIBLE);
                    iv_banner.setVisibility(View.INVISIBLE);
                    hideStationDetail();
                }
                // Returning true consumes every touch event on this icon, so only ACTION_UP does
                // anything and no click listener fires.
                return true;
            }
        });
        select_end.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // As with the start icon, the end station is rejected when its simplified
                    // Chinese name equals the start station's.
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
                        // This event name has no underscore before 도착, unlike the start event.
                        // Keep it verbatim so existing counts still match.
                        FlurryAgent.logEvent("지하철_"+ key + "도착");
                        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "starting_destination", "to", endStation.getStationid()));
                        String x = endStation.getCoordinate().split(",")[0];
                        String y = endStation.getCoordinate().split(",")[1];
                        // The last two arguments, "2" and "B2", tag the keyword as an arrival. The
                        // start handler uses "1" and "B1".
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
        // Opens the station detail screen with request code 0. The selected station is also copied
        // into StaticValue.station.
        select_detail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 详细情报
                FlurryAgent.logEvent("지하철_"+ selectedDemo.getName() + "_상세정보");
                if (selectedDemo != null) {
                    Intent intent;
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
                // The coordinate must be a comma pair of numbers. A missing comma throws
                // ArrayIndexOutOfBoundsException, and a non-numeric part throws
                // NumberFormatException.
                String[] lat_lng = selectedDemo.getCoordinate().split(",");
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
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mapimage.setPadding(0, 0, 0, 0);
                mapimage.setIntervalH(0);
                mapimage.invalidate();
                selectDiv.setVisibility(View.INVISIBLE);
                iv_banner.setVisibility(View.INVISIBLE);
                hideStationDetail();
                // Consuming the touch stops it from reaching the map underneath while the popup
                // closes.
                return true;
            }
        });

        initShowHideButton();

        mapimage.setPadding(0, 0, 0, 0);
        mapimage.invalidate();
        mapimage.setIntervalH(0);
        mapimage.setMode(MODE.NORMAL);
        mapimage.setScaleType(ScaleType.CENTER);

        initRightMenu();
        // iv_banner is bound here, after the touch handlers that hide it were set. Those handlers
        // run only on later touches.
        iv_banner = (ImageView) findViewById(R.id.iv_banner);
        // init() runs a second time here, after the views above have been bound.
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
}
