/*
 * Turns activity lifecycle callbacks and public analytics calls into TimedTask jobs, all run on
 * one single-thread executor, so session, property and event work runs in the order it was queued
 * and off the caller's thread. Activity starts and stops are counted on the callback thread. The
 * first start begins a foreground session. When the count falls back to zero, sessionEndTask is
 * posted to the main looper after sessionTimeoutMs and is cancelled if another activity starts
 * first. Property setters compare against PropertyStore before writing, and events go through
 * EventRecorder, with EventUploader asked to upload when payloads are pending.
 */
package com.galdetor.analytics.event2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.galdetor.analytics.prefs.AnalyticsPrefs;
import com.galdetor.analytics.prefs.PropertyStore;
import com.galdetor.analytics.util.NameUtils;
import com.galdetor.core.common.TaskExecutor;
import com.galdetor.core.common.TimedTask;
import com.galdetor.core.util.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class EventHandler extends LifecycleAdapter implements EventRecorder.EventListener {
    private final Handler mainHandler;
    private final Context context;
    private final PropertyStore propertyStore;
    private final SessionTracker sessionTracker;
    private final EventRecorder eventLogger;
    private final ExecutorService executor;
    private final EventUploader eventStorage;
    private SessionListener sessionListener;
    /**
     * Number of activities started and not yet stopped; changed only in onActivityStarted and
     * onActivityStopped.
     */
    private int activityCount;
    /**
     * Set in the finally of every onActivityStarted and cleared in the finally of every
     * sessionEndTask run, so a later start begins a new session only after an end task has run.
     */
    private boolean sessionActive;
    private boolean verboseLogging = true;
    /**
     * Grace period in milliseconds between the last activity stopping and the session ending; a
     * value of 0 or less ends the session inline.
     */
    private long sessionTimeoutMs;

    // Ends the foreground session once no activity is started again within the delay.
    private Runnable sessionEndTask = new Runnable() {
        @Override
        public void run() {
            try {
                // A start that arrives before this run keeps the session open here, but the
                // finally below still clears sessionActive.
                if (activityCount > 0) {
                    Logger.warn("EventHandler", "Activity count is not zero.");
                } else {
                    // Ending and uploading are queued behind any earlier work, while the listener
                    // is told on this thread without waiting for that task.
                    executeTask(new TimedTask() {
                        @Override
                        public void onExecute(long timestamp) {
                            sessionTracker.endForegroundSession(timestamp);
                            uploadEvents();
                        }
                    });
                    if (sessionListener != null) {
                        sessionListener.onSessionEnded();
                    }
                }
            } catch (Throwable e) {
                Logger.exception(e);
            } finally {
                sessionActive = false;
            }
        }
    };

    /**
     * Wires the pipeline: the uploader's payload store is shared with the recorder, and the
     * tracker writes through the recorder. The EventRecorderHolder instance is not kept by this
     * class.
     */
    public EventHandler(Context context) {
        this.context = context;
        activityCount = 0;
        sessionActive = false;
        sessionTimeoutMs = 500;
        mainHandler = new Handler(Looper.getMainLooper());
        executor = TaskExecutor.createSingleThreadExecutor();

        propertyStore = new PropertyStore(this.context);
        eventStorage = new EventUploader(context);
        eventLogger = new EventRecorder(context, eventStorage.getPayloadStore(), propertyStore);
        sessionTracker = new SessionTracker(eventLogger);
        new EventRecorderHolder(eventLogger);
    }

    /**
     * A null executor or task drops the work without any error.
     */
    private void executeTask(Runnable task) {
        if (executor != null && task != null) {
            executor.execute(task);
        }
    }

    /**
     * Calls the tracker refresh only when the recorder reports at least one event, and returns its
     * result; otherwise the tracker is left alone and the result is false.
     */
    private boolean endSessionIfNeeded(long timestamp) {
        if (eventLogger.getEventCount() > 0) {
            return sessionTracker.refreshForegroundSession(timestamp);
        } else {
            return false;
        }
    }

    /**
     * Runs on the executor. Example: with "level" already stored as 5, setting 5 skips the refresh
     * and the write and logs without "(updated)". Setting 6 refreshes first, then stores. A null
     * value removes the key.
     */
    private void applyUserLongProperty(final String name, final Long value) {
        executeTask(new TimedTask() {
            @Override
            public void onExecute(long timestamp) {
                boolean updated = false;
                if (!propertyStore.isUserLongEqual(name, value)) {
                    endSessionIfNeeded(timestamp);
                    propertyStore.setUserLong(name, value);
                    updated = true;
                }
                if (Logger.isLoggable()) {
                    Logger.info("EventHandler", "Set user property. " + name + " : " + value + (updated ? " (updated)" : ""));
                }
            }
        });
    }

    /**
     * Same compare-refresh-write order as the long variant; equality uses objectsEqual, so null
     * matches a missing or non-string entry.
     */
    private void applyUserStringProperty(final String name, final String value) {
        executeTask(new TimedTask() {
            @Override
            public void onExecute(long timestamp) {
                boolean updated = false;
                if (!propertyStore.isUserStringEqual(name, value)) {
                    endSessionIfNeeded(timestamp);
                    propertyStore.setUserString(name, value);
                    updated = true;
                }
                if (Logger.isLoggable()) {
                    Logger.info("EventHandler", "Set user property. " + name + " : " + value + (updated ? " (updated)" : ""));
                }
            }
        });
    }

    /**
     * Asks for an upload only when the uploader reports pending payloads, and returns whether it
     * asked.
     */
    private boolean uploadEvents() {
        if (eventStorage.getPendingCount() > 0) {
            Logger.info("EventHandler", "Request to upload events.");
            eventStorage.upload(context);
            return true;
        } else {
            return false;
        }
    }

    /**
     * By operator precedence, a non-null name starting with "sap" skips NameUtils validation.
     * Either accepted path then rejects names over 40 characters, so a 41-character "sap…" name
     * still fails.
     */
    private boolean isValidPropertyName(String name) {
        if (name != null && name.startsWith("sap") ||
                NameUtils.isValidName("UserProperty", name)) {
            if (name != null && name.length() > 40) {
                Logger.notice("Property name can be up to 40 characters long. Name: " + name);
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Being queued, the refresh and upload run after all work submitted earlier.
     */
    public void flush() {
        executeTask(new TimedTask() {
            @Override
            public void onExecute(long timestamp) {
                endSessionIfNeeded(timestamp);
                uploadEvents();
            }
        });
    }

    /**
     * The URI may be null; DeepLinkExtractor then stores nothing and returns false.
     */
    public void handleDeepLink(final Uri uri) {
        executeTask(new TimedTask() {
            @Override
            public void onExecute(long timestamp) {
                if (DeepLinkExtractor.handleUri(context, uri)) {
                    Logger.info("EventHandler", "Deep Link URI: " + uri);
                }
            }
        });
    }

    /**
     * Only asset properties are checked and removed. No session refresh is made, and user
     * properties with the same name are untouched.
     */
    public void removeUserProperty(final String name) {
        executeTask(new TimedTask() {
            @Override
            public void onExecute(long timestamp) {
                boolean updated = false;
                if (propertyStore.hasAssetProperty(name)) {
                    propertyStore.removeAsset(name);
                    updated = true;
                }
                if (Logger.isLoggable()) {
                    Logger.info("EventHandler", "Set user property. " + name + " : null" + (updated ? " (updated)" : ""));
                }
            }
        });
    }

    /**
     * Forwards the event name and timestamp to the listener as onEventTimed; it does nothing when
     * no listener is set.
     */
    @Override
    public void onEventLogged(String name, long timestamp) {
        if (sessionListener != null) {
            sessionListener.onEventTimed(name, timestamp);
        }
    }

    /**
     * Name validation runs on the caller's thread, so a rejected name never queues a task.
     */
    public void setUserLongProperty(final String name, final Long value) {
        if (!isValidPropertyName(name)) return;
        applyUserLongProperty(name, value);
    }

    /**
     * Values longer than 100 characters are rejected before queueing; a null value passes and
     * later removes the property.
     */
    public void setUserStringProperty(final String name, final String value) {
        if (!isValidPropertyName(name)) return;

        if (value != null && value.length() > 100) {
            Logger.notice("Property value can be up to 100 characters long. Value: " + value);
            return;
        }

        applyUserStringProperty(name, value);
    }

    /**
     * Unlike the flat setters, there is no name check and no session refresh; a null value removes
     * the child entry.
     */
    public void setNestedUserProperty(final String name, final String childName, final Long value) {
        executeTask(new TimedTask() {
            @Override
            public void onExecute(long timestamp) {
                boolean updated = false;
                if (!propertyStore.isAssetLongEqual(name, childName, value)) {
                    propertyStore.setAssetLong(name, childName, value);
                    updated = true;
                }
                if (Logger.isLoggable()) {
                    Logger.info("EventHandler", "Set user Property. " + name + "." + childName + " : " + value + (updated ? " (updated)" : ""));
                }
            }
        });
    }

    /**
     * An invalid event name is dropped on the caller's thread. On the executor, the tracker is
     * updated before recording so the event lands in the current session. A positive return from
     * logEvent means success, and the database may then ask for a session refresh.
     */
    public void logEvent(final String name, final JSONObject metadata) {
        if (!NameUtils.isValidName("Event", name)) {
            return;
        }
        executeTask(new TimedTask() {
            @Override
            public void onExecute(long timestamp) {
                sessionTracker.updateSessionIfDue(timestamp);
                if (eventLogger.logEvent(name, timestamp, metadata) > 0) {
                    if (Logger.isLoggable()) {
                        Logger.info("EventHandler", "Log event. Event name: " + name);
                    }
                    if (eventLogger.getEventDatabase().needsSessionRefresh()) {
                        endSessionIfNeeded(timestamp);
                    }
                } else {
                    Logger.error("EventHandler", "Failed to log event. Event name: " + name);
                }
            }
        });
    }

    /**
     * Stores only the flag; this class does not read it back.
     */
    public void setCollectionEnabled(final boolean enable) {
        executeTask(new TimedTask() {
            @Override
            public void onExecute(long timestamp) {
                AnalyticsPrefs.setCollectionEnabled(context, enable);
                Logger.info("EventHandler", "Analytics collection enabled: " + enable);
            }
        });
    }

    /**
     * The refresh runs only when user properties exist. Example: 0 user and 2 asset properties
     * still clears the whole store, but without a refresh.
     */
    public void resetUserProperties() {
        executeTask(new TimedTask() {
            @Override
            public void onExecute(long timestamp) {
                boolean updated = false;
                if (propertyStore.getTotalCount() > 0) {
                    if (propertyStore.getUserCount() > 0) {
                        endSessionIfNeeded(timestamp);
                    }
                    propertyStore.clearAll();
                    updated = true;
                }
                if (Logger.isLoggable()) {
                    Logger.info("EventHandler", "Reset all user properties." + (updated ? " (updated)" : ""));
                }
            }
        });
    }

    /**
     * objectsEqual treats a stored null and a null argument as equal, so clearing an unset
     * language writes nothing.
     */
    public void setAppLanguage(final String language) {
        executeTask(new TimedTask() {
            @Override
            public void onExecute(long timestamp) {
                boolean updated = false;
                if (!PropertyStore.objectsEqual(AnalyticsPrefs.getAppLanguage(context), language)) {
                    AnalyticsPrefs.setAppLanguage(context, language);
                    updated = true;
                }
                if (Logger.isLoggable()) {
                    Logger.info("EventHandler", "Set app language. language: " + language + ((updated) ? " (updated)" : ""));
                }
            }
        });
    }

    /**
     * Blocks the caller for up to 300 ms while the last-active update and everything queued before
     * it run. A timeout or failure is only logged, and the task stays queued.
     */
    public void awaitFlush() {
        Future<?> future = executor.submit(new TimedTask() {
            @Override
            public void onExecute(final long timestamp) {
                sessionTracker.updateLastActive(timestamp);
            }
        });

        try {
            future.get(300, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            Logger.exception(e);
        }
    }

    /**
     * Stored as the user string "#userId". It skips isValidPropertyName and the 100-character
     * value limit and is capped at 256 characters instead.
     */
    public void setUserId(String userId) {
        if (userId != null && userId.length() > 256) {
            Logger.notice("User ID can be up to 256 characters long.");
            return;
        }
        applyUserStringProperty("#userId", userId);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        try {
            if (verboseLogging) {
                Logger.debug("EventHandler", "onActivityCreated: " + NameUtils.getActivityName(activity));
            }
            // Deep links are read only for ACTION_VIEW intents and only while no foreground
            // session is marked active.
            if (!sessionActive && activity != null) {
                Intent intent = activity.getIntent();
                if (intent != null) {
                    if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                        Uri data = intent.getData();
                        handleDeepLink(data);
                    }
                }
            }
        } catch (Throwable e) {
            Logger.exception(e);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            if (verboseLogging) {
                Logger.debug("EventHandler", "onActivityDestroyed: " + NameUtils.getActivityName(activity));
            }
        } catch (Throwable e) {
            Logger.exception(e);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        try {
            if (verboseLogging) {
                Logger.debug("EventHandler", "onActivityPaused: " + NameUtils.getActivityName(activity));
            }
            if (sessionListener != null) {
                sessionListener.onActivityPaused(activity);
            }

        } catch (Throwable e) {
            Logger.exception(e);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            if (verboseLogging) {
                Logger.debug("EventHandler", "onActivityResumed: " + NameUtils.getActivityName(activity));
            }
            if (sessionListener != null) {
                sessionListener.onActivityResumed(activity);
            }
        } catch (Throwable e) {
            Logger.exception(e);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        try {
            if (verboseLogging) {
                Logger.debug("EventHandler", "onActivityStarted: " + NameUtils.getActivityName(activity));
            }
            // Removing a pending end task keeps one session across quick switches. Example: A
            // stops (count 1→0, end posted for 500 ms) and B starts 200 ms later (count 0→1), so
            // the end is cancelled.
            activityCount++;
            mainHandler.removeCallbacks(sessionEndTask);
            if (!sessionActive) {
                executeTask(new TimedTask() {
                    @Override
                    public void onExecute(long timestamp) {
                        sessionTracker.beginForegroundSession(timestamp);
                        uploadEvents();
                    }
                });
                if (sessionListener != null) {
                    sessionListener.onSessionStarted();
                }
            }
        } catch (Throwable e) {
            Logger.exception(e);
        } finally {
            // Set even when the body throws, so a failed start still counts as an active session.
            sessionActive = true;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        try {
            if (verboseLogging) {
                Logger.debug("EventHandler", "onActivityStopped: " + NameUtils.getActivityName(activity));
            }
            // Decremented without a floor, so a stop without a matching start can drive the count
            // below zero.
            activityCount--;
            if (activityCount == 0) {
                // The last-active time is queued before the end task is scheduled, so it is
                // recorded even if the session later continues.
                executeTask(new TimedTask() {
                    @Override
                    public void onExecute(long timestamp) {
                        sessionTracker.updateLastActive(timestamp);
                    }
                });
                Logger.debug("EventHandler", "Session handler, delay:" + sessionTimeoutMs);
                mainHandler.removeCallbacks(sessionEndTask);
                if (sessionTimeoutMs > 0) {
                    mainHandler.postDelayed(sessionEndTask, sessionTimeoutMs);
                } else {
                    // With no grace period the end task runs synchronously on the callback thread.
                    sessionEndTask.run();
                }
            }
        } catch (Throwable e) {
            Logger.exception(e);
        }
    }

    /**
     * Callbacks run on the thread that triggered them. onEventTimed receives the event name passed
     * to onEventLogged.
     */
    public interface SessionListener {
        void onSessionStarted();

        void onEventTimed(String eventUuid, long timestamp);

        void onSessionEnded();

        void onActivityPaused(Activity activity);

        void onActivityResumed(Activity activity);
    }
}
