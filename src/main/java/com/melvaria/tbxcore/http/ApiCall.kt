package com.melvaria.tbxcore.http

import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import java.io.EOFException
import java.io.IOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Every outcome comes back as a NetworkResponse; only cancellation is thrown.
 */
object ApiCall {

    /**
     * Runs call on dispatcher and turns its outcome into a NetworkResponse: the body on success,
     * the Location of a redirect the client did not follow, the error body parsed as errorClass on
     * an HTTP error (FORBIDDEN for 403, ERROR otherwise), or the kind of failure when the call
     * threw.
     */
    suspend fun <T> safeApiResult(
        retrofit: Retrofit,
        dispatcher: CoroutineDispatcher,
        errorClass: Class<out ApiError> = ApiError::class.java,
        call: suspend (Retrofit) -> T
    ): NetworkResponse<T> = withContext(dispatcher) {
        try {
            // Retrofit suspend calls throw HttpException for a non-2xx status, which is handled
            // below.
            NetworkResponse.createSuccess(call(retrofit))
        } catch (e: HttpException) {
            val response = e.response()
            // Integer division groups the status by hundreds: 302 / 100 = 3.
            if (e.code() / 100 == 3) {
                // The Location header may be absent, which leaves redirectUrl null.
                NetworkResponse(NetworkResponse.ResponseType.REDIRECT, null, null, e.message, response?.headers()?.get("Location"))
            } else {
                val type = if (e.code() == HttpURLConnection.HTTP_FORBIDDEN) NetworkResponse.ResponseType.FORBIDDEN
                else NetworkResponse.ResponseType.ERROR
                // Every non-3xx HTTP error, 403 included, tries to parse its error body.
                NetworkResponse(type, null, parseError(retrofit, errorClass, response), e.message, null)
            }
        } catch (e: CancellationException) {
            // Rethrown so a cancelled coroutine is not reported as a failed call. This catch must
            // stay before the Exception catch.
            throw e
        } catch (e: Exception) {
            // Any other exception, including one thrown by call's own code, is sorted by typeOf.
            NetworkResponse(typeOf(e), null, null, e.message, null)
        }
    }

    /**
     * An error body that is missing or cannot be parsed gives an empty ApiError, so an HTTP error
     * always carries one, with the status code set.
     */
    private fun parseError(retrofit: Retrofit, errorClass: Class<out ApiError>, response: Response<*>?): ApiError {
        // Uses the client's own converter, so the body is parsed as errorClass with Gson.
        val error = try {
            response?.errorBody()?.let { body ->
                retrofit.responseBodyConverter<ApiError>(errorClass, arrayOf()).convert(body)
            }
        } catch (e: Exception) {
            // A converter failure still yields an ApiError, so the HTTP error keeps its type and
            // status.
            null
        } ?: ApiError()
        // Set after parsing, so a responseCode key in the body cannot replace the real status.
        error.responseCode = response?.code()
        return error
    }

    /**
     * Order matters. The timeout, connection, MalformedJsonException and EOFException types are
     * all IOExceptions, so they must be checked before the IOException branch.
     */
    private fun typeOf(e: Exception): NetworkResponse.ResponseType = when (e) {
        is SocketTimeoutException -> NetworkResponse.ResponseType.SOCKET_CONNECTION_TIMEOUT
        is UnknownHostException, is ConnectException, is NoRouteToHostException -> NetworkResponse.ResponseType.NO_CONNECTION
        // Gson reports an empty body as an EOFException.
        is JsonParseException, is MalformedJsonException, is EOFException -> NetworkResponse.ResponseType.JSON_PARSE_ERROR
        is IOException -> NetworkResponse.ResponseType.NETWORK_ISSUES
        else -> NetworkResponse.ResponseType.UNKNOWN
    }
}
