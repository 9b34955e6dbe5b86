/*
 * Shows the web page named by the launching intent's link_url extra in a WebView that the base
 * class sets up. The back key steps back through page history before it closes the screen.
 */
package com.lordazo.subway.activity_web;

import android.os.Bundle;
import android.webkit.WebView;

import com.lordazo.subway.R;

public class AppRecommActivity extends BaseWebActivity {
	WebView mWebView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_recomm_detail);
		init();
	}
	
	private void init(){
		mWebView = (WebView) findViewById(R.id.wv_app_recommand);
		
		setWeb(mWebView, null, null);
		
		String url = getIntent().getStringExtra("link_url");
		
		if(url!=null && url.length()>0){
			mWebView.loadUrl(url);
		}
	}
	
	@Override
	public void onBackPressed() {
		if(mWebView.canGoBack()){
			mWebView.goBack();
			return;
		}
		finish();
	}

}
