/*
 * Writes the header fields of a session payload into a caller's JSONObject. Each method adds one
 * group (app, platform, SDK, time, device) through JsonUtils.put and returns the same object, so
 * the calls can be chained in any order. Values come from the package manager, Build, SdkConfig
 * and the stored ids. A failed put is only logged.
 */
package com.galdetor.core.json;

import android.content.Context;
import android.os.Build;

import com.galdetor.analytics.prefs.AnalyticsPrefs;
import com.galdetor.core.common.AdvertisingIdProvider;
import com.galdetor.core.common.SdkConfig;
import com.galdetor.core.storage.IdStorage;
import com.galdetor.core.util.JsonUtils;
import com.galdetor.core.util.PackageUtils;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/** Header fields of a session payload. */
public class JsonExtras {

    /** The session's pause count, under the key SessionStore saves it with. */
    public static JSONObject put(JSONObject json, long pauseCount) {
        return JsonUtils.put(json, "seq", pauseCount);
    }

    public static JSONObject putAppInfo(Context context, JSONObject json) {
        JsonUtils.put(json, "appKey", AdvertisingIdProvider.getInstance().getCustomId());
        JsonUtils.put(json, "package", context.getPackageName());
        // getVersionName gives null and getVersionCode 0 when the package lookup fails; putting a
        // null value removes appVer rather than writing it.
        JsonUtils.put(json, "appVer", PackageUtils.getVersionName(context));
        JsonUtils.put(json, "appVerCode", PackageUtils.getVersionCode(context));
        return JsonUtils.put(json, "appLanguage", AnalyticsPrefs.getAppLanguage(context));
    }

    public static JSONObject putPlatformInfo(JSONObject json) {
        JsonUtils.put(json, "os", "android");
        JsonUtils.put(json, "osVer", Build.VERSION.RELEASE);
        return JsonUtils.put(json, "apiLevel", Build.VERSION.SDK_INT);
    }

    public static JSONObject putSdkInfo(JSONObject json) {
        JsonUtils.put(json, "sdkVer", SdkConfig.getVersion());
        return JsonUtils.put(json, "sdkVerCode", SdkConfig.getVersionCode());
    }

    public static JSONObject putTimeInfo(JSONObject json) {
        long now = System.currentTimeMillis();
        // Both fields come from one clock reading, so the offset matches the stated time;
        // getOffset includes daylight saving at that instant, e.g. 32,400,000 ms for a zone nine
        // hours ahead of UTC.
        JsonUtils.put(json, "time", now);
        return JsonUtils.put(json, "tzOffset", TimeZone.getDefault().getOffset(now));
    }

    /** Ids as stored, so that building a payload never waits for the advertising id lookup. */
    public static JSONObject putDeviceInfo(Context context, JSONObject json) {
        JsonUtils.put(json, "uid", AdvertisingIdProvider.getInstance().getFallbackId(context));
        // Before the first lookup loadAdId gives null, so the payload has no adId key;
        // limitAdTracking then falls back to false.
        JsonUtils.put(json, "adId", IdStorage.loadAdId(context));
        JsonUtils.put(json, "limitAdTracking", IdStorage.loadLimitAdTracking(context));
        JsonUtils.put(json, "model", Build.MODEL);
        return JsonUtils.put(json, "locale", Locale.getDefault().toString());
    }
}
