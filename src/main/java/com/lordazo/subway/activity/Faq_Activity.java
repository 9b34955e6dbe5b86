/*
 * Form for composing a question. Title and content must be non-empty, then SendTask submits them
 * off the main thread and shows a notice dialog chosen by the reply's ret_code. On success the
 * dialog sets FaqActivity.REQUEST_CODE as the result, which makes FaqActivity reload its list.
 */
package com.lordazo.subway.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.R;
import com.lordazo.subway.util.CommOpenAPI;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Node;

public class Faq_Activity extends BaseActivity implements View.OnClickListener {
	private EditText etTitle;
	private EditText etContent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq_);
		
		findViewById(R.id.btn_prev).setOnClickListener(this);
		findViewById(R.id.btn_send).setOnClickListener(this);
		etTitle = (EditText) findViewById(R.id.et_title);
		etContent = (EditText) findViewById(R.id.et_content);
		etTitle.setCursorVisible(true);
		etTitle.requestFocus();
	}

	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_prev:
			finish();
			break;
		case R.id.btn_send:
			// Only emptiness is checked; the text is not trimmed, so a title of spaces passes.
			if (etTitle.getText().toString().length() < 1) {
				Toast.makeText(this, R.string.longer_title, Toast.LENGTH_SHORT).show();
				return;
			} else if (etContent.getText().toString().length() < 1) {
				Toast.makeText(this, R.string.longer_content, Toast.LENGTH_SHORT).show();
				return;
			} else {
				new SendTask().execute();
			}
			break;
		}
	}
	
	class SendTask extends AsyncTask<Void, Void, String> {
		String title;
		String content;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Reads the fields on the main thread before the background call, so doInBackground
			// uses these strings and never touches the views.
			title = etTitle.getText().toString();
			content = etContent.getText().toString();
		}
		
		@Override
		protected String doInBackground(Void... params) {
			// An empty string is passed between the title and the content.
			return CommOpenAPI.sendVoc(Faq_Activity.this, title, "", content);
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if (result != null) {
				try {
					Document document = DocumentHelper.parseText(result);
					Node node = document.selectSingleNode("/response/common/ret_code");
					if (node.getText().equals("0000")) {
						Dialog dialog = mDialog.getNoticeDialog(R.string.faq_success, new View.OnClickListener() {

							public void onClick(View v) {
								// FaqActivity.onActivityResult checks for this result code before
								// reloading; the failure dialog finishes without setting it.
								setResult(FaqActivity.REQUEST_CODE);
								finish();
							}
						});
						dialog.show();
					} else {
						Dialog dialog = mDialog.getNoticeDialog(R.string.faq_fail, new View.OnClickListener() {
							public void onClick(View v) {
								finish();
							}
						});
						dialog.show();
					}
				} catch (Exception e) {
					// Any parse error is only logged and no dialog appears; a null result likewise
					// shows nothing.
					e.printStackTrace();
				}
			}
		}
	}
	
	
	
}
