/*
 * Asks /oauth/token for a new token pair with the password grant. It sends the common fields plus
 * the client fields from addClient and needs no refresh token. Like every token request, it keeps
 * the base null access token.
 */
package com.kt.beacon.network.request;

import android.content.Context;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * A new password grant with the stored client, as GIGABeacon_Init makes; the reply is a
 * TokenResponse.
 */
public class ReauthRequest extends NetworkRequest {
    private final String clientId;
    private final String clientSecret;

    public ReauthRequest(Context context, String registrationId, String clientId, String clientSecret) {
        super(context, registrationId);
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    @Override
    protected String getPath() {
        return "/oauth/token";
    }

    @Override
    protected void addParams(List<NameValuePair> params) {
        addClient(params, context, "password", clientId, clientSecret);
    }
}
