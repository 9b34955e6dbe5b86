/*
 * A response listener that only writes the reply to the debug log.
 */
package com.kt.beacon;

import android.content.Context;

import com.kt.beacon.network.request.NetworkRequest;
import com.kt.beacon.utils.BeaconLogger;

/**
 * Logs the reply.
 */
class DefaultCallbackListener implements NetworkRequest.ResponseListener {
    @Override
    public void onResponse(Context context, Object result) {
        // Uses string concatenation, so a null reply logs as "null".
        BeaconLogger.logDebug("response : " + result);
    }
}
