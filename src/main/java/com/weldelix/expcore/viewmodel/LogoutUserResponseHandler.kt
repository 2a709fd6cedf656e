package com.weldelix.expcore.viewmodel

import com.melvaria.tbxcore.http.NetworkResponse
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData

/**
 * Handles logout response, starts bootstrap request again if bootstrap flow requested this
 * call.
 */
internal class LogoutUserResponseHandler(
    private val fromBootstrapFlow: Boolean,
    private val model: MainSplashBaseViewModel
) : (NetworkResponse<Any>) -> Unit {
    /**
     * The response is not inspected, so bootstrap is retried whether logout succeeded or failed.
     */
    override fun invoke(result: NetworkResponse<Any>) {
        if (fromBootstrapFlow) {
            // Success for result 9 is posted before the new bootstrap request starts.
            model.asyncProcessStatus.value = AsyncProcessStatus.createSuccess(
                ExpAsyncResultData(asyncResultId = 9)
            )
            model.getBootstrap()
        }
    }
}
