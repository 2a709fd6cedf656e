package com.weldelix.expcore.viewmodel

import com.melvaria.tbxcore.http.NetworkResponse
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.expcore.R
import com.weldelix.expcore.model.unity.api.UnityStatusResponse
import com.weldelix.expcore.util.navigation.NavRedirect
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData

/**
 * Success handler for auth status response.
 */
internal class AuthStatusSuccessHandler(
    private val model: MainSplashBaseViewModel,
    private val redirect: NavRedirect
) : (NetworkResponse<UnityStatusResponse>) -> Unit {
    /**
     * A null response body or a null status both count as not OK.
     */
    override fun invoke(result: NetworkResponse<UnityStatusResponse>) {
        val isStatusOk = result.responseData?.status == true
        if (isStatusOk) {
            // Both branches use result id GET_AUTH_STATUS and carry the redirect, so observers
            // can continue navigation either way.
            model.asyncProcessStatus.value = AsyncProcessStatus.createSuccess(
                ExpAsyncResultData(processId = MainSplashBaseViewModel.ProcessType.GET_AUTH_STATUS, extraData = redirect)
            )
        } else {
            // Confirming the dialog logs the device out.
            model.asyncProcessStatus.value = AsyncProcessStatus.createFailure(
                R.string.general_error_device_logout,
                ExpAsyncResultData(
                    processId = MainSplashBaseViewModel.ProcessType.GET_AUTH_STATUS,
                    extraData = redirect,
                    onOkAction = DeviceLogoutAction
                )
            )
        }
    }
}
