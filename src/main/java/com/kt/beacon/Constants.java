/*
 * Holds the alarm periods and the base address that the beacon requests go to.
 */
package com.kt.beacon;

/**
 * Periods of the SDK's alarms, and the beacon server.
 */
public class Constants {
    /** Restart alarm: how often a stopped monitoring service is relaunched. */
    public static final long SHORT_EXPIRE_MS = 60 * 1000L;
    /** GPS alarm: how often the location is reported for the Bluetooth zone. */
    public static final long LONG_EXPIRE_MS = 10 * 60 * 1000L;

    /**
     * Base URL of the token and location requests. The system property beacon.server.url points
     * it elsewhere, e.g. at a stand-in server on this machine.
     */
    public static String getServerUrl() {
        // The property is read on every call, so setting it at run time redirects later requests;
        // without it the built-in default is used.
        return System.getProperty("beacon.server.url", "https://beacon.example");
    }
}
