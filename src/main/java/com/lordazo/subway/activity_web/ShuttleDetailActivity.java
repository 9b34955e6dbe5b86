/*
 * Shows a shuttle detail page whose address is the link_url extra with a two-digit language code
 * appended. Its own client takes over every navigation: siteurl: links go to an external viewer
 * and view@close ends the screen. Hardware back walks the page history before finishing.
 */
package com.lordazo.subway.activity_web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.SystemConst;

public class ShuttleDetailActivity extends BaseWebActivity{

    WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_recomm_detail);
		
		mWebView = (WebView) findViewById(R.id.wv_app_recommand);
		setWeb(mWebView, new setWebViewClient(), null);
		
		// 01 covers language 0 and any value outside 1 to 3; for example, language 2 gives
		// link_url followed by 05.
		String strSelCd = "01";
        if (SystemConst.language == 1) {
            strSelCd = "02"; // 번체
        }else if (SystemConst.language == 2) {
            strSelCd = "05"; // 일본어
        }else if (SystemConst.language == 3) {
            strSelCd = "04"; // 영어
        }
		
		// The code is joined with no separator, so link_url must already end where the code
		// belongs.
		String linkUrl = getIntent().getStringExtra("link_url") + strSelCd;

        mWebView.loadUrl(linkUrl);
    }

    @Override
    public void onBackPressed() {
        if(mWebView.canGoBack()){
            mWebView.goBack();
        }else{
            finish();
        }
    }

	private class setWebViewClient extends WebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view,String url){
            String uri = url;
            // Removes every siteurl: occurrence and hands the rest to an ACTION_VIEW intent so
            // another app opens it; for example, siteurl:X becomes X.
            if(url.startsWith("siteurl:")){
                String lastUrl = uri.replace("siteurl:","");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(lastUrl));
                ShuttleDetailActivity.this.startActivity(intent);
            } else {
                if (url.contains("view@close")) {
                    ShuttleDetailActivity.this.finish();
                }
            }
			// Always true, so the WebView never follows a link by itself on this screen, and URLs
			// that match neither case are dropped.
			return true;
		}
		
		@Override
	    public void onPageStarted(WebView view, String url, Bitmap favicon) {
	        super.onPageStarted(view, url, favicon);
	    }
		
		@Override
	    public void onPageFinished(WebView view, String url) {
	        super.onPageFinished(view, url);
	    }
	}
}
