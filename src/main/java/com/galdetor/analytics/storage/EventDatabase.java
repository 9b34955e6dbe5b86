package com.galdetor.analytics.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galdetor.core.util.JsonUtils;
import com.galdetor.core.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores each event as a JSON blob in its own database file.
 */
public class EventDatabase extends PayloadDatabase {

    public EventDatabase(Context context) {
        super(context, "analytics_event_database.db");
    }

    /**
     * Returns payloads oldest first by row id. A limit of 0 or less returns every row. Rows whose
     * blob does not parse are skipped, and a failing query returns whatever was collected before
     * the failure.
     */
    private JSONArray queryPayloads(String selection, int limit) {
        JSONArray result = new JSONArray();
        SQLiteDatabase db = helper.getReadableDatabase();
        String orderBy = orderClause(limit);
        Cursor cursor = null;

        try {
            cursor = db.query(DatabaseOpenHelper.TBL_NAME, new String[] {
                    PAYLOAD_DATA
            }, selection, null, null, null, orderBy);

            if (cursor != null) {
                int dataIndex = cursor.getColumnIndex(PAYLOAD_DATA);
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    JSONObject json = JsonUtils.fromBytes(cursor.getBlob(dataIndex));
                    if (json != null) {
                        result.put(json);
                    }
                }
            }

        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        return result;
    }

    private JSONArray loadEvents(int limit) {
        return queryPayloads(null, limit);
    }

    public synchronized long insertEvent(JSONObject event) {
        byte[] data = JsonUtils.toBytes(event);
        return insert(data);
    }

    /**
     * Returns every stored event, oldest first. Nothing is deleted.
     */
    public synchronized JSONArray closeDatabase() {
        return loadEvents(0);
    }

    // Full once the file exceeds 5 MB and holds more than 1000 rows
    public boolean needsSessionRefresh() {
        // Both limits must be passed, so a 6 MB file with 800 rows is not full.
        return (fileSize() > 5242880L && count() > 1000);
    }

    /**
     * Deletes the events closeDatabase has just returned, so that each event is packed into one
     * payload only. Events are logged and packed on one thread, so none can come in between.
     */
    public synchronized void close() {
        clearAll();
    }
}
