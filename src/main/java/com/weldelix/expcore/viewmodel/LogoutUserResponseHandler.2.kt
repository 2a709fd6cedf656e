package com.weldelix.expcore.viewmodel

import com.melvaria.tbxcore.http.NetworkResponse
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData

/**
 * Houses methods used to handle logout
 *
 * @param fromBootstrapFlow When true this action is part of the Bootstrap flow, otherwise it is not
 * @param model BaseViewModel instance
 */
internal class LogoutUserResponseHandler(
    private val fromBootstrapFlow: Boolean,
    private val model: MainSplashBaseViewModel
) : ((NetworkResponse<Any>) -> Unit) {
    /**
     * The response content is never read. Outside the bootstrap flow this handler does nothing at
     * all.
     */
    override operator fun invoke(response: NetworkResponse<Any>) {
        // If in the bootstrap flow, report the logout process and re-execute the bootstrap
        if (fromBootstrapFlow) {
            // The failure status with process ID 9 is posted before the bootstrap is requested
            // again, so observers see the logout before any new bootstrap status.
            model.asyncProcessStatus.value = AsyncProcessStatus.createFailure(
                ExpAsyncResultData(9)
            )
            model.getBootstrap()
        }
    }
}
