/*
 * Serialises the beacon list to a JSON string and writes it under the key "list", replacing any
 * earlier list.
 */
package com.kt.beacon.utils;

import android.content.Context;

import com.kt.beacon.data.DataBeacon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Keeps the list of nearby beacons in the private preferences "BeaconList" as a JSON array.
 */
public class BeaconStorage {
    private static final String PREF = "BeaconList";
    private static BeaconStorage instance;

    /**
     * Created lazily on first use; synchronized so that two threads cannot create two instances.
     */
    public static synchronized BeaconStorage getInstance() {
        if (instance == null) {
            instance = new BeaconStorage();
        }
        return instance;
    }

    public void saveBeaconList(Context context, ArrayList<DataBeacon> list) {
        JSONArray array = new JSONArray();
        try {
            for (DataBeacon beacon : list) {
                // range is stored as the string form of the enum, while major, minor and rssi go
                // in as their getters return them.
                array.put(new JSONObject().put("uuid", beacon.getUuid()).put("major", beacon.getMajor())
                        .put("minor", beacon.getMinor()).put("rssi", beacon.getRssi())
                        .put("range", String.valueOf(beacon.getCurrentRange())));
            }
        } catch (JSONException e) {
            BeaconLogger.logError("saveBeaconList: " + e);
        }
        // commit writes synchronously, and an empty list saves "[]".
        context.getSharedPreferences(PREF, 0).edit().putString("list", array.toString()).commit();
    }
}
