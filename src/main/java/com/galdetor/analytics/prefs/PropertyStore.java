/*
 * Keeps two JSON maps in memory: flat user properties holding string or long values, and asset
 * properties, each an object of long children. Both are loaded once from their own preferences
 * file and written back whole as a JSON string after each change. Reads are served from memory.
 * Missing or unparsable stored JSON gives an empty map. Most methods catch and log their own
 * exceptions and return null, false or 0 instead of throwing. The class has no locking of its own.
 */
package com.galdetor.analytics.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdetor.core.prefs.PrefsHelper;
import com.galdetor.core.util.JsonUtils;
import com.galdetor.core.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertyStore {
    private SharedPreferences prefs;
    private JSONObject userProperties;
    private JSONObject assetProperties;

    /**
     * The finally blocks leave both maps non-null even when parsing throws; other methods rely on
     * this and do not null-check the fields.
     */
    public PropertyStore(Context context) {
        prefs = getPrefs(context);

        try {
            String userJson = prefs.getString("_user_property", null);
            if (userJson != null && !userJson.isEmpty()) {
                userProperties = new JSONObject(userJson);
            }
        } catch (Throwable e) {
            Logger.exception(e);
        } finally {
            if (userProperties == null) {
                userProperties = new JSONObject();
            }
        }

        try {
            String assetJson = prefs.getString("_asset_property", null);
            if (assetJson != null && !assetJson.isEmpty()) {
                assetProperties = new JSONObject(assetJson);
            }
        } catch (Throwable e) {
            Logger.exception(e);
        } finally {
            if (assetProperties == null) {
                assetProperties = new JSONObject();
            }
        }
    }

    private static SharedPreferences getPrefs(Context context) {
        return PrefsHelper.getPreferences(context, "com.galdetor.analytics.property");
    }

    /**
     * True when both are null or a.equals(b); Long equality also compares type, so a Long 5 and an
     * Integer 5 differ.
     */
    public static boolean objectsEqual(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    /**
     * Serializes the entire user map on every change rather than one key.
     */
    private void saveUserProperties() {
        try {
            PrefsHelper.putString(prefs, "_user_property", userProperties.toString());
        } catch (Throwable e) {
            Logger.exception(e);
        }
    }

    private void saveAssetProperties() {
        try {
            PrefsHelper.putString(prefs, "_asset_property", assetProperties.toString());
        } catch (Throwable e) {
            Logger.exception(e);
        }
    }

    /**
     * Returns null both when the asset is missing and when its value is not a JSON object.
     */
    private JSONObject getAssetChild(String name) {
        if (assetProperties.has(name)) {
            try {
                return assetProperties.getJSONObject(name);
            } catch (JSONException e) {
                Logger.exception(e);
            }
        }

        return null;
    }

    /**
     * Clears the whole preferences file, both keys at once, along with the in-memory maps.
     */
    public void clearAll() {
        userProperties = new JSONObject();
        assetProperties = new JSONObject();
        PrefsHelper.clear(prefs);
    }

    /**
     * A missing asset or child, or one that fails to read as long, leaves current null, so a null
     * value counts as equal to "absent".
     */
    public boolean isAssetLongEqual(String assetName, String childName, Long value) {
        try {
            Long current = null;
            JSONObject jsonObject = getAssetChild(assetName);
            if (jsonObject != null && jsonObject.has(childName)) {
                try {
                    current = jsonObject.getLong(childName);
                } catch (JSONException e) {
                    Logger.exception(e);
                }
            }
            return objectsEqual(value, current);
        } catch (Throwable e) {
            Logger.exception(e);
            return false;
        }
    }

    /**
     * Counts top-level keys only; asset children are not included in getAssetCount either.
     */
    public int getUserCount() {
        try {
            return userProperties.length();
        } catch (Throwable e) {
            Logger.exception(e);
            return 0;
        }
    }

    public int getTotalCount() {
        return getUserCount() + getAssetCount();
    }

    public int getAssetCount() {
        try {
            return assetProperties.length();
        } catch (Throwable e) {
            Logger.exception(e);
            return 0;
        }
    }

    public boolean hasAssetProperty(String assetName) {
        return assetProperties.has(assetName);
    }

    /**
     * Returns false, meaning "changed", when the comparison throws, so callers then rewrite the
     * value.
     */
    public boolean isUserLongEqual(String userPropertyName, Long value) {
        try {
            return objectsEqual(value, getUserLong(userPropertyName));
        } catch (Throwable e) {
            Logger.exception(e);
            return false;
        }
    }

    public boolean isUserStringEqual(String userPropertyName, String value) {
        try {
            return objectsEqual(value, getUserString(userPropertyName));
        } catch (Throwable e) {
            Logger.exception(e);
            return false;
        }
    }

    /**
     * Only Number values are returned. A string stored under the same name yields null, so a long
     * setter sees it as different.
     */
    public Long getUserLong(String userPropertyName) {
        try {
            if (userProperties.has(userPropertyName)) {
                Object o = userProperties.get(userPropertyName);
                if (o != null && o instanceof Number) {
                    return userProperties.getLong(userPropertyName);
                }
            }
        } catch (Throwable e) {
            Logger.exception(e);
        }

        return null;
    }

    /**
     * A null value removes the key. The whole map is then persisted whether or not the key
     * existed.
     */
    public void setUserLong(String userPropertyName, Long value) {
        try {
            if (value != null) {
                userProperties.put(userPropertyName, value);
            } else {
                userProperties.remove(userPropertyName);
            }
            saveUserProperties();
        } catch (Throwable e) {
            Logger.exception(e);
        }
    }

    public void setUserString(String userPropertyName, String value) {
        try {
            if (value != null) {
                userProperties.put(userPropertyName, value);
            } else {
                userProperties.remove(userPropertyName);
            }
            saveUserProperties();
        } catch (Throwable e) {
            Logger.exception(e);
        }
    }

    /**
     * The child object is created on the first non-null write, and a null value removes one child.
     * An asset left with no children is dropped: asset "a" holding only "x", set to null, removes
     * "a" entirely. The map is saved even when nothing changed.
     */
    public void setAssetLong(String assetName, String childName, Long value) {
        try {
            JSONObject jsonObject = getAssetChild(assetName);
            if (value != null) {
                try {
                    if (jsonObject == null) {
                        jsonObject = new JSONObject();
                        assetProperties.put(assetName, jsonObject);
                    }
                    jsonObject.put(childName, value);
                } catch (JSONException e) {
                    Logger.exception(e);
                }
            } else {
                if (jsonObject != null) {
                    jsonObject.remove(childName);
                }
            }
            if (jsonObject == null || jsonObject.length() == 0) {
                assetProperties.remove(assetName);
            }
            saveAssetProperties();
        } catch (Throwable e) {
            Logger.exception(e);
        }
    }

    /**
     * Writes to preferences only when the asset existed.
     */
    public void removeAsset(String name) {
        try {
            if (assetProperties.has(name)) {
                assetProperties.remove(name);
                saveAssetProperties();
            }
        } catch (Throwable e) {
            Logger.exception(e);
        }
    }

    /**
     * Mirrors getUserLong: only String values are returned, so a long stored under the name reads
     * as null.
     */
    public String getUserString(String userPropertyName) {
        try {
            if (userProperties.has(userPropertyName)) {
                Object o = userProperties.get(userPropertyName);
                if (o != null && o instanceof String) {
                    return userProperties.getString(userPropertyName);
                }
            }
        } catch (Throwable e) {
            Logger.exception(e);
        }

        return null;
    }

    /**
     * Null when the map is empty; otherwise the result of JsonUtils.copy over the user map.
     */
    public JSONObject getUserJson() {
        try {
            if (userProperties.length() > 0) {
                return JsonUtils.copy(userProperties, null);
            }
        } catch (Throwable e) {
            Logger.exception(e);
        }

        return null;
    }

    /**
     * Same rule as getUserJson, applied to the asset map.
     */
    public JSONObject getAssetsJson() {
        try {
            if (assetProperties.length() > 0) {
                return JsonUtils.copy(assetProperties, null);
            }
        } catch (Throwable e) {
            Logger.exception(e);
        }

        return null;
    }
}
