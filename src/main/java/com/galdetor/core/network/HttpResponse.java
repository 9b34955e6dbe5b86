/*
 * Holds the result of one HTTP call: status, message, some headers, an optional text body and
 * latency. fromConnection reads the status and headers from a connection. It then reads the body
 * only for successful responses with a positive Content-Length, gunzipping when the server says
 * gzip. The public constructor builds a response with no connection, as the offline path does.
 */
package com.galdetor.core.network;

import com.galdetor.core.util.GzipUtils;
import com.galdetor.core.util.Logger;
import com.galdetor.core.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class HttpResponse {

    private int statusCode;
    private String message;
    private String lastModified;
    private String contentEncoding;
    private int contentLength;
    private String body;
    private long latencyMs;

    /**
     * Starts with no headers, a zero length, no body and zero latency.
     */
    public HttpResponse(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;

        this.lastModified = null;
        this.contentEncoding = null;
        this.contentLength = 0;
        this.body = null;
        this.latencyMs = 0;
    }

    /**
     * getResponseCode sends the request if it has not gone out yet and blocks for the status line.
     * A Content-Length that is not a number makes parseInt throw NumberFormatException out of
     * fromConnection.
     */
    private HttpResponse(HttpURLConnection connection) throws IOException {
        this(connection.getResponseCode(), connection.getResponseMessage());

        lastModified = connection.getHeaderField("Last-Modified");
        contentEncoding = connection.getHeaderField("Content-Encoding");

        String lengthText = connection.getHeaderField("Content-Length");
        if (lengthText != null && lengthText.length() > 0) {
            contentLength = Integer.parseInt(lengthText);
        }
    }

    public static HttpResponse fromConnection(HttpURLConnection connection) throws IOException {
        HttpResponse response = null;
        if (connection == null) {
            return null;
        }

        response = new HttpResponse(connection);

        // Bodies of responses with status 500 and above are never read.
        if (response.isSuccess()) {
            if (Logger.isDebugEnabled()) {
                Logger.debug("HttpResponse", "responseWithURLConnection, Content Length:" + connection.getContentLength());
                Logger.debug("HttpResponse", "encoding:" + connection.getContentEncoding());
                Logger.debug("HttpResponse", "date:" + connection.getDate());
                Logger.debug("HttpResponse", "last modified:" + connection.getLastModified());
                Logger.debug("HttpResponse", "header:" + connection.getHeaderFields());
            }

            // Without a Content-Length header, as with chunked replies, contentLength stays 0 and
            // body stays null.
            if (response.getContentLength() > 0) {
                InputStream in = null;
                // Statuses 400 to 499 pass isSuccess, so their bodies come from getErrorStream,
                // because getInputStream throws for them.
                try {
                    in = response.getStatusCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    response.readBody(in);
                } finally {
                    StreamUtils.close(in);
                }
            }
        }

        return response;
    }

    private boolean isGzipped() {
        return "gzip".equals(contentEncoding);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setLatency(long latencyMs) {
        this.latencyMs = latencyMs;
    }

    /**
     * A null stream is ignored. The whole stream is read into memory, and an empty payload leaves
     * body null.
     */
    public void readBody(InputStream in) throws IOException {
        if (in == null) {
            return;
        }

        String payload = null;
        if (isGzipped()) {
            byte[] zippedBytes = StreamUtils.readBytes(in);
            long zippedSize = zippedBytes.length;

            payload = GzipUtils.gunzipToString(zippedBytes);
            if (Logger.isDebugEnabled()) {
                if (payload != null) {
                    Logger.debug("HttpResponse", "payload original size(" + zippedSize + ") decompressed string size(" + payload.length() + ")");
                }
            }
        }
        else {
            byte[] bytes = StreamUtils.readBytes(in);
            // Decodes with the platform default charset, which is UTF-8 on Android.
            payload = new String(bytes);
        }

        if (payload != null && payload.length() > 0) {
            this.body = payload;
        }
    }


    public int getContentLength() {
        return contentLength;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Any status from 1 to 499 counts, so 404 is a success. 500 is not, and neither is the -1 that
     * HttpURLConnection gives for an unreadable status. The offline 200 passes.
     */
    public boolean isSuccess() {
        return statusCode > 0 && statusCode < 500;
    }

    /**
     * Nothing is printed unless verbose is on. Failures print as warnings, and headers and body
     * also need debug.
     */
    public void log() {

        if (!Logger.isVerbose()) {
            return;
        }

        String summary = "Response Code:" + statusCode + " Latency:" + latencyMs + " Message:" + message;
        if (isSuccess()) {
            Logger.info("HttpResponse", "<< HTTP Response >>");
            Logger.info("HttpResponse", summary);
        }
        else {
            Logger.warn("HttpResponse", "<< HTTP Response >>");
            Logger.warn("HttpResponse", summary);
        }

        if (Logger.isDebugEnabled()) {
            if (lastModified != null) {
                Logger.debug("HttpResponse", "Last modified:" + lastModified);
            }

            if (contentEncoding != null) {
                Logger.debug("HttpResponse", "Content Encoding:" + contentEncoding);
            }

            if (contentLength > 0) {
                Logger.info("HttpResponse", "Content Length:" + contentLength);
            }

            if (body != null) {
                Logger.debug("HttpResponse", "Response Body(" + body.length() + "):\n" + body);
            }
        }
    }

}
