/*
 * A single test that launches the app in Robolectric with native graphics on a 360 by 640 dp xhdpi
 * screen. Class setup starts every server and sets the system properties the app reads for their
 * addresses before any activity starts, and teardown stops them. The test follows each activity
 * the previous one started, lets it settle, and draws its window to a file.
 */
package com.lordazo.subway;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lordazo.subway.stub.AdServer;
import com.lordazo.subway.stub.AppServers;
import com.lordazo.subway.stub.BeaconServer;
import com.lordazo.subway.stub.CollectorServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start (the host's part, as a launcher would do it): runs the stand-in servers on loopback and
 * points the app at them, starts the manifest's MAIN/LAUNCHER activity, or the activity named by
 * -Dactivity=..., and writes a PNG of each screen it shows into target/screens/.
 * Run: mvn -q test -Dtest=Start [-Dactivity=com.lordazo.subway.view.activity.TestActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    private static CollectorServer collector;
    private static BeaconServer beacon;
    private static AdServer ad;

    @BeforeClass
    public static void startServers() throws Exception {
        AppServers.start();
        // Port 0 lets each server pick a free port, which url() then reports.
        collector = new CollectorServer(0);
        beacon = new BeaconServer(0);
        ad = AdServer.start(0);
        System.setProperty("collector.server.url", collector.url());
        System.setProperty("beacon.server.url", beacon.url());
        System.setProperty("advertsdk.server", ad.url());
    }

    @AfterClass
    public static void stopServers() throws Exception {
        AppServers.stop();
        collector.stop();
        beacon.stop();
        ad.stop();
    }

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "");
        // An empty activity property means the package manager's launch intent, which is null when
        // the manifest has no launcher activity.
        Intent intent = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        assertNotNull("no launcher activity in the manifest", intent);
        // each screen the app opens in turn is started and drawn, a few at most
        // (an intent for the system, such as a permission request, ends the walk)
        for (int i = 0; i < 5 && intent != null && intent.getComponent() != null; i++) {
            // asSubclass throws ClassCastException if the named component is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs the lifecycle through resume and makes the window visible, so that the
            // decor view has a size to draw.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            draw(activity);
            // Null when the screen started nothing, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /** Lets the screen take the servers' answers and run its delayed steps, as a few seconds would. */
    private static void settle() throws InterruptedException {
        // Forty rounds of 100 ms of looper time, each with a 25 ms real sleep: about 4 s of screen
        // time, and 1 s of wall time for background answers to arrive.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    private static void draw(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Math.max keeps the bitmap at least 1 by 1 while the decor view has no size, since
        // createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Files are named by activity class, so a screen shown twice overwrites its own file.
        File out = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        // Creates target/screens if it is absent.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screen: " + out);
    }
}
