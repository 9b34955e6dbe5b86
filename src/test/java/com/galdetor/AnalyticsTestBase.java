/*
 * Gives analytics tests one shared collector and helpers that request uploads and then poll until
 * the collector holds the expected payloads. restartApp simulates a new process start. The
 * teardown stops the SDK's threads and clears its singletons so that no test sees another's state.
 * Every wait is bounded by a time limit that fails the test or moves on.
 */
package com.galdetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.galdetor.analytics.SphereAnalytics;
import com.galdetor.analytics.event2.EventHandler;
import com.galdetor.core.common.AdvertisingIdProvider;
import com.galdetor.core.common.TaskExecutor;
import com.galdetor.core.network.AbstractSender;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.stub.CollectorServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Analytics tests against the collector stand-in, each starting from the app's own start
 * (SubwayApplication.onCreate configures the SDK). Robolectric keeps one class loader per
 * configuration for all test classes, and with it every static field: EventEndpoint reads the
 * collector URL once per class loader, and SphereAnalytics keeps the first test's instance. So
 * these tests name an (empty) instrumented package to get a class loader of their own, point the
 * SDK at the stand-in before anything uploads, and drop the SDK's singletons after each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.galdetor.testsandbox")
public abstract class AnalyticsTestBase {

    /**
     * This runs when the class loads, so the URL property is set before the SDK reads it.
     */
    protected static CollectorServer collector = startCollector(0);

    protected final Application app = RuntimeEnvironment.getApplication();

    protected static CollectorServer startCollector(int port) {
        try {
            CollectorServer server = new CollectorServer(port);
            System.setProperty("collector.server.url", server.url());
            return server;
        } catch (Exception e) {
            // A collector that cannot start fails class initialisation, so every test in the class
            // errors out instead of running without it.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads a private field by reflection; it is used to reach the SDK's executors.
     */
    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Ends the SDK's work (the start's own tasks, such as the ad id lookup that saves what it found,
     * then its queue, then the uploads it started), so that no thread of this test or start touches
     * the next one, and drops its singletons.
     */
    @After
    public void dropSingletons() throws Exception {
        // This waits at most 10 s for TaskExecutor's running tasks, then goes on regardless.
        long end = System.currentTimeMillis() + 10000;
        while (TaskExecutor.executor.getActiveCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); // a lookup's service connects on the main thread
            Thread.sleep(10);
        }
        // A null handler means configure() set none, as with collection off or a refused key, so
        // there are no queue executors to stop.
        EventHandler handler = SphereAnalytics.getEventHandler();
        if (handler != null) {
            Object uploader = field(EventHandler.class, handler, "eventStorage");
            // Tasks on the handler's executor may still pass work to the uploader, so the uploader
            // is shut down only after the handler's executor has ended or its 10 s ran out.
            for (Object executor : new Object[] {field(EventHandler.class, handler, "executor"),
                    field(AbstractSender.class, uploader, "executor")}) {
                ((ExecutorService) executor).shutdown();
                ((ExecutorService) executor).awaitTermination(10, TimeUnit.SECONDS);
            }
        }
        // Nulling each static instance leaves no object from this test for the next one to find.
        for (Class<?> type : new Class<?>[] {SphereAnalytics.class, AdvertisingIdProvider.class, TandDUtils.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** The next process start: fresh static state, then the app's onCreate. */
    protected void restartApp() throws Exception {
        // The old handler is unregistered first, so later activity callbacks never reach a handler
        // whose executors are shut down.
        if (SphereAnalytics.getEventHandler() != null) {
            app.unregisterActivityLifecycleCallbacks(SphereAnalytics.getEventHandler());
        }
        dropSingletons();
        // onCreate runs the app's SDK setup again against the cleared singletons, as a new process
        // would.
        app.onCreate();
    }

    /** Idles the main looper until the condition holds (at most 5 s). */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            // The deadline is checked before each wait, so a condition that never holds fails the
            // test about 5 s in.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected static List<String> eventNames(JSONObject payload) throws Exception {
        List<String> names = new ArrayList<>();
        JSONArray events = payload.optJSONArray("events");
        // A payload with no events array yields an empty list.
        for (int i = 0; events != null && i < events.length(); i++) {
            names.add(events.getJSONObject(i).getString("name"));
        }
        return names;
    }

    protected String installId() {
        return AdvertisingIdProvider.getInstance().getFallbackId(app);
    }

    /** Asks for an upload, as the app does after each event, and returns the count-th payload. */
    protected JSONObject upload(int count) throws InterruptedException {
        SphereAnalytics.requestUpload();
        return awaitPayload(count);
    }

    /** The payloads of this install at the collector, once there are count of them. */
    protected List<JSONObject> awaitPayloads(int count) throws InterruptedException {
        // Waits up to 5000 ms. If fewer payloads have arrived by then, the count assertion fails.
        List<JSONObject> payloads = collector.awaitPayloads(installId(), count, 5000);
        assertEquals("payloads at the collector", count, payloads.size());
        return payloads;
    }

    protected JSONObject awaitPayload(int count) throws InterruptedException {
        // count is 1-based: awaitPayload(2) waits for two payloads and returns the second.
        return awaitPayloads(count).get(count - 1);
    }
}
