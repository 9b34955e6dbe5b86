/*
 * Records analytics events into a local event database and later packs them into gzipped upload
 * payloads. logEvent builds one event, inserts it and notifies an optional listener. uploadPayload
 * merges session, referrer, deep-link, app, platform, SDK, time and device data with the stored
 * events and the user and asset properties into one JSON object. It then compresses that object
 * and stores it as one row for EventUploader to send. SessionTracker calls uploadPayload each time
 * it records a session update.
 */
package com.galdetor.analytics.event2;

import android.content.Context;

import com.galdetor.analytics.protocol.AnalyticsProtocol;
import com.galdetor.analytics.protocol.EventBuilder;
import com.galdetor.analytics.prefs.PropertyStore;
import com.galdetor.analytics.storage.EventDatabase;
import com.galdetor.analytics.storage.UploadDatabase;
import com.galdetor.core.json.JsonExtras;
import com.galdetor.core.util.GzipUtils;
import com.galdetor.core.util.JsonUtils;
import com.galdetor.core.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventRecorder {

	private Context context;
	private UploadDatabase payloadStore;
	private EventDatabase eventDatabase;
	private PropertyStore paramProvider;

	private EventListener listener;
	
	public EventRecorder(Context context, UploadDatabase payloadStore, PropertyStore pathParams) {
	    this.context = context;
        this.payloadStore = payloadStore;
        this.paramProvider = pathParams;
        // The event database is built here, not passed in, so each recorder owns its own instance,
        // exposed through getEventDatabase.
        this.eventDatabase = new EventDatabase(context);
    }

    /**
     * Returns the row id of the inserted event. It returns 0 when the builder yields null or any
     * step throws, since every Throwable is caught and logged.
     */
    public long logEvent(String category, long eventTime, JSONObject eventParams) {
	    // An empty params object is passed to the builder as null, so {} and no params build the
	    // same event.
	    if (eventParams != null && eventParams.length() == 0) {
            eventParams = null;
        }
        long dbId = 0;
        try {
            JSONObject event = EventBuilder.buildEvent(category, eventTime, eventParams);
            if (event != null) {
                dbId = eventDatabase.insertEvent(event);
                if (Logger.isVerboseEnabled()) { Logger.verbose("EventRecorder", "logEvent, JSON:\n" + event.toString()); }

                // The listener fires only after a positive row id, so a failed insert notifies
                // nobody.
                if (this.listener != null && dbId > 0) {
                    this.listener.onEventLogged(category, eventTime);
                }
            } else {
                Logger.warn("EventRecorder", "logEvent, invalid argument");
            }
        } catch (Throwable e) {
            Logger.logException(e);
        }
        return dbId;
    }

    public int getEventCount() {
        return this.eventDatabase.count();
    }

    public Context getContext() {
	    return this.context;
    }

	public EventDatabase getEventDatabase() { return this.eventDatabase; }
    /**
     * Nothing is built when no upload store was given. If gathering the events throws, the error
     * is logged and the payload is still compressed and stored with the fields already set.
     */
    public void uploadPayload(SessionTracker.SessionInfo sessionInfo) {
        if (payloadStore == null)
            return;

        Context context = this.context;
        EventDatabase eventDatabase = this.eventDatabase;

        JSONObject payloadJson = new JSONObject();
        AnalyticsProtocol.putSession(payloadJson, sessionInfo);
        AnalyticsProtocol.putReferrer(context, payloadJson);
        AnalyticsProtocol.putDeepLink(context, payloadJson);
        JsonExtras.putAppInfo(context, payloadJson);
        JsonExtras.putPlatformInfo(payloadJson);
        JsonExtras.putSdkInfo(payloadJson);
        JsonExtras.putTimeInfo(payloadJson);
        JsonExtras.putDeviceInfo(context, payloadJson);
        try {
            // closeDatabase yields the stored events as a JSON array, which goes into the payload
            // next to the user and asset properties.
            JSONArray eventArray = eventDatabase.closeDatabase();
            AnalyticsProtocol.putEvents(payloadJson, eventArray);
            AnalyticsProtocol.putProps(payloadJson, paramProvider.getUserJson());
            AnalyticsProtocol.putAsset(payloadJson, paramProvider.getAssetsJson());
            if (Logger.isVerboseEnabled() && eventArray != null)
                Logger.verbose("EventRecorder", "makePayloadToUpload, events count:" + eventArray.length());
        } catch (Throwable e) {
            Logger.logException(e);
        } finally {
            // The event database is closed whether gathering succeeded or threw.
            if (eventDatabase != null)
                eventDatabase.close();
        }

        try {
            byte[] payloadData = JsonUtils.toBytes(payloadJson);
            long rawSize = payloadData.length;

            // compress
            payloadData = GzipUtils.compress(payloadData);

            // show debug log
            if (Logger.isVerboseEnabled())
                Logger.verbose("EventRecorder", "payload original size(" + rawSize + ") compressed size(" + payloadData.length + ")");

            // The gzipped bytes become one stored row that EventUploader later sends and then
            // deletes.
            payloadStore.insert(payloadData);
        } catch (Throwable e) {
            Logger.logException(e);
        }
    }

    public interface EventListener {
	    void onEventLogged(String category, long timeMillis);
    }
}
