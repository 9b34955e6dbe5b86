/*
 * Shows a detail screen for one subway station, using the station id and name passed in the
 * launching intent. initView looks the station up in the local station database, wires the
 * screen's controls and then calls getStationDetail. getStationDetail builds a row of line icons
 * and a pager with one timetable page per station that shares the selected station's simplified
 * Chinese name. The shared field selectedDemo follows the selected line: changeBack sets it from
 * stationLines, and initBottomSubwayInfo reads it to fill the exit door, platform and toilet rows.
 * Favorite state comes from a network request whose answer arrives in onSuccess, and each
 * completed favorite add or delete sends that request again.
 */
package com.lordazo.subway.view.activity.subway.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.lordazo.subway.constant.Define;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.model.dto.subway.SubwayTimeDTO;
import com.lordazo.subway.model.repository.subway.station.SubwayStationAloneRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.network.vo.FavoritesAirportbusListInfo;
import com.lordazo.subway.network.vo.FavoritesListInfo;
import com.lordazo.subway.network.vo.FavoritesListPlaceInfo;
import com.lordazo.subway.network.vo.SubwayStationAloneInfo;
import com.lordazo.subway.util.MyToast;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.db.StationSQLOperator;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.util.image.BitmapUtil;
import com.lordazo.subway.util.image.LineDetailUtil;
import com.lordazo.subway.activity.IngTalkActivity;
import com.lordazo.subway.view.activity.report.ReportActivity;
import com.lordazo.subway.view.activity.subway.time.SubwayTimeActivity;
import com.lordazo.subway.view.activity.subwayline.SubwayLineActivity;
import com.lordazo.subway.view.activity.webview.BaseWebActivity;
import com.lordazo.subway.view.common.FavoriteContract;
import com.lordazo.subway.view.common.FavoritePresenter;
import com.lordazo.subway.dialog.DialogFactory;
import com.lordazo.subway.dialog.NearStationDialog;
import com.lordazo.subway.wxapi.WXEntryActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the view of the favorite presenter and as the network callback of the station-info
 * repository, so results from both come back to methods of this activity.
 */
public class SubwayDetailActivity_Webview extends BaseWebActivity implements
        FavoriteContract.View, CommonNetworkCallback {
    private Dialog dialog;
    public TextView btFavorite,
    btShare;

    FavoritePresenter presenter_favorite;
    SubwayStationAloneRepository presenter_subwayalone;

    public RelativeLayout llTitleBar;
    public LinearLayout llLogo;
    private CheckBox cb_mainpop_bookmark;
    RelativeLayout rlReport;

    private LinearLayout stationdetail_linelist;
    private ViewPager mLineTimepager;
    LinearLayout lin_bottom, lin_detail2;

    final int SHOW_DETAIL = 0;
    final int HIDE_DETAIL = 1;

    /**
     * Station name, coordinates and id come from the intent extras poiTitle, lat, lng and pdId.
     * initView and the listeners read these fields rather than the intent, so refreshing the
     * fields is enough to switch stations.
     */
    String selectPoiName;
    String selectPoiLng;
    String selectPoiLat;
    String selectPoipdId;

    ArrayList<FavoritesListInfo.Body.Favorites.Trans> mFavorites = new ArrayList<FavoritesListInfo.Body.Favorites.Trans>();

    /**
     * Holds the station whose details are shown. initView resolves it from the intent, then
     * changeBack replaces it with the entry of the selected line, so after paging it can hold a
     * different station id than selectPoipdId.
     */
    public StationDTO selectedDemo;

    /**
     * Holds the stations that share the selected station's simplified Chinese name in
     * StaticValue.location. Index k here matches icon k in stationdetail_linelist and page k of
     * the pager, and changeBack and onPageSelected depend on that match.
     */
    private List<StationDTO> stationLines;

    TextView tv_selected_station, tv_selected_station_kor, tv_selected_station_meter;
    ImageView iv_platform, iv_toilet, iv_exitdoor;
    LinearLayout lin_platform, lin_toilet, lin_exitdoor;
    TextView tvStationExitDoor, tvStationDetailPlatform, tvStationDetailToilet;
    Button ivStationDetailGoTimetable, ivStationDetailGoFirstlast;

    @Override
    protected void onNewIntent(Intent intent) {
        // Reuses this instance for another station: the four fields are overwritten from the new
        // intent and initView rebuilds the screen. The values are read from the argument because
        // getIntent() still returns the launching intent unless setIntent is called.
        super.onNewIntent(intent);
        selectPoiName = intent.getStringExtra("poiTitle");
        selectPoiLat = intent.getStringExtra("lat");
        selectPoiLng = intent.getStringExtra("lng");
        selectPoipdId = intent.getStringExtra("pdId");
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poidetail);
        // Both presenters must exist before initView runs, because initView sends the station-info
        // request and binds bookmark listeners that use them. setCallback routes that request's
        // answers to onSuccess in this class.
        presenter_favorite = new FavoritePresenter(this);
        presenter_subwayalone = new SubwayStationAloneRepository(this);
        presenter_subwayalone.setCallback(this);


        selectPoiName = getIntent().getStringExtra("poiTitle");
        selectPoiLat = getIntent().getStringExtra("lat");
        selectPoiLng = getIntent().getStringExtra("lng");
        selectPoipdId = getIntent().getStringExtra("pdId");

        initView();
    }


    @Override
    public void initView() {
        // The station is looked up by id first. If that row has no station id, the first station
        // found by name is used. A null lookup or an empty name result returns before any view or
        // listener is bound, so the screen stays unwired.
        try {
            selectedDemo = StationSQLOperator.get(SubwayDetailActivity_Webview.this).getByStationID(selectPoipdId);
            if (selectedDemo.getStationid() == null) {
                selectedDemo = StationSQLOperator.get(SubwayDetailActivity_Webview.this).findByName(selectPoiName).get(0);
            }
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            e.printStackTrace();
            return;
        }

        // The view event is logged only after the station lookup succeeds, because a failed lookup
        // returns above.
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "subway_details", "subway_id", selectPoipdId));

        rlReport = (RelativeLayout) findViewById(R.id.rlReport);
        lin_bottom = (LinearLayout)findViewById(R.id.lin_bottom);
        lin_detail2 = (LinearLayout)findViewById(R.id.lin_detail2);
        // The detail section stays hidden until getStationDetail has filled in the station data
        // and shows it.
        lin_detail2.setVisibility(View.GONE);

        rlReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubwayDetailActivity_Webview.this, ReportActivity.class);
                intent.putExtra("id", selectPoipdId);
                intent.putExtra("shopname", selectPoiName);
                startActivity(intent);
            }
        });


        lin_bottom.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so lin_bottom's children and
                // default handling still receive it.
                return false;
            }
        });

        btFavorite = (TextView) findViewById(R.id.btFavorite);
        btShare = (TextView) findViewById(R.id.btShare);
        btFavorite.setOnClickListener(middleBarListener);
        btShare.setOnClickListener(middleBarListener);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "subway_details_back"));
                finish();

            }
        });

        findViewById(R.id.tv_subwayline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "subway_details_subway_map"));
                Intent intent = new Intent();
                intent.setClass(SubwayDetailActivity_Webview.this, SubwayLineActivity.class);

                // selectedDemo is read at click time, so the line map opens on the station of the
                // line selected at that moment.
                if(selectedDemo!=null) {
                    intent.putExtra("from_type", "todo");
                    intent.putExtra("station_name", selectedDemo.getName());
                }
                startActivity(intent);
            }
        });



        cb_mainpop_bookmark = (CheckBox) findViewById(R.id.cb_mainpop_bookmark);
        initTitleBar();

        mLineTimepager = (ViewPager) findViewById(R.id.pager);
        // On each page change, changeBack first moves the highlight and sets selectedDemo to that
        // line's station. Icon k is then redrawn in its active form when k is the new page and in
        // its disabled form otherwise. initBottomSubwayInfo runs last so the facility rows show
        // the new selectedDemo. Page 2 selected on three lines gives disabled, disabled, active.
        mLineTimepager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                changeBack(arg0);
                for (int k = 0; k < stationdetail_linelist.getChildCount(); k++) {
                    if (k == arg0)
                        ((ImageView) stationdetail_linelist.getChildAt(k)).setImageResource(LineDetailUtil
                                .getLineIcon(stationLines.get(k).getLine(), true));
                    else
                        ((ImageView) stationdetail_linelist.getChildAt(k)).setImageResource(LineDetailUtil
                                .getLineIcon_disable(stationLines.get(k).getLine(), true));
                }

                initBottomSubwayInfo();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });


        tv_selected_station = (TextView) findViewById(R.id.tv_selected_station);
        tv_selected_station_kor = (TextView) findViewById(R.id.tv_selected_station_kor);
        tv_selected_station_meter = (TextView) findViewById(R.id.tv_selected_station_meter);
        // Utils.getLocation returns either a Dialog, which is shown here, or a Location, which
        // opens the near-station screen. Any other return value does nothing.
        tv_selected_station_meter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Object object = Utils.getLocation(SubwayDetailActivity_Webview.this);
                if (object instanceof Dialog) {
                    ((Dialog) object).show();
                } else if (object instanceof Location) {
                    showNearStationPopUp();
                }
            }
        });
        stationdetail_linelist = (LinearLayout) findViewById(R.id.stationdetail_linelist);

        cb_mainpop_bookmark.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the same add request as the favorite button. Its completion calls
                // completeAddFavoritesTrans, which asks for the station info again, so the
                // checkbox state and count are set by onSuccess rather than by this click.
                FlurryAgent.logEvent("지하철_" + selectPoiName + "_상세정보_즐겨찾기");
                LogUtil.d("isChecked:" + cb_mainpop_bookmark.isChecked());
                presenter_favorite.callAddFavoritesTrans(selectPoipdId, "0", selectPoiName, "", selectPoiLng, selectPoiLat);
            }
        });


        // The station-info request runs asynchronously and its answer sets the bookmark state in
        // onSuccess. getStationDetail does not wait for it.
        presenter_subwayalone.callSubwayStationInfo(selectPoipdId);
        getStationDetail();
    }

    private void initTitleBar() {
        llTitleBar = (RelativeLayout) findViewById(R.id.ll_titlebar_div);
        llLogo = (LinearLayout) findViewById(R.id.ll_logo);
    }

    /**
     * Dispatches by view id for the two middle-bar buttons. The favorite branch repeats the
     * bookmark checkbox's add request. The share branch sends text made of the station name, the
     * platform line separator and a link built by Utils.getShareLink from the station id.
     */
    View.OnClickListener middleBarListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent();
            switch (arg0.getId()) {
                case R.id.btFavorite:
                    FlurryAgent.logEvent("지하철_즐겨찾기");
                    LogUtil.d("btFavorite isChecked:" + cb_mainpop_bookmark.isChecked());
                    presenter_favorite.callAddFavoritesTrans(selectPoipdId, "0", selectPoiName, "", selectPoiLng, selectPoiLat);
                    break;
                case R.id.btShare:
                    FlurryAgent.logEvent("지하철_"+selectPoiName+"_상세정보_공유하기");
                    TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "subway_details_share"));
                    Utils.share(getActivityContext(), selectPoiName + System.getProperty("line.separator") + Utils.getShareLink(String.valueOf(selectPoipdId), "1"));
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Index of the page and icon to select first. getStationDetail resets it to 0, then sets it to
     * the index of the line entry whose station id equals selectPoipdId.
     */
    int startPager_Idx = 0;


    private String getClickedCode(String linecode) {
        String thiscode = "";
        for (StationDTO att : stationLines) {
            if (linecode.equals(att.getLine()))
                thiscode = att.getStationid();
        }
        return thiscode;
    }


    /**
     * Creates one page per entry of stationLines. It may only be set after getStationDetail has
     * filled that list, because getCount reads its size.
     */
    private class TimePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return stationLines.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return (view == object);
        }

        /**
         * Inflates one page for a line. The page shows the line bar, the station name and its
         * neighbours, and the next two trains in each direction, which two background database
         * queries fill in.
         */
        @Override
        public Object instantiateItem(View pager, int position) {
            LayoutInflater inflater = LayoutInflater.from(SubwayDetailActivity_Webview.this);
            View chooseView = inflater.inflate(R.layout.subway_linedetail_timeinfo_e, null);
            final TextView Uplink_name = (TextView) chooseView.findViewById(R.id.Uplink_name);
            final TextView Uplink_name_other = (TextView) chooseView.findViewById(R.id.Uplink_name_other);
            final TextView Uplink_name2 = (TextView) chooseView.findViewById(R.id.Uplink_name2);
            final TextView Uplink_name2_other = (TextView) chooseView.findViewById(R.id.Uplink_name2_other);
            final TextView Uplink_time = (TextView) chooseView.findViewById(R.id.Uplink_time);
            final TextView Uplink_time2 = (TextView) chooseView.findViewById(R.id.Uplink_time2);

            final TextView Downstream_name = (TextView) chooseView.findViewById(R.id.Downstream_name);
            final TextView Downstream_name_other = (TextView) chooseView.findViewById(R.id.Downstream_name_other);
            final TextView Downstream_name2 = (TextView) chooseView.findViewById(R.id.Downstream_name2);
            final TextView Downstream_name2_other = (TextView) chooseView.findViewById(R.id.Downstream_name2_other);
            final TextView Downstream_time = (TextView) chooseView.findViewById(R.id.Downstream_time);
            final TextView Downstream_time2 = (TextView) chooseView.findViewById(R.id.Downstream_time2);

            ((ImageView) chooseView.findViewById(R.id.lineBar)).setBackgroundResource(LineDetailUtil
                    .getLineBar(stationLines.get(position).getLine()));

            ((ImageView) chooseView.findViewById(R.id.lineBarName)).setImageResource(LineDetailUtil
                    .getLineStationName(stationLines.get(position).getLine()));
            ((TextView) chooseView.findViewById(R.id.lineBarNameText)).setText(stationLines.get(position).getName());

            // The previous and next fields can hold several station ids separated by commas, and
            // only the first is used. A value of 101,102 looks up 101.
            StationDTO demo = StationSQLOperator.get(SubwayDetailActivity_Webview.this).getByStationID(stationLines.get(position).getPrevStation().split(",")[0]);
            ((TextView) chooseView.findViewById(R.id.prev_station_name)).setText(demo.getName());
            demo = StationSQLOperator.get(SubwayDetailActivity_Webview.this).getByStationID(stationLines.get(position).getNextStation().split(",")[0]);
            ((TextView) chooseView.findViewById(R.id.next_station_name)).setText(demo.getName());

            // Gets the station id for this page's line from getClickedCode. Both timetable queries
            // below take it as their parameter.
            final String _stationCode = getClickedCode(stationLines.get(position).getLine());
            Date date = new Date();
            SimpleDateFormat sdfNow = new SimpleDateFormat("HH:mm:ss");
            // The current time is taken once when the page is built, as HH:mm:ss, and every
            // minutes-until value on this page is computed against it. A page kept alive later
            // shows values from its build time.
            final String time = sdfNow.format(date);
            mLineTimepager.setVisibility(View.VISIBLE);

            // Fills the Uplink views by querying direction 1 for this station in
            // StaticValue.location. doInBackground runs off the main thread, and onPostExecute
            // runs on it, where the views can be changed.
            new AsyncTask<String, Void, List<SubwayTimeDTO>>() {
                protected void onPreExecute() {
                    mLineTimepager.setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_notime).setVisibility(View.GONE);
                }

                @Override
                protected List<SubwayTimeDTO> doInBackground(String... params) {
                    return StationSQLOperator.get(SubwayDetailActivity_Webview.this).getStationTimeList(
                            StaticValue.location, params[0], 1);
                }

                protected void onPostExecute(List<SubwayTimeDTO> result) {
                    try {
                        // When the first row's destination is 0, the fields keep their inflated
                        // layout text. A null result, or fewer than two rows, throws inside the
                        // try and falls to the catch.
                        if (!result.get(0).getTostation().equals("0")) {
                            int diffmin = Utils.getDiffMinutes(time, result.get(0).getTime());
                            // Only hours and minutes are shown: a train time of 08:17:30 displays
                            // as 08:17.
                            Uplink_name.setText(result.get(0).getTime().substring(0, 5));
                            Uplink_name_other.setText(StationSQLOperator.get(SubwayDetailActivity_Webview.this)
                                    .getByStationID(result.get(0).getTostation()).getName());
                            Uplink_time.setText(String.format(getString(R.string.str_late),String.valueOf(diffmin)));
                            // Express trains get the rapid_icon drawable on the right of the time
                            // text, with 25 px of padding.
                            if (result.get(0).getExpress().equals("Y")) {
                                Uplink_name.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                        Utils.getDrawableId("rapid_icon"), 0);
                                Uplink_name.setCompoundDrawablePadding(25);
                            }
                            diffmin = Utils.getDiffMinutes(time, result.get(1).getTime());
                            Uplink_name2.setText(result.get(1).getTime().substring(0, 5));
                            Uplink_name2_other.setText(StationSQLOperator.get(SubwayDetailActivity_Webview.this)
                                    .getByStationID(result.get(1).getTostation()).getName());
                            Uplink_time2.setText(String.format(getString(R.string.str_late),String.valueOf(diffmin)));
                            if (result.get(1).getExpress().equals("Y")) {
                                Uplink_name2.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                        Utils.getDrawableId("rapid_icon"), 0);
                                Uplink_name2.setCompoundDrawablePadding(25);
                            }
                        }
                        //열차정보는 있으나 열차 정보를 가져올 수 없을경우..
                    } catch (Exception e) {
                        // The catch clears all six upward fields, including any the first row had
                        // already filled, so a partial pair is never left on screen.
                        Uplink_name.setText("");
                        Uplink_name_other.setText("");
                        Uplink_time.setText("");
                        Uplink_name2.setText("");
                        Uplink_name2_other.setText("");
                        Uplink_time2.setText("");
                    }
                }
            }.execute(_stationCode);

            // Same flow as the upward task, using direction 2 and filling the Downstream views.
            // The two tasks finish independently, so either half may appear first, and a failure
            // in one leaves the other half intact.
            new AsyncTask<String, Void, List<SubwayTimeDTO>>() {

                @Override
                protected List<SubwayTimeDTO> doInBackground(String... params) {
                    return StationSQLOperator.get(SubwayDetailActivity_Webview.this).getStationTimeList(
                            StaticValue.location, params[0], 2);
                }

                protected void onPostExecute(List<SubwayTimeDTO> result) {
                    try {
                        if (!result.get(0).getTostation().equals("0")) {
                            int diffmin = Utils.getDiffMinutes(time, result.get(0).getTime());
                            Downstream_name.setText(result.get(0).getTime().substring(0, 5));
                            Downstream_name_other.setText(StationSQLOperator.get(SubwayDetailActivity_Webview.this)
                                    .getByStationID(result.get(0).getTostation()).getName());
                            Downstream_time.setText(String.format(getString(R.string.str_late),String.valueOf(diffmin)));
                            if (result.get(0).getExpress().equals("Y")) {
                                Downstream_name.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                        Utils.getDrawableId("rapid_icon"), 0);
                                Downstream_name.setCompoundDrawablePadding(25);
                            }
                            diffmin = Utils.getDiffMinutes(time, result.get(1).getTime());
                            Downstream_name2.setText(result.get(1).getTime().substring(0, 5));
                            Downstream_name2_other.setText(StationSQLOperator.get(SubwayDetailActivity_Webview.this)
                                    .getByStationID(result.get(1).getTostation()).getName());
                            Downstream_time2.setText(String.format(getString(R.string.str_late),String.valueOf(diffmin)));
                            if (result.get(1).getExpress().equals("Y")) {
                                Downstream_name2.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                        Utils.getDrawableId("rapid_icon"), 0);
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
            }.execute(_stationCode);

            ((ViewPager) pager).addView(chooseView);
            // The page is both added to the pager and returned as its key, which is what
            // isViewFromObject expects.
            return chooseView;
        }

        @Override
        public void destroyItem(View pager, int position, Object view) {
            ((ViewPager) pager).removeView((View) view);
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public void restoreState(Parcelable pager, ClassLoader loader) {
        }

        /**
         * No adapter state is saved, so restoreState has nothing to read back. Pages are always
         * rebuilt from stationLines.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }
    }

    public final class JavascriptInterface {
        @android.webkit.JavascriptInterface
        public void hotplacePublic(final int id) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MyToast.showShort(SubwayDetailActivity_Webview.this, "hotplacePublic id : " + id);
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void hotplace(final String id) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MyToast.showShort(SubwayDetailActivity_Webview.this, "hotplace id : " + id);
                }
            });
        }
    }

    /**
     * Looks up the facility views again on each call and fills them from selectedDemo. Both
     * getStationDetail and onPageSelected call it after selectedDemo changes.
     */
    private void initBottomSubwayInfo() {
        lin_platform = (LinearLayout) findViewById(R.id.lin_platform);
        lin_toilet = (LinearLayout) findViewById(R.id.lin_toilet);
        lin_exitdoor = (LinearLayout) findViewById(R.id.lin_exitdoor);

        iv_platform = (ImageView) findViewById(R.id.iv_platform);
        iv_toilet = (ImageView) findViewById(R.id.iv_toilet);
        iv_exitdoor = (ImageView) findViewById(R.id.iv_exitdoor);

        tvStationExitDoor = (TextView) findViewById(R.id.tv_station_exit_door);
        tvStationDetailPlatform = (TextView) findViewById(R.id.tv_station_detail_platform);
        tvStationDetailToilet = (TextView) findViewById(R.id.tv_station_detail_toilet);

        ivStationDetailGoTimetable = (Button) findViewById(R.id.iv_station_detail_go_timetable);
        ivStationDetailGoFirstlast = (Button) findViewById(R.id.iv_station_detail_go_firstlast);

        // The timetable buttons carry the station current at this call as their tag.
        // itemIntentClickListener reads the tag, so the buttons follow the latest refresh rather
        // than the intent's station.
        ivStationDetailGoTimetable.setTag(selectedDemo);
        ivStationDetailGoFirstlast.setTag(selectedDemo);


        // With no station, the tags are set to null and the method returns before any listener is
        // attached, so the buttons do nothing.
        if (selectedDemo == null) {
            return;
        }

        // Gate code A means both sides, L means left and R means right, each with a matching icon.
        // Any other code hides the exit door row. A null code throws, because a switch on a String
        // calls hashCode.
        switch (selectedDemo.getGate()) {
            case "A":
                tvStationExitDoor.setText(getResources().getString(R.string.gate_both));
                iv_exitdoor.setBackgroundResource(R.drawable.icon_exitdoor);
                break;
            case "L":
                tvStationExitDoor.setText(getResources().getString(R.string.gate_left));
                iv_exitdoor.setBackgroundResource(R.drawable.icon_exitdoor_left);
                break;
            case "R":
                tvStationExitDoor.setText(getResources().getString(R.string.gate_right));
                iv_exitdoor.setBackgroundResource(R.drawable.icon_exitdoor_right);
                break;
            default:
                lin_exitdoor.setVisibility(View.GONE);
                tvStationExitDoor.setVisibility(View.GONE);
                break;
        }

        // Platform code 0 and code 1 each pick a string. Any other value hides the platform row.
        switch (selectedDemo.getPlatform()) {
            case "0":
                tvStationDetailPlatform.setText(getResources().getString(R.string.platform_both));
                break;
            case "1":
                tvStationDetailPlatform.setText(getResources().getString(R.string.platform_center));
                break;
            default:
                lin_platform.setVisibility(View.GONE);
                tvStationDetailPlatform.setVisibility(View.GONE);
                break;
        }

        switch (selectedDemo.getToilet()) {
            case "A":
                tvStationDetailToilet.setText(getResources().getString(R.string.toilet_all));
                break;
            case "I":
                tvStationDetailToilet.setText(getResources().getString(R.string.toilet_in));
                break;
            case "O":
                tvStationDetailToilet.setText(getResources().getString(R.string.toilet_out));
                break;
            default:
                lin_toilet.setVisibility(View.GONE);
                tvStationDetailToilet.setVisibility(View.GONE);
                break;
        }

        // Text wrapped to more than one line in the view's current layout is set to 9 sp, and
        // single-line text to 12 sp. The same rule applies to the platform and toilet texts below.
        if (tvStationExitDoor.getLineCount() > 1) {
            MyToast.showShort(this, tvStationExitDoor.getTextSize() + "");
            tvStationExitDoor.setTextSize(9);
        } else {
            tvStationExitDoor.setTextSize(12);
        }

        if (tvStationDetailPlatform.getLineCount() > 1) {
            tvStationDetailPlatform.setTextSize(9);
        } else {
            tvStationDetailPlatform.setTextSize(12);
        }

        if (tvStationDetailToilet.getLineCount() > 1) {
            tvStationDetailToilet.setTextSize(9);
        } else {
            tvStationDetailToilet.setTextSize(12);
        }

        ivStationDetailGoTimetable.setOnClickListener(itemIntentClickListener);
        ivStationDetailGoFirstlast.setOnClickListener(itemIntentClickListener);
    }

    /**
     * Both buttons open SubwayTimeActivity with the tagged station's previous codes, next codes
     * and station id. The first/last button also adds type=first. The tag must be a StationDTO; a
     * null tag throws on the cast's getter call.
     */
    View.OnClickListener itemIntentClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_station_detail_go_timetable:
                    FlurryAgent.logEvent("지하철_"+selectPoiName+"_상세정보_시간표");
                    Intent ii = new Intent(SubwayDetailActivity_Webview.this, SubwayTimeActivity.class);
                    ii.putExtra("prevcode", ((StationDTO) v.getTag()).getPrevStation());
                    ii.putExtra("nextcode", ((StationDTO) v.getTag()).getNextStation());
                    ii.putExtra("station_id", ((StationDTO) v.getTag()).getStationid());
                    startActivity(ii);
                    break;
                case R.id.iv_station_detail_go_firstlast:
                    FlurryAgent.logEvent("지하철_"+selectPoiName+"_상세정보_첫차막차");
                    Intent iii = new Intent(SubwayDetailActivity_Webview.this, SubwayTimeActivity.class);
                    iii.putExtra("type", "first");
                    iii.putExtra("prevcode", ((StationDTO) v.getTag()).getPrevStation());
                    iii.putExtra("nextcode", ((StationDTO) v.getTag()).getNextStation());
                    iii.putExtra("station_id", ((StationDTO) v.getTag()).getStationid());
                    startActivity(iii);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Runs only after Utils.getLocation returned a Location, so StaticValue.myLocation is expected
     * to be set here. It passes the coordinates to NearStationDialog and waits for a result under
     * Define.RESULT_FOR_NEAR_STATION.
     */
    private void showNearStationPopUp() {
        double lat = StaticValue.myLocation.getLatitude();
        double lng = StaticValue.myLocation.getLongitude();

        Intent i = new Intent();
        i.putExtra("lat", lat);
        i.putExtra("lng", lng);
        i.setClass(SubwayDetailActivity_Webview.this, NearStationDialog.class);
        startActivityForResult(i, Define.RESULT_FOR_NEAR_STATION);
    }

    /**
     * Builds everything that depends on the resolved station: the header texts, the distance, one
     * icon per line, and the pager with its start page. At the end it reveals lin_detail2.
     */
    private void getStationDetail() {

        if (selectedDemo != null) {
            // This first fill uses the station found in initView. The changeBack(startPager_Idx) call
            // below then replaces selectedDemo with that line's entry.
            initBottomSubwayInfo();
            // Gathers every station with the same simplified Chinese name in the current location,
            // one per line. This list feeds the icons, the pager pages and changeBack.
            stationLines = StationSQLOperator.get(SubwayDetailActivity_Webview.this)
                    .findByName(StaticValue.location, selectedDemo.getSimpleChinese());

            tv_selected_station.setText(selectedDemo.getName());

            tv_selected_station_kor.setText(selectedDemo.getKorean());
            // If no location is known, the exception leaves lat and lng at 0. The distance is then
            // computed from 0,0 instead of the screen failing.
            double lat = 0, lng = 0;
            try {
                lat = StaticValue.myLocation.getLatitude();
                lng = StaticValue.myLocation.getLongitude();
            } catch (Exception e) {
                e.printStackTrace();
            }
            tv_selected_station_meter.setText(Utils.conv(selectedDemo.getSpotDistance(lat, lng)));
            if (stationLines != null && stationLines.size() > 0) {
                // Clearing old icons matters when onNewIntent runs initView again, otherwise the
                // icon row would keep the previous station's lines.
                stationdetail_linelist.removeAllViews();
                startPager_Idx = 0;
                for (int k = 0; k < stationLines.size(); k++) {
                    // Each icon is 25 sp square, converted to pixels, with a left margin of
                    // indicator_margin. Icon 0 starts active and the rest start disabled, until
                    // changeBack and onPageSelected update them.
                    LinearLayout.LayoutParams subwayDot_param = new LinearLayout.LayoutParams(BitmapUtil.getPxFromSp(this, 25),
                            BitmapUtil.getPxFromSp(this, 25));
                    subwayDot_param.setMargins(getResources().getDimensionPixelSize(R.dimen.indicator_margin), 0, 0, 0);
                    final ImageView iv = new ImageView(this);
                    iv.setPadding(5, 5, 5, 5);
                    // The tag holds the icon's index, which the click handler parses back into the
                    // page number to show.
                    iv.setTag(k);
                    if (k == 0)
                        iv.setImageResource(LineDetailUtil.getLineIcon(stationLines.get(k).getLine(), true));
                    else
                        iv.setImageResource(LineDetailUtil.getLineIcon_disable(stationLines.get(k).getLine(), true));
                    stationdetail_linelist.addView(iv, subwayDot_param);
                    iv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // setCurrentItem on a different page also triggers onPageSelected,
                            // which highlights the icon and refreshes the facility rows.
                            // changeBack runs once more here, which also covers a tap on the page
                            // already shown.
                            mLineTimepager.setCurrentItem(Integer.parseInt(iv.getTag().toString()));
                            changeBack(Integer.parseInt(iv.getTag().toString()));
                        }
                    });
                    // The page opened first is the line whose station id matches the intent's id.
                    // With no match it stays 0, the first line.
                    if (selectPoipdId.equals(stationLines.get(k).getStationid()))
                        startPager_Idx = k;

                }
                // Highlights the icon of the line whose id was opened, or the first one, and makes
                // that line the selected station, matching setCurrentItem(startPager_Idx) below.
                changeBack(startPager_Idx);
            }
            mLineTimepager.setAdapter(new TimePagerAdapter());
            // An offscreen limit equal to the line count keeps every page alive. Each page is then
            // built once and runs its two timetable queries once, not again on every swipe.
            mLineTimepager.setOffscreenPageLimit(stationLines.size());
            mLineTimepager.setCurrentItem(startPager_Idx);
            lin_bottom.getHeight();

            lin_detail2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears every icon's background, sets selectedDemo to entry number and highlights icon
     * number. number must be a valid index into both stationLines and the icon row.
     */
    private void changeBack(int number) {
        for (int k = 0; k < stationdetail_linelist.getChildCount(); k++) {
            stationdetail_linelist.getChildAt(k).setBackgroundResource(0);
        }
        selectedDemo = stationLines.get(number);
        stationdetail_linelist.getChildAt(number).setBackgroundResource(R.drawable.subwaydot_ov_1);
    }

    /**
     * Swaps the favorite button's left drawable between the on and off bookmark icons.
     */
    private void changeFavoriteBtn(boolean isSelect) {
        Drawable on = getResources().getDrawable(R.drawable.icon_info_bookmark_on_s);
        Drawable off = getResources().getDrawable(R.drawable.icon_info_bookmark_off_s);
        if (isSelect){
        	btFavorite.setCompoundDrawablesWithIntrinsicBounds(on, null, null, null);
    	} else{
    		btFavorite.setCompoundDrawablesWithIntrinsicBounds(off, null, null, null);
    	}
     }

    @Override
    public void completeAddDeleteFavoritesPlace(int what) {

    }

    @Override
    public void completeAddFavoritesTrans() {
        // The icon shows the new state at once, and the repeated station-info request then sets
        // the checkbox and favorite count from the server's answer.
        changeFavoriteBtn(true);
        presenter_subwayalone.callSubwayStationInfo(selectPoipdId);
    }

    @Override
    public void completeDeleteFavoritesTrans() {
        // Mirrors the add case: the off icon is shown at once, and the repeated request brings the
        // checkbox and count up to date.
        changeFavoriteBtn(false);
        presenter_subwayalone.callSubwayStationInfo(selectPoipdId);
    }

    @Override
    public void completeFavoritesTransList(FavoritesListInfo info) {

    }

    @Override
    public void completeFavoritesTransDelete() {

    }

    @Override
    public void completeFavoritesPlaceList(FavoritesListPlaceInfo info) {

    }

    @Override
    public void completeFavoritesPlaceDelete() {

    }

    @Override
    public void completeFavoritesAirPortBus(FavoritesAirportbusListInfo info) {

    }

    @Override
    public void completeFavoritesDelete() {

    }

    @Override
    public void completeFavoritesDeleteAll() {

    }

    @Override
    public Context getActivityContext() {
        // The presenter and Utils.share receive this activity as their Context.
        return SubwayDetailActivity_Webview.this;
    }

    @Override
    public void onClickClose() {

    }

    @Override
    public void onFailed(int requestCode) {

    }

    @Override
    public void onCancel(int requestCode) {

    }

    @Override
    public void onSuccess(Object object, int requestCode) {
        // Only answers tagged 7101 are handled, and all other request codes are ignored. The
        // object is cast to SubwayStationAloneInfo.
        if (requestCode == 7101) {
            SubwayStationAloneInfo subwayStationAloneInfo = (SubwayStationAloneInfo) object;
            Drawable on = getResources().getDrawable(R.drawable.icon_info_bookmark_on_s);
            Drawable off = getResources().getDrawable(R.drawable.icon_info_bookmark_off_s);
            // A favorite flag of Y checks the box, shows the on icon and logs the bookmark event.
            // Any other value, such as N, unchecks the box and shows the off icon.
            if (subwayStationAloneInfo.getBody().getResult().getFavorYn().equals("Y")) {
                cb_mainpop_bookmark.setChecked(true);
                btFavorite.setCompoundDrawablesWithIntrinsicBounds(on, null, null, null);
                TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "subway_details_bookmark", "subway_id", selectPoipdId));
            } else {
                cb_mainpop_bookmark.setChecked(false);
                btFavorite.setCompoundDrawablesWithIntrinsicBounds(off, null, null, null);

            }
            // The checkbox label shows the favorite count after a leading space. A count of 12
            // shows as " 12".
            cb_mainpop_bookmark.setText(" " + subwayStationAloneInfo.getBody().getResult().getFavorCnt());
        }
    }

    private void moveTravelTalk() {
        if (StaticValue.isLogin) {
            dialog = new DialogFactory(this).getNoticeDialog(R.string.notice, R.string.share_ok,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(SubwayDetailActivity_Webview.this, IngTalkActivity.class);
                            intent.putExtra("share_poi", true);
                            intent.putExtra("pdId", selectedDemo.getStationid());
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        } else {
            Intent intent = new Intent(SubwayDetailActivity_Webview.this, WXEntryActivity.class);
            intent.putExtra("requestCode", 1003);
            startActivityForResult(intent, 1003);
        }
    }
}
