/*
 * Base class for the older screens' tests. Before each test it grants location, resets the static
 * flags and the three static database holders, then lets the station operator and FileUtil copy
 * the subway database. waitFor gives tests a time-limited poll of the main looper for answers that
 * arrive on other threads.
 */
package com.lordazo.subway.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.lordazo.subway.AppTestBase;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.util.BookmarkSQLOperator;
import com.lordazo.subway.util.FileUtil;
import com.lordazo.subway.util.db.DontDeleteDBHelper;
import com.lordazo.subway.util.db.StationSQLOperator;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Set-up of the older screens' tests: past IntroActivity's gate (location granted) with the subway
 * database in place, as its first run leaves it.
 */
public abstract class OlderTestBase extends AppTestBase {
    /**
     * Set in installDatabase before any test runs, for subclasses to build activities against.
     */
    protected Application app;

    @Before
    public void installDatabase() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // a fresh process: the older screens' static state as the launcher leaves it; the
        // operators are static and outlive a test's application
        SystemConst.language = 0;
        SystemConst.isAppActive = false;
        StationSQLOperator.setNull();
        BookmarkSQLOperator.setNull();
        // The helper's private static "instance" field is cleared by reflection, so the next get
        // builds the helper for this test's application.
        Field helper = DontDeleteDBHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        // The operator is opened for the copy and then dropped again, so the next get opens it
        // afresh for the test.
        StationSQLOperator.get(app);
        FileUtil.get(app).copyDatabase();
        StationSQLOperator.setNull();
    }

    /** Idles the main looper until the condition holds (answers of the stand-ins come on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten-second limit. Each round checks the condition, idles the main looper so posted
        // callbacks run, then sleeps 20 ms; that comes to at most about 500 rounds when the checks
        // are quick.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
