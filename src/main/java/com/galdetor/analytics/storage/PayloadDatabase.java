/*
 * Stores opaque byte payloads in a single SQLite table, keyed by an integer id, with a userdata
 * column that insert fills with the insert time in milliseconds. Each public operation opens its
 * own connection through the shared helper and closes it in a finally block. Rows are read
 * oldest-first through orderClause: peekFirst returns the lowest id and deleteById removes a row
 * once it is handled. Writes are refused while free storage is low, and clearAll falls back to
 * deleting the whole file when a plain delete fails.
 */
package com.galdetor.analytics.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.galdetor.core.util.Logger;

import java.io.File;

public class PayloadDatabase {

    public static class Record {
        public long rowId;
        public byte[] payload;

        public Record(long rowId, byte[] payload, long userdata) {
            this.rowId = rowId;
            this.payload = payload;
        }
    }

    /**
     * Resolved at runtime, so logs from a subclass carry the subclass's own name.
     */
    protected final String tag = getClass().getSimpleName();

    protected static final String[] projection = new String[] {
            PayloadDatabase.PAYLOAD_ID, PayloadDatabase.PAYLOAD_DATA, PayloadDatabase.PAYLOAD_USERDATA
    };

    /**
     * Column indices are looked up by name, so the order of projection does not matter here.
     */
    private Record readRecord(Cursor c) {
        int rowIdIndex = c.getColumnIndex(PAYLOAD_ID);
        int dataIndex = c.getColumnIndex(PAYLOAD_DATA);
        int userdataIndex = c.getColumnIndex(PAYLOAD_USERDATA);
        return new Record(c.getLong(rowIdIndex), c.getBlob(dataIndex), c.getLong(userdataIndex));
    }

    /**
     * Returns the first row in orderBy order; returns null when there are no rows or when the
     * query throws (the error is logged).
     */
    private Record queryFirst(String selection, String orderBy) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.query(DatabaseOpenHelper.TBL_NAME, projection, selection, null, null, null, orderBy);

            if (cursor != null && cursor.moveToFirst()) {
                return readRecord(cursor);
            }
        } catch (Throwable e) {
            Logger.logException(e);
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        return null;
    }

    private final File databaseFile;

    /**
     * As an INTEGER PRIMARY KEY this column aliases SQLite's rowid, so new rows normally get the
     * largest id so far, which the ascending order used elsewhere depends on.
     */
    public static final String PAYLOAD_ID = "_id";
    public static final String PAYLOAD_USERDATA = "userdata";
    public static final String PAYLOAD_DATA = "payload";

    protected static class DatabaseOpenHelper extends SQLiteOpenHelper {

        private static final int DATABASE_VERSION = 1;

        static final String TBL_NAME = "tbl_payload";

        private String databaseName;
        private Context context;

        public DatabaseOpenHelper(Context context, String databaseName) {
            super(context, databaseName, null, DATABASE_VERSION);

            this.context = context;
            this.databaseName = databaseName;
        }

        public boolean deleteFile() {
            if (context != null)
                return context.deleteDatabase(databaseName);
            else
                return false;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Logger.debug("DatabaseOpenHelper", "onCreate, " + db.getPath());
            String query = "";
            query += "CREATE TABLE IF NOT EXISTS " + "'" + TBL_NAME + "'" + " (";
            query += PAYLOAD_ID + " INTEGER PRIMARY KEY,";
            query += PAYLOAD_DATA + " BLOB,";
            query += PAYLOAD_USERDATA + " INTEGER";
            query += ")";
            db.execSQL(query);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Logger.debug("DatabaseOpenHelper", "onUpgrade, old:" + oldVersion + " new:" + newVersion);

            // Any version change drops every stored payload and recreates an empty table.
            db.execSQL("DROP TABLE IF EXISTS '" + TBL_NAME + "'");
            onCreate(db);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Without this override SQLiteOpenHelper throws on a downgrade, so a downgrade is
            // handled as a reset, the same as an upgrade.
            onUpgrade(db, oldVersion, newVersion);
        }
    }

    protected final DatabaseOpenHelper helper;

    public PayloadDatabase(Context context, String databaseName) {
        helper = new DatabaseOpenHelper(context, databaseName);
        // The file path is resolved up front so that size and space checks work without opening
        // the database.
        databaseFile = context.getDatabasePath(databaseName);
    }

    private void closeDatabase() {
        helper.close();
    }

    public synchronized int deleteById(long id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        int result = 0;

        try {
            result = db.delete(DatabaseOpenHelper.TBL_NAME, PAYLOAD_ID + " = ?",
                    new String[] {
                            String.valueOf(id)
                    });
        } catch (Throwable e) {
            Logger.logException(e);
        } finally {
            if (db != null)
                db.close();
        }

        return result;
    }

    /**
     * Returns 0 for null data, low space or an exception, and -1 when SQLiteDatabase.insert fails;
     * a positive value is the new row id.
     */
    public synchronized long insert(byte[] data) {
        if (data == null) {
            Logger.error(tag, "insert, invalid param.");
            return 0;
        }

        if (!hasSpace()) {
            Logger.error(tag, "There is not enough space left on the device or reached database size to limit.");
            return 0;
        }

        SQLiteDatabase db = null;
        long rowId = 0;
        long timeMillis = System.currentTimeMillis();
        try {
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(PAYLOAD_DATA, data);
            values.put(PAYLOAD_USERDATA, timeMillis);
            rowId = db.insert(DatabaseOpenHelper.TBL_NAME, null, values);

        } catch (SQLiteException e) {
            Logger.logException(e);
        } catch (Throwable e) {
            Logger.logException(e);
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return rowId;
    }

    protected String orderClause(int limit) {
        // For example, a limit of 1 gives "_id ASC LIMIT 1", while 0 or a negative limit gives
        // "_id ASC" with no limit, so every row is returned in order.
        return PAYLOAD_ID + " ASC" + ((limit > 0) ? " LIMIT " + limit : "");
    }

    // Refuses writes while less than 30 KB of storage is usable
    public boolean hasSpace() {
        try {
            if (databaseFile != null) {
                long usableSpace = databaseFile.getUsableSpace();
                // A value of 0, which getUsableSpace returns when it cannot tell, is allowed;
                // 20,000 bytes is refused, and 30,720 is allowed.
                if (usableSpace > 0 && usableSpace < 30720L) {
                    Logger.error(tag, "Database is not available, storage usable space: " + usableSpace);
                    return false;
                }
            }
        } catch (Throwable e) {
            // A failed check still allows the write.
            Logger.logException(e);
        }
        return true;
    }

    /**
     * Returns true only when the delete statement ran; on failure the file is removed instead, and
     * the method returns false.
     */
    public synchronized boolean clearAll() {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.delete(DatabaseOpenHelper.TBL_NAME, null, null);
            return true;

        } catch (Throwable e) {
            Logger.logException(e);

            Logger.error(tag, "Could not delete all data. Re-initializing database.");
            // Deleting the file discards the broken database; the next getWritableDatabase call
            // recreates it through onCreate.
            deleteDatabase();

        } finally {
            if (db != null) {
                db.close();
            }
        }
        return false;
    }

    public synchronized boolean deleteDatabase() {
        // A file that does not exist counts as deleted successfully.
        boolean result = true;
        try {
            if (databaseFile != null && databaseFile.exists()) {
                // The helper is closed first so that no open connection still holds the file.
                closeDatabase();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // This API 16 call also removes the journal and other side files; older
                    // devices fall back to Context.deleteDatabase.
                    result = SQLiteDatabase.deleteDatabase(databaseFile);
                } else {
                    result = helper.deleteFile();
                }
            }
        } catch (Throwable e) {
            Logger.logException(e);
            result = false;
        }

        Logger.debug(tag, "deleteDatabase, result: " + result);
        return result;
    }

    public synchronized int count() {
        int result = 0;
        SQLiteDatabase db = helper.getReadableDatabase();
        try {
            long entries = DatabaseUtils.queryNumEntries(db, DatabaseOpenHelper.TBL_NAME);
            // On error the count stays 0, which callers cannot tell apart from an empty table.
            result = (int) entries;
        } catch (Throwable e) {
            Logger.logException(e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return result;
    }

    /**
     * Not synchronized; it reads only the main file's length and returns 0 if the file does not
     * exist.
     */
    public long fileSize() {
        if (databaseFile != null && databaseFile.exists()) {
            return databaseFile.length();
        }
        return 0;
    }

    /**
     * Returns the oldest row without removing it, or null if the table is empty or the query
     * fails.
     */
    public synchronized Record peekFirst() {
        return queryFirst(null, orderClause(1));
    }
}
