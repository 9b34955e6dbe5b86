/*
 * Keeps one shared SQLite database in "dontdelete.db" for bookmarks, tour bookmarks, keyword
 * search history, route history and alarms. The first get call builds the single helper and stores
 * its writable database in a static field. Every alarm method below reads that field, so get must
 * run before them. onCreate lays out all five tables. An upgrade drops and rebuilds the four
 * non-alarm tables, while the alarm table, created with "if not exists", keeps its rows.
 */
package com.lordazo.subway.util.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lordazo.subway.model.dto.subway.SubwayAlarmDTO;
import com.lordazo.subway.util.AnimationHelper;

import java.util.ArrayList;
import java.util.List;

public class DontDeleteDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "dontdelete.db";
    private static final int DB_VERSION = 4;
    /**
     * The single helper and its writable database are set together inside get and shared by every
     * caller.
     */
    private static DontDeleteDBHelper instance;
    private static SQLiteDatabase db;

    public static final String ALARM = "table_alarm";

    //  즐겨찾기 테이블
    public static final String STATION_BOOKMARK = "tbl_bookmark";
    //    즐겨찾기 관광 테이블
    public static final String STATION_TOUR = "tbl_bookmark_tour";
    //  검색기록 테이블
    public static final String SEARCH_KEYWORD_HISTORY = "tbl_searchhistory";
    //  길찾기 기록
    public static final String ROUTE_KEYWORD_HISTORY = "tbl_routehistory";

    public DontDeleteDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the helper exists, and the
     * inner test stops two threads from both building one. The lock is AnimationHelper's class,
     * which RouteHistorySQLOperator.get also locks on. Later calls ignore their context.
     */
    public static DontDeleteDBHelper get(Context context) {
        if (instance == null) {
            synchronized (AnimationHelper.class) {
                if (instance == null) {
                    instance = new DontDeleteDBHelper(context);
                    // Opening the writable database here is what runs onCreate or onUpgrade on
                    // first use.
                    db = instance.getWritableDatabase();
                }
            }
        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE table " + STATION_BOOKMARK + " (name TEXT, startCode TEXT, endCode TEXT, city TEXT)");
        db.execSQL("CREATE table " + STATION_TOUR + " (tour TEXT)");

        db.execSQL("CREATE table " + SEARCH_KEYWORD_HISTORY + " (recent_type TEXT, id TEXT, keyword TEXT, type TEXT, lngit TEXT, latit TEXT, langSel TEXT)");
        db.execSQL("CREATE table " + ROUTE_KEYWORD_HISTORY + " (id TEXT, startLocation TEXT, endLocation TEXT, sX TEXT, sY TEXT, eX TEXT, eY TEXT, langSel TEXT, isFavorite TEXT, sType TEXT, eType TEXT)");

        addAlarm(db);

    }

    /**
     * "if not exists" lets this run again when onUpgrade calls onCreate, without failing on an
     * alarm table that is already there; AUTOINCREMENT fills _id.
     */
    public void addAlarm(SQLiteDatabase sqLiteDatabase) {

        sqLiteDatabase.execSQL("CREATE table if not exists " + ALARM + " (" +
                "   `_id`   integer PRIMARY KEY AUTOINCREMENT,\n" +
                "   `line`   text,\n" +
                "   `alarm_time`   varchar,\n" +
                "   `minute`   integer,\n" +
                "   `simpleChinese`   text,\n" +
                "   `tradChinese`   text,\n" +
                "   `japanese`   text,\n" +
                "   `english`   text,\n" +
                "   `malaysia`   TEXT\n" +
                ")");
    }

    /**
     * Drops only the bookmark and history tables and rebuilds them through onCreate, so their rows
     * are lost on every upgrade. The addAlarm call inside onCreate does nothing when the alarm
     * table already exists.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS tbl_bookmark");
        db.execSQL("DROP TABLE IF EXISTS tbl_bookmark_tour");
        db.execSQL("DROP TABLE IF EXISTS tbl_searchhistory");
        db.execSQL("DROP TABLE IF EXISTS tbl_routehistory");
        onCreate(db);

    }

    public void addAlarm(SubwayAlarmDTO dto) {
        db.beginTransaction();

        try {
            // Passing null for the first column lets AUTOINCREMENT assign _id. The eight bound
            // values follow the column order of the CREATE statement, so getTradeChinese fills
            // tradChinese.
            db.execSQL("INSERT INTO table_alarm VALUES(null, ?, ?, ? , ? , ? , ?, ?, ?)",
                    new Object[]{dto.getLine(), dto.getAlarm_time(), dto.getMinute(), dto.getSimpleChinese(), dto.getTradeChinese(),
                            dto.getJapanese(), dto.getEnglish(), dto.getMalaysia()});
            // Marking success before endTransaction commits the insert. If execSQL throws, the
            // finally block ends the transaction without the mark and the insert rolls back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes every row whose alarm_time equals the DTO's, so alarms that share a time are deleted
     * together.
     */
    public static void deleteAlarm(SubwayAlarmDTO dto) {
        db.delete(ALARM,"alarm_time = ?", new String[]{String.valueOf(dto.getAlarm_time())});
    }

    public static void deleteAllAlarm() {
        db.execSQL("delete from "+"table_alarm" +" where 1 = 1");
    }

    /**
     * Builds one DTO per row in the order the table returns them; an empty table yields an empty
     * list, not null.
     */
    public static List<SubwayAlarmDTO> getAlarm_list() {

        List<SubwayAlarmDTO> alarmList = new ArrayList<SubwayAlarmDTO>();
        Cursor cursor = db.rawQuery("SELECT * FROM table_alarm ", null);

        while(cursor.moveToNext()) {

            SubwayAlarmDTO dto = new SubwayAlarmDTO();

            dto._id = cursor.getInt(cursor.getColumnIndex("_id"));
            dto.setLine(cursor.getString(cursor.getColumnIndex("line")));
            dto.setAlarm_time(cursor.getString(cursor.getColumnIndex("alarm_time")));
            dto.setMinute(cursor.getInt(cursor.getColumnIndex("minute")));
            dto.setSimpleChinese(cursor.getString(cursor.getColumnIndex("simpleChinese")));
            dto.setTradeChinese(cursor.getString(cursor.getColumnIndex("tradChinese")));
            dto.setJapanese(cursor.getString(cursor.getColumnIndex("japanese")));
            dto.setEnglish(cursor.getString(cursor.getColumnIndex("english")));
            dto.setMalaysia(cursor.getString(cursor.getColumnIndex("malaysia")));

            alarmList.add(dto);
        }

        cursor.close();
        return alarmList;
    }

    /**
     * Each matching row overwrites the same DTO, so the last row read wins. With no match, the new
     * empty DTO is returned rather than null.
     */
    public static SubwayAlarmDTO getAlarm(Context context, String alarm_time) {
        SubwayAlarmDTO dto = new SubwayAlarmDTO();

        Cursor cursor = db.rawQuery("SELECT * FROM table_alarm where " + "table_alarm" + ".alarm_time=?",
                new String[]{String.valueOf(alarm_time)});

        while (cursor.moveToNext()) {

            dto._id = cursor.getInt(cursor.getColumnIndex("_id"));
            dto.setLine(cursor.getString(cursor.getColumnIndex("line")));
            dto.setAlarm_time(cursor.getString(cursor.getColumnIndex("alarm_time")));
            dto.setMinute(cursor.getInt(cursor.getColumnIndex("minute")));
            dto.setSimpleChinese(cursor.getString(cursor.getColumnIndex("simpleChinese")));
            dto.setTradeChinese(cursor.getString(cursor.getColumnIndex("tradChinese")));
            dto.setJapanese(cursor.getString(cursor.getColumnIndex("japanese")));
            dto.setEnglish(cursor.getString(cursor.getColumnIndex("english")));
            dto.setMalaysia(cursor.getString(cursor.getColumnIndex("malaysia")));
        }
        cursor.close();

        return dto;
    }

}
