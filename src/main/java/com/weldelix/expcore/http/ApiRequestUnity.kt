/*
 * Wraps the Unity backend's Retrofit endpoint interfaces (AppsApi, Contents, Login) in one
 * singleton. Most suspend methods follow the same path. They read AuthManager.unityToken, ask
 * ApiConfigExp for a client authorized with it, create the endpoint interface and run the call
 * through the inherited safeApiResult, which yields a NetworkResponse. postBootstrap is the one
 * call made without a token. The three callback-style methods enqueue the Retrofit call and report
 * through an HttpCallback wrapped in ApiCallback. The token is read again on every call, so a
 * renewed token is used from the next request on.
 */
package com.weldelix.expcore.http

import com.google.gson.JsonObject
import com.melvaria.tbxcore.http.ApiCall
import com.melvaria.tbxcore.http.ApiError
import com.melvaria.tbxcore.http.NetworkResponse
import com.melvaria.tbxcore.model.content.Content
import com.weldelix.expcore.http.enpoints.unity.AppsApi
import com.weldelix.expcore.http.enpoints.unity.Contents
import com.weldelix.expcore.http.enpoints.unity.Login
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.model.unity.ContentPage
import com.weldelix.expcore.model.unity.api.BootstrapErrorResponse
import com.weldelix.expcore.model.unity.api.BootstrapRequest
import com.weldelix.expcore.model.unity.api.ComponentItemListResponse
import com.weldelix.expcore.model.unity.api.ContentListResponse
import com.weldelix.expcore.model.unity.api.GetContentListRequest
import com.weldelix.expcore.model.unity.api.GetMyContentsResp
import com.weldelix.expcore.model.unity.api.GetWebSocketResponse
import com.weldelix.expcore.model.unity.api.SinglePage
import com.weldelix.expcore.model.unity.api.UnityAuthInfo
import com.weldelix.expcore.model.unity.api.UnityGetDeviceListResponse
import com.weldelix.expcore.model.unity.api.UnityRenewTokenRequest
import com.weldelix.expcore.model.unity.api.UnityStatusResponse
import com.weldelix.expcore.model.unity.bootstrap.Bootstrap

/**
 * Holds no fields of its own. All per-request state is the token read at the start of each method.
 */
object ApiRequestUnity : ApiRequestBaseExp() {

    /**
     * Needs no token, so it can run before any login. It calls ApiCall.safeApiResult directly with
     * a long-response client and the dispatcher. Failures are parsed as BootstrapErrorResponse
     * instead of going through the inherited overload.
     */
    suspend fun postBootstrap(request: BootstrapRequest): NetworkResponse<Bootstrap> = ApiCall.safeApiResult(
        ApiConfigExp.simpleLongResponseClientUnity,
        dispatcher,
        BootstrapErrorResponse::class.java
    ) { it.create(AppsApi::class.java).postBootstrap(request) }

    suspend fun getSinglePage(path: String): NetworkResponse<SinglePage> {
        // When no token is stored, the method returns a NetworkResponse error with code
        // UNITY_NO_TOKEN and no request is sent. The token is read once here, so a change during
        // the call does not affect this request.
        val token = AuthManager.unityToken ?:
        return NetworkResponse.createError(ApiError.createWithErrorCode("UNITY_NO_TOKEN"))

        val retrofit = ApiConfigExp.getClientWithAuthorizationUnity(token)
        val appsApi = retrofit.create(AppsApi::class.java)
        // Only the client and the callback are passed, so every other safeApiResult parameter
        // keeps the base class default.
        return safeApiResult(retrofit, callback = { appsApi.getSinglePage(path) })
    }

    /**
     * The order of the two IDs is section first, then component.
     */
    suspend fun getComponentItems(sectionID: String, componentID: String): NetworkResponse<ComponentItemListResponse> {
        val token = AuthManager.unityToken ?:
        return NetworkResponse.createError(ApiError.createWithErrorCode("UNITY_NO_TOKEN"))

        val retrofit = ApiConfigExp.getClientWithAuthorizationUnity(token)
        val appsApi = retrofit.create(AppsApi::class.java)
        return safeApiResult(
            retrofit,
            callback = { appsApi.getComponentItems(sectionID, componentID) }
        )
    }

    @Suppress("UNUSED")
    suspend fun postTrackingEvent(event: String): NetworkResponse<Any> {
        val token = AuthManager.unityToken ?:
        return NetworkResponse.createError(ApiError.createWithErrorCode("UNITY_NO_TOKEN"))

        val retrofit = ApiConfigExp.getClientWithAuthorizationUnity(token)
        val appsApi = retrofit.create(AppsApi::class.java)
        return safeApiResult(retrofit, callback = { appsApi.postTrackingEvent(event) })
    }

    // ******** Contents ********
    suspend fun getContentListRequest(request: GetContentListRequest): NetworkResponse<ContentListResponse> {
        // getQueryMap flattens the request object before the call, so the endpoint receives plain
        // key/value parameters.
        val token = AuthManager.unityToken ?:
        return NetworkResponse.createError(ApiError.createWithErrorCode("UNITY_NO_TOKEN"))

        val retrofit = ApiConfigExp.getClientWithAuthorizationUnity(token)
        val contentsApi = retrofit.create(Contents::class.java)
        return safeApiResult(
            retrofit,
            callback = { contentsApi.getContents(request.getQueryMap()) }
        )
    }

    /**
     * Takes the same contentId as getContentById but returns the ContentPage model.
     */
    suspend fun getContentDetails(contentId: String): NetworkResponse<ContentPage> {
        val token = AuthManager.unityToken ?:
        return NetworkResponse.createError(ApiError.createWithErrorCode("UNITY_NO_TOKEN"))

        val retrofit = ApiConfigExp.getClientWithAuthorizationUnity(token)
        val contentsApi = retrofit.create(Contents::class.java)
        return safeApiResult(retrofit, callback = { contentsApi.getContentDetails(contentId) })
    }

    /**
     * Returns the shared Content model from tbxcore rather than a Unity-specific response.
     */
    suspend fun getContentById(contentId: String): NetworkResponse<Content> {
        val token = AuthManager.unityToken ?:
        return NetworkResponse.createError(ApiError.createWithErrorCode("UNITY_NO_TOKEN"))

        val retrofit = ApiConfigExp.getClientWithAuthorizationUnity(token)
        val contentsApi = retrofit.create(Contents::class.java)
        return safeApiResult(retrofit, callback = { contentsApi.getContentById(contentId) })
    }

    /**
     * Uses the profileId given by the caller, not one taken from the token.
     */
    suspend fun getMyContents(profileId: String): NetworkResponse<GetMyContentsResp> {
        val token = AuthManager.unityToken ?:
        return NetworkResponse.createError(ApiError.createWithErrorCode("UNITY_NO_TOKEN"))

        val retrofit = ApiConfigExp.getClientWithAuthorizationUnity(token)
        val contentsApi = retrofit.create(Contents::class.java)
        return safeApiResult(retrofit, callback = { contentsApi.getMyContents(profileId) })
    }

    /**
     * Related items come back in the same ContentListResponse shape as the content list and
     * episode calls.
     */
    suspend fun getContentRelatedList(contentId: String): NetworkResponse<ContentListResponse> {
        val token = AuthManager.unityToken ?:
        return NetworkResponse.createError(ApiError.createWithErrorCode("UNITY_NO_TOKEN"))

        val retrofit = ApiConfigExp.getClientWithAuthorizationUnity(token)
        val contentsApi = retrofit.create(Contents::class.java)
        return safeApiResult(
            retrofit,
            callback = { contentsApi.getContentRelatedList(contentId) }
        )
    }

    /**
     * Has no season argument, unlike getEpisodes below.
     */
    suspend fun getAllEpisodes(contentId: String): NetworkResponse<ContentListResponse> {
        val token = AuthManager.unityToken ?:
        return NetworkResponse.createError(ApiError.createWithErrorCode("UNITY_NO_TOKEN"))

        val retrofit = ApiConfigExp.getClientWithAuthorizationUnity(token)
        val contentsApi = retrofit.create(Contents::class.java)
        return safeApiResult(retrofit, callback = { contentsApi.getAllEpisodes(contentId) })
    }

    @Suppress("UNUSED")
    suspend fun getEpisodes(
        contentId: String,
        season: String
    ): NetworkResponse<ContentListResponse> {
        // season is passed on as a String, unparsed.
        val token = AuthManager.unityToken ?:
        return NetworkResponse.createError(ApiError.createWithErrorCode("UNITY_NO_TOKEN"))

        val retrofit = ApiConfigExp.getClientWithAuthorizationUnity(token)
        val contentsApi = retrofit.create(Contents::class.java)
        return safeApiResult(
            retrofit,
            callback = { contentsApi.getEpisodes(contentId, season) }
        )
    }

    // ******** Login ********

    private suspend fun <T> loginSafeApiResult(callback: suspend (Login) -> T): NetworkResponse<T> {
        // Performs the same token guard as the public methods, so each Login call returns
        // UNITY_NO_TOKEN without one.
        val token = AuthManager.unityToken ?:
        return NetworkResponse.createError(ApiError.createWithErrorCode("UNITY_NO_TOKEN"))

        val retrofit = ApiConfigExp.getClientWithAuthorizationUnity(token)
        val loginApi = retrofit.create(Login::class.java)
        // Wraps the caller's lambda so that it receives the created Login interface.
        return safeApiResult(retrofit, callback = { callback(loginApi) })
    }

    // ******** Login ********

    fun renewToken(request: UnityRenewTokenRequest, httpCallback: HttpCallback<UnityAuthInfo>?) {
        // With no token the method returns at once and httpCallback is never invoked, so the
        // caller gets no answer at all. Renewal needs an existing token and sends it as
        // authorization.
        val token = AuthManager.unityToken ?: return

        val retrofit = ApiConfigExp.getClientWithAuthorizationUnity(token)
        // The renew endpoint is declared on the Contents interface, not on Login.
        val contentsApi = retrofit.create(Contents::class.java)
        // enqueue is asynchronous, so this method returns before the result arrives. ApiCallback
        // receives the nullable httpCallback as given.
        contentsApi.renewToken(request).enqueue(ApiCallback(httpCallback))
    }

    suspend fun getAuthStatus(): NetworkResponse<UnityStatusResponse> {
        return loginSafeApiResult { it.getAuthStatus() }
    }

    /**
     * Both socket-URL calls return the same GetWebSocketResponse type, one for the QR flow and one
     * for the activation-code flow.
     */
    suspend fun getQrSocketURL(): NetworkResponse<GetWebSocketResponse> {
        return loginSafeApiResult { it.getQrSocketURL() }
    }

    suspend fun getActivationCodeSocketURL(): NetworkResponse<GetWebSocketResponse> {
        return loginSafeApiResult { it.getActivationCodeSocketURL() }
    }

    // ******** Contents ********
    private suspend fun <T> contentsSafeApiResult(callback: suspend (Contents) -> T): NetworkResponse<T> {
        // Mirrors loginSafeApiResult but hands the caller a Contents interface. This lets the
        // device methods below each fit in one line.
        val token = AuthManager.unityToken ?:
        return NetworkResponse.createError(ApiError.createWithErrorCode("UNITY_NO_TOKEN"))

        val retrofit = ApiConfigExp.getClientWithAuthorizationUnity(token)
        val contentsApi = retrofit.create(Contents::class.java)
        return safeApiResult(retrofit, callback = { callback(contentsApi) })
    }

    /**
     * Device management goes through the Contents interface.
     */
    suspend fun getDeviceList(): NetworkResponse<UnityGetDeviceListResponse> {
        return contentsSafeApiResult { it.getDeviceList() }
    }

    @Deprecated("This will be removed after HttpCallback")
    fun legacyDeleteDevice(deviceId: String, httpCallback: HttpCallback<String>?) {
        // Like renewToken, a missing token ends the call silently and httpCallback is not called.
        // The suspend deleteDevice returns an error instead.
        val token = AuthManager.unityToken ?: return

        val retrofit = ApiConfigExp.getClientWithAuthorizationUnity(token)
        val contentsApi = retrofit.create(Contents::class.java)

        contentsApi.legacyDeleteDevice(deviceId).enqueue(ApiCallback(httpCallback))
    }

    suspend fun deleteDevice(deviceId: String): NetworkResponse<Any> {
        return contentsSafeApiResult { it.deleteDevice(deviceId) }
    }

    /**
     * The query map is passed to the endpoint unchanged.
     */
    suspend fun putDevice(deviceId: String, query: Map<String, String>): NetworkResponse<Any> {
        return contentsSafeApiResult { it.putDevice(deviceId, query) }
    }

    fun putNotificationToken(contentId: String?, newToken: String?, httpCallback: HttpCallback<String>?) {
        // Returns silently with no callback when no token is stored. contentId is passed on even
        // when it is null.
        val token = AuthManager.unityToken ?: return

        val retrofit = ApiConfigExp.getClientWithAuthorizationUnity(token)
        val contentsApi = retrofit.create(Contents::class.java)

        // The body holds a single "token" property. With Gson, a null newToken is stored as JSON
        // null rather than omitted from the object.
        val jsonBody = JsonObject().apply {
            addProperty("token", newToken)
        }

        contentsApi.putNotificationToken(contentId, jsonBody).enqueue(ApiCallback(httpCallback))
    }
}
