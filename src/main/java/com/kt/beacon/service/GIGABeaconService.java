/*
 * Ties beacon scanning to the service lifetime: onCreate initialises the manager and starts the
 * scan, and onDestroy stops it. Because onStartCommand returns START_STICKY, the system may
 * recreate the service after killing it, which runs onCreate again and restarts the scan.
 */
package com.kt.beacon.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.kt.beacon.GIGABeaconManager;
import com.kt.beacon.preference.InfoPreference;

/**
 * The monitoring service: scans beacons while it runs. isServiceRunning is true from onCreate to
 * onDestroy; the service marks itself started (first and current) for GIGAServiceMonitor.
 */
public class GIGABeaconService extends Service {
    public static boolean isServiceRunning = false;

    @Override
    public void onCreate() {
        super.onCreate();
        isServiceRunning = true;
        // ServiceFirstGo is set here but never cleared, so it stays true after the service stops;
        // only ServiceCurrentGo goes back to false.
        InfoPreference.setServiceFirstGo(this, true);
        InfoPreference.setServiceCurrentGo(this, true);
        GIGABeaconManager.getInstance().init(this);
        GIGABeaconManager.getInstance().startScan(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        GIGABeaconManager.getInstance().startScan(false);
        InfoPreference.setServiceCurrentGo(this, false);
        isServiceRunning = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
