/*
 * Talks to the Unity apps API for bootstrap, single pages, component items and tracking events.
 * getBootstrap builds client info from EnvironmentManager and an auth block from the device and
 * profile. A forced project key from PreferencesManager overrides both for one call, and the
 * method then clears that key and the cached device and profile. The request is logged to
 * NewRelicManager before it is posted. getSinglePage checks SinglePageManager first and stores
 * successful results there, so later calls for the same path skip the network.
 */
package com.weldelix.expcore.repository

import com.melvaria.tbxcore.http.NetworkResponse
import com.melvaria.tbxcore.managers.RuntimeDataManager
import com.weldelix.expcore.http.ApiRequestUnity
import com.weldelix.expcore.managers.EnvironmentManager
import com.weldelix.expcore.managers.NewRelicManager
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.expcore.managers.SinglePageManager
import com.weldelix.expcore.model.unity.api.BootstrapRequest
import com.weldelix.expcore.model.unity.api.BootstrapRequestAuth
import com.weldelix.expcore.model.unity.api.BootstrapRequestClientInfo
import com.weldelix.expcore.model.unity.api.ComponentItemListResponse
import com.weldelix.expcore.model.unity.api.SinglePage
import com.weldelix.expcore.model.unity.bootstrap.Bootstrap

object UnityAppsApiRepository {

    suspend fun getBootstrap(device: String?, profile: String?, countryCode: String?, temporalDevice: String? = null): NetworkResponse<Bootstrap> {
        val clientInfoList = mutableListOf<BootstrapRequestClientInfo>()
        val clients = EnvironmentManager.getUnityClients()
        // With no configured clients, one entry is built from countryCode and the Unity client id,
        // with language and the default flag left null.
        if (clients == null || clients.isEmpty()) {
            clientInfoList.add(BootstrapRequestClientInfo(countryCode, null, EnvironmentManager.getClientIdUnity(), null))
        } else {
            for (client in clients) {
                clientInfoList.add(BootstrapRequestClientInfo(client.country, client.language, client.client, client.default))
            }
        }
        var bootstrapRequestAuth = BootstrapRequestAuth(null, null, device, profile, RuntimeDataManager.appVersion, temporalDevice)
        val forcedProjectKey = PreferencesManager.getForcedProjectKey()
        if (forcedProjectKey != null) {
            // A forced project key replaces the client list and the device/profile credentials
            clientInfoList.clear()
            bootstrapRequestAuth = BootstrapRequestAuth(forcedProjectKey, null, null, null, RuntimeDataManager.appVersion, temporalDevice)
            // The key is used up: clearing it means only this bootstrap carries it, and nulling
            // the cached device and profile strings keeps the old credentials from coming back on
            // the next call.
            PreferencesManager.setForcedProjectKey(null)
            PreferencesManager.getSharedPreferencesFromCache().edit()?.putString("device", null)?.apply()
            PreferencesManager.getSharedPreferencesFromCache().edit()?.putString("profile", null)?.apply()
        }
        val body = BootstrapRequest(clientInfoList, bootstrapRequestAuth)
        val parameters = HashMap<String, String>()
        // The logged parameters hold the body's toString() form, tagged with methodType "request",
        // so the event records what was sent and not the response.
        parameters.put("parameters", body.toString())
        parameters.put("methodType", "request")
        NewRelicManager.setCustomEventNR(NewRelicManager.EventType.SERVICE, "appsapi/bootstrap", parameters)
        return ApiRequestUnity.postBootstrap(body)
    }

    suspend fun getSinglePage(path: String): NetworkResponse<SinglePage> {
        // A cached page is served without a network call; only when no cached page exists is the
        // API hit.
        val cached = SinglePageManager.getInstance().getSinglePageByPath(path)
        if (cached != null) {
            return NetworkResponse.createSuccess(cached)
        }
        val networkResponse = ApiRequestUnity.getSinglePage(path)
        if (networkResponse.isSuccess) {
            val singlePage = networkResponse.responseData
            // Only a success with non-null data is cached; failures and empty successes are
            // returned unchanged and are not stored.
            if (singlePage != null) {
                SinglePageManager.getInstance().putSinglePageToPseudoCache(path, singlePage)
            }
        }
        return networkResponse
    }

    suspend fun getComponentItems(sectionID: String, componentID: String): NetworkResponse<ComponentItemListResponse> {
        return ApiRequestUnity.getComponentItems(sectionID, componentID)
    }

    suspend fun postTrackingEvent(event: String): NetworkResponse<Any> {
        return ApiRequestUnity.postTrackingEvent(event)
    }

}
