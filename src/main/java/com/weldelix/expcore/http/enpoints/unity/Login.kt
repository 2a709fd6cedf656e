/*
 * Retrofit interface for checking auth status and fetching QR and activation-code socket URLs.
 */
package com.weldelix.expcore.http.enpoints.unity

import com.weldelix.expcore.model.unity.api.GetWebSocketResponse
import com.weldelix.expcore.model.unity.api.UnityStatusResponse
import retrofit2.http.GET

interface Login {

    @GET("auth/status")
    suspend fun getAuthStatus(): UnityStatusResponse

    @GET("auth/autologin/qr/socket")
    suspend fun getQrSocketURL(): GetWebSocketResponse

    @GET("auth/autologin/code/socket")
    suspend fun getActivationCodeSocketURL(): GetWebSocketResponse

    /**
     * The leading slash resolves this path from the host root, ignoring any path in the base URL.
     */
    @GET("/user/devices")
    suspend fun devices(): String
}
