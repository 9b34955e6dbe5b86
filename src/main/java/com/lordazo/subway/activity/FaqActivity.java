/*
 * Lists the user's submitted questions and their answers as collapsible rows, and opens the
 * question form. onCreate wires the back button and calls init, which starts a FaqTask; the same
 * task runs again when the form returns the result code REQUEST_CODE. FaqTask empties
 * containerFaq, fetches an XML reply off the main thread, and turns each voc_info element into a
 * FaqDemo. drawView then inflates one row per item into containerFaq. The ScrollView sv is shown
 * only when at least one item was parsed.
 */
package com.lordazo.subway.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.R;
import com.lordazo.subway.demo.FaqDemo;
import com.lordazo.subway.util.CommOpenAPI;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Node;

public class FaqActivity extends BaseActivity {
	/**
	 * Used both as the request code when starting Faq_Activity and as the result code that
	 * Faq_Activity sets after a successful send; onActivityResult compares the result code against
	 * it.
	 */
	public static final int REQUEST_CODE = 1001;
	
	private ScrollView sv;
	private LinearLayout containerFaq;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq);
		
		((TextView)findViewById(R.id.tv_title)).setText(R.string.setting_faq);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		init();
	}

	private void init() {
		sv = (ScrollView) findViewById(R.id.sv_faq);
		containerFaq = (LinearLayout) findViewById(R.id.container_faq);
		Button btn = (Button) findViewById(R.id.btn_faq);
		btn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(FaqActivity.this, Faq_Activity.class);
				startActivityForResult(intent, REQUEST_CODE);
			}
		});
		
		new FaqTask().execute();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Compares the result code, not the request code: only a successful send sets this value,
		// so leaving the form with its back button or after a failed send does not reload.
		if (resultCode == REQUEST_CODE) {
			new FaqTask().execute();
		}
	}
	
	class FaqTask extends AsyncTask<Void, Void, String> {
		
		@Override
		protected void onPreExecute() {
			// Runs on the main thread before the fetch, so each reload starts from an empty
			// container and earlier rows are not kept.
			super.onPreExecute();
			
			// clear container
			containerFaq.removeAllViews();
		}
		
		@Override
		protected String doInBackground(Void... params) {
			// A null return leaves the container empty and sv's visibility unchanged, because
			// onPostExecute skips everything on null.
			return CommOpenAPI.getFAQ(FaqActivity.this);
		}
		
		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if (result != null) {
				ArrayList<FaqDemo> list = new ArrayList<FaqDemo>();
				
				Document document;
				try {
					document = DocumentHelper.parseText(result);
					Node node = document.selectSingleNode("/response/common/ret_code");
					// Only the code 0000 yields items; any other code leaves the list empty, which
					// hides sv below.
					if (node.getText().equals("0000")) {
						List<Node> noteList = document.selectNodes("/response/data/voc_info");
						
						for (Node n : noteList) {
							// Each voc_info must carry all five children; they are read in the
							// order subject, text, is_answered, answer, regdate.
							FaqDemo demo = new FaqDemo(n.selectSingleNode("subject").getText(),
									n.selectSingleNode("text").getText(),
									n.selectSingleNode("is_answered").getText(),
									n.selectSingleNode("answer").getText(),
									n.selectSingleNode("regdate").getText());
							
							list.add(demo);
						}
					}
				} catch (DocumentException e) {
					// A parse failure is only logged; the list stays empty and sv is hidden.
					e.printStackTrace();
				}
				
				if (list.size() > 0) {
					sv.setVisibility(View.VISIBLE);
					drawView(list);
				} else {
					sv.setVisibility(View.GONE);
				}
				
			}
		}
		
		private void drawView(ArrayList<FaqDemo> list) {
			for (final FaqDemo item : list) {
				View v = LayoutInflater.from(FaqActivity.this).inflate(R.layout.view_faq_group, null);
				final LinearLayout container = (LinearLayout) v.findViewById(R.id.container_faq_child);
				final ImageView ivAnswerd = (ImageView) v.findViewById(R.id.iv_answerd);
				TextView tvSubject = (TextView) v.findViewById(R.id.tv_subject);
				TextView tvDate = (TextView) v.findViewById(R.id.tv_date);
				final ImageView ivIndicator = (ImageView) v.findViewById(R.id.iv_indicator);
				TextView ivQ = (TextView) v.findViewById(R.id.tv_q_icon);
				TextView tvQuestion = (TextView) v.findViewById(R.id.tv_question);
				TextView ivA = (TextView) v.findViewById(R.id.tv_a_icon);
				TextView tvAnswer = (TextView) v.findViewById(R.id.tv_answer);
				FaqDemo demo = item;
				
				v.setTag(demo);
				tvSubject.setText(demo.getSubject());
				// Shows only the first ten characters of regdate, so the value must be at least
				// ten characters long or substring throws.
				tvDate.setText(demo.getRegdate().substring(0, 10));
				
				// Only the exact string "Y" counts as answered; any other value, including
				// lowercase, takes the unanswered branch.
				if (demo.getIs_answered().equals("Y")) {
					v.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							// Tapping a row toggles its child container: a shown container is
							// hidden with the faq_open indicator, otherwise it is shown with
							// faq_close.
							if (container.isShown()) {
								ivIndicator.setBackgroundResource(getDrawableId("faq_open"));
								container.setVisibility(View.GONE);
							} else {
								ivIndicator.setBackgroundResource(getDrawableId("faq_close"));
								container.setVisibility(View.VISIBLE);
							}
						}
					});
					
					ivAnswerd.setBackgroundResource(getDrawableId("q"));
					tvQuestion.setText(demo.getText());
					tvAnswer.setText(demo.getAnswer());
					ivQ.setText(R.string.faq_content);
					ivA.setText(R.string.faq_answer);
				} else {
					v.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View v) {
							if (container.isShown()) {
								ivIndicator.setBackgroundResource(getDrawableId("faq_open"));
								container.setVisibility(View.GONE);
							} else {
								ivIndicator.setBackgroundResource(getDrawableId("faq_close"));
								container.setVisibility(View.VISIBLE);
							}
						}
					});
					
					// Unanswered rows keep the toggle but hide the answer label and text, so
					// expanding shows only the question.
					ivAnswerd.setBackgroundResource(getDrawableId("f"));
					tvQuestion.setText(demo.getText());
					tvAnswer.setVisibility(View.GONE);
					ivQ.setText(R.string.faq_content);
					ivA.setVisibility(View.GONE);
				}
				
				containerFaq.addView(v);
			}
		}
	}
}
