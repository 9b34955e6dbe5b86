/*
 * Wraps SharedPreferences: getPreferences opens a private named file, and each put or clear
 * commits through its own editor with apply.
 */
package com.galdetor.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** Private preference files; every write is applied at once in memory and saved in the background. */
public class PrefsHelper {

    public static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** A null value removes the key. */
    public static void putString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Each put uses its own editor, so consecutive puts are separate commits, not one atomic
     * change; with apply, a read right after sees the new value before it reaches disk.
     */
    public static void putInt(SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static void putLong(SharedPreferences prefs, String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every key in this one file; other named files are untouched.
     */
    public static void clear(SharedPreferences prefs) {
        prefs.edit().clear().apply();
    }
}
