/*
 * Shows the map of places around a station, built from CommOpenAPI.strNearMapUrl with the
 * station_code extra, the language string and userLoc=Y. The page drives the app through special
 * URLs caught by its client. contentview: opens DetailActivity for a place, view@close ends the
 * screen, and view@userLocation asks for the device position, which is sent back into the page
 * through a javascript: call. Other URLs take the default handling.
 */
package com.lordazo.subway.activity_web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.lordazo.subway.R;
import com.lordazo.subway.activity.DetailActivity;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.CommonUtil;

/********************************************
 Desc    : 역주변정보 > 맵 상세보기
 ********************************************/
public class StationNearMapActivity extends BaseWebActivity {

	WebView mWebView;
	String link_url;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_map);
        
        String viewType = CommonUtil.getLangStr();

        // For example, station_code 123 adds stationSeq=123, then the language string and
        // userLoc=Y, to the base URL.
        link_url = CommOpenAPI.strNearMapUrl + "stationSeq=" + getIntent().getStringExtra("station_code")
                + "&viewType=" + viewType + "&userLoc=Y";

		mWebView = (WebView) findViewById(R.id.wv_map);
		setWeb(mWebView, new setWebViewClient(), null);
		mWebView.loadUrl(link_url);
	}
	
    private class setWebViewClient extends WebViewClient {
        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            resend.sendToTarget();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean rv = true;
            if (url.contains("contentview:")) {
                // Takes the text after the last '=', so contentview:pdId=42 gives 42. With no '=',
                // lastIndexOf returns -1 and the whole URL becomes the id.
                String pd_id = url.substring(url.lastIndexOf("=") + 1,  url.length());
                Intent intent = new Intent(StationNearMapActivity.this, DetailActivity.class);
                intent.putExtra("pdId", pd_id);
                StationNearMapActivity.this.startActivity(intent);
            }else if (url.contains("view@close")) {
                StationNearMapActivity.this.finish();
            }
            // 현재위치 보기
            else if (url.contains("view@userLocation")) {
            	// Reads SystemConst.myLocation. With no fix yet, the user only gets a toast and
            	// the page is not updated.
            	if(SystemConst.myLocation == null){
            		Toast.makeText(StationNearMapActivity.this, R.string.gps_detect_fail, Toast.LENGTH_SHORT).show();
            	}else{
            		// Passes the coordinates to the page's setPosition function in latitude,
            		// longitude order.
            		mWebView.loadUrl("javascript:setPosition(" + SystemConst.myLocation.getLatitude() + ","
                            + SystemConst.myLocation.getLongitude() + ")");
            	}
            }else{
                rv = super.shouldOverrideUrlLoading(view, url);
            }
            // True for the three handled markers, so the WebView does not try to load those
            // pseudo-URLs itself.
            return rv;
        }
        
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Certificate errors cancel the load.
            handler.cancel();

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
