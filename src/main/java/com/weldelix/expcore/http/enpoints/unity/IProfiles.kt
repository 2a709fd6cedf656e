/*
 * Retrofit interface for profile management: PIN checks and changes, avatars, switching the
 * current profile, creating and editing profiles, favorites and mail validation. Every call is a
 * suspend function, and the target profile ID is always a path segment except in getAvatars and
 * createProfile.
 */
package com.weldelix.expcore.http.enpoints.unity

import com.weldelix.expcore.model.unity.Avatar
import com.weldelix.expcore.model.unity.api.CreateProfileRequest
import com.weldelix.expcore.model.unity.api.UnityAuthProfileTokenInfo
import com.weldelix.expcore.model.unity.api.UnityPutProfileRequest
import com.weldelix.expcore.model.unity.api.UnityStatusResponse
import com.weldelix.expcore.model.unity.bootstrap.Profile
import java.util.ArrayList
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface IProfiles {

    /**
     * The PIN travels as a query parameter on a GET, e.g. pin 1234 gives
     * profiles/{profileID}/pin?pin=1234, and the result comes back as UnityStatusResponse.
     */
    @GET("profiles/{profileID}/pin")
    suspend fun getProfileVerificationPin(@Path("profileID") profileID: String, @Query("pin") pin: String): UnityStatusResponse

    @POST("profiles/{profileID}/pin/recover")
    suspend fun postProfileRecoverPin(@Path("profileID") profileID: String): Any

    @GET("profiles/avatars")
    suspend fun getAvatars(): ArrayList<Avatar>

    /**
     * The query argument is sent as the token parameter (left out when null); the response carries
     * the profile's auth token information.
     */
    @PUT("profiles/{profileId}/current")
    suspend fun putCurrentProfile(@Path("profileId") profileId: String, @Query("token") query: String?): UnityAuthProfileTokenInfo

    @POST("profiles")
    suspend fun createProfile(@Body params: CreateProfileRequest): Profile

    @PUT("profiles/{profileId}")
    suspend fun updateProfile(@Path("profileId") profileId: String, @Body request: UnityPutProfileRequest): Profile

    @DELETE("profiles/{profileId}/pin")
    suspend fun removeProfilePin(@Path("profileId") profileId: String): Any

    /**
     * Unlike removeProfilePin, which uses DELETE, this PUT sends its values as query parameters
     * taken from the options map.
     */
    @PUT("profiles/{profileId}/pin")
    suspend fun updateProfilePin(@Path("profileId") profileId: String,  @QueryMap options: Map<String, String>): Any

    @GET("profiles/{profileId}/lists/favorites/contents")
    suspend fun getProfileFavorites(@Path("profileId") profileId: String): Any

    /**
     * Favorites are added with PUT and removed with DELETE on the same profile and content path,
     * so both calls need both IDs.
     */
    @PUT("profiles/{profileId}/lists/favorites/contents/{contentId}")
    suspend fun putProfileFavoriteContent(@Path("profileId") profileId: String, @Path("contentId") contentId: String): Any

    @DELETE("profiles/{profileId}/lists/favorites/contents/{contentId}")
    suspend fun delProfileFavoriteContent(@Path("profileId") profileId: String, @Path("contentId") contentId: String): Any

    /**
     * Checks mailCode as a query parameter; postProfileSendValidationCode on the same path is its
     * POST counterpart.
     */
    @GET("profiles/{profileID}/mail/validate")
    suspend fun getValidateProfile(@Path("profileID") profileID: String, @Query("mailCode") mailCode: String): UnityStatusResponse

    @POST("profiles/{profileID}/mail/validate")
    suspend fun postProfileSendValidationCode(@Path("profileID") profileID: String): Any
}
