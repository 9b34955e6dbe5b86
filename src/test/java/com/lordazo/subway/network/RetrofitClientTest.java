/*
 * Starts a local HTTP server on a port the system picks, points the subway.api.url property at it,
 * then calls each of RetrofitClient's three services once and checks what arrived and what came
 * back. The handler records every request as its path, a space and its decoded form body, in
 * arrival order. So the index-based assertions depend on the three calls running one after another
 * in the order written. Only the bus detail path gets a nested body; the other paths get an empty
 * one.
 */
package com.lordazo.subway.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lordazo.subway.network.vo.BusDetailInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The three services of RetrofitClient reach the one host named by subway.api.url, send their
 * form fields, and get2() reads the JSON answer into the nesting its callers read.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {
    private HttpServer server;
    /**
     * Filled on the server's thread and read by the test afterwards; each execute() is
     * synchronous, so every entry is in place before the next call starts.
     */
    private final List<String> requests = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; backlog 0 means the default queue length.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream form = new ByteArrayOutputStream();
            in.transferTo(form);
            // The whole body is decoded as one string, so "memberId=m1&langSelCd=05" keeps its '='
            // and '&' separators and can be compared whole.
            requests.add(exchange.getRequestURI().getPath() + " "
                    + URLDecoder.decode(form.toString("UTF-8"), "UTF-8"));
            // Matching on the end of the path lets the same answer serve whatever prefix the v2
            // service puts in front of it.
            String answer = exchange.getRequestURI().getPath().endsWith("getBusDetailList")
                    ? "{\"header\":{\"statusCode\":200,\"msg\":\"ok\"},\"body\":{\"busDetailList\":{\"stationID\":\"105\","
                    + "\"stationName\":\"City Hall\",\"favorYn\":\"Y\",\"lane\":[{\"busID\":\"7\",\"busNo\":\"6015\"}]}}}"
                    : "{\"header\":{\"statusCode\":200,\"msg\":\"ok\"},\"body\":{}}";
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The length must be the UTF-8 byte count, not the character count, or the client
            // would read a truncated or hanging body.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Set only after start(), once the chosen port is known; the last assertion expects
        // HTTP_NEW2 to equal exactly this address.
        System.setProperty("subway.api.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Cleared so later tests in the same JVM do not keep pointing at a stopped server.
        System.clearProperty("subway.api.url");
    }

    @Test
    public void allServicesUseTheSettingAndGet2ReadsTheNestedBody() throws Exception {
        String banners = RetrofitClient.get().getBanrCount("05").execute().body();
        BusDetailInfo bus = RetrofitClient.get2().getBusDetailList("m1", "05", "105", "37.5", "126.9").execute().body();
        RetrofitClient.get3().config("m1", "dev", "1", "1", "82", "model", "KOR", "SE", "1.0", "05", "126.9", "37.5", "ko")
                .execute();

        assertTrue(banners.startsWith("{\"header\""));
        assertEquals("City Hall", bus.getBody().getBusDetailList().getStationName());
        assertEquals("6015", bus.getBody().getBusDetailList().getLane().get(0).getBusNo());
        assertEquals("ok", bus.getHeader().getMsg());
        // The three recorded paths show each service's prefix: /api, /api/v2 and /api/v3.
        assertEquals("/api/getBanrCount langSelCd=05", requests.get(0));
        assertEquals("/api/v2/getBusDetailList memberId=m1&langSelCd=05&stationId=105&lat=37.5&lon=126.9", requests.get(1));
        // config sends thirteen fields; only the first two are checked, since the rest follow in
        // the same form encoding.
        assertTrue(requests.get(2).startsWith("/api/v3/config memberId=m1&deviceId=dev"));
        assertEquals(RetrofitClient.HTTP_NEW2, "http://127.0.0.1:" + server.getAddress().getPort());
    }
}
