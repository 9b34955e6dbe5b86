/*
 * Reads and writes single analytics settings in one preferences file. Each setter writes one key
 * through PrefsHelper, and each getter reads it straight from SharedPreferences with a fixed
 * default. Numbers default to 0, strings to null, and the collection flag to true. No values are
 * cached; each call looks up the preferences again.
 */
package com.galdetor.analytics.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdetor.core.prefs.PrefsHelper;

/**
 * Static accessors over the "com.galdetor.analytics" preferences file. These keys are kept apart
 * from the property and session files, which use their own file names.
 */
public class AnalyticsPrefs {


    /**
     * Resolved on every call, so every accessor goes through PrefsHelper for the same file name.
     */
    public static SharedPreferences getPrefs(Context context) {
        return PrefsHelper.getPreferences(context, "com.galdetor.analytics");
    }

    public static void setUploadFailCount(Context context, int count) {
        PrefsHelper.putInt(getPrefs(context), "upload_fail_count", count);
    }

    public static void setInstallTime(Context context, long time) {
        PrefsHelper.putLong(getPrefs(context), "install_time", time);
    }

    public static void setAppLanguage(Context context, String language) {
        PrefsHelper.putString(getPrefs(context), "app_language", language);
    }

    public static void setCollectionEnabled(Context context, boolean enable) {
        PrefsHelper.putBoolean(getPrefs(context), "enable_collection", enable);
    }

    /**
     * Null when never set, which EventHandler's comparison treats as equal to a null language.
     */
    public static String getAppLanguage(Context context) {
        return getPrefs(context).getString("app_language", null);
    }

    public static void setVersionCode(Context context, long versionCode) {
        PrefsHelper.putLong(getPrefs(context), "version_code", versionCode);
    }

    public static void setDeepLink(Context context, String uri) {
        PrefsHelper.putString(getPrefs(context), "deep_link", uri);
    }

    public static String getDeepLink(Context context) {
        return getPrefs(context).getString("deep_link", null);
    }

    public static void setReferrer(Context context, String referrer) {
        PrefsHelper.putString(getPrefs(context), "referrer", referrer);

    }

    /**
     * Defaults to true, so collection stays on until it is explicitly disabled.
     */
    public static boolean isCollectionEnabled(Context context) {
        return getPrefs(context).getBoolean("enable_collection", true);
    }

    /**
     * 0 means no install time has been recorded yet.
     */
    public static long getInstallTime(Context context) {
        return getPrefs(context).getLong("install_time", 0);
    }

    public static String getReferrer(Context context) {
        return getPrefs(context).getString("referrer", null);
    }

    /**
     * 0 until a failure count is written.
     */
    public static int getUploadFailCount(Context context) {
        return getPrefs(context).getInt("upload_fail_count", 0);
    }

    public static long getVersionCode(Context context) {
        return getPrefs(context).getLong("version_code", 0);
    }
}
