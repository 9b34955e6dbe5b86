/*
 * Turns typed start and end station names into station records and marks them on the map of the
 * owning SubwayLineActivity. Once both ends are known, it runs a route search in the background
 * and opens the transfer screen. The keyword methods are the entry points. They call
 * setStartStation or setEndStation, either directly or after 100 ms, and those call enquiryLine
 * only when both stations are set and mAct.flag is true. The keyword methods set flag to true and
 * the station setters reset it, so a station setter called on its own does not start a search. The
 * shanshuo runnable reposts itself every 100 ms while the map reports it can flash.
 */
package com.lordazo.subway.function;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import com.lordazo.subway.activity.TransferModeActivity;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.demo.SearchHistoryDemo;
import com.lordazo.subway.interfaces.StationSearch;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.util.data.LeastTransferUtil;
import com.lordazo.subway.util.db.StationSQLOperator;
import com.lordazo.subway.view.activity.subwayline.SubwayLineActivity;

import java.util.List;

public class StationSearchFunction implements StationSearch {

	private SubwayLineActivity mAct;
	
	public StationSearchFunction(SubwayLineActivity act){
		this.mAct = act;
	}
	
	/**
	 * A no-argument Handler binds to the looper of the thread that builds this object, so the
	 * delayed setStartStation, setEndStation and shanshuo runs happen on that thread.
	 */
	private Handler handler = new Handler();
	
	@Override
	public void setStartKeyword(String str) {
		mAct.input_start_station.setText(str);
		// When the end field already has text, both names are resolved and the search runs after
		// 100 ms. Otherwise only the start is resolved and shown.
		if(mAct.input_end_station.getText()!=null&&mAct.input_end_station.getText().length()>0){
			// Only the first match is used. A null or empty result leaves the stations and flag
			// untouched, and nothing further happens.
			List<StationDTO> list =  StationSQLOperator.get(mAct).findByName(
						StaticValue.location, str.trim(),
						StaticValue.language+1);
			if(list!=null&&list.size()!=0){
				mAct.selectedDemo = list.get(0);
				mAct.startStation = mAct.selectedDemo;
				String endText = mAct.input_end_station.getText().toString();
				list =  StationSQLOperator.get(mAct).findByName(StaticValue.location,
						endText.trim(), StaticValue.language+1);
				if(list!=null&&list.size()!=0){
					mAct.endStation = list.get(0);
					mAct.flag = true;
					// The flag is already true here, so this delayed setStartStation call passes
					// its check and calls enquiryLine.
					handler.postDelayed(new Runnable(){

						@Override
						public void run() {
							setStartStation();
						}
						
					}, 100);
				}
			}
		}else{
			// The flag is set before setStartStation, so if endStation still holds an earlier
			// record, a search starts even though the end field is empty.
			mAct.flag = true;
			List<StationDTO> list =  StationSQLOperator.get(mAct).findByName(StaticValue.location,
					str.trim(), StaticValue.language+1);
			if(list!=null&&list.size()!=0){
				mAct.startStation = list.get(0);
				mAct.selectedDemo = mAct.startStation;
				setStartStation();
				// A flashing loop is posted only when the map allows it and none is running, so
				// two loops never repost at once.
				if(mAct.getMapView().isCanShanshuo()&&!mAct.isPlayingShansuo){
					handler.postDelayed(mAct.shanshuo, 100);
				}
			}
		}
		
	}

	@Override
	public void setEndKeyWord(String str) {
		mAct.input_end_station.setText(str);
		// This mirrors setStartKeyword, with the roles of start and end swapped.
		if(mAct.input_start_station.getText()!=null&&mAct.input_start_station.getText().length()>0){
			List<StationDTO> list=  StationSQLOperator.get(mAct).findByName(StaticValue.location,
					str.trim(), StaticValue.language+1);
			if(list!=null&&list.size()!=0){
				mAct.selectedDemo = list.get(0);
				mAct.endStation = mAct.selectedDemo;
				String startText = mAct.input_start_station.getText().toString();
				list = StationSQLOperator.get(mAct).findByName(StaticValue.location, 
						startText.trim(), StaticValue.language+1);
				if(list!=null&&list.size()!=0){
					mAct.startStation=list.get(0);
					mAct.flag = true;
					handler.postDelayed(new Runnable(){

						@Override
						public void run() {
							setEndStation();
						}
						
					}, 100);
				}
				
			}		
		}else{
			mAct.flag = true;
			List<StationDTO> list=  StationSQLOperator.get(mAct).findByName(StaticValue.location,
					str.trim(), StaticValue.language+1);
			if(list!=null&&list.size()!=0){
				mAct.endStation = list.get(0);
				mAct.selectedDemo = mAct.endStation;
				setEndStation();
				if(mAct.getMapView().isCanShanshuo()&&!mAct.isPlayingShansuo){
					handler.postDelayed(shanshuo, 100);
				}
			}
			
		}
		
	}

	@Override
	public void setStartStation() {
		mAct.llSearchMode.setVisibility(View.VISIBLE);
		mAct.llLogo.setVisibility(View.GONE);
		if(mAct.selectDiv.getVisibility()==View.VISIBLE){
			mAct.getMapView().setPadding(0, 0, 0, 0);
			mAct.getMapView().setIntervalH(0);
			mAct.getMapView().invalidate();
			mAct.selectDiv.setVisibility(View.INVISIBLE);
		}
		// The measured height is 0 until the detail panel has been laid out, and it is passed as a
		// bottom offset to the map.
		int bomh = mAct.selected_station_detail_div.getMeasuredHeight();
		mAct.getMapView().setStart(mAct.startStation, 0, bomh);
		SearchHistoryDemo shDemo = new SearchHistoryDemo();
		shDemo.setType(0);
		shDemo.setStation1(mAct.startStation.getSimpleChinese());
		shDemo.setStation2("");
		// Resetting the flag right after this check keeps a later bare call from repeating the
		// search.
		if(mAct.startStation!=null&&mAct.endStation!=null&&mAct.flag){
			enquiryLine(mAct.startStation.getCity());
		}
		mAct.flag = false;
	}

	@Override
	public void setEndStation() {
		mAct.llSearchMode.setVisibility(View.VISIBLE);
		mAct.llLogo.setVisibility(View.GONE);
		if(mAct.selectDiv.getVisibility()==View.VISIBLE){
			mAct.getMapView().setPadding(0, 0, 0, 0);
			mAct.getMapView().setIntervalH(0);
			mAct.getMapView().invalidate();
		}
		int bomh = mAct.selected_station_detail_div.getMeasuredHeight();
		mAct.getMapView().setEnd(mAct.endStation,0,bomh);
		SearchHistoryDemo shDemo = new SearchHistoryDemo();
		shDemo.setType(0);
		shDemo.setStation1(mAct.endStation.getSimpleChinese());
		shDemo.setStation2("");
		if(mAct.startStation!=null&&mAct.endStation!=null&&mAct.flag){
			enquiryLine(mAct.startStation.getCity());
		}
		mAct.flag = false;
	}
	
	

	@Override
	public void enquiryLine(final String city) {
		// onPreExecute shows the progress bar. doInBackground computes the route off the UI
		// thread. onPostExecute opens TransferModeActivity and restores the logo bar.
		new AsyncTask<String, Void, Void>(){

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				mAct.showProgressBar();
				
			}
			
			@Override
			protected Void doInBackground(String... params) {
				// The util is built with the city passed to execute, but getByStation is given the
				// start station's own city.
				LeastTransferUtil util = new LeastTransferUtil(mAct,params[0]);
				// The route goes into the static SystemConst.result, not into the task's return
				// value, which is always null.
				SystemConst.result = util.getByStation(mAct, 
						mAct.startStation.getCity(), mAct.startStation.getSimpleChinese(),
						mAct.endStation.getSimpleChinese());
				SearchHistoryDemo shDemo = new SearchHistoryDemo();
				shDemo.setType(1);
				shDemo.setStation1(mAct.startStation.getSimpleChinese());
				shDemo.setStation2(mAct.endStation.getSimpleChinese());
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				Intent intent = new Intent();
				intent.setClass(mAct, TransferModeActivity.class);
				// The request code is 15, and the activity's onActivityResult receives it when the
				// transfer screen returns.
				mAct.startActivityForResult(intent, 15);
				
				mAct.llSearchMode.setVisibility(View.GONE);
				mAct.llLogo.setVisibility(View.VISIBLE);
				mAct.dismissProgressBar();
				
				
			}
			
		}.execute(city);
	}
	
	/**
	 * Each run flashes the map once, marks isPlayingShansuo, and reposts itself after 100 ms while
	 * isCanShanshuo stays true. When it turns false, the mark is cleared so a new loop can start.
	 */
	public Runnable shanshuo = new Runnable(){//闪烁

		@Override
		public void run() {
			mAct.getMapView().shanshuo();
			mAct.isPlayingShansuo=true;
			if(mAct.getMapView().isCanShanshuo()){
				handler.postDelayed(shanshuo, 100);
			}else{
				mAct.isPlayingShansuo=false;
			}
		}
		
	};

}
