/*
 * Saves the access token, refresh token and expiry of a reply through InfoPreference; store is
 * shared with TokenRefreshListener, which reissues when it returns false.
 */
package com.kt.beacon;

import android.content.Context;

import com.kt.beacon.network.data.TokenResponse;
import com.kt.beacon.network.request.NetworkRequest;
import com.kt.beacon.preference.InfoPreference;
import com.kt.beacon.utils.BeaconLogger;

/**
 * Reply of a reissue: stores the new token.
 */
class TokenReissueListener implements NetworkRequest.ResponseListener {
    @Override
    public void onResponse(Context context, Object result) {
        // The result is dropped: a reissue reply without a token is only logged.
        store(context, result);
    }

    /** Stores a reply that holds an access token; false when it holds none. */
    static boolean store(Context context, Object result) {
        // Replies that are not TokenResponse, including null, and replies with an empty access
        // token count as no token.
        if (result instanceof TokenResponse && !((TokenResponse) result).getAccessToken().equals("")) {
            TokenResponse token = (TokenResponse) result;
            InfoPreference.setTokenInfo(context, token.getAccessToken(), token.getRefreshToken(), token.getExpiresIn());
            return true;
        }
        BeaconLogger.logError("no token : " + result);
        return false;
    }
}
