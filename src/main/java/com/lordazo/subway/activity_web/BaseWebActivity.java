/*
 * Base activity for the app's web screens. It removes the title bar and, on each resume where
 * NetworkUtil reports no live network, lays a network-unavailable panel over the content. It also
 * gives subclasses setWeb, which installs the caller's WebView clients or falls back to the shared
 * ones below, then applies one fixed set of WebSettings.
 */
package com.lordazo.subway.activity_web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.R;
import com.lordazo.subway.util.NetworkUtil;

/********************************************
 Desc    : WebView Acticity
 ********************************************/
public class BaseWebActivity extends BaseActivity {

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any setContentView; subclasses meet this by calling
        // super.onCreate before setting their layout.
        super.onCreate(savedInstanceState);
        // 타이틀바 없애는 방법
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(!NetworkUtil.IsAliveNetwork(BaseWebActivity.this)){
            // The panel is added into the android.R.id.content container on top of the subclass
            // layout instead of replacing it, so the WebView stays underneath.
            ViewGroup v = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);

            View unAvailView = LayoutInflater.from(BaseWebActivity.this).inflate(R.layout.network_unavailable, null);
            Button btnClose = (Button)unAvailView.findViewById(R.id.btn_back);
            TextView title = (TextView)unAvailView.findViewById(R.id.tv_title);
            title.setText("Network");
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing the panel leaves the screen entirely; the panel offers no retry.
                    BaseWebActivity.this.finish();
                }
            });

            v.addView(unAvailView);
        }

    }

    /********************************************
     Desc    : WebView Control 설정
     ********************************************/
    public void setWeb(WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient){
        // A null client means the caller wants the shared defaults; a caller that passes its own
        // client gives up the CommonWebViewClient handling of view@close and SSL errors.
        if(webViewClient == null)
            webView.setWebViewClient(new CommonWebViewClient());
        else
            webView.setWebViewClient(webViewClient);

        if(webChromeClient == null)
            webView.setWebChromeClient(new CommonWebChromeClient());
        else
            webView.setWebChromeClient(webChromeClient);

        // JavaScript and DOM storage are enabled for the pages, and LOAD_NO_CACHE below makes
        // every load go to the network instead of the HTTP cache.
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setLoadsImagesAutomatically(true);
        setting.setPluginState(WebSettings.PluginState.ON);
        setting.setLightTouchEnabled(true);
        setting.setBuiltInZoomControls(true);
        setting.setSavePassword(false);
        setting.setDatabaseEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setSupportZoom(false);
        setting.setAllowFileAccess(true);
        // Multiple-window support is on, but neither shared client overrides onCreateWindow, so
        // with these defaults pages cannot open new windows.
        setting.setSupportMultipleWindows(true);
        setting.setAppCacheEnabled(true);
        setting.setAppCachePath("");
        setting.setAppCacheMaxSize(5*1024*1024);
        setting.setAppCacheEnabled(false);
        setting.setBlockNetworkImage(false);
        setting.setBlockNetworkLoads(false);
    }

    /********************************************
     Desc    : WebChromeClient
     ********************************************/
    private class CommonWebChromeClient extends WebChromeClient {
        /**
         * Progress is ignored, so no loading indicator is shown.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
        @Override
        public boolean onJsAlert(WebView view, String url, String message,JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }

    /********************************************
     Desc    : WebViewClient
     ********************************************/
    private class CommonWebViewClient extends WebViewClient {
        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            // Re-posts form data without asking the user whenever a page needs to be resubmitted.
            resend.sendToTarget();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Pages close the screen by navigating to a URL containing view@close, and returning
            // true keeps the WebView from loading it. Any other URL goes to the default handling,
            // which lets the WebView load it.
            if (url.contains("view@close")) {
                finish();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error aborts the load instead of proceeding.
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
