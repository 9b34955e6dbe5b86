/*
 * Reads and writes the route search history table that DontDeleteDBHelper defines, through one
 * static writable handle opened by the first get call. Each row pairs a start and end place with
 * names, coordinates, type codes, a language code, an isFavorite flag and an id built as
 * "startPdId|endPdId". insertHistory skips routes whose names and language already exist.
 * selectRouteRecentList turns one language's rows into HistoryInfo objects, and selectLocationType
 * searches that list by coordinates. Counting and deleting use the current Utils.getLangCode
 * value, while listing and inserting take the language as an argument.
 */
package com.lordazo.subway.util.db;

import static com.lordazo.subway.util.db.DontDeleteDBHelper.ROUTE_KEYWORD_HISTORY;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lordazo.subway.model.dto.route.RouteSearchLocationDTO;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.AnimationHelper;
import com.lordazo.subway.util.etc.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class RouteHistorySQLOperator {

    /**
     * This handle is set only inside get, and every instance method uses it, so get must run
     * before any of them.
     */
    private static SQLiteDatabase db;
    private static RouteHistorySQLOperator instance;
    private ArrayList<HistoryInfo> historyInfoList;
    private static final String TAG = "RouteHistorySQLOperator";

    public void setHistoryInfoList(ArrayList<HistoryInfo> historyInfoList) {
        this.historyInfoList = historyInfoList;
    }

    /**
     * Uses the same double-checked locking on AnimationHelper's class as DontDeleteDBHelper.get.
     * The database comes from a separate new DontDeleteDBHelper, not that class's singleton, and
     * only the first context passed is used.
     */
    public static RouteHistorySQLOperator get(Context context) {
        if (instance == null) {
            synchronized (AnimationHelper.class) {
                if (instance == null) {
                    instance = new RouteHistorySQLOperator();

                    db = new DontDeleteDBHelper(context).getWritableDatabase();
                }
            }
        }
        return instance;
    }



    // 최근 길찾기 기록 조회
    public ArrayList<HistoryInfo> selectRouteRecentList(String lang) {
        ArrayList<HistoryInfo> historyList = new ArrayList<>();
        try {
            // The read runs inside a transaction. Any exception is printed, and the rows gathered
            // so far are returned.
            db.beginTransaction();
            // GROUP BY id and langSel keeps one row per start/end pdId pair in each language.
            // Ordering is by id as text, descending, not by insertion time.
            Cursor cursor = db.rawQuery("select * from " + ROUTE_KEYWORD_HISTORY + " group by " + "id, langSel" + " order by id desc;", null);

            while (cursor.moveToNext()) {

                LogUtil.d("startLocation:"+
                        cursor.getString(cursor.getColumnIndex("startLocation"))+
                        ", endLocation:"+
                        cursor.getString(cursor.getColumnIndex("endLocation")));

                // contains is a substring test, so lang "en" also keeps a row whose langSel is
                // "en-US". selectRouteCount and deleteHistoryAll compare exactly instead.
                if (cursor.getString(cursor.getColumnIndex("langSel")).contains(lang)) {
                    HistoryInfo historyInfo = new HistoryInfo();
                    historyInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                    historyInfo.setStartLocation(cursor.getString(cursor.getColumnIndex("startLocation")));
                    historyInfo.setEndLocation(cursor.getString(cursor.getColumnIndex("endLocation")));
                    historyInfo.setSX(cursor.getString(cursor.getColumnIndex("sX")));
                    historyInfo.setSY(cursor.getString(cursor.getColumnIndex("sY")));
                    historyInfo.setEX(cursor.getString(cursor.getColumnIndex("eX")));
                    historyInfo.setEY(cursor.getString(cursor.getColumnIndex("eY")));

                    // getColumnIndex returns -1 when the result has no such column, and the type
                    // then defaults to "4".
                    int typeIndex = cursor.getColumnIndex("sType");
                    if (typeIndex > -1)
                        historyInfo.setSType(cursor.getString(typeIndex));
                    else
                        historyInfo.setSType("4");

                    typeIndex = cursor.getColumnIndex("eType");
                    if (typeIndex > -1)
                        historyInfo.setEType(cursor.getString(typeIndex));
                    else
                        historyInfo.setEType("4");

                    historyInfo.setLangSel(cursor.getString(cursor.getColumnIndex("langSel")));
                    historyInfo.setIsFavorite(cursor.getString(cursor.getColumnIndex("isFavorite")));
                    historyList.add(historyInfo);
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return historyList;
    }

    /**
     * Returns the first entry, in the list's id-descending order, whose start and end X and Y
     * strings exactly equal those of the given locations; TextUtils.equals treats two nulls as
     * equal. Returns null when nothing matches.
     */
    public HistoryInfo selectLocationType(RouteSearchLocationDTO start_location,RouteSearchLocationDTO end_location, String lang) {
        ArrayList<HistoryInfo> find_list = selectRouteRecentList(lang);
        for (HistoryInfo info : find_list) {
            if (TextUtils.equals(start_location.X, info.getSX()) && TextUtils.equals(start_location.Y, info.getSY())) {
                if (TextUtils.equals(end_location.X, info.eX) && TextUtils.equals(end_location.Y, info.eY)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Counts rows whose langSel exactly equals the current language code, by fetching them all and
     * reading the cursor size. Returns 0 on an exception.
     */
    public int selectRouteCount() {
        String sql = "select * from " + ROUTE_KEYWORD_HISTORY + " where langSel='" + Utils.getLangCode()+"'";

        int cnt = 0;
        try {
            Cursor cursor = db.rawQuery(sql, null);
            cnt = cursor.getCount();
            LogUtil.d("getCount:" + cnt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cnt;
    }

    /**
     * 출발지/도착지 정보를 길찾기 기록 테이블에 넣는 메소드
     */
    public void insertHistory(RouteSearchLocationDTO start, RouteSearchLocationDTO end,String langSel) {

        String startLoc = start.locationName;
        String endLoc = end.locationName;

        String startPdId = start.pdId;
        String endPdId = end.pdId;

        // A null or empty pdId is stored as "", so a start with pdId "A1" and an end with none
        // give id "A1|".
        if(TextUtils.isEmpty(startPdId)){
            startPdId = "";
        }

        if(TextUtils.isEmpty(endPdId)){
            endPdId = "";
        }

        String startLocType = start.type;
        String endLocType = end.type;
        String sX = start.X;
        String sY = start.Y;

        String eX = end.X;
        String eY = end.Y;

        try {
            // The duplicate scan runs in its own transaction. The insert below happens after that
            // transaction ends, and it still runs if the scan throws.
            db.beginTransaction();
            // 기존 기록 중 같은 출발지/도착지가 있는지 조회
            Cursor cursor = db.rawQuery("select * from " + ROUTE_KEYWORD_HISTORY + " order by id desc;", null);

            // A row matches when its names and langSel equal the new ones. Then isFavorite
            // is rewritten with its own value for rows with exactly these names in langSel, and
            // nothing is inserted.
            if (cursor.getCount() > 0) {
                // Only names and langSel are compared, so the same names with different
                // coordinates or pdIds still count as a duplicate.
                while (cursor.moveToNext()) {
                    if (TextUtils.equals(cursor.getString(cursor.getColumnIndex("startLocation")), startLoc)
                            && TextUtils.equals(cursor.getString(cursor.getColumnIndex("langSel")), langSel)) {
                        if (TextUtils.equals(cursor.getString(cursor.getColumnIndex("endLocation")), endLoc)) {
                            // isFavorite is stored as text, and SQLite converts a stored "1" to
                            // the int 1 that getInt returns.
                            int isFavorite = cursor.getInt(cursor.getColumnIndex("isFavorite"));
                            updateFavorite(langSel, startLoc, endLoc, isFavorite);
                            cursor.close();
                            db.setTransactionSuccessful();
                            return;
                        }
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

        // A new row always starts with isFavorite set to "0".
        ContentValues values = new ContentValues();
        values.put("id", startPdId + "|" + endPdId);
        values.put("startLocation", startLoc);
        values.put("endLocation", endLoc);
        values.put("sX", sX);
        values.put("sY", sY);
        values.put("eX", eX);
        values.put("eY", eY);
        values.put("sType", startLocType);
        values.put("eType", endLocType);
        values.put("langSel", langSel);
        values.put("isFavorite", "0");


        db.insert(ROUTE_KEYWORD_HISTORY, null, values);

    }

    /**
     * Writes the flag as text to every row with these names in langSel; update exceptions are
     * printed and swallowed.
     */
    public void updateFavorite(String langSel, String startLoc, String endLoc, int isFavorite) {
        try {
            ContentValues values = new ContentValues();
            values.put("isFavorite", String.valueOf(isFavorite));

            db.update(ROUTE_KEYWORD_HISTORY, values, "startLocation=? AND endLocation=? AND langSel=?", new String[]{startLoc, endLoc, langSel});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 길찾기 기록 테이블에서 행 삭제
     */
    public void deleteHistory(String startLoc, String endLoc) {
        // The language comes from Utils.getLangCode at call time, so only the current language's
        // copy of the route is removed.
        String[] whereArgs = new String[]{startLoc, endLoc, Utils.getLangCode()};
        db.delete(ROUTE_KEYWORD_HISTORY, "startLocation=? AND endLocation=? AND langSel=?", whereArgs);
    }

    /**
     * Clears the history for the current language only; rows in other languages stay.
     */
    public void deleteHistoryAll() {
        String[] whereArgs = new String[]{Utils.getLangCode()};
        db.delete(ROUTE_KEYWORD_HISTORY, "langSel = ?", whereArgs);
    }

    /**
     * Holds one history row. Accessor pairs such as setSX and setsX read and write the same
     * fields.
     */
    public static class HistoryInfo{
        private String id;
        /**
         * Epoch milliseconds, formatted by getDate. The queries in this class do not set it, so it
         * stays 0 unless a caller calls setDate.
         */
        private long date;
        private String startLocation;
        private String endLocation;
        private String sX;
        private String sY;
        private String eX;
        private String eY;
        private String langSel;
        private String isFavorite;
        private String sType;
        private String eType;

        private String startPdId;
        private String endPdId;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return this.id;
        }

        public void setStartLocation(String startLocation) {
            this.startLocation = startLocation;
        }

        public String getStartLocation() {
            return this.startLocation;
        }

        public void setEndLocation(String endLocation) {
            this.endLocation = endLocation;
        }

        public String getEndLocation() {
            return this.endLocation;
        }

        public void setSX(String sX) {
            this.sX = sX;
        }

        public String getSX() {
            return this.sX;
        }

        public void setSY(String sY) {
            this.sY = sY;
        }

        public String getSY() {
            return this.sY;
        }

        public void setEX(String eX) {
            this.eX = eX;
        }

        public String getEX() {
            return this.eX;
        }

        public void setEY(String eY) {
            this.eY = eY;
        }

        public String getEY() {
            return this.eY;
        }

        public void setSType(String sType) {
            this.sType = sType;
        }

        public String getSType() {
            return this.sType;
        }

        public void setEType(String eType) {
            this.eType = eType;
        }

        public String getEType() {
            return this.eType;
        }

        public String getLangSel() {
            return langSel;
        }

        public void setLangSel(String langSel) {
            this.langSel = langSel;
        }

        public void setDate(long date) {
            this.date = date;
        }

        /**
         * Formats the stored milliseconds as year.month.day in the device's default locale and
         * time zone.
         */
        public String getDate() {
            Date date = new Date(this.date);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd",Locale.getDefault());
            return  dateFormat.format(date);
        }

        public void setIsFavorite(String isFavorite) {
            this.isFavorite = isFavorite;
        }

        /**
         * A null flag is replaced by "0" and kept, so later reads also see "0".
         */
        public String getIsFavorite() {
            if (isFavorite == null)
                isFavorite = "0";
            return this.isFavorite;
        }

        /**
         * split drops trailing empty strings, so id "A1|" yields only ["A1"] and this returns "".
         * "|B2" yields ["", "B2"] and also returns "". An id with no "|" returns "" as well.
         */
        public String getStartPdId(){
            String[] ids = id.split("\\|");
            if(ids.length > 1){
                return ids[0];
            }
            return "";
        }


        /**
         * Returns the part after "|" only when split yields at least two pieces; for "A1|B2" and
         * for "|B2", that part is "B2".
         */
        public String getEndPdId(){
            String[] ids = id.split("\\|");
            if(ids.length > 1){
                return ids[1];
            }
            return "";
        }

        public String getsX() {
            return sX;
        }

        public void setsX(String sX) {
            this.sX = sX;
        }

        public String getsY() {
            return sY;
        }

        public void setsY(String sY) {
            this.sY = sY;
        }

        public String geteX() {
            return eX;
        }

        public void seteX(String eX) {
            this.eX = eX;
        }

        public String geteY() {
            return eY;
        }

        public void seteY(String eY) {
            this.eY = eY;
        }

        public String getsType() {
            return sType;
        }

        public void setsType(String sType) {
            this.sType = sType;
        }

        public String geteType() {
            return eType;
        }

        public void seteType(String eType) {
            this.eType = eType;
        }
    }

}
