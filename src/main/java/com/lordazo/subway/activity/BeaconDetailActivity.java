/*
 * Shows one consent document: the "title" extra, a string resource id, selects the terms text from
 * raw resources according to SystemConst.language. readTxt loads that text into the term view and
 * sets the matching heading.
 */
package com.lordazo.subway.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.R;
import com.lordazo.subway.constant.SystemConst;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BeaconDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beacon_detail);

		int title = getIntent().getIntExtra("title", 0);

		// Stays 0 when the title matches neither consent string or the language is outside 0 to 3.
		int id = 0;

		if(title == R.string.agree_use){
			if(SystemConst.language == 0){
				id = R.raw.per;
			} else if (SystemConst.language == 1) {
				id = R.raw.per_;
			} else if (SystemConst.language == 2) {
				// Languages 2 and 3 load the same resource.
				id = R.raw.per_e;
			} else if (SystemConst.language == 3) {
				id = R.raw.per_e;
			}
		}else if(title == R.string.agree_personal){
			if(SystemConst.language == 0){
				id = R.raw.term;
			} else if (SystemConst.language == 1) {
				id = R.raw.term_;
			} else if (SystemConst.language == 2) {
				id = R.raw.term_e;
			} else if (SystemConst.language == 3) {
				id = R.raw.term_e;
			}
		}

		TextView tvTitle = (TextView)findViewById(R.id.tv_title);
		// Any title other than agree_use gets the personal-information heading.
		if(title == R.string.agree_use){
			tvTitle.setText(R.string.agree_use_detail);
		}else{
			tvTitle.setText(R.string.agree_use_personal);
		}

		TextView tvLicense = (TextView)findViewById(R.id.tv_term);
		tvLicense.setText(readTxt(id));

		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Copies the raw resource byte by byte into memory, and toString decodes it with the platform
	 * default charset. An IOException is swallowed, so the text read up to that point is returned.
	 */
	private String readTxt(int raw){
		InputStream inputStream = getResources().openRawResource(raw);
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		int i;
		try {
			i = inputStream.read();
			while (i != -1) {
				byteArrayOutputStream.write(i);
				i = inputStream.read();
			}
			inputStream.close();
		} catch (IOException e) {
		}
		return byteArrayOutputStream.toString();
	}
}
