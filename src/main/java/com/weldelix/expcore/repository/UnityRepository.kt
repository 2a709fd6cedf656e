/*
 * Sends device, notification-token, token-renewal and auth-status calls through ApiRequestUnity.
 * The code uses two styles: callback methods that either log the four HttpCallback outcomes or
 * pass them on, and suspend methods that return a NetworkResponse. renewToken gathers client,
 * language and country from AuthManager.unityAuthInfo, the cached device from PreferencesManager
 * and the current profile id, and sends any of them that are null as null. getDeviceList and
 * getAuthStatus reshape their responses, so callers get a device list or a status object instead
 * of the raw payload.
 */
package com.weldelix.expcore.repository

import com.orhanobut.logger.Logger
import com.melvaria.tbxcore.http.ApiError
import com.melvaria.tbxcore.http.NetworkResponse
import com.weldelix.expcore.http.ApiRequestUnity
import com.weldelix.expcore.http.HttpCallback
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.expcore.model.unity.Device
import com.weldelix.expcore.model.unity.api.UnityAuthInfo
import com.weldelix.expcore.model.unity.api.UnityRenewTokenAuthRequest
import com.weldelix.expcore.model.unity.api.UnityRenewTokenRequest
import com.weldelix.expcore.model.unity.api.UnityStatusResponse

object UnityRepository {

    /***
     * Update the PNS notification token for this device in this user profile
     */
    fun putNotificationToken(token: String, profileId: String) {
        // Each outcome is only logged; the caller gets no result and cannot tell whether the token
        // was stored.
        ApiRequestUnity.putNotificationToken(profileId, token, object : HttpCallback<String>() {
            public override fun onSuccess(data: String) {
                Logger.i(data)
            }

            public override fun onError(error: ApiError) {
                Logger.i(error.toString())
            }

            public override fun onForbidden(error: ApiError) {
                Logger.i(error.toString())
            }

            public override fun onConnectionFailure(data: String, connectionException: Boolean) {
                Logger.i(data)
            }
        })
    }

    /**
     * Renew the token
     */
    fun renewToken(httpCallback: HttpCallback<UnityAuthInfo>) {
        // If unityAuthInfo is null, client, language and country are all null in the renewal
        // request.
        val client = AuthManager.unityAuthInfo?.client
        val device = PreferencesManager.getCachedDevice()
        val language = AuthManager.unityAuthInfo?.language
        val country = AuthManager.unityAuthInfo?.country
        val profile = ExpRuntimeDataManager.profilesVM.currentProfileId

        val authRequest = UnityRenewTokenAuthRequest(client, device, language, country, profile)
        ApiRequestUnity.renewToken(UnityRenewTokenRequest(authRequest), object : HttpCallback<UnityAuthInfo>() {
            // Every outcome, including forbidden and connection failure, goes unchanged to the
            // caller's callback, so all result handling stays with the caller.
            public override fun onSuccess(data: UnityAuthInfo) {
                httpCallback.onSuccess(data)
            }

            public override fun onError(error: ApiError) {
                httpCallback.onError(error)
            }

            public override fun onForbidden(error: ApiError) {
                httpCallback.onForbidden(error)
            }

            public override fun onConnectionFailure(data: String, connectionException: Boolean) {
                httpCallback.onConnectionFailure(data, connectionException)
            }
        })
    }

    /**
     * Returns the list of registered devices
     */
    suspend fun getDeviceList(): NetworkResponse<ArrayList<Device>> {
        val response = ApiRequestUnity.getDeviceList()
        if (response.isSuccess)
            // On success the result carries the response's devices field; on failure the mapper
            // supplies an empty ArrayList instead of reading the payload.
            return NetworkResponse.createFromNetworkResponse(response) { it.devices }
        else
            return NetworkResponse.createFromNetworkResponse(response) { ArrayList<Device>() }
    }

    fun legacyDeleteDevice(deviceId: String) {
        ApiRequestUnity.legacyDeleteDevice(deviceId, object : HttpCallback<String>() {
            public override fun onSuccess(data: String) {
                Logger.i(data)
                // Only a successful delete clears the cached device; on errors, forbidden results
                // and connection failures it stays cached.
                PreferencesManager.setCachedDevice(null)
            }

            public override fun onError(error: ApiError) {
                Logger.i(error.toString())
            }

            public override fun onForbidden(error: ApiError) {
                Logger.i(error.toString())
            }

            public override fun onConnectionFailure(data: String, connectionException: Boolean) {
                Logger.i(data)
            }
        })
    }

    suspend fun deleteDevice(deviceId: String): NetworkResponse<Any> {
        return ApiRequestUnity.deleteDevice(deviceId)
    }

    suspend fun changeDeviceName(deviceId: String, description: String): NetworkResponse<Any> {
        // The request body is a one-entry map whose only key is "description".
        val request = hashMapOf("description" to description)
        return ApiRequestUnity.putDevice(deviceId, request)
    }


    suspend fun getAuthStatus(): NetworkResponse<UnityStatusResponse> {
        val networkResponse = ApiRequestUnity.getAuthStatus()
        // A forbidden response is turned into UnityStatusResponse(false); every other outcome is
        // returned as received.
        if (networkResponse.isForbidden) {
            return NetworkResponse.createFromNetworkResponse(networkResponse) {
                UnityStatusResponse(false)
            }
        }
        return networkResponse
    }
}
