/*
 * Sends every message to logcat under one fixed tag; log and logInfo both use the info level.
 */
package com.kt.beacon.utils;

import android.content.Context;
import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logcat output of the beacon SDK under one tag; logToFile also appends the line to an
 * app-private file.
 */
public class BeaconLogger {
    private static final String TAG = "GIGABeacon";
    private static final String LOG_FILE = "beacon_log.txt";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }

    public static void logDebug(String msg) {
        Log.d(TAG, msg);
    }

    public static void logVerbose(String msg) {
        Log.v(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    public static void logToFile(Context context, String msg) {
        // Creates a new formatter on each call, and Locale.US keeps the digits ASCII whatever the
        // device locale is.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        // Opens the file in append mode in the app's internal files directory, so lines build up
        // across calls.
        try (FileWriter writer = new FileWriter(context.getFileStreamPath(LOG_FILE), true)) {
            writer.write(time + " " + msg + "\n");
        } catch (IOException e) {
            Log.e(TAG, "logToFile: " + e);
        }
    }
}
