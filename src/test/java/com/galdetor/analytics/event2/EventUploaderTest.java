/*
 * Checks the analytics uploader against the collector from AnalyticsTestBase and against a one-off
 * HTTP server. The first test stops the collector so that an upload fails, then checks the fail
 * count and the stored payload. It restarts the collector on the same port and expects the kept
 * payload to be sent before the new one. With the count preset to 20, one more failure drops what
 * is stored and resets the count. The second test calls HttpClient2.postWithRetry directly and
 * counts the requests made for each status.
 */
package com.galdetor.analytics.event2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.galdetor.AnalyticsTestBase;
import com.galdetor.analytics.SphereAnalytics;
import com.galdetor.analytics.prefs.AnalyticsPrefs;
import com.galdetor.analytics.storage.UploadDatabase;
import com.galdetor.core.network.HttpClient2;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The uploader's rules: what a failed run keeps, when it gives up, and what it retries. */
public class EventUploaderTest extends AnalyticsTestBase {

    @Test
    public void failedRunKeepsItsPayloadsAndTheTwentyFirstInARowDropsThem() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        // The port is kept so that the collector comes back at the address the app already posts
        // to.
        int port = collector.port();
        collector.stop();
        try {
            SphereAnalytics.logEvent("home", null);
            SphereAnalytics.requestUpload();
            // The upload runs off the test thread, so this polls; after one failed run the count
            // is 1 and the database still holds that one payload.
            waitUntil(() -> AnalyticsPrefs.getUploadFailCount(app) == 1);
            assertEquals(1, new UploadDatabase(app).count());
        } finally {
            collector = startCollector(port);
        }
        SphereAnalytics.logEvent("map", null);
        SphereAnalytics.requestUpload();
        // Two payloads arrive in order: the kept one first, with the events recorded at app start
        // ahead of home, then map alone.
        List<JSONObject> sent = awaitPayloads(2);
        assertEquals(Arrays.asList("#appInstall", "#session", "#foreground", "home"), eventNames(sent.get(0)));
        assertEquals(Collections.singletonList("map"), eventNames(sent.get(1)));
        waitUntil(() -> AnalyticsPrefs.getUploadFailCount(app) == 0);

        collector.stop();
        try {
            AnalyticsPrefs.setUploadFailCount(app, 20);
            SphereAnalytics.logEvent("lost", null);
            SphereAnalytics.requestUpload();
            // The preset 20 plus this failure makes the twenty-first in a row, so the count and
            // the stored payloads both go back to zero.
            waitUntil(() -> AnalyticsPrefs.getUploadFailCount(app) == 0 && new UploadDatabase(app).count() == 0);
        } finally {
            collector = startCollector(port);
        }
    }

    @Test
    public void serverErrorsAreTriedThreeTimesAndOtherAnswersOnce() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // One-element array, so that the handler lambda reads the status the test changes later.
        int[] status = {503};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // The request body is read in full before the answer is sent.
            exchange.getRequestBody().readAllBytes();
            // A length of -1 tells HttpServer the answer has no body.
            exchange.sendResponseHeaders(status[0], -1);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/event/x";
            assertEquals(503, HttpClient2.postWithRetry(url, new HttpClient2.Payload<>("{}", false)).getStatusCode());
            // A 503 is asked three times in all, and the last status is returned.
            assertEquals(3, requests.get());

            status[0] = 404;
            requests.set(0);
            assertEquals(404, HttpClient2.postWithRetry(url, new HttpClient2.Payload<>("{}", false)).getStatusCode());
            assertEquals(1, requests.get());
        } finally {
            server.stop(0);
        }
    }
}
