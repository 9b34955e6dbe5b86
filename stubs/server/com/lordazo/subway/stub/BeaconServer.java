/*
 * Stand-in for the beacon server of com.kt.beacon (OAuth token and Bluetooth-zone location
 * report), run on loopback by the tests and the start; the setting beacon.server.url points the
 * SDK at it. It issues tokens to the registered clients, refreshes and reissues them, and answers a
 * location report with the zone of that position. Return codes: B0000 ok, B0001 unknown client,
 * B0002 wrong secret, B0003 access token unknown or expired, B0004 refresh token unknown.
 */
package com.lordazo.subway.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BeaconServer {
    /** Lifetime of an access token, in seconds. */
    private static final long EXPIRES_IN = 3600;

    private final HttpServer server;
    private final Map<String, String> clients = new HashMap<>();
    private final Map<String, Long> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final List<double[]> zones = new ArrayList<>();
    /** Each location report: device_id, lat, lng, the zone answered. */
    public final List<String> reports = new ArrayList<>();

    public BeaconServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/oauth/token", exchange -> handle(exchange, false));
        server.createContext("/bt/zone", exchange -> handle(exchange, true));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void registerClient(String clientId, String clientSecret) {
        clients.put(clientId, clientSecret);
    }

    /** A Bluetooth zone: a circle around lat/lng. */
    public synchronized void addZone(double lat, double lng, double radiusMeters) {
        zones.add(new double[]{lat, lng, radiusMeters});
    }

    /** Lets every access token issued so far expire now, as the passing of its lifetime would. */
    public synchronized void expireTokens() {
        accessTokens.replaceAll((token, expiresAt) -> 0L);
    }

    public synchronized boolean isValidToken(String accessToken) {
        Long expiresAt = accessTokens.get(accessToken);
        return expiresAt != null && expiresAt > System.currentTimeMillis();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange, boolean location) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        JsonObject reply;
        synchronized (this) {
            reply = location ? zone(exchange.getRequestHeaders().getFirst("Authorization"), form) : token(form);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject token(Map<String, String> form) {
        JsonObject reply = new JsonObject();
        String secret = clients.get(form.get("client_id"));
        boolean refreshGrant = "refresh_token".equals(form.get("grant_type"));
        String code = secret == null ? "B0001" : !secret.equals(form.get("client_secret")) ? "B0002"
                : refreshGrant && !refreshTokens.containsKey(form.get("refresh_token")) ? "B0004" : "B0000";
        reply.addProperty("return_code", code);
        if (!code.equals("B0000")) {
            reply.addProperty("access_token", "");
            return reply;
        }
        if (refreshGrant) {
            accessTokens.remove(refreshTokens.remove(form.get("refresh_token")));
        }
        String access = UUID.randomUUID().toString();
        String newRefresh = UUID.randomUUID().toString();
        accessTokens.put(access, System.currentTimeMillis() + EXPIRES_IN * 1000);
        refreshTokens.put(newRefresh, access);
        reply.addProperty("access_token", access);
        reply.addProperty("refresh_token", newRefresh);
        reply.addProperty("expires_in", EXPIRES_IN);
        return reply;
    }

    private JsonObject zone(String authorization, Map<String, String> form) {
        JsonObject reply = new JsonObject();
        String token = authorization == null ? "" : authorization.replaceFirst("^Bearer ", "");
        if (!isValidToken(token)) {
            reply.addProperty("return_code", "B0003");
            reply.addProperty("bt_zone", "");
            return reply;
        }
        double lat = Double.parseDouble(form.get("lat"));
        double lng = Double.parseDouble(form.get("lng"));
        String inZone = "N";
        for (double[] z : zones) {
            if (distanceMeters(lat, lng, z[0], z[1]) <= z[2]) {
                inZone = "Y";
            }
        }
        reports.add(form.get("device_id") + " " + form.get("lat") + " " + form.get("lng") + " " + inZone);
        reply.addProperty("return_code", "B0000");
        reply.addProperty("bt_zone", inZone);
        return reply;
    }

    private static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** Usage: BeaconServer port [clientId:secret ...] [zone=lat,lng,radiusMeters ...] */
    public static void main(String[] args) throws IOException {
        BeaconServer server = new BeaconServer(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++) {
            if (args[i].startsWith("zone=")) {
                String[] z = args[i].substring(5).split(",");
                server.addZone(Double.parseDouble(z[0]), Double.parseDouble(z[1]), Double.parseDouble(z[2]));
            } else {
                String[] client = args[i].split(":", 2);
                server.registerClient(client[0], client[1]);
            }
        }
        System.out.println("beacon server on " + server.url() + " (-Dbeacon.server.url=" + server.url() + ")");
    }
}
