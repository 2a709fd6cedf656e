/*
 * Handles a failed CloudPay client info request by posting a bare failure and still finishing the
 * bootstrap flow as successful.
 */
package com.weldelix.expcore.viewmodel

import com.melvaria.tbxcore.http.NetworkResponse
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.expcore.model.cloudPay.ClientBootstrapResp

/**
 * Error handler for CloudPay client info response.
 */
internal class CloudPayClientInfoErrorHandler(
    private val model: MainSplashBaseViewModel
) : (NetworkResponse<ClientBootstrapResp>) -> Unit {
    override fun invoke(result: NetworkResponse<ClientBootstrapResp>) {
        model.asyncProcessStatus.value = AsyncProcessStatus.createFailure()
        // This is sent regardless of bootstrap flow, so this failure never stops the flow from
        // completing.
        model.singleAction.value = MainSplashBaseViewModel.SingleEventAction.FINISH_BOOTSTRAP_FLOW_SUCCESSFUL
    }
}
