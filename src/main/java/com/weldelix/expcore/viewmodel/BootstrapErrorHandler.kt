/*
 * Routes a failed bootstrap response: an attached ApiError goes to the view model's failure and
 * forbidden handling, with a BootstrapErrorCodeAction for its code; otherwise the last-resort
 * failure with logout is posted.
 */
package com.weldelix.expcore.viewmodel

import com.melvaria.tbxcore.http.NetworkResponse
import com.weldelix.expcore.model.unity.bootstrap.Bootstrap
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData

import kotlinx.coroutines.CoroutineScope

internal class BootstrapErrorHandler(
    private val scope: CoroutineScope,
    private val model: MainSplashBaseViewModel
) : (NetworkResponse<Bootstrap>, ExpAsyncResultData) -> Unit {
    override fun invoke(resp: NetworkResponse<Bootstrap>, resultData: ExpAsyncResultData) {
        // The error code itself is interpreted later by BootstrapErrorCodeAction.
        resp.error?.let { error ->
            model.processFailureAndForbiddenBootstrapError(
                error,
                ExpAsyncResultData(MainSplashBaseViewModel.ProcessType.GET_BOOTSTRAP),
                BootstrapErrorCodeAction(error, model)
            )
        } ?: run {
            model.asyncProcessStatus.value = model.createFailureLastResourceWithLogout(MainSplashBaseViewModel.ProcessType.GET_BOOTSTRAP)
        }
    }
}
