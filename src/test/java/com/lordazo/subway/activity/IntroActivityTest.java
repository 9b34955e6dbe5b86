/*
 * Robolectric tests of IntroActivity's start-up. With location granted, it copies the bundled
 * station database and opens the beacon consent screen. When beacon consent is already stored, it
 * opens the subway map with the beacon link passed on instead. With location denied, it shows a
 * toast, finishes and leaves no database file. One test calls FileUtil.copyDatabase directly on an
 * emptied folder. Before each test StationSQLOperator.setNull runs, as it would in a new process.
 */
package com.lordazo.subway.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.lordazo.subway.AppTestBase;
import com.lordazo.subway.R;
import com.lordazo.subway.util.DataUtil;
import com.lordazo.subway.util.FileUtil;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.db.StationSQLOperator;
import com.lordazo.subway.view.activity.subwayline.SubwayLineActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

public class IntroActivityTest extends AppTestBase {
    private Application app;

    @Before
    public void freshProcess() {
        app = RuntimeEnvironment.getApplication();
        StationSQLOperator.setNull();
    }

    private IntroActivity start(Intent intent) {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, intent).setup().get();
        // Idling the main looper over five seconds of fake time lets the intro's posted and
        // delayed work run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return intro;
    }

    @Test
    public void firstRunCopiesTheDatabaseAndAsksForBeaconConsent() {
        // Granting location up front skips the permission screen that the denied test goes
        // through.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        IntroActivity intro = start(new Intent(app, IntroActivity.class));
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(BeaconActivity.class.getName(), next.getComponent().getClassName());
        // the bundled database stands where the station operator opens it
        File db = new File(Utils.getExternalFilesDir(app), "seoulsubway.db");
        // try-with-resources closes the opened copy even if the count check fails.
        try (SQLiteDatabase copy = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            // Rows in tbl_station show the copy holds the station data.
            assertTrue(DatabaseUtils.queryNumEntries(copy, "tbl_station") > 0);
        }
    }

    /** With no database file in its folder yet, the bundled one is copied under the operator's name. */
    @Test
    public void copyIntoAnEmptyFolderCreatesTheDatabase() throws Exception {
        // Deletes every file in the folder, so copyDatabase starts from nothing.
        for (File f : new File(Utils.getExternalFilesDir(app)).listFiles()) f.delete();
        FileUtil.get(app).copyDatabase();
        File db = new File(Utils.getExternalFilesDir(app), "seoulsubway.db");
        try (SQLiteDatabase copy = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            assertTrue(DatabaseUtils.queryNumEntries(copy, "tbl_station") > 0);
        }
    }

    @Test
    public void userWhoAgreedGoesToTheMapWithTheBeaconLink() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With the beacon agreement stored as true, the intro goes to the map instead of the
        // consent screen.
        DataUtil.saveIsAgreeBeacib(app, true);
        IntroActivity intro = start(new Intent(app, IntroActivity.class).putExtra("urlfrombeacon", "http://www.travel-api.example/b"));
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(SubwayLineActivity.class.getName(), next.getComponent().getClassName());
        // The URL given as "urlfrombeacon" reaches the map as "link_url".
        assertEquals("http://www.travel-api.example/b", next.getStringExtra("link_url"));
    }

    @Test
    public void deniedLocationClosesTheAppWithoutSetUp() {
        // No permission is granted here, so the intro's next started activity is the permission
        // library's screen.
        IntroActivity intro = start(new Intent(app, IntroActivity.class));
        Intent ask = shadowOf(intro).getNextStartedActivity();
        // The permission activity is built from the intent the intro started, then given a denial
        // directly.
        TedPermissionActivity permission = Robolectric.buildActivity(TedPermissionActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(permission).getLastRequestedPermission();
        permission.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the dialog's positive button is pressed, idling the looper lets the intro react.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.permission_01), ShadowToast.getTextOfLatestToast());
        assertTrue(intro.isFinishing());
        // The missing file shows that the copy happens only after location is granted.
        assertFalse(new File(Utils.getExternalFilesDir(app), "seoulsubway.db").exists());
    }
}
