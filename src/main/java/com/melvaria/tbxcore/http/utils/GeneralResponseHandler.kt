package com.melvaria.tbxcore.http.utils

import com.melvaria.tbxcore.http.NetworkResponse

/**
 * Sorts a NetworkResponse into exactly one callback.
 */
object GeneralResponseHandler {

    /**
     * Sends a response to one of the handlers: success for a successful call, failure when the
     * server answered with an error body, noConnected when the host could not be reached, and
     * notConnectedFailure with the message that connectionProblemToStringRes picks for any other
     * failure.
     */
    fun <T> handleSimpleResponse(
        response: NetworkResponse<T>,
        success: (NetworkResponse<T>) -> Unit,
        failure: (NetworkResponse<T>) -> Unit,
        notConnectedFailure: (Int) -> Unit,
        noConnected: () -> Unit,
        connectionProblemToStringRes: (NetworkResponse<T>) -> Int
    ) = handleSimpleResponse(
        response,
        onSuccess = success,
        onClientError = failure,
        onServerError = notConnectedFailure,
        onFailure = noConnected,
        defaultFailureMsg = connectionProblemToStringRes
    )

    /**
     * The same handling under the names other callers use: onClientError for an error body,
     * onServerError with the message for other failures, onFailure for no connection. A null
     * response counts as UNKNOWN.
     */
    @JvmName("handleNullableResponse")
    fun <T> handleSimpleResponse(
        response: NetworkResponse<T>?,
        onSuccess: (NetworkResponse<T>) -> Unit,
        onClientError: (NetworkResponse<T>) -> Unit,
        onServerError: (Int) -> Unit,
        onFailure: () -> Unit,
        defaultFailureMsg: (NetworkResponse<T>) -> Int
    ) {
        // A null response becomes UNKNOWN with no error, so it ends in onServerError.
        val result = response ?: NetworkResponse(NetworkResponse.ResponseType.UNKNOWN)
        // Order matters: an error body outranks the failure type. A 403 goes to onClientError,
        // while REDIRECT, which has no error, goes to onServerError.
        when {
            result.isSuccess -> onSuccess(result)
            // Responses from createError land here as well.
            result.error != null -> onClientError(result)
            // Only NO_CONNECTION goes here; timeouts and network issues go to onServerError.
            result.isNoConnection -> onFailure()
            else -> onServerError(defaultFailureMsg(result))
        }
    }
}
