/*
 * Wraps the two fields of the location reply. optString turns a missing key into an empty string,
 * so neither getter returns null.
 */
package com.kt.beacon.network.data;

import org.json.JSONObject;

/**
 * Reply of the location report: whether the position lies in a Bluetooth zone ("Y").
 */
public class DataBluetoothZone {
    private final String btZone;
    private final String return_code;

    public DataBluetoothZone(JSONObject json) {
        btZone = json.optString("bt_zone");
        return_code = json.optString("return_code");
    }

    public String getBtZone() {
        return btZone;
    }

    public String getReturn_code() {
        return return_code;
    }
}
