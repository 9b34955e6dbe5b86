/*
 * Drives the database update under Robolectric, from opening the home screen to the new file being
 * used. Process-wide singletons are cleared around every test, so each test begins as a freshly
 * started app. The download runs on the service's own thread, and its result comes back through
 * the main looper. Tests therefore poll, idling the looper between checks, instead of asserting
 * right away. The last test hands setDBFile a file directly to show that a database with only
 * empty tables is refused.
 */
package com.lordazo.subway.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import com.lordazo.subway.AppTestBase;
import com.lordazo.subway.R;
import com.lordazo.subway.stub.AppServers;
import com.lordazo.subway.updater.service.DownloadService;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.util.db.StationSQLOperator;
import com.lordazo.subway.view.activity.TabActivity;
import com.lordazo.subway.view.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The database update check of the newer app: the home screen opens the subway database
 * (StationSQLOperator.get -> Utils.checkDBUpdate), a newer version on the server opens
 * DBUpdateDialog, and its OK button downloads the file through DBUpdater and DownloadService into
 * place (StationSQLOperator.setDBFile), which stores the version.
 */
public class DBUpdateTest extends AppTestBase {

    /**
     * Run both before and after each test, so state left by this test or an earlier one never
     * reaches the next.
     */
    @Before
    @After
    public void freshProcess() {
        StationSQLOperator.setNull();
        TabActivity.mCurrentActivity = null;
    }

    /**
     * Gives up after 10 s without failing; the caller's own assertions then report what did not
     * happen.
     */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep lets the download thread make progress between idles.
            Thread.sleep(20);
        }
        // One last idle runs whatever the final step posted, even when the condition turned true
        // on the first check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean dialogShowing() {
        Dialog dialog = DBUpdateDialog.getInstance.getDialog();
        // getDialog() can be null before the dialog has ever been shown, hence the null check.
        return dialog != null && dialog.isShowing();
    }

    /** Runs the service the app started, as Android would. */
    private static void runStartedService() {
        // Robolectric only records started services without running them; the loop skips any other
        // service the screen started before the download one.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!DownloadService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // startCommand(0, 1) passes no flags and start id 1, as the first start of the service
        // would get.
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void newerVersionOnTheServerIsDownloadedAndAnEqualOneIsNot() throws Exception {
        // The version the stub server advertises; the download must end with exactly this value
        // stored.
        String version = servers.store.first("database").get("version").getAsString();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(DBUpdateTest::dialogShowing);
        assertTrue(dialogShowing());
        assertTrue(PreferenceUtil.isMustDownload());

        DBUpdateDialog.getInstance.getDialog().findViewById(R.id.btnDialogOK).performClick();
        runStartedService();
        // the service's thread takes the file into use, then posts its end to the dialog
        idleUntil(() -> PreferenceUtil.getDBVersion().equals(version) && !dialogShowing());

        // Same path that SubwayDatabase.install uses, so the download replaces the file the app
        // already opened.
        File file = new File(Utils.getExternalFilesDir(home), "seoulsubway.db");
        assertEquals(version, PreferenceUtil.getDBVersion());
        // Equal sizes show the whole served file was written, not a partial one.
        assertEquals(Files.size(AppServers.DATABASE), file.length());
        assertFalse(dialogShowing());
        assertFalse(PreferenceUtil.isMustDownload());
        // Reading a station back proves the operator switched to the new file rather than keeping
        // the old handle.
        assertEquals("Seoul Station", StationSQLOperator.get(home).getByStationID("426").getEnglish());

        // the screen restarts on the new database; the same version on the server asks for nothing
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Saved so the final check can show that no second download rewrote the file.
        long written = file.lastModified();
        Robolectric.buildActivity(MainActivity.class, restart).setup();
        // A fixed 2 s watch that asserts at every idle; idleUntil would stop at the first moment
        // the dialog was absent and could miss it appearing later.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialogShowing());
            Thread.sleep(50);
        }
        assertFalse(PreferenceUtil.isMustDownload());
        assertEquals(written, file.lastModified());
    }

    @Test
    public void backDuringTheDownloadClosesTheDialogAndTheDownloadStillEnds() throws Exception {
        String version = servers.store.first("database").get("version").getAsString();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(DBUpdateTest::dialogShowing);
        Dialog dialog = DBUpdateDialog.getInstance.getDialog();
        dialog.findViewById(R.id.btnDialogOK).performClick();
        // Back arrives after OK has started the download, so closing the dialog must not cancel
        // the download.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialogShowing());

        runStartedService();
        // The must-download flag clearing is the signal that the download finished with no dialog
        // left to report to.
        idleUntil(() -> !PreferenceUtil.isMustDownload());
        assertEquals(version, PreferenceUtil.getDBVersion());
        assertFalse(PreferenceUtil.isMustDownload());
        assertFalse(dialogShowing());
        home.destroy();
    }

    @Test
    public void fileWhoseTablesAreAllEmptyIsRefused() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Five tables are created with one column and no rows, which setDBFile must treat as
        // unusable.
        File empty = new File(Utils.getExternalFilesDir(app), "empty.db");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(empty, null);
        for (String table : new String[]{"table_station", "table_stationnext", "table_subway_schd",
                "table_subway_schd_sat", "table_subway_schd_sun"}) {
            db.execSQL("CREATE TABLE " + table + " (station_id TEXT)");
        }
        db.close();
        final List<String> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("com.valmeza.action.error"));

        // Offers the file as version "9"; refusing it keeps the stored version at "0" and sends
        // one error broadcast.
        StationSQLOperator.setDBFile(app, empty, "9");
        // LocalBroadcastManager delivers through the main looper, so the receiver runs only after
        // this idle.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("0", PreferenceUtil.getDBVersion());
        assertEquals(1, broadcasts.size());
    }
}
