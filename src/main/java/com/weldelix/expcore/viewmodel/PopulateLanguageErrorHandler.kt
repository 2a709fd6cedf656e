package com.weldelix.expcore.viewmodel

import com.melvaria.tbxcore.http.NetworkResponse
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData

/**
 * Houses methods used to handle failed request for Populate Language from
 * responses from API
 *
 * @param model BaseViewModel instance
 * @param processId ID of the internal process to be fired when an error occurs
 * @param action Lambda that represents an action taken if an error happens
 */
internal class PopulateLanguageErrorHandler(
    private val model: MainSplashBaseViewModel,
    private val processId: Int,
    private val action: () -> Unit
) : ((NetworkResponse<String>) -> Unit) {
    /**
     * The response is ignored. Every failure is reported the same way, whatever the cause.
     */
    override operator fun invoke(response: NetworkResponse<String>) {
        // The null extra data clears any extra data tied to this process. The status is posted
        // before the action runs, so observers get the failure first.
        model.asyncProcessStatus.value = AsyncProcessStatus.createFailure(
            ExpAsyncResultData(processId)
        )
        // The action runs after every failure. That includes when the failure status has already
        // been handled.
        action.invoke()
    }
}
