/*
 * Collects a Context, an UpdateConfig, an OkHttpManager and an optional UpdateCallback, then
 * start() hands itself to DownloadService, whose worker thread reads these back through the
 * getters when it runs the download. The setters return this so they can be chained before
 * start().
 */
package com.lordazo.subway.updater;

import android.content.Context;
import android.content.Intent;

import com.lordazo.subway.updater.callback.UpdateCallback;
import com.lordazo.subway.updater.http.OkHttpManager;
import com.lordazo.subway.updater.service.DownloadService;

/**
 * Downloads the subway database named by an UpdateConfig through DownloadService and reports to
 * its UpdateCallback.
 */
public class DBUpdater {
    private final Context context;
    private final UpdateConfig config;
    /**
     * Defaults to the shared instance, so setHttpManager is needed only to use another one.
     */
    private OkHttpManager httpManager = OkHttpManager.getInstance();
    private UpdateCallback callback;

    public DBUpdater(Context context, UpdateConfig config) {
        this.context = context;
        this.config = config;
    }

    public DBUpdater setHttpManager(OkHttpManager httpManager) {
        this.httpManager = httpManager;
        return this;
    }

    public DBUpdater setUpdateCallback(UpdateCallback callback) {
        this.callback = callback;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public UpdateConfig getConfig() {
        return config;
    }

    public OkHttpManager getHttpManager() {
        return httpManager;
    }

    public UpdateCallback getUpdateCallback() {
        return callback;
    }

    /** Hands this download to DownloadService; a second start while one runs only reports that. */
    public void start() {
        // request stores this updater in DownloadService's static slot; the service must be
        // started only after that, because onStartCommand takes the updater from the slot and
        // stops itself when it finds none.
        if (!DownloadService.request(this)) {
            if (callback != null) {
                // Called directly on the thread that called start(), not posted to a Handler like
                // the service's callbacks.
                callback.onDownloading(true);
            }
            return;
        }
        context.startService(new Intent(context, DownloadService.class));
    }
}
