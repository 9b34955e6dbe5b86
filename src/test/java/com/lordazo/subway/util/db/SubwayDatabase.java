/*
 * install() resets the same singletons DBUpdateTest clears, copies the raw resource over the app's
 * database file, and hands it to setDBFile with version "1". departuresAfter() then reads that
 * same file on its own, read-only, to list the departures a screen should show after a given
 * moment.
 */
package com.lordazo.subway.util.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordazo.subway.R;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.view.activity.TabActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * For tests of the code that reads the subway database: the shipped database (R.raw.coredata) put
 * in place and taken into use with the server's version, as DownloadService leaves it after a
 * download, in a fresh process (no screen open yet, no database opened); and its timetable, for
 * tests of screens that show the trains after the clock's time.
 */
public final class SubwayDatabase {
    private SubwayDatabase() {
    }

    /**
     * Clearing the singletons first makes setDBFile run as it would in a fresh process, with no
     * older handle still open.
     */
    public static void install(Context app) throws IOException {
        StationSQLOperator.setNull();
        TabActivity.mCurrentActivity = null;
        File file = new File(Utils.getExternalFilesDir(app), "seoulsubway.db");
        try (InputStream in = app.getResources().openRawResource(R.raw.coredata)) {
            // REPLACE_EXISTING lets tests install again over the file a previous test left behind.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        StationSQLOperator.setDBFile(app, file, "1");
    }

    /**
     * The departures ("HH:mm:ss") from the station towards one end of its line (iotag 1: its first
     * station, 2: its last) later than the moment, in the timetable of that day's type (weekday,
     * Saturday, Sunday), as the installed database keeps them in table_stationtime.
     */
    public static List<String> departuresAfter(Context app, String station, int iotag, long moment) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(moment);
        int day = at.get(Calendar.DAY_OF_WEEK);
        // Saturday maps to weektag "2" and Sunday to "3"; every other day, Monday to Friday, maps
        // to "1".
        String week = day == Calendar.SATURDAY ? "2" : day == Calendar.SUNDAY ? "3" : "1";
        // Zero-padded 24-hour "HH:mm:ss" sorts as text in time order, so the SQL's string
        // comparison and ORDER BY work; a moment of exactly 08:14:00 leaves out a train at
        // 08:14:00.
        String time = new SimpleDateFormat("HH:mm:ss").format(at.getTime());
        List<String> departures = new ArrayList<>();
        File file = new File(Utils.getExternalFilesDir(app), "seoulsubway.db");
        // Opened read-only and apart from the app's own handle; try-with-resources closes the
        // cursor, then the database.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT time FROM table_stationtime WHERE code = ? AND iotag = ? AND weektag = ? AND time > ? ORDER BY time",
                     new String[]{station, String.valueOf(iotag), week, time})) {
            while (c.moveToNext()) {
                departures.add(c.getString(0));
            }
        }
        // Empty when no train leaves later that day, for example after the last train.
        return departures;
    }
}
