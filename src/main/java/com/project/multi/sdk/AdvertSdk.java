/*
 * Reports app start and result events to an ad server with form-encoded HTTP POSTs. init stores
 * the key, connects to the install referrer service and sends the start request on an AsyncTask.
 * end reads the install referrer, only if that connection reported OK, and sends it with jo_id in
 * the result request. end_test instead sends a caller-given package with mb_test set to "1". All
 * state is kept in static fields shared by these calls, so init must run before end for the key
 * and referrer client to be set. Both requests parse a "Result" array and keep the last resultcode
 * in resultStr.
 */
package com.project.multi.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertSdk {
    private static final String TAG = "AdvertSdk";
    /**
     * One client used by both requests, and so by both background task types.
     */
    public static HttpClient httpclient = new DefaultHttpClient();

    public static  String mb_key = ""; // 발행받은 키
    /**
     * Sent as mb_test. end_test sets it to "1" and nothing here resets it, so later end calls in
     * the same process also send "1".
     */
    public static  String mb_test = "0"; // 테스트 진행 여부
    private static  String sdk_jo_id; //존아이디
    private static  String sdk_ad_pk; //실행된 패키지명

    public static String referrer = "";
    static InstallReferrerClient referrerClient;
    static AsyncTask<String, String, String> connectAdverStart, connectVersion;
    static String resultStr = "";
    static Context advertContext;
    /**
     * Set only by the referrer setup callback on an OK response. If end runs before setup
     * finishes, referrer keeps its previous value, empty at first.
     */
    private static boolean isEnableToGetGoogleInstallRefererData = false;

    public static void init(Context context, String apiKey) {
        advertContext = context;
        mb_key = apiKey;
        referrerClient = InstallReferrerClient.newBuilder(advertContext).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    // Printed before the assignment below, so the log shows false on the first
                    // successful setup.
                    Log.d(TAG, "AdvertSdk : isEnableToGetGoogleInstallRefererData : " + isEnableToGetGoogleInstallRefererData);
                    isEnableToGetGoogleInstallRefererData = true;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {

            }
        });

        // The start request runs in doInBackground because the HTTP call blocks.
        connectAdverStart = new ConnectAdverStartAsync();
        connectAdverStart.execute();
    }
    public static void end_test(Context context, String adpk) {
        sdk_ad_pk = adpk;
        advertContext = context;
        mb_test = "1";
        connectVersion = new ConnectVersionAsync();
        connectVersion.execute();
    }
    public static void end(Context context, String joid) {
        advertContext = context;
        sdk_jo_id = joid;
        try {
            if(isEnableToGetGoogleInstallRefererData) {
                ReferrerDetails response = referrerClient.getInstallReferrer();
                Log.d(TAG, "AdvertSdk ::: response ::: " + response);
                referrer = response.getInstallReferrer();
                long referrerClickTime = response.getInstallBeginTimestampSeconds();  //referrerClickTime
                Log.d(TAG, "AdvertSdk ::: referrer ::: " + referrer);
            }
        } catch (RemoteException e)
        {
            e.printStackTrace();
        }
        // The referrer string becomes ad_pk. If the referrer could not be read, it is whatever
        // referrer already held.
        sdk_ad_pk = referrer;
        Log.d(TAG, "AdvertSdk ::: referrer ::: " + referrer);

        connectVersion = new ConnectVersionAsync();
        connectVersion.execute();
    }
    /**
     * The ad server's base URL. The system property advertsdk.server points both requests at
     * another host (e.g. a stand-in on this machine).
     */
    private static String adServer() {
        return System.getProperty("advertsdk.server", "https://adserver.example");
    }
    public static void sdk_start() {
        HttpPost httppost = new HttpPost(adServer() + "/api/event_start.php");

        try {
            // The capacity of 2 is only a sizing hint; one pair is added.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("mb_key", mb_key));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity responseEntity = response.getEntity();
            if (responseEntity != null) {
                String jsonlog = EntityUtils.toString(responseEntity);
                Log.d(TAG, "AdvertSdk ::: MultiReceiver jsonlog ::: " + jsonlog);

                try {
                    JSONObject jsonObj = new JSONObject(jsonlog);
                    // Each array element overwrites resultStr, so for codes "a" then "b" only "b"
                    // remains. A missing array or resultcode is logged and stops the loop, leaving
                    // resultStr as last assigned.
                    JSONArray jArr = jsonObj.getJSONArray("Result");
                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject json = jArr.getJSONObject(i);
                        resultStr = json.getString("resultcode");
                        Log.d(TAG, "AdvertSdk ::: MultiReceiver resultStr ::: " + resultStr);
                    }
                } catch (JSONException e) {
                    Log.d(TAG, "AdvertSdk ::: MultiReceiver JSONException ::: "+e.toString());
                }
            }
            try{
                // Pauses half a second after each exchange, on the background thread that runs the
                // request.
                Thread.sleep(500);
            }
            catch (InterruptedException e) {
                Log.d(TAG, "AdvertSdk ::: MultiReceiver InterruptedException ::: " + e.toString());
            }
        } catch (IOException e) {
            Log.d(TAG, "AdvertSdk ::: MultiReceiver IOException ::: " + e.toString());
        }
    }
    public static void sdk_send_result() {
        HttpPost httppost = new HttpPost(adServer() + "/mresult/event_call.php");

        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            // ad_pk is the referrer from end or the package from end_test. jo_id is the value from
            // the last end call and is unset if only end_test ran.
            nameValuePairs.add(new BasicNameValuePair("ad_pk", sdk_ad_pk));
            nameValuePairs.add(new BasicNameValuePair("jo_id", sdk_jo_id));
            nameValuePairs.add(new BasicNameValuePair("mb_key", mb_key));
            nameValuePairs.add(new BasicNameValuePair("mb_test", mb_test));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            HttpResponse responseVersion = httpclient.execute(httppost);
            HttpEntity responseEntity = responseVersion.getEntity();
            Log.d(TAG, "AdvertSdk ::: MultiReceiver ad_pk ::: " + sdk_ad_pk);
            Log.d(TAG, "AdvertSdk ::: MultiReceiver jo_id ::: " + sdk_jo_id);
            Log.d(TAG, "AdvertSdk ::: MultiReceiver mb_key ::: " + mb_key);
            Log.d(TAG, "AdvertSdk ::: MultiReceiver mb_test ::: " + mb_test);
            if (responseEntity != null) {
                String jsonlog = EntityUtils.toString(responseEntity);
                Log.d(TAG, "AdvertSdk ::: MultiReceiver jsonlog ::: " + jsonlog);

                try {
                    JSONObject jsonObj = new JSONObject(jsonlog);
                    JSONArray jArr = jsonObj.getJSONArray("Result");
                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject json = jArr.getJSONObject(i);
                        resultStr = json.getString("resultcode");
                        Log.d(TAG, "AdvertSdk ::: MultiReceiver resultStr ::: " + resultStr);
                    }
                } catch (JSONException e) {
                Log.d(TAG, "AdvertSdk ::: MultiReceiver JSONException ::: "+e.toString());
                }
            }
            try{
                Thread.sleep(500);
            }
            catch (InterruptedException e) {
                Log.d(TAG, "AdvertSdk ::: MultiReceiver InterruptedException ::: " + e.toString());
            }
        } catch (IOException e) {
            Log.d(TAG, "AdvertSdk ::: MultiReceiver IOException ::: " + e.toString());
        }
    }
    /**
     * Runs sdk_start off the main thread. Its hooks only call super, and the result is always
     * null.
     */
    public static class ConnectAdverStartAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            sdk_start();
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
    /**
     * Runs sdk_send_result for both end and end_test. Each call builds a new task because an
     * AsyncTask instance can execute only once.
     */
    public static class ConnectVersionAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            sdk_send_result();
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
}
