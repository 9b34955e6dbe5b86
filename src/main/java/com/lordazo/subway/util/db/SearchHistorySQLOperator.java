/*
 * Keeps search-history rows in the tbl_searchhistory table of one writable SQLite database and
 * hands them out as HistoryInfo objects. get(Context) lazily builds the single instance and opens
 * the database into a static field, so get must run before any other method. Most reads run inside
 * a transaction, copy each cursor row into a new HistoryInfo and return a new list. On an
 * exception they print the stack trace and return whatever rows were collected so far.
 * insertHistory first looks for an existing row with the same id and a matching recent_type, and
 * writes only when none is found.
 */
package com.lordazo.subway.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lordazo.subway.util.AnimationHelper;
import com.lordazo.subway.util.etc.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * DO-NOT-DELTE-DB의 tbl_searchHistory 처리를 담당한다.
 *
 */
public class SearchHistorySQLOperator {
    private static final String TAG = "SearchHistorySQLOperator";
    /**
     * Set only inside get, together with db. Every instance method reads the static db, so it is
     * usable only after get has opened it.
     */
    private static SearchHistorySQLOperator instance;
    private static SQLiteDatabase db;

    /**
     * Only the two accessors below touch this list; none of the query methods fill or read it.
     */
    private ArrayList<HistoryInfo> historyInfoList;

    public ArrayList<HistoryInfo> getSearchHistoryList() {
        return historyInfoList;
    }

    public void setHistoryInfoList(ArrayList<HistoryInfo> historyInfoList) {
        this.historyInfoList = historyInfoList;
    }

    /**
     * Double-checked creation: only the Context passed on the first call is used to open the
     * database, and later calls ignore their argument and return the same instance.
     */
    public static SearchHistorySQLOperator get (Context context) {
        if (instance == null) {
            synchronized (AnimationHelper.class) {
                if (instance == null) {
                    instance = new SearchHistorySQLOperator();
                    db = new DontDeleteDBHelper(context).getWritableDatabase();
                }
            }
        }
        return instance;
    }
    //전체 검색어를 꺼낸다.
    public ArrayList<HistoryInfo> selectAllHistory() {
        ArrayList<HistoryInfo> itemList = new ArrayList<>();
        try {
            // The read is wrapped in a transaction so that endTransaction in finally always closes
            // it. If an exception skips setTransactionSuccessful, the transaction is rolled back,
            // which changes nothing for a plain select.
            db.beginTransaction();
            Cursor cursor = db.rawQuery("select * from tbl_searchhistory", null);
            while (cursor.moveToNext()) {
                HistoryInfo item = new HistoryInfo();
                // Columns are looked up by name. Only keyword, id and type are copied here, so
                // lng, lat, langSet and recentType stay null on these items.
                item.setKeyword(cursor.getString(cursor.getColumnIndex("keyword")));
                item.setId(cursor.getString(cursor.getColumnIndex("id")));
                item.setType(cursor.getString(cursor.getColumnIndex("type")));
                itemList.add(item);
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        // Never null: an empty table gives an empty list, and a failure part-way gives the rows
        // read before it.
        return itemList;
    }
    //최근검색과 에약 검색어와 같은 종류별로 지운다.
    public void deleteHistoryType(String... types) {
        // One DELETE per type value, each bound as a parameter. Passing no types deletes nothing.
        for (int i = 0; i < types.length; i++) {
            String condition = "type = ?";
            String[] conditionValues = {
                    types[i]
            };
            db.delete("tbl_searchhistory", condition, conditionValues);
        }
    }
    //회면에 최근 검색창과 이동 경로록에 나오는 목록을 꺼낸다.
    public ArrayList<HistoryInfo> selectRecentTypeList(String recnet_type, String langSelct) {
        ArrayList<HistoryInfo> itemList = new ArrayList<>();
        // Only recent_type is filtered in SQL. The language filter is applied in Java below.
        String selectSQL = "select * from tbl_searchhistory where recent_type=?";
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery(selectSQL, new String[]{recnet_type});
            while (cursor.moveToNext()) {
                LogUtil.d("keyword:" + cursor.getString(cursor.getColumnIndex("keyword")) + ", langSel:" + cursor.getString(cursor.getColumnIndex("langSel")));
                // This is a substring test, not equality: with a stored langSel of "ko,en", an
                // argument of "en" keeps the row. A null langSel column throws here, and the catch
                // then returns the rows gathered so far.
                if (cursor.getString(cursor.getColumnIndex("langSel")).contains(langSelct)) {

                    HistoryInfo item = new HistoryInfo();
                    item.setKeyword(cursor.getString(cursor.getColumnIndex("keyword")));
                    item.setId(cursor.getString(cursor.getColumnIndex("id")));
                    item.setType(cursor.getString(cursor.getColumnIndex("type")));
                    // The table's lngit and latit columns fill the item's lng and lat.
                    item.setLng(cursor.getString(cursor.getColumnIndex("lngit")));
                    item.setLat(cursor.getString(cursor.getColumnIndex("latit")));
                    item.setLangSet(cursor.getString(cursor.getColumnIndex("langSel")));
                    itemList.add(item);
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return itemList;
    }
    //최근 검색창에서 최근 검색어와 에약 검색어를 나누서 꺼낸다.
    public ArrayList<HistoryInfo> selectKeywordTypeList(String reqKeyword_type, String langSel) {
        ArrayList<HistoryInfo> itemList = new ArrayList<>();
        // Unlike selectRecentTypeList, the language must match exactly here, because both type and
        // langSel are compared with = in SQL.
        String selectSQL = "select * from tbl_searchhistory where type=? and langSel=?";
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery(selectSQL, new String[]{reqKeyword_type, langSel});
            while (cursor.moveToNext()) {
                HistoryInfo item = new HistoryInfo();
                item.setKeyword(cursor.getString(cursor.getColumnIndex("keyword")));
                item.setId(cursor.getString(cursor.getColumnIndex("id")));
                item.setType(cursor.getString(cursor.getColumnIndex("type")));
                itemList.add(item);
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return itemList;
    }
    //최근 검색어와 이동경로 검색어의 수를 센다.
    public int selecKeywordTypeCount(String reqKeyword_type) {
        int count = 0;
        // The count comes from getCount on a cursor over all matching rows, with no transaction.
        // Any exception leaves the count at 0.
        String selectSQL = "select * from tbl_searchhistory where type=?";
        try {
            Cursor cursor = db.rawQuery(selectSQL, new String[]{reqKeyword_type});
            count = cursor.getCount();
            cursor.close();
            LogUtil.d("getCount:" + count);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }
    //최근 검색어와 이동경로 검색어를 추가한다.
    public void insertHistory(String recent_type, String id, String keyword, String type, String lngits, String latits, String langSel) {
        // Rows are first matched on id alone. recent_type is then checked row by row below.
        String selectSQL = "select * from tbl_searchhistory where id=?";
        boolean is_alreadyIn = false;
        try {
            db.beginTransaction();
            Cursor cursor = db.rawQuery(selectSQL, new String[]{id});
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    LogUtil.d("keyword:" + cursor.getString(cursor.getColumnIndex("keyword")) + ", recent_type:" + cursor.getString(cursor.getColumnIndex("recent_type")));
                    // Also a substring test: a stored recent_type of "recent" matches an argument
                    // of "recent" or "rec". A row with the same id under a different recent_type
                    // does not block the insert.
                    if (cursor.getString(cursor.getColumnIndex("recent_type")).contains(recent_type)) {
                        is_alreadyIn = true;
                        break;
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

        // The write happens after the lookup transaction has ended. SQLite's REPLACE inserts the
        // row, and if it clashes with a unique constraint on the table, it deletes the clashing
        // row first.
        if (is_alreadyIn == false) {
            ContentValues value = new ContentValues();
            value.put("recent_type", recent_type);
            value.put("id", id);
            value.put("keyword", keyword);
            value.put("type", type);
            value.put("lngit", lngits);
            value.put("latit", latits);
            value.put("langSel", langSel);
            db.replace("tbl_searchhistory", null, value);
        }
    }
    //Keyword에 따라 항목을 지운다.
    public void deleteHistory(String keyword) {
        // Removes every row with this keyword, whatever its type, recent_type or language.
        String condition = "keyword = ?";
        String[] conditionValues = {
                keyword
        };
        db.delete("tbl_searchhistory", condition, conditionValues);
    }
    //전체 항목을 지운다.
    public void deleteHistoryTable() {
        // A null where-clause makes SQLite delete every row of the table.
        db.delete("tbl_searchhistory", null, null);
    }
    //recent_type에 따라 지운다.
    public void deleteHistoryRecentType(String re_type) {
        // Exact match on recent_type, unlike the substring check in insertHistory.
        String condition = "recent_type = ?";
        String[] conditionValues = {
            re_type
        };
        db.delete("tbl_searchhistory", condition, conditionValues);
    }

    //Recent_name - tbl_searchhistory에 대한 Recent_type, id, keyword, date를 저장하는 관리한다.
    public static class HistoryInfo {
        private String pdid;
        private String keyword;
        private long date;
        private String type;
        private String recentType;
        private String lng;
        private String lat;
        private String langSet;

        public void setId(String id) {
            this.pdid = id;
        }

        public String getId() {
            return pdid;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setDate(long date) {
            this.date = date;
        }

        /**
         * Formats the stored milliseconds as yyyy.MM.dd in the default locale and time zone. For
         * example, 86400000 gives "1970.01.02" in a UTC zone, and an unset date of 0 gives
         * "1970.01.01" there.
         */
        public String getDate() {
            Date getTime = new Date(this.date);
            SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
            return sf.format(getTime);
        }

        public String getRecentType() {
            return recentType;
        }

        public void setRecentType(String re_type) {
            recentType = re_type;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lngis) {
            lng = lngis;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String latis) {
            lat = latis;
        }

        public String getLangSet() {
            return langSet;
        }

        public void setLangSet(String langS) {
            langSet = langS;
        }
    }
}
