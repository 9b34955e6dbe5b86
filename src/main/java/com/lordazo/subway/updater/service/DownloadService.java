/*
 * Runs one database download at a time: DBUpdater.start() puts its updater into the static slot
 * through request(), onStartCommand moves it out with take() and starts a worker thread, and
 * done() clears the running flag when that thread ends. The worker fetches or reuses the file,
 * hands it to StationSQLOperator.setDBFile, and posts each callback to a Handler on the main
 * looper. The slot and flag are static and guarded by the class lock, so a second DBUpdater is
 * refused until the first is finished.
 */
package com.lordazo.subway.updater.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.lordazo.subway.updater.DBUpdater;
import com.lordazo.subway.updater.UpdateConfig;
import com.lordazo.subway.updater.callback.UpdateCallback;
import com.lordazo.subway.updater.http.OkHttpManager;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.db.StationSQLOperator;

import java.io.File;

/**
 * Runs the download a DBUpdater asked for: the file goes into the app's database folder
 * (Utils.getExternalFilesDir) and, when complete, becomes the subway database with the config's
 * version (StationSQLOperator.setDBFile). Callbacks run on the main thread.
 */
public class DownloadService extends Service {
    /**
     * pending and downloading together form the state: idle (null, false), waiting (set, false)
     * and running (null, true).
     */
    private static DBUpdater pending;
    private static boolean downloading;

    private final Handler main = new Handler(Looper.getMainLooper());

    /** Takes the next download; false while one is waiting or running. */
    public static synchronized boolean request(DBUpdater updater) {
        if (downloading || pending != null) {
            return false;
        }
        pending = updater;
        return true;
    }

    private static synchronized DBUpdater take() {
        DBUpdater updater = pending;
        pending = null;
        // A start with an empty slot leaves downloading false, so it cannot block later requests.
        downloading = updater != null;
        return updater;
    }

    private static synchronized void done() {
        downloading = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final DBUpdater updater = take();
        if (updater == null) {
            // No updater was waiting, for example when the service is started again after the slot
            // was taken, so this start just ends.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final int id = startId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(updater);
                // Clears the flag before stopSelf so a new request is possible at once;
                // stopSelf(id) with this start's id does not stop the service if a newer start has
                // come in since.
                done();
                stopSelf(id);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void download(DBUpdater updater) {
        final UpdateConfig config = updater.getConfig();
        final UpdateCallback callback = updater.getUpdateCallback();
        final File file = new File(Utils.getExternalFilesDir(this), config.getFilename());
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onStart(config.getUrl());
            }
        });
        // partial covers only the span in which the file is being written, so an error there
        // deletes the incomplete file, while an error in setDBFile keeps a fully downloaded file.
        boolean partial = false;
        try {
            // With reDownload false and the file present, no network call is made and the existing
            // file goes straight to setDBFile.
            if (config.isReDownload() || !file.exists()) {
                partial = true;
                updater.getHttpManager().download(config.getUrl(), file, new OkHttpManager.ProgressListener() {
                    int lastPercent = -1;

                    @Override
                    public void onProgress(final long progress, final long total) {
                        // For a total of 819200 bytes, chunks ending at 8192 and 16384 give 1 and
                        // 2 percent, each a change; with no length (-1) percent stays -1, equal to
                        // the starting lastPercent, so isChange is always false.
                        int percent = total > 0 ? (int) (progress * 100 / total) : -1;
                        final boolean isChange = percent != lastPercent;
                        lastPercent = percent;
                        // Every chunk posts its own Runnable, and the captured final values make
                        // each post report the numbers of its chunk.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) callback.onProgress(progress, total, isChange);
                            }
                        });
                    }
                });
            }
            partial = false;
            StationSQLOperator.setDBFile(this, file, config.getVersionCode());
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onFinish(file);
                }
            });
        } catch (final Exception e) {
            if (partial) file.delete();
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onError(e);
                }
            });
        }
    }

    private void post(Runnable runnable) {
        main.post(runnable);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
