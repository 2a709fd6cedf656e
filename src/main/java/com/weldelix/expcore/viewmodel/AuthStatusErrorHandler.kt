package com.weldelix.expcore.viewmodel

import com.melvaria.tbxcore.http.NetworkResponse
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.expcore.model.unity.api.UnityStatusResponse
import com.weldelix.expcore.util.navigation.NavRedirect
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData

/**
 * Error handler for auth status response.
 */
internal class AuthStatusErrorHandler(
    private val model: MainSplashBaseViewModel,
    private val redirect: NavRedirect
) : (NetworkResponse<UnityStatusResponse>) -> Unit {
    /**
     * Network failures get no fixed message, unlike the not-OK status path, and offer no logout
     * action.
     */
    override fun invoke(result: NetworkResponse<UnityStatusResponse>) {
        model.asyncProcessStatus.value = AsyncProcessStatus.createFailure(
            asyncResultData = ExpAsyncResultData(
                processId = MainSplashBaseViewModel.ProcessType.GET_AUTH_STATUS,
                extraData = redirect
            )
        )
    }
}
