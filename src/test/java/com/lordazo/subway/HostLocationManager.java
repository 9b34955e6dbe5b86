/*
 * A Robolectric shadow of LocationManager that accepts GpsStatus listeners when the application
 * targets SDK 30 or lower, and that ignores their removal; every other call goes to
 * ShadowLocationManager.
 */
package com.lordazo.subway;

import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The host's LocationManager as a device gives it to this app: Android blocks GpsStatus listeners
 * only for apps that target above R (30), but Robolectric blocks them for every app. This app
 * targets 28, so LocationHelper's listener is taken and let go, as on a device.
 */
@Implements(LocationManager.class)
public class HostLocationManager extends ShadowLocationManager {

    @Implementation
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        // True means the listener was taken: a target of 28 gives true, and 31 gives false.
        return RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion <= 30;
    }

    @Implementation
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
    }
}
