/*
 * Builds one click intent that is used in two ways: sent directly by sendClickBroadcast, or
 * wrapped in a PendingIntent that fires when the user taps the notification. The action is the
 * package name plus ACTION_CLICK, and setPackage limits delivery to this app, so another app with
 * the same action string receives only its own clicks. showNotification also uses the notification
 * id as the PendingIntent request code.
 */
package com.kt.beacon.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.kt.beacon.network.data.DataDevice;
import com.lordazo.subway.R;

/**
 * Beacon notifications and their click. A click is a broadcast with the action
 * "<package>" + ACTION_CLICK, sent to the app's own package, that carries the DataDevice under
 * EXTRA_DATA_DEVICE.
 */
public class NotificationUtils {
    public static final String ACTION_CLICK = ".ACTION_BEACON_CLICK";
    public static final String EXTRA_DATA_DEVICE = "DataDevice";
    private static final String CHANNEL_ID = "beacon";
    private static NotificationUtils instance;

    public static synchronized NotificationUtils getInstance() {
        if (instance == null) {
            instance = new NotificationUtils();
        }
        return instance;
    }

    private Intent clickIntent(Context context, DataDevice dataDevice) {
        return new Intent(context.getPackageName() + ACTION_CLICK).setPackage(context.getPackageName())
                .putExtra(EXTRA_DATA_DEVICE, dataDevice);
    }

    public void sendClickBroadcast(Context context, DataDevice dataDevice) {
        context.sendBroadcast(clickIntent(context, dataDevice));
    }

    /**
     * FLAG_UPDATE_CURRENT uses requestCode as the key. A second call with the same code replaces
     * the extras of the existing PendingIntent, while a different code leaves the older one
     * intact. For example, ids 1 and 2 give two notifications whose clicks each carry their own
     * DataDevice.
     */
    public PendingIntent createClickIntent(Context context, DataDevice dataDevice, int requestCode) {
        return PendingIntent.getBroadcast(context, requestCode, clickIntent(context, dataDevice),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Shows the message under id; its click sends the click broadcast.
     */
    public void showNotification(Context context, DataDevice dataDevice, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating the same channel id again does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.beacon_noti_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Reusing an id replaces the notification already shown, and setAutoCancel removes it once
        // it is tapped.
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.beacon_noti)
                .setTicker(dataDevice.getTicker_title())
                .setContentTitle(dataDevice.getContent_title())
                .setContentText(dataDevice.getContent_text())
                .setContentIntent(createClickIntent(context, dataDevice, id))
                .setAutoCancel(true)
                .build());
    }
}
