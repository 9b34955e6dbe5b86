/*
 * Opens the app's SQLite file at schema version 2 through SQLiteOpenHelper; no tables are created
 * or migrated here, and the table name constants are shared with code that queries them.
 */
package com.lordazo.subway.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBInitHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade for existing installs.
     */
    private static final int DB_VERSION = 2;
    private static final String DB_NAME = "seoulsubway.db";
    public static final String STATION_TABLE_NAME = "tbl_station";
    public static final String STATION_TIMETAB = "table_stationtime";
    public static final String STATION_CLICK = "tbl_stats";
    public static final String STATION_BEACON = "tbl_beacon";

    public DBInitHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
