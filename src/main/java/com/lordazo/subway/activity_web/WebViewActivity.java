/*
 * Hosts a web screen with two web views: a main one built in code that loads the link_url extra,
 * and a sliding review panel from the layout that loads the url extra. The main view's client
 * checks each navigated URL against a fixed series of markers and schemes, in order, and turns the
 * first match into a native action. Those actions include opening the review panel, a photo,
 * detail or report screen, sharing, bookmarking, dialing, an external app, or passing the device
 * location into the page. The review panel is opened by the main client and closed by its own
 * button. Lifecycle callbacks forward pause and resume to the main view and release it and the
 * location helper on destroy.
 */
package com.lordazo.subway.activity_web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lordazo.subway.R;
import com.lordazo.subway.activity.DetailActivity;
import com.lordazo.subway.view.activity.photo.PhotoActivity;
import com.lordazo.subway.view.activity.report.ReportActivity;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.dialog.LoadingDialog;
import com.lordazo.subway.task.AddBookmark;
import com.lordazo.subway.util.AnimationHelper;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.LocationHelper;

import java.lang.reflect.InvocationTargetException;

public class WebViewActivity extends BaseWebActivity {

    /**
     * Shared location helper taken in onCreate; its longitude and latitude are spliced into
     * directions URLs, and it is released with remove() in onDestroy.
     */
    LocationHelper mLocationHelper;
    WebView webView;
    String product_id = "";
    /**
     * isBaiduMapMode is set once in onCreate from link_url and makes every finished main page call
     * init(); isBBS only controls whether seq is read.
     */
    boolean isBaiduMapMode, isBBS;
    /**
     * Only set when the bbs extra is true; otherwise it stays null and the photo screen receives
     * null as the first element of its seq array.
     */
    private String seq;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLocationHelper = LocationHelper.getInstance(this);
        setContentView(R.layout.tour_contents_detail);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        Intent intent = getIntent();
        isBBS = intent.getBooleanExtra("bbs", false);
        if (isBBS)
            seq = intent.getStringExtra("seq");
        String linkUrl = intent.getStringExtra("link_url");
        // A plain substring match, so a link such as ".../mobile/content/fullMap?area=1" also
        // turns on map mode.
        if (linkUrl != null && linkUrl.contains("/mobile/content/fullMap"))
            isBaiduMapMode = true;

        product_id = intent.getStringExtra("product_id");
        FrameLayout llWebViewContainer = (FrameLayout) findViewById(R.id.ll_web_container);
        // The main view is created in code and kept in a field so onDestroy can destroy it and
        // null the reference.
        webView = new WebView(this);
        llWebViewContainer.addView(webView);
        mLoadingDialog = new LoadingDialog(this);
        // The main client is installed before loadUrl, so the first page's onPageFinished already
        // runs the coupon script and the map-mode check.
        setWeb(webView, new setWebViewClient(), null);

        // A null or empty link leaves the main view blank, but the review panel below is still
        // built.
        if (linkUrl != null && linkUrl.length() > 0) {
            webView.loadUrl(linkUrl);
        }
        initTourLayout();
    }

    private Button btnReviewBack;

    /**
     * Turns the go-subway button into a close button; because onPageFinished calls it in map mode,
     * it runs again after every page and reapplies the same state.
     */
    private void init() {
        Button btnFinish = (Button) findViewById(R.id.btn_go_subway);
        btnFinish.setVisibility(View.VISIBLE);
        btnFinish.setBackgroundResource(getDrawableId("main_koreasubway"));
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private LinearLayout llReview;
    private WebView reviewWb;

    private void initTourLayout() {
        llReview = (LinearLayout) findViewById(R.id.ll_review);
        mLoadingDialog = new LoadingDialog(this);
        // Uses the same call as the close button, so the panel starts in its closed state before
        // anything opens it.
        AnimationHelper.get(this).upDown(false, llReview);
        reviewWb = (WebView) findViewById(R.id.webview);
        setWeb(reviewWb, new reviewWebViewClient(), null);
        // The panel loads the url extra up front; the main client later replaces its content when
        // it opens the panel.
        reviewWb.loadUrl(getIntent().getStringExtra("url"));

        btnReviewBack = (Button) findViewById(R.id.btn_review_back);

        btnReviewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back only within the review panel's own history; the main view is not
                // touched.
                reviewWb.goBack();

            }
        });

        Button btnClose = (Button) findViewById(R.id.btn_review_close);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimationHelper.get(WebViewActivity.this).upDown(false, llReview);
                // Clearing history on close means the next time the panel opens, the back-button
                // check in reviewWebViewClient starts with no history.
                reviewWb.clearHistory();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // WebView.onResume is reached by reflection; any failure is printed and the activity
        // continues without resuming the view.
        try {
            Class.forName("android.webkit.WebView").getMethod("onResume")
                    .invoke(webView);
        } catch (ClassNotFoundException | NoSuchMethodException |
                InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            Class.forName("android.webkit.WebView").getMethod("onPause")
                    .invoke(webView);
        } catch (ClassNotFoundException | NoSuchMethodException |
                InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check and reset let this run once without touching a destroyed view.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        mLocationHelper.remove();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back walks the main view's history first and finishes the activity only on its first
        // page; the review panel's history is not consulted.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Shows the shared loading dialog when each review page starts and dismisses it when the page
     * finishes.
     */
    private class reviewWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mLoadingDialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Visibility is decided from the history before the clicked URL loads: a link tapped
            // on the first page keeps the back button hidden, while a link tapped on the second
            // page shows it.
            if (view.canGoBack()) {
                btnReviewBack.setVisibility(View.VISIBLE);
            } else {
                btnReviewBack.setVisibility(View.GONE);
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Checks run top to bottom and the first match that returns true stops the main view from
     * loading that URL itself.
     */
    private class setWebViewClient extends WebViewClient {
        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            // Any form resubmission prompt is answered by resending, so reposted pages reload
            // without asking.
            resend.sendToTarget();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("zest", "url : " + url);
            // Opens the review panel and loads the URL there with every "siteurl:" removed,
            // leaving the main page in place.
            if (url.contains("IN_ING")) {
                llReview.setVisibility(View.VISIBLE);
                AnimationHelper.get(WebViewActivity.this).upDown(true, llReview);
                reviewWb.loadUrl(url.replace("siteurl:", ""));
                return true;
            }
            if (url.contains("view@bbs")) {
                // The text after "view@bbs/image/" must be an integer: for ".../view@bbs/image/3"
                // the photo screen gets seq and "3" and starts at position 3; otherwise parseInt
                // or the array index throws.
                String[] all = url.split("view@bbs/image/");
                Intent intent = new Intent(WebViewActivity.this, PhotoActivity.class);
                String[] num = {seq, all[1]};
                intent.putExtra("photo", true);
                intent.putExtra("seq", num);
                intent.putExtra("position", Integer.parseInt(num[1]));
                startActivity(intent);
                return true;
            }

            if (url.contains("sharebbs://")) {

                String[] all = url.replace("sharebbs://", "").split("/");

                share(getResources().getString(R.string.han_invite_msg) + System.getProperty("line.separator") + CommOpenAPI.getBBSurl(WebViewActivity.this, Integer.parseInt(all[0]), all[1]));

                return true;
            }
            if (url.startsWith("contentview:")) {
                // Only the exact "contentview:pdId=" prefix is removed, so "contentview:pdId=77"
                // yields "77"; any other contentview form passes the whole URL as pdId.
                String pdId = url.replace("contentview:pdId=", "");
                Intent intent = new Intent(WebViewActivity.this, DetailActivity.class);
                intent.putExtra("pdId", pdId);
                startActivity(intent);
                return true;
            }
            if (url.startsWith("share://")) {
                return true;
            }
            if (url.contains("benefitzone://close")) {
                finish();
                return true;
            }
            if (url.startsWith("content-bookmark://")) {
                String[] id_yn = url.replace("content-bookmark://", "").split("/");
                String id = id_yn[0];
                if (id_yn[1].equals("Y")) {
                    new AddBookmark(WebViewActivity.this, id);
                    Toast.makeText(WebViewActivity.this, R.string.bookmark_success, Toast.LENGTH_SHORT).show();
                } else {
                    new AddBookmark(WebViewActivity.this, id);
                    Toast.makeText(WebViewActivity.this, R.string.bookmark_fail, Toast.LENGTH_SHORT).show();
                }

                return true;
            }
            if (url.startsWith("content-report://")) {
                String[] id_title = url.replace("content-report://", "").split("/");
                Intent intent = new Intent(WebViewActivity.this, ReportActivity.class);
                intent.putExtra("id", id_title[0]);
                intent.putExtra("shopname", id_title[1]);
                int REQUEST_CODE_REPORT = 1001;
                startActivityForResult(intent, REQUEST_CODE_REPORT);
                return true;
            }
            if (url.contains("view@userLocation")) {
                // With no stored location only a toast is shown; otherwise the page's setPosition
                // function is called with latitude and longitude, e.g. setPosition(37.5,127.0).
                if (SystemConst.myLocation == null) {
                    Toast.makeText(WebViewActivity.this, R.string.gps_detect_fail, Toast.LENGTH_SHORT).show();
                } else {
                    webView.loadUrl("javascript:setPosition(" + SystemConst.myLocation.getLatitude() + "," + SystemConst.myLocation.getLongitude() + ")");
                }
                return true;
            }


            // This branch finishes the activity without returning, so the URL still goes through
            // the checks below.
            if (url.contains("view@close")) {
                finish();
            }
            // Reached only by content-prefixed URLs not already matched above, which includes
            // content-bookmark and content-report URLs that lack a slash-separated second part.
            if (url.startsWith("content")) {

                // The whole URL is parsed for the dial screen; any exception, for example no app
                // to handle it, is ignored and the URL is still consumed.
                if (url.contains("tel:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        view.getContext().startActivity(intent);
                    } catch (Exception e) {
                    }
                    return true;
                }
                if (url.contains("siteurl:")) {
                    try {
                        // After "siteurl:" is removed the address is handed to an external app;
                        // failures are ignored and the URL is consumed.
                        url = url.replace("siteurl:", "");
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        view.getContext().startActivity(intent);
                    } catch (Exception e) {
                    }
                    return true;
                }
            }
            // Directions pages are rewritten before loading: the longitude goes right after
            // "myLng=" and then the latitude right after "myLat=", each indexOf taken on the
            // already changed string so the first insert cannot shift the second offset.
            if (url.startsWith("http://subway-guide.example/mobile/detail/directions?")) {
                try {
                    url = new StringBuffer(url).insert(url.indexOf("myLng=") + 6, mLocationHelper.getLon()).toString();
                    url = new StringBuffer(url).insert(url.indexOf("myLat=") + 6, mLocationHelper.getLat()).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The rewritten URL is loaded even if splicing threw, so it may carry only one or
                // neither coordinate.
                view.loadUrl(url);
                return true;
            }

            // Everything unmatched, including the view@close case, falls back to the default
            // decision.
            return super.shouldOverrideUrlLoading(view, url);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so such pages are never shown.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // After each main page finishes, the page's getCouponId function is invoked, then the
            // map-mode close button is applied.
            String SCRIPT = "javascript:getCouponId()";
            view.loadUrl(SCRIPT);
            if (isBaiduMapMode)
                init();
        }
    }
}
