/*
 * d writes only while isDebug is true, and e always writes; both tag the line through tag().
 */
package com.lordazo.subway.util.etc;

import android.util.Log;

/** Debug logging of the newer screens, tagged with the calling class and method. */
public class LogUtil {
    public static boolean isDebug = false;

    public static void d(String msg) {
        if (isDebug) {
            Log.d(tag(), msg);
        }
    }

    public static void e(String msg) {
        Log.e(tag(), msg);
    }

    private static String tag() {
        // Frame 0 is tag, frame 1 is d or e, and frame 2 is their caller, so com.a.MapView.load
        // gives the tag MapView.load.
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String cls = caller.getClassName();
        return cls.substring(cls.lastIndexOf('.') + 1) + "." + caller.getMethodName();
    }
}
