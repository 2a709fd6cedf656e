package com.melvaria.tbxcore.repository

import com.google.gson.annotations.SerializedName
import com.melvaria.tbxcore.http.ApiRequestUnityTbxPlayer
import com.melvaria.tbxcore.http.NetworkResponse
import com.melvaria.tbxcore.model.Broadcast
import com.melvaria.tbxcore.model.TbxNetParams
import com.melvaria.tbxcore.model.contenturl.ContentUrl
import com.melvaria.tbxcore.model.contenturl.HboDrmInfo
import com.melvaria.tbxcore.model.unity.player.UnityGetEntitlementsRequest

/** Where the player gets what it may play. */
object UnityPlayerRepository {

    /**
     * The backend's answer for a content: whether this device may play it now (concurrence),
     * the content with its entitlements, and the live channels to zap to.
     */
    data class GetEntitlementResponse(
        @SerializedName("canPlay") val canPlay: Boolean = false,
        @SerializedName("contentUrl") val contentUrl: ContentUrl? = null,
        @SerializedName("broadcasts") val broadCastList: List<Broadcast>? = null
    )

    /**
     * One call gives both the entitlements and the canPlay answer. canPlay defaults to false, so
     * an answer without it reads as not allowed.
     */
    suspend fun getEntitlementAndCanPlay(
        netParams: TbxNetParams,
        request: UnityGetEntitlementsRequest
    ): NetworkResponse<GetEntitlementResponse> =
        ApiRequestUnityTbxPlayer.getEntitlements(netParams, request)

    /**
     * The info returned carries no license header until setCustomHeaderForHBO is called on it.
     */
    suspend fun getHBOManifestInfo(hboAuthUrl: String): NetworkResponse<HboDrmInfo> =
        ApiRequestUnityTbxPlayer.getHBOManifestInfo(hboAuthUrl)
}
