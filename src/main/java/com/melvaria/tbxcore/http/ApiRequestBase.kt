package com.melvaria.tbxcore.http

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import retrofit2.Retrofit

/**
 * Base of the API request objects: calls run on dispatcher and come back as NetworkResponse, with
 * error bodies parsed as ApiError.
 */
open class ApiRequestBase {

    /**
     * Read on every call, so a replacement, such as a test dispatcher, applies to the next
     * request.
     */
    var dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Error bodies are always parsed as plain ApiError here, never as a subclass.
     */
    suspend fun <T> safeApiResult(retrofit: Retrofit, callback: suspend (Retrofit) -> T): NetworkResponse<T> =
        ApiCall.safeApiResult(retrofit, dispatcher, ApiError::class.java, callback)

    /**
     * The JvmName is needed because on the JVM this extension has the same signature as the
     * safeApiResult above.
     */
    @JvmName("safeApiResultOn")
    suspend fun <T> Retrofit.safeApiResult(callback: suspend (Retrofit) -> T): NetworkResponse<T> =
        safeApiResult(this, callback)
}
