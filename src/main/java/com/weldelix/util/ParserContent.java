/*
 * Turns backend JSON payloads into lists of Item objects, and provides a few helpers over those
 * lists. Most list methods take one array out of the payload by key and pass each entry, or its
 * nested "content" object, to getContent. getContent maps the entry with Gson, copies the first
 * inner flight up to the item, and sets thumb and poster flags from its images. getItems instead
 * builds the items for one component: it follows the component's event ids from result into
 * publishEvents and lays each event's fields over the content. JSON errors are printed or logged
 * and yield empty or partial lists.
 */
package com.weldelix.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.melvaria.tbxcore.model.Image;
import com.melvaria.tbxcore.model.Network;
import com.melvaria.tbxcore.model.content.Content;
import com.weldelix.expcore.model.Flight;
import com.weldelix.expcore.model.unity.bootstrap.Life;
import com.weldelix.expcore.model.unity.bootstrap.Schedule;
import com.weldelix.model.Component;
import com.weldelix.model.Item;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserContent {
    /**
     * Reads the array under key. With sub set, each entry must wrap its item in a "content"
     * object; otherwise the entry itself is the item. A missing key or unparsable json returns an
     * empty list before any entry is read.
     */
    public static ArrayList<Item> getMyContents(String json, String key, boolean sub) {
        ArrayList<Item> items = new ArrayList<>();
        JSONArray array;
        try {
            array = new JSONObject(json).getJSONArray(key);
        } catch (JSONException exception) {
            exception.printStackTrace();
            return items;
        }
        // a malformed entry is skipped, the rest are still parsed
        for (int i = 0; i < array.length(); i++) {
            try {
                Item content;
                if (sub) {
                    content = getContent(String.valueOf(array.getJSONObject(i).getJSONObject("content")));
                } else {
                    content = getContent(String.valueOf(array.getJSONObject(i)));
                }
                // getContent returns null for an entry it cannot map, and such entries are
                // dropped, so the list holds only mapped items.
                if (content != null) {
                    items.add(content);
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }

        return items;
    }

    /**
     * Reads "result" and maps each entry's "content" object. Unlike the keyed getMyContents, a
     * JSONException here ends the loop, and items mapped before the failing entry are still
     * returned.
     */
    public static ArrayList<Item> getContentsWithContentKey(String json) {
        ArrayList<Item> items = new ArrayList<>();
        JSONArray array;
        try {
            array = new JSONObject(json).getJSONArray("result");
            for (int i = 0; i < array.length(); i++) {
                Item content = getContent(new String(String.valueOf(array.getJSONObject(i).getJSONObject("content"))));
                if (content != null) {
                    items.add(content);
                }
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        return items;
    }

    /**
     * Reads "result" entries as items directly, with the same stop-at-first-failing-entry
     * behaviour as getContentsWithContentKey.
     */
    public static ArrayList<Item> getContents(String json) {
        ArrayList<Item> items = new ArrayList<>();
        JSONArray array;
        try {
            array = new JSONObject(json).getJSONArray("result");
            for (int i = 0; i < array.length(); i++) {
                Item content = getContent(String.valueOf(array.getJSONObject(i)));
                if (content != null) {
                    items.add(content);
                }
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        return items;
    }

    /**
     * Reads "bookmarks" and maps each entry's nested "content" object. A failing entry ends the
     * loop but keeps earlier items.
     */
    public static ArrayList<Item> getMyContents(String json) {
        ArrayList<Item> items = new ArrayList<>();
        JSONArray array;
        try {
            array = new JSONObject(json).getJSONArray("bookmarks");
            for (int i = 0; i < array.length(); i++) {
                Item content = getContent(String.valueOf(array.getJSONObject(i).getJSONObject("content")));
                if (content != null) {
                    items.add(content);
                }
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        return items;
    }

    /**
     * Reads the top-level "relatedContents" array, treating each entry as an item itself.
     */
    public static ArrayList<Item> getRelatedContents(String json) {
        ArrayList<Item> items = new ArrayList<>();
        JSONArray array;
        try {
            array = new JSONObject(json).getJSONArray("relatedContents");
            for (int i = 0; i < array.length(); i++) {
                Item content = getContent(String.valueOf(array.getJSONObject(i)));
                if (content != null) {
                    items.add(content);
                }
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        return items;
    }

    /**
     * The array sits two levels down, at contentEpisodes.episodes; if either level is missing, the
     * result is an empty list.
     */
    public static ArrayList<Item> getEpisodes(String json) {
        ArrayList<Item> items = new ArrayList<>();
        JSONArray array;
        try {
            array = new JSONObject(json).getJSONObject("contentEpisodes").getJSONArray("episodes");
            for (int i = 0; i < array.length(); i++) {
                Item content = getContent(String.valueOf(array.getJSONObject(i)));
                if (content != null) {
                    items.add(content);
                }
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        return items;
    }

    /**
     * Returns null when json is not a JSON object or Gson rejects it; otherwise returns the mapped
     * item with its flight and image flags filled in.
     */
    public static Item getContent(String json) {
        Item item = null;
        try {
            // validates the input before handing it to Gson
            JSONObject obj = new JSONObject(json);
            Gson parser = new Gson();
            item = parser.fromJson(json, Item.class);

            // The item's main flight is the first inner flight of its first flight group. For
            // example, flights [{flights:[A,B]}] sets A, while an empty outer or inner list leaves
            // the flight unset.
            if (item.getFlights().size() > 0 && item.getFlights().get(0).getFlights().size() >0 ) {
                item.setFlight(item.getFlights().get(0).getFlights().get(0));
            }
            // The flags are set after mapping, so they reflect the image list Gson filled.
            item.setThumb(ParserContent.imageListContainsThumb(item.getImages()));
            item.setPoster(ParserContent.imageListContainsPoster(item.getImages()));
        } catch (JSONException exc){
            Logger.e(exc.getMessage());
        }catch (JsonSyntaxException exc2){
            Logger.e(exc2.getMessage());
        }
        return item;
    }

    /**
     * Collects the strings under "contentTypes". A null obj gives an empty list, and a failure
     * partway keeps the labels read so far.
     */
    public static ArrayList<String> getContentTypes(JSONObject obj) {
        ArrayList<String> list = new ArrayList<>();

        if (obj == null) return list;

        JSONArray array;
        try {
            array = obj.getJSONArray("contentTypes");

            for (int i = 0; i < array.length(); i++) {
                String label = array.getString(i);
                list.add(label);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Removes, in place, every item whose image list is empty, and returns the same list instance
     * it was given.
     */
    public static ArrayList<Item> deleteItemFromImage(ArrayList<Item> list) {
        ArrayList<Integer> indexList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getImages().size() == 0) {
                indexList.add(i);
            }
        }

        // Removing from the highest index down keeps the lower stored indexes pointing at the
        // right elements. For example, indexes [1,3] are handled as 3 and then 1.
        Collections.reverse(indexList);

        for (int i = 0; i < indexList.size(); i++) {
            list.remove(list.get(indexList.get(i)));
        }

        return list;
    }

    /**
     * The component id keys into result, and each entry there is an event id that is looked up in
     * publishEvents. A null result, or a missing or null entry for the component, gives an empty
     * list.
     */
    public static ArrayList<Item> getItems(JSONObject result, Component component, JSONObject publishEvents) {
        Gson parser = new Gson();
        ArrayList<Item> list = new ArrayList<>();
        try {
            String uid = component.getId();
            if (result == null || result.isNull(uid)) {
                return list;
            }

            JSONArray componentEvents = result.getJSONArray(uid);

            // Any JSONException in this loop ends the whole loop, and the items added so far are
            // returned. This includes an event id absent from publishEvents or a relatedContent
            // without "live".
            for (int j = 0; j < componentEvents.length(); ++j) {
                JSONObject event = publishEvents.getJSONObject((String) componentEvents.get(j));

                Item item = new Item();

                if (event.has("id")) {
                    item.setId(event.getString("id"));
                }

                //content
                if (!event.isNull("content") && event.get("content") instanceof JSONObject) {
                    try {
                        String contentString = event.getJSONObject("content").toString();
                        // This replaces the item built so far, so the event id set above survives
                        // only when content is absent or fails to map. A mapping failure is
                        // swallowed, and the plain item is kept.
                        item = parser.fromJson(contentString, Item.class);
                        if (item.getFlights().size() > 0 && item.getFlights().get(0).getFlights().size() >0 ) {
                            item.setFlight(item.getFlights().get(0).getFlights().get(0));
                        }
                    } catch (Exception e) {
                        event.getJSONObject("content").toString();
                    }
                }

                //name
                if (!event.isNull("name")) {
                    item.setName(event.getString("name"));
                }
                //group
                if (!event.isNull("group")) {
                    item.setGroup(event.getString("group"));
                }
                //url
                if (!event.isNull("url")) {
                    item.setUrl(event.getString("url"));
                }
                //sectionUrl
                if (!event.isNull("sectionUrl")) {
                    item.setSectionUrl(event.getString("sectionUrl"));
                }
                //externalUrl
                if (!event.isNull("externalUrl")) {
                    item.setExternalUrl(event.getString("externalUrl"));
                }
                //externalUrlTarget
                if (!event.isNull("externalUrlTarget")) {
                    item.setExternalUrlTarget(event.getString("externalUrlTarget"));
                }

                //images
                if (!event.isNull("images") && event.getJSONArray("images").length() > 0) {
                    // Only the first event image is mapped, and it is appended to any images the
                    // content already gave the item.
                    String imagesString = event.getJSONArray("images").getJSONObject(0).toString();
                    item.addImage(parser.fromJson(imagesString, Image.class));
                }
                //relatedContent
                if (!event.isNull("relatedContent") && event.get("relatedContent") instanceof JSONObject) {
                    String relatedContentString = event.get("relatedContent").toString();
                    Content relatedContent = parser.fromJson(relatedContentString, Content.class);
                    // The whole relatedContent is kept on the item, and several of its fields are
                    // also copied onto the item below.
                    item.relatedContent = relatedContent;

                    item.setLive(event.getJSONObject("relatedContent").getBoolean("live"));

                    //Networks
                    if (!event.getJSONObject("relatedContent").isNull("networks") && event.getJSONObject("relatedContent").getJSONArray("networks").length() > 0) {
                        String networksString = event.getJSONObject("relatedContent").getString("networks");
                        Type listType = new TypeToken<ArrayList<Network>>() {
                        }.getType();
                        ArrayList<Network> networks = parser.fromJson(networksString, listType);
                        item.setNetworks(networks);
                    }

                    //id
                    if (!event.getJSONObject("relatedContent").isNull("id")) {
                        // The item id becomes the relatedContent id. relatedContentId becomes the
                        // series id when relatedContent.serie.id exists. For example, {id:"e1",
                        // serie:{id:"s1"}} gives id e1 and relatedContentId s1.
                        item.setId(event.getJSONObject("relatedContent").getString("id"));
                        item.setRelatedContentId(event.getJSONObject("relatedContent").getString("id"));
                        JSONObject rawRelatedContent = event.getJSONObject("relatedContent");
                        if (!rawRelatedContent.isNull("serie")) {
                            JSONObject serie = rawRelatedContent.getJSONObject("serie");

                            if (!serie.isNull("id")) {
                                item.setRelatedContentId(serie.getString("id"));
                            }
                        }
                    }

                    //content_type
                    if (!event.getJSONObject("relatedContent").isNull("contentType")) {
                        item.setContentType(event.getJSONObject("relatedContent").getString("contentType"));
                    }

                    //flight
                    if (!event.getJSONObject("relatedContent").isNull("flights") && event.getJSONObject("relatedContent").getJSONArray("flights").length() > 0) {
                        // Takes flights[0].flights[0] of relatedContent. It replaces any flight
                        // copied from content, but only when both start and end are non-null.
                        JSONObject rawFlight = event.getJSONObject("relatedContent").getJSONArray("flights").getJSONObject(0).getJSONArray("flights").getJSONObject(0);

                        if (!rawFlight.isNull("start") && !rawFlight.isNull("end")) {
                            item.setFlight(new Flight(rawFlight.getString("start"), rawFlight.getString("end")));
                        }
                    }

                    // entitlements
                    if (!event.getJSONObject("relatedContent").isNull("entitlementTypes")) {
                        // If reading a label fails, the labels read before it are still set on the
                        // item.
                        ArrayList<String> entitlementTypes = new ArrayList<String>();
                        JSONArray entitlements = null;
                        try {
                            entitlements = event.getJSONObject("relatedContent").getJSONArray("entitlementTypes");
                            for (int i = 0; i < entitlements.length(); i++) {
                                String label = entitlements.getString(i);
                                entitlementTypes.add(label);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        item.setEntitlementTypes(entitlementTypes);
                    }

                    // A urn is copied only for BANNER components.
                    if ((component.getComponentType() == Component.Type.BANNER) && !event.getJSONObject("relatedContent").isNull("urn")) {
                        item.setUrn(event.getJSONObject("relatedContent").getString("urn"));
                    }
                }

                //schedule
                if (!event.isNull("schedule")) {
                    JSONObject rawSchedule = event.getJSONObject("schedule");

                    if (!rawSchedule.isNull("start") && !rawSchedule.isNull("end")) {
                        item.setSchedule(new Schedule(rawSchedule.getString("start"), rawSchedule.getString("end")));
                    }
                }
                //title
                if (!event.isNull("title")) {
                    item.setTitle(event.getString("title"));
                }
                //life
                if (!event.isNull("life")) {
                    JSONObject rawLife = event.getJSONObject("life");

                    if (!rawLife.isNull("start") && !rawLife.isNull("end")) {
                        item.setLife(new Life(rawLife.getString("start"), rawLife.getString("end")));
                    }
                }
                //clip
                if (!event.isNull("clip")) {
                    item.setClip(event.getBoolean("clip"));
                }
                //order
                if (!event.isNull("order")) {
                    item.setOrder(event.getInt("order"));
                }

                // The flags are computed here, after every source of images has been applied to
                // the item.
                item.setThumb(ParserContent.imageListContainsThumb(item.getImages()));
                item.setPoster(ParserContent.imageListContainsPoster(item.getImages()));
                list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Works on a copy, so the caller's list is not changed. Only the first item whose id equals
     * itemId is removed, and no match returns an unchanged copy.
     */
    public static ArrayList<Item> rmItemById(ArrayList<Item> arrayList, String itemId) {
        ArrayList<Item> itemsArray = new ArrayList<>(arrayList);
        for (int i = 0; i < itemsArray.size(); i++) {
            if (itemsArray.get(i).getId().equals(itemId)) {
                itemsArray.remove(i);
                break;
            }
        }
        return itemsArray;
    }

    /**
     * Collects the plain string ids under "contents". A failure keeps the ids read before it.
     */
    public static ArrayList<String> getContentIdsKeyContents(String json) {
        ArrayList<String> itemIds = new ArrayList<>();
        JSONArray array;
        try {
            array = new JSONObject(json).getJSONArray("contents");
            for (int i = 0; i < array.length(); i++) {
                String id = array.getString(i);
                itemIds.add(id);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        return itemIds;
    }

    /**
     * Stops at the first poster image; an empty list gives false.
     */
    public static boolean imageListContainsPoster(ArrayList<Image> listImages) {
        boolean contains = false;
        for (int i = 0; i < listImages.size(); i++) {
            if (listImages.get(i).isPoster()) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Stops at the first thumb image; an empty list gives false.
     */
    public static boolean imageListContainsThumb(ArrayList<Image> listImages) {
        boolean contains = false;
        for (int i = 0; i < listImages.size(); i++) {
            if (listImages.get(i).isThumb()) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Returns true when any image in the list is a poster, and false for an empty list.
     */
    public static Boolean geIsTypeImage(ArrayList<Image> listImages, String typeImage) {
        Boolean response = false;
        for (int i = 0; i < listImages.size(); i++) {
            if (listImages.get(i).isPoster()) {
                response = true;
                break;
            }
        }
        return response;
    }
}
