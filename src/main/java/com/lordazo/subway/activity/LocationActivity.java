/*
 * Lets the user pick one of five cities. A tap stores the city code with DataUtil.saveLocation,
 * then redraws the buttons so the stored choice shows its pressed background.
 */
package com.lordazo.subway.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.R;
import com.lordazo.subway.util.DataUtil;

public class LocationActivity extends BaseActivity implements View.OnClickListener {

	private Button btnSE, btnBU, btnDJ, btnDG, btnGJ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);

		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(R.string.select_location);

		// Back only closes the screen, since each tap has already saved the selection.
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		init();
		setButtonBackground();
	}

	private void init() {
		btnSE = (Button) findViewById(R.id.btn_se);
		btnBU = (Button) findViewById(R.id.btn_bu);
		btnDJ = (Button) findViewById(R.id.btn_dj);
		btnDG = (Button) findViewById(R.id.btn_dg);
		btnGJ = (Button) findViewById(R.id.btn_gj);
		
		btnSE.setOnClickListener(this);
		btnBU.setOnClickListener(this);
		btnDJ.setOnClickListener(this);
		btnDG.setOnClickListener(this);
		btnGJ.setOnClickListener(this);
	}
	
	private void setButtonBackground()
	{
		// All five buttons are reset to their plain background first, so only the stored city
		// stays highlighted. A stored code matching none of the cases leaves every button plain.
		btnSE.setBackgroundResource( R.drawable.box_seoul );
		btnBU.setBackgroundResource( R.drawable.box_busan );
		btnDJ.setBackgroundResource( R.drawable.box_daejeon );
		btnDG.setBackgroundResource( R.drawable.box_daegu );
		btnGJ.setBackgroundResource( R.drawable.box_gwangju );
		String city = DataUtil.getLocation(this);
		switch(city)
		{
			case "SE":
				btnSE.setBackgroundResource( R.drawable.box_seoul_p );
				break;
			case  "BU":
				btnBU.setBackgroundResource( R.drawable.box_busan_p );
				break;
			case  "DJ":
				btnDJ.setBackgroundResource( R.drawable.box_daejeon_p );
				break;
			case  "DG":
				btnDG.setBackgroundResource( R.drawable.box_daegu_p );
				break;
			case  "GJ":
				btnGJ.setBackgroundResource( R.drawable.box_gwangju_p );
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// These codes must match the cases in setButtonBackground. A view id outside the five
		// saves an empty code, which highlights nothing.
		String city = "";
		switch(v.getId()) {
		case R.id.btn_se:
			city = "SE";
			break;
		case R.id.btn_bu:
			city = "BU";
			break;
		case R.id.btn_dj:
			city = "DJ";
			break;
		case R.id.btn_dg:
			city = "DG";
			break;
		case R.id.btn_gj:
			city = "GJ";
			break;
		}
		// Saving before redrawing lets setButtonBackground read back the new code.
		DataUtil.saveLocation(this, city);
		setButtonBackground();
	}
}
