/*
 * Stand-in for com.auth0.android:jwt (Claim), which no registry here serves: one claim of a
 * decoded token payload.
 */
package com.auth0.android.jwt;

import org.json.JSONArray;
import org.json.JSONObject;

public class Claim {

    private final Object value;

    Claim(Object value) {
        this.value = value;
    }

    /** The claim as text: strings, numbers and booleans; null for a missing, null or object claim. */
    public String asString() {
        if (value == null || value == JSONObject.NULL || value instanceof JSONObject || value instanceof JSONArray) {
            return null;
        }
        return String.valueOf(value);
    }
}
