/*
 * Keeps one static SQLite connection to a database of stations, timetables, beacon notices, click
 * counters and tour spots, and turns query rows into StationDTO, SubwayTimeDTO, BeaconDemo and
 * TourSpotDemo objects. get() must run first, because it creates the singleton lazily and opens
 * the shared db handle that every instance method reads; setDBFile can later point that handle at
 * another file. Station lookups select from table_station and map each row into a StationDTO by
 * column name, often keeping only the first row per simplechinese value. Timetable methods expand
 * the space-separated departure lists stored per hour into one row per departure with a recursive
 * SQL query, then filter, sort or group the rows in Java. Most query methods wrap their reads in a
 * transaction, print any exception and return what they collected so far.
 */
package com.lordazo.subway.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.demo.BeaconDemo;
import com.lordazo.subway.demo.TourSpotDemo;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.model.dto.subway.SubwayLineDTO;
import com.lordazo.subway.model.dto.subway.SubwayTimeDTO;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.util.AnimationHelper;
import com.lordazo.subway.view.activity.TabActivity;
import com.lordazo.subway.view.activity.subwayline.SubwayLineActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库操作
 */
public class StationSQLOperator {
    /**
     * Static connection shared by every query method of the singleton. get() opens it on first use
     * and setDBFile reopens it on another file, so either call changes what all later reads see.
     */
    private static SQLiteDatabase db;
    /**
     * Built once in get() and used there only to supply the database file name. The file itself is
     * opened directly by path, not through the helper.
     */
    private static DBInitHelper helper;
    /**
     * Lazily created singleton. setNull() drops it so that the next get() runs the whole open
     * sequence again.
     */
    private static StationSQLOperator instance = null;
    /**
     * Path of the file db currently points at, set by get() and by setDBFile.
     */
    static File dbFile;


    /**
     * Returns the singleton and opens the database on the first call. Callers must go through here
     * before using any instance method, because those methods read the static db that this opens.
     */
    public static StationSQLOperator get(Context context) {
        // This check runs on every call, not just the first. When an activity is current,
        // Utils.checkDBUpdate receives false if it is a SubwayLineActivity (compared by simple
        // class name) and true for any other activity. With no current activity the check is
        // skipped.
        if (TabActivity.mCurrentActivity != null) {
            if (TabActivity.mCurrentActivity.getClass().getSimpleName().equals(SubwayLineActivity.class.getSimpleName())) {
                Utils.checkDBUpdate(TabActivity.mCurrentActivity, false);
            } else
                Utils.checkDBUpdate(TabActivity.mCurrentActivity, true);
        }


        // Double-checked creation. The outer test skips the lock once the singleton exists, and
        // the inner test stops a thread that was waiting on the lock from opening the database a
        // second time.
        if (instance == null) {
            synchronized (AnimationHelper.class) {
                if (instance == null) {// 双重判断增加性能
                    try {
                        // Looks for a file at <data directory>/data/<package
                        // name>/databases/seoulsubway.db. If one is present, the database of that
                        // name is deleted through the context. Any exception here is printed and
                        // creation carries on.
                        File sd = Environment.getDataDirectory();
                        String oldPackage = "/data/" + context.getPackageName() + "/databases/seoulsubway.db";
                        File oldDB = new File(sd, oldPackage);

                        if (oldDB.exists()) {
                            context.deleteDatabase("seoulsubway.db");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    instance = new StationSQLOperator();
                    helper = new DBInitHelper(context);
                    // The live database is opened straight from a file inside
                    // Utils.getExternalFilesDir, named after DBInitHelper's database name, with no
                    // cursor factory and no error handler. openOrCreateDatabase creates an empty
                    // file if none exists yet.
                    String DATABASE_DIR = Utils.getExternalFilesDir(context);
                    dbFile = new File(DATABASE_DIR, helper.getDatabaseName());
                    db = SQLiteDatabase.openOrCreateDatabase(dbFile.getPath(), null, null);
                }
            }
        }
        return instance;
    }

    /**
     * Points the shared db at file and checks it by counting the rows in the five station and
     * schedule tables. The singleton is left alone, so the existing instance keeps working, now
     * against the new file.
     */
    public static void setDBFile(Context context, File file, String version) {
        dbFile = file;
        db = SQLiteDatabase.openOrCreateDatabase(dbFile.getPath(), null, null);

        // Each count runs a COUNT query on the newly opened file, and together the five results
        // decide whether the version is recorded.
        long stationCount = DatabaseUtils.queryNumEntries(db, "table_station");
        long stationnextCount = DatabaseUtils.queryNumEntries(db, "table_stationnext");
        long schdCount = DatabaseUtils.queryNumEntries(db, "table_subway_schd");
        long schdsatCount = DatabaseUtils.queryNumEntries(db, "table_subway_schd_sat");
        long schdsunCount = DatabaseUtils.queryNumEntries(db, "table_subway_schd_sun");

        // The file is rejected only when all five tables are empty. In that case a local error
        // broadcast is sent and the stored DB version stays as it was. One row in any of the five
        // tables is enough for version to be saved through PreferenceUtil. Example: 0 stations but
        // 10 rows in table_subway_schd still counts as ok.
        if (stationCount == 0 && stationnextCount == 0 && schdCount == 0 && schdsatCount == 0 && schdsunCount == 0) {
            // error
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.valmeza.action.error"));
        } else {
            // ok
            PreferenceUtil.setDBVersion(version);
        }
    }

    /**
     * Clears only the singleton reference. db, helper and dbFile keep their values until the next
     * get() replaces them.
     */
    public static void setNull() {
        instance = null;
    }

    /**
     * Reads table_station into one StationDTO per returned row. Returns null only when no cursor
     * comes back. If an exception occurs part-way, the list holds the rows read up to that point.
     */
    public List<StationDTO> findAll() {
        List<StationDTO> stationList = null;
        try {

            // The reads in this class mostly follow the same wrapping: begin, read, close the
            // cursor, mark success, and end in finally so the transaction is closed even after an
            // exception. For a pure read, commit and rollback leave the data unchanged.
            db.beginTransaction();
            // The fifth argument of SQLiteDatabase.query is groupBy, not orderBy. Rows therefore
            // collapse to one per distinct simplechinese value, and SQLite decides which row
            // supplies the other columns.
            Cursor cursor = db.query("table_station", null, null, null, "simplechinese", null, null);
            if (cursor != null) {
                // The list exists only when a cursor was returned, so callers must handle a null
                // result.
                stationList = new ArrayList<StationDTO>();

                while (cursor.moveToNext()) {
                    StationDTO station = new StationDTO();

                    station.setLine(cursor.getString(cursor.getColumnIndex("line")));
                    station.setSimpleChinese(cursor.getString(cursor.getColumnIndex("simplechinese")));
                    station.setTradeChinese(cursor.getString(cursor.getColumnIndex("tradechinese")));

                    // posx and posy are read as text and parsed. A null or blank value leaves the
                    // DTO's position unset. A non-numeric value throws NumberFormatException,
                    // which the catch below swallows, so the read ends early with the rows
                    // gathered so far.
                    String posx = cursor.getString(cursor.getColumnIndex("posx"));
                    if (posx != null && !"".equals(posx.trim())) {
                        station.setPosX(Integer.parseInt(posx.trim()));
                    }

                    String posy = cursor.getString(cursor.getColumnIndex("posy"));
                    if (posy != null && !"".equals(posy.trim())) {
                        station.setPosY(Integer.parseInt(posy.trim()));
                    }

                    station.setCanTransfer(cursor.getString(cursor.getColumnIndex("cantransfer")));
                    station.setUsetime(cursor.getDouble(cursor.getColumnIndex("usetime")));
                    station.setCoordinate(cursor.getString(cursor.getColumnIndex("coordinate")));
                    station.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
                    station.setCity(cursor.getString(cursor.getColumnIndex("city")));
                    station.setKorean(cursor.getString(cursor.getColumnIndex("korean")));
                    station.setPlatform(cursor.getString(cursor.getColumnIndex("platform")));
                    station.setGate(cursor.getString(cursor.getColumnIndex("gate")));
                    station.setToilet(cursor.getString(cursor.getColumnIndex("toilet")));
                    station.setPrevStation(cursor.getString(cursor.getColumnIndex("prevstation")));
                    station.setNextStation(cursor.getString(cursor.getColumnIndex("nextstation")));
                    station.setFrCode(cursor.getString(cursor.getColumnIndex("frcode")));
                    station.setJapanese(cursor.getString(cursor.getColumnIndex("japanese")));
                    station.setEnglish(cursor.getString(cursor.getColumnIndex("english")));
                    station.setMalaysia(cursor.getString(cursor.getColumnIndex("malaysia")));
                    // Rows are appended in cursor order, with no de-duplication beyond the SQL
                    // grouping.
                    station.setStationid(cursor.getString(cursor.getColumnIndex("stationId")));

                    stationList.add(station);
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return stationList;
    }


    /**
     * Finds stations of one city whose stored position lies inside a square around (x, y). The
     * input coordinates are doubled first, and each side of the square sits 80 from the centre,
     * with the bounds excluded. Example: x = 100 and y = 50 become 200 and 100, so rows with 120 <
     * posx < 280 and 20 < posy < 180 match.
     */
    public List<StationDTO> findByPosition(String city, int x, int y) {
        x = x * 2;
        y = y * 2;
        // The query runs before the transaction begins, so only the row mapping sits inside it.
        // There is no grouping or de-duplication, so each matching row becomes its own DTO.
        Cursor cursor = db.query("table_station", null,
                "city=? and posx>? and posx<? and posy>? and posy<?",
                new String[]{city, String.valueOf(x - 80), String.valueOf(x + 80),
                        String.valueOf(y - 80), String.valueOf(y + 80)},
                null, null, null);
        List<StationDTO> stationList = null;
        try {

            db.beginTransaction();

            if (cursor != null) {
                stationList = new ArrayList<StationDTO>();

                while (cursor.moveToNext()) {
                    StationDTO station = new StationDTO();
                    station.setLine(cursor.getString(cursor.getColumnIndex("line")));
                    station.setSimpleChinese(cursor.getString(cursor.getColumnIndex("simplechinese")));
                    station.setTradeChinese(cursor.getString(cursor.getColumnIndex("tradechinese")));

                    String posx = cursor.getString(cursor.getColumnIndex("posx"));
                    if (posx != null && !"".equals(posx.trim())) {
                        station.setPosX(Integer.parseInt(posx.trim()));
                    }

                    String posy = cursor.getString(cursor.getColumnIndex("posy"));
                    if (posy != null && !"".equals(posy.trim())) {
                        station.setPosY(Integer.parseInt(posy.trim()));
                    }

                    station.setCanTransfer(cursor.getString(cursor.getColumnIndex("cantransfer")));

                    station.setUsetime(cursor.getDouble(cursor.getColumnIndex("usetime")));
                    station.setCoordinate(cursor.getString(cursor.getColumnIndex("coordinate")));
                    station.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
                    station.setCity(cursor.getString(cursor.getColumnIndex("city")));
                    station.setKorean(cursor.getString(cursor.getColumnIndex("korean")));
                    station.setPlatform(cursor.getString(cursor.getColumnIndex("platform")));
                    station.setGate(cursor.getString(cursor.getColumnIndex("gate")));
                    station.setToilet(cursor.getString(cursor.getColumnIndex("toilet")));
                    station.setPrevStation(cursor.getString(cursor.getColumnIndex("prevstation")));
                    station.setNextStation(cursor.getString(cursor.getColumnIndex("nextstation")));
                    station.setFrCode(cursor.getString(cursor.getColumnIndex("frcode")));
                    station.setJapanese(cursor.getString(cursor.getColumnIndex("japanese")));
                    station.setEnglish(cursor.getString(cursor.getColumnIndex("english")));
                    station.setMalaysia(cursor.getString(cursor.getColumnIndex("malaysia")));
                    station.setStationid(cursor.getString(cursor.getColumnIndex("stationId")));

                    stationList.add(station);
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return stationList;
    }

    /**
     * Looks up stations by exact name in the column chosen by StaticValue.language: 0
     * simplechinese, 1 tradechinese, 2 japanese, 3 english, 4 malaysia. The name is bound as a
     * parameter, and GROUP BY on the same column keeps one row per name value.
     */
    public List<StationDTO> findByName(String name) {
        StringBuffer sb = new StringBuffer();
        sb.append("select * from table_station where");
        String sql = "";
        String[] selectionArgs = new String[]{name};

        // For a language value outside 0 to 4, no branch runs and sql stays the empty string.
        if (StaticValue.language == 0) {//简
            sb.append(" simplechinese=? GROUP BY simplechinese");
            sql = sb.toString();
        } else if (StaticValue.language == 1) { //繁
            sb.append(" tradechinese=?");
            sb.append(" GROUP BY tradechinese");
            sql = sb.toString();
        } else if (StaticValue.language == 2) { //日本
            sb.append(" japanese=?");
            sb.append(" GROUP BY japanese");
            sql = sb.toString();
        } else if (StaticValue.language == 3) {//英文
            sb.append(" english=?");
            sb.append(" GROUP BY english");
            sql = sb.toString();
        } else if (StaticValue.language == 4) { //马来
            sb.append(" malaysia=?");
            sb.append(" GROUP BY malaysia");
            sql = sb.toString();
        }

        List<StationDTO> stationList = null;
        try {
            db.beginTransaction();
            // Unlike findByPosition, the raw query runs inside the transaction.
            Cursor cursor = db.rawQuery(sql, selectionArgs);
            if (cursor != null) {
                stationList = new ArrayList<StationDTO>();
                while (cursor.moveToNext()) {
                    StationDTO station = new StationDTO();
                    station.setLine(cursor.getString(cursor.getColumnIndex("line")));
                    station.setSimpleChinese(cursor.getString(cursor.getColumnIndex("simplechinese")));
                    station.setTradeChinese(cursor.getString(cursor.getColumnIndex("tradechinese")));

                    String posx = cursor.getString(cursor.getColumnIndex("posx"));
                    if (posx != null && !"".equals(posx.trim())) {
                        station.setPosX(Integer.parseInt(posx.trim()));
                    }

                    String posy = cursor.getString(cursor.getColumnIndex("posy"));
                    if (posy != null && !"".equals(posy.trim())) {
                        station.setPosY(Integer.parseInt(posy.trim()));
                    }

                    station.setCanTransfer(cursor.getString(cursor.getColumnIndex("cantransfer")));

                    station.setUsetime(cursor.getDouble(cursor.getColumnIndex("usetime")));
                    station.setCoordinate(cursor.getString(cursor.getColumnIndex("coordinate")));
                    station.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
                    station.setCity(cursor.getString(cursor.getColumnIndex("city")));
                    station.setKorean(cursor.getString(cursor.getColumnIndex("korean")));
                    station.setPlatform(cursor.getString(cursor.getColumnIndex("platform")));
                    station.setGate(cursor.getString(cursor.getColumnIndex("gate")));
                    station.setToilet(cursor.getString(cursor.getColumnIndex("toilet")));
                    station.setPrevStation(cursor.getString(cursor.getColumnIndex("prevstation")));
                    station.setNextStation(cursor.getString(cursor.getColumnIndex("nextstation")));
                    station.setFrCode(cursor.getString(cursor.getColumnIndex("frcode")));
                    station.setJapanese(cursor.getString(cursor.getColumnIndex("japanese")));
                    station.setEnglish(cursor.getString(cursor.getColumnIndex("english")));
                    station.setMalaysia(cursor.getString(cursor.getColumnIndex("malaysia")));
                    station.setStationid(cursor.getString(cursor.getColumnIndex("stationId")));

                    boolean isSearch = true;

                    for (StationDTO stationDTO : stationList) {
                        if (stationDTO.getSimpleChinese().equals(station.getSimpleChinese())) {
                            isSearch = false;
                            break;
                        }
                    }

                    if (isSearch) {
                        stationList.add(station);
                    }
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return stationList;
    }

    /**
     * Same lookup as findByName(String), but limited to city, with type choosing the column
     * instead of the global language: 1 simplechinese, 2 tradechinese, 3 japanese, 4 english, 5
     * malaysia, 6 pinyin prefix. The results are de-duplicated by simplechinese in the loop below.
     */
    public List<StationDTO> findByName(String city, String name, int type) {
        StringBuffer sb = new StringBuffer();
        sb.append("select * from table_station where");
        String sql = "";
        // city and name fill the two placeholders in that order. The pinyin branch and the
        // special-name branch replace this array.
        String[] selectionArgs = new String[]{city, name};

        if (type == 1) {
            sb.append(" city=? and simplechinese=? GROUP BY simplechinese");
            sql = sb.toString();
        } else if (type == 2) { //繁
            sb.append(" city=? and tradechinese=?");
            sb.append(" GROUP BY tradechinese");
            sql = sb.toString();
        } else if (type == 3) { //日本
            sb.append(" city=? and japanese=?");
            sb.append(" GROUP BY japanese");
            sql = sb.toString();
        } else if (type == 4) {//英文
            sb.append(" city=? and english=?");
            sb.append(" GROUP BY english");
            sql = sb.toString();
        } else if (type == 6) {
            // Pinyin matching is a case-insensitive prefix search: LOWER is applied to the column,
            // toLowerCase to the input, and % is appended. Example: name "SeOul" binds "seoul%".
            // This branch has no GROUP BY, so only the Java de-duplication below keeps one row per
            // simplechinese.
            sql = "select * from table_station where city=? and LOWER(pinyin) like ? ";
            selectionArgs = new String[]{city, name.toLowerCase() + "%"};
        } else if (type == 5) { //马来
            sb.append(" city=? and malaysia=?");
            sb.append(" GROUP BY malaysia");
            sql = sb.toString();
        }

        // This exact name overrides whatever type chose. The query switches to a fixed English
        // value and binds only city, so name is no longer a parameter at all.
        if (name.equals("鐘路5街")) {
            sql = "select * from table_station where city=? and english='Jongno 5(o)-ga' GROUP BY english";
            selectionArgs = new String[]{city};
        }

        List<StationDTO> stationList = null;
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery(sql, selectionArgs);
            if (cursor != null) {
                stationList = new ArrayList<StationDTO>();
                while (cursor.moveToNext()) {
                    StationDTO station = new StationDTO();
                    station.setLine(cursor.getString(cursor.getColumnIndex("line")));
                    station.setSimpleChinese(cursor.getString(cursor.getColumnIndex("simplechinese")));
                    station.setTradeChinese(cursor.getString(cursor.getColumnIndex("tradechinese")));

                    String posx = cursor.getString(cursor.getColumnIndex("posx"));
                    if (posx != null && !"".equals(posx.trim())) {
                        station.setPosX(Integer.parseInt(posx.trim()));
                    }

                    String posy = cursor.getString(cursor.getColumnIndex("posy"));
                    if (posy != null && !"".equals(posy.trim())) {
                        station.setPosY(Integer.parseInt(posy.trim()));
                    }

                    station.setCanTransfer(cursor.getString(cursor.getColumnIndex("cantransfer")));

                    station.setUsetime(cursor.getDouble(cursor.getColumnIndex("usetime")));
                    station.setCoordinate(cursor.getString(cursor.getColumnIndex("coordinate")));
                    station.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
                    station.setCity(cursor.getString(cursor.getColumnIndex("city")));
                    station.setKorean(cursor.getString(cursor.getColumnIndex("korean")));
                    station.setPlatform(cursor.getString(cursor.getColumnIndex("platform")));
                    station.setGate(cursor.getString(cursor.getColumnIndex("gate")));
                    station.setToilet(cursor.getString(cursor.getColumnIndex("toilet")));
                    station.setPrevStation(cursor.getString(cursor.getColumnIndex("prevstation")));
                    station.setNextStation(cursor.getString(cursor.getColumnIndex("nextstation")));
                    station.setFrCode(cursor.getString(cursor.getColumnIndex("frcode")));
                    station.setJapanese(cursor.getString(cursor.getColumnIndex("japanese")));
                    station.setEnglish(cursor.getString(cursor.getColumnIndex("english")));
                    station.setMalaysia(cursor.getString(cursor.getColumnIndex("malaysia")));
                    station.setStationid(cursor.getString(cursor.getColumnIndex("stationId")));

                    // Keeps the first row per simplechinese value, as in findByName(String). In
                    // the pinyin branch several stations can match one prefix, and each distinct
                    // simplechinese survives once.
                    boolean isSearch = true;

                    for (StationDTO stationDTO : stationList) {
                        if (stationDTO.getSimpleChinese().equals(station.getSimpleChinese())) {
                            isSearch = false;
                            break;
                        }
                    }

                    if (isSearch) {
                        stationList.add(station);
                    }
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return stationList;
    }

    /**
     * Two-step search. The first query matches name exactly against english, or as the tail of
     * japanese, simplechinese or tradechinese after the '=' prefix written into each LIKE pattern;
     * this query has no city filter. If it finds nothing, a second query looks for english
     * containing name anywhere, limited to city.
     */
    public List<StationDTO> findBySerchName(String city, String name, int type) {
        String sql = "select distinct * from table_station where  english = ? " +
                " OR japanese like '%=' || ? OR simplechinese like '%= ' || ? OR tradechinese like '%=' || ? group by ";
        // type chooses the GROUP BY column: 1 simplechinese, 2 tradechinese, 3 japanese, 4
        // english, 5 malaysia, 6 code.
        switch (type) {
            case 1:
                sql += "simplechinese";
                break;
            case 2:
                sql += "tradechinese";
                break;
            case 3:
                sql += "japanese";
                break;
            case 4:
                sql += "english";
                break;
            case 5:
                sql += "malaysia";
                break;
            case 6:
                sql += "code";
                break;
        }


        // The same name fills all four placeholders. getStation also drops rows that repeat a
        // simplechinese value.
        List<StationDTO> stationList = getStation(sql, new String[]{name, name, name, name});
        // getStation never returns null, so calling size() is safe. An empty first result triggers
        // the broader English substring search. Example: name "gang" binds "%gang%".
        if (stationList.size() == 0) {
            sql = "select * from table_station where city=? and english like ? GROUP BY english";
            stationList = getStation(sql, new String[]{city, "%" + name + "%"});
            return stationList;
        }
        return stationList;
    }

    /**
     * Convenience overload for SQL without placeholders.
     */
    private List<StationDTO> getStation(String sql) {
        return getStation(sql, null);
    }

    /**
     * Shared mapper for findBySerchName. It runs any SELECT that returns table_station columns and
     * builds a list that is never null, holding one DTO per distinct simplechinese in cursor
     * order. Exceptions are printed and the rows gathered so far are returned.
     */
    private List<StationDTO> getStation(String sql, String[] selectionArgs) {
        List<StationDTO> stationList = new ArrayList<StationDTO>();
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery(sql, selectionArgs);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    StationDTO station = new StationDTO();
                    station.setLine(cursor.getString(cursor.getColumnIndex("line")));
                    station.setSimpleChinese(cursor.getString(cursor.getColumnIndex("simplechinese")));
                    station.setTradeChinese(cursor.getString(cursor.getColumnIndex("tradechinese")));

                    String posx = cursor.getString(cursor.getColumnIndex("posx"));
                    if (posx != null && !"".equals(posx.trim())) {
                        station.setPosX(Integer.parseInt(posx.trim()));
                    }

                    String posy = cursor.getString(cursor.getColumnIndex("posy"));
                    if (posy != null && !"".equals(posy.trim())) {
                        station.setPosY(Integer.parseInt(posy.trim()));
                    }

                    station.setCanTransfer(cursor.getString(cursor.getColumnIndex("cantransfer")));

                    station.setUsetime(cursor.getDouble(cursor.getColumnIndex("usetime")));
                    station.setCoordinate(cursor.getString(cursor.getColumnIndex("coordinate")));
                    station.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
                    station.setCity(cursor.getString(cursor.getColumnIndex("city")));
                    station.setKorean(cursor.getString(cursor.getColumnIndex("korean")));
                    station.setPlatform(cursor.getString(cursor.getColumnIndex("platform")));
                    station.setGate(cursor.getString(cursor.getColumnIndex("gate")));
                    station.setToilet(cursor.getString(cursor.getColumnIndex("toilet")));
                    station.setPrevStation(cursor.getString(cursor.getColumnIndex("prevstation")));
                    station.setNextStation(cursor.getString(cursor.getColumnIndex("nextstation")));
                    station.setFrCode(cursor.getString(cursor.getColumnIndex("frcode")));
                    station.setJapanese(cursor.getString(cursor.getColumnIndex("japanese")));
                    station.setEnglish(cursor.getString(cursor.getColumnIndex("english")));
                    station.setMalaysia(cursor.getString(cursor.getColumnIndex("malaysia")));
                    station.setStationid(cursor.getString(cursor.getColumnIndex("stationId")));

                    boolean isSearch = true;
                    for (StationDTO stationDTO : stationList) {
                        if (stationDTO.getSimpleChinese().equals(station.getSimpleChinese())) {
                            isSearch = false;
                            break;
                        }
                    }

                    if (isSearch) {
                        stationList.add(station);
                    }
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return stationList;
    }

    /**
     * Prefix search on frcode within one city. frCode gets % appended, so "10" matches every
     * frcode that starts with "10". GROUP BY frcode gives one row per code, and the Java loop
     * below further keeps one row per simplechinese.
     */
    public List<StationDTO> findBySerchFrCode(String city, String frCode) {
        String sql = "select * from table_station where city=? and frcode like ? GROUP BY frcode";
        List<StationDTO> stationList = null;
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery(sql, new String[]{city, frCode + "%"});
            if (cursor != null) {
                stationList = new ArrayList<StationDTO>();
                while (cursor.moveToNext()) {
                    StationDTO station = new StationDTO();
                    station.setLine(cursor.getString(cursor.getColumnIndex("line")));
                    station.setSimpleChinese(cursor.getString(cursor.getColumnIndex("simplechinese")));
                    station.setTradeChinese(cursor.getString(cursor.getColumnIndex("tradechinese")));

                    String posx = cursor.getString(cursor.getColumnIndex("posx"));
                    if (posx != null && !"".equals(posx.trim())) {
                        station.setPosX(Integer.parseInt(posx.trim()));
                    }

                    String posy = cursor.getString(cursor.getColumnIndex("posy"));
                    if (posy != null && !"".equals(posy.trim())) {
                        station.setPosY(Integer.parseInt(posy.trim()));
                    }

                    station.setCanTransfer(cursor.getString(cursor.getColumnIndex("cantransfer")));

                    station.setUsetime(cursor.getDouble(cursor.getColumnIndex("usetime")));
                    station.setCoordinate(cursor.getString(cursor.getColumnIndex("coordinate")));
                    station.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
                    station.setCity(cursor.getString(cursor.getColumnIndex("city")));
                    station.setKorean(cursor.getString(cursor.getColumnIndex("korean")));
                    station.setPlatform(cursor.getString(cursor.getColumnIndex("platform")));
                    station.setGate(cursor.getString(cursor.getColumnIndex("gate")));
                    station.setToilet(cursor.getString(cursor.getColumnIndex("toilet")));
                    station.setPrevStation(cursor.getString(cursor.getColumnIndex("prevstation")));
                    station.setNextStation(cursor.getString(cursor.getColumnIndex("nextstation")));
                    station.setFrCode(cursor.getString(cursor.getColumnIndex("frcode")));
                    station.setJapanese(cursor.getString(cursor.getColumnIndex("japanese")));
                    station.setEnglish(cursor.getString(cursor.getColumnIndex("english")));
                    station.setMalaysia(cursor.getString(cursor.getColumnIndex("malaysia")));
                    station.setStationid(cursor.getString(cursor.getColumnIndex("stationId")));

                    boolean isSearch = true;

                    for (StationDTO stationDTO : stationList) {
                        if (stationDTO.getSimpleChinese().equals(station.getSimpleChinese())) {
                            isSearch = false;
                            break;
                        }
                    }

                    if (isSearch) {
                        stationList.add(station);
                    }
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return stationList;
    }

    /**
     * Exact-name lookup across english, japanese, simplechinese and tradechinese within a city.
     * GROUP BY stationId yields one row per id, so a name stored under several stationId values
     * returns one DTO per id. No simplechinese de-duplication is applied.
     */
    public List<StationDTO> findByName(String city, String name) {
        String sql = "select distinct * from table_station where city=? and (english =? " +
                " OR japanese =? OR simplechinese = ? OR tradechinese =?)" +
                " group by stationId";

        List<StationDTO> stationList = null;
        try {
            db.beginTransaction();
            // city first, then name four times, matching the placeholder order.
            Cursor cursor = db.rawQuery(sql, new String[]{city, name, name, name, name});
            if (cursor != null) {
                stationList = new ArrayList<StationDTO>();
                while (cursor.moveToNext()) {
                    StationDTO station = new StationDTO();
                    station.setLine(cursor.getString(cursor.getColumnIndex("line")));
                    station.setSimpleChinese(cursor.getString(cursor.getColumnIndex("simplechinese")));
                    station.setTradeChinese(cursor.getString(cursor.getColumnIndex("tradechinese")));

                    String posx = cursor.getString(cursor.getColumnIndex("posx"));
                    if (posx != null && !"".equals(posx.trim())) {
                        station.setPosX(Integer.parseInt(posx.trim()));
                    }

                    String posy = cursor.getString(cursor.getColumnIndex("posy"));
                    if (posy != null && !"".equals(posy.trim())) {
                        station.setPosY(Integer.parseInt(posy.trim()));
                    }

                    station.setCanTransfer(cursor.getString(cursor.getColumnIndex("cantransfer")));

                    station.setUsetime(cursor.getDouble(cursor.getColumnIndex("usetime")));
                    station.setCoordinate(cursor.getString(cursor.getColumnIndex("coordinate")));
                    station.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
                    station.setCity(cursor.getString(cursor.getColumnIndex("city")));
                    station.setKorean(cursor.getString(cursor.getColumnIndex("korean")));
                    station.setPlatform(cursor.getString(cursor.getColumnIndex("platform")));
                    station.setGate(cursor.getString(cursor.getColumnIndex("gate")));
                    station.setToilet(cursor.getString(cursor.getColumnIndex("toilet")));
                    station.setPrevStation(cursor.getString(cursor.getColumnIndex("prevstation")));
                    station.setNextStation(cursor.getString(cursor.getColumnIndex("nextstation")));
                    station.setFrCode(cursor.getString(cursor.getColumnIndex("frcode")));
                    station.setJapanese(cursor.getString(cursor.getColumnIndex("japanese")));
                    station.setEnglish(cursor.getString(cursor.getColumnIndex("english")));
                    station.setMalaysia(cursor.getString(cursor.getColumnIndex("malaysia")));
                    station.setStationid(cursor.getString(cursor.getColumnIndex("stationId")));

                    stationList.add(station);
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return stationList;
    }

    /**
     * Like findByName(city, name) but matches simplechinese only and orders the rows by line.
     * Callers therefore get the stationId rows for one name in line order.
     */
    public List<StationDTO> findByName_byLine(String city, String name) {
        String sql = "select distinct * from table_station where city=? and simplechinese = ?" +
                " group by stationId order by line";

        List<StationDTO> stationList = null;
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery(sql, new String[]{city, name});
            if (cursor != null) {
                stationList = new ArrayList<StationDTO>();
                while (cursor.moveToNext()) {
                    StationDTO station = new StationDTO();
                    station.setLine(cursor.getString(cursor.getColumnIndex("line")));
                    station.setSimpleChinese(cursor.getString(cursor.getColumnIndex("simplechinese")));
                    station.setTradeChinese(cursor.getString(cursor.getColumnIndex("tradechinese")));

                    String posx = cursor.getString(cursor.getColumnIndex("posx"));
                    if (posx != null && !"".equals(posx.trim())) {
                        station.setPosX(Integer.parseInt(posx.trim()));
                    }

                    String posy = cursor.getString(cursor.getColumnIndex("posy"));
                    if (posy != null && !"".equals(posy.trim())) {
                        station.setPosY(Integer.parseInt(posy.trim()));
                    }

                    station.setCanTransfer(cursor.getString(cursor.getColumnIndex("cantransfer")));

                    station.setUsetime(cursor.getDouble(cursor.getColumnIndex("usetime")));
                    station.setCoordinate(cursor.getString(cursor.getColumnIndex("coordinate")));
                    station.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
                    station.setCity(cursor.getString(cursor.getColumnIndex("city")));
                    station.setKorean(cursor.getString(cursor.getColumnIndex("korean")));
                    station.setPlatform(cursor.getString(cursor.getColumnIndex("platform")));
                    station.setGate(cursor.getString(cursor.getColumnIndex("gate")));
                    station.setToilet(cursor.getString(cursor.getColumnIndex("toilet")));
                    station.setPrevStation(cursor.getString(cursor.getColumnIndex("prevstation")));
                    station.setNextStation(cursor.getString(cursor.getColumnIndex("nextstation")));
                    station.setFrCode(cursor.getString(cursor.getColumnIndex("frcode")));
                    station.setJapanese(cursor.getString(cursor.getColumnIndex("japanese")));
                    station.setEnglish(cursor.getString(cursor.getColumnIndex("english")));
                    station.setMalaysia(cursor.getString(cursor.getColumnIndex("malaysia")));
                    station.setStationid(cursor.getString(cursor.getColumnIndex("stationId")));

                    stationList.add(station);
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return stationList;
    }

    /**
     * Returns every row for the simplechinese name in city, with no grouping, so repeated
     * stationId rows all come back.
     */
    public List<StationDTO> findByNameNoneGroup(String city, String name) {

        String sql = "select * from table_station where city=? and simplechinese = ?";

        List<StationDTO> stationList = null;
        try {

            db.beginTransaction();
            Cursor cursor = db.rawQuery(sql, new String[]{city, name});
            if (cursor != null) {
                stationList = new ArrayList<StationDTO>();
                while (cursor.moveToNext()) {
                    StationDTO station = new StationDTO();
                    station.setLine(cursor.getString(cursor.getColumnIndex("line")));
                    station.setSimpleChinese(cursor.getString(cursor.getColumnIndex("simplechinese")));
                    station.setTradeChinese(cursor.getString(cursor.getColumnIndex("tradechinese")));

                    String posx = cursor.getString(cursor.getColumnIndex("posx"));
                    if (posx != null && !"".equals(posx.trim())) {
                        station.setPosX(Integer.parseInt(posx.trim()));
                    }

                    String posy = cursor.getString(cursor.getColumnIndex("posy"));
                    if (posy != null && !"".equals(posy.trim())) {
                        station.setPosY(Integer.parseInt(posy.trim()));
                    }

                    station.setCanTransfer(cursor.getString(cursor.getColumnIndex("cantransfer")));

                    station.setUsetime(cursor.getDouble(cursor.getColumnIndex("usetime")));
                    station.setCoordinate(cursor.getString(cursor.getColumnIndex("coordinate")));
                    station.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
                    station.setCity(cursor.getString(cursor.getColumnIndex("city")));
                    station.setKorean(cursor.getString(cursor.getColumnIndex("korean")));
                    station.setPlatform(cursor.getString(cursor.getColumnIndex("platform")));
                    station.setGate(cursor.getString(cursor.getColumnIndex("gate")));
                    station.setToilet(cursor.getString(cursor.getColumnIndex("toilet")));
                    station.setPrevStation(cursor.getString(cursor.getColumnIndex("prevstation")));
                    station.setNextStation(cursor.getString(cursor.getColumnIndex("nextstation")));
                    station.setFrCode(cursor.getString(cursor.getColumnIndex("frcode")));
                    station.setJapanese(cursor.getString(cursor.getColumnIndex("japanese")));
                    station.setEnglish(cursor.getString(cursor.getColumnIndex("english")));
                    station.setMalaysia(cursor.getString(cursor.getColumnIndex("malaysia")));
                    station.setStationid(cursor.getString(cursor.getColumnIndex("stationId")));

                    stationList.add(station);
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return stationList;
    }

    /**
     * Stations of one line in one city, ordered by extracode, which update() writes.
     */
    public List<StationDTO> findByLine(String city, String line) {
        String sql = "select * from table_station where city=? and line = ? order by extracode";
        List<StationDTO> stationList = null;
        try {

            db.beginTransaction();
            Cursor cursor = db.rawQuery(sql, new String[]{city, line});
            if (cursor != null) {
                stationList = new ArrayList<StationDTO>();

                while (cursor.moveToNext()) {
                    StationDTO station = new StationDTO();
                    station.setLine(cursor.getString(cursor.getColumnIndex("line")));
                    station.setSimpleChinese(cursor.getString(cursor.getColumnIndex("simplechinese")));
                    station.setTradeChinese(cursor.getString(cursor.getColumnIndex("tradechinese")));

                    String posx = cursor.getString(cursor.getColumnIndex("posx"));
                    if (posx != null && !"".equals(posx.trim())) {
                        station.setPosX(Integer.parseInt(posx.trim()));
                    }

                    String posy = cursor.getString(cursor.getColumnIndex("posy"));
                    if (posy != null && !"".equals(posy.trim())) {
                        station.setPosY(Integer.parseInt(posy.trim()));
                    }

                    station.setCanTransfer(cursor.getString(cursor.getColumnIndex("cantransfer")));

                    station.setUsetime(cursor.getDouble(cursor.getColumnIndex("usetime")));
                    station.setCoordinate(cursor.getString(cursor.getColumnIndex("coordinate")));
                    station.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
                    station.setCity(cursor.getString(cursor.getColumnIndex("city")));
                    station.setKorean(cursor.getString(cursor.getColumnIndex("korean")));
                    station.setPlatform(cursor.getString(cursor.getColumnIndex("platform")));
                    station.setGate(cursor.getString(cursor.getColumnIndex("gate")));
                    station.setToilet(cursor.getString(cursor.getColumnIndex("toilet")));
                    station.setPrevStation(cursor.getString(cursor.getColumnIndex("prevstation")));
                    station.setNextStation(cursor.getString(cursor.getColumnIndex("nextstation")));
                    station.setFrCode(cursor.getString(cursor.getColumnIndex("frcode")));
                    station.setJapanese(cursor.getString(cursor.getColumnIndex("japanese")));
                    station.setEnglish(cursor.getString(cursor.getColumnIndex("english")));
                    station.setMalaysia(cursor.getString(cursor.getColumnIndex("malaysia")));
                    station.setStationid(cursor.getString(cursor.getColumnIndex("stationId")));

                    stationList.add(station);
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return stationList;
    }

    /**
     * Bookmarked stations (bookmark = 1), one row per stationId. The list is created before the
     * query, so the result is empty rather than null when nothing matches.
     */
    public ArrayList<StationDTO> findByBookMark() {
        String sql = "select * from table_station where bookmark = 1 group by stationId";
        ArrayList<StationDTO> stationList = new ArrayList<>();
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {

                while (cursor.moveToNext()) {
                    StationDTO station = new StationDTO();
                    station.setLine(cursor.getString(cursor.getColumnIndex("line")));
                    station.setSimpleChinese(cursor.getString(cursor.getColumnIndex("simplechinese")));
                    station.setTradeChinese(cursor.getString(cursor.getColumnIndex("tradechinese")));

                    String posx = cursor.getString(cursor.getColumnIndex("posx"));
                    if (posx != null && !"".equals(posx.trim())) {
                        station.setPosX(Integer.parseInt(posx.trim()));
                    }

                    String posy = cursor.getString(cursor.getColumnIndex("posy"));
                    if (posy != null && !"".equals(posy.trim())) {
                        station.setPosY(Integer.parseInt(posy.trim()));
                    }

                    station.setCanTransfer(cursor.getString(cursor.getColumnIndex("cantransfer")));

                    station.setUsetime(cursor.getDouble(cursor.getColumnIndex("usetime")));
                    station.setCoordinate(cursor.getString(cursor.getColumnIndex("coordinate")));
                    station.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
                    station.setCity(cursor.getString(cursor.getColumnIndex("city")));
                    station.setKorean(cursor.getString(cursor.getColumnIndex("korean")));
                    station.setPlatform(cursor.getString(cursor.getColumnIndex("platform")));
                    station.setGate(cursor.getString(cursor.getColumnIndex("gate")));
                    station.setToilet(cursor.getString(cursor.getColumnIndex("toilet")));
                    station.setPrevStation(cursor.getString(cursor.getColumnIndex("prevstation")));
                    station.setNextStation(cursor.getString(cursor.getColumnIndex("nextstation")));
                    station.setFrCode(cursor.getString(cursor.getColumnIndex("frcode")));
                    station.setJapanese(cursor.getString(cursor.getColumnIndex("japanese")));
                    station.setEnglish(cursor.getString(cursor.getColumnIndex("english")));
                    station.setMalaysia(cursor.getString(cursor.getColumnIndex("malaysia")));
                    station.setStationid(cursor.getString(cursor.getColumnIndex("stationId")));

                    stationList.add(station);
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return stationList;
    }

    /**
     * Distinct line values from table_station, each wrapped in a SubwayLineDTO. Only the line
     * field is set, read from position 0. Returns null only when the cursor is null.
     */
    public List<SubwayLineDTO> getAllLine() {
        String sql = "select distinct(line) from table_station";
        List<SubwayLineDTO> lineList = null;
        try {

            db.beginTransaction();
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                lineList = new ArrayList<SubwayLineDTO>();
                while (cursor.moveToNext()) {
                    SubwayLineDTO line = new SubwayLineDTO();
                    line.setLine(cursor.getString(0));
                    lineList.add(line);
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return lineList;
    }

    /**
     * Full timetable for one station with destination names in the UI language. weekTag picks the
     * table: 1 table_subway_schd, 2 table_subway_schd_sat, 3 table_subway_schd_sun.
     */
    public ArrayList<SubwayTimeDTO> getTimeList(String stationId, int weekTag) {
        // Created before the query, so the result is never null. After a failure it holds the rows
        // read before the exception.
        ArrayList<SubwayTimeDTO> stationList = new ArrayList<SubwayTimeDTO>();
        String table = "";
        // The table name is spliced into the SQL text, since SQL placeholders can bind values but
        // not table names.
        if (weekTag == 1) {
            table = "table_subway_schd";
        } else if (weekTag == 2) {
            table = "table_subway_schd_sat";
        } else if (weekTag == 3) {
            table = "table_subway_schd_sun";
        }
        StringBuffer sb = new StringBuffer();

        // Result columns by position: 0 line, 1 station_id, 2 fromstation, 3 tostation, 4 time, 5
        // weektag, 6 iotag, 7 express, 8 city, 9 simplechinese, 10 tradechinese, 11 english, 12
        // japanese. The reading loop depends on these positions, so reordering this SELECT list
        // breaks it.
        sb.append("SELECT a.line,a.station_id,a.station_id as fromstation,b.stationId as tostation,");
        // Builds HH:mm:ss from the hour and minute parts. The CAST gives the left side INTEGER
        // affinity, so '10' is compared as the number 10. Example: hour 7 with minute 05 gives
        // "07:05:00", and hour 13 gives "13:05:00". Zero-padding keeps the later text comparisons
        // and ORDER BY in clock order.
        sb.append("CASE WHEN cast(a.hour as INTEGER) < '10' THEN '0' || a.hour || ':' || a.minute || ':' || '00' ELSE a.hour || ':' || a.minute || ':' || '00' END as time, ");
        sb.append("'1' as weektag, a.way_type as iotag, a.exp as express, b.city, b.simplechinese, b.tradechinese, b.english, b.japanese ");
        sb.append("FROM\n");
        sb.append("(\n");
        // Each split token has the form minute(toStationId): minute is the text before '(' and
        // toStationId is the text between '(' and ')'. Example: token "05(A12)" gives minute "05"
        // and toStationId "A12".
        sb.append("SELECT station_id,line,time as hour,substr(vsn,1,instr(vsn,'(')-1) as minute, substr(vsn,instr(vsn,'(')+1,instr(vsn,')')-instr(vsn,'(')-1) as toStationId");
        sb.append(",way_type,exp ");
        sb.append("FROM (\n");
        // Recursive CTE that splits a space-separated departure list, one character per step.
        // content gathers the current token, last holds the character just consumed, and rest
        // holds what is left. When last is a space, content restarts with the next character;
        // otherwise that character is appended. Example: rest "ab cd" steps content through "a",
        // "ab", "ab " (last is a space), then "c", then "cd" with rest empty.
        sb.append("WITH RECURSIVE split(content, last, rest,time,station_id,way_type,line,exp) AS (\n");
        // First anchor set: one row per hour row of the chosen table for this station, seeded with
        // time_list and tagged exp "N". The station id is a bound parameter.
        sb.append("SELECT '', '', a.time_list,a.time,a.station_id,a.way_type,b.line, \"N\" as exp from '" + table + "' as a, table_station as b ");
        // The CAST again makes '25' compare as the number 25, so hour values up to 25 are kept.
        // Empty lists are excluded, so no anchor starts with nothing to split.
        sb.append(" where a.station_id = b.stationId and b.stationId = ? and cast(a.time as integer) <= '25' and time_list <> '' ");
        // Grouping by list and hour collapses identical lists that the join with table_station
        // would otherwise repeat, for example when several station rows share the stationId.
        sb.append("GROUP by time_list, time\n");
        sb.append("UNION ALL\n");
        // Second anchor set, built like the first but fed from time_exp and tagged exp "Y". That
        // tag becomes the express column.
        sb.append("SELECT '', '', a.time_exp,a.time,a.station_id,a.way_type,b.line, \"Y\" as exp from '" + table + "' as a, table_station as b ");
        sb.append(" where a.station_id = b.stationId and b.stationId = ? and cast(a.time as integer) <= '25' and time_exp <> '' ");
        sb.append("GROUP by time_exp, time\n");
        sb.append("UNION ALL\n");
        sb.append(" SELECT\n");
        sb.append(" CASE WHEN last = ' '\n");
        sb.append("           THEN\n");
        sb.append("               substr(rest, 1, 1)\n");
        sb.append("           ELSE\n");
        sb.append("               content || substr(rest, 1, 1)\n");
        sb.append("   END,\n");
        sb.append("    substr(rest, 1, 1),\n");
        sb.append("    substr(rest, 2),\n");
        sb.append("     time,\n");
        sb.append("     station_id,\n");
        sb.append("     way_type,line,exp\n");
        sb.append(" FROM split\n");
        sb.append(" WHERE rest <> ''\n");
        sb.append(")\n");
        sb.append("SELECT\n");
        // Keeps a row when last is a space (a token has just ended) or rest is empty (the final
        // token), and strips the spaces. In the "ab cd" example this emits "ab" from "ab " and
        // "cd" at the end.
        sb.append("      REPLACE(content, ' ','') AS 'vsn'    ,time, station_id,way_type,line,exp\n");
        sb.append("FROM\n");
        sb.append("      split\n");
        sb.append("WHERE\n");
        sb.append("      last = ' ' OR rest =''\n");
        sb.append("      \n");
        sb.append(")\n");
        // The parsed departures are joined back to table_station on toStationId. A token whose
        // destination id has no station row is dropped, and the destination's city and names come
        // along for matching rows.
        sb.append(") as a, table_station as b\n");
        sb.append("WHERE\n");
        // Grouping by station, hour, minute, destination and way_type removes duplicate
        // departures, and ordering by the zero-padded time text sorts them chronologically.
        sb.append("a.toStationId = b.stationId GROUP BY a.station_id, a.hour, a.minute,a.toStationId,a.way_type order by time asc;");

        String sql = sb.toString();

        try {
            db.beginTransaction();

            // Both anchors use the station id placeholder, so it is bound twice.
            Cursor cursor = db.rawQuery(sql, new String[]{stationId, stationId});
            if (cursor != null) {

                while (cursor.moveToNext()) {
                    SubwayTimeDTO station = new SubwayTimeDTO();
                    station.setLine(cursor.getString(0));
                    station.setStationId(cursor.getString(1));

                    // tostation receives the destination name for the current language, read by
                    // column position: 0 reads index 9 (simplechinese), 1 reads 10 (tradechinese),
                    // 2 reads 12 (japanese), 3 reads 11 (english). For any other language value
                    // tostation is left unset.
                    if (StaticValue.language == 0) {//简
                        station.setTostation(cursor.getString(9));
                    } else if (StaticValue.language == 1) { //繁
                        station.setTostation(cursor.getString(10));
                    } else if (StaticValue.language == 2) { //日本
                        station.setTostation(cursor.getString(12));
                    } else if (StaticValue.language == 3) {//英文
                        station.setTostation(cursor.getString(11));
                    }

                    station.setTime(cursor.getString(4));
                    // weektag is the constant '1' from the SELECT, whatever table was used. iotag
                    // carries way_type, and express carries the "N"/"Y" flag.
                    station.setWeektag(cursor.getInt(5));
                    station.setIotag(cursor.getInt(6));
                    station.setExpress(cursor.getString(7));

                    stationList.add(station);
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return stationList;
    }

    /**
     * Upcoming departures from the current time, using the table for today. The table comes from
     * the device clock rather than from a parameter. weekTag is used as the way_type filter, and
     * city is not used in the query. Unlike most reads here, this one is not wrapped in a
     * transaction.
     */
    public List<SubwayTimeDTO> getStationTimeList(String city, String stationId, int weekTag) {
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);//设置日历时间
        // Calendar numbers the days 1 (Sunday) to 7 (Saturday). They map to 1 for Monday to
        // Friday, 2 for Saturday and 3 for Sunday. Example: a Saturday gives 7, then 2, which
        // selects table_subway_schd_sat.
        int dayForWeek = c.get(Calendar.DAY_OF_WEEK);//获取星期几，序号是从1-7，1代表星期天，2代表星期一，3代表星期二，以此类推

        if (dayForWeek >= 2 && dayForWeek <= 6) {
            dayForWeek = 1;
        } else if (dayForWeek == 7) {
            dayForWeek = 2;
        } else if (dayForWeek == 1) {
            dayForWeek = 3;
        }

        // HH is the 24-hour field, matching the zero-padded hours the SQL builds, so the text
        // comparison lines up.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");

        // Current time as HH:mm:ss, for example "14:05:30", bound to the time filter below.
        String strDate = formatter.format(date);

        String table = "";
        if (dayForWeek == 1) {
            table = "table_subway_schd";
        } else if (dayForWeek == 2) {
            table = "table_subway_schd_sat";
        } else if (dayForWeek == 3) {
            table = "table_subway_schd_sun";
        }

        StringBuffer sb = new StringBuffer();
        sb.append("SELECT a.line,a.station_id,a.station_id as fromstation,b.stationId as tostation,");
        sb.append("CASE WHEN cast(a.hour as INTEGER) < '10' THEN '0' || a.hour || ':' || a.minute || ':' || '00' ELSE a.hour || ':' || a.minute || ':' || '00' END as time, ");
        sb.append("'1' as weektag, a.way_type as iotag, a.exp as express, b.city, b.simplechinese, b.tradechinese, b.english, b.japanese ");
        sb.append("FROM\n");
        sb.append("(\n");
        sb.append("SELECT station_id,line,time as hour,substr(vsn,1,instr(vsn,'(')-1) as minute, substr(vsn,instr(vsn,'(')+1,instr(vsn,')')-instr(vsn,'(')-1) as toStationId");
        sb.append(",way_type,exp ");
        sb.append("FROM (\n");
        sb.append("WITH RECURSIVE split(content, last, rest,time,station_id,way_type,line,exp) AS (\n");
        sb.append("SELECT '', '', a.time_list,a.time,a.station_id,a.way_type,b.line,\"N\" as exp from '" + table + "' as a, table_station as b ");
        sb.append(" where a.station_id = b.stationId and b.stationId = ? and cast(a.time as integer) <= '25' and time_list <> ''");
        // weekTag is concatenated into the SQL as a quoted way_type value, so only departures with
        // that way_type are split.
        sb.append("and way_type = '" + weekTag + "' ");
        sb.append("GROUP by time_list, time\n");
        sb.append("UNION ALL\n");
        sb.append("SELECT '', '', a.time_exp,a.time,a.station_id,a.way_type,b.line, \"Y\" as exp from '" + table + "' as a, table_station as b ");
        sb.append(" where a.station_id = b.stationId and b.stationId = ? and cast(a.time as integer) <= '25' and time_exp <> '' ");
        sb.append("and way_type = '" + weekTag + "' ");
        sb.append("GROUP by time_exp, time\n");
        sb.append("UNION ALL\n");
        sb.append(" SELECT\n");
        sb.append(" CASE WHEN last = ' '\n");
        sb.append("           THEN\n");
        sb.append("               substr(rest, 1, 1)\n");
        sb.append("           ELSE\n");
        sb.append("               content || substr(rest, 1, 1)\n");
        sb.append("   END,\n");
        sb.append("    substr(rest, 1, 1),\n");
        sb.append("    substr(rest, 2),\n");
        sb.append("     time,\n");
        sb.append("     station_id,\n");
        sb.append("     way_type,line,exp\n");
        sb.append(" FROM split\n");
        sb.append(" WHERE rest <> ''\n");
        sb.append(")\n");
        sb.append("SELECT\n");
        sb.append("      REPLACE(content, ' ','') AS 'vsn'    ,time, station_id,way_type,line,exp\n");
        sb.append("FROM\n");
        sb.append("      split\n");
        sb.append("WHERE\n");
        sb.append("      last = ' ' OR rest =''\n");
        sb.append("      \n");
        sb.append(")\n");
        sb.append(") as a, table_station as b\n");
        sb.append("WHERE\n");
        sb.append("a.toStationId = b.stationId ");
        // Compares the built HH:mm:ss text with the bound current time. Both are zero-padded, so
        // text order equals clock order: "09:15:00" > "08:59:59" passes and "08:30:00" fails. Hour
        // values above 23 compare as later than any same-day time.
        sb.append("and time>? ");
        // Grouping also includes b.stationId here, and rows come back earliest first.
        sb.append("GROUP BY a.station_id, a.hour, a.minute,a.toStationId,a.way_type,b.stationId order by time asc");

        // Arguments follow placeholder order: the station id for each anchor, then the current
        // time.
        String[] selectionArgs = new String[]{stationId, stationId, strDate};
        if (strDate == null || "".equals(strDate)) {
            selectionArgs = new String[]{stationId, stationId};
            sb = new StringBuffer();
            sb.append("SELECT a.line,a.station_id,a.station_id as fromstation,b.stationId as tostation,");
            sb.append("CASE WHEN cast(a.hour as INTEGER) < '10' THEN '0' || a.hour || ':' || a.minute || ':' || '00' ELSE a.hour || ':' || a.minute || ':' || '00' END as time, ");
            sb.append("'1' as weektag, a.way_type as iotag, a.exp as express, b.city, b.simplechinese, b.tradechinese, b.english, b.japanese ");
            sb.append("FROM\n");
            sb.append("(\n");
            sb.append("SELECT station_id,line,time as hour,substr(vsn,1,instr(vsn,'(')-1) as minute, substr(vsn,instr(vsn,'(')+1,instr(vsn,')')-instr(vsn,'(')-1) as toStationId");
            sb.append(",way_type,exp ");
            sb.append("FROM (\n");
            sb.append("WITH RECURSIVE split(content, last, rest,time,station_id,way_type,line,exp) AS (\n");
            sb.append("SELECT '', '', a.time_list,a.time,a.station_id,a.way_type,b.line, \"N\" as exp from '" + table + "' as a, table_station as b ");
            sb.append(" where a.station_id = b.stationId and b.stationId = ? and cast(a.time as integer) <= '25' and time_list <> ''");
            sb.append("and way_type = '" + weekTag + "' ");
            sb.append("GROUP by time_list, time\n");
            sb.append("UNION ALL\n");
            sb.append("SELECT '', '', a.time_exp,a.time,a.station_id,a.way_type,b.line, \"Y\" as exp from '" + table + "' as a, table_station as b ");
            sb.append(" where a.station_id = b.stationId and b.stationId = ? and cast(a.time as integer) <= '25' and time_exp <> '' ");
            sb.append("and way_type = '" + weekTag + "' ");
            sb.append("GROUP by time_exp, time\n");
            sb.append("UNION ALL\n");
            sb.append(" SELECT\n");
            sb.append(" CASE WHEN last = ' '\n");
            sb.append("           THEN\n");
            sb.append("               substr(rest, 1, 1)\n");
            sb.append("           ELSE\n");
            sb.append("               content || substr(rest, 1, 1)\n");
            sb.append("   END,\n");
            sb.append("    substr(rest, 1, 1),\n");
            sb.append("    substr(rest, 2),\n");
            sb.append("     time,\n");
            sb.append("     station_id,\n");
            sb.append("     way_type,line,exp\n");
            sb.append(" FROM split\n");
            sb.append(" WHERE rest <> ''\n");
            sb.append(")\n");
            sb.append("SELECT\n");
            sb.append("      REPLACE(content, ' ','') AS 'vsn'    ,time, station_id,way_type,line,exp\n");
            sb.append("FROM\n");
            sb.append("      split\n");
            sb.append("WHERE\n");
            sb.append("      last = ' ' OR rest =''\n");
            sb.append("      \n");
            sb.append(")\n");
            sb.append(") as a, table_station as b\n");
            sb.append("WHERE\n");
            sb.append("a.toStationId = b.stationId GROUP BY a.station_id, a.hour, a.minute,a.toStationId,a.way_type order by time asc");
        }

        String sql = sb.toString();
        // Stays null if rawQuery throws before the list is created.
        List<SubwayTimeDTO> stationList = null;
        try {
            // Runs outside a transaction. An exception is printed, and the list read so far, or
            // null, is returned.
            Cursor cursor = db.rawQuery(sql, selectionArgs);
            if (cursor != null) {
                stationList = new ArrayList<SubwayTimeDTO>();

                while (cursor.moveToNext()) {
                    SubwayTimeDTO station = new SubwayTimeDTO();
                    station.setLine(cursor.getString(0));
                    station.setStationId(cursor.getString(1));
                    station.setTime(cursor.getString(4));
                    // Here fromstation and tostation are the station ids from columns 2 and 3, not
                    // the names that getTimeList uses.
                    station.setFromstation(cursor.getString(2));
                    station.setTostation(cursor.getString(3));
                    station.setWeektag(cursor.getInt(5));
                    station.setIotag(cursor.getInt(6));
                    station.setExpress(cursor.getString(7));

                    stationList.add(station);
                }
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return stationList;
    }

    /**
     * Same departure query as the clock-driven overload, but the caller supplies the table, start
     * time and way_type: weekTag picks the table (1, 2, 3 as in getTimeList), iotag filters
     * way_type, and strTime is the lower time bound. city is not used.
     */
    public List<SubwayTimeDTO> getStationTimeList(String city, String stationId, int weekTag, String strTime, int iotag) {
        String table = "";
        if (weekTag == 1) {
            table = "table_subway_schd";
        } else if (weekTag == 2) {
            table = "table_subway_schd_sat";
        } else if (weekTag == 3) {
            table = "table_subway_schd_sun";
        }

        StringBuffer sb = new StringBuffer();
        sb.append("SELECT a.line,a.station_id,a.station_id as fromstation,b.stationId as tostation,");
        sb.append("CASE WHEN cast(a.hour as INTEGER) < '10' THEN '0' || a.hour || ':' || a.minute || ':' || '00' ELSE a.hour || ':' || a.minute || ':' || '00' END as time, ");
        sb.append("'1' as weektag, a.way_type as iotag, a.exp as express, b.city, b.simplechinese, b.tradechinese, b.english, b.japanese ");
        sb.append("FROM\n");
        sb.append("(\n");
        sb.append("SELECT station_id,line,time as hour,substr(vsn,1,instr(vsn,'(')-1) as minute, substr(vsn,instr(vsn,'(')+1,instr(vsn,')')-instr(vsn,'(')-1) as toStationId");
        sb.append(",way_type,exp ");
        sb.append("FROM (\n");
        sb.append("WITH RECURSIVE split(content, last, rest,time,station_id,way_type,line,exp) AS (\n");
        sb.append("SELECT '', '', a.time_list,a.time,a.station_id,a.way_type,b.line, \"N\" as exp from '" + table + "' as a, table_station as b ");
        sb.append(" where a.station_id = b.stationId and b.stationId = ? and cast(a.time as integer) <= '25' and time_list <> ''");
        // iotag is concatenated into the SQL as the quoted way_type value in both anchors.
        sb.append("and way_type = '" + iotag + "' ");
        sb.append("GROUP by time_list, time\n");
        sb.append("UNION ALL\n");
        sb.append("SELECT '', '', a.time_exp,a.time,a.station_id,a.way_type,b.line, \"Y\" as exp from '" + table + "' as a, table_station as b ");
        sb.append(" where a.station_id = b.stationId and b.stationId = ? and cast(a.time as integer) <= '25' and time_exp <> '' ");
        sb.append("and way_type = '" + iotag + "' ");
        sb.append("GROUP by time_exp, time\n");
        sb.append("UNION ALL\n");
        sb.append(" SELECT\n");
        sb.append(" CASE WHEN last = ' '\n");
        sb.append("           THEN\n");
        sb.append("               substr(rest, 1, 1)\n");
        sb.append("           ELSE\n");
        sb.append("               content || substr(rest, 1, 1)\n");
        sb.append("   END,\n");
        sb.append("    substr(rest, 1, 1),\n");
        sb.append("    substr(rest, 2),\n");
        sb.append("     time,\n");
        sb.append("     station_id,\n");
        sb.append("     way_type,line,exp\n");
        sb.append(" FROM split\n");
        sb.append(" WHERE rest <> ''\n");
        sb.append(")\n");
        sb.append("SELECT\n");
        sb.append("      REPLACE(content, ' ','') AS 'vsn'    ,time, station_id,way_type,line,exp\n");
        sb.append("FROM\n");
        sb.append("      split\n");
        sb.append("WHERE\n");
        sb.append("      last = ' ' OR rest =''\n");
        sb.append("      \n");
        sb.append(")\n");
        sb.append(") as a, table_station as b\n");
        sb.append("WHERE\n");
        sb.append("a.toStationId = b.stationId ");
        sb.append("and time>? ");
        sb.append("GROUP BY a.station_id, a.hour, a.minute,a.toStationId,a.way_type,b.stationId order by time asc");

        // strTime must use the same zero-padded HH:mm:ss form as the built time for the text
        // comparison to follow clock order, for example "07:30:00" rather than "7:30:00".
        String[] selectionArgs = new String[]{stationId, stationId, strTime};
        // For a null or empty strTime, the query is rebuilt without the time condition and binds
        // only the two station ids, so the whole day's departures for that way_type come back.
        if (strTime == null || "".equals(strTime)) {
            selectionArgs = new String[]{stationId, stationId};
            sb = new StringBuffer();
            sb.append("SELECT a.line,a.station_id,a.station_id as fromstation,b.stationId as tostation,");
            sb.append("CASE WHEN cast(a.hour as INTEGER) < '10' THEN '0' || a.hour || ':' || a.minute || ':' || '00' ELSE a.hour || ':' || a.minute || ':' || '00' END as time, ");
            sb.append("'1' as weektag, a.way_type as iotag, a.exp as express, b.city, b.simplechinese, b.tradechinese, b.english, b.japanese ");
            sb.append("FROM\n");
            sb.append("(\n");
            sb.append("SELECT station_id,line,time as hour,substr(vsn,1,instr(vsn,'(')-1) as minute, substr(vsn,instr(vsn,'(')+1,instr(vsn,')')-instr(vsn,'(')-1) as toStationId");
            sb.append(",way_type,exp ");
            sb.append("FROM (\n");
            sb.append("WITH RECURSIVE split(content, last, rest,time,station_id,way_type,line,exp) AS (\n");
            sb.append("SELECT '', '', a.time_list,a.time,a.station_id,a.way_type,b.line, \"N\" as exp from '" + table + "' as a, table_station as b ");
            sb.append(" where a.station_id = b.stationId and b.stationId = ? and cast(a.time as integer) <= '25' and time_list <> ''");
            sb.append("and way_type = '" + iotag + "' ");
            sb.append("GROUP by time_list, time\n");
            sb.append("UNION ALL\n");
            sb.append("SELECT '', '', a.time_exp,a.time,a.station_id,a.way_type,b.line, \"Y\" as exp from '" + table + "' as a, table_station as b ");
            sb.append(" where a.station_id = b.stationId and b.stationId = ? and cast(a.time as integer) <= '25' and time_exp <> '' ");
            sb.append("and way_type = '" + iotag + "' ");
            sb.append("GROUP by time_exp, time\n");
            sb.append("UNION ALL\n");
            sb.append(" SELECT\n");
            sb.append(" CASE WHEN last = ' '\n");
            sb.append("           THEN\n");
            sb.append("               substr(rest, 1, 1)\n");
            sb.append("           ELSE\n");
            sb.append("               content || substr(rest, 1, 1)\n");
            sb.append("   END,\n");
            sb.append("    substr(rest, 1, 1),\n");
            sb.append("    substr(rest, 2),\n");
            sb.append("     time,\n");
            sb.append("     station_id,\n");
            sb.append("     way_type,line,exp\n");
            sb.append(" FROM split\n");
            sb.append(" WHERE rest <> ''\n");
            sb.append(")\n");
            sb.append("SELECT\n");
            sb.append("      REPLACE(content, ' ','') AS 'vsn'    ,time, station_id,way_type,line,exp\n");
            sb.append("FROM\n");
            sb.append("      split\n");
            sb.append("WHERE\n");
            sb.append("      last = ' ' OR rest =''\n");
            sb.append("      \n");
            sb.append(")\n");
            sb.append(") as a, table_station as b\n");
            sb.append("WHERE\n");
            sb.append("a.toStationId = b.stationId GROUP BY a.station_id, a.hour, a.minute,a.toStationId,a.way_type,b.stationId order by time asc");
        }

        String sql = sb.toString();
        List<SubwayTimeDTO> stationList = null;
        try {
            // This overload, unlike the clock-driven one, runs its read inside a transaction.
            db.beginTransaction();
            Cursor cursor = db.rawQuery(sql, selectionArgs);
            if (cursor != null) {
                stationList = new ArrayList<SubwayTimeDTO>();

                while (cursor.moveToNext()) {
                    SubwayTimeDTO station = new SubwayTimeDTO();
                    station.setLine(cursor.getString(0));
                    station.setStationId(cursor.getString(1));
                    station.setTime(cursor.getString(4));
                    station.setFromstation(cursor.getString(2));
                    station.setTostation(cursor.getString(3));
                    station.setWeektag(cursor.getInt(5));
                    station.setIotag(cursor.getInt(6));
                    station.setExpress(cursor.getString(7));

                    stationList.add(station);
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return stationList;
    }

    /**
     * Rows whose stationId equals either argument, in cursor order. The list is created up front,
     * so the result is never null. Passing the same id twice returns each of that station's rows
     * once.
     */
    public List<StationDTO> getByMultiCode(String stationA, String stationB) {
        List<StationDTO> stationList = new ArrayList<>();
        String sql = "select * from table_station where stationId = ? OR stationId =?";
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery(sql, new String[]{stationA, stationB});
            if (cursor != null) {

                while (cursor.moveToNext()) {
                    StationDTO station = new StationDTO();
                    station.setLine(cursor.getString(cursor.getColumnIndex("line")));
                    station.setSimpleChinese(cursor.getString(cursor.getColumnIndex("simplechinese")));
                    station.setTradeChinese(cursor.getString(cursor.getColumnIndex("tradechinese")));

                    String posx = cursor.getString(cursor.getColumnIndex("posx"));
                    if (posx != null && !"".equals(posx.trim())) {
                        station.setPosX(Integer.parseInt(posx.trim()));
                    }

                    String posy = cursor.getString(cursor.getColumnIndex("posy"));
                    if (posy != null && !"".equals(posy.trim())) {
                        station.setPosY(Integer.parseInt(posy.trim()));
                    }

                    station.setCanTransfer(cursor.getString(cursor.getColumnIndex("cantransfer")));

                    station.setUsetime(cursor.getDouble(cursor.getColumnIndex("usetime")));
                    station.setCoordinate(cursor.getString(cursor.getColumnIndex("coordinate")));
                    station.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
                    station.setCity(cursor.getString(cursor.getColumnIndex("city")));
                    station.setKorean(cursor.getString(cursor.getColumnIndex("korean")));
                    station.setPlatform(cursor.getString(cursor.getColumnIndex("platform")));
                    station.setGate(cursor.getString(cursor.getColumnIndex("gate")));
                    station.setToilet(cursor.getString(cursor.getColumnIndex("toilet")));
                    station.setPrevStation(cursor.getString(cursor.getColumnIndex("prevstation")));
                    station.setNextStation(cursor.getString(cursor.getColumnIndex("nextstation")));
                    station.setFrCode(cursor.getString(cursor.getColumnIndex("frcode")));
                    station.setJapanese(cursor.getString(cursor.getColumnIndex("japanese")));
                    station.setEnglish(cursor.getString(cursor.getColumnIndex("english")));
                    station.setMalaysia(cursor.getString(cursor.getColumnIndex("malaysia")));
                    station.setStationid(cursor.getString(cursor.getColumnIndex("stationId")));

                    stationList.add(station);
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        return stationList;
    }

    /**
     * Loads the first row for stationId into a new StationDTO. When no row matches, an empty DTO
     * is returned rather than null, so callers must check a field such as stationid to detect a
     * miss.
     */
    public StationDTO getByStationID(String stationId) {
        StationDTO station = new StationDTO();
        String sql = "select * from table_station where stationId = ?";
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery(sql, new String[]{stationId});
            if (cursor != null) {
                // Only the first row is mapped, even if several rows share the id.
                if (cursor.moveToFirst()) {
                    station.setStationid(cursor.getString(cursor.getColumnIndex("stationId")));
                    station.setLine(cursor.getString(cursor.getColumnIndex("line")));
                    station.setSimpleChinese(cursor.getString(cursor.getColumnIndex("simplechinese")));
                    station.setTradeChinese(cursor.getString(cursor.getColumnIndex("tradechinese")));

                    String posx = cursor.getString(cursor.getColumnIndex("posx"));
                    if (posx != null && !"".equals(posx.trim())) {
                        station.setPosX(Integer.parseInt(posx.trim()));
                    }

                    String posy = cursor.getString(cursor.getColumnIndex("posy"));
                    if (posy != null && !"".equals(posy.trim())) {
                        station.setPosY(Integer.parseInt(posy.trim()));
                    }

                    station.setCanTransfer(cursor.getString(cursor.getColumnIndex("cantransfer")));

                    station.setUsetime(cursor.getDouble(cursor.getColumnIndex("usetime")));
                    station.setCoordinate(cursor.getString(cursor.getColumnIndex("coordinate")));
                    station.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
                    station.setCity(cursor.getString(cursor.getColumnIndex("city")));
                    station.setKorean(cursor.getString(cursor.getColumnIndex("korean")));
                    station.setPlatform(cursor.getString(cursor.getColumnIndex("platform")));
                    station.setGate(cursor.getString(cursor.getColumnIndex("gate")));
                    station.setToilet(cursor.getString(cursor.getColumnIndex("toilet")));
                    station.setPrevStation(cursor.getString(cursor.getColumnIndex("prevstation")));
                    station.setNextStation(cursor.getString(cursor.getColumnIndex("nextstation")));
                    station.setFrCode(cursor.getString(cursor.getColumnIndex("frcode")));
                    station.setJapanese(cursor.getString(cursor.getColumnIndex("japanese")));
                    station.setEnglish(cursor.getString(cursor.getColumnIndex("english")));
                    station.setMalaysia(cursor.getString(cursor.getColumnIndex("malaysia")));
                    station.setStationid(cursor.getString(cursor.getColumnIndex("stationId")));
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        return station;
    }

    /**
     * Orders SubwayTimeDTOs by their time text, ascending. With zero-padded HH:mm:ss this puts the
     * earliest first. getTime() must not return null.
     */
    private static final Comparator<SubwayTimeDTO> favoriteDescComparator = new Comparator<SubwayTimeDTO>() {
        public int compare(SubwayTimeDTO left, SubwayTimeDTO right) {
            if (left.getTime().compareTo(right.getTime()) > 0)
                return 1;

            if (left.getTime().compareTo(right.getTime()) < 0)
                return -1;

            return 0;
        }
    };

    /**
     * The reverse order: later time text sorts first.
     */
    private static final Comparator<SubwayTimeDTO> favoriteComparator = new Comparator<SubwayTimeDTO>() {
        public int compare(SubwayTimeDTO left, SubwayTimeDTO right) {
            if (left.getTime().compareTo(right.getTime()) > 0)
                return -1;

            if (left.getTime().compareTo(right.getTime()) < 0)
                return 1;

            return 0;
        }
    };

    /**
     * Earliest morning departure per destination for each iotag. The SQL keeps departures whose
     * hour is below 12 and whose built time is before "12:00:00". The Java code then sorts
     * earliest first, keeps the first entry per tostation separately for iotag 1 and 2, and
     * returns them all sorted by time.
     */
    public ArrayList<SubwayTimeDTO> getFirstList(String stationId, int weekTag) {
        String table = "";
        if (weekTag == 1) {
            table = "table_subway_schd";
        } else if (weekTag == 2) {
            table = "table_subway_schd_sat";
        } else if (weekTag == 3) {
            table = "table_subway_schd_sun";
        }
        StringBuffer sb = new StringBuffer();

        sb.append("SELECT a.line,a.station_id,a.station_id as fromstation,b.stationId as tostation,");
        sb.append("CASE WHEN cast(a.hour as INTEGER) < '10' THEN '0' || a.hour || ':' || a.minute || ':' || '00' ELSE a.hour || ':' || a.minute || ':' || '00' END as time, ");
        sb.append("'1' as weektag, a.way_type as iotag, a.exp as express, b.city, b.simplechinese, b.tradechinese, b.english, b.japanese ");
        sb.append("FROM\n");
        sb.append("(\n");
        sb.append("SELECT station_id,line,time as hour,substr(vsn,1,instr(vsn,'(')-1) as minute, substr(vsn,instr(vsn,'(')+1,instr(vsn,')')-instr(vsn,'(')-1) as toStationId");
        sb.append(",way_type,exp ");
        sb.append("FROM (\n");
        sb.append("WITH RECURSIVE split(content, last, rest,time,station_id,way_type,line,exp) AS (\n");
        sb.append("SELECT '', '', a.time_list,a.time,a.station_id,a.way_type,b.line, \"N\" as exp from '" + table + "' as a, table_station as b ");
        // The CAST makes the comparison numeric, so hours 0 through 11 pass this anchor filter.
        sb.append(" where a.station_id = b.stationId and b.stationId = ? and cast(a.time as integer) < '12' and time_list <> ''  ");
        sb.append("GROUP by time_list, time\n");
        sb.append("UNION ALL\n");
        sb.append("SELECT '', '', a.time_exp,a.time,a.station_id,a.way_type,b.line, \"Y\" as exp from '" + table + "' as a, table_station as b ");
        sb.append(" where a.station_id = b.stationId and b.stationId = ? and cast(a.time as integer) < '12' and time_exp <> ''  ");
        sb.append("GROUP by time_exp, time\n");
        sb.append("UNION ALL\n");
        sb.append(" SELECT\n");
        sb.append(" CASE WHEN last = ' '\n");
        sb.append("           THEN\n");
        sb.append("               substr(rest, 1, 1)\n");
        sb.append("           ELSE\n");
        sb.append("               content || substr(rest, 1, 1)\n");
        sb.append("   END,\n");
        sb.append("    substr(rest, 1, 1),\n");
        sb.append("    substr(rest, 2),\n");
        sb.append("     time,\n");
        sb.append("     station_id,\n");
        sb.append("     way_type,line,exp\n");
        sb.append(" FROM split\n");
        sb.append(" WHERE rest <> ''\n");
        sb.append(")\n");
        sb.append("SELECT\n");
        sb.append("      REPLACE(content, ' ','') AS 'vsn'    ,time, station_id,way_type,line,exp\n");
        sb.append("FROM\n");
        sb.append("      split\n");
        sb.append("WHERE\n");
        sb.append("      last = ' ' OR rest =''\n");
        sb.append("      \n");
        sb.append(")\n");
        sb.append(") ");
        sb.append(" as a, table_station as b\n");
        sb.append("WHERE\n");
        sb.append("a.toStationId = b.stationId ");
        // Text comparison on the built time. This query has no GROUP BY or ORDER BY, so the
        // ordering comes from the Java sorts below.
        sb.append(" and time < '12:00:00' ");
        sb.append("\n");
        sb.append("\n");

        String sql = sb.toString();
        ArrayList<SubwayTimeDTO> stationList = null;
        try {
            db.beginTransaction();
            // Both anchors bind the station id.
            Cursor cursor = db.rawQuery(sql, new String[]{stationId, stationId});
            if (cursor != null) {
                stationList = new ArrayList<>();

                while (cursor.moveToNext()) {
                    SubwayTimeDTO station = new SubwayTimeDTO();
                    station.setLine(cursor.getString(0));
                    station.setStationId(cursor.getString(1));
                    station.setTime(cursor.getString(4));
                    station.setFromstation(cursor.getString(2));
                    station.setTostation(cursor.getString(3));
                    station.setWeektag(cursor.getInt(5));
                    station.setIotag(cursor.getInt(6));
                    station.setExpress(cursor.getString(7));

                    stationList.add(station);
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        // Each map links a destination id to its departures, one map per iotag value.
        Map<String, List<SubwayTimeDTO>> iotag1_station = new HashMap<>();
        Map<String, List<SubwayTimeDTO>> iotag2_station = new HashMap<>();
        ArrayList<SubwayTimeDTO> arrayList = new ArrayList<>();

        if (stationList != null && !stationList.isEmpty()) {
            ArrayList<SubwayTimeDTO> iotag1 = new ArrayList<>();
            ArrayList<SubwayTimeDTO> iotag2 = new ArrayList<>();
            // Splits the rows by iotag. Rows with any iotag other than 1 or 2 are left out of the
            // result.
            for (SubwayTimeDTO dto : stationList) {
                if (dto.getIotag() == 1) {
                    iotag1.add(dto);
                } else if (dto.getIotag() == 2) {
                    iotag2.add(dto);
                    dto.getTime().equals("06:52:00");
                }
            }

            // Sorting earliest first before grouping makes the first element of each destination's
            // list its earliest departure.
            Collections.sort(iotag2, favoriteDescComparator);
            Collections.sort(iotag1, favoriteDescComparator);

            // Each DTO is appended in turn, so the sorted order is kept inside every destination's
            // list.
            for (SubwayTimeDTO dto : iotag1) {
                String ToStation = dto.getTostation();
                if (iotag1_station.containsKey(ToStation)) {
                    List<SubwayTimeDTO> list = iotag1_station.get(ToStation);
                    list.add(dto);
                } else {
                    List<SubwayTimeDTO> list = new ArrayList<>();
                    list.add(dto);
                    iotag1_station.put(ToStation, list);
                }
            }

            for (SubwayTimeDTO dto : iotag2) {
                String ToStation = dto.getTostation();
                if (iotag2_station.containsKey(ToStation)) {
                    List<SubwayTimeDTO> list = iotag2_station.get(ToStation);
                    list.add(dto);
                } else {
                    List<SubwayTimeDTO> list = new ArrayList<>();
                    list.add(dto);
                    iotag2_station.put(ToStation, list);
                }
            }

            // Takes the head of each list, which is the earliest departure to each destination for
            // that iotag. HashMap iteration order is arbitrary, which is why a final sort follows.
            for (String ToStation : iotag1_station.keySet()) {
                List<SubwayTimeDTO> list = iotag1_station.get(ToStation);
                SubwayTimeDTO item = list.get(0);
                arrayList.add(item);
            }

            for (String ToStation : iotag2_station.keySet()) {
                List<SubwayTimeDTO> list = iotag2_station.get(ToStation);
                SubwayTimeDTO item = list.get(0);
                arrayList.add(item);
            }
        }

        // Example: iotag 1 rows 05:30 to A, 05:45 to A and 06:00 to B, plus iotag 2 row 05:40 to
        // A, give [05:30 A, 05:40 A, 06:00 B]. Returns an empty list, never null, when nothing was
        // read.
        Collections.sort(arrayList, favoriteDescComparator);

        return arrayList;
    }

    /**
     * Evening mirror of getFirstList. It keeps hours above 15 with built times after "15:00:00"
     * and sorts latest first, so each destination keeps its last departure per iotag.
     */
    public ArrayList<SubwayTimeDTO> getLastList(String stationId, int weekTag) {
        String table = "";
        if (weekTag == 1) {
            table = "table_subway_schd";
        } else if (weekTag == 2) {
            table = "table_subway_schd_sat";
        } else if (weekTag == 3) {
            table = "table_subway_schd_sun";
        }
        StringBuffer sb = new StringBuffer();

        sb.append("SELECT a.line,a.station_id,a.station_id as fromstation,b.stationId as tostation,");
        sb.append("CASE WHEN cast(a.hour as INTEGER)  < '10' THEN '0' || a.hour || ':' || a.minute || ':' || '00' ELSE a.hour || ':' || a.minute || ':' || '00' END as time, ");
        sb.append("'1' as weektag, a.way_type as iotag, a.exp as express, b.city, b.simplechinese, b.tradechinese, b.english, b.japanese ");
        sb.append("FROM\n");
        sb.append("(\n");
        sb.append("SELECT station_id,line,time as hour,substr(vsn,1,instr(vsn,'(')-1) as minute, substr(vsn,instr(vsn,'(')+1,instr(vsn,')')-instr(vsn,'(')-1) as toStationId");
        sb.append(",way_type,exp ");
        sb.append("FROM (\n");
        sb.append("WITH RECURSIVE split(content, last, rest,time,station_id,way_type,line,exp) AS (\n");
        sb.append("SELECT '', '', a.time_list,a.time,a.station_id,a.way_type,b.line, \"N\" as exp from '" + table + "' as a, table_station as b ");
        // The CAST makes this a numeric comparison, so hours from 16 upward pass.
        sb.append(" where a.station_id = b.stationId and b.stationId = ? and cast(a.time as integer) > '15' and time_list <> ''  ");
        sb.append("GROUP by time_list, time\n");
        sb.append("UNION ALL\n");
        sb.append("SELECT '', '', a.time_exp,a.time,a.station_id,a.way_type,b.line, \"Y\" as exp from '" + table + "' as a, table_station as b ");
        sb.append(" where a.station_id = b.stationId and b.stationId = ? and cast(a.time as integer) > '15' and time_exp <> ''  ");
        sb.append("GROUP by time_exp, time\n");
        sb.append("UNION ALL\n");
        sb.append(" SELECT\n");
        sb.append(" CASE WHEN last = ' '\n");
        sb.append("           THEN\n");
        sb.append("               substr(rest, 1, 1)\n");
        sb.append("           ELSE\n");
        sb.append("               content || substr(rest, 1, 1)\n");
        sb.append("   END,\n");
        sb.append("    substr(rest, 1, 1),\n");
        sb.append("    substr(rest, 2),\n");
        sb.append("     time,\n");
        sb.append("     station_id,\n");
        sb.append("     way_type,line,exp\n");
        sb.append(" FROM split\n");
        sb.append(" WHERE rest <> ''\n");
        sb.append(")\n");
        sb.append("SELECT\n");
        sb.append("      REPLACE(content, ' ','') AS 'vsn'    ,time, station_id,way_type,line,exp\n");
        sb.append("FROM\n");
        sb.append("      split\n");
        sb.append("WHERE\n");
        sb.append("      last = ' ' OR rest =''\n");
        sb.append("      \n");
        sb.append(")\n");
        sb.append(") ");
        sb.append(" as a, table_station as b\n");
        sb.append("WHERE\n");
        sb.append("a.toStationId = b.stationId ");
        sb.append(" and time > '15:00:00' ");
        sb.append("\n");
        sb.append("\n");


        String sql = sb.toString();
        ArrayList<SubwayTimeDTO> stationList = null;
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery(sql, new String[]{stationId, stationId});
            if (cursor != null) {
                stationList = new ArrayList<>();

                while (cursor.moveToNext()) {
                    SubwayTimeDTO station = new SubwayTimeDTO();
                    station.setLine(cursor.getString(0));
                    station.setStationId(cursor.getString(1));
                    station.setTime(cursor.getString(4));
                    station.setFromstation(cursor.getString(2));
                    station.setTostation(cursor.getString(3));
                    station.setWeektag(cursor.getInt(5));
                    station.setIotag(cursor.getInt(6));
                    station.setExpress(cursor.getString(7));

                    stationList.add(station);
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        // Same destination-keyed grouping as in getFirstList.
        Map<String, List<SubwayTimeDTO>> iotag1_station = new HashMap<>();
        Map<String, List<SubwayTimeDTO>> iotag2_station = new HashMap<>();
        ArrayList<SubwayTimeDTO> arrayList = new ArrayList<>();

        if (stationList != null && !stationList.isEmpty()) {
            ArrayList<SubwayTimeDTO> iotag1 = new ArrayList<>();
            ArrayList<SubwayTimeDTO> iotag2 = new ArrayList<>();
            // Only rows with iotag 1 or 2 are kept.
            for (SubwayTimeDTO dto : stationList) {
                if (dto.getIotag() == 1) {
                    iotag1.add(dto);
                } else if (dto.getIotag() == 2) {
                    iotag2.add(dto);
                }
            }

            // Latest first, so the head of each destination's list is its last departure.
            Collections.sort(iotag2, favoriteComparator);
            Collections.sort(iotag1, favoriteComparator);

            for (SubwayTimeDTO dto : iotag1) {
                String ToStation = dto.getTostation();
                if (iotag1_station.containsKey(ToStation)) {
                    List<SubwayTimeDTO> list = iotag1_station.get(ToStation);
                    list.add(dto);
                } else {
                    List<SubwayTimeDTO> list = new ArrayList<>();
                    list.add(dto);
                    iotag1_station.put(ToStation, list);
                }
            }

            for (SubwayTimeDTO dto : iotag2) {
                String ToStation = dto.getTostation();
                if (iotag2_station.containsKey(ToStation)) {
                    List<SubwayTimeDTO> list = iotag2_station.get(ToStation);
                    list.add(dto);
                } else {
                    List<SubwayTimeDTO> list = new ArrayList<>();
                    list.add(dto);
                    iotag2_station.put(ToStation, list);
                }
            }

            // The head of each list is the latest departure to that destination for the iotag.
            for (String ToStation : iotag1_station.keySet()) {
                List<SubwayTimeDTO> list = iotag1_station.get(ToStation);
                SubwayTimeDTO item = list.get(0);
                arrayList.add(item);
            }

            for (String ToStation : iotag2_station.keySet()) {
                List<SubwayTimeDTO> list = iotag2_station.get(ToStation);
                SubwayTimeDTO item = list.get(0);
                arrayList.add(item);
            }
        }
        // Example: iotag 1 rows 23:10 to A, 22:50 to A and 23:30 to B give [23:30 B, 23:10 A]. The
        // result is never null.
        Collections.sort(arrayList, favoriteComparator);

        return arrayList;
    }

    /**
     * Line of the first row for stationId. Returns an empty string when no row matches or the read
     * fails.
     */
    public String getLineNameByStaionID(String stationId) {
        String lineName = "";
        String sql = "select * from table_station where stationId = ?";
        try {

            db.beginTransaction();
            Cursor cursor = db.rawQuery(sql, new String[]{stationId});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // line is read by column name, so the result does not depend on the table's
                    // column order.
                    lineName = cursor.getString(cursor.getColumnIndex("line"));
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        return lineName;
    }

    public void update(StationDTO station) {
        // Matches on stationId, so every row with that id receives the same values. japanese and
        // english are not written here, so those columns keep their stored values.
        ContentValues values = new ContentValues();
        // ContentValues keys are table_station column names. A key the table lacks makes the
        // update throw, and nothing here catches it.
        values.put("stationId", station.getStationid());
        // extracode is the column that findByLine orders by.
        values.put("extracode", station.getExtraCode());
        values.put("line", station.getLine());
        values.put("simplechinese", station.getSimpleChinese());
        values.put("tradechinese", station.getTradeChinese());
        // posx and posy are written from the DTO. The readers parse these columns back as integers
        // and skip blank values.
        values.put("posx", station.getPosX());
        values.put("posy", station.getPosY());
        values.put("cantransfer", station.getCanTransfer());
        values.put("usetime", station.getUsetime());
        values.put("coordinate", station.getCoordinate());
        values.put("pinyin", station.getPinyin());
        // bookmark feeds findByBookMark, which returns rows where this column equals 1.
        values.put("bookmark", station.getBookmark());
        values.put("city", station.getCity());
        values.put("korean", station.getKorean());
        values.put("platform", station.getPlatform());
        values.put("gate", station.getGate());
        values.put("toilet", station.getToilet());
        values.put("frcode", station.getFrCode());
        values.put("prevstation", station.getPrevStation());
        values.put("nextstation", station.getNextStation());
        // The DTO's stationId both selects the rows and is written back, so this call cannot move
        // a row to another id.
        db.update("table_station", values, "stationId=?",
                new String[] { station.getStationid() });
    }

    /**
     * Adds one row to tbl_beacon inside a transaction.
     */
    public void insertBeacon(String push_id, String ticker, String content,
            String picture, String contents, String end_date) {
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            // Keys are tbl_beacon column names, and getBeacon reads them back by position.
            values.put("push_id", push_id);
            values.put("ticker_title", ticker);
            values.put("content_text", content);
            values.put("big_picture", picture);
            values.put("contents", contents);
            values.put("end_date", end_date);
            // SQLiteDatabase.insert returns -1 on failure rather than throwing, and the returned
            // row id is not used here, so the transaction is still marked successful.
            db.insert("tbl_beacon", null, values);
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Reads every tbl_beacon row into a BeaconDemo by column positions 0 to 5, so the
     * constructor's argument order follows the table's column order. Adding or reordering columns
     * would shift these values. Returns an empty list, not null, when there are no rows.
     */
    public ArrayList<BeaconDemo> getBeacon() {

        String sql = "SELECT * FROM tbl_beacon";
        // The query runs before the transaction begins.
        Cursor cursor = db.rawQuery(sql, null);
        ArrayList<BeaconDemo> list = new ArrayList<BeaconDemo>();

        try {
            db.beginTransaction();
            if (cursor != null) {
                while (cursor.moveToNext()) {

                    BeaconDemo beaconDemo = new BeaconDemo(
                            cursor.getString(0), cursor.getString(1),
                            cursor.getString(2), cursor.getString(3),
                            cursor.getString(4), cursor.getString(5));
                    list.add(beaconDemo);
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.endTransaction();
        }

        return list;
    }

    /**
     * Deletes beacons whose end_date is before date. The comparison uses the stored values, so
     * date must be in the same format as end_date for the order to match the calendar order.
     */
    public void deleteBeacon(String date){

        String SQL = "delete from tbl_beacon where end_date < ?";
        // Runs as a single statement without an explicit transaction.
        db.execSQL(SQL, new Object[] { date });
    }

    /**
     * Resets every non-zero click counter in tbl_stats to 0 with one UPDATE.
     */
    public void initClick() {
        try {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("click", 0);
            // click is compared with the bound string "0", so rows already at 0 are left out of
            // the update.
            db.update("tbl_stats", values, "click!=?", new String[] {"0"});
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    // 통계 데이터를 요구하기 위한 함수.
    public String getClick() throws Exception{
        // Returns all non-zero click counters as one string of code:count pairs, each followed by
        // a comma.
        Cursor cursor = null;
        StringBuilder sb = new StringBuilder();
        // The click column is compared with the text '0'.
        String sql = "SELECT * FROM tbl_stats WHERE click!='0'";
        try {
            db.beginTransaction();
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Example: two rows with station_code A and B and clicks 3 and 1 give
                    // "A:3,B:1,", trailing comma included.
                    sb.append(cursor.getString(cursor.getColumnIndex("station_code")) + ":"
                            + cursor.getInt(cursor.getColumnIndex("click")) +",");
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // endTransaction is called only while a transaction is open, which covers the case
            // where beginTransaction itself threw.
            if(db.inTransaction()){
                db.endTransaction();    
            }
        }
        // Returns an empty string when no counter is non-zero or the read fails before the first
        // row.
        return sb.toString();
    }
    /**
     * Tour spots for the city in SystemConst.location, one row per name in the current language: 0
     * simplechinese, 1 tradechinese, 2 japanese, and english for any other value. Returns null
     * only if no cursor comes back.
     */
    public List<TourSpotDemo> getAllTourSpot() {
        Cursor cursor = null;
        String sql = "";
        List<TourSpotDemo> arrTourList = null;
        try {
            db.beginTransaction();
            // The language here comes from SystemConst, a separate field from the
            // StaticValue.language that the station lookups use.
            if (SystemConst.language == 0) {
                sql = "select * from tbl_tourlistspot where city = '" + SystemConst.location + "' GROUP BY simplechinese";
            } else if (SystemConst.language == 1) {
                sql = "select * from tbl_tourlistspot where city = '" + SystemConst.location + "' GROUP BY tradechinese";
            } else if (SystemConst.language == 2) {
                sql = "select * from tbl_tourlistspot where city = '" + SystemConst.location + "' GROUP BY japanese";
            } else {
                sql = "select * from tbl_tourlistspot where city = '" + SystemConst.location + "' GROUP BY english";
            }
            cursor = db.rawQuery(sql, null);

            if (cursor != null) {
                arrTourList = new ArrayList<TourSpotDemo>();
                while (cursor.moveToNext()) {
                    TourSpotDemo demo = new TourSpotDemo();
                    demo.setKorean(cursor.getString(cursor.getColumnIndex("korean")));
                    demo.setSimpleChinese(cursor.getString(cursor.getColumnIndex("simplechinese")));
                    demo.setTradChinese(cursor.getString(cursor.getColumnIndex("tradechinese")));
                    demo.setJapanese(cursor.getString(cursor.getColumnIndex("japanese")));
                    demo.setEnglish(cursor.getString(cursor.getColumnIndex("english")));
                    demo.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                    demo.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                    demo.setFrCode(cursor.getString(cursor.getColumnIndex("frcode")));

                    arrTourList.add(demo);
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
            // Returning inside try still runs the finally block, so the transaction is ended
            // before the caller gets the list.
            return arrTourList;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return arrTourList;
    }

    /**
     * Substring search on simplechinese among the tour spots of the city in SystemConst.location.
     * The city parameter is used as the search text, not as a city filter.
     */
    public List<TourSpotDemo> findBySerchTourSpot(String city){
        Cursor cursor = null;
        String sql = "";
        List<TourSpotDemo> arrTourList = null;
        try {
            db.beginTransaction();
            sql = "select * from tbl_tourlistspot where city = '" + SystemConst.location + "' and simplechinese like ? GROUP BY simplechinese";
            // Example: an argument "abc" binds "%abc%", which matches any simplechinese containing
            // it. GROUP BY keeps one spot per simplechinese value.
            cursor = db.rawQuery(sql, new String[] { "%" + city + "%" });

            if (cursor != null) {
                arrTourList = new ArrayList<TourSpotDemo>();
                while (cursor.moveToNext()) {
                    TourSpotDemo demo = new TourSpotDemo();
                    demo.setKorean(cursor.getString(cursor.getColumnIndex("korean")));
                    demo.setSimpleChinese(cursor.getString(cursor.getColumnIndex("simplechinese")));
                    demo.setTradChinese(cursor.getString(cursor.getColumnIndex("tradechinese")));
                    demo.setJapanese(cursor.getString(cursor.getColumnIndex("japanese")));
                    demo.setEnglish(cursor.getString(cursor.getColumnIndex("english")));
                    demo.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                    demo.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                    demo.setFrCode(cursor.getString(cursor.getColumnIndex("frcode")));

                    arrTourList.add(demo);
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
            return arrTourList;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return arrTourList;
    }
}
