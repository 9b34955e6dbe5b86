/*
 * Trades a stored refresh token for a new token pair at /oauth/token.
 */
package com.kt.beacon.network.request;

import android.content.Context;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.List;

/**
 * OAuth refresh_token grant; the reply is a TokenResponse.
 */
public class RefreshTokenRequest extends NetworkRequest {
    private final String clientId;
    private final String clientSecret;
    private final String refreshToken;

    public RefreshTokenRequest(Context context, String registrationId, String clientId, String clientSecret, String refreshToken) {
        super(context, registrationId);
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.refreshToken = refreshToken;
    }

    /**
     * Uses the same path as ReauthRequest; in the form, the two differ only in grant_type and the
     * extra refresh_token field.
     */
    @Override
    protected String getPath() {
        return "/oauth/token";
    }

    @Override
    protected void addParams(List<NameValuePair> params) {
        addClient(params, context, "refresh_token", clientId, clientSecret);
        // Added after addClient, so the form ends with grant_type followed by refresh_token.
        params.add(new BasicNameValuePair("refresh_token", refreshToken));
    }
}
