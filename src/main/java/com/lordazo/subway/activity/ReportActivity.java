/*
 * Shows a form for reporting an error about a shop whose id and URL-encoded name arrive as intent
 * extras. The radio group picks the error-type string. The send button, once the content field is
 * non-empty, starts SendReportTask: it reads the fields on the UI thread, posts the report through
 * CommOpenAPI.sendReport in the background, and parses the XML reply with dom4j. A ret_code of
 * 0000 shows a success notice whose button closes the activity; any other code shows the server's
 * ret_mesg.
 */
package com.lordazo.subway.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.R;
import com.lordazo.subway.util.CommOpenAPI;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.dom4j.Document;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class ReportActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Holds the notice being shown so the success button's listener can dismiss it.
	 */
	private Dialog dialog;
	private String id;
	// Matches the radio button checked by default
	private String err_type = "내용오류";
	private EditText etContent, etEmail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		
		Button btnPrev=(Button)findViewById(R.id.btn_prev);
		btnPrev.setOnClickListener(this);
		
		Button btnSend=(Button)findViewById(R.id.btn_send);
		btnSend.setOnClickListener(this);
		
		id=getIntent().getStringExtra("id");
		String shopName=getIntent().getStringExtra("shopname");
		TextView tvShopName=(TextView)findViewById(R.id.tv_shopname);
		try {
			// The name arrives URL-encoded; for example "a+b%21" is shown as "a b!".
			tvShopName.setText(URLDecoder.decode(shopName, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		etContent=(EditText)findViewById(R.id.et_report_content);
		etEmail=(EditText)findViewById(R.id.et_email);
		
		RadioGroup rg=(RadioGroup)findViewById(R.id.rg_report);
		// Selecting the first button here keeps the screen consistent with err_type's initial
		// value; the listener is attached afterwards, so this call does not change err_type.
		rg.check(R.id.rb_report1);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A checked id outside these four leaves the previous err_type unchanged.
				if (checkedId == R.id.rb_report1) {
					err_type="내용오류";
				}else if(checkedId == R.id.rb_report2){
					err_type="주소정보오류";
				} else if(checkedId == R.id.rb_report3){
					err_type="폐점";
				} else if(checkedId == R.id.rb_report4){
					err_type="기타오류사항";
				}				
			}
		});
		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_prev:
			finish();
			break;

		case R.id.btn_send:
			// Only empty content is rejected; a single space passes, and the email field is not
			// checked at all.
			if(etContent.getText().toString().length()<1){
				Toast.makeText(this, R.string.longer_content, Toast.LENGTH_SHORT).show();
				break;
			}
			new SendReportTask().execute();
			break;
		}
	}
	
	class SendReportTask extends AsyncTask<Void, Void, String> {
		
		/**
		 * Captured in onPreExecute on the UI thread, so doInBackground never reads the views.
		 */
		String content;
		String email;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			content = etContent.getText().toString();
			email = etEmail.getText().toString();			
		}
		
		@Override
		protected String doInBackground(Void... params) {
			// err_type is read when the task runs, so it reflects the radio choice at send time.
			return CommOpenAPI.sendReport(ReportActivity.this, id, err_type, content, email);
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			try {
				SAXReader reader = new SAXReader();
				// Never resolve external entities from the response
				reader.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						return new InputSource(new StringReader(""));
					}
				});
				// A null or non-XML reply throws here; the outer catch only logs it and no dialog
				// appears.
				Document document = reader.read(new StringReader(result));
				Node node = document.selectSingleNode("/response/common/ret_code");
		    	// If either element is absent, selectSingleNode returns null and getText throws,
		    	// which ends in the same catch.
		    	String strRet_code = node.getText();
		    	
		    	node = document.selectSingleNode("/response/common/ret_mesg");
		    	String message = node.getText();
		    	
		    	if(strRet_code.equals("0000")) {
		    		// The success notice's button dismisses it and then closes the report screen.
		    		dialog = mDialog.getNoticeDialog(R.string.notice, R.string.report_success_msg, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							ReportActivity.this.finish();
						}
					});
		    		dialog.show();
		    	}else {
		    		dialog = mDialog.getNoticeDialog(R.string.notice, message);
		    		dialog.show();
		    	}
		    	
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		
	}
}
