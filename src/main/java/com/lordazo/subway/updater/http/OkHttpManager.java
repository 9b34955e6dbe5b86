/*
 * Keeps one lazily created instance holding a single OkHttpClient, and download() runs a blocking
 * GET through it, streaming the body into a file while reporting each chunk to a ProgressListener.
 * Because execute() waits for the network, download() belongs off the main thread.
 */
package com.lordazo.subway.updater.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Downloads files over OkHttp (one shared client). */
public class OkHttpManager {
    private static OkHttpManager instance;

    private final OkHttpClient client = new OkHttpClient();

    /** Told the bytes received so far and the length of the whole (-1 when the server gives none). */
    public interface ProgressListener {
        void onProgress(long progress, long total);
    }

    /**
     * synchronized so two first calls at once cannot build two instances and two clients.
     */
    public static synchronized OkHttpManager getInstance() {
        if (instance == null) {
            instance = new OkHttpManager();
        }
        return instance;
    }

    /** Writes the body of a GET of url into file, on the calling thread. */
    public File download(String url, File file, ProgressListener listener) throws IOException {
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        try {
            if (!response.isSuccessful()) {
                // Any status outside 2xx throws before the file is opened, so an existing file is
                // left untouched.
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            file.getParentFile().mkdirs();
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long progress = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    progress += n;
                    // Called after every chunk of at most 8192 bytes, so listener must not be
                    // null; a 20000-byte body read in full chunks reports 8192, 16384, then 20000.
                    listener.onProgress(progress, total);
                }
            } finally {
                // Closed even when a read fails, but the partial file stays on disk for the caller
                // to remove.
                out.close();
            }
            return file;
        } finally {
            // Closing the response releases the body stream and connection on success and on
            // error.
            response.close();
        }
    }
}
