package com.weldelix.http;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.melvaria.tbxcore.util.ExceptionAndLogReporter;
import com.weldelix.config.Config;
import com.weldelix.expcore.managers.EnvironmentManager;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Legacy requests to the Unity backend. Each call runs on a background thread through
 * ObservableConexion and hands the resulting Message (arg1 = the given type, or
 * Config.TYPE_ERROR_DEFAULT on failure; obj = the response text) to the Handler.Callback on the
 * main thread. Unless given one explicitly, the callback is the context itself (the activity);
 * a context that is not a Handler.Callback gets no answer.
 */
public class HttpHandler {

    private static final String GET = "get";
    private static final String POST = "post";
    private static final String PUT = "put";
    private static final String DELETE = "delete";

    //region Profiles

    public static void getProfiles(Context context, String token, Integer type) {
        request(context, url("/profiles"), type, GET, token, null);
    }

    public static void setCurrentProfile(Context context, String token, Integer type, String profileId) {
        request(context, url("/profiles/" + encode(profileId) + "/current"), type, PUT, token, new JSONObject());
    }

    public static void createProfile(Context context, String token, Integer type, JSONObject data) {
        request(context, url("/profiles"), type, POST, token, data);
    }

    public static void updatetProfile(Context context, String token, Integer type, String profileId, JSONObject data) {
        request(context, url("/profiles/" + encode(profileId)), type, PUT, token, data);
    }

    public static void deleteProfile(Context context, String token, Integer type, String profileId) {
        request(context, url("/profiles/" + encode(profileId)), type, DELETE, token, null);
    }

    /**
     * Changes the PIN of targetProfileId, asked by profileId; a null oldPin is left out.
     */
    public static void updatePin(Context context, String token, Integer type, String profileId, JSONObject body,
                                 String newPin, String oldPin, String targetProfileId) {
        // A Uri.Builder with no scheme or path builds only "?key=value&..." (or an empty string
        // when no value is set), so it can be appended to the path. Each value is encoded by
        // appendQueryParameter.
        Uri.Builder query = new Uri.Builder();
        if (targetProfileId != null) {
            query.appendQueryParameter("targetProfileId", targetProfileId);
        }
        if (newPin != null) {
            query.appendQueryParameter("newPin", newPin);
        }
        if (oldPin != null) {
            query.appendQueryParameter("oldPin", oldPin);
        }
        // body falls back to an empty object, so this PUT always carries a JSON body.
        request(context, url("/profiles/" + encode(profileId) + "/pin" + query.build()), type, PUT, token,
                body != null ? body : new JSONObject());
    }

    public static void checkPin(Context context, String token, Integer type, String profileId, String pin) {
        request(context, url("/profiles/" + encode(profileId) + "/pin?pin=" + encode(pin)), type, GET, token, null);
    }

    public static void recoverPin(Context context, String token, Integer type, String profileId) {
        request(context, url("/profiles/" + encode(profileId) + "/pin/recover"), type, POST, token, new JSONObject());
    }

    /**
     * The answer is wrapped as {"params": {"tag": tag}, "body": avatars} so its handler knows which
     * dialog asked for the avatars.
     */
    public static void getAvatars(Context context, String token, Integer type, String tag) {
        JSONObject params = new JSONObject();
        try {
            // JSONObject.NULL keeps the "tag" key present when tag is null; put with a plain null
            // would remove the key.
            params.put("tag", tag != null ? tag : JSONObject.NULL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Going through the params overload makes the answer reach the handler wrapped together
        // with the tag.
        request(callbackOf(context), url("/profiles/avatars"), type, GET, token, null, params);
    }

    public static void checkValidateCode(Context context, String token, Integer type, String profileId, String code) {
        request(context, url("/profiles/" + encode(profileId) + "/mail/validate?mailCode=" + encode(code)), type, GET, token, null);
    }

    public static void sendEmail(Context context, String token, Integer type, String profileId) {
        request(context, url("/profiles/" + encode(profileId) + "/mail/validate"), type, POST, token, new JSONObject());
    }

    public static void addFavorite(Context context, String token, Integer type, String profileId, String contentId) {
        request(context, url(favoriteUrl(profileId, contentId)), type, PUT, token, new JSONObject());
    }

    public static void rmFavorite(Context context, String token, Integer type, String profileId, String contentId) {
        request(context, url(favoriteUrl(profileId, contentId)), type, DELETE, token, null);
    }

    //endregion

    //region Sections and contents

    public static void launchSection(Context context, String token, Integer type, String sectionUrl) {
        request(context, url("/webapi/singlepageapps?path=" + encode(sectionUrl)), type, GET, token, null);
    }

    /**
     * Items of a lazily loaded component; the answer is wrapped with the component id, name and
     * reload flag so its handler knows which component to fill.
     */
    public static void loadItems(Context context, String token, Integer type, String sectionId, String componentId,
                                 String name, boolean reload, JSONObject body) {
        JSONObject params = new JSONObject();
        try {
            params.put("component_id", componentId);
            params.put("name", name);
            params.put("reload", reload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The component id, name and reload flag travel as params, so the answer can be matched to
        // the component that asked for it.
        request(callbackOf(context), url("/sections/" + encode(sectionId) + "/components/" + encode(componentId) + "/items"),
                type, GET, token, null, params);
    }

    public static void launchFicha(Context context, String token, Integer type, String contentId) {
        request(context, url("/webapi/contentdetails/" + encode(contentId)), type, GET, token, null);
    }

    public static void launchContentOfSeason(Context context, String token, Integer type, String contentId, String season) {
        request(context, url("/contents/" + encode(contentId) + "/episodes?season=" + encode(season)), type, GET, token, null);
    }

    /**
     * query is either a ready query string ("?text=...&page=...") or a plain search text.
     */
    public static void getContents(Context context, String token, Integer type, String query) {
        // Example: "?text=a&page=2" is used as it stands; "star wars" becomes "?text=star%20wars";
        // null becomes "?text=".
        String queryString = query != null && query.startsWith("?") ? query : "?text=" + encode(query);
        request(context, url("/contents" + queryString), type, GET, token, null);
    }

    public static void getParticipants(Context context, String token, Integer type, String text) {
        request(context, url("/participants?text=" + encode(text)), type, GET, token, null);
    }

    /**
     * The programme guide of the day starting at time for the channels (comma-separated ids); the
     * answer is wrapped with the guide's id so its handler knows which guide to fill.
     */
    public static void getEpgDay(Context context, String token, Integer type, String epgId, String channels, String time) {
        JSONObject params = new JSONObject();
        try {
            params.put("epgId", epgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request(callbackOf(context), url("/epg?channels=" + encode(channels) + "&date=" + encode(time)), type, GET, token, null, params);
    }

    //endregion

    //region Session

    public static void trackEventLogout(Context context, String token, Integer type) {
        request(context, url("/tracking/events/LOGOUT"), type, POST, token, new JSONObject());
    }

    /**
     * Countries of the TV-provider login, each with its identity providers. The callback
     * (LoginTveViewModel) reads every answer as that list, so a failure reaches it as an empty one.
     */
    public static void getCDLogin(Context context, Handler.Callback callback) {
        // context is not used here; the answer goes to the given callback. "[]" replaces the text
        // of a failed answer, so the callback parses an empty list.
        request(callback, url("/auth/idps"), Config.TYPE_CD_LOGIN, GET, Config.getInstance().getToken(), null, null, "[]");
    }

    //endregion

    private static String favoriteUrl(String profileId, String contentId) {
        return "/profiles/" + encode(profileId) + "/lists/favorites/contents/" + encode(contentId);
    }

    private static String url(String path) {
        // The base url is read from the current environment on every call, so switching
        // environment affects the next request.
        return EnvironmentManager.INSTANCE.getUnityUrlLegacyFormat() + path;
    }

    private static String encode(String value) {
        // null maps to "" so a missing id leaves an empty path segment or query value instead of
        // the text "null".
        return value == null ? "" : Uri.encode(value);
    }

    private static Handler.Callback callbackOf(Context context) {
        // When this returns null the request is still sent, but its answer is dropped.
        return context instanceof Handler.Callback ? (Handler.Callback) context : null;
    }

    private static void request(Context context, String url, Integer type, String method, String token, JSONObject body) {
        request(callbackOf(context), url, type, method, token, body, null);
    }

    private static void request(Handler.Callback callback, String url, Integer type, String method, String token,
                                JSONObject body, JSONObject params) {
        request(callback, url, type, method, token, body, params, null);
    }

    /**
     * failureAnswer, when given, replaces the text of a failed answer for a callback that reads
     * only answers of its own kind.
     */
    private static void request(Handler.Callback callback, String url, Integer type, String method, String token,
                                JSONObject body, JSONObject params, String failureAnswer) {
        // Config.TYPE_ERROR_DEFAULT is the arg1 a failed answer carries; the failureAnswer check
        // below depends on it.
        ObservableConexion conexion = params == null
                ? new ObservableConexion(false, url, type, method, token, body, Config.TYPE_ERROR_DEFAULT)
                : new ObservableConexion(false, url, type, method, token, body, Config.TYPE_ERROR_DEFAULT, params);
        // Network work runs on the io scheduler and delivery on the main thread, so handleMessage
        // may touch views. The Disposable is not kept, so nothing here cancels the request. Stream
        // errors are only logged with the url and never reach the callback.
        conexion.getInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    // Only failures are rewritten; a successful answer keeps its own text.
                    if (failureAnswer != null && message.arg1 == Config.TYPE_ERROR_DEFAULT) {
                        message.obj = failureAnswer;
                    }
                    if (callback != null) {
                        callback.handleMessage(message);
                    }
                }, throwable -> ExceptionAndLogReporter.INSTANCE.logE(throwable, "HttpHandler: %s", url));
    }
}
