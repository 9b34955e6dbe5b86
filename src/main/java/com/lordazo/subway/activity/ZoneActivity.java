/*
 * Shows the user's purchases either as a web page, when a network is available, or as a list built
 * from JSON cached in a file. Tapping a list row opens ZoneDetailActivity with the row index.
 * Returning from it rebuilds the list from the file, which the detail screen may have rewritten.
 * When the activity is destroyed, getZoneList posts to the server and stores the response as the
 * new cache. It also sets a new-coupon flag when the response differs from the old cache, and
 * downloads each entry's product and first coupon image by file name. WvClient catches
 * custom-scheme URLs from the page to close the screen or store a member number.
 */
package com.lordazo.subway.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.R;
import com.lordazo.subway.adapter.OfflineAdapter;
import com.lordazo.subway.demo.ZoneDemo;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.DataUtil;
import com.lordazo.subway.util.NetworkUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ZoneActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Used only in online mode; initOfflineMode hides it.
     */
    private WebView webView;
    /**
     * Empty-state view, shown when the cached data has no entries or cannot be parsed.
     */
    private LinearLayout llhas;

    private ListView lv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_zone);

        webView=(WebView)findViewById(R.id.webview_zone);
        setWeb();

        lv = (ListView)findViewById(R.id.lv_offline_box);

        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_my).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);

        llhas=(LinearLayout)findViewById(R.id.ll_has_no);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so moving between online and offline takes effect on the next
        // return to this screen.
        if(NetworkUtil.IsAliveNetwork(this)){
            webView.loadUrl(CommOpenAPI.zoneURL+CommonUtil.getNatioinCode());
        }
        else {
            initOfflineMode(CommonUtil.readFromFile(this));
        }

    }

    /**
     * Parses the cached JSON into ZoneDemo and fills the list. A null or empty result list, or any
     * exception (for example a null string, where Gson yields a null demo and getResult throws),
     * shows the empty-state view instead.
     */
    private void initOfflineMode(String result) {

        //webview 안보이게
        webView.setVisibility(View.GONE);

        try{
            Gson gson = new Gson();

            ZoneDemo demo = gson.fromJson(result,ZoneDemo.class);

            if(demo.getResult()!=null&&demo.getResult().size()>0){
                OfflineAdapter adapter = new OfflineAdapter(this, demo.getResult(),mLoader,options);
                // The click listener is attached only when there are rows, since onItemClick
                // indexes into the same cached list.
                lv.setOnItemClickListener(this);
                lv.setAdapter(adapter);

                llhas.setVisibility(View.GONE);
            }
            else {
                llhas.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e){
            llhas.setVisibility(View.VISIBLE);
        }
    }

    public void setWeb(){

        webView.setWebViewClient(new WvClient());

        final WebSettings setting = webView.getSettings();

        setting.setAllowContentAccess(true);
        setting.setAllowFileAccess(true);
        setting.setAllowFileAccessFromFileURLs(true);
        setting.setAllowUniversalAccessFromFileURLs(true);
        setting.setAppCacheEnabled(true);
        setting.setAppCachePath("");
        setting.setBlockNetworkImage(false);
        setting.setBlockNetworkLoads(false);
        setting.setBuiltInZoomControls(false);
        setting.setDatabaseEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setJavaScriptEnabled(true);
        setting.setSupportMultipleWindows(true);
        setting.setLoadWithOverviewMode(false);
        try{
            // setMixedContentMode exists only from API 21, so it is guarded by version; a
            // NoSuchMethodError is swallowed and the page loads with the default mixed-content
            // policy.
            if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP)
                setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        catch (java.lang.NoSuchMethodError noSuchMethodErrorknow){
            //아무 동작도 안함
        }
        // This overrides the setAppCacheEnabled(true) above; the last call wins, so the app cache
        // ends up disabled.
        webView.getSettings().setAppCacheEnabled(false);

        // Pages that open new windows get a throwaway popup WebView. Its client sends every URL it
        // would load back into the main webView, so popups are shown in place rather than in a
        // separate view.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webView.setWebChromeClient(this);
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

                WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
                WebView popup = new WebView(view.getContext());
                popup.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView v, String url) {
                        webView.loadUrl(url);
                        return true;
                    }
                });
                transport.setWebView(popup);
                // Hands the popup back to the WebView that asked for it; without this the window
                // request is never completed.
                resultMsg.sendToTarget();

                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(view.getContext(),AlertDialog.THEME_HOLO_LIGHT);
                builder.setMessage(message)
                        .setCancelable(true).show();
                result.confirm();
                return true;
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this,ZoneDetailActivity.class);
        intent.putExtra("position",position);
        startActivityForResult(intent,0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the request code is checked; whatever the detail screen returned, the list is
        // rebuilt because that screen may have removed an entry from the file.
        if(requestCode==0){
            initOfflineMode(CommonUtil.readFromFile(this));
        }

    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and leaves the activity only when there is
        // none.
        if(webView.canGoBack()){
            webView.goBack();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Refreshes the cache as the screen is torn down, so the next offline visit and the
        // new-coupon flag reflect the server's latest list.
        new getZoneList().execute(CommOpenAPI.zoneHost);
    }

    @Override
    public void onClick(View v) {
        // The my and search buttons both show the same network dialog rather than navigating.
        switch (v.getId()){
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_my:
            case R.id.btn_search:
                Dialog dialog = mDialog.getNetWorkDialog(this);
                dialog.show();
                break;
        }
    }

    class WvClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            boolean result = true;

            // Returning true means the WebView itself never loads these scheme URLs. The close
            // scheme ends the activity, and the network-config scheme is consumed with no action.
            if(url.contains("benefitzone://close")){
                finish();
            }
            else if(url.contains("benefitzone://network_connect_config")){

            }
            else {

                // Splits on "memberNo=" and stores the second piece: "x?memberNo=123" gives "123".
                // Anything after it in the URL, such as "&a=b", stays in the stored value. The URL
                // itself is not loaded.
                if(url.contains("memberNo")){
                    String[] memberStr = url.split("memberNo=");
                    DataUtil.saveMemberNo(ZoneActivity.this,memberStr[1]);
                }
                else {
                    // All other URLs get the default handling, so the WebView loads them normally.
                    result = super.shouldOverrideUrlLoading(view,url);
                }
            }

            return result;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    class getZoneList extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... params) {

            InputStream in = null;

            try {
                URL targetUrl = new URL(params[0]);

                // The body is empty; the request data travels only in the headers below.
                byte[] postData = new byte[0];

                HttpURLConnection urlConnection = null;
                urlConnection = (HttpURLConnection) targetUrl.openConnection();

                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
                urlConnection.setRequestProperty("Accept", "application/json");
                // Uses the member number stored earlier, for example by WvClient when the page
                // sent a memberNo URL.
                urlConnection.setRequestProperty("MEMBER_NO", DataUtil.getMemberNon(ZoneActivity.this));
                urlConnection.setRequestProperty("SERVICE_ID","PURCHASE_LIST");

                // 출력 가능한 상태로 만들어준다.
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);

                // 서버 측으로 데이터를 보낸다.
                OutputStream os = urlConnection.getOutputStream();
                os.write(postData);

                urlConnection.connect();

                // 서버 측으로부터 온 Response Data를 읽는다
                in = urlConnection.getInputStream();

                Reader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

                StringBuilder sb = new StringBuilder();
                // Reads one character at a time until read() returns -1 at end of stream.
                for (int c; (c = reader.read()) >= 0;)
                    sb.append((char) c);

                String response = sb.toString();

                return response;

            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Any failure in the request yields an empty string, which onPostExecute treats as no
            // data.
            return "";
        }

        /**
         * After completing background task
         **/
        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            // Compares the old cache with the response before it is overwritten. Any difference,
            // including the empty string from a failed request against a non-empty cache, sets the
            // new-coupon flag to true.
            if(CommonUtil.readFromFile(ZoneActivity.this).equals(result)){
                DataUtil.saveNewCoupon(ZoneActivity.this,false);
            }
            else {
                DataUtil.saveNewCoupon(ZoneActivity.this,true);
            }


            // Only a non-empty response replaces the cache and starts downloads, so a failed
            // request leaves the old file in place.
            if(result!=null && !result.isEmpty()) {
                try{
                    CommonUtil.writeToFile(ZoneActivity.this, result);

                    Gson gson = new Gson();
                    ZoneDemo demo = gson.fromJson(result, ZoneDemo.class);

                    for(int i =0 ;i<demo.getResult().size();i++) {
                        // The saved name is the last path segment: ".../img/p1.png" gives
                        // "p1.png". ZoneDetailActivity later loads coupon images by this same
                        // segment.
                        String[] imageName = demo.getResult().get(i).getProductBean().getProductImgUrl().split("/");
                        final String url = demo.getResult().get(i).getProductBean().getProductImgUrl();
                        final String name = imageName[imageName.length - 1];
                        // One unjoined thread per image; the outcome is only logged, and nothing
                        // waits for the downloads to finish.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (CommonUtil.downloadToSDCard(url, name))
                                    Log.i("zest", "success");
                                else
                                    Log.i("zest", "fail");
                            }
                        }).start();
                    }
                    // Only the first coupon of each entry is downloaded. Each entry has its own
                    // try, so an entry without coupons skips only itself.
                    for(int i =0 ;i<demo.getResult().size();i++){
                        try{
                            String[] imageName = demo.getResult().get(i).getPurchaseCouponList().get(0).getCouponImgUrl().split("/");
                            final String url = demo.getResult().get(i).getPurchaseCouponList().get(0).getCouponImgUrl();
                            final String name = imageName[imageName.length - 1];
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (CommonUtil.downloadToSDCard(url, name))
                                        Log.i("zest", "coupon success");
                                    else
                                        Log.i("zest", "coupon fail");
                                }
                            }).start();
                        }catch (Exception e){e.printStackTrace();}

                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
