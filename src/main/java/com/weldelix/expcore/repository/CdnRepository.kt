/*
 * Loads the app's localized strings by first choosing a language and then either downloading fresh
 * strings from the CDN or reusing stored ones. populateLanguages takes the language from the
 * bootstrap auth info, falls back to the device locale, and checks LocalizationManager for expiry.
 * Only expired data triggers retrieveNewLanguages, which stores the parsed map when the request
 * succeeds. If bootstrap data has not been loaded yet, the language comes from the device.
 */
package com.weldelix.expcore.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvaria.tbxcore.http.NetworkResponse
import com.weldelix.expcore.http.ApiRequestCDN
import com.weldelix.expcore.managers.ConfigurationManager
import com.weldelix.expcore.managers.EnvironmentManager
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.managers.LocalizationManager
import java.util.Locale

object CdnRepository {

    suspend fun populateLanguages(): NetworkResponse<String> {
        // For an unavailable country, the language comes from the client configured for the user's
        // IP country. When no such client or language is found, it falls back to the auth info
        // language.
        var language: String? = if (ExpRuntimeDataManager.isUnavailableCountry()) {
            ExpRuntimeDataManager.bootstrap?.unityAuthInfo?.ipUserCountry?.run {
                EnvironmentManager.getUnityClientByCountry(this)
            }?.language ?: ExpRuntimeDataManager.bootstrap?.unityAuthInfo?.language
        } else {
            ExpRuntimeDataManager.bootstrap?.unityAuthInfo?.language
        }

        // Default to device language if not set
        if (language.isNullOrBlank()) {
            // The device language is kept only if it is Spanish or Portuguese. For example, a
            // device set to "fr" ends up with "es".
            language = Locale.getDefault().language
            // Use default locale for comparison
            if (language.lowercase(Locale.getDefault()) !in arrayOf("es", "pt")) {
                // if language not set and the device language is not spanish or portuguese than default it to Spanish
                language = "es"
            }
        }

        if (language == null) {
            return NetworkResponse(NetworkResponse.ResponseType.UNKNOWN)
        }

        return if (LocalizationManager.isExpired(language)) {
            retrieveNewLanguages(language)
        } else {
            // Data that has not expired but is not yet in memory is read from the local database,
            // so no network call is made.
            if (!LocalizationManager.isInitialized) {
                LocalizationManager.populateFromDb(language)
            }
            NetworkResponse(NetworkResponse.ResponseType.SUCCESS)
        }
    }

    private suspend fun retrieveNewLanguages(language: String): NetworkResponse<String> {
        val tempResponse = ApiRequestCDN.populateLanguages(
            ConfigurationManager.languageVariantId,
            ConfigurationManager.languageDeviceType,
            language
        )
      
        if (tempResponse.type ==  NetworkResponse.ResponseType.SUCCESS) {
            // The response body is parsed as a flat JSON object mapping strings to strings. A
            // response that is not a success is returned as it is, and stored data is left
            // untouched.
            LocalizationManager.updateLocalizationData(language, Gson().fromJson<HashMap<String, String>>(tempResponse.responseData,  object : TypeToken<HashMap<String, String>>() {}.type))
        }
        return tempResponse
    }
}
