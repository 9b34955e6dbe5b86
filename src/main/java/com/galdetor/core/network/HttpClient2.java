/*
 * Posts payloads to HTTP endpoints with HttpURLConnection. postWithRetry calls post up to three
 * times, and post runs sendOnce. sendOnce opens and sets up a connection, copies the payload's
 * headers, writes the body, then builds an HttpResponse and attaches the measured latency. Payload
 * holds a byte array or String body with a compressed flag and optional headers, and can write,
 * measure and log itself.
 */
package com.galdetor.core.network;

import android.net.TrafficStats;
import android.os.Build;

import com.galdetor.core.util.GzipUtils;
import com.galdetor.core.util.JsonUtils;
import com.galdetor.core.util.Logger;
import com.galdetor.core.util.Stopwatch;
import com.galdetor.core.util.StreamUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class HttpClient2 {

    /**
     * post, the only public way in, always uses POST, and GET only selects shorter timeouts in
     * openConnection2.
     */
    private enum HttpMethod {
        POST("POST"),
        GET("GET");

        String value;

        HttpMethod(String s) {
            this.value = s;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Headers and body are applied only when a payload is given, and an empty body is not written.
     * Reading the response then sends the request.
     */
    private static HttpResponse sendOnce(String urlString, HttpMethod method, Payload payload) throws IOException {
        HttpURLConnection connection = null;
        HttpResponse r = null;

        Stopwatch stopwatch = new Stopwatch();
        stopwatch.start();
        try {
            connection = openConnection2(urlString, method);
            if (connection != null && payload != null) {

                Map<String, String> headers = payload.getHeaders();
                if (headers != null) {
                    // set http headers
                    Set<String> keySet = headers.keySet();
                    for (String key : keySet) {
                        String value = headers.get(key);
                        connection.setRequestProperty(key, value);
                    }
                }

                int length = payload.getLength();
                if (length > 0) {
                    writeBody(connection, payload);
                }
            }

            r = HttpResponse.fromConnection(connection);
        } catch (Throwable ex) {
            if (connection != null) {
                connection.disconnect();
            }
            stopwatch.stop(null);
            throw ex;
        }

        if (connection != null) {
            connection.disconnect();
        }

        // Latency covers connecting, writing and reading the response, body included.
        long latency = stopwatch.stop(null);
        if (r != null) {
            r.setLatency(latency);
        }

        return r;
    }


    public static HttpResponse post(String url, Payload payload) throws IOException {
        return sendOnce(url, HttpMethod.POST, payload);
    }

    /**
     * Creates the connection but does not connect it: the request goes out when the body is
     * written or the response is read.
     */
    private static HttpURLConnection openConnection2(String urlString, HttpMethod method) throws IOException {

        HttpURLConnection urlConnection = null;

        // Tags the thread's sockets with a fixed value so traffic accounting and StrictMode's
        // untagged-socket check see them as tagged. This only happens on API 26 and up.
        if (method == HttpMethod.POST && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TrafficStats.setThreadStatsTag(115);
        }

        URL url = new URL(urlString);
        urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod(method.getValue());


        // POST gets 2000 ms to connect and 1000 ms to read, while GET gets 1000 ms for each.
        if (method == HttpMethod.POST) {
            urlConnection.setConnectTimeout(2000);
            urlConnection.setReadTimeout(1000);
        }
        else if (method == HttpMethod.GET) {
            urlConnection.setConnectTimeout(1000);
            urlConnection.setReadTimeout(1000);
        }

        urlConnection.setRequestProperty("Accept", "application/json");

        return urlConnection;
    }

    /**
     * setDoOutput must come before getOutputStream, and headers must be set before the stream is
     * opened, because opening it starts the request.
     */
    private static void writeBody(HttpURLConnection connection, Payload payload) throws IOException {
        connection.setDoOutput(true);

        // Set HTTP headers
        // A String body is buffered by the connection, which sets its encoded byte length.
        if (!(payload.body instanceof String)) {
            connection.setRequestProperty("Content-Length", String.valueOf(payload.getLength()));
        }
        connection.setRequestProperty("Content-Type", "application/json");

        // The flag only labels the body: bytes are sent as they are, so a compressed payload must
        // already hold gzip data.
        if (payload.isCompressed()) {
            connection.setRequestProperty("Content-Encoding", "gzip");
        }

        OutputStream os = connection.getOutputStream();
        if (os != null) {
            try {
                payload.writeTo(os);
            } finally {
                // Closed in finally so the stream is released even when writing fails.
                StreamUtils.close(os);
            }

        }
    }

    /**
     * Up to three attempts. A null response or a status of 500 or above leads to a retry after 100
     * ms, then after 200 ms, so three 503 replies return the third after about 300 ms of sleep. A
     * 4xx counts as success and returns at once. Any exception returns the last response without
     * retrying, which is null if it happens on the first attempt.
     */
    public static HttpResponse postWithRetry(String url, Payload payload) {
        HttpResponse r = null;
        int retryCount = 0;

        while (retryCount <= 2) {
            try {
                r = post(url, payload);
                if (r != null && r.isSuccess()) {
                    // 전송 성공한 경우 종료함
                    return r;
                }

                // The third failure pushes the count to 3 and returns that response instead of
                // sleeping again.
                if (++retryCount > 2) {
                    return r;
                }
            } catch (Exception e) {
                Logger.logError(e);
                return r;
            }
            Logger.warn("HttpRequest", "retry to request post. retryCount:" + retryCount);
            long delay = retryCount * 100;
            try {
                // An interrupt cuts the delay short and is logged, and the loop still retries.
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                Logger.logError(e);
            }

        }

        return r;
    }


    /**
     * Generic body holder: only byte[] and String bodies are written, measured or parsed. The
     * header map is created on the first addHeader.
     */
    public static class Payload<T> {

        private T body;
        private boolean compressed;
        private Map<String, String> headers;

        public Payload(T body, boolean compressed) {
            this.body = body;
            this.compressed = compressed;
            headers = null;
        }

        public Map<String, String> getHeaders() {
            return headers;
        }

        /**
         * A String goes through StreamUtils.writeString, and a byte array is written unchanged
         * whether it is compressed or not.
         */
        public void writeTo(OutputStream out) throws IOException {
            byte[] bytes = null;
            if (body instanceof byte[]) {
                bytes = (byte[]) body;
            }
            else if (body instanceof String) {
                StreamUtils.writeString(out, (String) body);
                return;
            }

            StreamUtils.writeBytes(out, bytes);
        }

        public void addHeader(String key, String value) {
            if (headers == null) {
                headers = new HashMap<>();
            }

            headers.put(key, value);
        }

        /**
         * Parses the body for logging, gunzipping bytes first when flagged. Any failure is logged
         * and gives null.
         */
        public JSONObject toJson() {
            JSONObject json = null;

            try {
                if (body instanceof byte[]) {
                    byte[] data = (byte[]) body;
                    if (compressed) {
                        data = GzipUtils.gunzip(data);
                    }
                    json = JsonUtils.parseJson(data);
                }
                else if (body instanceof String) {
                    json = new JSONObject((String) body);
                }
            } catch (Exception e) {
                Logger.logError(e);
            }
            return json;
        }

        /**
         * Counts bytes for byte[] but UTF-16 chars for a String, which can differ from the bytes
         * written. Other body types give 0, which makes sendOnce skip the body.
         */
        public int getLength() {
            int len = 0;
            if (body instanceof byte[]) {
                len = ((byte[]) body).length;
            }
            else if (body instanceof String) {
                len = ((String) body).length();
            }
            return len;
        }

        /**
         * Both log methods return early unless debug logging is on, so the JSON parse in logBody
         * costs nothing otherwise.
         */
        public void logRequest() {
            if (!Logger.isDebugEnabled()) {
                return;
            }

            if (headers != null) {
                Logger.debug("HttpRequest", "HEADER: " + headers.toString());
            }

            Logger.debug("HttpRequest", "BODY(" + getLength() + "), zipped:" + compressed);
        }

        public void logBody() {
            if (!Logger.isDebugEnabled()) {
                return;
            }

            String str = null;
            if (body instanceof byte[]) {
                str = "BODY: \n" + JsonUtils.toJsonString(toJson());
            }
            else if (body instanceof String) {
                str = "BODY: \n" + body;
            }

            if (str != null) {
                Logger.debug("HttpRequest", str);
            }
        }

        public boolean isCompressed() {
            return compressed;
        }
    }
}
