/*
 * Gives the home and map tests a fresh-process state before and after every test. It resets, by
 * reflection, the static fields that Robolectric carries from one test to the next, installs the
 * subway database and marks the tutorial as seen. Subclasses get a polling wait that advances the
 * main looper while answers arrive on other threads. The reset also runs after each test, so a
 * late answer cannot leak into the next one.
 */
package com.lordazo.subway.view.activity.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lordazo.subway.AppTestBase;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.util.LocationHelper;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.util.db.SubwayDatabase;
import com.lordazo.subway.view.activity.TabActivity;
import com.lordazo.subway.view.activity.subwayline.SubwayLineActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Base of the home and subway map tests: each starts as a fresh process of a returning user, with
 * the subway database downloaded and the first-run tutorial seen.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class HomeTestBase extends AppTestBase {

    /**
     * The statics a fresh process starts with (Robolectric keeps them from one test to the next), set
     * before each test and again after it for the tests that follow, once the answers still on their
     * way have come in; ButterKnife's clicks enabled.
     */
    @Before
    @After
    public void freshProcess() throws Exception {
        // This runs before the fields are set, so whatever it lets complete cannot overwrite the
        // fresh values afterwards.
        finishWorkInFlight();
        // Each row is the class, the static field name and the value it is given. The ButterKnife
        // class is looked up by name, and its enabled flag is set to true so that a click made in
        // one test cannot leave later clicks ignored.
        Object[][] statics = {{StaticValue.class, "location", "SE"}, {StaticValue.class, "myLocation", null},
                {StaticValue.class, "subwaymap", null}, {StaticValue.class, "language", 0},
                {StaticValue.class, "isNetworkEnable", true}, {TabActivity.class, "mCurrentActivity", null},
                {SubwayLineActivity.class, "STATE_SUBWAY_ACT", "SE"}, {SubwayLineActivity.class, "isMapMode", false},
                {LocationHelper.class, "_instance", null}, {StaticValue.class, "isLogin", false},
                {StaticValue.class, "user_memberId", ""}, {StaticValue.class, "user_authkey", ""},
                {Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true}};
        for (Object[] s : statics) {
            // getDeclaredField finds private fields, but only those declared on that class itself.
            // A renamed field fails setup with NoSuchFieldException, and set(null, ...) works only
            // because every entry is static.
            Field field = ((Class<?>) s[0]).getDeclaredField((String) s[1]);
            field.setAccessible(true);
            field.set(null, s[2]);
        }
    }

    @Before
    public void downloadedDatabase() throws Exception {
        SubwayDatabase.install(RuntimeEnvironment.getApplication());
        PreferenceUtil.saveTutorial(true);
    }

    /**
     * Runs the main looper (its clock too) until the condition holds: answers come on other threads,
     * late on a loaded machine (20 s at most).
     */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Each pass advances the main looper's clock by 50 ms, running whatever is due, then
        // sleeps 20 ms of real time so background threads can post their answers. The 20000 ms
        // deadline is on the wall clock, so there are at most 1000 passes.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // The condition is tested once more after the loop, so one that became true on the last
        // pass still passes; otherwise the message names what was awaited.
        assertTrue(what, condition.getAsBoolean());
    }
}
