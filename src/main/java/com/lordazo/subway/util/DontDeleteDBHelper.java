/*
 * Opens and versions a SQLite file holding two tables: one with name, start code, end code and
 * city per row, and one with a single tour column.
 */
package com.lordazo.subway.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DontDeleteDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME= "dontdelete.db";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on the next open of an existing
     * file.
     */
    private static final int DB_VERSION = 2;
    public static final String STATION_BOOKMARK = "tbl_bookmark";
    public static final String STATION_TOUR = "tbl_bookmark_tour";

    public DontDeleteDBHelper(Context context ) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE table " + STATION_BOOKMARK + " (" +
                "name TEXT, startCode TEXT, endCode TEXT, city TEXT)";
        db.execSQL(sql);

        sql = "CREATE table " + STATION_TOUR + " (" +
                "tour TEXT)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops both tables and recreates them empty, so every stored row is lost on
        // any version change.
        db.execSQL("DROP TABLE IF EXISTS tbl_bookmark");
        db.execSQL("DROP TABLE IF EXISTS tbl_bookmark_tour");

        onCreate(db);
    }
}
