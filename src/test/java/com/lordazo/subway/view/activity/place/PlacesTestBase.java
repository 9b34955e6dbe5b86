/*
 * Shared set-up for the places area's screen tests. Before each test, a @Before hook clears the
 * static login state. waitFor polls a condition while advancing both Robolectric's main looper and
 * real time. login signs in the seeded member through the real login screen and returns only once
 * the app reports being logged in.
 */
package com.lordazo.subway.view.activity.place;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lordazo.subway.AppTestBase;
import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.view.custom.ClearEditText;
import com.lordazo.subway.wxapi.WXEntryActivity;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Set-up of the places area's screen tests: a logged-out app, waiting for answers, the app's login. */
public abstract class PlacesTestBase extends AppTestBase {

    /** The app starts logged out, as a fresh process does. */
    @Before
    public void loggedOut() {
        // These statics outlive a single test in the same JVM, so a login from one test would leak
        // into the next without this reset.
        StaticValue.isLogin = false;
        StaticValue.user_memberId = "";
    }

    /**
     * Lets time pass on the main looper until the condition holds (answers come back on other
     * threads), for ten seconds at most, as many in real sleeps as on Robolectric's clock.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // Allows up to 1000 rounds of 10 ms, so ten seconds. Each round advances the looper's
        // clock and also sleeps for real, letting both posted tasks and background network threads
        // make progress.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // Runs anything already due once the condition holds.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in the seed's member on the app's login screen. */
    protected static void login() {
        WXEntryActivity login = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        ((ClearEditText) login.findViewById(R.id.et_email)).setText("minji@mail.example");
        ((ClearEditText) login.findViewById(R.id.et_password)).setText("seoul1234");
        login.findViewById(R.id.btn_login).performClick();
        // StaticValue.isLogin is set by the app when the server accepts the credentials.
        waitFor(() -> StaticValue.isLogin);
    }
}
