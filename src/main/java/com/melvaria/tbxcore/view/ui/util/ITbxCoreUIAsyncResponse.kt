package com.melvaria.tbxcore.view.ui.util

import com.melvaria.tbxcore.R
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus

/**
 * Receives the async process statuses of a view model and sends each to its handler.
 */
interface ITbxCoreUIAsyncResponse<T> {

    /**
     * Reports the loading state of every status, then passes a finished one on: success with its
     * data, no connection, or anything else as a failure. A success that carries a message also
     * goes where failures are shown, whose error flag is then false.
     */
    fun processAsyncResponse(response: AsyncProcessStatus<T>) {
        // Called for every status, so loading is switched off as soon as a finished status
        // arrives.
        onAsyncProcessStatusLoading(response.isLoading())
        when {
            response.isLoading() -> Unit
            response.isSuccess() -> {
                onAsyncProcessStatusSuccess(response.data)
                // The default failure string marks a success without a message. Any other id means
                // the success carries one to show.
                if (response.message != R.string.tbxcore_async_failure_default) onAsyncProcessStatusFailure(response)
            }
            // FAILURE, ERROR and FORBIDDEN all reach the failure handler.
            response.isNoConnection() -> onAsyncProcessStatusNoConnection(response)
            else -> onAsyncProcessStatusFailure(response)
        }
    }

    fun onAsyncProcessStatusSuccess(data: T?) {}

    fun onAsyncProcessStatusFailure(response: AsyncProcessStatus<T>) {}

    fun onAsyncProcessStatusNoConnection(response: AsyncProcessStatus<T>) {}

    fun onAsyncProcessStatusLoading(isLoading: Boolean) {}
}
