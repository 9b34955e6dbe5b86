package com.lordazo.subway.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lordazo.subway.AppTestBase;
import com.lordazo.subway.util.FileUtil;
import com.lordazo.subway.util.db.StationSQLOperator;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Set-up of the older screens' tests: the subway database in place, as IntroActivity's first run leaves it. */
public abstract class OlderTestBase extends AppTestBase {
    protected Application app;

    @Before
    public void installDatabase() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the operator is static and outlives a test's application
        StationSQLOperator.setNull();
        StationSQLOperator.get(app);
        FileUtil.get(app).copyDatabase();
        StationSQLOperator.setNull();
    }

    /** Idles the main looper until the condition holds (answers of the stand-ins come on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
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
