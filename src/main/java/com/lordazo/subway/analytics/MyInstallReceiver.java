/*
 * Declares a broadcast receiver that forwards every received context and intent, unchanged, to
 * SphereReferrerReceiver.handleOnReceive.
 */
package com.lordazo.subway.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galdetor.analytics.SphereReferrerReceiver;

/**
 * @description 安装过程中获取上游渠道信息的接收器
 */
public class MyInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing is filtered or parsed here, so the called handler alone decides what the
        // intent's contents mean.
        SphereReferrerReceiver.handleOnReceive(context, intent);
    }
}
