/*
 * Stand-in for the app's chat servers (activity/IngTalkActivity's ws://.../ws/kor/se and the
 * community tab's ws://.../wsv3): a Java-WebSocket server, each connection path a room. A client
 * sends {actType, msgType, deviceId, fromIdx, msg[, toDeviceId]}: actType 10 posts a message, which
 * is stored and relayed to the room as {"msg": {...}} (a message with toDeviceId only to its sender
 * and receiver; an image message, msgType 02, carries the seq of an image uploaded to
 * /api/triptalk/image); actType 20 asks for the room's messages before fromIdx (0: the newest),
 * answered to the asker alone as {"msgList": [...]}, or without a list to a device on the
 * blacklist. Writers' nicknames and pictures come from the stored profiles. A message's regDate is
 * the UTC time it came in, as yyyyMMddHHmmss: the form the talk parses and groups its days by.
 */
package com.lordazo.subway.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.lordazo.subway.stub.Store.num;
import static com.lordazo.subway.stub.Store.record;
import static com.lordazo.subway.stub.Store.str;

public class ChatServer extends WebSocketServer {
    /** Messages per answer to a list request. */
    static final int PAGE = 20;

    private final Store store;
    private final Map<WebSocket, String> rooms = new ConcurrentHashMap<>();
    private final Map<WebSocket, String> devices = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    public ChatServer(Store store, int port) throws InterruptedException {
        super(new InetSocketAddress("127.0.0.1", port));
        this.store = store;
        setReuseAddr(true);
        start();
        started.await(10, TimeUnit.SECONDS);
    }

    /** The base URL (ws://127.0.0.1:port), to which the client adds its room path. */
    public String url() {
        return "ws://127.0.0.1:" + getPort();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        rooms.put(conn, handshake.getResourceDescriptor());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        rooms.remove(conn);
        devices.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject in = JsonParser.parseString(text).getAsJsonObject();
        String room = rooms.get(conn), device = str(in, "deviceId");
        devices.put(conn, device);
        if (str(in, "actType").equals("20")) {
            JsonObject answer = new JsonObject();
            if (store.first("blacklist", "deviceId", device) == null) {
                int before = num(str(in, "fromIdx"));
                List<JsonObject> list = store.find("messages", m -> str(m, "room").equals(room)
                        && (before <= 0 || num(str(m, "id")) < before) && sees(device, m));
                answer.add("msgList", Store.array(list.subList(Math.max(0, list.size() - PAGE), list.size())));
            }
            conn.send(answer.toString());
            return;
        }
        JsonObject profile = store.first("profiles", "deviceId", device);
        JsonObject msg = record("id", String.valueOf(store.nextId("messages", "id")), "room", room, "deviceId", device,
                "msgType", str(in, "msgType"), "msg", str(in, "msg"), "toDeviceId", str(in, "toDeviceId"), "regDate", now(),
                "nickname", profile == null ? "" : str(profile, "nickname"),
                "profileImg", profile == null ? "" : str(profile, "profileImg"),
                "profileThumbnail", profile == null ? "" : str(profile, "profileThumbnail"), "image", "", "thumbnail", "");
        JsonObject image = str(in, "msgType").equals("02") ? store.first("talkImages", "seq", str(in, "msg")) : null;
        if (image != null) {
            msg.addProperty("image", str(image, "image"));
            msg.addProperty("thumbnail", str(image, "thumbnail"));
        }
        store.add("messages", msg);
        JsonObject out = new JsonObject();
        out.add("msg", msg);
        for (Map.Entry<WebSocket, String> client : rooms.entrySet()) {
            if (client.getValue().equals(room) && sees(devices.getOrDefault(client.getKey(), ""), msg)) {
                client.getKey().send(out.toString());
            }
        }
    }

    /** A message is seen by everyone, or, when sent to one device, by its sender and receiver. */
    private static boolean sees(String device, JsonObject msg) {
        String to = str(msg, "toDeviceId");
        return to.isEmpty() || to.equals(device) || str(msg, "deviceId").equals(device);
    }

    /** The time now in UTC, as yyyyMMddHHmmss. */
    private static String now() {
        SimpleDateFormat utc = new SimpleDateFormat("yyyyMMddHHmmss");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        return utc.format(new Date());
    }

    /** Closes every connection and the listening socket. */
    public void close() throws InterruptedException {
        stop(1000);
    }
}
