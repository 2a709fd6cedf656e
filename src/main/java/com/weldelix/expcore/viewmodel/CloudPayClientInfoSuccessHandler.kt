/*
 * Handles a successful CloudPay client info request by posting success with result id 8 and,
 * within the bootstrap flow, signalling that the flow finished successfully.
 */
package com.weldelix.expcore.viewmodel

import com.melvaria.tbxcore.http.NetworkResponse
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.expcore.model.cloudPay.ClientBootstrapResp
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData

/**
 * Success handler for CloudPay client info response.
 */
internal class CloudPayClientInfoSuccessHandler(
    private val model: MainSplashBaseViewModel,
    private val fromBootstrapFlow: Boolean
) : (NetworkResponse<ClientBootstrapResp>) -> Unit {
    override fun invoke(result: NetworkResponse<ClientBootstrapResp>) {
        model.asyncProcessStatus.value = AsyncProcessStatus.createSuccess(
            ExpAsyncResultData(processId = 8)
        )
        // Outside the bootstrap flow only the success status is posted, and the finish event is
        // sent after it.
        if (fromBootstrapFlow) {
            model.singleAction.value = MainSplashBaseViewModel.SingleEventAction.FINISH_BOOTSTRAP_FLOW_SUCCESSFUL
        }
    }
}
