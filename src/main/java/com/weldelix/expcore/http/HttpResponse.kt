/*
 * Callback base for HTTP results: each handler defaults to doing nothing, except onError and
 * onForbidden, which log the ApiError; subclasses override only the outcomes they handle.
 */
package com.weldelix.expcore.http

import com.orhanobut.logger.Logger
import com.melvaria.tbxcore.http.ApiError

@Deprecated("Move to retrofit coroutines")
open class HttpResponse<T> {

    open fun onSuccess(result: String) =  Unit
    open fun onSuccess(result: List<*>) = Unit
    open fun onSuccess(result: T) = Unit

    open fun onRedirect(url: String) = Unit
    open fun onError(error: ApiError) {
        Logger.e("Error HttpResponse: %s", error)
    }
    open fun onForbidden(error: ApiError) {
        Logger.e("HttpResponse FORBIDDEN: %s", error)
    }
}
