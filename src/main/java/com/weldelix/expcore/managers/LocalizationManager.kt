package com.weldelix.expcore.managers

import android.content.Context
import com.weldelix.expcore.dao.model.Localization
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

/**
 * Object-wide holder of the loaded locale map; every lookup falls back to returning the key itself
 * when no value is loaded.
 */
@Suppress("LeakingThis")
object LocalizationManager {

    /**
     * Defines a common interface to listen to locale changes.
     */
    interface LocalizationManagerListener {
        fun onLangDataChange()
    }

    /**
     * Optional list of listeners to be notified about locale changes.
     */
    var listeners = ArrayList<LocalizationManagerListener>()

    /**
     * Null until a non-empty set of values is loaded; an empty load is stored as null, so "loaded"
     * and "non-empty" are the same state.
     */
    private var currentLocales: HashMap<String,String>? = null

    /**
     * Lifetime given to a newly built Localization record, added to its creation time when
     * checking expiry.
     */
    private const val EXPIRATION_MINUTES = 5

    /**
     * The dispatcher for coroutines.
     */
    var dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Indicates whether the LocalizationManager has been initialized (i.e., a non-empty set of locale values is loaded).
     */
    val isInitialized: Boolean
        get() {
            // False both when nothing is loaded (null) and when the map is empty.
            return currentLocales?.isEmpty() == false
        }

    private fun getValue(id: String): String? { return currentLocales?.get(id) }

    /**
     * Retrieves the localized value for an specified id.
     *
     * @param name the id
     * @return the localized value or the id if not found
     */
    fun getLocale(name: String): String { return getValue(name) ?: name }

    /**
     * Retrieves the localized value for an specified id.
     *
     * @param name the id
     * @return the localized string or the id if not found
     */
    fun getLocale(name:CharSequence): String { return getValue(name.toString()) ?: name.toString() }

    /**
     * Retrieves the localized value for an specified resource and an array of formatting arguments.
     *
     * @param context the Android Context
     * @param nameId the resource id
     * @param formatArgs the formatting arguments
     * @return the localized formatted value or the id if not found
     */
    fun getLocaleWithArrayArgs(context: Context, nameId: Int, formatArgs: Array<String>?): String {
        // The resource string is used as the lookup key, not as the final text; if no entry exists
        // the raw resource text is returned unformatted.
        return context.getString(nameId).let { LocalizationManager.getLocaleWithArrayArgs(it, formatArgs) }
    }

    /**
     * Retrieves the localized value for an specified id and an array of formatting arguments.
     *
     * @param name the id
     * @param formatArgs the formatting arguments
     * @return the localized formatted value or the id if not found
     */
    fun getLocaleWithArrayArgs(name: String, formatArgs: Array<String>?): String {
        // With null args no formatting happens, so a stored value containing %s is returned as is;
        // with args, a missing key returns the key unformatted.
        return if (formatArgs != null) getValue(name)?.let { String.format(it, *formatArgs) } ?: name else getLocale(name)
    }

    /**
     * Retrieves the localized value for an specified id and an array of formatting arguments.
     *
     * @param name the id
     * @param formatArgs the formatting arguments
     * @return the localized formatted value or the id if not found
     */
    fun getLocale(name: String, vararg formatArgs: Any?): String {
        // Formatting only applies to a found value; an unknown key returns the key itself and
        // ignores formatArgs.
        var result = name
        val value = getValue(name)
        if (value != null) {
            result = String.format(value, *formatArgs)
        }
        return result
    }

    /**
     * Retrieves the localized value for an specified resource and an array of formatting arguments.
     *
     * @param context the Android Context
     * @param nameId the resource id
     * @param formatArgs the formatting arguments
     * @return the localized formatted value or the id if not found
     */
    fun getLocale(context: Context, nameId: Int, vararg formatArgs: Any?): String {
        // The resource text doubles as the key into the loaded map.
        var result = context.getString(nameId)
        val value = getValue(result)
        if (value != null) {
            result = String.format(value, *formatArgs)
        }
        return result
    }

    /**
     * Tries to loads an existing language cached on DB.
     * If the cache lang data does not match the requested lang or it was invalidated, the function will return false
     *
     * @param lang the language to requested
     * @return true if the cached language matches the parameter
     */
    suspend fun loadFromDbIfExist (lang: String?): Boolean {

        // Runs on Dispatchers.IO directly, not on the configurable dispatcher, because it queries
        // the database.
        return withContext(Dispatchers.IO) {

            if (lang != null) {
                val localizationInfo = DataBaseManager.db.sessionDataDao().getLocalizationInfo()
                // The cache is usable only if the stored lang matches, it is not expired, and it
                // has a creation date.
                val langMatches = localizationInfo?.lang == lang
                    && !(isExpired(lang) || localizationInfo.created == null) // Not usable if expired or without a creation date

                if (langMatches) {
                    val rows = DataBaseManager.db.localizationDataDao().getAll(lang)
                    if (rows != null) {
                        val localeValues = HashMap<String, String>()
                        for (row in rows) {
                            localeValues[row.id] = row.value
                        }

                        // When the language matches but the DAO returns null, currentLocales keeps
                        // its previous contents.
                        currentLocales = if (localeValues.isEmpty()) null else localeValues
                    }
                }
                // Returns true on a language match even if no rows were loaded, so callers may see
                // true while isInitialized is false.
                langMatches
            }
            else false
        }
    }

    /**
     * Retrieves the db values from DB for the given lang.
     *
     * @param lang the localization language
     */
    fun populateFromDb(lang: String) {
        // A null result from the DAO leaves currentLocales unchanged, but listeners are still
        // notified below.
        DataBaseManager.db.localizationDataDao().getAll(lang)?.apply {
            val localeValues = HashMap<String, String>()

            this.forEach { row -> localeValues[row.id] = row.value }
            currentLocales = if (localeValues.isEmpty()) null else localeValues
        }

        // Listeners are called on whatever thread runs this method, which is the IO dispatcher
        // when reached from updateLocalizationData.
        listeners.forEach { l -> l.onLangDataChange() }
    }

    /**
     * Indicates whether the current stored value is expired or not.
     *
     * @return true if the current stored value is expired or false otherwise
     */
    suspend fun isExpired(lang: String?): Boolean {
        return when {

            // Blank or null languages always count as expired.
            lang.isNullOrBlank() -> return true
            // A language different from the session's current one counts as expired.
            DataBaseManager.getSessionData()?.localization?.lang != lang -> return true

            else -> {
                val loCacheInfo = withContext(dispatcher) { DataBaseManager.db.sessionDataDao().getLocalizationInfo() }

                // Expired once created + expireMinutes lies in the past; e.g. created 10:00 with 5
                // minutes is expired after 10:05. No stored record or creation date yields false
                // here.
                loCacheInfo?.created?.let {
                    it.plusMinutes(loCacheInfo.expireMinutes).isBeforeNow
                } ?: false
            }
        }
    }

    /**
     * Updates the locale values with the parameters information for an specified lang
     *
     * @param lang the locale lang
     * @param data the HashMap with localization values
     */
    suspend fun updateLocalizationData(lang: String, data: HashMap<String, String>) {

        // Session update, value replacement and reload happen in that order, so populateFromDb
        // reads the values just written.
        withContext(dispatcher) {
            val sData = DataBaseManager.getSessionData()
            sData?.localization = Localization(lang, EXPIRATION_MINUTES, DateTime.now())

            sData?.let { DataBaseManager.db.sessionDataDao().update(it) }
            DataBaseManager.db.localizationDataDao().setNewValues(data, lang)
            populateFromDb(lang)
        }
    }
}
