/*
 * Wraps several system services behind null checks, so each query answers false when the service
 * or adapter is absent. It also supplies a device id that stays the same between calls.
 */
package com.kt.beacon.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.kt.beacon.data.DataBeacon;

import java.util.UUID;

/**
 * Device checks of the beacon SDK: network, BLE, Bluetooth, location providers, and the device id.
 */
public class Utils {
    private static Utils instance;

    public static synchronized Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    /**
     * ANDROID_ID, or where the device gives none a random id kept in the SDK's preferences.
     */
    public String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Falls back when ANDROID_ID is null or empty. The stored id is created once with
        // UUID.randomUUID and then read back, so later calls return the same value until the app's
        // data is cleared.
        if (id == null || id.equals("")) {
            SharedPreferences userInfo = context.getSharedPreferences("UserInfo", 0);
            id = userInfo.getString("deviceId", "");
            if (id.equals("")) {
                id = UUID.randomUUID().toString();
                userInfo.edit().putString("deviceId", id).commit();
            }
        }
        return id;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and having no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isBleSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBluetoothOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Does nothing on a device without Bluetooth. enable and disable only begin the change, so
     * isBluetoothOn may still report the old state right after this call.
     */
    public void setBluetooth(boolean enable) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            if (enable) {
                adapter.enable();
            } else {
                adapter.disable();
            }
        }
    }

    public boolean checkGPS(Context context) {
        return isProviderEnabled(context, LocationManager.GPS_PROVIDER);
    }

    public boolean isNetworkLocationEnabled(Context context) {
        return isProviderEnabled(context, LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Returns false when no LocationManager is available. GPS and network providers are checked
     * separately, so one can be off while the other is on.
     */
    private boolean isProviderEnabled(Context context, String provider) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(provider);
    }

    public String getRangeName(DataBeacon.RANGE range) {
        // String.valueOf turns a null range into the text "null" instead of throwing.
        return String.valueOf(range);
    }

    /**
     * Both beacons must be non-null and a must have a uuid. A null uuid on b makes
     * equalsIgnoreCase false, so the result is false then too. Case is ignored only for the uuid.
     */
    public boolean isSameBeacon(DataBeacon a, DataBeacon b) {
        return a != null && b != null && a.getUuid() != null && a.getUuid().equalsIgnoreCase(b.getUuid())
                && a.getMajor() == b.getMajor() && a.getMinor() == b.getMinor();
    }
}
