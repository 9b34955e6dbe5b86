package com.lordazo.subway;

import android.app.Application;
import android.content.Context;

import com.lordazo.subway.analytics.TandDUtils;

/** The manifest's application: keeps the application context and starts the analytics SDK. */
public class SubwayApplication extends Application {

    private static Context mContext;

    public static Context getmContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        TandDUtils.getInstance().initTandD(this);
    }
}
