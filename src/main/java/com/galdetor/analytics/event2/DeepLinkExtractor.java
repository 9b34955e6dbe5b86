/*
 * Saves an incoming URI string as the recorded deep link in analytics preferences. It returns true
 * only when that write happened. A null URI, an empty string or the "content" and "file" schemes
 * give false. Any exception is logged and also gives false.
 */
package com.galdetor.analytics.event2;

import android.content.Context;
import android.net.Uri;

import com.galdetor.analytics.prefs.AnalyticsPrefs;
import com.galdetor.core.util.Logger;

public class DeepLinkExtractor {

    public static boolean handleUri(Context context, Uri uri) {
        if (uri != null) {
            try {
                String scheme = uri.getScheme();
                // Local content and file URIs are turned away before anything is stored.
                if ("content".equals(scheme) ||
                        "file".equals(scheme)) {
                    Logger.debug("DeepLinkExtractor", "uri is not deep link scheme: " + scheme);
                    return false;
                } else {
                    String uriString = uri.toString();
                    if (uriString != null && !uriString.isEmpty()) {
                        AnalyticsPrefs.setDeepLink(context, uriString);
                        return true;
                    }
                }
            } catch (Throwable e) {
                Logger.exception(e);
            }
        }

        return false;
    }
}
