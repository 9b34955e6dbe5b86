/*
 * Copies the token endpoint's JSON reply into final fields once, in the constructor, and only
 * reads it after that.
 */
package com.kt.beacon.network.data;

import org.json.JSONObject;

/**
 * Reply of the token endpoint. A missing token reads as "", a missing return code as "".
 */
public class TokenResponse {
    private final String accessToken;
    private final String refreshToken;
    private final long expiresIn;
    private final String return_code;

    /**
     * Reads only these four keys; any other key in the reply is ignored.
     */
    public TokenResponse(JSONObject json) {
        accessToken = json.optString("access_token");
        refreshToken = json.optString("refresh_token");
        // optLong gives 0 when expires_in is absent or not a number, so a 0 here cannot be told
        // apart from a missing value.
        expiresIn = json.optLong("expires_in");
        return_code = json.optString("return_code");
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getReturn_code() {
        return return_code;
    }

    @Override
    public String toString() {
        return "access_token : " + accessToken + "\nrefresh_token : " + refreshToken
                + "\nexpires_in : " + expiresIn + "\nreturn_code : " + return_code;
    }
}
