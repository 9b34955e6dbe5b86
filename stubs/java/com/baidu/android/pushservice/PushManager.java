/*
 * Plain stand-in for the Baidu push service (com.baidu.android.pushservice), a push service that is
 * not rebuilt here and that no registry here serves. Written from this app's caller (IntroActivity):
 * starting the service records its key, login type and whether location-based push is on, in the
 * app's private preferences "baidu_push"; no push ever arrives.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    private static final String PREFS = "baidu_push";

    /**
     * Unlike Baidu's service, which binds the device and reports the result to the app's push
     * receiver, this only stores the arguments.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("api_key", apiKey)
                .putInt("login_type", loginType)
                .apply();
    }

    public static void enableLbs(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("lbs", true).apply();
    }
}
