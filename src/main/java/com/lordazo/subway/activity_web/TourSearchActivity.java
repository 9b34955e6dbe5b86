/*
 * Runs the tour search page in a WebView, with the URL built by CommOpenAPI.getTourSearchUrl from
 * the keyword extra and the latitude and longitude extras. Its client watches for close markers
 * and contentview: URLs from the page. From the search page itself, back ends the screen at once;
 * on other pages it first steps back through history.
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

import com.lordazo.subway.R;
import com.lordazo.subway.activity.DetailActivity;
import com.lordazo.subway.util.CommOpenAPI;

public class TourSearchActivity extends BaseWebActivity {

    WebView mWebView;
    String keyword;
    String myLat, myLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_recomm_detail);

        // Only the coordinates are reset on failure; keyword may stay null and is passed on
        // unchanged.
        try {
            keyword = getIntent().getStringExtra("keyword");
            myLat = getIntent().getStringExtra("myLat");
            myLng = getIntent().getStringExtra("myLng");
        }catch(Exception e){
            myLat = "";
            myLng = "";
        }

        // Missing extras become empty strings, so the URL builder never receives null coordinates.
        if(myLat == null)
            myLat = "";
        if(myLng == null)
            myLng = "";

        mWebView = (WebView) findViewById(R.id.wv_app_recommand);
        setWeb(mWebView, new setWebViewClient(), null);

        String linkUrl = CommOpenAPI.getTourSearchUrl(this, myLat, myLng, keyword);

        mWebView.loadUrl(linkUrl);
    }

    @Override
    public void onBackPressed() {
        String currentUrl = mWebView.getUrl();
        // On a page whose URL contains /mobile/subwaySearch, back leaves the screen even when
        // history exists, instead of stepping back through earlier pages.
        if(currentUrl != null && currentUrl.contains("/mobile/subwaySearch")){
            finish();
        }else {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
    }

    private class setWebViewClient extends WebViewClient {
        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            resend.sendToTarget();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean rv = true;
            // The checks run in this order, so a URL containing search@close closes the screen
            // even if it also holds another marker. After finish, this case still falls through to
            // the default handling below.
            if(url.contains("search@close")){
                finish();
            }else if (url.contains("view@close")) {
                // view@close acts as a page back when history exists and returns true. Only on the
                // first page does it finish, and it then falls through to the default handling.
                if(mWebView.canGoBack()) {
                    mWebView.goBack();
                    return rv;
                }
                finish();
            } else if (url.contains("contentview:")) {
                // Takes the text after the last '=' as the place id; with no '=', the whole URL is
                // used.
                String pd_id = url.substring(url.lastIndexOf("=") + 1, url.length());
                Intent intent = new Intent(TourSearchActivity.this, DetailActivity.class);
                intent.putExtra("pdId", pd_id);
                TourSearchActivity.this.startActivity(intent);
                return rv;
            }
            rv = super.shouldOverrideUrlLoading(view, url);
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
