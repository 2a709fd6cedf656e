/*
 * Base view model that fixes the async result type to `AsyncResultData`. It maps network failure
 * types to localized error-message resource ids.
 */
package com.melvaria.tbxplayer.viewmodel

import android.app.Application

import com.melvaria.tbxcore.http.NetworkResponse
import com.melvaria.tbxcore.http.NetworkResponse.ResponseType.*
import com.melvaria.tbxcore.viewmodel.helpers.AsyncResultData
import com.melvaria.tbxcore.viewmodel.helpers.TbxViewModelWithAsyncProcess
import com.melvaria.tbxplayer.manager.ResStringsManager
import com.melvaria.tbxplayer.manager.StrName

open class TbxPlayerViewModelWithAsyncProcess(app: Application) : TbxViewModelWithAsyncProcess<AsyncResultData>(app) {

    override fun <T : Any?> getStringResIdForConnectionFailure(response: NetworkResponse<T>) =
        when(response.type) {
            // Parse errors, timeouts, network issues and lack of connection all map to the same
            // general connection message.
            JSON_PARSE_ERROR,
            SOCKET_CONNECTION_TIMEOUT,
            NETWORK_ISSUES,
            NO_CONNECTION -> ResStringsManager.getResId(StrName.ERROR_GENERAL_CONNECTION_ISSUES)
            // UNKNOWN and every type not listed, through the else branch, give the general unknown
            // message; only FORBIDDEN gets its own message.
            UNKNOWN -> ResStringsManager.getResId(StrName.ERROR_GENERAL_UNKNOWN)
            FORBIDDEN -> ResStringsManager.getResId(StrName.ERROR_GENERAL_FORBIDDEN)
            else -> ResStringsManager.getResId(StrName.ERROR_GENERAL_UNKNOWN)
        }

    /**
     * Creates the result holder for each async process, keyed by its id.
     */
    override fun createResultData(processId: Int) = AsyncResultData(processId)
}
