/*
 * Writes to android.util.Log behind one volatile level shared by all threads. Every public method
 * goes through print, which drops the message when level is below that method's threshold. Several
 * methods are aliases: setLevel and setLogLevel; log, logInfo and info; exception and
 * logException.
 */
package com.galdetor.core.util;

import android.util.Log;

/**
 * Level-gated logging over android.util.Log that never throws. Levels: 0 off, 1 errors, warnings
 * and info (the default, and enableLog(true)), 3 also debug, 4 also verbose.
 */
public class Logger {

    private static final String TAG = "SphereAnalytics";

    /**
     * No method is gated at 2, so level 2 logs exactly what level 1 does; 0 or less silences
     * everything.
     */
    private static volatile int level = 1;

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static void setLogLevel(int newLevel) {
        level = newLevel;
    }

    public static boolean isLoggable() {
        return level >= 1;
    }

    public static boolean isDebugEnabled() {
        return level >= 3;
    }

    public static boolean isVerbose() {
        return level >= 4;
    }

    public static boolean isVerboseEnabled() {
        return level >= 4;
    }

    private static void print(int minLevel, int priority, String tag, String message, Throwable e) {
        // E.g. at level 1, debug (threshold 3) and verbose (4) return here, while warn (1) prints.
        if (level < minLevel) {
            return;
        }
        // A null message becomes "null", and a throwable's stack trace goes after a newline; any
        // Throwable from Log is swallowed, so a logging call never fails its caller.
        try {
            Log.println(priority, tag, e == null ? String.valueOf(message) : message + "\n" + Log.getStackTraceString(e));
        } catch (Throwable ignored) {
        }
    }

    public static void log(String message) {
        print(1, Log.INFO, TAG, message, null);
    }

    public static void logInfo(String message) {
        print(1, Log.INFO, TAG, message, null);
    }

    public static void notice(String message) {
        print(1, Log.WARN, TAG, message, null);
    }

    public static void logDebug(String tag, String message) {
        print(3, Log.DEBUG, tag, message, null);
    }

    public static void logVerbose(String tag, String message) {
        print(4, Log.VERBOSE, tag, message, null);
    }

    public static void logWarning(String tag, String message) {
        print(1, Log.WARN, tag, message, null);
    }

    public static void logError(String message) {
        print(1, Log.ERROR, TAG, message, null);
    }

    public static void logError(Throwable e) {
        // Logs only the throwable's string form, without the stack trace that exception and
        // logException add.
        print(1, Log.ERROR, TAG, String.valueOf(e), null);
    }

    public static void logException(Throwable e) {
        print(1, Log.ERROR, TAG, "Exception", e);
    }

    public static void exception(Throwable e) {
        print(1, Log.ERROR, TAG, "Exception", e);
    }

    public static void verbose(String tag, String message) {
        print(4, Log.VERBOSE, tag, message, null);
    }

    public static void debug(String tag, String message) {
        print(3, Log.DEBUG, tag, message, null);
    }

    public static void info(String tag, String message) {
        print(1, Log.INFO, tag, message, null);
    }

    public static void warn(String tag, String message) {
        print(1, Log.WARN, tag, message, null);
    }

    public static void error(String tag, String message) {
        print(1, Log.ERROR, tag, message, null);
    }
}
