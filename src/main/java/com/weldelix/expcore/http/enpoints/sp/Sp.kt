/*
 * Retrofit interface for authorization-server calls: two GETs forward caller-built query maps and
 * return raw bodies, while authToken exchanges a code for an SpAuthTokenResponse.
 */
package com.weldelix.expcore.http.enpoints.sp

import com.weldelix.expcore.model.sp.api.SpAuthTokenResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface Sp {
    @GET("auth/authorize")
    @Headers("content-type: application/json")
    suspend fun getAuthorizationInfo(@QueryMap queryMap: Map<String, String>): String

    @GET("auth/oauth2/assert")
    @Headers("content-type: application/json")
    suspend fun getAuthAssertCode(@QueryMap queryMap: Map<String, String>): String

    /**
     * Sends the four values as an application/x-www-form-urlencoded body, not JSON, under the
     * snake_case keys named in each Field.
     */
    @FormUrlEncoded
    @POST("auth/token")
    suspend fun authToken(
        @Field("code") code: String,
        @Field("grant_type") grantType: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("client_id") clientId: String
    ): SpAuthTokenResponse
}
