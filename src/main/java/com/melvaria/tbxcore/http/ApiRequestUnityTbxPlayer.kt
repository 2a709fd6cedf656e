/*
 * Turns each player call into a NetworkResponse. A new Retrofit client and UnityPlayerApi proxy
 * are built for every call from the net params. The request then runs through the inherited
 * safeApiResult on the base dispatcher, so failures come back as response types rather than
 * exceptions. The HBO manifest call instead takes its base url from the url it is given and sends
 * no token.
 */
package com.melvaria.tbxcore.http

import com.melvaria.tbxcore.model.TbxNetParams
import com.melvaria.tbxcore.model.contenturl.HboDrmInfo
import com.melvaria.tbxcore.model.unity.api.UnityConcurrenceRequest
import com.melvaria.tbxcore.model.unity.api.UnityConcurrenceResponse
import com.melvaria.tbxcore.model.unity.api.UnityEventsRequest
import com.melvaria.tbxcore.model.unity.player.UnityGetEntitlementsRequest
import com.melvaria.tbxcore.repository.UnityPlayerRepository.GetEntitlementResponse
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Player calls to the Unity backend. Each call builds a client for the base url and token of the
 * given net params, so the player can talk to whatever environment it was started with.
 */
object ApiRequestUnityTbxPlayer : ApiRequestBase() {

    /**
     * Returns the client paired with its proxy; the client is needed too because safeApiResult
     * uses its converters to parse error bodies. Nothing is cached, so a changed jwt or base url
     * applies from the next call.
     */
    private fun api(netParams: TbxNetParams) =
        ApiConfig.getClient(baseUrl = netParams.baseUrl, jwt = netParams.jwt).let { it to it.create(UnityPlayerApi::class.java) }

    suspend fun getEntitlements(
        netParams: TbxNetParams,
        request: UnityGetEntitlementsRequest
    ): NetworkResponse<GetEntitlementResponse> {
        val (retrofit, api) = api(netParams)
        // The request fields become query parameters, and Retrofit leaves out any that are null.
        return safeApiResult(retrofit, callback = {
            api.getEntitlements(
                request.contentId,
                request.network,
                request.startTime,
                request.endTime,
                request.isLiveProgressBar,
                request.checkCanPlay
            )
        })
    }

    suspend fun postConcurrenceNowPlaying(
        netParams: TbxNetParams,
        contentId: String,
        request: UnityConcurrenceRequest
    ): NetworkResponse<UnityConcurrenceResponse> {
        val (retrofit, api) = api(netParams)
        return safeApiResult(retrofit, callback = { api.postConcurrenceNowPlaying(contentId, request) })
    }

    suspend fun postConcurrenceStop(
        netParams: TbxNetParams,
        contentId: String,
        request: UnityConcurrenceRequest
    ): NetworkResponse<UnityConcurrenceResponse> {
        val (retrofit, api) = api(netParams)
        return safeApiResult(retrofit, callback = { api.postConcurrenceStop(contentId, request) })
    }

    suspend fun postPlayerEvent(
        netParams: TbxNetParams,
        request: UnityEventsRequest
    ): NetworkResponse<Any> {
        val (retrofit, api) = api(netParams)
        return safeApiResult(retrofit, callback = { api.postPlayerEvent(request) })
    }

    /**
     * The DRM manifest url carries its own access parameters, so it is read without the Unity
     * token, from its own host.
     */
    suspend fun getHBOManifestInfo(hboAuthUrl: String): NetworkResponse<HboDrmInfo> {
        val baseUrl = hboAuthUrl.toHttpUrlOrNull()?.resolve("/")?.toString()
            ?: return NetworkResponse.createError(ApiError.createWithErrorCode("HBO_INVALID_URL"))
        val retrofit = ApiConfig.getClient(baseUrl = baseUrl)
        val api = retrofit.create(UnityPlayerApi::class.java)
        return safeApiResult(retrofit, callback = { api.getHBOManifestInfo(hboAuthUrl) })
    }
}
