/*
 * Lists beacon notices from the local database followed by zone purchases parsed with Gson from a
 * saved file, both in one OfflineAdapter. A beacon item opens a web view with its ticker title and
 * contents as the link, and a zone purchase opens ZoneDetailActivity. An empty list shows a
 * placeholder whose button goes to ZoneActivity. Leaving the screen clears the saved new-coupon
 * flag.
 */
package com.lordazo.subway.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.R;
import com.lordazo.subway.activity_web.WebViewActivity;
import com.lordazo.subway.adapter.OfflineAdapter;
import com.lordazo.subway.demo.BeaconDemo;
import com.lordazo.subway.demo.ZoneDemo;
import com.lordazo.subway.demo.ZonePurchaseDemo;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.DataUtil;
import com.lordazo.subway.util.db.StationSQLOperator;

import java.util.ArrayList;

public class BeaconListActivity extends BaseActivity {

	LinearLayout llNoList;
	
	/**
	 * Number of database rows placed before the zone items, used to turn a list position into a
	 * zone index.
	 */
	int beaconCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beacon_list);

		Button btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(R.string.beacon_list_title);
		
		llNoList = (LinearLayout) findViewById(R.id.ll_no_list);
		Button btnGoZone = (Button) findViewById(R.id.btn_go_zone);
		btnGoZone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BeaconListActivity.this, ZoneActivity.class);
				startActivity(intent);
				finish();
			}
		});
		init();
	}
	
	private void init(){
		ArrayList list = StationSQLOperator.get(this).getBeacon();
		// Taken before the zone items are appended, so it counts only the database rows.
		beaconCount = list.size();

		Gson gson = new Gson();

		// If parsing yields null, only the database rows are listed.
		ZoneDemo demo = gson.fromJson(CommonUtil.readFromFile(BeaconListActivity.this), ZoneDemo.class);

		if(demo != null){
			list.addAll(demo.getResult());
		}

		if(list.size() > 0){
			llNoList.setVisibility(View.GONE);
			ListView lv = (ListView)findViewById(R.id.lv_beacon);
			// The image loader and options come from the base class.
			lv.setAdapter(new OfflineAdapter(BeaconListActivity.this, list, mLoader, options));
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> l, View v, int position, long id) {
					Object obj = l.getItemAtPosition(position);
					// Rows are either BeaconDemo or ZonePurchaseDemo; each type has its own check
					// and target screen.
					if(obj instanceof BeaconDemo){
						BeaconDemo demo = (BeaconDemo) l.getItemAtPosition(position);
						Intent intent = new Intent(BeaconListActivity.this, WebViewActivity.class);
						intent.putExtra("title", demo.getTicker_title());
						intent.putExtra("link_url", demo.getContents());
						startActivity(intent);
					}
					
					if(obj instanceof ZonePurchaseDemo){
						ZonePurchaseDemo beaconDemo = (ZonePurchaseDemo) l.getItemAtPosition(position);
						Intent intent = new Intent(BeaconListActivity.this, ZoneDetailActivity.class);
						// Position is shifted past the beacon rows: with 3 beacons, tapping
						// position 4 sends zone index 1.
						intent.putExtra("position", position - beaconCount);
						startActivity(intent);
					}
					
				}
			});
			
		}else{
			llNoList.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs however the screen is left, so the new-coupon flag is cleared once the list has
		// been opened.
		DataUtil.saveNewCoupon(BeaconListActivity.this, false);
	}
	
	
	
}
