package com.weldelix.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldelix.config.Config;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Legacy per-playback and per-section values. MainActivity binds it to the "cache" preferences
 * file on creation; the section argument lives in memory only.
 */
public class Preferences {

    private static final String IS_CONTENT_FREE = "is_content_free";
    private static final String AUDIO = "audio";
    private static final String SUBTITLE = "subtitle";

    /**
     * Static and set only by the constructor; until a Preferences is created, every write is
     * dropped.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * JSON of the section page currently shown ({"section": {...}, "components": [...]}), or null.
     */
    public static String sectionFragmentArg = null;

    public Preferences(Context context) {
        // Each new instance rebinds the shared field, so the last context given wins.
        sharedPreferences = context.getSharedPreferences(Config.CACHE, Context.MODE_PRIVATE);
    }

    public static void setIsContentFree(String value) {
        putString(IS_CONTENT_FREE, value);
    }

    public static void setAudio(String value) {
        putString(AUDIO, value);
    }

    public static void setSubtitle(String value) {
        putString(SUBTITLE, value);
    }

    /**
     * Type of the first component of the section shown, or "" when there is none.
     */
    public static String getFirstComponent() {
        JSONArray components = JsonUtils.parseJson(sectionFragmentArg).optJSONArray("components");
        if (components == null) {
            return "";
        }
        // An empty components array gives null here, and so "".
        JSONObject first = components.optJSONObject(0);
        return first != null ? first.optString("componentType", "") : "";
    }

    private static void putString(String key, String value) {
        if (sharedPreferences != null) {
            // apply commits to memory at once and writes to disk in the background.
            sharedPreferences.edit().putString(key, value).apply();
        }
    }
}
