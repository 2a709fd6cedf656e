/*
 * Runs an authorization-code flow in three steps through ApiRequestSp. The authorize call must
 * redirect to a URL with redirect_uri and state, and the assert step's redirect must carry a code.
 * That code is then exchanged for a token with grant type authorization_code. Redirect URLs are
 * read with Uri query parameters, and each missing value becomes an error response with its own
 * code. A token exchange that succeeds clears the cached CloudPay bootstrap data.
 */
package com.weldelix.expcore.repository

import android.net.Uri
import com.melvaria.tbxcore.http.ApiError
import com.melvaria.tbxcore.http.NetworkResponse
import com.weldelix.expcore.http.ApiRequestSp
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.model.sp.api.SpAuthTokenResponse
import com.weldelix.expcore.model.sp.api.SpGetAuthRequest
import com.weldelix.expcore.model.sp.api.SpGetAuthResponse

object SpRepository {

    suspend fun authDataRequest(request: SpGetAuthRequest): NetworkResponse<SpGetAuthResponse> {
        val response = ApiRequestSp.authorize(request)
        return when {
            // A redirect is the expected outcome, and both redirect_uri and state must be
            // non-empty to build the result.
            response.isRedirect -> {

                val uri = Uri.parse(response.redirectUrl)
                val redirectUri = uri.getQueryParameter("redirect_uri")
                val state = uri.getQueryParameter("state")

                if (redirectUri.isNullOrEmpty() || state.isNullOrEmpty()) {
                    return NetworkResponse.createError(
                        ApiError.createWithErrorCode(
                            "SP_AUTH_DATA_REQUEST_URL_OR_STATE_MISSING"
                        )
                    )
                }

                NetworkResponse.createSuccess(
                    SpGetAuthResponse(
                        redirectUri,
                        state
                    )
                )
            }
            // A plain success without a redirect counts as a failure of this step.
            response.isSuccess -> {
                NetworkResponse.createError(ApiError.createWithErrorCode("SP_AUTH_DATA_REQUEST_NOT_REDIRECT"))
            }
            else -> {
                // Any other response is passed on with its own status and null data.
                NetworkResponse.createFromNetworkResponse(response) { null }
            }
        }
    }

    suspend fun authAssertCode(
        code: String,
        state: String,
        requestRegistration: Boolean
    ): NetworkResponse<String> {
        val response = ApiRequestSp.getAssertCode(code, state, requestRegistration)
        return when {
            // Only the "code" query parameter of the redirect is used; an empty value fails with
            // SP_AUTH_ASSERT_CODE_MISSING.
            response.isRedirect -> {
                val uri = Uri.parse(response.redirectUrl)
                val assertCode = uri.getQueryParameter("code")

                if (assertCode.isNullOrEmpty()) {
                    return NetworkResponse.createError(
                        ApiError.createWithErrorCode(
                            "SP_AUTH_ASSERT_CODE_MISSING"
                        )
                    )
                }

                NetworkResponse.createSuccess(assertCode)
            }
            else -> {
                // Non-redirect responses, successful ones included, are returned unchanged.
                response
            }
        }
    }

    suspend fun authToken(
        code: String,
        grantType: String,
        redirectUri: String,
        clientId: String
    ): NetworkResponse<SpAuthTokenResponse> {
        return ApiRequestSp.authToken(code, grantType, redirectUri, clientId)
    }

    suspend fun authTokenFromRedirect(
        code: String,
        redirectUrl: String,
        clientId: String
    ): NetworkResponse<SpAuthTokenResponse> {
        // The grant type is fixed here, so callers supply only the code, redirect URL and client
        // id.
        val response = authToken(code, "authorization_code", redirectUrl, clientId)
        val accessToken = response.responseData?.accessToken

        return when {
            // Success needs both a success status and a non-empty access token. A successful reply
            // with an empty token and any failed reply both map to SP_AUTH_MISSING_TOKEN,
            // replacing the original error.
            response.isSuccess && !accessToken.isNullOrEmpty() -> {

                // Drops cached CloudPay bootstrap data once a new token is obtained, so that data
                // is not reused under the new token.
                ExpRuntimeDataManager.cloudPayData = null
                response
            }
            else -> {
                NetworkResponse.createError(ApiError.createWithErrorCode("SP_AUTH_MISSING_TOKEN"))
            }
        }
    }

}
