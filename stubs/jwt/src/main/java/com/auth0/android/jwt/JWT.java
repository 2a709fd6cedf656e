/*
 * Stand-in for com.auth0.android:jwt (JWT), which no registry here serves. Only what the app
 * calls: decode a token and read a claim of its payload (TbxPlayerParams.getProfileIdFromToken).
 * The signature is not verified, as the app only reads its own session token.
 */
package com.auth0.android.jwt;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class JWT {

    private final JSONObject payload;

    /**
     * Decodes the header.payload.signature token.
     *
     * @throws IllegalArgumentException when it is not a token with a JSON payload
     */
    public JWT(String token) {
        String[] parts = token == null ? new String[0] : token.split("\\.", -1);
        if (parts.length != 3) {
            throw new IllegalArgumentException("The token has " + parts.length + " parts, 3 were expected");
        }
        try {
            byte[] bytes = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            payload = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | JSONException e) {
            throw new IllegalArgumentException("The token payload could not be decoded", e);
        }
    }

    /** The claim of that name; a missing claim reads as null. */
    public Claim getClaim(String name) {
        return new Claim(payload.opt(name));
    }
}
