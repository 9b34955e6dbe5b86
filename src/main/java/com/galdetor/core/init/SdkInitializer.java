/*
 * A start-up hook whose initialize returns at once, touching neither the context nor any state.
 */
package com.galdetor.core.init;

import android.content.Context;

/**
 * The step configure runs on a worker thread after the advertising id lookup. This SDK has no
 * further start-up work: the ids are stored and the collector needs no registration.
 */
public class SdkInitializer {

    public void initialize(Context context) {
    }
}
