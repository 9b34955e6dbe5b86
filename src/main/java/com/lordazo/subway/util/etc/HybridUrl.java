/*
 * Every public getter funnels into page() with a fixed key, and getTripinfoTips and getSchedule_
 * also pass a seq. page() looks the key up in the JSON kept by PreferenceUtil, falls back to the
 * default path, and then appends the language code and StaticValue.user_memberId.
 */
package com.lordazo.subway.util.etc;

import android.content.Context;

import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.util.data.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Addresses of the hybrid (web) pages: the config answer (kept by PreferenceUtil.saveHybridUrl)
 * may name each page under the key used here; else the page is /mobile/&lt;key&gt; on
 * RetrofitClient.HTTP_NEW2. Each address carries the language and the member.
 */
public class HybridUrl {

    public static String getTripInfo(Context context) {
        return page("tripInfo", null);
    }

    public static String getTripinfoTips(Context context, String seq) {
        return page("tripInfoTips", seq);
    }

    public static String getSchedule(Context context) {
        return page("schedule", null);
    }

    public static String getSchedule_(Context context, String seq) {
        return page("schedule", seq);
    }

    public static String getLoginPage(Context context) {
        return page("login", null);
    }

    public static String getLogoutPage(Context context) {
        return page("logout", null);
    }

    public static String getMypageBookmarkSchedule(Context context) {
        return page("bookmarkSchedule", null);
    }

    public static String getMypageBookmarkPlace(Context context) {
        return page("bookmarkPlace", null);
    }

    public static String getMypageBookmarkTrabel(Context context) {
        return page("bookmarkTravel", null);
    }

    /**
     * Example: with no saved config, key schedule and seq 7, the result is HTTP_NEW2 +
     * "/mobile/schedule?langSelCd=<lang>&memberId=<id>&seq=7". optString gives an empty string for
     * a missing key, which also leads to the fallback.
     */
    private static String page(String key, String seq) {
        String url = "";
        try {
            url = new JSONObject(PreferenceUtil.getHybridUrl()).optString(key);
        } catch (JSONException e) {
            // no config answer kept yet
        }
        if (url.isEmpty()) {
            url = RetrofitClient.HTTP_NEW2 + "/mobile/" + key;
        }
        // A saved address that already has a query gets the extra parameters joined with & instead
        // of a second ?.
        url += (url.contains("?") ? "&" : "?") + "langSelCd=" + StaticValue.getLangSelCd()
                + "&memberId=" + StaticValue.user_memberId;
        // seq goes last and only when given; null means the page takes none.
        return seq == null ? url : url + "&seq=" + seq;
    }
}
