/*
 * Stand-in for the ad server that AdvertSdk posts to (https://adserver.example). It is not the real
 * service: it runs on loopback, keeps each form post of the two endpoints so that tests can read
 * back what was sent, and answers in the {"Result":[{"resultcode":...}]} form the SDK parses.
 * Point the app at it with -Dadvertsdk.server=<url()>.
 */
package com.lordazo.subway.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdServer {
    public static final String START = "/api/event_start.php";
    public static final String RESULT = "/mresult/event_call.php";

    private final HttpServer server;
    private final List<String> paths = new ArrayList<>();
    private final List<Map<String, String>> posts = new ArrayList<>();
    /** mb_key values that have reported a start; a result counts only for one of them. */
    private final Set<String> startedKeys = new HashSet<>();

    private AdServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(START, this::handle);
        server.createContext(RESULT, this::handle);
        server.start();
    }

    /** Starts the stand-in on the given loopback port (0 picks a free one). */
    public static AdServer start(int port) throws IOException {
        return new AdServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Waits up to 10 s until the path has at least count posts, then returns all of them in order. */
    public synchronized List<Map<String, String>> posts(String path, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        List<Map<String, String>> found = new ArrayList<>();
        while (true) {
            found.clear();
            for (int i = 0; i < posts.size(); i++) {
                if (paths.get(i).equals(path)) found.add(posts.get(i));
            }
            long left = end - System.currentTimeMillis();
            if (found.size() >= count || left <= 0) return found;
            wait(left);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getHttpContext().getPath();
        Map<String, String> form = parseForm(exchange.getRequestBody());
        String key = form.get("mb_key");
        boolean accepted;
        synchronized (this) {
            paths.add(path);
            posts.add(form);
            if (START.equals(path)) {
                accepted = key != null && !key.isEmpty();
                if (accepted) startedKeys.add(key);
            } else {
                accepted = startedKeys.contains(key);
            }
            notifyAll();
        }
        byte[] body = ("{\"Result\":[{\"resultcode\":\"" + (accepted ? 1 : 0) + "\"}]}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }
}
