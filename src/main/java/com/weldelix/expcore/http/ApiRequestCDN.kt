package com.weldelix.expcore.http

import com.melvaria.tbxcore.http.NetworkResponse
import com.weldelix.expcore.http.enpoints.cdn.Cdn

/**
 * Static files of the CDN (the localized texts).
 */
object ApiRequestCDN : ApiRequestBaseExp() {

    /**
     * Placeholder address: the real CDN host is not named anywhere in the app.
     */
    private const val CDN_URL = "https://cdn.example.com/"

    /**
     * Resolved on every read, so a Unity url setting made later still sends CDN calls to that
     * server.
     */
    val baseUrl: String
        get() = ApiConfigExp.serviceUrl(CDN_URL)

    /**
     * The language file as raw JSON text.
     */
    suspend fun populateLanguages(variantId: String, deviceType: String, language: String): NetworkResponse<String> =
        safeApiResult(ApiConfigExp.getSimpleClientCdn()) {
            it.create(Cdn::class.java).getLanguages(variantId, deviceType, language, emptyMap())
        }
}
