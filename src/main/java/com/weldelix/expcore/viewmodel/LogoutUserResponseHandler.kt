package com.weldelix.expcore.viewmodel

import com.melvaria.tbxcore.http.NetworkResponse
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData

/**
 * Handles logout response, starts bootstrap request again if bootstrap flow requested this
 * call.
 *
 * @param fromBootstrapFlow When true this action is part of the Bootstrap flow, otherwise it is not
 * @param model BaseViewModel instance
 * @param success true for the success variant (posts a success status), false for the failure one
 */
internal class LogoutUserResponseHandler(
    private val fromBootstrapFlow: Boolean,
    private val model: MainSplashBaseViewModel,
    private val success: Boolean
) : (NetworkResponse<Any>) -> Unit {
    /**
     * The response is not inspected, so bootstrap is retried whether logout succeeded or failed.
     * Outside the bootstrap flow this handler does nothing at all.
     */
    override fun invoke(result: NetworkResponse<Any>) {
        if (fromBootstrapFlow) {
            // The status for result USER_LOGGED_OUT (success or failure) is posted before the new
            // bootstrap request starts, so observers see the logout before any new bootstrap
            // status.
            model.asyncProcessStatus.value = if (success) {
                AsyncProcessStatus.createSuccess(ExpAsyncResultData(processId = MainSplashBaseViewModel.ProcessType.USER_LOGGED_OUT))
            } else {
                AsyncProcessStatus.createFailure(ExpAsyncResultData(MainSplashBaseViewModel.ProcessType.USER_LOGGED_OUT))
            }
            model.getBootstrap()
        }
    }
}
