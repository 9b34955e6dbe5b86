/*
 * Persists one SessionTracker.SessionInfo as separate keys in its own preferences file. Some key
 * names differ from the field names: pauseCount is stored as "seq", resumeTime as
 * "engagement_time" and active as "alive". Loading overwrites the caller's object in place.
 */
package com.galdetor.analytics.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdetor.analytics.event2.SessionTracker;
import com.galdetor.core.prefs.PrefsHelper;
import com.galdetor.core.util.Logger;

public class SessionStore {
    private SharedPreferences prefs;

    public SessionStore(Context context) {
        prefs = getPrefs(context);
    }

    private static SharedPreferences getPrefs(Context context) {
        return PrefsHelper.getPreferences(context, "com.galdetor.analytics.session");
    }

    /**
     * Each field's current value is the default for its key, so fields with nothing saved keep
     * their initial values. If a read throws, for example a key holding another type, earlier
     * fields are already overwritten and false is returned.
     */
    public boolean loadSession(SessionTracker.SessionInfo session) {
        try {
            SharedPreferences prefs = this.prefs;
            session.sessionId = prefs.getString("session_id", session.sessionId);
            session.sessionIndex = prefs.getLong("session_number", session.sessionIndex);
            session.pauseCount = prefs.getLong("seq", session.pauseCount);
            session.startTime = prefs.getLong("start_time", session.startTime);
            session.endTime = prefs.getLong("end_time", session.endTime);
            session.resumeTime = prefs.getLong("engagement_time", session.resumeTime);
            session.active = prefs.getBoolean("alive", session.active);
        } catch (Exception e) {
            Logger.exception(e);
            return false;
        }
        return true;
    }

    /**
     * All seven fields go into one editor. With sync true, commit blocks and returns the write
     * result; otherwise apply queues the write and true is returned before it reaches disk.
     */
    public boolean saveSession(SessionTracker.SessionInfo session, boolean sync) {
        try {
            SharedPreferences prefs = this.prefs;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("session_id", session.sessionId);
            editor.putLong("session_number", session.sessionIndex);
            editor.putLong("seq", session.pauseCount);
            editor.putLong("start_time", session.startTime);
            editor.putLong("end_time", session.endTime);
            editor.putLong("engagement_time", session.resumeTime);
            editor.putBoolean("alive", session.active);
            if (sync) {
                return editor.commit();
            }
            editor.apply();
            return true;
        } catch (Exception e) {
            Logger.exception(e);
            return false;
        }
    }
}
