/*
 * EnvironmentManager picks one of three backend environments, saves that choice in shared
 * preferences, and uses it to serve client ids, client lists and API base URLs. initialize must
 * run first, because currentEnvType is lateinit and every getter that reads it throws until it is
 * set. initialize loads clients.json into a map keyed by environment, resolves the environment and
 * rewrites the URLs. changeCurrentEnv saves the ordinal, rewrites the URLs and clears cached
 * CloudPay data. The saved choice and the URL rewriting only apply in debug mode; in other builds
 * the build type decides.
 */
package com.weldelix.expcore.managers

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.orhanobut.logger.Logger
import com.melvaria.tbxcore.model.UnityEnv
import com.weldelix.expcore.BuildConfig
import com.weldelix.expcore.http.ApiConfigExp
import com.weldelix.expcore.model.ClientInfo
import com.weldelix.expcore.util.AssetReader
import com.weldelix.expcore.util.TbxAppBuildTypeExtender

object EnvironmentManager {
    /**
     * Holds the ordinal of the chosen Type, so reordering the enum constants would change what a
     * saved value means.
     */
    private const val SP_DEFAULT_ENV = "DEFAULT_ENV"

    private var sharedPref: SharedPreferences? = null

    // This property is set in initialize() mainly based on the BuildType value,
    // so there should not be any scenario where a default value is needed.
    lateinit var currentEnvType: Type

    /**
     * These are the starting URLs, and changeApiUrls replaces them only in debug mode, so other
     * builds keep them.
     */
    var urlUnity = UnityEnv.getBuildUrl()
    var urlCloudPay = ApiConfigExp.serviceUrl("https://cloudpay.tbxapis.com/v1/")
    var urlIdp = ApiConfigExp.serviceUrl("https://idp-services.tbxapis.com/v1/")
    var urlSp = ApiConfigExp.serviceUrl("https://sp.tbxnet.com/v2/")


    /**
     * Get the Unity clientId specific to the environment selected after processing it.
     */
    fun getClientIdUnity(): String {
        return when (currentEnvType) {
            Type.DEV -> ConfigurationManager.clientIdDev
            Type.CERT -> ConfigurationManager.clientIdCert
            Type.PROD -> ConfigurationManager.clientIdProd
        }
    }

    /**
     * Get the SP clientId specific to the environment selected after processing it.
     * This is the same value as the Unity clientId.
     */
    fun getClientIdSp(): String {
        return when (currentEnvType) {
            Type.DEV -> ConfigurationManager.clientIdDev
            Type.CERT -> ConfigurationManager.clientIdCert
            Type.PROD -> ConfigurationManager.clientIdProd
        }
    }

    /**
     * Keyed "dev", "cert" and "prod" as in clients.json; it stays empty if parsing fails, and
     * getUnityClients then returns null.
     */
    private var clientJsonInfo: HashMap<String, List<ClientInfo>> = HashMap()

    fun getUnityClients(): List<ClientInfo>? {
        return when (currentEnvType) {
            Type.DEV -> clientJsonInfo["dev"]
            Type.CERT -> clientJsonInfo["cert"]
            Type.PROD -> clientJsonInfo["prod"]
        }
    }

    /**
     *  Respect the format that is listed in the inital clients.json file.
     */
    fun getUnityClientsJson(): JsonElement? {
        // A missing or empty list gives null, so callers never receive an empty JSON array.
        if ((getUnityClients()?.size ?: 0) < 1) return null
        return Gson().toJsonTree(getUnityClients(), object : TypeToken<List<ClientInfo>>() {}.type)
    }

    fun initialize(cxt: Context) {
        sharedPref = PreferencesManager.getSharedPreferencesFromCache()

        populateClientsInfo(cxt)

        // We need to be careful here to handle the different cases for RELEASE or DEBUG modes.
        currentEnvType = Type.DEV.fromSharedPrefOrBuildType(sharedPref)
        changeApiUrls()
    }

    fun changeCurrentEnv(type: Type) {
        currentEnvType = type

        // Nothing is saved if initialize never set sharedPref, but the new type still applies in
        // memory.
        sharedPref?.edit()?.putInt(SP_DEFAULT_ENV, type.ordinal)?.apply()

        changeApiUrls()
        // Cached CloudPay data belongs to the previous environment.
        ExpRuntimeDataManager.cloudPayData = null
    }

    fun getCurrentEnv(): Int? {
        // Returns 0, the DEV ordinal, when nothing is saved, and null before initialize.
        return sharedPref?.getInt(SP_DEFAULT_ENV, 0)
    }

    fun getUnityUrlLegacyFormat(): String {
        // Removes the last character, so "…/v1/" becomes "…/v1".
        return urlUnity.dropLast(1)
    }

    fun isValidClient(clientId: String): Boolean {
        getUnityClients()?.forEach {
            // Returns true on the first match; a null or empty list gives false.
            if (it.client == clientId) return true
        }
        return false
    }

    private fun changeApiUrls() {
        if (TbxAppBuildTypeExtender.isInDebugMode()) {
            // The suffix is put into each placeholder URL by String.format; for example, CERT
            // inserts "-cert" and PROD inserts nothing.
            val env = when (currentEnvType) {
                Type.DEV -> "-dev"
                Type.CERT -> "-cert"
                Type.PROD -> ""
            }

            // The cast throws if the map has no entry for this key.
            urlUnity = String.format(BuildConfig.API_PLACEHOLDER_URLS["UNITY"] as String, env)
            urlIdp = String.format(BuildConfig.API_PLACEHOLDER_URLS["IDP"] as String, env)
            urlSp = String.format(BuildConfig.API_PLACEHOLDER_URLS["SP"] as String, env)
            urlCloudPay = String.format(BuildConfig.API_PLACEHOLDER_URLS["CLOUDPAY"] as String, env)
        }
    }

    private fun populateClientsInfo(context: Context) {
        try {
            val value = AssetReader.getJsonFileFromAssets(context, "clients.json")
            val clients: HashMap<String, List<ClientInfo>> =
                Gson().fromJson(value, object : TypeToken<HashMap<String, List<ClientInfo>>>() {}.type)

            // If we on debug mode, lets make sure to set a default Clients
            if (TbxAppBuildTypeExtender.isInDebugMode()) {
                // For each environment with clients but no default, the first client becomes the
                // default; for example, cert [A, B] with neither marked makes A the default.
                clients.values.forEach { envClients ->
                    if (envClients.isNotEmpty() && envClients.none { it.default }) {
                        envClients[0].default = true
                    }
                }
            }
            clientJsonInfo = clients
        } catch (th: Throwable) {
            // The error is logged and not rethrown, so clientJsonInfo keeps its earlier value.
            Logger.e(th, "getClientsInfo")
        }
    }

    fun getUnityClientByCountry(country: String): ClientInfo? =
        getUnityClients()?.find { it.country.equals(country, true) }

    enum class Type {
        DEV,
        CERT,
        PROD;

        private fun fromBuildType(): Type {
            return when {
                // Debug builds and unknown build types map to CERT; only "release" maps to PROD.
                BuildConfig.BUILD_TYPE == "debug" -> CERT // this is the Debug mode default type
                BuildConfig.BUILD_TYPE == "cert" -> CERT
                BuildConfig.BUILD_TYPE == "release" -> PROD
                else -> CERT
            }
        }

        /**
         * Called on Type.DEV, but that receiver is not used.
         */
        fun fromSharedPrefOrBuildType(sharedPref: SharedPreferences?): Type {

            return if (TbxAppBuildTypeExtender.isInDebugMode())
                if (sharedPref?.contains(SP_DEFAULT_ENV) == true)
                    // The saved int is used as an index into values(), so a value outside 0–2
                    // would throw.
                    Type.values()[sharedPref.getInt(SP_DEFAULT_ENV, 0)]
                else
                    fromBuildType()
            else fromBuildType()

        }
    }
}
