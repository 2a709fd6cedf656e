package com.weldelix.expcore.model.idp.repository

import com.melvaria.tbxcore.http.NetworkResponse
import com.weldelix.expcore.http.ApiRequestIdp
import com.weldelix.expcore.model.idp.api.IdpAuthorizeRequest
import com.weldelix.expcore.model.idp.api.IdpAuthorizeResponse
import com.weldelix.expcore.model.idp.api.IdpCodeRequest

/**
 * IdP login calls. The IdP short name goes as client_id, with the redirect url and state that
 * the SP authorize step handed over.
 */
object IdpRepository {

    suspend fun authorizeRequest(
        request: IdpAuthorizeRequest,
        idpShortName: String,
        redirectUrl: String,
        state: String
    ): NetworkResponse<IdpAuthorizeResponse> =
        ApiRequestIdp.authorize(request, queryMap(idpShortName, redirectUrl, state))

    /**
     * Takes the same inputs as authorizeRequest, and only the body differs.
     */
    suspend fun codeRequest(
        request: IdpCodeRequest,
        idpShortName: String,
        redirectUrl: String,
        state: String
    ): NetworkResponse<IdpAuthorizeResponse> =
        ApiRequestIdp.code(request, queryMap(idpShortName, redirectUrl, state))

    /**
     * Both calls send these three parameters. client_id carries the IdP short name, not the SP
     * clientId.
     */
    private fun queryMap(idpShortName: String, redirectUrl: String, state: String) = mapOf(
        "client_id" to idpShortName,
        "redirect_uri" to redirectUrl,
        "state" to state
    )
}
