/*
 * Static helpers that each add one part to an outgoing request JSONObject and return a JSONObject,
 * so calls can be chained when a request is assembled. Event lists, asset and props are added only
 * when they are non-null and non-empty, and a missing session adds nothing. The deep link and the
 * referrer are read from AnalyticsPrefs and then cleared there, so each stored value goes into one
 * request only.
 */
package com.galdetor.analytics.protocol;

import android.content.Context;

import com.galdetor.analytics.event2.SessionTracker;
import com.galdetor.analytics.prefs.AnalyticsPrefs;
import com.galdetor.core.json.JsonExtras;
import com.galdetor.core.util.JsonUtils;
import com.galdetor.core.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnalyticsProtocol {

    public static JSONObject putDeepLink(Context context, JSONObject request) {
        String deepLink = AnalyticsPrefs.getDeepLink(context);
        
        if (deepLink != null) {
            // The stored link is cleared before the validity check, so an empty link is dropped
            // instead of being read again for every request.
            AnalyticsPrefs.setDeepLink(context, null);
            if (isValidLink(deepLink)) {
                JsonUtils.put(request, "deepLink", deepLink);
            } else {
                Logger.warn("AnalyticsProtocol", "putDeepLink, skipped deep link: " + deepLink);
            }
        }
        
        return request;
    }

    public final static JSONObject putSession(JSONObject request, SessionTracker.SessionInfo session) {

        if (session != null) {
            JsonUtils.put(request, "sid", session.sessionId);
            JsonUtils.put(request, "sno", session.sessionIndex);
            JsonExtras.put(request, session.pauseCount);
            JsonUtils.put(request, "date", session.resumeTime);
            JsonUtils.put(request, "duration", session.getDuration());
        }
        return request;
    }

    public final static JSONObject putEvents(JSONObject request, JSONArray events) {
        // A null or empty array adds no "events" key, so a request never carries an empty list.
        if (events != null && events.length() > 0) {
            return JsonUtils.put(request, "events", events);
        }
        return request;
    }

    public final static JSONObject putAsset(JSONObject request, JSONObject asset) {
        if (asset != null && asset.length() > 0) {
            return JsonUtils.put(request, "asset", asset);
        }
        return request;
    }

    public static boolean isValidLink(String link) {
        // Null and "" are rejected; any other string passes, with no check of its format.
        return link != null && link.length() != 0;
    }

    public static JSONObject putReferrer(Context context, JSONObject request) {
        String referrer = AnalyticsPrefs.getReferrer(context);
        if (referrer != null) {
            JsonUtils.put(request, "referrer", referrer);
            // Cleared only after being written, so a stored referrer is sent exactly once.
            AnalyticsPrefs.setReferrer(context, null);
        }
        return request;
    }

    public final static JSONObject putProps(JSONObject request, JSONObject props) {
        if (props != null && props.length() > 0) {
            return JsonUtils.put(request, "prop", props);
        }
        return request;
    }
}
