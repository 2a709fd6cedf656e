/*
 * Sends the IdP login, code, password recovery and registration requests. Each call builds a fresh
 * IdP client from the current EnvironmentManager url, so a change of environment applies to the
 * next call. The request is wrapped in safeApiResult to give a NetworkResponse, and the calls
 * share no state and need no order.
 */
package com.weldelix.expcore.http

import com.melvaria.tbxcore.http.NetworkResponse
import com.weldelix.expcore.http.enpoints.idp.Idp
import com.weldelix.expcore.model.idp.api.IdpAuthorizeRequest
import com.weldelix.expcore.model.idp.api.IdpAuthorizeResponse
import com.weldelix.expcore.model.idp.api.IdpCodeRequest
import com.weldelix.expcore.model.idp.api.IdpRecoverRequest
import com.weldelix.expcore.model.idp.api.IdpSubscriberUserRequest

/**
 * IdP endpoints; none of them needs a token.
 */
object ApiRequestIdp : ApiRequestBaseExp() {

    /**
     * The query map is forwarded unchanged; IdpRepository fills it with client_id, redirect_uri
     * and state.
     */
    suspend fun authorize(request: IdpAuthorizeRequest, queryMap: Map<String, String>): NetworkResponse<IdpAuthorizeResponse> =
        safeApiResult(ApiConfigExp.getSimpleClientIdp()) { it.create(Idp::class.java).authorize(request, queryMap) }

    suspend fun code(request: IdpCodeRequest, queryMap: Map<String, String>): NetworkResponse<IdpAuthorizeResponse> =
        safeApiResult(ApiConfigExp.getSimpleClientIdp()) { it.create(Idp::class.java).code(request, queryMap) }

    /**
     * String result, so the scalars converter reads the body as plain text.
     */
    suspend fun recoverPassword(request: IdpRecoverRequest): NetworkResponse<String> =
        safeApiResult(ApiConfigExp.getSimpleClientIdp()) { it.create(Idp::class.java).recoverPassword(request) }

    /**
     * Registers a user with the IdP whose short name is given.
     */
    suspend fun clientsUsers(shortName: String, request: IdpSubscriberUserRequest): NetworkResponse<String> =
        safeApiResult(ApiConfigExp.getSimpleClientIdp()) { it.create(Idp::class.java).clientsUsers(shortName, request) }
}
