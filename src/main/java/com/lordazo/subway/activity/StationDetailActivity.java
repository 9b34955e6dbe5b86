/*
 * Shows every line that serves one named station, one card per matching database row. Each card
 * holds the neighbouring stations, the next two departures in each direction with minutes left,
 * and gate, platform and toilet info. onCreate runs init, then makeStationDetail, then initTitle.
 * Tapping a neighbour goes through onClick and drawStation back into makeStationDetail, which
 * rebuilds the page in place for the new station. The bookmark checkbox writes the first row of
 * mStationList back to the database through onCheckedChanged.
 */
package com.lordazo.subway.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.R;
import com.lordazo.subway.activity_web.WebViewActivity;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.demo.StationDemo;
import com.lordazo.subway.demo.StationTimeDemo;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.LineDetailUtil;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.StationSQLOperator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StationDetailActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

	private TextView mTvTitle;
	private LinearLayout mContainer;
	/**
	 * Rows returned by findByName for the current station, one per line; index 0 supplies the
	 * title, the bookmark state and the map link, and the list is replaced on every
	 * makeStationDetail call.
	 */
	private List<StationDemo> mStationList;
	private String mStartStationName;
	/**
	 * Set from the first row's name; if the lookup returns no rows, the previous value is kept,
	 * which is null on first load.
	 */
	private String mStrTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.station_detail_layout);
		// Must run first, because makeStationDetail writes into mTvTitle and mContainer, which are
		// found here.
		init();
		makeStationDetail(mStartStationName);
		// Runs after makeStationDetail because it reads mStationList.get(0) to set the bookmark
		// checkbox.
		initTitle();
	}

	/**
	 * Method to initialize page.
	 */
	private void init(){
		mStartStationName = getIntent().getStringExtra("station_name");

		mTvTitle = (TextView)findViewById(R.id.tv_station_detail_title);
		mContainer = (LinearLayout)findViewById(R.id.ll_station_detail_main);
	}
	/**
	 * Method to initialize title bar.
	 */
	private void initTitle(){
		ImageView ivBack = (ImageView)findViewById(R.id.iv_station_detail_back);
		ImageView ivNearMapview = (ImageView)findViewById(R.id.iv_station_detail_mapview);
		CheckBox cbBookmark = (CheckBox)findViewById(R.id.cb_station_detail_bookmark);
		// An empty station list makes get(0) throw; the exception is printed and the checkbox
		// keeps its current state.
		try{
			if(mStationList.get(0).getBookmark() == 1){
				cbBookmark.setChecked(true);
			}else{
				cbBookmark.setChecked(false);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		//make station name to title bar.
		mTvTitle.setText(mStrTitle);
		ivBack.setOnClickListener(this);
		ivNearMapview.setOnClickListener(this);
		// Attached after setChecked so that setting the initial state does not fire
		// onCheckedChanged and write to the database.
		cbBookmark.setOnCheckedChangeListener(this);
	}
	
	/**
	 * Method to show station information.
	 * @param name station name to look up
	 */
	private void makeStationDetail(String name){
		LinearLayout llinfo = (LinearLayout)findViewById(R.id.ll_station_detail_info);
		// Clears the line-icon strip so that a rebuild triggered from drawStation does not append
		// icons to the old ones.
		llinfo.removeAllViews();
		mStationList = StationSQLOperator.get(this).findByName(SystemConst.location, name);
		try{
			mStrTitle = mStationList.get(0).getName();
		}catch(Exception e){
			e.printStackTrace();
		}
		mTvTitle.setText(mStrTitle);
		CheckBox cbBookmark = (CheckBox)findViewById(R.id.cb_station_detail_bookmark);
		// Detaches the listener while the state is set from data, so switching stations does not
		// rewrite the bookmark through onCheckedChanged; it is reattached once the state is set.
		cbBookmark.setOnCheckedChangeListener(null);
		try{
			cbBookmark.setChecked(mStationList.get(0).getBookmark() == 1);
		}catch(Exception e){
			e.printStackTrace();
		}
		cbBookmark.setOnCheckedChangeListener(this);

		mContainer.removeAllViews();
		for(StationDemo station : mStationList){
			StationDemo prevStation ;
			// The previous-station field may hold several codes separated by commas; only the
			// first is shown on the card, so "A,B" displays A.
			if(station.getPrevStation().contains(",")){
				String[] prevStations = station.getPrevStation().split(",");
				prevStation = StationSQLOperator.get(this).getBycode(prevStations[0]);
			}else{
				prevStation = StationSQLOperator.get(this).getBycode(station.getPrevStation());
			}
			StationDemo nextStation;
			if(station.getNextStation().contains(",")){
				String[] nextStations = station.getNextStation().split(",");
				// For a comma list the second code is shown, so "X,Y" displays Y.
				nextStation = StationSQLOperator.get(this).getBycode(nextStations[1]);
			}else{
				nextStation = StationSQLOperator.get(this).getBycode(station.getNextStation());
			}
						
			View v = LayoutInflater.from(this).inflate(R.layout.station_detail_item_e, null);
			LinearLayout ll_station_time = (LinearLayout)v.findViewById(R.id.ll_station_detail_timeinfo);
			LinearLayout ll_station_prev = (LinearLayout)v.findViewById(R.id.ll_station_detail_prev);
			LinearLayout ll_station_next = (LinearLayout)v.findViewById(R.id.ll_station_detail_next);
			ImageView ivPrev = (ImageView)v.findViewById(R.id.prev);
			ImageView ivNext = (ImageView)v.findViewById(R.id.next);
			TextView tv_preStationName = (TextView)v.findViewById(R.id.tv_station_detail_prev);
			TextView tv_preStationNum = (TextView)v.findViewById(R.id.tv_station_detail_prev_num);
			TextView tv_nextStationName = (TextView)v.findViewById(R.id.tv_station_detail_next);
			TextView tv_nextStationNum = (TextView)v.findViewById(R.id.tv_station_detail_next_num);
			TextView tv_preTime1 = (TextView)v.findViewById(R.id.tv_station_detail_prevtiem_1);
			TextView tv_preTime1_1 = (TextView)v.findViewById(R.id.tv_station_detail_prevtiem_1_1);
			TextView tv_preTime2 = (TextView)v.findViewById(R.id.tv_station_detail_prevtiem_3);
			TextView tv_preTime2_1 = (TextView)v.findViewById(R.id.tv_station_detail_prevtiem_3_1);
			TextView tv_preTimeLate1 = (TextView)v.findViewById(R.id.tv_station_detail_prevtiem_2);
			TextView tv_preTimeLate2 = (TextView)v.findViewById(R.id.tv_station_detail_prevtiem_4);
			TextView tv_nextTime1 = (TextView)v.findViewById(R.id.tv_station_detail_nexttiem_1);
			TextView tv_nextTime1_1 = (TextView)v.findViewById(R.id.tv_station_detail_nexttiem_1_1);
			TextView tv_nextTime2 = (TextView)v.findViewById(R.id.tv_station_detail_nexttiem_3);
			TextView tv_nextTime2_1 = (TextView)v.findViewById(R.id.tv_station_detail_nexttiem_3_1);
			TextView tv_nextTimeLate1 = (TextView)v.findViewById(R.id.tv_station_detail_nexttiem_2);
			TextView tv_nextTimeLate2 = (TextView)v.findViewById(R.id.tv_station_detail_nexttiem_4);
			RelativeLayout ll_lineColor = (RelativeLayout)v.findViewById(R.id.rv_station_detail_top);
			ImageView iv_lineIcon = (ImageView)v.findViewById(R.id.iv_station_detail_lineicon);
			ImageView iv_goTimelist = (ImageView)v.findViewById(R.id.iv_station_detail_go_timelist);
			TextView tv_station_gate = (TextView)v.findViewById(R.id.tv_station_detail_gate);
			TextView tv_station_platform = (TextView)v.findViewById(R.id.tv_station_detail_platform);
			TextView tv_station_toilet = (TextView)v.findViewById(R.id.tv_station_detail_toilet);
			tv_preStationName.setText(prevStation.getName());
			tv_preStationNum.setText(prevStation.getFrCode());
			tv_nextStationName.setText(nextStation.getName());
			tv_nextStationNum.setText(nextStation.getFrCode());
			ll_lineColor.setBackgroundColor(LineDetailUtil.getLineColor(this, station.getLine()));
			iv_lineIcon.setImageResource(LineDetailUtil.getLineIcon(station.getLine(), false));
			// Tags keep the raw code string, commas included, so onClick can hand it to
			// drawStation, which offers a choice when there are several codes.
			ll_station_prev.setTag(station.getPrevStation());
			ll_station_next.setTag(station.getNextStation());
			ivPrev.setTag(station.getPrevStation());
			ivNext.setTag(station.getNextStation());
			ll_station_prev.setOnClickListener(this);
			ll_station_next.setOnClickListener(this);
			ivPrev.setOnClickListener(this);
			ivNext.setOnClickListener(this);
			// Counts directions whose timetable could not be shown; when both fail, the timetable
			// area and its button are hidden.
			int emptyCount = 0;
			//remaining time.
			Date now = new Date();
			// The current time is formatted as 24-hour HH:mm:ss and compared with timetable times
			// by CommonUtil.getDiffMinutes.
			SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
			String time = format.format(now);
			// Direction 1 fills the previous-side views; direction 2, queried below, fills the
			// next-side views.
			List<StationTimeDemo> timeList = StationSQLOperator.get(this).getStationTimeList(SystemConst.location, station.getCode(), 1);
			String strWay = getString(R.string.way);
			//prev station timetable
			try{
				// If the first entry's destination code is "0", the views keep their layout text
				// and the direction does not count as empty. Otherwise the first two entries are
				// shown; substring(0,5) turns "08:15:00" into "08:15". Any exception, such as
				// fewer than two entries, clears all six views and increments emptyCount.
				if(!timeList.get(0).getTostation().equals("0")){
					int minutes = CommonUtil.getDiffMinutes(time, timeList.get(0).getTime());
					tv_preTime1.setText(timeList.get(0).getTime().substring(0,5)+" / ");
					// Fills the str_late format with the minutes until that departure.
					tv_preTime1_1.setText(String.format(getString(R.string.str_late), String.valueOf(minutes)));
					tv_preTimeLate1.setText(StationSQLOperator.get(this).getBycode(timeList.get(0).getTostation()).getName());
					minutes = CommonUtil.getDiffMinutes(time, timeList.get(1).getTime());
					tv_preTime2.setText(timeList.get(1).getTime().substring(0,5)+" / ");
					tv_preTime2_1.setText(String.format(getString(R.string.str_late), String.valueOf(minutes)));
					tv_preTimeLate2.setText(StationSQLOperator.get(this).getBycode(timeList.get(1).getTostation()).getName());
				}
			}catch(Exception e){
				emptyCount++;
				tv_preTime1.setText("");
				tv_preTime1_1.setText("");
				tv_preTimeLate1.setText("");
				tv_preTime2.setText("");
				tv_preTimeLate2.setText("");
				tv_preTime2_1.setText("");
			}
			//next station timetable
			timeList = StationSQLOperator.get(this).getStationTimeList(SystemConst.location, station.getCode(), 2);
			try{
				// Same rules as the previous-side block: a "0" destination leaves the views
				// untouched, and any exception clears them and counts as empty.
				if(!timeList.get(0).getTostation().equals("0")){
					int minutes = CommonUtil.getDiffMinutes(time, timeList.get(0).getTime());
					tv_nextTime1.setText(timeList.get(0).getTime().substring(0,5)+" / ");
					tv_nextTime1_1.setText(String.format(getString(R.string.str_late), String.valueOf(minutes)));
					tv_nextTimeLate1.setText(StationSQLOperator.get(this).getBycode(timeList.get(0).getTostation()).getName());
					minutes = CommonUtil.getDiffMinutes(time, timeList.get(1).getTime());
					tv_nextTime2.setText(timeList.get(1).getTime().substring(0,5)+" / ");
					tv_nextTime2_1.setText(String.format(getString(R.string.str_late), String.valueOf(minutes)));
					tv_nextTimeLate2.setText(StationSQLOperator.get(this).getBycode(timeList.get(1).getTostation()).getName());
				}
			}catch(Exception e){
				emptyCount++;
				tv_nextTime1.setText("");
				tv_nextTime1_1.setText("");
				tv_nextTimeLate1.setText("");
				tv_nextTime2.setText("");
				tv_nextTimeLate2.setText("");
				tv_nextTime2_1.setText("");
			}
			
			// Only hides when both directions failed; one working direction keeps the area and its
			// timetable button visible.
			if(emptyCount == 2){
				ll_station_time.setVisibility(View.GONE);
				iv_goTimelist.setVisibility(View.GONE);
			}
			
			// Gate codes R, L and A each pick a label and a top icon; any other value hides the
			// gate view.
			switch(station.getGate()){
			case "R":
				tv_station_gate.setText(getResources().getString(R.string.gate_right));
				tv_station_gate.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.exitdoor_r, 0, 0);
				break;
			case "L":
				tv_station_gate.setText(getResources().getString(R.string.gate_left));
				tv_station_gate.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.exitdoor_l, 0, 0);
				break;
			case "A":
				tv_station_gate.setText(getResources().getString(R.string.gate_both));
				tv_station_gate.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.exitdoor, 0, 0);
				break;
			default:
				tv_station_gate.setVisibility(View.GONE);
			}
			// Platform "0" and "1" map to two labels; other values hide the view.
			switch(station.getPlatform()){
			case "0":
				tv_station_platform.setText(getResources().getString(R.string.platform_both));
				break;
			case "1":
				tv_station_platform.setText(getResources().getString(R.string.platform_center));
				break;
			default:
				tv_station_platform.setVisibility(View.GONE);
			}
			// Toilet codes I, O and A map to labels; other values hide the view.
			switch(station.getToilet()){
			case "I":
				tv_station_toilet.setText(getResources().getString(R.string.toilet_in));
				break;
			case "O":
				tv_station_toilet.setText(getResources().getString(R.string.toilet_out));
				break;
			case "A":
				tv_station_toilet.setText(getResources().getString(R.string.toilet_all));
				break;
			default:
				tv_station_toilet.setVisibility(View.GONE);
			}
			iv_goTimelist.setImageResource(this.getDrawableId("timet_bt"));
			// The station is stored on the view so the shared listener reads the clicked card's
			// code and neighbours rather than a loop variable.
			iv_goTimelist.setTag(station);
			iv_goTimelist.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// go to timelist
					Intent intent = new Intent(StationDetailActivity.this, TimeActivity.class);
                    intent.putExtra("stationcode", ((StationDemo)v.getTag()).getCode());
                    intent.putExtra("prevcode", ((StationDemo)v.getTag()).getPrevStation());
                    intent.putExtra("nextcode", ((StationDemo)v.getTag()).getNextStation());
                    startActivity(intent);
				}
				
			});

			// One small line icon per row goes into the strip above the cards; the strip is only
			// made visible when the station has more than one row.
			ImageView iv = new ImageView(this);
			iv.setImageResource((LineDetailUtil.getLineIcon(station.getLine(), true)));
			iv.setPadding(0, 0, 20, 0);
			llinfo.addView(iv);
			mContainer.addView(v);
		}
		if(mStationList.size() > 1){
			llinfo.setVisibility(View.VISIBLE);
		}else{
			llinfo.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Previous and next clicks use the same handling: a tag of "0" means there is no
		// neighbour, so nothing happens. Other failures, such as a missing tag or an unknown code,
		// are printed and ignored.
		switch(v.getId()){
		case R.id.prev:
		case R.id.ll_station_detail_prev:
			try{
				if(!v.getTag().toString().equals("0")){
					drawStation(v.getTag().toString());	
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
			break;
		case R.id.next:
		case R.id.ll_station_detail_next:
			try{
				if(!v.getTag().toString().equals("0")){
					drawStation(v.getTag().toString());	
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
			break;
		case R.id.iv_station_detail_back:
			this.finish();
			break;
		case R.id.iv_station_detail_mapview:
			if (NetworkUtil.IsAliveNetwork(this)) {
				Intent intent = new Intent(this,
						WebViewActivity.class);
				String viewType = CommonUtil.getLangStr();
				// The map link uses the first row's station code and the language string from
				// CommonUtil, and requests the user's location with userLoc=Y.
				String link_url = CommOpenAPI.strNearMapUrl + "stationSeq=" +  mStationList.get(0).getCode() + "&viewType=" + viewType+"&userLoc=Y";
				intent.putExtra("link_url", link_url);
				startActivity(intent);
			}else{
				// Without a network, the base activity's network dialog is shown instead of
				// opening the web page.
				Dialog dialog = mDialog.getNetWorkDialog(null);
				dialog.show();
			}
			break;
		}
	}

	/**
	 * Method to show prev station and next station information.
	 * @param code station code, or comma-separated codes to choose from
	 */
	private void drawStation(String code){
		
		// Several codes lead to a dialog that lists each station's name in the same order as
		// codeArr, so the clicked position indexes back into codeArr.
		if(code.contains(",")){

			final String[] codeArr = code.split(",");
			String[] strArr = new String[codeArr.length];
			for(int i = 0; i < codeArr.length; i++){
				StationDemo dao = StationSQLOperator.get(StationDetailActivity.this).getBycode(codeArr[i]);
				strArr[i] = dao.getName();
			}
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.select_station));

			ArrayAdapter<String> arrayAdt = new ArrayAdapter<>(
					this,
					android.R.layout.select_dialog_item, strArr);
			builder.setAdapter(arrayAdt, new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int position) {
					StationDemo dao = StationSQLOperator.get(StationDetailActivity.this).getBycode(codeArr[position]);
					// makeStationDetail looks stations up by name, so the chosen station's
					// simplified-Chinese name is passed rather than its code.
					makeStationDetail(dao.getSimpleChinese());
				}
			});
			builder.create().show();
		}else{
			StationDemo dao = StationSQLOperator.get(this).getBycode(code);
			// A single code reloads the page directly without a dialog.
			makeStationDetail(dao.getSimpleChinese());
		}
		
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked stores 1 and unchecked stores -1 on the first row, which is then written back
		// with update; other rows of the same station are not changed.
		if(isChecked){
			mStationList.get(0).setBookmark(1);
			StationSQLOperator.get(this).update(mStationList.get(0));
		}else{
			mStationList.get(0).setBookmark(-1);
			StationSQLOperator.get(this).update(mStationList.get(0));
		}
	}
	
}
