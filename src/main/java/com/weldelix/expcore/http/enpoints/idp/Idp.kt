/*
 * Retrofit interface for the identity provider's OAuth2 endpoints; every call posts a JSON body,
 * and as suspend functions they return the parsed response or throw when the call fails.
 */
package com.weldelix.expcore.http.enpoints.idp

import com.weldelix.expcore.model.idp.api.IdpAuthorizeRequest
import com.weldelix.expcore.model.idp.api.IdpAuthorizeResponse
import com.weldelix.expcore.model.idp.api.IdpCodeRequest
import com.weldelix.expcore.model.idp.api.IdpRecoverRequest
import com.weldelix.expcore.model.idp.api.IdpSubscriberUserRequest
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface Idp  {

    @Headers("content-type: application/json")
    @POST("oauth2/authorize")
    suspend fun authorize(@Body request: IdpAuthorizeRequest, @QueryMap queryMap: Map<String, String>): IdpAuthorizeResponse

    @Headers("content-type: application/json")
    @POST("oauth2/recover-password")
    suspend fun recoverPassword(@Body request: IdpRecoverRequest): String

    /**
     * code answers with the same IdpAuthorizeResponse model as authorize, and its query map is
     * appended to the URL just as authorize's is.
     */
    @Headers("content-type: application/json")
    @POST("oauth2/code")
    suspend fun code(@Body request: IdpCodeRequest, @QueryMap queryMap: Map<String, String>): IdpAuthorizeResponse

    /**
     * clientId is URL-encoded into the path, and the response body is returned as a raw String.
     */
    @Headers("content-type: application/json")
    @POST("clients/{client_id}/users")
    suspend fun clientsUsers(@Path("client_id") clientId: String, @Body request: IdpSubscriberUserRequest): String
}
