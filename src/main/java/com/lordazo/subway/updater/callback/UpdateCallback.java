/*
 * For a run that starts, the calls come as onStart, any number of onProgress, then exactly one of
 * onFinish or onError.
 */
package com.lordazo.subway.updater.callback;

import java.io.File;

/** What a DBUpdater reports, on the main thread. */
public interface UpdateCallback {
    /** A start() came while a download is running (true); that start() does nothing more. */
    void onDownloading(boolean isDownloading);

    /** The download of the address began. */
    void onStart(String url);

    /** Bytes received of total; isChange when the whole percent changed since the last call. */
    void onProgress(long progress, long total, boolean isChange);

    /** The file is in place and the database uses it. */
    void onFinish(File file);

    /**
     * Gets the exception from the download or from setDBFile; a file cut short by a failed
     * download is already deleted by then.
     */
    void onError(Exception e);

    void onCancel();
}
