/*
 * Runs once per process before any activity starts. It stores the application context, then
 * initialises Utils, PreferenceUtil and the analytics SDK, in that order.
 */
package com.lordazo.subway;

import android.app.Application;
import android.content.Context;

import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;

/**
 * The manifest's application: keeps the application context, gives it to Utils and PreferenceUtil
 * and starts the analytics SDK.
 */
public class SubwayApplication extends Application {

    private static Context mContext;

    /**
     * Returns null if read before onCreate has run.
     */
    public static Context getmContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        Utils.init(mContext);
        PreferenceUtil.initPreferUtil(mContext);
        TandDUtils.getInstance().initTandD(this);
    }
}
