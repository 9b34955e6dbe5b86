/*
 * Two groups of static helpers share only the one OkHttpClient. get and post run a request
 * synchronously on the caller's thread through execute, which turns any non-2xx answer into an
 * IOException and closes the response in every case. The URL builders join the host, a path, a
 * language code and the device's ANDROID_ID into query strings.
 */
package com.lordazo.subway.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.network.RetrofitClient;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain HTTP calls of the older code (util/CommOpenAPI and the screens' tasks), the network check,
 * and the addresses of the web pages the newer screens open (on RetrofitClient.HTTP_NEW2, the host
 * util/CommOpenAPI also uses).
 */
public class NetworkUtil {
    /**
     * One client serves every call, so all calls share its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static boolean IsAliveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The body of a GET of url; an answer other than 2xx throws. */
    public static String get(String url) throws IOException {
        return execute(new Request.Builder().url(url).build());
    }

    /** The body of a form POST of params to url; an answer other than 2xx throws. */
    public static String post(String url, Map<String, String> params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Entries with a null value are left out of the form rather than sent empty.
            if (e.getValue() != null) {
                form.add(e.getKey(), e.getValue());
            }
        }
        return execute(new Request.Builder().url(url).post(form.build()).build());
    }

    private static String execute(Request request) throws IOException {
        Response response = client.newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + request.url());
            }
            // The body is read in full before the finally block closes the response.
            return response.body().string();
        } finally {
            response.close();
        }
    }

    /** A post of the talk board. */
    public static String getBBSurl(Context context, String seq, String langCode) {
        return RetrofitClient.HTTP_NEW2 + "/talk/bbs/" + seq + "?langSelCd=" + langCode + "&deviceId=" + deviceId(context);
    }

    /** The news list of the travel magazine. */
    public static String getHanquoIngUrl(Context context) {
        // Takes the language from StaticValue.getLangSelCd(), while the detail page below maps
        // StaticValue.language through viewType() instead.
        return RetrofitClient.HTTP_NEW2 + "/mobile/news/list?viewType=" + StaticValue.getLangSelCd() + "&deviceId=" + deviceId(context);
    }

    /** The detail page of a place. */
    public static String getContentDetailUrl(Context context, String pdId, boolean isShared) {
        // isShared adds isShared=Y only when true; isBookmark=N and userLoc=Y are always sent.
        return RetrofitClient.HTTP_NEW2 + "/mobile/content/view?pdId=" + pdId + "&deviceId=" + deviceId(context)
                + "&viewType=" + viewType() + "&isBookmark=N" + (isShared ? "&isShared=Y" : "") + "&userLoc=Y";
    }

    /**
     * Any language number outside 1 to 4, 0 included, falls back to simp.
     */
    private static String viewType() {
        switch (StaticValue.language) {
            case 1: return "orig";
            case 2: return "jap";
            case 3: return "eng";
            case 4: return "mal";
            default: return "simp";
        }
    }

    private static String deviceId(Context context) {
        // The secure-settings ANDROID_ID is the device id in every page address built here.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
