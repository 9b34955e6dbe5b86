/*
 * Buffers the whole input stream in memory, decodes it as UTF-8 and keeps the built object until
 * the next parse.
 */
package com.kt.beacon.network.parser;

import com.kt.beacon.network.data.DataBluetoothZone;
import com.kt.beacon.network.data.TokenResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads one JSON reply of the beacon server: a location reply (it carries bt_zone) becomes a
 * DataBluetoothZone, any other reply a TokenResponse.
 */
public class JsonResponseParser {
    private Object result;

    public void parse(InputStream is) throws JSONException, IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads in 4096-byte chunks until read returns -1. Only the n bytes read each time are
        // copied, since the last chunk is usually short.
        for (int n; (n = is.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        JSONObject json = new JSONObject(out.toString("UTF-8"));
        result = json.has("bt_zone") ? new DataBluetoothZone(json) : new TokenResponse(json);
    }

    /**
     * Null before the first parse. A parse that throws leaves the earlier result in place.
     */
    public Object getResult() {
        return result;
    }
}
