package com.weldelix.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Null-tolerant helpers over org.json used by the legacy screens: a missing key or unparsable text
 * gives null (or false), never an exception.
 */
public class JsonUtils {

    /**
     * Returns an empty object when the text is null or not a JSON object.
     */
    public static JSONObject parseJson(String json) {
        if (json == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Returns an empty array when the text is null or not a JSON array.
     */
    public static JSONArray parseJsonArray(String json) {
        if (json == null) {
            return new JSONArray();
        }
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * The value under key as text (objects and arrays as their JSON text), or null when the key
     * is absent or holds JSON null.
     */
    public static String getStringFromJson(JSONObject json, String key) {
        // isNull is also true for a stored JSON null, so such a value is never turned into the
        // text "null".
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        // Numbers and booleans come back as text. Example: 5 gives "5" and true gives "true".
        return json.opt(key).toString();
    }

    /**
     * False when the key is absent or not a boolean.
     */
    public static boolean getBooleanFromJson(JSONObject json, String key) {
        if (json == null || key == null) {
            return false;
        }
        // optBoolean also accepts the strings "true" and "false", in any letter case.
        return json.optBoolean(key, false);
    }

    /**
     * The element at index, or null when the index is out of range.
     */
    public static Object getFromJsonArray(JSONArray array, int index) {
        if (array == null) {
            return null;
        }
        // opt returns null for a negative or too-large index instead of throwing.
        return array.opt(index);
    }

    public static void addToJson(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        try {
            // A null value removes the key. A NaN or infinite double throws, is only printed, and
            // leaves the object unchanged.
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
