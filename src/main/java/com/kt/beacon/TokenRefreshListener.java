/*
 * Stores a refresh reply through TokenReissueListener.store; when it holds no token, a reissue
 * with tokenReissueCallback follows.
 */
package com.kt.beacon;

import android.content.Context;

import com.kt.beacon.network.request.NetworkRequest;

/**
 * Reply of a refresh: stores the new token, or reissues one when the server gave none.
 */
class TokenRefreshListener implements NetworkRequest.ResponseListener {
    @Override
    public void onResponse(Context context, Object result) {
        if (!TokenReissueListener.store(context, result)) {
            GIGAServiceMonitor.reissueToken(context, GIGAServiceMonitor.tokenReissueCallback);
        }
    }
}
