/*
 * Retrofit interface for content and device endpoints. Most calls are suspend functions that
 * return parsed models or throw on failure, while putNotificationToken, legacyDeleteDevice and
 * renewToken return a Call, which sends nothing until the caller executes or enqueues it.
 */
package com.weldelix.expcore.http.enpoints.unity

import com.google.gson.JsonObject
import com.melvaria.tbxcore.model.content.Content
import com.weldelix.expcore.model.unity.ContentPage
import com.weldelix.expcore.model.unity.api.ContentListResponse
import com.weldelix.expcore.model.unity.api.GetMyContentsResp
import com.weldelix.expcore.model.unity.api.UnityAuthInfo
import com.weldelix.expcore.model.unity.api.UnityGetDeviceListResponse
import com.weldelix.expcore.model.unity.api.UnityRenewTokenRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface Contents {

    @GET("webapi/contentdetails/{contentId}")
    suspend fun getContentDetails(@Path("contentId") contentId: String): ContentPage

    @GET("contents/{contentId}/episodes")
    suspend fun getAllEpisodes(@Path("contentId") contentId: String): ContentListResponse

    /**
     * Same path as getAllEpisodes and differs only by the season query parameter, e.g. season "2"
     * requests contents/{contentId}/episodes?season=2.
     */
    @GET("contents/{contentId}/episodes")
    suspend fun getEpisodes(@Path("contentId") contentId: String, @Query("season") season: String): ContentListResponse

    @GET("contents/{contentId}/related")
    suspend fun getContentRelatedList(@Path("contentId") contentId: String): ContentListResponse

    @GET("webapi/myContents/{profileId}")
    suspend fun getMyContents(@Path("profileId") profileId: String): GetMyContentsResp

    @GET("contents/{contentId}")
    suspend fun getContentById(@Path("contentId") contentId: String): Content

    @GET("contents")
    suspend fun getContents(@QueryMap options: Map<String, String>): ContentListResponse

    /**
     * The token payload goes as a free-form JsonObject body, so its fields are not checked by any
     * model class.
     */
    @PUT("profiles/{profileId}/topic")
    fun putNotificationToken(@Path("profileId") profileId: String?, @Body request: JsonObject): Call<String>

    @GET("user/devices")
    suspend fun getDeviceList(): UnityGetDeviceListResponse

    @DELETE("user/devices/{deviceId}")
    suspend fun deleteDevice(@Path("deviceId") deviceId: String): Any

    /**
     * Hits the same endpoint as deleteDevice but returns a Call<String> for callers that run
     * requests outside coroutines.
     */
    @DELETE("user/devices/{deviceId}")
    fun legacyDeleteDevice(@Path("deviceId") deviceId: String): Call<String>

    @PUT("user/devices/{deviceId}")
    suspend fun putDevice(@Path("deviceId") deviceId: String, @QueryMap options: Map<String, String>): Any

    /**
     * The Call lets the caller run the renewal synchronously with execute() or asynchronously with
     * enqueue().
     */
    @POST("auth/public")
    fun renewToken(@Body request: UnityRenewTokenRequest): Call<UnityAuthInfo>
}
