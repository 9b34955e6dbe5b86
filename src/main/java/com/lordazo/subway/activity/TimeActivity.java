/*
 * Shows the departure timetable for the station whose code arrives in the "stationcode" intent
 * extra. Times come from StationSQLOperator and go into the shared timeList, which is handed to a
 * TimeTableAdapter on the ListView. Two settings live in fields: the day type (mode), picked in a
 * popup, and whether all times or only first and last trains are shown (isFirstLast), picked with
 * two buttons. Changing either one rebuilds timeList for the current pair of settings and sets a
 * new adapter. A bar above the list shows the previous and next stations and the line colour and
 * icon.
 */
package com.lordazo.subway.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.R;
import com.lordazo.subway.adapter.TimeTableAdapter;
import com.lordazo.subway.demo.StationDemo;
import com.lordazo.subway.demo.StationTimeDemo;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.LineDetailUtil;
import com.lordazo.subway.util.StationSQLOperator;

import java.util.ArrayList;

public class TimeActivity extends BaseActivity {

	/**
	 * Day type picked in the popup; runNormalmode maps WEEKDAY, SATURDAY and HOLIDAY to the query
	 * codes 1, 2 and 3.
	 */
	enum MODE {
		WEEKDAY, SATURDAY, HOLIDAY
	};

	MODE mode = MODE.WEEKDAY;

	private PopupWindow mPopup;
	private TextView tvWeekday, tvSaturday, tvHoliday;
	private String mStationCode;

	private Button btnDate;

	private ListView lvTimeTable;
	private TimeTableAdapter adapter;

	private Button btnAll, btnfl;

	private boolean isFirstLast;

	/**
	 * Rebuilt in place by initData (20 hour buckets) or runFirstLastmode (two lists, first then
	 * last trains), so its shape depends on the current view.
	 */
	private ArrayList<ArrayList<StationTimeDemo>> timeList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_time);

		mStationCode = getIntent().getStringExtra("stationcode");

		lvTimeTable = (ListView) findViewById(R.id.lv_timetable);
		// timeList must exist before initData, because initData clears it and then fills it.
		timeList = new ArrayList<ArrayList<StationTimeDemo>>();

		// 뒤로가기
		Button btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		((TextView) findViewById(R.id.tv_title)).setText(R.string.time_chart);

		// 시간정보 가져오기
		ArrayList<StationTimeDemo> all = (ArrayList<StationTimeDemo>) StationSQLOperator
				.get(TimeActivity.this).getTimeList(mStationCode,
						CommonUtil.getCurrentWeekTag());

		// The list is first filled for the current week tag, then runNormalmode below refills it
		// for mode, which starts as WEEKDAY.
		initData(all);

		initSelectBar();

		// 상단 정류장 바
		initLineBar();

		// The popup's TextViews are created here, and setChangePopupTextColor needs them; the date
		// button only opens mPopup on click, after onCreate has finished.
		initPopupWindow();

		runNormalmode();
	}

	/**
	 * Puts each entry into the bucket whose two-digit hour prefix its time starts with, so bucket
	 * i holds hour 5 + i. For example "07:15" goes to index 2. A time that matches no prefix, such
	 * as "00:30", is left out. Empty buckets are still added, so timeList always ends with 20
	 * entries in this order.
	 */
	private void initData(ArrayList<StationTimeDemo> all) {
		String[] hours = { "05", "06", "07", "08", "09", "10", "11", "12",
				"13", "14", "15", "16", "17", "18", "19", "20", "21", "22",
				"23", "24" };
		ArrayList<StationTimeDemo> temp;
		timeList.clear();
		for (String hour : hours) {
			temp = new ArrayList<StationTimeDemo>();
			for (StationTimeDemo item : all) {
				if (item.getTime().startsWith(hour))
					temp.add(item);
			}
			timeList.add(temp);
		}
	}




	private void initSelectBar() {
		btnAll = (Button) findViewById(R.id.btn_all_time);
		btnfl = (Button) findViewById(R.id.btn_fl_time);
		btnAll.setOnClickListener(listener);
		btnfl.setOnClickListener(listener);

		btnDate = (Button) findViewById(R.id.btn_date);
		btnDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The negative y offset of one button height moves the popup up so it covers the
				// date button instead of opening below it.
				mPopup.showAsDropDown(btnDate, 0, -btnDate.getHeight());
			}
		});
	}

	private void initLineBar() {

		LinearLayout llLine = (LinearLayout) findViewById(R.id.ll_line);
		TextView tvPrevSation = (TextView) findViewById(R.id.tv_prev_station);
		TextView tvPrevfrcode = (TextView) findViewById(R.id.tv_prev_frcode);
		TextView tvNextStation = (TextView) findViewById(R.id.tv_next_station);
		TextView tvNextfrcode = (TextView) findViewById(R.id.tv_next_frcode);
		ImageView ivLineIcon = (ImageView) findViewById(R.id.iv_line_icon);


		// The colour and icon come from the current station's line; the prev and next stations
		// come from the "prevcode" and "nextcode" extras.
		StationDemo now = StationSQLOperator.get(TimeActivity.this).getBycode(getIntent().getStringExtra("stationcode"));

		StationDemo prev = StationSQLOperator.get(TimeActivity.this).getBycode(getIntent().getStringExtra("prevcode"));
		StationDemo next = StationSQLOperator.get(TimeActivity.this).getBycode(getIntent().getStringExtra("nextcode"));

		llLine.setBackgroundColor(LineDetailUtil.getLineColor(
				TimeActivity.this, now.getLine()));

		tvPrevSation.setText(prev.getName());
		tvPrevfrcode.setText(prev.getFrCode());

		tvNextStation.setText(next.getName());
		tvNextfrcode.setText(next.getFrCode());


		ivLineIcon.setBackgroundResource(LineDetailUtil.getLineIcon(
				now.getLine(), false));
	}

	private void initPopupWindow() {
		View popupView = getLayoutInflater().inflate(R.layout.popup_date, null);
		mPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		tvWeekday = (TextView) popupView.findViewById(R.id.btn_workingday);
		tvSaturday = (TextView) popupView.findViewById(R.id.btn_saturday);
		tvHoliday = (TextView) popupView.findViewById(R.id.btn_holiday);

		tvWeekday.setOnClickListener(popupListener);
		tvSaturday.setOnClickListener(popupListener);
		tvHoliday.setOnClickListener(popupListener);

		setChangePopupTextColor();

	}

	// 팝업내 텍스트 색 고치기
	private void setChangePopupTextColor() {
		// All three entries are reset to white first, so only the entry for the current mode ends
		// up highlighted.
		tvWeekday.setTextColor(Color.WHITE);
		tvSaturday.setTextColor(Color.WHITE);
		tvHoliday.setTextColor(Color.WHITE);

		if (mode == MODE.WEEKDAY) {
			tvWeekday.setTextColor(0XFF6B8CFF);
		} else if (mode == MODE.SATURDAY) {
			tvSaturday.setTextColor(0XFF6B8CFF);
		} else if (mode == MODE.HOLIDAY) {
			tvHoliday.setTextColor(0XFF6B8CFF);
		}
	}

	View.OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both buttons are cleared before the clicked one is styled, so the pair works as a
			// two-way toggle.
			btnAll.setBackgroundResource(0);
			btnfl.setBackgroundResource(0);

			btnAll.setTextColor(0xFF4E62AB);
			btnfl.setTextColor(0xFF4E62AB);

			switch (v.getId()) {
			case R.id.btn_all_time:
				isFirstLast = false;
				runNormalmode();
				break;
			case R.id.btn_fl_time:
				isFirstLast = true;
				runFirstLastmode();
				break;
			}

			v.setBackgroundResource(R.drawable.time_menu_select);
			((Button) v).setTextColor(Color.WHITE);
		}
	};

	OnClickListener popupListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The day type is set first and then the view that isFirstLast selects is rebuilt, so
			// the list always matches both settings.
			mPopup.dismiss();
			switch (v.getId()) {
			case R.id.btn_workingday:
				mode = MODE.WEEKDAY;
				btnDate.setText(getString(R.string.working_day));
				break;
			case R.id.btn_saturday:
				mode = MODE.SATURDAY;
				btnDate.setText(getString(R.string.saturday));
				break;
			case R.id.btn_holiday:
				mode = MODE.HOLIDAY;
				btnDate.setText(getString(R.string.holiday));
				break;
			}

			setChangePopupTextColor();

			if (isFirstLast) {
				runFirstLastmode();
			} else {
				runNormalmode();
			}
		}
	};



	/**
	 * Fills timeList with exactly two lists, first trains then last trains. WEEKDAY queries with
	 * code 1, while SATURDAY and HOLIDAY both query with code 2.
	 */
	private void runFirstLastmode() {
		timeList.clear();

		if (mode == MODE.WEEKDAY) {
			timeList.add(StationSQLOperator.get(this).getFirstList(mStationCode,
					1));
			timeList.add(StationSQLOperator.get(this).getLastList(mStationCode,
					1));
		} else if (mode == MODE.SATURDAY) {
			timeList.add(StationSQLOperator.get(this).getFirstList(mStationCode,
					2));
			timeList.add(StationSQLOperator.get(this).getLastList(mStationCode,
					2));
		} else if (mode == MODE.HOLIDAY) {
			timeList.add(StationSQLOperator.get(this).getFirstList(mStationCode,
					2));
			timeList.add(StationSQLOperator.get(this).getLastList(mStationCode,
					2));
		}

		// A new adapter is built on each rebuild, so the list gets the new timeList contents and
		// the isFirstLast flag.
		adapter = new TimeTableAdapter(TimeActivity.this, timeList,
				isFirstLast);
		lvTimeTable.setAdapter(adapter);
	}

	private void runNormalmode() {

		ArrayList<StationTimeDemo> all = null;

		if (mode == MODE.WEEKDAY) {
			all = (ArrayList<StationTimeDemo>) StationSQLOperator.get(
					TimeActivity.this).getTimeList(mStationCode, 1);
		} else if (mode == MODE.SATURDAY) {
			all = (ArrayList<StationTimeDemo>) StationSQLOperator.get(
					TimeActivity.this).getTimeList(mStationCode, 2);
		} else if (mode == MODE.HOLIDAY) {
			all = (ArrayList<StationTimeDemo>) StationSQLOperator.get(
					TimeActivity.this).getTimeList(mStationCode, 3);
		}

		initData(all);

		adapter = new TimeTableAdapter(TimeActivity.this, timeList,
				isFirstLast);
		lvTimeTable.setAdapter(adapter);

		// After 500 ms the list scrolls to the position CommonUtil.getCurrentHour() returns,
		// counted against the hour buckets that start at 05.
		lvTimeTable.postDelayed(new Runnable() {
			public void run() {
				lvTimeTable.setSelection(CommonUtil.getCurrentHour());
			}
		}, 500);

	}

}
