/*
 * Gives data classes a verbose log line prefixed by LOGTITLE.
 */
package com.kt.beacon.data;

import com.kt.beacon.utils.BeaconLogger;

/**
 * Base of the SDK's data classes: LOGTITLE names the object in the verbose log.
 */
public class LogBase {
    public String LOGTITLE = "";

    public void makeLog(String text) {
        // Title and text are joined with no separator; an unset title logs the text alone.
        BeaconLogger.logVerbose(LOGTITLE + text);
    }
}
