/*
 * Retrofit interface whose suspend methods map to the Unity player endpoints, resolved against the
 * base url of the client that creates it. Each returns the parsed body directly and throws on an
 * HTTP error status, which safeApiResult turns into a NetworkResponse.
 */
package com.melvaria.tbxcore.http

import com.melvaria.tbxcore.model.contenturl.HboDrmInfo
import com.melvaria.tbxcore.model.unity.api.UnityConcurrenceRequest
import com.melvaria.tbxcore.model.unity.api.UnityConcurrenceResponse
import com.melvaria.tbxcore.model.unity.api.UnityEventsRequest
import com.melvaria.tbxcore.repository.UnityPlayerRepository.GetEntitlementResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/** Unity player endpoints: entitlements, concurrence reports and player events. */
interface UnityPlayerApi {

    /**
     * The paths are relative, with no leading slash, so they are appended to the base url's path,
     * which must end in a slash.
     */
    @GET("contents/{contentId}/url")
    suspend fun getEntitlements(
        @Path("contentId") contentId: String,
        @Query("network") network: String?,
        @Query("startTime") startTime: String?,
        @Query("endTime") endTime: String?,
        @Query("liveProgressBar") isLiveProgressBar: Boolean?,
        @Query("canPlay") checkCanPlay: Boolean?
    ): GetEntitlementResponse

    @POST("contents/{contentId}/concurrence/nowplaying")
    suspend fun postConcurrenceNowPlaying(
        @Path("contentId") contentId: String,
        @Body request: UnityConcurrenceRequest
    ): UnityConcurrenceResponse

    @POST("contents/{contentId}/concurrence/stop")
    suspend fun postConcurrenceStop(
        @Path("contentId") contentId: String,
        @Body request: UnityConcurrenceRequest
    ): UnityConcurrenceResponse

    /**
     * Declared as Any, so Gson parses the body into its generic form and the caller gets no typed
     * result.
     */
    @POST("player/events")
    suspend fun postPlayerEvent(@Body request: UnityEventsRequest): Any

    /** The DRM manifest info lives on another host: the full url is given. */
    @GET
    suspend fun getHBOManifestInfo(@Url url: String): HboDrmInfo
}
