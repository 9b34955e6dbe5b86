/*
 * Base class for the transport screens' tests. Before each test it puts the database in place,
 * creates every content provider declared in the manifest, and clears any shared device position.
 * Tests then use its helpers to report a GPS position, tap views and get a member id from the
 * servers. waitFor polls for answers that arrive on other threads and fails the test with a
 * message if none arrives in time.
 */
package com.lordazo.subway.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.lordazo.subway.AppTestBase;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.repository.mypage.MyPageRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.util.LocationHelper;
import com.lordazo.subway.util.db.SubwayDatabase;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;


import java.util.function.BooleanSupplier;

/**
 * Base of the transport screens' tests. Each test starts with the subway database in place, as the
 * app keeps it once downloaded (Utils.checkDBUpdate).
 */
public abstract class TransportTestBase extends AppTestBase {

    @Before
    public void subwayDatabase() throws Exception {
        // install also clears the app's database singletons, so every screen opens the database
        // anew.
        SubwayDatabase.install(application());
    }

    /**
     * The manifest's content providers, which the platform creates as the app starts (Robolectric
     * only when first asked for): facebook-core's starts that SDK.
     */
    @Before
    public void contentProviders() throws Exception {
        for (android.content.pm.ProviderInfo provider : application().getPackageManager().getPackageInfo(
                application().getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers) {
            // Asking for a client is what makes Robolectric create the provider; the client is
            // closed right away because only its creation matters.
            application().getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
    }

    /** No fix yet, as in a fresh process: the location helper starts over on this test's device. */
    @Before
    public void noLocationFix() {
        LocationHelper.getInstance(application()).remove();
        // Null means screens see no shared position until a test calls locationFix.
        StaticValue.myLocation = null;
    }

    /** The device's GPS reports a position (longitude, latitude), which the map screen shares as it does on each start. */
    protected static void locationFix(double lng, double lat) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(lng);
        fix.setLatitude(lat);
        fix.setTime(System.currentTimeMillis());
        // The simulated position reaches the registered listeners, and the idle runs any callbacks
        // they posted before the helper's result is read back.
        shadowOf(application().getSystemService(LocationManager.class)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        StaticValue.myLocation = LocationHelper.getInstance(application()).getLocation();
    }

    protected static android.app.Application application() {
        return RuntimeEnvironment.getApplication();
    }


    /** A repository's caller that only waits for the servers to change. */
    protected static final CommonNetworkCallback NO_ONE = new CommonNetworkCallback() {
        public void onSuccess(Object data, int code) {
        }

        public void onFailed(int code) {
        }

        public void onCancel(int code) {
        }
    };

    /** A tap, and what it queued (ButterKnife takes the next tap only after that). */
    protected static void tap(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A member id of its own, as the app gets one from the servers on logging out (MyPageRepository). */
    protected static String newMember() throws InterruptedException {
        // Emptied first, so the wait below cannot be satisfied by an id left over from an earlier
        // test.
        StaticValue.user_memberId = "";
        MyPageRepository config = new MyPageRepository(application());
        config.setCallback(NO_ONE);
        config.callLogoutConfigAPI(0);
        // The id arrives through the network answer on another thread, so the test polls instead
        // of reading it right after the call.
        waitFor("a member id", () -> !StaticValue.user_memberId.isEmpty());
        return StaticValue.user_memberId;
    }

    /** Idles the main looper until the condition holds (answers come back on other threads; 20 s at most). */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // 20 s is twice the limit DBUpdateTest uses, because these answers come from the stub
        // servers.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Unlike DBUpdateTest.idleUntil, a timeout fails here, and the message names what never
        // happened.
        assertTrue(what, condition.getAsBoolean());
    }
}
