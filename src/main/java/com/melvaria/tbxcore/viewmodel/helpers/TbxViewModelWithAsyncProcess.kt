package com.melvaria.tbxcore.viewmodel.helpers

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.melvaria.tbxcore.http.NetworkResponse
import com.melvaria.tbxcore.http.utils.GeneralResponseHandler

/**
 * View model that reports its async processes through asyncProcessStatus. app and
 * asyncProcessStatus are readable both as properties and through their getters.
 */
abstract class TbxViewModelWithAsyncProcess<T : AsyncResultData>(@JvmField val app: Application) : AndroidViewModel(app) {

    @JvmField
    val asyncProcessStatus = MutableLiveData<AsyncProcessStatus<T>>()

    /**
     * Returns the same LiveData instance the handlers post to, so an observer added through it
     * sees every posted status.
     */
    fun getAsyncProcessStatus(): MutableLiveData<AsyncProcessStatus<T>> = asyncProcessStatus

    fun getApp(): Application = app

    /**
     * Result data for a failed or unreachable process that the caller does not handle itself.
     */
    abstract fun createResultData(processId: Int): T

    /**
     * Message for a call that failed without an error body.
     */
    abstract fun <R> getStringResIdForConnectionFailure(response: NetworkResponse<R>): Int

    /**
     * Success and error bodies go to the callbacks; no connection and other failures are posted
     * to asyncProcessStatus with the result data of processId.
     */
    fun <R> handleAsyncSimpleResponse(
        response: NetworkResponse<R>?,
        processId: Int,
        successCallback: (NetworkResponse<R>) -> Unit,
        failureCallback: (NetworkResponse<R>) -> Unit
    ) {
        // Server errors and failures post through LiveData.setValue, which throws off the main
        // thread, so this must be called on the main thread. createResultData runs once for each
        // posted status.
        GeneralResponseHandler.handleSimpleResponse(
            response,
            onSuccess = successCallback,
            onClientError = failureCallback,
            onServerError = {
                asyncProcessStatus.value = AsyncProcessStatus.createFailure(it, createResultData(processId))
            },
            onFailure = {
                asyncProcessStatus.value = AsyncProcessStatus.createNoConnection(createResultData(processId))
            },
            defaultFailureMsg = { getStringResIdForConnectionFailure(it) }
        )
    }

    /*
     * The same handling under the parameter names other callers use. processType and typeProcess
     * are typed Number and Int? only so that the Kotlin signatures differ and calls without names
     * resolve to the overload above.
     */
    @JvmName("handleAsyncSimpleResponseByType")
    fun <R> handleAsyncSimpleResponse(
        networkResponse: NetworkResponse<R>?,
        processType: Number,
        onSuccess: (NetworkResponse<R>) -> Unit,
        onFailure: (NetworkResponse<R>) -> Unit
    ) = handleAsyncSimpleResponse(
        response = networkResponse,
        processId = processType.toInt(),
        successCallback = onSuccess,
        failureCallback = onFailure
    )

    /**
     * A null typeProcess throws IllegalArgumentException here, before any callback runs or any
     * status is posted.
     */
    @JvmName("handleAsyncSimpleApiResponse")
    fun <R> handleAsyncSimpleResponse(
        apiResponse: NetworkResponse<R>?,
        typeProcess: Int?,
        onSuccess: (NetworkResponse<R>) -> Unit,
        onFailError: (NetworkResponse<R>) -> Unit
    ) = handleAsyncSimpleResponse(
        response = apiResponse,
        processId = requireNotNull(typeProcess),
        successCallback = onSuccess,
        failureCallback = onFailError
    )
}
