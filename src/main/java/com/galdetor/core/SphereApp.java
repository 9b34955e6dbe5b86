/*
 * Static entry points that pass configuration on to SphereAnalytics and change SDK-wide settings.
 * setUserLevel decodes the key with StringCodec and compares it with fixed strings. A match raises
 * the Logger level, turns on the test server or turns on offline mode in SdkConfig.
 */
package com.galdetor.core;

import android.app.Application;
import android.content.Context;

import com.galdetor.analytics.SphereAnalytics;
import com.galdetor.core.common.SdkConfig;
import com.galdetor.core.util.Logger;
import com.galdetor.core.util.StringCodec;

public class SphereApp {

    @Deprecated
    public static void configure(Application application, String token) {
        SphereAnalytics.configure(application, token);
    }

    /**
     * Same as the three-argument form with no server, so the test server keeps its current base
     * URL.
     */
    public static void setUserLevel(Context context, String key) {
        setUserLevel(context, key, null);
    }

    public static void setUserLevel(Context context, String key, String server) {
        // Any failure, decoding included, is logged and swallowed, and a key that matches nothing
        // changes no setting.
        try {
            String tag = StringCodec.decode(key);
            if (tag.equals("U3BoZXJlRGVidWdVc2VyIUAjJA==")) {
                Logger.setLevel(4);
            }
            else if (tag.equals("U3lzdGVtTG9nVXNlcg==")) {
                Logger.setLevel(3);
            }
            else if (tag.equals("dXNlVGVzdFNlcnZlciFAIyQ=")) {
                // A null or empty server keeps the base URL that is already set.
                SdkConfig.setTestServer(true, server);
            }
            else if (tag.equals("c2V0T2ZmbGluZVRlc3RNb2RlIUAjJA==")) {
                SdkConfig.setOfflineMode(true);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
