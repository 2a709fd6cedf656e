package com.weldelix.expcore.http

import com.melvaria.tbxcore.http.ApiConfig
import com.melvaria.tbxcore.http.ApiError
import com.melvaria.tbxcore.http.ApiRequestBase
import com.melvaria.tbxcore.http.NetworkResponse
import com.weldelix.expcore.managers.AuthManager
import retrofit2.Retrofit

/**
 * The helpers below are inline with reified C, so the service interface class is known at each
 * call site.
 */
open class ApiRequestBaseExp: ApiRequestBase() {


    /**
     * (UNITY) Safe api request with unityToken check
     */
    protected inline fun <reified C, T> runUnityAuthBasedCallBack(
        callBack: (Retrofit, C) -> NetworkResponse<T>
    ): NetworkResponse<T> {
        // Get unity token
        AuthManager.unityToken
            ?.let {
                // create call with current jwt token
                val client = ApiConfigExp.getClientWithAuthorizationUnity(jwt = it)
                // Each call builds a new client carrying the current token, so a refreshed token
                // applies to the next request.
                val apiService = client.create(C::class.java)

                // execute the call
                val response = callBack(client, apiService)

                // NetworkResponse is a Java type, so a null result is possible; it falls through
                // to the no-token error.
                if (response != null)
                    return response
            }

        // This error is returned both when there is no Unity token and when the callback returns
        // null.
        return NetworkResponse.createError(ApiError.createWithErrorCode("UNITY_NO_TOKEN"))
    }

    /**
     * Uses an external client when both jwt and baseUrl are given, otherwise the unity token
     */
    protected inline fun <reified C, T> runUnityAuthBasedOrExternalCallBack(
        jwt: String? = null,
        baseUrl: String? = null,
        timeoutType: ApiConfig.TimeoutType = ApiConfig.TimeoutType.SHORT_TIMEOUT,
        callBack: (C) -> NetworkResponse<T>
    ): NetworkResponse<T> {
        // Both values must be non-blank to use the external client; if only one is given, the
        // Unity token is used instead.
        if (!jwt.isNullOrBlank() && !baseUrl.isNullOrBlank()) {
            // timeoutType applies only here; the Unity client branch does not use it.
            val client = ApiConfig.getClient(baseUrl = baseUrl, jwt = jwt, timeoutType = timeoutType)
            val apiService = client.create(C::class.java)

            return callBack(apiService)

        } else {
            // Get unity token
            AuthManager.unityToken
                ?.let {
                    // create call with current jwt token
                    val client = ApiConfigExp.getClientWithAuthorizationUnity(jwt = it)
                    val apiService = client.create(C::class.java)

                    // execute the call
                    val response = callBack(apiService)

                    if (response != null)
                        return response
                }

            return NetworkResponse.createError(ApiError.createWithErrorCode("UNITY_NO_TOKEN"))
        }
    }
}
