/*
 * Opens the "seoulsubway.db" SQLite file at schema version 4. Creating a new database makes no
 * tables, and upgrading from below version 3 adds a malaysia text column to the alarm table.
 */
package com.lordazo.subway.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBInitHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "seoulsubway.db";
    private static final int DB_VERSION = 4;
    public static final String STATION_TABLE_NAME = "table_station";


    public DBInitHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 버전 3 이전의 DB에는 malaysia 컬럼이 없음
        if (oldVersion < 3) {
            // Any exception from the ALTER is printed and swallowed, so the version change still
            // completes.
            try {
                db.execSQL("ALTER TABLE alarm ADD COLUMN malaysia TEXT");
            }  catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
