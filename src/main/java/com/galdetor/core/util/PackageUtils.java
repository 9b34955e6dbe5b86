/*
 * Reads this app's version name and code from the PackageManager, querying it again on every call
 * and logging a failed lookup.
 */
package com.galdetor.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;

public class PackageUtils {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            Logger.exception(e);
            return null;
        }
    }

    /** 0 when unknown. */
    public static long getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // The int versionCode is widened to long.
        return info == null ? 0 : info.versionCode;
    }

    /** null when unknown. */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? null : info.versionName;
    }
}
