/*
 * Collects analytics event parameters into one JSON object. Each name is checked through
 * NameUtils, and the object holds at most 25 distinct keys. Every public setter passes through
 * putParam, which stores a non-null value and removes the key on null. Infinite or NaN doubles and
 * floats become zero, and strings are cut to 100 characters. The JSON constructor replays an
 * existing object through the same setters, so copied parameters follow the same rules. build
 * returns the collected object, or null when nothing was stored.
 */
package com.galdetor.analytics;

import com.galdetor.analytics.util.NameUtils;
import com.galdetor.core.util.Logger;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamBuilder {

    /**
     * Shared by all setters; build returns this same object, so later setter calls on the builder
     * change what an earlier build returned.
     */
    private JSONObject params = new JSONObject();

    public ParamBuilder() {
        this(null);
    }

    /**
     * Values are dispatched by runtime type: Strings go through truncation, Float and Double
     * through the non-finite check, and anything else is stored as is. A JSONException stops the
     * copy and is only logged, and the keys already added stay in place.
     */
    public ParamBuilder(JSONObject params) {
        if (params == null) {
            return;
        }

        try {
            Iterator<String> keyIterator = params.keys();

            while (keyIterator.hasNext()) {
                String name = keyIterator.next();
                Object value = params.get(name);

                if(value instanceof String) {
                    String strValue = (String) value;
                    setParam(name, strValue);
                } else if(value instanceof Float) {
                    Float floatValue = (Float) value;
                    setParam(name, floatValue);
                } else if(value instanceof Double) {
                    Double doubleValue = (Double) value;
                    setParam(name, doubleValue);
                } else {
                    putParam(name, value);
                }
            }
        } catch (JSONException e) {
            Logger.logException(e);
        }
    }

    /**
     * An invalid name is skipped here; isValidParam does any logging. A null value deletes an
     * existing key instead of storing a JSON null. Returning this lets calls be chained.
     */
    private ParamBuilder putParam(String name, Object value) {
        try {
            if (isValidParam(name)) {
                if (value != null) {
                    this.params.put(name, value);
                } else {
                    this.params.remove(name);
                }
            }
        } catch (JSONException e) {
            Logger.logException(e);
        }
        return this;
    }

    /**
     * Keeps the first 100 characters, so a 130-character value keeps indexes 0 to 99. Null and
     * shorter values pass through unchanged.
     */
    private String truncateValue(String name, String value) {
        if (value != null && value.length() > 100) {
            String to = value.substring(0, 100);

            if (Logger.isDebugEnabled()) {
                Logger.logWarning(
                        "ParamBuilder",
                        "String value can be up to 100 characters long. "
                                + "Param: "
                                + name
                                + "\n"
                                + "Original Value: "
                                + value
                                + "\n"
                                + "To       Value: "
                                + to
                );
            }

            return to;
        }
        return value;
    }

    public static ParamBuilder builder() {
        return new ParamBuilder();
    }

    public static ParamBuilder builder(JSONObject params) {
        return new ParamBuilder(params);
    }

    protected boolean isValidParam(String name) {
        if (!NameUtils.isValidName("Param", name)) {
            return false;
        }

        // The limit counts keys already stored. With 24 keys, a new name is accepted because 24 <
        // 25. With 25 keys, a new name is rejected, but overwriting one of the existing 25 is
        // still allowed.
        if (this.params.length() < 25 || this.params.has(name)) {
            return true;
        }

        Logger.logWarning("ParamBuilder", "Invalid parameter name: " + name);
        return false;
    }

    /**
     * An empty builder gives null rather than an empty object, so "no parameters" reaches the
     * handler the same way as passing no builder.
     */
    public JSONObject build() {
        if (this.params == null || this.params.length() <= 0) {
            return null;
        }

        return this.params;
    }

    public ParamBuilder setParam(String name, double value) {
        double paramValue = value;
        // A non-finite value is logged and stored as 0.0 rather than dropped, so the key still
        // appears in the event.
        if (Double.isInfinite(value) || Double.isNaN(value)) {
            Logger.logError(String.format("Invalid parameter value (INF or NaN). "
                    + "set to zero for parameter (%s:%f)", name, value));
            paramValue = 0.0d;
        }
        return putParam(name, paramValue);
    }

    public ParamBuilder setParam(String name, float value) {
        float paramValue = value;
        // Same replacement for floats: an infinite or NaN value is stored as 0.0f.
        if (Float.isInfinite(value) || Float.isNaN(value)) {
            Logger.logError(String.format("Invalid parameter value (INF or NaN). "
                    + "set to zero for parameter (%s:%f)", name, value));
            paramValue = 0.0f;
        }
        return putParam(name, paramValue);
    }

    public ParamBuilder setParam(String name, int value) {
        return putParam(name, value);
    }

    public ParamBuilder setParam(String name, long value) {
        return putParam(name, value);
    }

    public ParamBuilder setParam(String name, String value) {
        return putParam(name, truncateValue(name, value));
    }

}
