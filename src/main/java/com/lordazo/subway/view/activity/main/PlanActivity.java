/*
 * Shows a web page inside a tab screen and bridges it to native screens. onCreate gives two
 * WebViews the same settings and client, and gives the main view a chrome client that offers a
 * camera-or-gallery chooser. It then loads either the link passed in the intent or the schedule
 * page with device and member headers. The client catches custom-scheme and marker URLs to start
 * native activities, share text, show toasts or call page JavaScript, and lets ordinary URLs load.
 * onActivityResult handles two cases: a result code of 1008 loads the login page in the second
 * WebView and then reloads the first, and the file-chooser request returns the picked or captured
 * image to the page through the callback saved earlier.
 */
package com.lordazo.subway.view.activity.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.util.MyToast;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.etc.HybridUrl;
import com.lordazo.subway.view.activity.TabActivity;
import com.lordazo.subway.view.activity.main.hotplace.HotPlaceActivity;
import com.lordazo.subway.activity.HotPlaceListActivity;
import com.lordazo.subway.activity.IngTalkActivity;
import com.lordazo.subway.view.activity.place.PlaceDetailActivity;
import com.lordazo.subway.view.activity.report.ReportActivity;
import com.lordazo.subway.view.activity.webview.InsideWebViewActivity;
import com.lordazo.subway.dialog.DialogFactory;
import com.lordazo.subway.dialog.LoadingDialog;
import com.lordazo.subway.wxapi.WXEntryActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PlanActivity extends TabActivity {

    /**
     * Holds the share confirmation dialog so both of its button listeners can dismiss the same
     * instance; each shareToTalk request replaces it.
     */
    private Dialog dialog;
    /**
     * webView shows the content; webViewLogin only receives the login page load after a 1008
     * result, and both use the same client class.
     */
    WebView webView, webViewLogin;
    TextView tv_title;
    Context mContext;
    /**
     * onActivityResult matches this request code to send the selected images back to the page.
     */
    private final int FILECHOOSER_LOLLIPOP_REQ_CODE = 8000;

    /**
     * Set in onShowFileChooser and read in onActivityResult; the page's file input waits until
     * onReceiveValue is called on it.
     */
    private ValueCallback<Uri[]> filePathCallbackLollipop;
    /**
     * Target file for a camera photo, picked before the chooser opens and returned when the result
     * carries no intent data.
     */
    private Uri mCapturedImageURI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan);
        tv_title = findViewById(R.id.tv_title);
        mContext = this;
        initBottomMenu();
        // Finishes at once, unlike onBackPressed, which first steps back through webView history.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.webview_plan);
        webViewLogin = (WebView) findViewById(R.id.wb_login);
        webViewLogin.setWebViewClient(new setWebViewClient());

        // setting reads webView's user agent, so webView must already be assigned, as it is above.
        setting(webView.getSettings());
        setting(webViewLogin.getSettings());

        webView.setWebViewClient(new setWebViewClient());

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }

            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {

                // An earlier pending callback is dropped without an answer; only the latest
                // request receives the result.
                if (filePathCallbackLollipop != null) {
                    filePathCallbackLollipop = null;
                }

                filePathCallbackLollipop = filePathCallback;

                // Photos go into a subfolder of the public Pictures directory, which is created on
                // first use.
                File imageStorageDir = new File(
                        Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES)
                        , "AndroidExampleFolder");

                if (!imageStorageDir.exists()) {
                    imageStorageDir.mkdirs();
                }

                // The current time in milliseconds makes the name unique per request, e.g. 1234
                // gives IMG_1234.jpg.
                File file = new File(imageStorageDir + File.separator + "IMG_"
                        + String.valueOf(System.currentTimeMillis())
                        + ".jpg");

                mCapturedImageURI = Uri.fromFile(file);

                // Camera.
                final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera app writes the photo to this URI, so its result intent can be null;
                // onActivityResult depends on that.
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);

                // Filesystem.
                final Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                Intent chooser = Intent.createChooser(i, "Image Chooser");
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});
                startActivityForResult(chooser, FILECHOOSER_LOLLIPOP_REQ_CODE);

                // Returning true means the app takes responsibility for calling filePathCallback
                // later.
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

        });

        // These headers are sent only with the default schedule page; a passed link_url is loaded
        // without them.
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("x-deviceId", Utils.getAndroidID());
        extraHeaders.put("x-authKey", StaticValue.user_authkey);
        extraHeaders.put("x-memberId", StaticValue.user_memberId);


        String link_str = getIntent().getStringExtra("link_url");


        // The title defaults to travel info when the is_weather extra is absent.
        if (!getIntent().getBooleanExtra("is_weather", false)) {
            tv_title.setText(getString(R.string.favor_travel_info));
        } else {
            tv_title.setText(getString(R.string.st_weather));
        }


        if (link_str != null) {
            // For the trip-info page the bottom menu is hidden, and both WebViews get wrap-content
            // params with no bottom margin so the content can use the freed space.
            if (link_str.equals(HybridUrl.getTripInfo(this))) {
                LinearLayout ll_bottom_menu = (LinearLayout) findViewById(R.id.ll_bottom_menu);
                ll_bottom_menu.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = 0;
                webView.setLayoutParams(params);
                webViewLogin.setLayoutParams(params);
                webView.requestLayout();
                webView.invalidate();
            }

            webView.loadUrl(link_str);
        } else {
            String url = HybridUrl.getSchedule(this);
            webView.loadUrl(url, extraHeaders);
        }


    }


    /**
     * JavaScript must be on because the client drives the page through javascript: URLs
     * (getCouponId, setPosition). The marker is added to the default user agent with no separator.
     * Text zoom 100 ignores the system font scale. On Lollipop and later, compatibility mode lets
     * some insecure subresources load on secure pages.
     */
    private void setting(WebSettings setting) {
        setting.setJavaScriptEnabled(true);
        setting.setUserAgentString(webView.getSettings().getUserAgentString() + "HANGUOING-APP");
        setting.setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }


    private class setWebViewClient extends WebViewClient {

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            // Sending the resend message tells the WebView to post the form data again without
            // asking the user.
            resend.sendToTarget();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.d("call1 url", url);

            if (url.startsWith("hanguoingapp://")) {

                String dataUrl = url.replace("hanguoingapp://", "");

                final Uri uri = Uri.parse(url);


                if (dataUrl.startsWith("go")) {

                    String gotoParam = uri.getQueryParameter("page");

                    if (gotoParam.equals("poi")) {
                        Intent placeIntent = new Intent(PlanActivity.this, PlaceDetailActivity.class);
                        String pdId = uri.getQueryParameter("id");
                        placeIntent.putExtra("pdId", pdId);
                        startActivity(placeIntent);
                    } else if (gotoParam.equals("poiList")) {

                        String cateId = uri.getQueryParameter("cateId");
                        String defSortKey = uri.getQueryParameter("defSortKey");


                        Intent intent = new Intent(PlanActivity.this, HotPlaceListActivity.class);
                        intent.putExtra("code", cateId);

                        // The category list is attached only if HotPlaceActivity has already
                        // filled its static list.
                        if (HotPlaceActivity.hotPlaceCateList != null)
                            intent.putExtra("category", HotPlaceActivity.hotPlaceCateList);

                        intent.putExtra("sort", defSortKey);
                        intent.putExtra("title", "");
                        startActivity(intent);

                    }

                }

                if (dataUrl.startsWith("shareToTalk")) {

                    // A logged-in user gets a confirmation dialog. Otherwise WXEntryActivity
                    // starts with request 1003; onActivityResult acts only on result code 1008 and
                    // ignores the request code.
                    if (StaticValue.isLogin) {

                        dialog = new DialogFactory(PlanActivity.this).getNoticeDialog(R.string.notice, R.string.share_ok, new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                Intent intent = new Intent(PlanActivity.this, IngTalkActivity.class);
                                intent.putExtra("share_poi", true);

                                // msgType and seq are read when confirm is tapped, from the uri
                                // captured when the URL was caught.
                                intent.putExtra("msgType", uri.getQueryParameter("msgType"));
                                intent.putExtra("pdId", uri.getQueryParameter("seq"));

                                startActivity(intent);

                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                            }
                        });

                        dialog.show();

                    } else {

                        Intent intent = new Intent(PlanActivity.this, WXEntryActivity.class);
                        intent.putExtra("requestCode", 1003);
                        startActivityForResult(intent, 1003);


                    }

                }

                if (dataUrl.startsWith("shareToSns")) {

                    Utils.share(mContext, uri.getQueryParameter("url"));

                }

                // type "in" opens the url in the in-app web activity; any other value hands it to
                // an external ACTION_VIEW handler.
                if (dataUrl.startsWith("openWeb")) {

                    if (uri.getQueryParameter("type").equals("in")) {

                        Intent webIntent = new Intent(PlanActivity.this, InsideWebViewActivity.class);
                        webIntent.putExtra("link_url", uri.getQueryParameter("url"));
                        startActivity(webIntent);

                    } else {

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.getQueryParameter("url")));

                        startActivity(intent);

                    }

                }


                // Like view@Noname below, this starts request 1008, and the page refresh in
                // onActivityResult depends on result code 1008 coming back.
                if (dataUrl.startsWith("requireLogin")) {
                    Intent it = new Intent(PlanActivity.this, WXEntryActivity.class);
                    it.putExtra("requestCode", 1008);
                    startActivityForResult(it, 1008);
                }

                // Both branches return true, so no hanguoingapp URL reaches the default loading.
                if (dataUrl.startsWith("isMain")) {
                    return true;

                } else {
                    return true;
                }

            } else if (url.contains("IN_ING")) { // IN_ING 표시가 있으면 Stop
                return true;

            } else if (url.contains("sharebbs://")) {

                String shareMsgUrl = url.replace("sharebbs://", "");

                String[] shareMsgUrls = shareMsgUrl.split("/");

                String code = shareMsgUrls[0];
                String seq = shareMsgUrls[1];

                int intValue = Integer.parseInt(code);
                String code2 = "" + intValue;

                String sendMsg = PlanActivity.this.getResources().getString(R.string.han_invite_msg) + System.getProperty("line.separator") + NetworkUtil.getBBSurl(PlanActivity.this, code2, seq);

                Utils.share(mContext, sendMsg);

                return true;

            } else if (url.startsWith("contentview:")) {

                // Example: contentview:pdId=123 leaves "123" as the place id.
                String idval = url.replace("contentview:pdId=", "");

                Intent placeIntent = new Intent(PlanActivity.this, PlaceDetailActivity.class);
                placeIntent.putExtra("pdId", idval);
                startActivity(placeIntent);

                return true;
            } else if (url.startsWith("content-bookmark://")) {

                String urlVals = url.replace("content-bookmark://", "");

                String[] urlVal = urlVals.split("/");

                String id = urlVal[0];

                if (urlVal[1].equals("Y")) {

                    MyToast.showShort(PlanActivity.this, getString(R.string.bookmark_success));

                } else {

                    MyToast.showShort(PlanActivity.this, getString(R.string.bookmark_fail));

                }

                return true;

            } else if (url.startsWith("content-report://")) {

                String urlVals = url.replace("content-report://", "");

                String[] urlVal = urlVals.split("/");

                String pdId = urlVal[0];
                String name = urlVal[1];


                Intent reportIntent = new Intent(PlanActivity.this, ReportActivity.class);
                reportIntent.putExtra("id", pdId);
                reportIntent.putExtra("shopname", name);

                startActivityForResult(reportIntent, 1001);

                return true;

            } else if (url.contains("view@userLocation")) {

                // The position comes from the static location and is always sent to the main
                // webView through its setPosition function, even if the URL was caught in the
                // login view.
                if (StaticValue.myLocation == null) {
                    MyToast.showShort(PlanActivity.this, getString(R.string.gps_detect_fail));
                } else {
                    webView.loadUrl("javascript:setPosition(" + StaticValue.myLocation.getLatitude() + "," + StaticValue.myLocation.getLongitude() + ")");
                }

                return true;

            } else if (url.contains("view@close")) {
                // Finishes without returning, so control falls through to the checks below and, if
                // none match, ends in the default handling.
                PlanActivity.this.finish();
            }

            // This second chain sees only URLs that were not returned above.
            if (url.contains("view@Noname")) {

                Intent it = new Intent(PlanActivity.this, WXEntryActivity.class);
                it.putExtra("requestCode", 1008);
                startActivityForResult(it, 1008);

                return true;

            } else if (url.contains("tel:")) {

                try {
                    // Errors such as no dialer being present are ignored, and the URL is still
                    // consumed.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    view.getContext().startActivity(callIntent);

                } catch (Exception e) {

                }

                return true;


            } else if (url.contains("siteurl:")) {

                try {

                    String siteUrl = url.replace("siteurl:", "");

                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(siteUrl));
                    view.getContext().startActivity(webIntent);

                } catch (Exception e) {

                }

                return true;
            }

            Log.d("call2 url", url);

            // For ordinary URLs the default returns false, so the WebView loads them itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView arg0, SslErrorHandler arg1, SslError arg2) {
            // Cancelling means a page with a certificate error is not loaded at all.
            arg1.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start shows the loading dialog, and onPageFinished dismisses it.
            LoadingDialog.getLoadingDialog(PlanActivity.this).show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This runs after every page finishes, so the page must define getCouponId.
            view.loadUrl("javascript:getCouponId()");    //Android onPageFinished(view, url) 메소드 하단에 해당 함수 호출

            LoadingDialog.getLoadingDialog(PlanActivity.this).dismiss();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Highlights the third tab each time the screen returns to the front.
        tapImageChange(R.id.lin_tap_3);
    }


    @Override
    public void onBackPressed() {
        // Steps back through the page history first and finishes only when there is none.
        if(webView.canGoBack() == true){
            webView.goBack();
        }
        else{
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Checks the result code, not the request code, so any launched activity that returns 1008
        // triggers a login page load with fresh StaticValue headers. The main view reloads 500 ms
        // later.
        if (resultCode == 1008) {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("x-deviceId", Utils.getAndroidID());
            extraHeaders.put("x-authKey", StaticValue.user_authkey);
            extraHeaders.put("x-memberId", StaticValue.user_memberId);
            String url = HybridUrl.getLoginPage(this);
            webViewLogin.loadUrl(url, extraHeaders);
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.reload();
                }
            }, 500);
        }
        if (requestCode == FILECHOOSER_LOLLIPOP_REQ_CODE) {
            // Starts empty, so a cancelled or failed pick still answers the page with an empty
            // array.
            Uri[] results = new Uri[]{};


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (resultCode == RESULT_OK) {
                    if (intent == null) {
                        // No data returned: use the photo taken by the camera
                        results = new Uri[]{mCapturedImageURI};
                    } else {
                        // An OK result with data means a gallery pick, which parseResult turns
                        // into URIs; null data means the camera photo above.
                        results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
                    }
                }

                // This is called on every chooser result to close the page's pending request; it
                // relies on onShowFileChooser having set the callback.
                filePathCallbackLollipop.onReceiveValue(results);

            }
        }
    }


}
