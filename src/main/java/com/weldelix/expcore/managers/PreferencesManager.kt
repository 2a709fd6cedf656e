package com.weldelix.expcore.managers

import android.content.Context
import android.content.SharedPreferences

/**
 * Every accessor reads and writes the single private "cache" preferences file; initialize must run
 * first or the lateinit context throws.
 */
object PreferencesManager {

    /**
     * An enum that defines boolean preferences and their values
     *
     * @property id The id used as the key stored preference
     */
    enum class PersistentBoolean(val id: String) {

        /** Boolean indicating whether Picasso's HTTP logging interceptor is enabled or not. @default false */
        DEV_PICASSO_HTTP_INSPECTOR("dev_picaso_http_inspector"),

        /** Boolean indicating whether Picasso's cache indicators are enabled or not. @default false */
        DEV_PICASSO_CACHE_INSPECTOR("dev_picaso_cache_inspector"),

        /** Boolean indicating whether the playing profile is set to PIN @default false */
        RM_PROFILE_PIN("rm_profile_pin"),

        /** Boolean indicating whether the fading on key press should be done.
         *   @default false
         */
        FADE_OUT_KEY("fade_out_key");

        /**
         * The value of this persistent boolean.
         *
         * Storing a value of null will remove the current value.
         */
        var value: Boolean?
            get() {
                // A missing key reads as false, so the getter never returns null even though the
                // type allows it.
                return getSharedPreferencesFromCache().getBoolean(id, false)
            }
            set(v) {
                // Null removes the key, after which reads fall back to false.
                if (v != null) {
                    getSharedPreferencesFromCache().edit().putBoolean(id, v).apply()
                } else {
                    getSharedPreferencesFromCache().edit().remove(id).apply()
                }
            }

        /**
         * Toggles the persistent boolean value
         *
         * @return the new boolean value
         */
        fun toggle(): Boolean {
            // An absent key is treated as false, so the first toggle stores true.
            val newValue = getSharedPreferencesFromCache().getBoolean(id, false).not()

            getSharedPreferencesFromCache().edit().putBoolean(id, newValue).apply()

            // Reads back after apply(); apply updates the in-memory map at once, so this returns
            // newValue even before the disk write ends.
            return getSharedPreferencesFromCache().getBoolean(id, false)
        }
    }

    /**
     * An enum that defines string preferences and their values
     *
     * @property id The id used as the key stored preference
     */
    enum class PersistentString(val id: String) {

        /** Key for the firebase token */
        FIREBASE_TOKEN("firebase_token"),

        /** Key for the device */
        DEVICE("device"),

        /** Key for the PIN */
        PIN("pin"),

        /**
         * Unique Profile Identifier of the profile being edited
         */
        EDIT_PROFILE_ID("edit_profile_id"),

        /**
         * The current country code
         */
        COUNTRY_CODE("country_code"),

        /**
         * The current player profile
         */
        PROFILE("profile"),

        /**
         * The player ID
         */
        PLAYER_ID("player_id");

        /**
         * The value of this persistent string.
         *
         * Storing a value of null will remove the current value.
         */
        var value: String?
            get() {
                // Returns null when the key has never been stored or was removed.
                return getSharedPreferencesFromCache().getString(id, null)
            }
            set(v) {
                if (v != null) {
                    getSharedPreferencesFromCache().edit().putString(id, v).apply()
                } else {
                    getSharedPreferencesFromCache().edit().remove(id).apply()
                }
            }

        /**
         * Retrieves the value of this persistent string.
         *
         * @param defValue a default value (may be null)
         */
        fun value(defValue: String?): String? {
            // defValue is returned only when the key is absent, not when it holds an empty string.
            return getSharedPreferencesFromCache().getString(id, defValue)
        }
    }

    /**
     * An enum that defines keys of cached string preferences.
     *
     * @property value the value used as the key stored preference
     */
    enum class CacheKey(val value: String) {

        /**
         * - cache:firebase_messaging_token
         */
        FIREBASE_MESSAGING_TOKEN("firebase_messaging_token"),

        /**
         * - cache:forced_project_key
         */
        FORCED_PROJECT_KEY("forced_project_key")

    }

    /**
     * The context used to access the shared preferences.
     */
    lateinit var context: Context

    /**
     * Initializes the manager.
     */
    fun initialize(cxt: Context) {
        // Must be called before any other member, since every access goes through this lateinit
        // context.
        context = cxt
    }

    private const val CACHE = "cache"

    /**
     * Retrieves the app's "cache" SharedPreferences.
     */
    fun getSharedPreferencesFromCache(): SharedPreferences {
        // MODE_PRIVATE keeps the file readable only by this app; the same name is shared by all
        // enums and helpers here.
        return context.getSharedPreferences(CACHE, Context.MODE_PRIVATE)
    }

    /**
     * Stores a CacheKey string preference
     *
     * @param key the name of the preference
     * @param value the value to be stored or null to remove it
     */
    fun saveStringOnCache(key: CacheKey, value: String?) {
        // Blank values remove the key instead of storing whitespace, so a later read returns the
        // default.
        if (value.isNullOrBlank()) getSharedPreferencesFromCache().edit()?.remove(key.value)?.apply()
        else getSharedPreferencesFromCache().edit()?.putString(key.value, value)?.apply()
    }

    /**
     * Stores a CacheKey string preference and returns the commit value.
     *
     * @param key the name of the preference
     * @param value the value to be stored or null to remove it
     *
     * @return If the commit worked fine, null otherwise
     */
    fun saveStringOnCacheWithCommit(key: CacheKey, value: String?): Boolean? {
        // Unlike saveStringOnCache, blank values are stored as given; putString with null removes
        // the key. commit() writes synchronously and reports success.
        return getSharedPreferencesFromCache().edit()?.putString(key.value, value)?.commit()
    }

    /**
     * Stores a boolean preference
     *
     * @param key the name of the preference
     * @param value the value to be stored
     */
    fun saveBooleanOnCache(key: String, value: Boolean?) {
        // A null value leaves any stored value in place rather than removing it.
        value?.let { getSharedPreferencesFromCache().edit()?.putBoolean(key, value)?.apply() }
    }

    /**
     * Retrieves a boolean preference
     *
     * @param key the name of the preference
     * @param defValue a default value
     *
     * @return the preference value or the default value if not found
     */
    fun getBooleanFromCache(key: String, defValue: Boolean): Boolean {
        // Keys are raw strings here, so they may collide with enum ids in the same file.
        return getSharedPreferencesFromCache().getBoolean(key, defValue)
    }

    /**
     * Retrieves a preference value with a key in CacheKey enum
     *
     * @param key the name of the preference
     * @param defValue a default value (may be null)
     *
     * @return the preference value or the default value if not found
     */
    fun getStringFromCache(key: CacheKey, defValue: String?): String? {
        return getSharedPreferencesFromCache().getString(key.value, defValue)
    }

    /**
     * Stores a string preference
     *
     * @param key the name of the preference
     * @param value the value to be stored or null to remove it
     */
    fun saveOnCache(key: String, value: String?) {
        // Same blank-removes rule as saveStringOnCache, but for arbitrary string keys.
        if (value.isNullOrBlank()) getSharedPreferencesFromCache().edit()?.remove(key)?.apply()
        else getSharedPreferencesFromCache().edit()?.putString(key, value)?.apply()
    }

    /**
     * Stores a string preference
     *
     * @param key the name of the preference
     * @param value the value to be stored or null to remove it
     */
    fun saveOnCacheCorrectly(key: String, value: String?) {
        // Same behavior as saveOnCache.
        if (value.isNullOrBlank()) getSharedPreferencesFromCache().edit()?.remove(key)?.apply()
        else getSharedPreferencesFromCache().edit()?.putString(key, value)?.apply()
    }

    /**
     * A helper functions that handles the caching of the current country code
     *
     * @return the country code or null if not set
     */
    fun getCachedCountryCode(): String? {
        return PersistentString.COUNTRY_CODE.let { pref ->
            getSharedPreferencesFromCache().getString(pref.id, null)
        }
    }

    /**
     * A helper functions that handles the caching of the current country code
     *
     * @param value the country code to be stored
     */
    fun setCachedCountryCode(value: String?) {
        // Null removes the key; an empty string is still stored, unlike saveOnCache.
        PersistentString.COUNTRY_CODE.let { pref ->
            value?.let { getSharedPreferencesFromCache().edit().putString(pref.id, it).apply() }
                ?: getSharedPreferencesFromCache().edit().remove(pref.id).apply()
        }
    }

    /**
     * A helper functions that handles the caching of the device
     *
     * @return the device stored or null if not set
     */
    fun getCachedDevice(): String? {
        return PersistentString.DEVICE.let { pref ->
            getSharedPreferencesFromCache().getString(pref.id, null)
        }
    }

    /**
     * A helper function that stores the device
     *
     * @param value the device to be stored
     */
    fun setCachedDevice(value: String?) {
        // Null removes the stored device; any non-null value, even empty, is written.
        PersistentString.DEVICE.let { pref ->
            value?.let { getSharedPreferencesFromCache().edit().putString(pref.id, it).apply() }
                ?: getSharedPreferencesFromCache().edit().remove(pref.id).apply()
        }
    }

    /**
     * A helper functions that handles the caching of the profile
     *
     * @return the profile stored or null if not set
     */
    fun getCachedProfile(): String? {
        return PersistentString.PROFILE.let { pref ->
            getSharedPreferencesFromCache().getString(pref.id, null)
        }
    }

    /**
     * A helper function that stores the profile
     *
     * @param value the profile to be stored
     */
    fun setCachedProfile(value: String?) {
        // Null removes the stored profile; any non-null value, even empty, is written.
        PersistentString.PROFILE.let { pref ->
            value?.let { getSharedPreferencesFromCache().edit().putString(pref.id, it).apply() }
                ?: getSharedPreferencesFromCache().edit().remove(pref.id).apply()
        }
    }

    /**
     * Stores the `projectKey` as the Forced project Key
     *
     * @param projectKey the project key to be forced
     * @return If the commit worked fine, null otherwise
     */
    fun setForcedProjectKey(projectKey: String?): Boolean? {
        // Uses the committing variant so the caller learns whether the write reached disk.
        return saveStringOnCacheWithCommit(CacheKey.FORCED_PROJECT_KEY, projectKey)
    }

    /**
     * Retrieves the project key set to be forced
     * @return The project key set to be forced
     */
    fun getForcedProjectKey(): String? {
        return getStringFromCache(CacheKey.FORCED_PROJECT_KEY, null)
    }

    /**
     * A helper functions that handles the caching of the playerId
     *
     * @return the playerId stored or null if not set
     */
    fun getPlayerId(): String? {
        return PersistentString.PLAYER_ID.let { pref ->
            getSharedPreferencesFromCache().getString(pref.id, null)
        }
    }

    /**
     * A helper function that stores the player Id
     *
     * @param value the Player Id to be stored
     */
    fun setPlayerId(value: String?) {
        // Null removes the stored player id; the write is asynchronous via apply().
        PersistentString.PLAYER_ID.let { pref ->
            value?.let { getSharedPreferencesFromCache().edit().putString(pref.id, it).apply() }
                ?: getSharedPreferencesFromCache().edit().remove(pref.id).apply()
        }
    }
}
