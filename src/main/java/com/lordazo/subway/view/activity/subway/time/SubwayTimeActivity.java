/*
 * Shows one station's subway timetable. It reads the station, previous and next station ids from
 * the launching intent, fetches station and timetable data through SubwayTimePresenter, and hands
 * a map keyed "left" and "right" to SubwayTimeAdapter for a RecyclerView. Two view modes are
 * tracked by isAllTimeMode: the full hourly list and a first/last-train list. Three day types are
 * held in mode and picked from a popup. Every change of view mode or day type first refills
 * leftRightTimeMap through createAllTimeMode or createFirstLastMode, and only then refreshes the
 * adapter.
 */
package com.lordazo.subway.view.activity.subway.time;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.model.dto.subway.SubwayTimeDTO;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.image.LineDetailUtil;
import com.lordazo.subway.view.adapter.SubwayTimeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SubwayTimeActivity extends Activity implements SubwayTimeContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.top_line)
    LinearLayout topLineParentView;

    @BindView(R.id.lv_time_table)
    RecyclerView timeTableListView;

    @BindView(R.id.btn_all_time)
    Button btnAllTime;

    @BindView(R.id.btn_first_last)
    Button btnFirstLast;
    /**
     * Found in the popup layout by initPopupWindow rather than by view binding, so these stay null
     * until onCreate has called it.
     */
    private TextView tvWeekday, tvSaturday, tvHoliday;

    @BindView(R.id.btn_date)
    Button btnDate;
    /**
     * Built once by initPopupWindow; onClickInitSelectBar and popupListener both rely on it
     * already existing.
     */
    private PopupWindow mPopup;


    @BindView(R.id.tv_prev_station)
    TextView tvPrevStation;

    @BindView(R.id.tv_prev_station_code)
    TextView tvPrevStationCode;

    @BindView(R.id.tv_next_station)
    TextView tvNextStation;

    @BindView(R.id.tv_next_station_code)
    TextView tvNextStationCode;

    @BindView(R.id.iv_line_icon)
    ImageView ivLineIcon;

    /**
     * Day type passed to every presenter timetable query: 1 is weekday, 2 is Saturday and 3 is
     * holiday, as set in popupListener. It starts on weekday.
     */
    private int mode = 1;
    /**
     * Two-digit prefixes that createAllTimeMode matches against each time string, in display
     * order; a time starting with any other prefix goes into neither list.
     */
    private String[] hours = {"05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24"};
    private SubwayTimeAdapter adapter;
    /**
     * The same map instance is cleared and refilled by both create methods and is handed to the
     * adapter each time.
     */
    private Map<String, ArrayList<SubwayTimeDTO>> leftRightTimeMap = new HashMap<>();
    /**
     * True while the hourly list is shown; popupListener also reads it to pick which builder to
     * rerun.
     */
    private boolean isAllTimeMode = true;

    private String mStationId = "";
    private String mPrevcode = "";
    private String mNextcode = "";

    private String type = "";


    private SubwayTimePresenter presenter;


    /**
     * Order matters here. The presenter must exist before initView queries it, and the ids and
     * type must be read from the intent before initView uses them. getStringExtra returns null for
     * a missing extra.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time);
        ButterKnife.bind(this);
        presenter = new SubwayTimePresenter(this);
        presenter.onStartPresenter();

        mStationId = getIntent().getStringExtra("station_id");
        try {
            mPrevcode = getIntent().getStringExtra("prevcode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mNextcode = getIntent().getStringExtra("nextcode");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any non-null value, whatever its text, opens the screen in first/last mode.
        type = getIntent().getStringExtra("type");

        initView();
        initPopupWindow();

    }

    /**
     * Logs a timetable view event with the station id on every resume, including a return from
     * another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "timetable", "subway_id", mStationId));
    }

    /**
     * Looks up the current, previous and next stations by id and fills the header, colouring it
     * and its icon by the current station's line. It then picks the starting view mode, fills the
     * map and attaches the adapter.
     */
    @Override
    public void initView() {
        StationDTO stationDTO = presenter.callStationCodeDATA(mStationId);
        tvTitle.setText(stationDTO.getName());

        StationDTO prevStation = presenter.callStationCodeDATA(mPrevcode);
        StationDTO nextStation = presenter.callStationCodeDATA(mNextcode);

        topLineParentView.setBackgroundColor(LineDetailUtil.getLineColor(this, stationDTO.getLine()));
        ivLineIcon.setBackgroundResource(LineDetailUtil.getLineIcon(stationDTO.getLine(), false));

        tvPrevStation.setText(prevStation.getName());
        tvPrevStationCode.setText(prevStation.getFrCode());
        tvNextStation.setText(nextStation.getName());
        tvNextStationCode.setText(nextStation.getFrCode());

        adapter = new SubwayTimeAdapter();

        // Styles the buttons as onClickBtnFirstLastTime does, but builds the map directly because
        // the adapter is not attached yet.
        if (type != null) {
            btnAllTime.setBackgroundResource(R.drawable.time_basic_d);
            btnAllTime.setTextColor(getResources().getColor(R.color.time_text));

            btnFirstLast.setBackgroundResource(R.drawable.time_firstlast_n);
            btnFirstLast.setTextColor(Color.WHITE);
            isAllTimeMode = false;
            createFirstLastMode();
        } else {
            isAllTimeMode = true;
            createAllTimeMode();
        }

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        timeTableListView.setLayoutManager(layoutManager);

        // The mode flag and the map reach the adapter before setAdapter, so the first layout
        // already uses them.
        adapter.setAllTimeMode(isAllTimeMode);
        adapter.setLeftRightTimeMap(leftRightTimeMap);

        timeTableListView.setAdapter(adapter);
        // The scroll is posted to run 500 ms later instead of at once. The value from
        // Utils.getCurrentHour is used directly as an adapter position.
        timeTableListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                timeTableListView.scrollToPosition(Utils.getCurrentHour());
            }
        }, 500);
    }

    /**
     * Splits one day-type query into two lists by direction tag: iotag 1 goes to "left" and every
     * other value goes to "right". The outer loop over hours orders each list by hour prefix;
     * within one hour, query order is kept. For example, a time beginning "05" lands in the first
     * group, while one beginning "04" matches no prefix and is dropped.
     */
    @Override
    public void createAllTimeMode() {
        leftRightTimeMap.clear();
        ArrayList<SubwayTimeDTO> allTimeDTOArrayList = presenter.callAllTimeDATA(mStationId, mode);
        ArrayList<SubwayTimeDTO> leftDto = new ArrayList<>();
        ArrayList<SubwayTimeDTO> rightDto = new ArrayList<>();

        for (String hour : hours) {

            for (SubwayTimeDTO dto : allTimeDTOArrayList) {
                if (dto.getTime().startsWith(hour)) {
                    if (dto.getIotag() == 1) {
                        leftDto.add(dto);
                    } else {
                        rightDto.add(dto);
                    }
                }
            }
        }

        leftRightTimeMap.put("left", leftDto);
        leftRightTimeMap.put("right", rightDto);
    }

    /**
     * Fills "left" with the first-train list and "right" with the last-train list for the current
     * day type, straight from the presenter and with no hour filtering.
     */
    @Override
    public void createFirstLastMode() {
        leftRightTimeMap.clear();
        leftRightTimeMap.put("left", presenter.callFirstListDATA(mStationId, mode));
        leftRightTimeMap.put("right", presenter.callLastListDATA(mStationId, mode));
    }

    @Override
    @OnClick(R.id.btn_back)
    public void onClickClose() {
        finish();
    }

    @Override
    @OnClick(R.id.btn_date)
    public void onClickInitSelectBar() {
        // A negative y offset equal to the button's height lifts the popup so its top lines up
        // with the button's top rather than its bottom.
        mPopup.showAsDropDown(btnDate, 0, -btnDate.getHeight());
    }

    /**
     * Swaps the button styles, rebuilds the hourly lists, refreshes the existing adapter in place
     * and then scrolls back to the current-hour position.
     */
    @Override
    @OnClick(R.id.btn_all_time)
    public void onClickBtnAllTime() {
        btnAllTime.setTextColor(Color.WHITE);
        btnAllTime.setBackgroundResource(R.drawable.time_basic_n);

        btnFirstLast.setTextColor(getResources().getColor(R.color.time_text));
        btnFirstLast.setBackgroundResource(R.drawable.time_firstlast_d);

        isAllTimeMode = true;

        createAllTimeMode();

        adapter.setAllTimeMode(isAllTimeMode);
        adapter.setLeftRightTimeMap(leftRightTimeMap);
        adapter.notifyDataSetChanged();

        timeTableListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                timeTableListView.scrollToPosition(Utils.getCurrentHour());
            }
        }, 500);
    }

    @Override
    @OnClick(R.id.btn_first_last)
    public void onClickBtnFirstLastTime() {
        btnAllTime.setTextColor(getResources().getColor(R.color.time_text));
        btnAllTime.setBackgroundResource(R.drawable.time_basic_d);

        btnFirstLast.setTextColor(Color.WHITE);
        btnFirstLast.setBackgroundResource(R.drawable.time_firstlast_n);

        isAllTimeMode = false;

        createFirstLastMode();

        // tand : first
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "timetable_first", "subway_id", mStationId));

        adapter.setAllTimeMode(isAllTimeMode);
        adapter.setLeftRightTimeMap(leftRightTimeMap);

        // Re-attaches the adapter instead of notifying it, so the list is rebuilt from the top;
        // this path does not scroll to the current hour.
        timeTableListView.setAdapter(adapter);
    }


    /**
     * Inflates the date popup without a parent at wrap-content size, and routes all three day
     * options to the shared popupListener.
     */
    @Override
    public void initPopupWindow() {
        View popupView = getLayoutInflater().inflate(R.layout.popup_date, null);
        mPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvWeekday = (TextView) popupView.findViewById(R.id.btn_workingday);
        tvSaturday = (TextView) popupView.findViewById(R.id.btn_saturday);
        tvHoliday = (TextView) popupView.findViewById(R.id.btn_holiday);

        tvWeekday.setOnClickListener(popupListener);
        tvSaturday.setOnClickListener(popupListener);
        tvHoliday.setOnClickListener(popupListener);
    }

    /**
     * Assigned when the activity instance is created, before onCreate runs, so it is already set
     * when initPopupWindow attaches it.
     */
    View.OnClickListener popupListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dismissed first, so the popup closes even when the id matches no case; mode then
            // stays unchanged, but the data is still rebuilt.
            mPopup.dismiss();
            switch (v.getId()) {
                case R.id.btn_holiday:
                    TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "timetable_category", "category", "holiday"));
                    mode = 3;

                    btnDate.setText(getString(R.string.holiday));
                    break;
                case R.id.btn_workingday:
                    TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "timetable_category", "category", "weekday"));
                    mode = 1;
                    btnDate.setText(getString(R.string.working_day));

                    break;
                case R.id.btn_saturday:
                    TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "timetable_category", "category", "saturday"));
                    mode = 2;
                    btnDate.setText(getString(R.string.saturday));
                    break;
            }
            // The view mode has not changed here, so only the map is rebuilt and the adapter's
            // mode flag is left as it is.
            if (isAllTimeMode)
                createAllTimeMode();
            else
                createFirstLastMode();

            adapter.setLeftRightTimeMap(leftRightTimeMap);
            adapter.notifyDataSetChanged();

            // After a day-type change, only the hourly list scrolls to the current hour.
            if (isAllTimeMode)
                timeTableListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        timeTableListView.scrollToPosition(Utils.getCurrentHour());
                    }
                }, 500);
        }
    };


    @Override
    public Context getActivityContext() {
        return this;
    }
}
