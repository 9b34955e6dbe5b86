/*
 * Formats millisecond timestamps for log output.
 */
package com.galdetor.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /** A readable local date and time for logs. */
    public static String format(long timeMillis) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; the default time
        // zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(timeMillis));
    }
}
