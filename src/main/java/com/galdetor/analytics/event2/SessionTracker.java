/*
 * Keeps the app's session state and turns foreground and background transitions into session
 * updates, events and stored payloads. beginForegroundSession runs the install and update checks
 * once after construction and closes a session left active. It then decides whether a new session
 * starts, logs the #session and #foreground events and saves state. endForegroundSession and
 * refreshForegroundSession record a session update, which uploads a payload through EventRecorder,
 * while updateSessionIfDue and updateLastActive only move endTime forward in the foreground.
 * SessionInfo holds the persisted fields and resets its times and active flag when loading or
 * saving fails.
 */
package com.galdetor.analytics.event2;

import android.content.Context;

import com.galdetor.analytics.ParamBuilder;
import com.galdetor.analytics.prefs.AnalyticsPrefs;
import com.galdetor.analytics.prefs.SessionStore;
import com.galdetor.core.util.Logger;
import com.galdetor.core.util.PackageUtils;
import com.galdetor.core.util.StringCodec;
import com.galdetor.core.util.TimeUtils;

public class SessionTracker {

    /**
     * Minimum gap, 10,000 in the millisecond units the times use, between periodic endTime saves
     * in updateSessionIfDue.
     */
    private static final long SESSION_UPDATE_INTERVAL = 1000L * 10;

    /**
     * Every constructor call overwrites this, so the most recently built tracker is returned.
     */
    private static SessionTracker instance;

    private final EventRecorder recorder;
    /**
     * True until the first startOrResumeSession, the only call that runs the install and update
     * checks.
     */
    private boolean initialized;
    private SessionInfo sessionInfo;
    private final Context context;
    /**
     * False until beginForegroundSession finishes and again after endForegroundSession;
     * startOrResumeSession reads it before it is set.
     */
    private boolean inForeground;

    public SessionTracker(EventRecorder recorder) {
        this.recorder = recorder;
        context = recorder.getContext();
        initialized = true;
        inForeground = false;

        sessionInfo = new SessionInfo(context);
        sessionInfo.load();
        Logger.verbose("SessionTracker", "Load Session Info");
        sessionInfo.logDebugInfo();
        instance = this;
    }

    /** The tracker of the configured SDK, or null before configure. */
    public static SessionTracker getInstance() {
        return instance;
    }

    /**
     * The timeout lives in the shared AnalyticsConfig, not in this tracker.
     */
    public long getSessionTimeout() {
        return AnalyticsConfig.getInstance().getSessionTimeout();
    }

    public void setSessionTimeout(long timeout) {
        AnalyticsConfig.getInstance().setSessionTimeout(timeout);
    }

    private void sendForegroundEvent(Context context, long currentTime) {
        try {
            recorder.logEvent("#foreground", currentTime, null);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * The upload runs after endTime and pauseCount change but before resumeTime moves, so the
     * payload sees the interval from the last resume to currentTime. resumeTime then starts the
     * next interval.
     */
    private void recordSessionUpdate(SessionInfo sessionInfo, long currentTime) {
        sessionInfo.endTime = currentTime;
        sessionInfo.pauseCount++;
        recorder.uploadPayload(sessionInfo);
        sessionInfo.resumeTime = currentTime;
    }

    private boolean trackAppInstall(Context context, long currentTime) {
        boolean installEvent = false;
        try {
            long installTime = AnalyticsPrefs.getInstallTime(context);
            // An install time of 0 means no install is recorded yet. A non-positive currentTime is
            // stored as 1 so the marker is never written back, while the event keeps the original
            // time.
            if (installTime == 0) {
                // TRACKING INSTALL
                long storedTime = currentTime;
                if (currentTime <= 0) {
                    Logger.warn("SessionTracker", "Invalid install time");
                    storedTime = 1;
                }

                // Store Install Time
                AnalyticsPrefs.setInstallTime(context, storedTime);
                // Saving the version code here means a later update check finds no change.
                AnalyticsPrefs.setVersionCode(context, PackageUtils.getVersionCode(context));

                // Track Install
                ParamBuilder params = ParamBuilder.builder()
                        .setParam("installAppVer", PackageUtils.getVersionName(context));
                recorder.logEvent("#appInstall", currentTime, params.build());
                installEvent = true;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return installEvent;
    }

    /**
     * Three cases force a new session: more than the timeout since endTime, an endTime later than
     * currentTime, or a different epoch day for startTime and currentTime. Example: startTime
     * 86,399,000 is day 0 and currentTime 86,401,000 is day 1, so a new session starts even within
     * the timeout.
     */
    private boolean isSessionTimeout(SessionInfo sessionInfo, long currentTime) {
        long sessionTimeout = AnalyticsConfig.getInstance().getSessionTimeout();
        boolean neetUpdate = false;
        long diff = currentTime - sessionInfo.endTime;
        if (diff > sessionTimeout) {
            neetUpdate = true;
        }
        if (diff < 0L) {
            Logger.warn("SessionTracker", "isSessionTimeout, Invalid session time. endTime:" + sessionInfo.endTime + " current:" + currentTime);
            neetUpdate = true;
        }
        if (!neetUpdate) {
            // compare by day index (milliseconds per day)
            long prev = sessionInfo.startTime / 86400000L;
            long curr = currentTime / 86400000L;
            if (prev != curr) {
                Logger.debug("SessionTracker", "Session timeout by One Day, previous:" + prev + ", current:" + curr);
                neetUpdate = true;
            }
        } else {
            Logger.debug("SessionTracker", "Session timeout by expire time: " + diff);
        }
        return neetUpdate;
    }

    private boolean trackAppUpdate(Context context, long currentTime) {
        boolean updateEvent = false;
        try {
            long versionCode = PackageUtils.getVersionCode(context);
            if (versionCode != AnalyticsPrefs.getVersionCode(context)) {
                // TRACKING UPDATE
                // Update app version code info
                AnalyticsPrefs.setVersionCode(context, versionCode);
                // Track Update
                ParamBuilder params = ParamBuilder.builder()
                        .setParam("updateAppVer", PackageUtils.getVersionName(context));
                recorder.logEvent("#appUpdate", currentTime, params.build());
                updateEvent = true;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return updateEvent;
    }

    private void sendSessionEvent(long currentTime) {
        try {
            recorder.logEvent("#session", currentTime, null);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void startOrResumeSession(long currentTime) {
        Context context = this.context;

        SessionInfo sessionInfo = this.sessionInfo;

        if (initialized) {
            initialized = false;

            // The update check runs only when no install was tracked, so a fresh install never
            // also logs #appUpdate.
            boolean firstOpen = !trackAppInstall(context, currentTime);
            if (firstOpen) {
                trackAppUpdate(context, currentTime);
            }
        }

        // Record a session that was left active without being ended
        if (!inForeground && sessionInfo.active) {
            // The session is closed at its own last endTime, not the current time, since the
            // moment it really ended is unknown.
            recordSessionUpdate(sessionInfo, sessionInfo.endTime);
        }

        if (isSessionTimeout(sessionInfo, currentTime)) {
            // A new session gets a new id and index and starts now; pauseCount keeps its value.
            sessionInfo.startNewSession();
            sessionInfo.startTime = currentTime;
            // Send session Event
            sendSessionEvent(currentTime);
            // active still holds the previous state here, so these logs tell a fresh start from a
            // resume.
            if (!sessionInfo.active) {
                Logger.info("SessionTracker", "Start App Session");
            }
        } else {
            if (!sessionInfo.active) {
                Logger.info("SessionTracker", "Resume App Session");
            }
        }

        // resumeTime moves only when entering the foreground, so a call while already in the
        // foreground keeps the running interval.
        if (!inForeground) {
            sessionInfo.resumeTime = currentTime;
        }
        sessionInfo.endTime = currentTime;

        sessionInfo.active = true;

        // Save Session Info
        sessionInfo.saveSession(context);
    }

    // 백그라운드 세션 기록
    public void endForegroundSession(long currentTime) {
        SessionInfo sessionInfo = this.sessionInfo;

        if (sessionInfo.active) {
            // Only an active session is recorded, so a repeated end call uploads no second
            // payload, though state is still saved as inactive.
            recordSessionUpdate(sessionInfo, currentTime);

            Logger.info("SessionTracker", "End App Session");
        } else {
            // 어플리케이션이 살아 있는 상태가 아닌데 session record 를 시도
            Logger.warn("SessionTracker", "endForegroundSession, session is not alive.");
        }

        // 파라메터로 넘어금 currentTime 값이 세션 끝나는 시간으로 정함
        sessionInfo.endTime = currentTime;
        sessionInfo.active = false;
        sessionInfo.saveSession(context);


        // Update Session Info
        inForeground = false;
    }

    // 포그라운드 세션 기록
    public boolean refreshForegroundSession(long currentTime) {
        // Does nothing and returns false outside the foreground.
        if (inForeground) {
            SessionInfo sessionInfo = this.sessionInfo;
            recordSessionUpdate(sessionInfo, currentTime);
            sessionInfo.saveSession(context);
            return true;
        }
        return false;
    }

    public void updateSessionIfDue(long currentTime) {
        if (inForeground) {
            SessionInfo sessionInfo = this.sessionInfo;
            // Example: with endTime 50,000, a currentTime of 59,999 skips the save and 60,000
            // saves.
            if (currentTime - sessionInfo.endTime >= SESSION_UPDATE_INTERVAL) {
                sessionInfo.endTime = currentTime;
                sessionInfo.saveSession(context);
            }
        }
    }

    /**
     * startOrResumeSession must run before inForeground is set: it reads the false value to close
     * a leftover active session and to set resumeTime.
     */
    public void beginForegroundSession(long currentTime) {
        // 세션 만료 여부 계산 및 새로운 값으로 초기화
        // 세션 정보 업데이트 (디비 적재)
        startOrResumeSession(currentTime);

        // Update Session Info
        inForeground = true;

        // 포그라운드 계측 정보 이벤트 기록
        sendForegroundEvent(context, currentTime);
    }

    public void updateLastActive(long currentTime) {
        SessionInfo sessionInfo = this.sessionInfo;
        if (inForeground) {
            // endTime only moves forward, and this save passes false as the store flag where
            // saveSession passes true.
            if (currentTime > sessionInfo.endTime) {
                sessionInfo.endTime = currentTime;
                sessionInfo.save(true);
            }
        }
    }

    public static class SessionInfo {
        private final SessionStore sessionStore;
        public String sessionId;
        public long sessionIndex;
        public long pauseCount;

        public long startTime;
        public long endTime;
        public long resumeTime;
        public boolean active;

        /**
         * Only this constructor nulls the id and zeroes index and pauseCount. reset clears just
         * the times and active, so a failed load or save keeps id, index and pause count.
         */
        private SessionInfo(Context context) {
            sessionStore = new SessionStore(context);
            sessionId = null;
            sessionIndex = 0;
            pauseCount = 0;
            reset();
        }

        private void saveSession(Context context) {
            save(false);
        }

        private void save(boolean async) {
            boolean ok = sessionStore.saveSession(this, !async);
            if (!ok)
                reset();
        }

        private void load() {
            boolean ok = sessionStore.loadSession(this);
            if (!ok)
                reset();
        }

        private void reset() {
            endTime = 0;
            startTime = 0;
            resumeTime = 0;
            active = false;
        }

        /**
         * A negative value, as when resumeTime is later than endTime, is logged and returned as 0.
         */
        public long getDuration() {
            long duration = endTime - resumeTime;
            if (duration < 0L) {
                Logger.warn("SessionInfo", "Invalid session duration: " + duration);
                logDebugInfo();
                duration = 0L;
            }
            return duration;
        }

        /**
         * startTime is not touched here; startOrResumeSession sets it right after.
         */
        public void startNewSession() {
            sessionId = StringCodec.generateId();
            sessionIndex++;
        }


        public void logDebugInfo() {
            if (Logger.isVerboseEnabled()) {
                Logger.verbose("SessionInfo", "SESSION:" + sessionId + ":" + sessionIndex + ":" + pauseCount + ":" + startTime + ":" + endTime + ":" + resumeTime + ":" + active);
                Logger.verbose("SessionInfo", "start:" + TimeUtils.format(startTime) + ", end:" + TimeUtils.format(endTime) + ", eng:" + TimeUtils.format(resumeTime));
            }
        }
    }
}
