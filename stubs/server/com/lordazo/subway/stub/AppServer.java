/*
 * Stand-in for the app's HTTP servers, run on loopback by the tests and the start (AppServers): one
 * JDK HttpServer that answers every host the code names, each a route on a path (the XML API in
 * XmlApi, the JSON API and the web pages in JsonApi, the partner shop in ShopApi, the database
 * download here). Requests are read the way the app sends them: query string, form body or
 * multipart; uploaded files are kept and served back under /files/. The placeholder images that
 * records name by a path (/images/<name>.png, served absolute through hosted()) are drawn from the
 * Store's "images" records: one solid shape (rect or oval) of its colour and size, as a PNG.
 */
package com.lordazo.subway.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class AppServer {
    /** Answers one request; the route's regex groups are in req.group(n). */
    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    /** A body and its content type. */
    public record Reply(int status, String type, byte[] body) {
        static Reply of(String type, String text) {
            return new Reply(200, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private record Route(Pattern path, Handler handler) {
    }

    final Store store;
    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    public AppServer(Store store, int port) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        route("/files/(.+)", r -> {
            byte[] file = uploads.get(r.group(1));
            return file == null ? new Reply(404, "text/plain", new byte[0]) : new Reply(200, "image/jpeg", file);
        });
        route("/images/(\\w+)\\.png", r -> {
            JsonObject image = store.first("images", "name", r.group(1));
            return image == null ? new Reply(404, "text/plain", new byte[0]) : new Reply(200, "image/png", png(image));
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Routes a path (a regex over the whole path, query left out) to a handler; later routes win. */
    public void route(String regex, Handler handler) {
        routes.add(0, new Route(Pattern.compile(regex), handler));
    }

    /** A copy of the record whose named fields, at any depth, that hold a path of this server ("/...") hold its URL. */
    JsonObject hosted(JsonObject record, String... fields) {
        JsonObject copy = record.deepCopy();
        host(copy, List.of(fields));
        return copy;
    }

    /** Copies of the records, each as hosted(record, fields) gives it. */
    List<JsonObject> hosted(List<JsonObject> records, String... fields) {
        return records.stream().map(r -> hosted(r, fields)).toList();
    }

    private void host(JsonElement element, List<String> fields) {
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(e -> host(e, fields));
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                if (fields.contains(field.getKey()) && field.getValue().isJsonPrimitive() && field.getValue().getAsString().startsWith("/")) {
                    field.setValue(new JsonPrimitive(url() + field.getValue().getAsString()));
                } else {
                    host(field.getValue(), fields);
                }
            }
        }
    }

    /** The image's one shape, filling it (rect) or the ellipse inside it (oval), on transparency. */
    private static byte[] png(JsonObject image) throws IOException {
        int w = Store.num(Store.str(image, "width")), h = Store.num(Store.str(image, "height"));
        BufferedImage picture = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D pen = picture.createGraphics();
        pen.setColor(new Color(Integer.parseInt(Store.str(image, "color"), 16)));
        if (Store.str(image, "shape").equals("oval")) {
            pen.fillOval(0, 0, w, h);
        } else {
            pen.fillRect(0, 0, w, h);
        }
        pen.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return out.toByteArray();
    }

    /** Serves the subway database file: GET /db/seoulsubway.db. */
    public void serveDatabase(Path dbFile) {
        route("/db/seoulsubway\\.db", r -> new Reply(200, "application/octet-stream", Files.readAllBytes(dbFile)));
    }

    /** Keeps an uploaded file and returns the URL it is served back at. */
    String keep(byte[] file) {
        String name = "f" + (uploads.size() + 1) + ".jpg";
        uploads.put(name, file);
        return url() + "/files/" + name;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply = new Reply(404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
        try {
            String path = exchange.getRequestURI().getPath();
            for (Route route : routes) {
                Matcher m = route.path.matcher(path);
                if (m.matches()) {
                    reply = route.handler.handle(new Req(exchange, m));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** The JSON envelope the app reads: {"header":{"statusCode","msg"},"body":body}. */
    static Reply json(int statusCode, JsonElement body) {
        return json(statusCode, statusCode == 200 ? "success" : "fail", body);
    }

    /** A refusal: the status code and the message the app may show, with an empty body. */
    static Reply fail(int statusCode, String msg) {
        return json(statusCode, msg, null);
    }

    static Reply json(int statusCode, String msg, JsonElement body) {
        JsonObject header = new JsonObject();
        header.addProperty("statusCode", statusCode);
        header.addProperty("msg", msg);
        JsonObject envelope = new JsonObject();
        envelope.add("header", header);
        envelope.add("body", body == null ? new JsonObject() : body);
        return Reply.of("application/json", envelope.toString());
    }

    static Reply json(JsonElement body) {
        return json(200, body);
    }

    /** A body of one field: {"name": value}. */
    static JsonObject body(String name, JsonElement value) {
        JsonObject body = new JsonObject();
        body.add(name, value);
        return body;
    }

    /** One request: its path groups, headers and parameters (query, form fields, multipart parts). */
    public static class Req {
        final HttpExchange exchange;
        private final Matcher matcher;
        private final Map<String, List<String>> params = new HashMap<>();
        final Map<String, List<byte[]>> files = new HashMap<>();

        Req(HttpExchange exchange, Matcher matcher) throws IOException {
            this.exchange = exchange;
            this.matcher = matcher;
            addPairs(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                // the boundary parameter may be followed by others (httpmime adds "; charset=...")
                readMultipart(body, type.replaceFirst(".*boundary=\"?([^\";]*).*", "$1"));
            } else if (body.length > 0) {
                addPairs(new String(body, StandardCharsets.UTF_8));
            }
        }

        public String group(int n) {
            return matcher.group(n);
        }

        /** The parameter's first value, "" when absent. */
        public String get(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? "" : values.get(0);
        }

        /** Every parameter with its first value. */
        public JsonObject params() {
            JsonObject all = new JsonObject();
            params.forEach((name, values) -> all.addProperty(name, values.get(0)));
            return all;
        }

        /** Who asks: the newer app's memberId, else the older app's deviceId. */
        public String member() {
            return get("memberId").isEmpty() ? get("deviceId") : get("memberId");
        }

        public List<String> all(String name) {
            return params.getOrDefault(name, List.of());
        }

        public String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }

        private void addPairs(String pairs) {
            if (pairs == null) {
                return;
            }
            for (String pair : pairs.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.computeIfAbsent(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), k -> new ArrayList<>())
                            .add(URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }

        /** Parts as text one byte a char, so a file's bytes come back unchanged. */
        private void readMultipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) {
                    continue;
                }
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) {
                    files.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(bytes);
                } else {
                    params.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }
    }
}
