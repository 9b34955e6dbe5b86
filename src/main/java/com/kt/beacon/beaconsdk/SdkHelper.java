/*
 * Request helpers: a parameter check, api code parsing and a new Apache HttpClient per call.
 */
package com.kt.beacon.beaconsdk;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

import java.util.ArrayList;

/**
 * Helpers of GigaBeaconSDK.
 */
public class SdkHelper {

    /** False when any parameter is null or empty. */
    static boolean hasRequiredParams(ArrayList<String> params) {
        // An empty list passes, since no element fails.
        for (String param : params) {
            if (param == null || param.equals("")) {
                return false;
            }
        }
        return true;
    }

    /** The api_path is the API's code, e.g. "1000"; anything that is no number throws. */
    static int getApiCode(String api_path) {
        // Surrounding spaces are dropped first: " 1000 " gives 1000, while "10a" throws
        // NumberFormatException.
        return Integer.parseInt(api_path.trim());
    }

    @SuppressWarnings("deprecation")
    public static HttpClient createHttpClient() {
        // Each call builds a separate client with default settings; RequestTask then sets its
        // timeouts.
        return new DefaultHttpClient();
    }
}
