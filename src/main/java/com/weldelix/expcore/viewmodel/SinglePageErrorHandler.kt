/*
 * Reports a failed single page request on the view model's status as a failure of result
 * GET_SINGLE_PAGE, with no further request or cache change following.
 */
package com.weldelix.expcore.viewmodel

import com.melvaria.tbxcore.http.NetworkResponse
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.expcore.R
import com.weldelix.expcore.model.unity.api.SinglePage
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData

/**
 * Takes only the view model, since the failure message does not depend on the response.
 */
internal class SinglePageErrorHandler(
    private val model: MainSplashBaseViewModel
) : (NetworkResponse<SinglePage>) -> Unit {
    /**
     * Any failure of result GET_SINGLE_PAGE is reported as a wrong-device message, whatever the
     * actual error.
     */
    override fun invoke(result: NetworkResponse<SinglePage>) {
        model.asyncProcessStatus.value = AsyncProcessStatus.createFailure(
            asyncResultData = ExpAsyncResultData(processId = MainSplashBaseViewModel.ProcessType.GET_SINGLE_PAGE),
            messageRes = R.string.general_error_wrong_device
        )
    }
}
