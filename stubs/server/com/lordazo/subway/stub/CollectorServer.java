/*
 * Keeps each JSON body POSTed to /event/{id}, gunzipped when so encoded, with its id in a list
 * guarded by its own lock, and answers 200 with no body, 404 for another method or an empty id,
 * 400 when the body fails to parse; awaitPayloads waits on that lock, woken by each arrival, until
 * enough came or time ran out.
 */
package com.lordazo.subway.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

/**
 * Stand-in for the analytics collector of com.galdetor (SdkConfig's base URL, system property
 * collector.server.url). It accepts POST /event/{id} with a gzip JSON body, keeps each payload
 * with its id, and answers 200 with an empty body, as the SDK's HttpClient2 expects.
 */
public class CollectorServer {

    /** One payload as it reached the collector. */
    private static class Upload {
        public final String id;
        public final JSONObject payload;

        Upload(String id, JSONObject payload) {
            this.id = id;
            this.payload = payload;
        }
    }

    private final HttpServer server;
    private final List<Upload> uploads = new ArrayList<>();

    /** Starts on the given loopback port (0: a free one). */
    public CollectorServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/event/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        try {
            String id = exchange.getRequestURI().getPath().substring("/event/".length());
            if (!"POST".equals(exchange.getRequestMethod()) || id.isEmpty()) {
                status = 404;
            } else {
                InputStream body = exchange.getRequestBody();
                if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                    body = new GZIPInputStream(body);
                }
                JSONObject payload = new JSONObject(new String(body.readAllBytes(), StandardCharsets.UTF_8));
                synchronized (uploads) {
                    uploads.add(new Upload(id, payload));
                    uploads.notifyAll();
                }
            }
        } catch (Exception e) {
            status = 400;
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    /**
     * Waits up to timeoutMillis until count payloads have come for id, and returns those that
     * came (in arrival order).
     */
    public List<JSONObject> awaitPayloads(String id, int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (uploads) {
            while (true) {
                List<JSONObject> found = new ArrayList<>();
                for (Upload upload : uploads) {
                    if (upload.id.equals(id)) {
                        found.add(upload.payload);
                    }
                }
                long left = end - System.currentTimeMillis();
                if (found.size() >= count || left <= 0) {
                    return found;
                }
                uploads.wait(left);
            }
        }
    }
}
