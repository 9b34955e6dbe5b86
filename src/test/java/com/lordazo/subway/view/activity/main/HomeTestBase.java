package com.lordazo.subway.view.activity.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Looper;

import com.lordazo.subway.AppTestBase;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.stub.AppServers;
import com.lordazo.subway.util.LocationHelper;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.util.db.StationSQLOperator;
import com.lordazo.subway.view.activity.TabActivity;
import com.lordazo.subway.view.activity.subwayline.SubwayLineActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Base of the home and subway map tests. The app targets SDK 28, where LocationManager still takes
 * LocationHelper's GpsStatus listener; Robolectric refuses it after SDK 30 whatever the target, so
 * the shadow takes it as such a device does. Each test starts with the subway database downloaded
 * (what Utils.checkDBUpdate leaves in place) and past the first-run tutorial.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = HomeTestBase.GpsStatusLocationManager.class)
public abstract class HomeTestBase extends AppTestBase {

    @Implements(LocationManager.class)
    public static class GpsStatusLocationManager extends ShadowLocationManager {
        @Implementation(maxSdk = 35)
        @Override
        protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
            return true;
        }
    }

    /** The statics a fresh process starts with (Robolectric keeps them from one test to the next). */
    @Before
    public void freshProcess() throws Exception {
        Object[][] statics = {{StaticValue.class, "location", "SE"}, {StaticValue.class, "myLocation", null},
                {StaticValue.class, "subwaymap", null}, {StaticValue.class, "language", 0},
                {StaticValue.class, "isNetworkEnable", true}, {TabActivity.class, "mCurrentActivity", null},
                {SubwayLineActivity.class, "STATE_SUBWAY_ACT", "SE"}, {SubwayLineActivity.class, "isMapMode", false},
                {LocationHelper.class, "_instance", null}, {StaticValue.class, "isLogin", false},
                {StaticValue.class, "user_memberId", ""}, {StaticValue.class, "user_authkey", ""}};
        for (Object[] s : statics) {
            Field field = ((Class<?>) s[0]).getDeclaredField((String) s[1]);
            field.setAccessible(true);
            field.set(null, s[2]);
        }
    }

    @Before
    public void downloadedDatabase() throws Exception {
        File db = new File(Utils.getExternalFilesDir(RuntimeEnvironment.getApplication()), "seoulsubway.db");
        db.getParentFile().mkdirs();
        Files.copy(AppServers.DATABASE, db.toPath(), StandardCopyOption.REPLACE_EXISTING);
        PreferenceUtil.setDBVersion(servers.store.first("database").get("version").getAsString());
        PreferenceUtil.saveTutorial(true);
        StationSQLOperator.setNull();
    }

    /** Runs the main looper (its clock too) until the condition holds: answers come on other threads. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(what, condition.getAsBoolean());
    }
}
