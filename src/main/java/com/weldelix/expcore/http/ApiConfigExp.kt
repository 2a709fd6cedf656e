package com.weldelix.expcore.http

import com.melvaria.tbxcore.http.ApiConfig
import com.melvaria.tbxcore.model.UnityEnv
import com.weldelix.expcore.managers.EnvironmentManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Retrofit clients of the app's services. They are built on each call from the current
 * EnvironmentManager urls, so a change of environment applies to the next request.
 */
object ApiConfigExp {

    /**
     * The base url of a service: the Unity url setting (UnityEnv.baseUrlOverride or the system
     * property UnityEnv.URL_PROPERTY) when one is set, so a run or a test points every service at
     * one server; otherwise the service's own address.
     */
    fun serviceUrl(defaultUrl: String): String =
        UnityEnv.baseUrlOverride ?: System.getProperty(UnityEnv.URL_PROPERTY)?.takeIf { it.isNotBlank() }
        ?: defaultUrl

    /**
     * Every getter builds a new Retrofit with the scalars converter first, so String results are
     * read raw before any JSON converter sees them.
     */
    fun getClientWithAuthorizationUnity(jwt: String): Retrofit = client(EnvironmentManager.urlUnity, jwt)

    fun getSimpleClientUnity(): Retrofit = client(EnvironmentManager.urlUnity)

    /**
     * Unauthenticated Unity client with the long timeout, for the bootstrap.
     */
    val simpleLongResponseClientUnity: Retrofit
        get() = client(EnvironmentManager.urlUnity, timeoutType = ApiConfig.TimeoutType.LONG_TIMEOUT)

    fun getSimpleClientCloudPay(): Retrofit = client(EnvironmentManager.urlCloudPay)

    fun getClientWithAuthorizationCloudPay(jwt: String): Retrofit = client(EnvironmentManager.urlCloudPay, jwt)

    fun getSimpleClientIdp(): Retrofit = client(EnvironmentManager.urlIdp)

    /**
     * The SP answers its authorize and assert calls with redirects that carry the data, so this
     * client does not follow them.
     */
    fun getSimpleClientSp(): Retrofit {
        val retrofit = client(EnvironmentManager.urlSp)
        // The call factory is cast to OkHttpClient, and the cast throws if it is anything else.
        // newBuilder keeps the existing connection pool and interceptors.
        val okHttpClient = (retrofit.callFactory() as OkHttpClient).newBuilder()
            .followRedirects(false)
            .followSslRedirects(false)
            .build()
        // The rebuild keeps the base url and converters and swaps only the client.
        return retrofit.newBuilder().client(okHttpClient).build()
    }

    /**
     * Uses the CDN url, which also honours the Unity url setting.
     */
    fun getSimpleClientCdn(): Retrofit = client(ApiRequestCDN.baseUrl)

    /**
     * Plain-text bodies (the String results) are read as they are, the others as JSON.
     */
    private fun client(
        baseUrl: String,
        jwt: String? = null,
        timeoutType: ApiConfig.TimeoutType = ApiConfig.TimeoutType.SHORT_TIMEOUT
    ): Retrofit =
        ApiConfig.getClient(baseUrl = baseUrl, jwt = jwt, timeoutType = timeoutType).newBuilder()
            .apply { converterFactories().add(0, ScalarsConverterFactory.create()) }
            .build()
}
