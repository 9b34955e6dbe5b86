/*
 * Shows one subway route from SystemConst.result as a per-line time bar, a station-by-station
 * timetable list with departure and arrival clock times, a fare for the current
 * StaticValue.location, and a pannable, zoomable map with the route drawn on it. init picks the
 * route through setResult, rebuilds the header, rows and fare, then posts initPage. initPage
 * measures the laid-out rows to overlay connecting lines, hands the map its scale, and posts
 * padinit, which starts the repeating shanshuo runnable. The tab buttons and the time up/down
 * buttons all re-run init, which reads and rewrites the shared fields transResult, type, stdlist,
 * index and time222. Bookmarks, arrival alarms, station details, an exit map and a banner fetched
 * off the main thread hang off the same screen.
 */
package com.lordazo.subway.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.R;
import com.lordazo.subway.activity_web.StationNearMapActivity;
import com.lordazo.subway.constant.Define;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.demo.BannerDemo;
import com.lordazo.subway.demo.BookmarkDemo;
import com.lordazo.subway.model.dto.subway.LeastTransferDTO;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.model.dto.subway.SubwayAlarmDTO;
import com.lordazo.subway.model.dto.subway.SubwayTimeDTO;
import com.lordazo.subway.dialog.LoadingDialog;
import com.lordazo.subway.dialog.TimerListDialog;
import com.lordazo.subway.dialog.TimerSettingActivity;
import com.lordazo.subway.ui.CustomScrollView;
import com.lordazo.subway.ui.MaskImageView;
import com.lordazo.subway.util.AnimationHelper;
import com.lordazo.subway.util.image.BitmapUtil;
import com.lordazo.subway.util.BookmarkSQLOperator;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.image.ImageHelper;
import com.lordazo.subway.util.image.LineDetailUtil;
import com.lordazo.subway.util.data.PriceUtil;
import com.lordazo.subway.util.db.DontDeleteDBHelper;
import com.lordazo.subway.util.db.StationSQLOperator;
import com.lordazo.subway.view.activity.subway.station.StationDetailActivity;

import java.io.StringReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * The close button and the back key set Define.RESULT_CODE_TRANSMODE as the result before
 * finishing, so the caller sees the same code either way.
 */
public class TransferModeActivity extends BaseActivity {

    /**
     * Window size in pixels from CommonUtil, read once in onCreate. The map's covering scale and
     * its drag bounds are computed from it.
     */
    private int screenw = 0;
    private int screenh = 0;
    /**
     * Vertical slack in pixels, 200dp once initPage converts it, that the drag clamp adds to the
     * map's lower scroll limit.
     */
    private int errorvalue = 0;
    private int Property_number = 2;
    /**
     * Bounds of the map drawable. It stays null until initPage runs, and the touch listener
     * ignores touches while it is null.
     */
    private Rect rect;
    /**
     * The route on screen, chosen by setResult from SystemConst.result. While it is null, init
     * only sets the result code.
     */
    private LeastTransferDTO transResult;
    /**
     * True while the station list is shown instead of the map. initPage reads it to decide which
     * of the two to make visible after measuring.
     */
    boolean isDetailMode;
    private MaskImageView transfer_mapimage;
    private FrameLayout transfer_detail_frame;
    private LinearLayout transfer_detail_maindiv;
    private ImageView transfer_getdetail;
    private Button btn_fastRoot, btn_minimumExchange;
    private TextView transfer_fromstation, transfer_tostation,
            transfer_usetime, transfer_stationnum, transfer_trans, transfer_price;
    private LinearLayout transfer_fromto;
    private LinearLayout transfer_summer;
    /**
     * Route choice read by setResult: "12" takes the first entry of SystemConst.result, and any
     * other value, starting with "11", takes the entry with the least getTime. The two tab buttons
     * switch it.
     */
    private String type = "11";
    /**
     * Non-cancellable loading dialog shown while a tab switch re-runs init.
     */
    private LoadingDialog dialog;
    /**
     * First and last entries of the route's station list, set in init. The bookmark key, the fare
     * lookups and BannerTask read them.
     */
    private StationDTO start, end;
    private ImageView transfer_reach_remind;
    /**
     * Position in stdlist for the time up/down buttons. It starts at 0, and the buttons keep it
     * between 0 and stdlist.size() - 1.
     */
    private int index;
    /**
     * Bottom time menu. It is hidden until the start-time box slides it up, and it is hidden again
     * on scroll or when leaving detail mode.
     */
    private RelativeLayout mBottomMenu;
    /**
     * Parses and formats "HH:mm" only, so adding minutes wraps past midnight: 23:50 plus 20
     * minutes formats as 00:10.
     */
    SimpleDateFormat format11 = new SimpleDateFormat("HH:mm");
    /**
     * Running "HH:mm" clock of the displayed timetable. init sets it to the first departure, then
     * advances it by each line's ride minutes and by 5 minutes at each transfer as the rows are
     * built.
     */
    private String time222;
    private TextView txtAlramNum;
    private RelativeLayout mBannerView;
    private CheckBox mCbBookmark;
    /**
     * Set when a saved bookmark matches this route's "startId,endId" key. init uses it to tick the
     * checkbox.
     */
    private boolean isBookmarked;
    private TextView tvCard;
    /**
     * Set once a banner view has been built, so that leaving detail mode shows the banner again
     * only if one was loaded.
     */
    private boolean hasBanner;

    /**
     * One segment of the time bar: a line code and the whole minutes ridden on that line.
     */
    class Line {

        public Line(String line, int time) {
            this.line = line;
            this.time = time;
        }

        String line;
        int time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.transfermode_main);

        Button btnClose = (Button) findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same result code as the back key in onKeyDown, so both exits look alike to the
                // caller.
                setResult(Define.RESULT_CODE_TRANSMODE);
                finish();
            }
        });

        mBannerView = (RelativeLayout) findViewById(R.id.banner_view);

        mCbBookmark = (CheckBox) findViewById(R.id.cb_add_fav);
        mCbBookmark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The bookmark key is the two station ids joined by a comma, start first, for
                // example "12,34". init looks for the same key to restore the checkbox.
                if (isChecked) {
                    BookmarkSQLOperator.get(TransferModeActivity.this).saveBookmarkDB(start.getCity(), start.getStationid() + "," + end.getStationid(), start.getSimpleChinese(), end.getSimpleChinese());
                } else {
                    BookmarkSQLOperator.get(TransferModeActivity.this).deleteBookmark(start.getStationid() + "," + end.getStationid());
                }
            }
        });

        CustomScrollView sc = (CustomScrollView) findViewById(R.id.sc_trans_detail);
        sc.setonDown(new CustomScrollView.onDown() {
            @Override
            public void doAfterDown() {
                // canTimeControl is true only after the start-time box has opened the bottom menu,
                // so a scroll closes that menu once and otherwise does nothing.
                if (canTimeControl) {
                    AnimationHelper.get(TransferModeActivity.this).upDown(false, mBottomMenu);
                    canTimeControl = false;
                }
            }
        });

        mBottomMenu = (RelativeLayout) findViewById(R.id.view_detail_bottom);

        tvCard = (TextView) findViewById(R.id.transfer_price_card);

        dialog = new LoadingDialog(this);

        screenw = CommonUtil.getWindowWidth();
        screenh = CommonUtil.getWindowHeight();
        transfer_fromto = (LinearLayout) findViewById(R.id.transfer_fromto);
        transfer_summer = (LinearLayout) findViewById(R.id.transfer_summer);
        transfer_fromstation = (TextView) findViewById(R.id.transfer_fromstation);
        transfer_tostation = (TextView) findViewById(R.id.transfer_tostation);
        transfer_usetime = (TextView) findViewById(R.id.transfer_usetime);
        transfer_stationnum = (TextView) findViewById(R.id.transfer_stationnum);
        transfer_trans = (TextView) findViewById(R.id.transfer_trans);
        transfer_price = (TextView) findViewById(R.id.transfer_price);
        transfer_getdetail = (ImageView) findViewById(R.id.transfer_getdetail);
        transfer_mapimage = (MaskImageView) findViewById(R.id.transfer_mapimage);
        transfer_mapimage.setOnTouchListener(new MulitPointTouchListener());
        transfer_detail_frame = (FrameLayout) findViewById(R.id.transfer_detail_frame);
        transfer_reach_remind = (ImageView) findViewById(R.id.transfer_reach_remind);
        transfer_detail_maindiv = (LinearLayout) findViewById(R.id.transfer_detail_maindiv);

        transfer_reach_remind.setImageResource(getDrawableId("btn_transfer_alram"));
        transfer_getdetail.setImageResource(getDrawableId("detail_bt"));

        txtAlramNum = (TextView) findViewById(R.id.tv_transfer_alram_num);

        btn_fastRoot = (Button) findViewById(R.id.btn_transfer_tab_left);
        btn_minimumExchange = (Button) findViewById(R.id.btn_transfer_tab_right);
        btn_fastRoot.setText(getResources().getString(R.string.shortest_hour));
        btn_minimumExchange.setText(getResources().getString(R.string.minimum_transfer));

        btn_fastRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Acts only when switching away from "12"; tapping the tab that is already
                // selected does nothing.
                if (!type.equals("11")) {
                    btn_fastRoot.setBackgroundResource(R.drawable.tap_select);
                    btn_fastRoot.setTextColor(Color.parseColor("#243268"));
                    btn_minimumExchange.setBackgroundResource(R.drawable.tap_off);
                    btn_minimumExchange.setTextColor(Color.parseColor("#ffffff"));

                    // The 50 ms post lets the dialog draw before init runs its database queries
                    // and view inflation on the main thread. The same runnable dismisses the
                    // dialog once init returns.
                    dialog.setCancelable(false);
                    dialog.show();

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // type must change before init, because init calls setResult, which
                            // reads type.
                            type = "11";
                            init(null);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }, 50);
                }
            }
        });
        btn_minimumExchange.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mirror of the left tab for "12": it swaps the two tab looks and re-runs init
                // after the same 50 ms delay.
                if (!type.equals("12")) {
                    btn_fastRoot.setBackgroundResource(R.drawable.tap_off);
                    btn_fastRoot.setTextColor(Color.parseColor("#ffffff"));
                    btn_minimumExchange.setBackgroundResource(R.drawable.tap_select);
                    btn_minimumExchange.setTextColor(Color.parseColor("#243268"));

                    dialog.setCancelable(false);
                    dialog.show();

                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            type = "12";
                            init(null);
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                        }
                    }, 50);
                }
            }
        });

        // initPage later reads this drawable's bounds for the covering scale and the drag limits.
        transfer_mapimage.setImageBitmap(StaticValue.subwaymap);

        transfer_getdetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Property_number = Property_number + 1;
                // Toggles between the station list and the map. Entering detail mode hides the map
                // and the banner. Leaving it hides the bottom time menu and brings the banner back
                // only if hasBanner is set.
                if (isDetailMode) {
                    isDetailMode = false;
                    transfer_detail_frame.setVisibility(View.GONE);
                    transfer_mapimage.setVisibility(View.VISIBLE);
                    transfer_getdetail.setImageResource(getDrawableId("detail_bt"));
                    mBottomMenu.setVisibility(View.INVISIBLE);

                    if (hasBanner) {
                        mBannerView.setVisibility(View.VISIBLE);
                    }
                } else {
                    isDetailMode = true;
                    transfer_detail_frame.setVisibility(View.VISIBLE);
                    transfer_mapimage.setVisibility(View.GONE);
                    transfer_getdetail.setImageResource(getDrawableId("subway_bt"));

                    mBannerView.setVisibility(View.GONE);
                }
            }
        });
        transfer_reach_remind.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // get(this) is called before the static getAlarm_list read, and the alarm list is
                // read fresh on every tap.
                DontDeleteDBHelper.get(TransferModeActivity.this);
                List<SubwayAlarmDTO> alarm_list = DontDeleteDBHelper.getAlarm_list();

                // With no saved alarm, the setting screen receives the route through
                // SystemConst.selectedResult and the comma-joined arrival times in times_remind,
                // such as "08:22,08:41". Otherwise the alarm list screen opens. Both request
                // codes, 1 and 2, end in onActivityResult.
                if (alarm_list == null || alarm_list.size() <= 0) {
                    Intent intent = new Intent();
                    SystemConst.selectedResult = transResult;
                    intent.putExtra("times_remind", times_remind);
                    intent.setClass(TransferModeActivity.this,
                            TimerSettingActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(TransferModeActivity.this,
                            TimerListDialog.class);
                    startActivityForResult(intent, 2);
                }
            }
        });

        init(null);
        // The banner is the end station's, known once init has found the route.
        if (transResult != null) {
            new BannerTask().execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DontDeleteDBHelper.get(this);
        List<SubwayAlarmDTO> alarm_list = DontDeleteDBHelper.getAlarm_list();

        if (alarm_list.size() > 0) {
            txtAlramNum.setVisibility(View.VISIBLE);
            txtAlramNum.setText(alarm_list.size() + "");
            transfer_reach_remind.setImageResource(getDrawableId("alarm_bt_on"));
        } else {
            txtAlramNum.setVisibility(View.INVISIBLE);
            transfer_reach_remind.setImageResource(getDrawableId("btn_transfer_alram"));
        }
    }

    /**
     * Main-thread handler for the delayed tab switch, initPage, padinit and the repeating shanshuo
     * runnable. onDestroy clears all of them.
     */
    private Handler handler = new Handler();
    /**
     * Departure times from the most recent StationSQLOperator query in init. After a full init it
     * holds the final station's list, which the time up/down buttons step through with index.
     */
    private List<SubwayTimeDTO> stdlist;

    @SuppressWarnings("deprecation")
    private void init(String specificTime) {
        // Sum, over lines other than "A" and "Y", of getLineSpeed times the minutes ridden divided
        // by 60. The "SE" and "BU" fares are priced from it.
        float distance = 0.0F;

        setResult();
        // Cleared here because each run appends one arrival time per line end below.
        times_remind = "";

        // With no route, the caller only receives the result code and nothing else is built.
        if (transResult == null) {
            setResult(Define.RESULT_CODE_TRANSMODE);
        } else {
            start = transResult.getDemolist().get(0);
            end = transResult.getDemolist().get(transResult.getDemolist().size() - 1);

            String name = start.getStationid() + "," + end.getStationid();
            ArrayList<BookmarkDemo> blist = BookmarkSQLOperator.get(this).getBookmark();

            // Any saved bookmark whose name equals "startId,endId" marks the route as bookmarked.
            for (int i = 0; i < blist.size(); i++) {
                if (name.equals(blist.get(i).getName())) {
                    isBookmarked = true;
                }
            }

            if (isBookmarked) {
                mCbBookmark.setChecked(true);
            } else {
                mCbBookmark.setChecked(false);
            }

            transfer_fromstation.setText(start.getName());
            Drawable drawable = (Drawable) getResources().getDrawable(LineDetailUtil.getLineIcon(start.getLine(), true));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            transfer_fromstation.setCompoundDrawablePadding(10);
            transfer_fromstation.setCompoundDrawables(drawable, null, null, null);

            transfer_tostation.setText(end.getName());
            drawable = (Drawable) getResources()
                    .getDrawable(LineDetailUtil.getLineIcon(end.getLine(), true));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            transfer_tostation.setCompoundDrawablePadding(10);
            transfer_tostation.setCompoundDrawables(drawable, null, null, null);

            // A transfer appears as two consecutive entries with the same station name, one per
            // line. Entries minus transfers minus the boarding station gives the stations
            // travelled: 8 entries with 1 transfer shows 6.
            transfer_stationnum.setText(String.valueOf(transResult.getDemolist()
                    .size() - transResult.getTranfer() - 1));
            transfer_trans.setText(String.valueOf(transResult.getTranfer()));

            drawable = getResources().getDrawable(R.drawable.icon_money1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());

            // Removes the old rows from the highest index down, so the remaining indexes stay
            // valid while deleting.
            int ttviews = transfer_detail_maindiv.getChildCount();
            for (int j = ttviews; j > 0; j--) {
                transfer_detail_maindiv.removeViewAt(j - 1);
            }
            // Keeps the child with id transfer_detail and removes the connector overlays that
            // initPage added to the frame on the previous run.
            ttviews = transfer_detail_frame.getChildCount();
            for (int j = ttviews; j > 0; j--) {
                if (transfer_detail_frame.getChildAt(j - 1).getId() != R.id.transfer_detail)
                    transfer_detail_frame.removeViewAt(j - 1);
            }

            int count = transResult.getDemolist().size();
            int stations = 0;
            double times = 0;
            // Minutes added to the displayed clock at every transfer.
            double transfertime = 5;
            // Direction flag of the current line, taken from the line's first entry. It decides
            // whether the ride time counts the first entry's usetime or the last entry's.
            boolean order = true;
            // Number of line boardings seen so far. 1 means the first line, where the timetable
            // sets the clock instead of advancing it.
            int line1 = 0;
            // Flat amount added to the distance-based "SE" fare when the route boards line "S".
            int price1 = 0;
            boolean hasAirLine = false;
            boolean hasYLine = false;
            // Station ids where line "A" is boarded and left, later passed to
            // getExtraAirLinePrice.
            String airStartCode = "", airEndCode = "";
            Date now = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(now);
            // 1 = weekday, 2 = Saturday, 3 = Sunday
            int w = cal.get(Calendar.DAY_OF_WEEK);
            // Example: Calendar.WEDNESDAY falls inside the MONDAY..FRIDAY range and becomes 1.
            if (w >= Calendar.MONDAY && w <= Calendar.FRIDAY) {
                w = 1;
            } else if (w == Calendar.SATURDAY) {
                w = 2;
            } else if (w == Calendar.SUNDAY) {
                w = 3;
            }

            // "HH:mm:ss" clock used only as the query time for timetables. time222 carries the
            // displayed "HH:mm" clock separately.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            String time = format.format(now);
            // minutes spent on each line, in order, for the time bar
            ArrayList<Map<Integer, Line>> useTimeForBar = new ArrayList<>();
            // Minutes summed along the current line, reset whenever neighbouring entries change
            // line code.
            int total = 0;
            int c = 0;
            for (int i = 0; i < count; i++) {
                try {
                    StationDTO demo = transResult.getDemolist().get(i);
                    StationDTO demo2 = transResult.getDemolist().get(i + 1);
                    total += demo.getUsetime();
                    if (!demo.getLine().equals(demo2.getLine())) {
                        Map<Integer, Line> map = new HashMap<>();
                        Line line = new Line(demo.getLine(), total);
                        map.put(c, line);
                        useTimeForBar.add(map);
                        c += 1;
                        total = 0;
                    }

                    if (count - 2 == i) {
                        Map<Integer, Line> map = new HashMap<>();
                        Line line = new Line(demo.getLine(), total);
                        map.put(c, line);
                        useTimeForBar.add(map);
                        total = 0;
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            drawBar(useTimeForBar);


            // Tracks whether the clickable start-time box has already been given to a row; only
            // one row receives it.
            boolean firstViewDrawed = false;
            // Each entry falls into one of three cases by comparing its name with its neighbours.
            // It is a line start if it is the first entry or has the same name as the previous one
            // after a transfer. It is a line end if it has the same name as the next entry or is
            // the final entry. Otherwise it is a stop in between. Rows are appended in route
            // order, and initPage walks them in that order.
            for (int i = 0; i < count; i++) {
                final StationDTO demo = transResult.getDemolist().get(i);
                StationDTO nextDemo = null;
                StationDTO preDemo = null;
                View v;
                if (i > 0) {
                    preDemo = transResult.getDemolist().get(i - 1);
                }
                if (i < count - 1) {
                    nextDemo = transResult.getDemolist().get(i + 1);
                }

                if (preDemo != null && !demo.getSimpleChinese().equals(preDemo.getSimpleChinese())) {
                    if (nextDemo != null && nextDemo.getSimpleChinese().equals(demo.getSimpleChinese())) {
                        // last station on a line before a transfer
                        if (order) {
                            // With order true, a line's ride time includes its last entry's
                            // usetime. With order false, the boarding entry's usetime is added
                            // instead, when the line starts.
                            times += demo.getUsetime();
                        }

                        // Line "A" only records the alighting id for its extra fare, and line "Y"
                        // adds nothing, so neither contributes to distance. Example: a speed of 36
                        // and 10 minutes add 36 × 10 / 60 = 6.0.
                        if (demo.getLine().equals("A")) {
                            airEndCode = demo.getStationid();
                        } else if (!demo.getLine().equals("Y")) {
                            Log.i("zest", "line1 : " + demo.getLine());
                            distance = (float) (distance + LineDetailUtil.getLineSpeed(demo
                                    .getLine()) * times / 60.0);
                        }

                        v = View.inflate(this, R.layout.transfermode_line_mid, null);
                        ImageView transfer_station_mid_linepic = (ImageView) v
                                .findViewById(R.id.transfer_station_mid_linepic);
                        ImageView iv = (ImageView) v.findViewById(R.id.iv_trans_left_icon);
                        iv.setBackgroundResource(LineDetailUtil.getLineIcon(demo.getLine(), true));
                        TextView transfer_station_mid_txt = (TextView) v
                                .findViewById(R.id.transfer_station_mid_txt);
                        transfer_station_mid_txt.setTextColor(LineDetailUtil.getLineColor(
                                this, demo.getLine()));
                        // With no stop between boarding and this line end, the stop-count icon and
                        // text are hidden.
                        if (stations == 0) {
                            transfer_station_mid_linepic.setVisibility(View.INVISIBLE);
                            transfer_station_mid_txt.setVisibility(View.INVISIBLE);
                        } else {
                            int line_circle = LineDetailUtil.getLineCircle(this,
                                    demo.getLine(), false);
                            transfer_station_mid_linepic.setImageResource(line_circle);
                            transfer_station_mid_txt.setText(String.format(getString(R.string.stop_by), stations));
                        }

                        transfer_detail_maindiv.addView(v);

                        stations++;

                        // Advances the query clock by this line's minutes. A parse failure leaves
                        // it unchanged.
                        try {
                            time = format
                                    .format(new Date(format.parse(time).getTime() + (int) (times * 60 * 1000)));
                        } catch (Exception e1) {
                        }

                        final View v1 = View.inflate(this, R.layout.transfermode_line_bottom, null);
                        ImageView transfer_station_end_linepic = (ImageView) v1
                                .findViewById(R.id.transfer_station_end_linepic);
                        TextView transfer_station_end_name = (TextView) v1
                                .findViewById(R.id.transfer_station_end_name);
                        transfer_station_end_linepic.setImageBitmap(BitmapUtil.getBigCircle(this, demo.getLine(),
                                demo.getFrCode()));
                        TextView transfer_station_end_time = (TextView) v1
                                .findViewById(R.id.transfer_station_end_time);
                        TextView tvExit = (TextView) v1.findViewById(R.id.tv_exit);
                        // Gate codes "R" and "L" pick one side's text; any other value, including
                        // an empty one, shows the text for both sides.
                        switch (demo.getGate()) {
                            case "R":
                                tvExit.setText(R.string.gate_right);
                                break;
                            case "L":
                                tvExit.setText(R.string.gate_left);
                                break;
                            default:
                                tvExit.setText(R.string.gate_both);
                                break;
                        }

                        // Arrival at this line end: a line boarded at 08:12 with times equal to 10
                        // arrives at 08:22.
                        try {
                            time222 = format11.format(new Date(format11.parse(time222)
                                    .getTime() + (int) (times * 60 * 1000)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        transfer_station_end_time.setText(time222.substring(0, 5));
                        // Arrivals are joined with commas, so two line ends give "08:22,08:41".
                        // The reminder button hands this string on.
                        if (!CommonUtil.equals(times_remind, "")) {
                            times_remind = times_remind + "," + time222.substring(0, 5);
                        } else {
                            times_remind = times_remind + time222.substring(0, 5);
                        }
                        transfer_station_end_name.setText(demo.getName());
                        // The tag is the StationDTO that stationClick opens when the row is
                        // tapped.
                        v1.setTag(demo);
                        v1.setOnClickListener(stationClick);
                        transfer_detail_maindiv.addView(v1);
                    } else if (nextDemo == null && demo.getSimpleChinese().equals(end.getSimpleChinese())) {
                        if (order) {
                            times += demo.getUsetime();
                        }

                        if (demo.getLine().equals("A")) {
                            airEndCode = demo.getStationid();
                        } else if (!demo.getLine().equals("Y")) {
                            Log.i("zest", "line2 : " + demo.getLine());
                            distance = (float) (distance + LineDetailUtil.getLineSpeed(demo
                                    .getLine()) * times / 60.0);
                            Log.i("zest", "distance" + distance);
                        }
                    } else {
                        // Stop in between: it is counted for the "stops" text, and its usetime is
                        // always added, whatever order is.
                        stations++;
                        times += demo.getUsetime();
                    }
                } else {
                    // first station on a line
                    order = demo.getOrder();
                    // Line codes set fare inputs: "S" sets the 900 flat amount, "A" records the
                    // boarding id, and "Y" marks the route for the "SE" extra of 1300.
                    switch (demo.getLine()) {
                        case "S":
                            price1 = 900;
                            break;
                        case "A":
                            hasAirLine = true;
                            airStartCode = demo.getStationid();
                            break;
                        case "Y":
                            hasYLine = true;
                            break;
                        default:
                            break;
                    }
                    line1++;
                    // The per-line counters restart at each boarding.
                    stations = 0;
                    times = 0.0;
                    if (!order) {
                        times += demo.getUsetime();
                    }
                    if (line1 == 1) {
                        // Direction 1 is queried when the first station id is numerically greater
                        // than the last, and 2 otherwise. Station ids must therefore parse as int,
                        // or parseInt throws.
                        if (Integer.parseInt(transResult.getDemolist().get(0).getStationid()) > Integer.parseInt(transResult.getDemolist().get(count - 1).getStationid())) {
                            stdlist = StationSQLOperator.get(this).getStationTimeList(SystemConst.location, demo.getStationid(), w, time, 1);
                        } else {
                            stdlist = StationSQLOperator.get(this).getStationTimeList(SystemConst.location, demo.getStationid(), w, time, 2);
                        }
                    } else {
                        try {
                            // After a transfer the displayed clock gains transfertime, so arriving
                            // at 08:22 makes the next line start at 08:27. times was reset above,
                            // so the query clock gains only this entry's usetime, and only when
                            // order is false.
                            time222 = format11.format(new Date(format11.parse(time222)
                                    .getTime() + (int) (transfertime * 60 * 1000)));
                            time = format
                                    .format(new Date(format.parse(time).getTime() + (int) (times * 60 * 1000)));
                        } catch (Exception e1) {
                        }
                        if (Integer.parseInt(transResult.getDemolist().get(0).getStationid()) > Integer.parseInt(transResult.getDemolist().get(count - 1).getStationid())) {
                            stdlist = StationSQLOperator.get(this).getStationTimeList(SystemConst.location, demo.getStationid(), w, time, 1);
                        } else {
                            stdlist = StationSQLOperator.get(this).getStationTimeList(SystemConst.location, demo.getStationid(), w, time, 2);
                        }
                    }

                    // Fallback when no timetable rows come back. CommonUtil.getTime() is then used
                    // as it is, without the five-character cut below.
                    String tm = CommonUtil.getTime();
                    if (stdlist != null && stdlist.size() > 0) {
                        SubwayTimeDTO std = null;
                        // Picks the earliest time by string comparison, which orders correctly
                        // because times are zero-padded, like "08:05".
                        for (SubwayTimeDTO std2 : stdlist) {
                            if (std == null) {
                                std = std2;
                            } else {
                                if (std.getTime().compareTo(std2.getTime()) > 0) {
                                    std = std2;
                                }
                            }
                        }
                        // tm is computed at every line start, but only the first line uses it: it
                        // sets time222 and time1, and through mStrStartTime it becomes the bottom
                        // menu's start time.
                        if (specificTime != null) {
                            tm = specificTime;
                        } else {
                            tm = std.getTime();
                        }
                        tm = tm.substring(0, 5);
                    }

                    if (line1 == 1) {
                        time222 = tm;
                        time1 = tm;
                    }
                    // Every later line start is preceded by a transfer row.
                    if (line1 != 1) {
                        final View v1 = View.inflate(this, R.layout.transfermode_linechange, null);
                        TextView transfer_station_txt4 = (TextView) v1.findViewById(R.id.transfer_station_txt4);
                        TextView huancheng = (TextView) v1.findViewById(R.id.huancheng);
                        transfer_station_txt4.setText(getResources().getString(R.string.transfer_str2));
                        huancheng.setText(getResources().getString(R.string.transfer));
                        transfer_detail_maindiv.addView(v1);
                    }

                    v = View.inflate(this, R.layout.transfermode_line_top, null);
                    ImageView transfer_station_start_linepic = (ImageView) v
                            .findViewById(R.id.transfer_station_start_linepic);
                    Bitmap bit = BitmapUtil.getBigCircle(this, demo.getLine(), demo.getFrCode());
                    transfer_station_start_linepic.setImageBitmap(bit);
                    TextView transfer_station_start_name = (TextView) v
                            .findViewById(R.id.transfer_station_start_name);
                    TextView transfer_station_start_time = (TextView) v
                            .findViewById(R.id.transfer_station_start_time);
                    TextView tvDest = (TextView) v.findViewById(R.id.tv_dest);
                    // Uses the next entry's name as the direction text, so a line start must not
                    // be the last entry of the list.
                    tvDest.setText(String.format(getString(R.string.fangbien), nextDemo.getName()));
                    if (i == 0) {
                        mStrStartTime = time222;
                    }
                    transfer_station_start_time.setText(time222);
                    transfer_station_start_name.setText(demo.getName());
                    v.setTag(demo);
                    v.setOnClickListener(stationClick);

                    // Only the first line start gets the clickable time box, and only when its
                    // timetable had rows. Tapping it slides up the bottom time menu.
                    if (!firstViewDrawed && stdlist.size() != 0) {
                        transfer_station_start_time.setBackgroundResource(R.drawable.timebox);
                        transfer_station_start_time.setClickable(true);
                        transfer_station_start_time.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                mBottomMenu.setVisibility(View.VISIBLE);
                                canTimeControl = true;
                                AnimationHelper.get(TransferModeActivity.this).upDown(true, mBottomMenu);
                            }
                        });
                        firstViewDrawed = true;
                    }

                    transfer_detail_maindiv.addView(v);
                }

                // The final entry also gets a stop-count row and an arrival row, which reuse the
                // times and stations values left by the case above.
                if (i == count - 1) {
                    v = View.inflate(this, R.layout.transfermode_line_mid, null);
                    ImageView transfer_station_mid_linepic = (ImageView) v
                            .findViewById(R.id.transfer_station_mid_linepic);
                    TextView transfer_station_mid_txt = (TextView) v
                            .findViewById(R.id.transfer_station_mid_txt);
                    ImageView iv = (ImageView) v.findViewById(R.id.iv_trans_left_icon);
                    iv.setBackgroundResource(LineDetailUtil.getLineIcon(demo.getLine(), true));
                    transfer_station_mid_txt.setTextColor(LineDetailUtil.getLineColor(
                            this, demo.getLine()));
                    if (stations == 0) {
                        transfer_station_mid_linepic.setVisibility(View.INVISIBLE);
                        transfer_station_mid_txt.setVisibility(View.INVISIBLE);
                    } else {
                        int line_circle = LineDetailUtil.getLineCircle(this,
                                demo.getLine(), false);
                        transfer_station_mid_linepic.setImageResource(line_circle);
                        transfer_station_mid_txt.setText(String.format(getString(R.string.stop_by), stations));
                    }
                    transfer_detail_maindiv.addView(v);

                    try {
                        // Advances the query clock and fetches the final station's timetable into
                        // stdlist, which the time buttons then read.
                        time = format
                                .format(new Date(format.parse(time).getTime() + (int) (times * 60 * 1000)));
                    } catch (Exception e1) {
                    }
                    if (Integer.parseInt(transResult.getDemolist().get(0).getStationid()) > Integer.parseInt(transResult.getDemolist().get(count - 1).getStationid())) {
                        stdlist = StationSQLOperator.get(this).getStationTimeList(SystemConst.location, demo.getStationid(), w, time, 1);
                    } else {
                        stdlist = StationSQLOperator.get(this).getStationTimeList(SystemConst.location, demo.getStationid(), w, time, 2);
                    }

                    if (stdlist != null && stdlist.size() > 0) {
                        SubwayTimeDTO std = null;
                        for (SubwayTimeDTO std2 : stdlist) {
                            if (std == null) {
                                std = std2;
                            } else {
                                if (std.getTime().compareTo(std2.getTime()) > 0) {
                                    std = std2;
                                }
                            }
                        }
                    }

                    // Final arrival is time222 plus the last line's minutes. It is also stored in
                    // mStrEndTime and time2 for the bottom menu.
                    try {
                        time222 = format11.format(new Date(format11.parse(time222)
                                .getTime() + (int) (times * 60 * 1000)));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    final View v1 = View.inflate(this, R.layout.transfermode_line_bottom, null);
                    ImageView transfer_station_end_linepic = (ImageView) v1
                            .findViewById(R.id.transfer_station_end_linepic);
                    TextView transfer_station_end_name = (TextView) v1
                            .findViewById(R.id.transfer_station_end_name);
                    TextView transfer_station_end_time = (TextView) v1
                            .findViewById(R.id.transfer_station_end_time);
                    if (!CommonUtil.equals(times_remind, "")) {
                        times_remind = times_remind + "," + time222.substring(0, 5);
                    } else {
                        times_remind = times_remind + time222.substring(0, 5);
                    }
                    mStrEndTime = time222.substring(0, 5);
                    transfer_station_end_time.setText(time222.substring(0, 5));
                    time2 = time222.substring(0, 5);
                    Bitmap bit = BitmapUtil.getBigCircle(this, demo.getLine(),
                            demo.getFrCode());
                    transfer_station_end_linepic.setImageBitmap(bit);
                    transfer_station_end_name.setText(demo.getName());
                    v1.setTag(demo);
                    v1.setOnClickListener(stationClick);

                    final TextView tvExit = (TextView) v1.findViewById(R.id.tv_exit);
                    switch (demo.getGate()) {
                        case "R":
                            tvExit.setText(R.string.gate_right);
                            break;
                        case "L":
                            tvExit.setText(R.string.gate_left);
                            break;
                        default:
                            tvExit.setText(R.string.gate_both);
                            break;
                    }

                    // btn_exit_info belongs to the activity layout, not to the row, so each init
                    // rebinds it to the final station's name and id for StationNearMapActivity.
                    Button btnExitInfo = (Button) findViewById(R.id.btn_exit_info);
                    btnExitInfo.setBackgroundResource(getDrawableId("exit_bt"));
                    btnExitInfo.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(TransferModeActivity.this, StationNearMapActivity.class);
                            intent.putExtra("station_name", demo.getName());
                            intent.putExtra("station_code", demo.getStationid());
                            startActivity(intent);
                        }
                    });

                    transfer_detail_maindiv.addView(v1);

                    // Total ride minutes, shown as transResult.getTime() cut to a whole number.
                    long min = (int) transResult.getTime();
                    transfer_usetime.setText(String.valueOf(min));
                }
            }
            //set fare
            transfer_detail_frame.setVisibility(View.INVISIBLE);

            String price;
            // Fares depend on StaticValue.location. Any code not listed leaves the price views as
            // they were.
            switch (StaticValue.location) {
                case "SE":
                    // A fixed price for the exact station pair wins, and "0" means there is none;
                    // the fare then comes from distance plus the "S" amount. The card text is the
                    // price minus 100, except when the price is "0", where it shows 0.
                    price = PriceUtil.get().returnDecimalPart(
                            PriceUtil.get().getSpecificPrice(start.getStationid(), end.getStationid()));
                    if (price.equals("0")) {
                        price = PriceUtil.get().returnDecimalPart(
                                PriceUtil.get().getPrice(distance) + price1);
                        // Routes with line "A" use getExtraPrice on distance plus the leg price
                        // from the recorded ids. Routes with line "Y" use getPrice plus 1300. The
                        // "A" case takes precedence when both lines occur.
                        if (hasAirLine) {
                            int price2 = PriceUtil.get().getExtraAirLinePrice(airStartCode, airEndCode);
                            price = PriceUtil.get().returnDecimalPart(
                                    PriceUtil.get().getExtraPrice(distance) + price1 + price2);
                        } else if (hasYLine) {
                            int price2 = 1300;
                            price = PriceUtil.get().returnDecimalPart(
                                    PriceUtil.get().getPrice(distance) + price1 + price2);
                        }
                    }
                    transfer_price.setText(transMoneyFormatStr(price));
                    int card = 0;
                    // price must be an integer string here, or parseInt throws.
                    if (Integer.parseInt(price) != 0) {
                        card = Integer.parseInt(price) - 100;
                    }
                    tvCard.setText(getString(R.string.trans_card) + " ￦" + transMoneyFormatStr(String.valueOf(card)));
                    break;
                case "BU":
                    boolean hasBK = false;
                    int cnt = 0,cntd = 0;
                    // Counts how often each of two named stations appears and whether line "BK" is
                    // used. A count above 1 means the route transfers at that station.
                    for (int i = 0; i < transResult.getDemolist().size(); i++) {
                        if(transResult.getDemolist().get(i).getKorean().equals("사상")){
                            cnt++;
                        }
                        if(transResult.getDemolist().get(i).getKorean().equals("대저")){
                            cntd++;
                        }
                        if (transResult.getDemolist().get(i).getLine().equals("BK")) {
                            hasBK = true;
                        }
                    }
                    // Example: a getPrice of 1300 gives 1250, and the BK condition raises it to
                    // 1750. A base of 1900 would reach 2400 and be capped at 2200. The card fare
                    // is 100 less in both branches.
                    int p = (int) PriceUtil.get().getPrice(distance) - 50;
                    if (hasBK && (cnt > 1 || cntd>1)) {
                        p += 500;
                        if (p > 2200) {
                            p = 2200;
                        }
                        transfer_price.setText(transMoneyFormatStr(String.valueOf(p)));
                        tvCard.setText(getString(R.string.trans_card) + " ￦" + transMoneyFormatStr(String.valueOf(p - 100)));
                    } else {
                        transfer_price.setText(transMoneyFormatStr(String.valueOf(p)));
                        tvCard.setText(getString(R.string.trans_card) + " ￦" + transMoneyFormatStr(String.valueOf(p - 100)));
                    }
                    break;
                // These two codes share a flat fare of 1200, with 1100 by card.
                case "GJ":
                case "DG":
                    transfer_price.setText(transMoneyFormatStr("1200"));
                    tvCard.setText(getString(R.string.trans_card) + " ￦" + transMoneyFormatStr(String.valueOf(1200 - 100)));
                    break;
                case "DJ":
                    // 1350 for up to 10 entries and 1450 beyond. The count includes both entries
                    // of each transfer station.
                    int p2 = 1350;
                    if (transResult.getDemolist().size() > 10) {
                        p2 = 1450;
                    }
                    transfer_price.setText(transMoneyFormatStr(String.valueOf(p2)));
                    tvCard.setText(getString(R.string.trans_card) + " ￦" + transMoneyFormatStr(String.valueOf(p2 - 100)));
            }

            // Relies on mStrStartTime and mStrEndTime, which the loop above has just set.
            initBottomMenu();

            // The 100 ms delay gives the new rows time to be laid out before initPage measures
            // them.
            handler.postDelayed(initPage, 100);
        }
    }

    /**
     * First departure and final arrival, as last set by init.
     */
    String time1 = "";
    String time2 = "";
    /**
     * Comma-joined arrival times of each line end. init rebuilds it, and the reminder button
     * passes it to TimerSettingActivity.
     */
    String times_remind = "";
    private String mStrStartTime;
    private String mStrEndTime;
    /**
     * True while the bottom menu was opened from the start-time box; the scroll listener clears
     * it.
     */
    private boolean canTimeControl;

    /**
     * Shows the first departure and final arrival, and wires the buttons to re-run init with the
     * previous or next time in stdlist. Because init calls this method each time, the listeners
     * are rebound on every run.
     */
    private void initBottomMenu() {
        Button btnTimeDown = (Button) findViewById(R.id.btn_time_down);
        Button btnTimeUp = (Button) findViewById(R.id.btn_time_up);
        TextView tvStart = (TextView) findViewById(R.id.tv_start);
        TextView tvEnd = (TextView) findViewById(R.id.tv_end);
        tvStart.setText(mStrStartTime);
        tvEnd.setText(mStrEndTime);
        btnTimeDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At index 0 the down button does nothing; the up button likewise stops at the
                // last entry of stdlist.
                if (index != 0) {
                    index--;
                    transfer_detail_maindiv.removeAllViews();
                    init(stdlist.get(index).getTime());
                }
            }
        });
        btnTimeUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stdlist.size() > index + 1) {
                    ++index;
                    transfer_detail_maindiv.removeAllViews();
                    init(stdlist.get(index).getTime());
                }
            }
        });
    }

    /**
     * Fills container_time_bar with one coloured cell per Line segment. Each cell's layout weight
     * is its minutes as a percentage of transResult.getTime(), with integer division: 5 of 9
     * minutes gives 55. transResult.getTime() must be at least 1. Each map is keyed by its own
     * list position, which is why map.get(i) finds the segment.
     */
    private void drawBar(ArrayList<Map<Integer, Line>> list) {
        LinearLayout container = (LinearLayout) findViewById(R.id.container_time_bar);
        container.removeAllViews();

        int total = (int) transResult.getTime();
        int weight;
        for (int i = 0; i < list.size(); i++) {
            Map<Integer, Line> map = list.get(i);
            weight = (map.get(i).time) * 100 / total;
            LinearLayout ll = new LinearLayout(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.weight = weight;
            ll.setLayoutParams(lp);
            ll.setBackgroundColor(ImageHelper.getLineColor(this, map.get(i).line));

            TextView tv = new TextView(this);
            LinearLayout.LayoutParams dd = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            dd.gravity = Gravity.CENTER;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tv.setText(map.get(i).time + " " + getString(R.string.minute));
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.WHITE);
            ll.addView(tv, dd);

            container.addView(ll);
        }

    }

    /**
     * Groups thousands with commas: "1350" gives "1,350" and "12500" gives "12,500". The input
     * must parse as a double, otherwise NumberFormatException is thrown.
     */
    public String transMoneyFormatStr(String str) {
        NumberFormat formatter = new DecimalFormat(",###");
        double target = Double.parseDouble(str);
        return formatter.format(target);
    }

    /**
     * Runs after layout. It passes the map its bounds, the route, the screen size, the header
     * height and the covering scale, then overlays connector lines on the detail list, shows
     * either the list or the map, and starts padinit only once.
     */
    private Runnable initPage = new Runnable() {

        @Override
        public void run() {
            rect = transfer_mapimage.getDrawable().getBounds();
            // Height of the two header blocks above the map, handed to setRect.
            int toph = transfer_fromto.getMeasuredHeight() + transfer_summer.getMeasuredHeight();
            // Smallest scale at which the map covers the whole screen: a 1080×1920 screen on a
            // 2000×3000 map gives max(0.54, 0.64) = 0.64.
            float min = Math.max((float) screenw / rect.width(), (float) screenh / rect.height());

            transfer_mapimage.setRect(rect, transResult, screenw, screenh, toph, 0, min);
            int x = (int) transResult.getDemolist().get(0).getPosX();
            int y = (int) transResult.getDemolist().get(0).getPosY();

            x = (x * transfer_mapimage.getWidth() / StaticValue.subwaymap.getWidth());
            y = (y * transfer_mapimage.getHeight() / StaticValue.subwaymap.getHeight());

            x -= 80;
            y -= 100;

            ImageView img;
            RelativeLayout d;
            int j, sx = 0, sy = 0, width, height, left, top, color = 0, count, count1;
            // 200dp in pixels, used as vertical slack by the drag clamp.
            errorvalue = SystemConst.getdp2px(TransferModeActivity.this, 200);

            // draw the connecting lines between the station circles of the detail list
            RelativeLayout vw;
            // sx and sy carry the bottom centre of the previous station circle, and each row draws
            // a line from there down to its own circle's top, of length top - sy.
            // transfer_line_div rows take the colour from their StationDTO tag and, after the
            // first row, draw a dotted line. transfer_line_div1 and transfer_line_div2 rows draw a
            // solid line in that colour. Every child of transfer_detail_maindiv must be a
            // RelativeLayout for the cast.
            count = transfer_detail_maindiv.getChildCount();
            for (int i = 0; i < count; i++) {
                vw = (RelativeLayout) transfer_detail_maindiv.getChildAt(i);
                if (vw.getId() == R.id.transfer_line_div) {
                    StationDTO demo = (StationDTO) vw.getTag();
                    color = LineDetailUtil.getLineColor(TransferModeActivity.this, demo.getLine());
                    View vww;
                    count1 = vw.getChildCount();
                    for (j = 0; j < count1; j++) {
                        vww = vw.getChildAt(j);
                        if (vww instanceof RelativeLayout) {
                            // The first child of that inner RelativeLayout is the station circle,
                            // and its position within the list anchors the connector.
                            img = (ImageView) ((RelativeLayout) vww).getChildAt(0);
                            left = getLeft(img, 0);
                            top = getTop(img, 0);
                            width = img.getWidth();
                            height = img.getHeight();
                            if (i > 0) {
                                d = new RelativeLayout(TransferModeActivity.this);
                                ImageView img1 = new ImageView(TransferModeActivity.this);
                                // The length top - sy spans from the previous circle's bottom to
                                // this circle's top: a previous bottom at 200 and a top at 260
                                // give a 60-pixel line.
                                Bitmap bit = BitmapUtil.getDottedLine(top - sy);
                                img1.setImageBitmap(bit);
                                d.addView(img1);
                                d.setPadding(sx - 2, sy, 0, 0);
                                transfer_detail_frame.addView(d);
                            }
                            sx = left + width / 2 - 2;
                            sy = top + height;
                            break;
                        }
                    }
                } else if (vw.getId() == R.id.transfer_line_div1) {
                    View vww;
                    count1 = vw.getChildCount();
                    for (j = 0; j < count1; j++) {
                        vww = vw.getChildAt(j);
                        if (vww instanceof RelativeLayout) {
                            try {
                                img = (ImageView) ((RelativeLayout) vww).getChildAt(0);
                                left = getLeft(img, 0);
                                top = getTop(img, 0);
                                width = img.getWidth();
                                height = img.getHeight();
                                d = new RelativeLayout(TransferModeActivity.this);
                                ImageView img1 = new ImageView(TransferModeActivity.this);
                                Bitmap bit = BitmapUtil.getLine(color, top - sy);
                                img1.setImageBitmap(bit);
                                d.addView(img1);
                                d.setPadding(sx - 2, sy, 0, 0);
                                transfer_detail_frame.addView(d);
                                sx = left + width / 2 - 2;
                                sy = top + height;
                                break;
                            } catch (Exception e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                    }
                } else if (vw.getId() == R.id.transfer_line_div2) {
                    count1 = vw.getChildCount();
                    View vww;
                    for (j = 0; j < count1; j++) {
                        vww = vw.getChildAt(j);
                        if (vww instanceof RelativeLayout) {
                            img = (ImageView) ((RelativeLayout) vww).getChildAt(0);
                            left = getLeft(img, 0);
                            top = getTop(img, 0);
                            width = img.getWidth();
                            height = img.getHeight();
                            d = new RelativeLayout(TransferModeActivity.this);
                            ImageView img1 = new ImageView(TransferModeActivity.this);
                            Bitmap bit = BitmapUtil.getLine(color, top - sy);
                            img1.setImageBitmap(bit);
                            d.addView(img1);
                            d.setPadding(sx - 2, sy - 2, 0, 0);
                            transfer_detail_frame.addView(d);
                            sx = left + width / 2 - 2;
                            sy = top + height;
                            break;
                        }
                    }
                }
            }
            // Both views are hidden first, then only the one matching isDetailMode is shown.
            transfer_detail_frame.setVisibility(View.GONE);
            transfer_mapimage.setVisibility(View.GONE);
            if (isDetailMode) {
                transfer_detail_frame.setVisibility(View.VISIBLE);
            } else {
                transfer_mapimage.setVisibility(View.VISIBLE);
            }
            // isPlayingShansuo makes later init runs skip padinit, so only one shanshuo loop is
            // ever posted.
            if (!isPlayingShansuo) {
                handler.postDelayed(padinit, 10);
            }
        }

    };
    /**
     * Calls transfer_mapimage.shanshuo() and reposts itself every 100 ms until onDestroy removes
     * it.
     */
    Runnable shanshuo = new Runnable() {
        @Override
        public void run() {
            transfer_mapimage.shanshuo();
            handler.postDelayed(shanshuo, 100);
        }
    };
    /**
     * Clears the detail frame's padding, starts the shanshuo loop and sets isPlayingShansuo.
     */
    private Runnable padinit = new Runnable() {

        @Override
        public void run() {
            transfer_detail_frame.setPadding(0, 0, 0, 0);
            handler.postDelayed(shanshuo, 100);
            isPlayingShansuo = true;
        }
    };

    /**
     * Adds getLeft from V up through its parents and stops after the view whose parent is a
     * LinearLayout, giving V's x offset within that LinearLayout.
     */
    private int getLeft(View V, int left) {
        if (V.getParent() instanceof LinearLayout) {
            return left + V.getLeft();
        } else {
            return getLeft((View) (View) V.getParent(), left + V.getLeft());
        }
    }

    /**
     * Adds getTop from V upward and includes the first LinearLayout reached, giving V's y offset
     * within that LinearLayout's parent. V must have a LinearLayout ancestor for the climb to
     * stop.
     */
    private int getTop(View V, int top) {
        if (V instanceof LinearLayout) {
            return top + V.getTop();
        } else {
            return getTop((View) (View) V.getParent(), top + V.getTop());
        }
    }

    /**
     * For "12" it takes the first entry. Otherwise it takes the entry with the smallest getTime,
     * compared against transResult as left by earlier runs, and ties keep the earlier choice:
     * times 32, 28 and 35 pick 28. A null or empty list leaves transResult unchanged.
     */
    private void setResult() {
        List<LeastTransferDTO> reslist = SystemConst.result;
        if ("12".equals(type)) {
            if (reslist != null && reslist.size() > 0) {
                transResult = reslist.get(0);
            }
        } else {
            if (reslist != null) {
                for (LeastTransferDTO demo : reslist) {
                    if (transResult == null)
                        transResult = demo;
                    else {
                        if (transResult.getTime() > demo.getTime())
                            transResult = demo;
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Only the first back-key event, with repeat count 0, finishes with the result code.
        // Held-key repeats and all other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(Define.RESULT_CODE_TRANSMODE);
            finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        // Drops every pending runnable, including the self-reposting shanshuo loop, so none of
        // them touches the views after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    boolean isPlayingShansuo = false;

    /**
     * Pans and pinch-zooms the map ImageView by editing a Matrix. It keeps the scale between the
     * covering scale and 2, and keeps the image edges from moving inside the screen.
     */
    class MulitPointTouchListener implements View.OnTouchListener {
        // these matrices will be used to move and zoom image
        Matrix matrix = new Matrix();
        /**
         * Matrix at the start of the current drag or pinch; every move applies its change to a
         * fresh copy of it.
         */
        Matrix savedMatrix = new Matrix();

        // we can be in one of these 3 states
        static final int NONE = 0;
        static final int DRAG = 1;
        static final int ZOOM = 2;
        /**
         * NONE, DRAG or ZOOM, set by the finger-down and finger-up events and read by ACTION_MOVE.
         */
        int mode = NONE;

        // remember some things for zooming
        PointF start = new PointF();
        PointF mid = new PointF();
        int moved = 0;

        float oldDist = 1f;
        /**
         * Scale limits set on ACTION_DOWN: min is the scale that covers the screen, and max is 2.
         */
        float max, min;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ImageView view = (ImageView) v;
            // Until initPage has stored the map bounds, touches are not consumed.
            if (rect == null) {
                return false;
            }

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Each gesture starts from the matrix the view currently shows, so changes
                    // carry over from one gesture to the next.
                    matrix.set(view.getImageMatrix());
                    savedMatrix.set(matrix);
                    start.set(event.getX(), event.getY());
                    min = Math.max(((float) screenw) / rect.width(), ((float) screenh) / rect.height());
                    max = 2;
                    mode = DRAG;

                    moved = 0;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    oldDist = spacing(event);
                    // Zoom starts only when the two fingers are more than 10 pixels apart, so a
                    // tiny starting distance never becomes the divisor of the pinch ratio.
                    if (oldDist > 10f) {
                        savedMatrix.set(matrix);
                        midPoint(mid, event);
                        mode = ZOOM;

                    }
                    break;
                // When a finger lifts, the scale is clamped back around the last midpoint: a scale
                // of 2.5 returns to 2 through a factor of 0.8.
                case MotionEvent.ACTION_POINTER_UP: {
                    mode = NONE;
                    float[] values = new float[9];
                    matrix.getValues(values);
                    float scale1 = 1;
                    if (values[Matrix.MSCALE_X] > max) {
                        scale1 = ((float) max) / (float) values[Matrix.MSCALE_X];
                    }
                    if (values[Matrix.MSCALE_X] < min) {
                        scale1 = ((float) min) / (float) values[Matrix.MSCALE_X];
                    }

                    matrix.postScale(scale1, scale1, mid.x, mid.y);
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                    if (mode == DRAG) {
                        if (Math.abs(event.getX() - start.x) > 5 || Math.abs(event.getY() - start.y) > 5)
                            moved = 1;
                        // Moves are applied to savedMatrix from the gesture start, not added step
                        // by step, so the offset always equals the distance from the down point.
                        matrix.set(savedMatrix);
                        //限制图片移动范围
                        float sx = (float) event.getX() - start.x;
                        float sy = (float) event.getY() - start.y;
                        float[] valuesmove = new float[9];
                        matrix.getValues(valuesmove);
                        // Example: a translation of -100 and a drag of +150 would expose space
                        // left of the map, so sx becomes 100 and the left edge stops at the screen
                        // edge.
                        if (valuesmove[Matrix.MTRANS_X] + sx > 0) {
                            sx = (float) valuesmove[Matrix.MTRANS_X] * -1;
                        }
                        if (valuesmove[Matrix.MTRANS_Y] + sy > 0) {
                            sy = (float) valuesmove[Matrix.MTRANS_Y] * -1;
                        }

                        // The right and bottom limits are the scaled map size minus the screen
                        // size, and the bottom limit adds errorvalue. MSCALE_X serves both axes
                        // because every scale here is uniform.
                        if ((valuesmove[Matrix.MTRANS_X] + sx) * -1 > rect.width() * valuesmove[Matrix.MSCALE_X] - screenw) {
                            sx = (float) (rect.width() * valuesmove[Matrix.MSCALE_X] - screenw) * -1 - valuesmove[Matrix.MTRANS_X];
                        }
                        if ((valuesmove[Matrix.MTRANS_Y] + sy) * -1 > rect.height() * valuesmove[Matrix.MSCALE_X] - screenh + errorvalue) {
                            sy = (float) (rect.height() * valuesmove[Matrix.MSCALE_X] - screenh + errorvalue) * -1 - valuesmove[Matrix.MTRANS_Y];
                        }

                        matrix.postTranslate(sx, sy);
                    } else if (mode == ZOOM) { // pinch zooming
                        moved = 1;
                        float newDist = spacing(event);
                        if (newDist > 10f) {
                            matrix.set(savedMatrix);
                            float scale = (newDist / oldDist);
                            float[] values = new float[9];
                            matrix.getValues(values);
                            // Example: a scale of 1.5 with the fingers twice as far apart would
                            // give 3.0, so the factor becomes 2 / 1.5 ≈ 1.33.
                            if (values[Matrix.MSCALE_X] * scale > max) {
                                scale = (float) max / (float) values[Matrix.MSCALE_X];
                            } else if (values[Matrix.MSCALE_X] * scale < min) {
                                scale = (float) min / (float) values[Matrix.MSCALE_X];
                            }
                            matrix.postScale(scale, scale, mid.x, mid.y);

                        }
                    }
                    break;
            }

            view.setImageMatrix(matrix);
            view.postInvalidateDelayed(50);
            return true; // indicate event was handled
        }

        /**
         * Determine the space between the first two fingers
         */
        private float spacing(MotionEvent event) {
            // Example: fingers at (0,0) and (30,40) are 50 apart.
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }

        /**
         * Calculate the mid point of the first two fingers
         */
        private void midPoint(PointF point, MotionEvent event) {
            // Zooming pivots on this point, the average of the first two pointers.
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
        }

    }

    private View.OnClickListener stationClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Rows carry their StationDTO as the tag, and StaticValue.station keeps it while
            // StationDetailActivity opens on its id.
            Object obj = v.getTag();
            // A failed cast or a non-numeric station id ends the click without opening anything.
            if (obj != null) {
                try {
                    StationDTO demo = (StationDTO) obj;
                    StaticValue.station = demo;
                    Intent intent = new Intent();
                    intent.putExtra("station_id", Integer.parseInt(demo.getStationid()));
                    intent.setClass(TransferModeActivity.this, StationDetailActivity.class);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * Fetches a banner for the end station on a background thread and builds its view on the main
     * thread. end must already be set by init.
     */
    class BannerTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            return CommOpenAPI.getBanner(TransferModeActivity.this, end.getStationid(), "01");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    SAXReader reader = new SAXReader();
                    // never resolve external entities of the server response
                    reader.setEntityResolver(new EntityResolver() {
                        @Override
                        public InputSource resolveEntity(String publicId, String systemId) {
                            // Every external entity reference resolves to empty input.
                            return new InputSource(new StringReader(""));
                        }
                    });
                    Document document = reader.read(new StringReader(result));

                    // Only a ret_code of "0000" builds a banner. A missing node throws
                    // NullPointerException, which the catch below prints.
                    if (document.selectSingleNode("/response/common/ret_code").getText().equals("0000")) {
                        String seq = document.selectSingleNode("/response/data/seq").getText();
                        String title = document.selectSingleNode("/response/data/title").getText();
                        String img_url = document.selectSingleNode("/response/data/img_url").getText();
                        String link_type = document.selectSingleNode("/response/data/link_type").getText();
                        String link_value = document.selectSingleNode("/response/data/link_value").getText();
                        BannerDemo item = new BannerDemo(seq, title, img_url, link_type, link_value);
                        createBannerView(item);
                    }
                } catch (DocumentException e) {
                    e.printStackTrace();
                } catch (NullPointerException e1) {
                    e1.printStackTrace();
                }
            }
        }

        private void createBannerView(final BannerDemo item) {
            // Set before the view is shown, so the detail toggle knows to bring the banner back.
            hasBanner = true;

            ImageView iv = (ImageView) findViewById(R.id.iv_banner);
            Button btn = (Button) findViewById(R.id.btn_close_banner);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBannerView.setVisibility(View.GONE);
                }
            });
            mBannerView.setVisibility(View.VISIBLE);
            mBannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is reported through BannerClick before any navigation.
                    new BannerClick().execute(item.getSeq());
                    // A link_type of "1" opens DetailActivity with link_value as pdId, and "2"
                    // opens link_value as a URI through ACTION_VIEW. Any other value only records
                    // the click.
                    if (item.getLink_type().equals("1")) {
                        Intent intent = new Intent(TransferModeActivity.this, DetailActivity.class);
                        intent.putExtra("pdId", item.getLink_value());
                        startActivity(intent);
                    } else if (item.getLink_type().equals("2")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink_value()));
                        startActivity(intent);
                    }
                }
            });
            mLoader.displayImage(item.getImg_url(), iv);
        }
    }

    /**
     * Reports a banner click with its seq off the main thread. The returned string is not used.
     */
    class BannerClick extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            return CommOpenAPI.bannerClick(TransferModeActivity.this, params[0]);
        }
    }
}
