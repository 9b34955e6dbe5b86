/*
 * Builds one event object holding its name, its date and an optional param object, and returns
 * null if a put fails.
 */
package com.galdetor.analytics.protocol;

import com.galdetor.core.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class EventBuilder {

	public static JSONObject buildEvent(String type, long date, JSONObject param) {
		JSONObject event = new JSONObject();
		try {
			event.put("name", type);
			event.put("date", date);
			if (param != null) {
				event.put("param", param);
			}
			
		} catch (JSONException e) {
			Logger.logException(e);
			// Callers must handle null, since a failed put discards the partly built event.
			event = null;
		}
		return event;
	}
}
