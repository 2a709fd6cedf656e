/*
 * Adapts Retrofit's asynchronous Callback to an optional HttpCallback. onResponse sends each
 * response through handleResponse, which sorts it into success, redirect or error. An anonymous
 * HttpResponse runs its superclass handling first and then forwards the result to mHttpCallback.
 * Transport failures skip that path and go straight to onConnectionFailure. Error bodies are
 * turned into ApiError by parseError, using the response converter of the unity client from
 * ApiConfigExp.
 */
package com.weldelix.expcore.http

import com.melvaria.tbxcore.http.ApiError
import java.io.IOException
import java.net.HttpURLConnection
import java.net.HttpURLConnection.HTTP_CREATED
import java.net.HttpURLConnection.HTTP_NO_CONTENT
import java.net.HttpURLConnection.HTTP_OK
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Custom Retrofit callback to handle all types of responses
 *
 * @param mHttpCallback An [HttpCallback] to receive the Http callback
 */
class ApiCallback<T> (private val mHttpCallback: HttpCallback<T>?) : Callback<T> {


    override fun onResponse(call: Call<T>, response: Response<T>) {
        handleResponse(response, object : HttpResponse<T>() {
            override fun onSuccess(data: T) {
                super.onSuccess(data)
                mHttpCallback?.onSuccess(data)
            }

            override fun onError(error: ApiError) {
                super.onError(error)
                mHttpCallback?.onError(error)
            }

            override fun onForbidden(error: ApiError) {
                super.onForbidden(error)
                mHttpCallback?.onForbidden(error)
            }

            override fun onRedirect(url: String) {
                super.onRedirect(url)
                mHttpCallback?.onRedirect(url)
            }
        })
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        // A Throwable with a null message reports nothing; the flag is true only for IOException.
        t.message?.let {
            mHttpCallback?.onConnectionFailure(it, t is IOException)
        }
    }

    /**
     * Handle the responses and parses the success and error responses
     */
    private fun handleResponse(response: Response<T>, httpResponse: HttpResponse<T>) {
        when {
            // A 2xx response with a null body, such as 204 No Content, reaches the callback's
            // onSuccess() without data.
            response.isSuccessful -> response.body()?.let {
                httpResponse.onSuccess(it)
            } ?: mHttpCallback?.onSuccess()

            // isSuccessful is checked first, so only 3xx codes reach here, for example 302 / 100 =
            // 3. The redirect is forwarded only when a Location header exists; otherwise no
            // callback fires.
            response.code() > 99 && response.code() / 100 == 3 -> {
                val url = response.headers()["Location"]

                url?.let { httpResponse.onRedirect(it) }
            }

            else -> {
                var wasForbidden = false
                // Codes 401, 403 and 422 go to onForbidden, while any other code, such as 500,
                // goes to onError. If parseError returns null because there is no error body,
                // neither callback runs.
                sResponsesForbidden.forEach { code ->
                    if(code == response.code()){
                        wasForbidden = true
                        parseError(response)?.let { httpResponse.onForbidden(it) }
                    }
                }

                if(!wasForbidden){
                    parseError(response)?.let { httpResponse.onError(it) }
                }
            }
        }
    }

    /**
     * Parser for the error body of the the response
     */
    @Suppress("TooGenericExceptionCaught")
    private fun parseError(response: Response<*>): ApiError? {
        val converter = ApiConfigExp.getSimpleClientUnity().responseBodyConverter<ApiError>(ApiError::class.java, arrayOfNulls<Annotation>(
            0))
        if (response.errorBody() == null) {
            return null
        }
        // A body that fails to convert yields an empty ApiError whose responseCode is left unset.
        val error = try {
            converter.convert(response.errorBody()!!)
        } catch (e: Exception) {
            return ApiError()
        }
        // Only a converted error gets the HTTP status stamped on it; a null result from convert
        // stays null.
        error?.responseCode = response.code()
        return error
    }

    companion object {

        private val sResponsesSuccess = arrayOf(HTTP_OK, HTTP_CREATED, HTTP_NO_CONTENT)
        private val sResponsesForbidden = arrayOf(HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_FORBIDDEN, 422)
    }
}
