/*
 * Specializes the library's async view model so every result carries ExpAsyncResultData, and maps
 * network failure types to user-facing string resources. Responses go through
 * handleAsyncComplexResponse. It wraps the library's response handler: success and failure go to
 * the caller's lambdas, while the two connection-loss branches write straight to
 * asyncProcessStatus. Subclasses can override retryAsyncProcess and the failure-message mapping.
 */
package com.weldelix.expcore.viewmodel

import android.app.Application
import com.melvaria.tbxcore.http.NetworkResponse
import com.melvaria.tbxcore.http.utils.GeneralResponseHandler
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.melvaria.tbxcore.viewmodel.helpers.TbxViewModelWithAsyncProcess
import com.weldelix.expcore.R
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData

open class ViewModelWithAsyncProcess(app: Application): TbxViewModelWithAsyncProcess<ExpAsyncResultData>(app) {

    /**
     * Only the process id is set, so uiToUse stays ALERT, canRetry is false and extraData is null.
     */
    override fun createResultData(processId: Int): ExpAsyncResultData {
        return ExpAsyncResultData(processId)
    }

    override fun <T> getStringResIdForConnectionFailure(response: NetworkResponse<T>) : Int {

        // Connection-type problems share the no-connection message; for example,
        // SOCKET_CONNECTION_TIMEOUT gives no_connection_error_msg. FORBIDDEN, UNKNOWN and any
        // unlisted type fall back to the general unknown error.
        return when(response.type){
            NetworkResponse.ResponseType.FORBIDDEN -> R.string.general_error_general_unknown
            NetworkResponse.ResponseType.UNKNOWN -> R.string.general_error_general_unknown
            NetworkResponse.ResponseType.NO_CONNECTION,
            NetworkResponse.ResponseType.JSON_PARSE_ERROR,
            NetworkResponse.ResponseType.NETWORK_ISSUES,
                NetworkResponse.ResponseType.SOCKET_CONNECTION_TIMEOUT-> R.string.no_connection_error_msg
            else ->  R.string.general_error_general_unknown
        }
    }

    fun <T> handleAsyncComplexResponse(response: NetworkResponse<T>,
                                       processId: Int,
                                       success: (NetworkResponse<T>, ExpAsyncResultData)->Unit,
                                       failure: (NetworkResponse<T>, ExpAsyncResultData)->Unit,
                                       canRetry: Boolean = false,
                                       extraData : Any? = null){

        // Each branch builds its own ExpAsyncResultData from the same processId, canRetry and
        // extraData. The connection-loss branches set asyncProcessStatus themselves and never call
        // the caller's success or failure lambdas.
        GeneralResponseHandler.handleSimpleResponse(
            response,
            success = {
                success(it, ExpAsyncResultData(processId, canRetry = canRetry,extraData = extraData))
            },
            failure = {
                failure(it, ExpAsyncResultData(processId, canRetry = canRetry,extraData = extraData))
            },
            notConnectedFailure = {
                asyncProcessStatus.value = AsyncProcessStatus.createFailure(it, ExpAsyncResultData(processId, canRetry = canRetry,extraData = extraData))
            },
            noConnected = {
                asyncProcessStatus.value = AsyncProcessStatus.createNoConnection(ExpAsyncResultData(processId, canRetry = canRetry,extraData = extraData))
            },
            connectionProblemToStringRes = {
                getStringResIdForConnectionFailure(it)
            })
    }

    /**
     * Does nothing unless a subclass overrides it.
     */
    open fun retryAsyncProcess(processType : Int, data: ExpAsyncResultData?){

    }
}
