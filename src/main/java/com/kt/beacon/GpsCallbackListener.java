/*
 * Handles replies to location reports: a DataBluetoothZone goes through
 * GIGAServiceMonitor.handleReturnCode, and the zone is applied only when that accepts it.
 */
package com.kt.beacon;

import android.content.Context;

import com.kt.beacon.network.data.DataBluetoothZone;
import com.kt.beacon.network.request.NetworkRequest;

/**
 * Reply of a location report: a valid answer switches Bluetooth by zone, any other return code
 * refreshes the token.
 */
class GpsCallbackListener implements NetworkRequest.ResponseListener {
    @Override
    public void onResponse(Context context, Object result) {
        // Replies of any other type, including null, are ignored.
        if (result instanceof DataBluetoothZone) {
            DataBluetoothZone zone = (DataBluetoothZone) result;
            // tokenRefreshCallback is handed over so a rejected reply can start a token refresh.
            if (GIGAServiceMonitor.handleReturnCode(context, zone, GIGAServiceMonitor.tokenRefreshCallback)) {
                GIGAServiceMonitor.handleBluetoothZone(context, zone);
            }
        }
    }
}
