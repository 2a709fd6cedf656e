/*
 * Builds JSON request bodies for creating and updating profiles, and maps profile JSON responses
 * to Profile objects with Gson. The three body builders share one shape: an optional top-level
 * "name", an always-present "props" object holding the admin flag and optional email, pin and
 * avatar id, and an optional "max_rating" sent as a string. The class also picks the
 * furthest-along episode of a series from a list of items, and looks profiles up through the
 * shared runtime data manager.
 */
package com.weldelix.util;

import com.google.gson.Gson;
import com.weldelix.expcore.managers.ExpRuntimeDataManager;
import com.weldelix.expcore.model.unity.bootstrap.Profile;
import com.weldelix.model.Item;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserProfile {
    /**
     * Empty strings are treated like null and omitted, and isAdmin is always true here. A rating
     * of 12 is sent as "max_rating":"12".
     */
    public static JSONObject parseBodyCreateAdminProfile(String name, String email, Integer rating, String avatarId) {
        JSONObject body = new JSONObject();
        try {
            if (name != null && !name.isEmpty()) {
                body.put("name", name);
            }

            JSONObject props = new JSONObject();
            if (email != null && !email.isEmpty()) {
                props.put("email", email);
            }
            if (avatarId != null && !avatarId.isEmpty()) {
                props.put("avatarId", avatarId);
            }
            props.put("isAdmin", true);
            body.put("props", props);

            if(rating != null) {
                body.put("max_rating", Integer.toString(rating));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    public static JSONObject parseBodyUpdateProfile(String name, Boolean isAdmin, String email, Integer rating, String avatarId) {
        JSONObject body = new JSONObject();
        try {
            JSONObject props = new JSONObject();
            if (name != null && !name.isEmpty()) {
                body.put("name", name);
            }
            if (email != null && !email.isEmpty()) {
                props.put("email", email);
            }

            // isAdmin is copied from the caller. If it is null, org.json's put drops the key
            // rather than storing a value.
            props.put("isAdmin", isAdmin);
            if (avatarId != null && !avatarId.isEmpty()) {
                props.put("avatarId", avatarId);
            }
            body.put("props", props);

            if(rating != null) {
                body.put("max_rating", Integer.toString(rating));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Builds the same shape as parseBodyUpdateProfile, plus "pin", which is omitted when null or
     * empty.
     */
    public static JSONObject parseBodyCreateProfile(String name, Boolean isAdmin, String email, Integer rating, String pin, String avatarId) {
        JSONObject body = new JSONObject();
        try {
            if (name != null && !name.isEmpty()) {
                body.put("name", name);
            }
            JSONObject props = new JSONObject();

            props.put("isAdmin", isAdmin);
            if (pin != null && !pin.isEmpty() && pin.length() > 0) {
                props.put("pin", pin);
            }
            if (email != null && !email.isEmpty()) {
                props.put("email", email);
            }
            if (avatarId != null && !avatarId.isEmpty()) {
                props.put("avatarId", avatarId);
            }
            body.put("props", props);

            if(rating != null) {
                body.put("max_rating", Integer.toString(rating));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return body;
    }

    /**
     * Walks items and keeps the EPISODE of serieId whose season is higher, or whose season is the
     * same and whose episode number is strictly higher, than the current pick. It starts from item.
     */
    public static Item getProfileContentId(String serieId, ArrayList<Item> items, Item item) {
        Item newItem = item;
        for (int i = 0; i < items.size(); i++) {
            // Only EPISODE items of the same series are candidates. If either the candidate or the
            // current pick has no episode number, the candidate is skipped, so a starting item
            // without one is returned unchanged.
            if (items.get(i).getContentType().equals("EPISODE") && items.get(i).getSerieId().equals(serieId)) {
                if (items.get(i).getEpisode() != null && newItem.getEpisode() != null) {
                    // Episode numbers are parsed as ints. For example, with a current pick of
                    // S1E3, S1E5 and S2E1 both win, while S1E2 and any season-0 item do not.
                    if (items.get(i).getEpisodeSeason() > newItem.getEpisodeSeason() || (items.get(i).getEpisodeSeason() >= newItem.getEpisodeSeason() && items.get(i).getEpisode() != null && newItem.getEpisode() != null && Integer.parseInt(items.get(i).getEpisode()) > Integer.parseInt(newItem.getEpisode()))) {
                        newItem = items.get(i);
                    }
                }
            }
        }
        return newItem;
    }

    /**
     * A null id returns null without touching the manager. Otherwise the lookup is handed to the
     * profiles view model of the ExpRuntimeDataManager singleton.
     */
    public static Profile getProfileById(String id) {
        Profile result = null;
        if (id == null) {
            return result;
        }
        return ExpRuntimeDataManager.INSTANCE.getProfilesVM().getProfileById(id);
    }

    /**
     * Maps each entry of the "result" array. A failure ends the loop but keeps the profiles
     * already mapped.
     */
    public static ArrayList<Profile> getProfilesByResult(String data) {
        ArrayList<Profile> profiles = new ArrayList<>();
        JSONArray array;
        try {
            array = (new JSONObject(data)).getJSONArray("result");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                Profile p = getProfile(obj.toString());
                profiles.add(p);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        return profiles;
    }

    /**
     * Maps each entry of the "profiles" array, with the same partial-result behaviour as
     * getProfilesByResult.
     */
    public static ArrayList<Profile> getProfiles(String data) {
        ArrayList<Profile> profiles = new ArrayList<>();
        JSONArray array;
        try {
            array = (new JSONObject(data)).getJSONArray("profiles");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                Profile p = getProfile(obj.toString());
                profiles.add(p);
            }

        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        return profiles;
    }

    /**
     * Returns null when data is not a JSON object; otherwise Gson maps the re-serialised object.
     */
    public static Profile getProfile(String data) {
        JSONObject obj = null;
        Gson parser = null;
        try {
            obj = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (obj == null) {
            return null;
        }
        parser = new Gson();
        return parser.fromJson(obj.toString(), Profile.class);
    }
}
