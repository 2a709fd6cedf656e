/*
 * Holds app-wide constants in static fields and a single lazily created instance that carries the
 * bootstrap lists read by the legacy screens. Callers reach the instance through getInstance and
 * then use the getters and setters, which share one copy of each list across the app. getToken and
 * getProfile store nothing and read AuthManager and ExpRuntimeDataManager on each call. Setters
 * for sections, content types and genres turn null into an empty list; the other setters store
 * what they are given, null included. Getters return the stored list or map itself, so a change
 * made by one caller is seen by every other reader.
 */
package com.weldelix.config;

import com.melvaria.tbxcore.model.Network;
import com.melvaria.tbxcore.model.Size;
import com.weldelix.action.ActionListeners;
import com.weldelix.event.ActionListener;
import com.weldelix.expcore.managers.AuthManager;
import com.weldelix.expcore.managers.ExpRuntimeDataManager;
import com.weldelix.expcore.model.unity.bootstrap.Section;
import com.weldelix.model.Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Legacy app-wide state: preference keys, dialog tags, the message types that the legacy HTTP
 * layer posts back to MainActivity.handleMessage, and the bootstrap data the legacy screens read.
 */
public class Config {

    //region Preference keys (SharedPreferences file "cache")
    public static final String CACHE = "cache";
    public static final String PIN = "pin";
    public static final String PIN_REMEMBER = "pin_remember";
    public static final String DIALOG_IS_ADMIN = "dialog_is_admin";
    public static final String DIALOG_PIN_PROFILEID = "dialog_pin_profileid";
    public static final String RE_SEND_EMAIL_PROFILE = "re_send_email_profile";
    public static final String DEFAULT_RATING_LEVEL = "default_rating_level";
    public static final String EPG_HOURS_FORMAT = "epg_hours_format";
    public static final String EPG_LIVE_PROGRESS_BAR = "epg_live_progress_bar";
    public static final String FIREBASE_ENABLE = "firebase_enable";
    //endregion

    //region Dialog tags
    public static final String TAG_DIALOG_EDIT_PROFILE = "dialog_edit_profile";
    public static final String TAG_DIALOG_ADMIN_PROFILE = "dialog_admin_profile";
    public static final String TAG_DIALOG_VALIDATE = "dialog_validate";
    public static final String TAG_DIALOG_SELECT_PROFILE = "dialog_select_profile";
    public static final String TAG_DIALOG_ADD_PROFILE = "dialog_add_profile";
    public static final String TAG_DIALOG_PIN = "dialog_pin";
    public static final String TAG_DIALOG_ENVIRONMENT = "dialog_environment";
    //endregion

    //region Message types (Message.arg1)
    public static final int TYPE_ERROR_DEFAULT = 0;
    /**
     * Message types run from 0 to 31; a new type needs an unused value, since two types with the
     * same arg1 value could not be told apart.
     */
    public static final int TYPE_SECTION = 1;
    public static final int TYPE_LAUNCH_SECTION = 2;
    public static final int TYPE_FICHA = 3;
    public static final int TYPE_FICHA_LAUNCH = 4;
    public static final int TYPE_FICHA_SEASON = 5;
    public static final int TYPE_COMPONENT_LAZYLOAD = 6;
    public static final int TYPE_SEARCH = 7;
    public static final int TYPE_CONTENT_PARTICIPANT = 8;
    public static final int TYPE_PARTICIPANTS = 9;
    public static final int TYPE_CURRENT_PROFILE = 10;
    public static final int TYPE_GET_PROFILES = 11;
    public static final int TYPE_GET_MY_PROFILES = 12;
    public static final int TYPE_GET_PROFILES_DIALOG_PROFILE = 13;
    public static final int TYPE_STORE_AVATAR = 14;
    public static final int TYPE_CREATE_PROFILE_SECTION = 15;
    public static final int TYPE_DELETE_PROFILE_SECTION = 16;
    public static final int TYPE_UPDATE_PROFILE_ADMIN = 17;
    public static final int TYPE_UPDATE_PIN = 18;
    public static final int TYPE_CHECK_PIN_SECTION = 19;
    public static final int TYPE_CHECK_PIN_DIALOG = 20;
    public static final int TYPE_RECOVER_PIN = 21;
    public static final int TYPE_VALIDATE_EMAIL = 22;
    public static final int TYPE_DIALOG_VALIDATE_EMAIL = 23;
    public static final int TYPE_RE_SEND_EMAIL = 24;
    public static final int TYPE_DIALOG_RE_SEND_EMAIL = 25;
    public static final int TYPE_ADD_FAVORITE = 26;
    public static final int TYPE_RM_FAVORITE = 27;
    public static final int TYPE_EPGDAY_CHANGE = 28;
    public static final int TYPE_TRACK_EVENT_LOGOUT = 29;
    public static final int TYPE_CD_LOGIN = 30;
    public static final int TYPE_EPG_DAY = 31;
    //endregion

    /**
     * When true, MainActivity takes the client id from the selected environment.
     */
    public static boolean isEnvironment = false;

    /**
     * Content types whose items open a content page; set from the bootstrap client config.
     */
    public static List<String> enableContentPageList = new ArrayList<>();

    /**
     * Handlers of the messages MainActivity.handleMessage receives, tried in order.
     */
    public static final List<ActionListener> ACTION_LIST = ActionListeners.createAll();

    /**
     * Created on the first getInstance call; nothing in this class sets it back to null.
     */
    private static Config instance;

    /**
     * Null until setClientId is called.
     */
    private String clientId;
    /**
     * Each list starts empty, so its getter returns an empty collection rather than null until a
     * setter replaces it.
     */
    private ArrayList<Section> sections = new ArrayList<>();
    private ArrayList<Network> networks = new ArrayList<>();
    private HashMap<String, String> brandedNetworks = new HashMap<>();
    private HashMap<String, String> brandedChannels = new HashMap<>();
    private ArrayList<String> contentTypes = new ArrayList<>();
    private ArrayList<String> genres = new ArrayList<>();
    private ArrayList<Item> contentProfiles = new ArrayList<>();
    private ArrayList<String> favorites = new ArrayList<>();
    private List<Size> sizes = new ArrayList<>();

    private Config() {
    }

    /**
     * Synchronized so that two threads making the first call at once still end up with one shared
     * instance.
     */
    public static synchronized Config getInstance() {
        if (instance == null) {
            instance = new Config();
        }
        return instance;
    }

    public static boolean isContentPageEnabled(String contentType) {
        // Returns false while the list is null; otherwise the content type must equal an entry
        // exactly, case included.
        return enableContentPageList != null && enableContentPageList.contains(contentType);
    }

    /**
     * The Unity token with its auth type ("JWT ..."), as the legacy requests send it; empty while
     * there is no session token.
     */
    public String getToken() {
        String token = AuthManager.INSTANCE.getUnityToken();
        // Mapping null to an empty string lets callers build request headers without a null check.
        return token != null ? token : "";
    }

    /**
     * Id of the current profile, or null when none is selected.
     */
    public String getProfile() {
        // Read on every call, so the result follows profile switches without this class being
        // told.
        return ExpRuntimeDataManager.profilesVM.getCurrentProfileId();
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public ArrayList<Section> getSections() {
        return sections;
    }

    public void setSections(ArrayList<Section> sections) {
        // A null argument becomes a new empty list, so getSections keeps returning a list.
        this.sections = sections != null ? sections : new ArrayList<>();
    }

    public ArrayList<Network> getNetworks() {
        return networks;
    }

    public void setNetworks(ArrayList<Network> networks) {
        // Stored as given; after a null argument getNetworks returns null.
        this.networks = networks;
    }

    public HashMap<String, String> getBrandedNetworks() {
        return brandedNetworks;
    }

    public void setBrandedNetworks(HashMap<String, String> brandedNetworks) {
        // Stored as given, so getBrandedNetworks can return null after a null argument.
        this.brandedNetworks = brandedNetworks;
    }

    public HashMap<String, String> getBrandedChannels() {
        return brandedChannels;
    }

    public void setBrandedChannels(HashMap<String, String> brandedChannels) {
        this.brandedChannels = brandedChannels;
    }

    public ArrayList<String> getContentTypes() {
        return contentTypes;
    }

    public void setContentTypes(ArrayList<String> contentTypes) {
        // Null becomes an empty list, as with sections and genres.
        this.contentTypes = contentTypes != null ? contentTypes : new ArrayList<>();
    }

    public ArrayList<String> getGenres() {
        return genres;
    }

    public void setGenres(ArrayList<String> genres) {
        this.genres = genres != null ? genres : new ArrayList<>();
    }

    public ArrayList<Item> getContentProfiles() {
        return contentProfiles;
    }

    public void setContentProfiles(ArrayList<Item> contentProfiles) {
        // Stored as given, null included; addProfileContent needs this list to be non-null.
        this.contentProfiles = contentProfiles;
    }

    public void addProfileContent(Item item) {
        // Appends to the current list in place, so holders of the list returned by
        // getContentProfiles see the new item.
        contentProfiles.add(item);
    }

    public ArrayList<String> getFavorites() {
        return favorites;
    }

    public void setFavorites(ArrayList<String> favorites) {
        // Stored as given; getFavorites returns this same list object.
        this.favorites = favorites;
    }

    public List<Size> getSizes() {
        return sizes;
    }

    public void setSizes(List<Size> sizes) {
        // Stored as given, so getSizes can return null after a null argument.
        this.sizes = sizes;
    }
}
