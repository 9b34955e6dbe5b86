/*
 * Saves the Play Store install referrer: handleOnReceive checks the broadcast's action, reads its
 * referrer extra and stores it with AnalyticsPrefs.
 */
package com.galdetor.analytics;

import android.content.Context;
import android.content.Intent;

import com.galdetor.analytics.prefs.AnalyticsPrefs;
import com.galdetor.core.util.Logger;

/** Keeps the install referrer of the Play Store's broadcast; the next payload sends it once. */
public class SphereReferrerReceiver {

    /**
     * An intent that is null, has another action or carries no referrer extra changes nothing.
     */
    public static void handleOnReceive(Context context, Intent intent) {
        try {
            if (intent != null && "com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
                String referrer = intent.getStringExtra("referrer");
                if (referrer != null) {
                    AnalyticsPrefs.setReferrer(context, referrer);
                    Logger.info("SphereReferrerReceiver", "Install referrer: " + referrer);
                }
            }
        } catch (Throwable e) {
            // Any failure is only logged, so the caller never sees an exception.
            Logger.exception(e);
        }
    }
}
