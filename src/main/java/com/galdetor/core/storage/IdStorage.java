/*
 * Keeps three id values in one private preference file, read and written through PrefsHelper.
 * ensureId has to run before the per-install id is read, since loadFallbackId returns null until a
 * value has been saved.
 */
package com.galdetor.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdetor.core.prefs.PrefsHelper;
import com.galdetor.core.util.StringCodec;

/** The per-install id, the advertising id and the limit-ad-tracking flag, kept across restarts. */
public class IdStorage {

    private static SharedPreferences getPrefs(Context context) {
        return PrefsHelper.getPreferences(context, "com.galdetor.core.id");
    }

    /** Creates the per-install id on the first run. */
    public static void ensureId(Context context) {
        // Only an absent id triggers generation, so later runs keep the first random UUID; saving
        // null through saveFallbackId removes it, and the next ensureId makes a new one.
        if (loadFallbackId(context) == null) {
            saveFallbackId(context, StringCodec.generateId());
        }
    }

    public static String loadFallbackId(Context context) {
        return getPrefs(context).getString("fallback_id", null);
    }

    public static void saveFallbackId(Context context, String id) {
        PrefsHelper.putString(getPrefs(context), "fallback_id", id);
    }

    /** null before the first lookup, "" when a lookup found none. */
    public static String loadAdId(Context context) {
        return getPrefs(context).getString("ad_id", null);
    }

    public static void saveAdId(Context context, String adId) {
        // Passing null removes the key and returns loadAdId to its before-lookup state.
        PrefsHelper.putString(getPrefs(context), "ad_id", adId);
    }

    public static boolean loadLimitAdTracking(Context context) {
        // false when the flag was never saved.
        return getPrefs(context).getBoolean("limit_ad_tracking", false);
    }

    public static void saveLimitAdTracking(Context context, boolean limit) {
        PrefsHelper.putBoolean(getPrefs(context), "limit_ad_tracking", limit);
    }
}
