/*
 * Shared setup for the app's Robolectric tests. @BeforeClass calls AppServers.start for each test
 * class, and the servers' store is what the helpers query. Before each test, PreferenceUtil is
 * re-pointed at that test's application. After each test, background work and the main looper are
 * drained. The helpers place the phone, count logged requests, and compare an image view's centre
 * pixel with a colour the store names.
 */
package com.lordazo.subway;

import com.lordazo.subway.stub.AppServers;
import com.lordazo.subway.util.data.PreferenceUtil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Base of the app's screen and layer tests: the stand-ins of the app's servers run on loopback for
 * the whole test run (some classes read their settings once, when they load, so the servers are not
 * restarted; their store keeps what earlier tests posted), and each test's application is the one
 * that PreferenceUtil reads, as in a fresh process. What a test leaves posted on the main looper
 * runs after it (ButterKnife re-enables clicks that way), so no test starts with clicks ignored;
 * the app's work still under way on other threads is let finish first, so that no answer of one
 * test runs in the next, on that test's state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so that every test of a class and the static helpers reach the same servers and
     * store.
     */
    protected static AppServers servers;

    @BeforeClass
    public static void startServers() throws Exception {
        servers = AppServers.start();
    }

    @Before
    public void freshPreferences() throws Exception {
        // The static mContext field is cleared by reflection first; initPreferUtil is then given
        // this test's application.
        Field context = PreferenceUtil.class.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, null);
        PreferenceUtil.initPreferUtil(RuntimeEnvironment.getApplication());
    }

    /** The phone knows where it is (at Seoul Station) before the app starts. */
    protected static void phoneHasAFix() {
        // The permission is granted so that the app may read the last known GPS fix set below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.5547);
        here.setLongitude(126.9707);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** How many requests to a path ending so the stand-ins logged with the field at that value (the XML ones log a method, no path). */
    protected static int logged(String path, String field, String value) {
        // Counts entries in the store's logs collection whose path ends with the given suffix and
        // whose field equals the value; entries lacking either key are skipped.
        return servers.store.find("logs", l -> l.has("path") && l.get("path").getAsString().endsWith(path)
                && l.has(field) && l.get(field).getAsString().equals(value)).size();
    }

    /** The image view shows the stand-in's placeholder of that name (one colour), as its drawable draws it. */
    protected static void assertShows(String image, ImageView view) {
        Drawable drawable = view.getDrawable();
        Rect bounds = drawable.getBounds();
        // The bitmap takes the drawable's bounds, and the translate moves the bounds' corner to
        // the origin so the drawing lands inside it.
        Bitmap shown = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shown);
        canvas.translate(-bounds.left, -bounds.top);
        drawable.draw(canvas);
        // The stored colour is hex RGB with no alpha; ORing with 0xff000000 makes it opaque to
        // match the ARGB pixel, so ff0000 becomes 0xffff0000.
        int colour = Integer.parseInt(servers.store.first("images", "name", image).get("color").getAsString(), 16);
        // Only the centre pixel is compared, which is enough for a one-colour image; the image
        // name is the failure message.
        assertEquals(image, 0xff000000 | colour, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @After
    public void runWhatIsPosted() throws InterruptedException {
        finishWorkInFlight();
    }

    /**
     * Idles the main looper until the app's HTTP calls and AsyncTasks are done and what they posted
     * has run (10 s at most). Bases that reset state after a test call it first.
     */
    protected static void finishWorkInFlight() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Work is checked before idling and again after, since what the looper runs may start
            // new work; the loop ends only when both checks are clear, or once 10 s have passed.
            boolean busy = workInFlight();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (!busy && !workInFlight() || System.currentTimeMillis() > end) {
                return;
            }
            Thread.sleep(10);
        }
    }

    /**
     * OkHttp names its thread after the call it runs, answer included; a pool thread at work
     * (RUNNABLE) may not have taken its name or task yet.
     */
    private static boolean workInFlight() {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Running or queued AsyncTasks count as work, even before any thread name shows them.
        if (tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()) {
            return true;
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            // By operator precedence, an OkHttp http thread counts in any state, while the
            // dispatcher and AsyncTask threads count only when RUNNABLE.
            if (name.startsWith("OkHttp http") || (name.equals("OkHttp Dispatcher") || name.startsWith("AsyncTask #"))
                    && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }
}
