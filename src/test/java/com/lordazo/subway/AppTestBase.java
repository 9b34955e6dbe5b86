package com.lordazo.subway;

import com.lordazo.subway.stub.AppServers;
import com.lordazo.subway.util.data.PreferenceUtil;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;

/**
 * Base of the app's screen and layer tests: the stand-ins of the app's servers run on loopback for
 * the whole test run (some classes read their settings once, when they load, so the servers are not
 * restarted; their store keeps what earlier tests posted), and each test's application is the one
 * that PreferenceUtil reads, as in a fresh process. What a test leaves posted on the main looper
 * runs after it (ButterKnife re-enables clicks that way), so no test starts with clicks ignored.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static AppServers servers;

    @BeforeClass
    public static void startServers() throws Exception {
        servers = AppServers.start();
    }

    @Before
    public void freshPreferences() throws Exception {
        Field context = PreferenceUtil.class.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, null);
        PreferenceUtil.initPreferUtil(RuntimeEnvironment.getApplication());
    }

    @After
    public void runWhatIsPosted() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
