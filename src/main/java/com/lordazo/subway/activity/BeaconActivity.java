/*
 * Consent screen: each of the two rows opens BeaconDetailActivity with its title string resource,
 * and an all-agree checkbox sets or clears both consent boxes. Next proceeds only when both boxes
 * are checked. It then saves the consent, calls beaconLogin, opens SubwayLineActivity and
 * finishes, so this screen leaves the back stack.
 */
package com.lordazo.subway.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.R;
import com.lordazo.subway.util.DataUtil;
import com.lordazo.subway.view.activity.subwayline.SubwayLineActivity;

public class BeaconActivity extends BaseActivity {

	private int[] ids = {R.id.btn_agree01, R.id.btn_agree02};
	/**
	 * Index 0 is sent by the first row and index 1 by the second; BeaconDetailActivity compares
	 * the received id with these resources to choose its text.
	 */
	private int[] titles = {R.string.agree_use, R.string.agree_personal};

	private CheckBox cb01,cb02;
	private int count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beacon);
		init();
	}

	private void init(){
 
		LinearLayout btn01 = (LinearLayout)findViewById(R.id.btn_agree01);
		btn01.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BeaconActivity.this, BeaconDetailActivity.class);
				intent.putExtra("title", titles[0]);
				startActivity(intent);
			}
		});

		LinearLayout btn02 = (LinearLayout)findViewById(R.id.btn_agree02);
		btn02.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BeaconActivity.this, BeaconDetailActivity.class);
				intent.putExtra("title", titles[1]);
				startActivity(intent);
			}
		});

		cb01 = (CheckBox)findViewById(R.id.cb_beacon01);
		cb02 = (CheckBox)findViewById(R.id.cb_beacon02);

		CheckBox cb04 = (CheckBox)findViewById(R.id.cb_beacon04);
		// Mirrors this box onto both consent boxes; checking either box by itself does not change
		// this one.
		cb04.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					cb01.setChecked(true);
					cb02.setChecked(true);
				}else{
					cb01.setChecked(false);
					cb02.setChecked(false);
				}

			}
		});

		Button btnNext = (Button)findViewById(R.id.btn_next);
		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both individual boxes must be checked, whether ticked one by one or through the
				// all-agree box.
				if(cb01.isChecked() && cb02.isChecked()){
					Intent intent = new Intent(BeaconActivity.this, SubwayLineActivity.class);
					// Consent is saved before beaconLogin runs and before this screen is finished.
					DataUtil.saveIsAgreeBeacib(BeaconActivity.this, true);
					beaconLogin();
					startActivity(intent);
					finish();
				}else{
					Toast.makeText(BeaconActivity.this, R.string.have_to_agree, Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

}
