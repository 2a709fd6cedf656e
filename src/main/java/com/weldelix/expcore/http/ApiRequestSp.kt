package com.weldelix.expcore.http

import com.melvaria.tbxcore.http.NetworkResponse
import com.weldelix.expcore.http.enpoints.sp.Sp
import com.weldelix.expcore.model.sp.api.SpAuthTokenResponse
import com.weldelix.expcore.model.sp.api.SpGetAuthRequest

/**
 * SP endpoints. authorize and getAssertCode answer with a redirect, which the SP client does not
 * follow, so the caller reads the data from the redirect url.
 */
object ApiRequestSp : ApiRequestBaseExp() {

    /**
     * The request is sent as query parameters; null values are left out.
     */
    suspend fun authorize(request: SpGetAuthRequest): NetworkResponse<String> {
        // This is a HashMap, so the order of the parameters in the url is not fixed.
        val queryMap = HashMap<String, String>()
        // The keys match the SerializedName values of SpGetAuthRequest.
        request.clientId?.let { queryMap["client_id"] = it }
        request.idpShortName?.let { queryMap["idp"] = it }
        request.redirectUrl?.let { queryMap["redirect_uri"] = it }
        request.countryCode?.let { queryMap["country"] = it }
        request.responseType?.let { queryMap["response_type"] = it }
        return safeApiResult(ApiConfigExp.getSimpleClientSp()) { it.create(Sp::class.java).getAuthorizationInfo(queryMap) }
    }

    suspend fun getAssertCode(code: String, state: String, requestRegistration: Boolean): NetworkResponse<String> {
        // requestRegistration is sent as the text "true" or "false".
        val queryMap = mapOf(
            "code" to code,
            "state" to state,
            "requestRegistration" to requestRegistration.toString()
        )
        return safeApiResult(ApiConfigExp.getSimpleClientSp()) { it.create(Sp::class.java).getAuthAssertCode(queryMap) }
    }

    /**
     * Unlike the two calls above, this one expects a JSON body, parsed into SpAuthTokenResponse.
     */
    suspend fun authToken(code: String, grantType: String, redirectUri: String, clientId: String): NetworkResponse<SpAuthTokenResponse> =
        safeApiResult(ApiConfigExp.getSimpleClientSp()) { it.create(Sp::class.java).authToken(code, grantType, redirectUri, clientId) }
}
