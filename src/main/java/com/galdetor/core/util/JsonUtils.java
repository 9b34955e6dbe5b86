/*
 * Static org.json helpers that log a JSONException instead of throwing it: put and copy always
 * return an object, fromBytes returns null on bad input, and parseJson is the throwing form for
 * callers that handle the error.
 */
package com.galdetor.core.util;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /** Returns the same object; a failed put is only logged. */
    public static JSONObject put(JSONObject json, String name, Object value) {
        try {
            // org.json rejects a null name or a NaN or infinite number; the object is then
            // returned without that key.
            json.put(name, value);
        } catch (JSONException e) {
            Logger.exception(e);
        }
        return json;
    }

    /** A deep copy of source, put into target (a new object when target is null). */
    public static JSONObject copy(JSONObject source, JSONObject target) {
        JSONObject result = target != null ? target : new JSONObject();
        try {
            // The string round trip makes a deep copy, so later changes to source don't show in
            // the result; a name already in target is overwritten, and its other names stay.
            JSONObject clone = new JSONObject(source.toString());
            for (Iterator<String> names = clone.keys(); names.hasNext(); ) {
                String name = names.next();
                result.put(name, clone.get(name));
            }
        } catch (JSONException e) {
            Logger.exception(e);
        }
        return result;
    }

    /** Returns null when the bytes are not a JSON object. */
    public static JSONObject fromBytes(byte[] data) {
        try {
            return parseJson(data);
        } catch (Throwable e) {
            Logger.exception(e);
            return null;
        }
    }

    public static JSONObject parseJson(byte[] data) throws JSONException {
        return new JSONObject(new String(data, StandardCharsets.UTF_8));
    }

    public static byte[] toBytes(JSONObject json) {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    public static String toJsonString(JSONObject json) {
        try {
            // Indents by two spaces for readable logs; a null object prints "null".
            return json == null ? "null" : json.toString(2);
        } catch (JSONException e) {
            return json.toString();
        }
    }
}
