package com.weldelix.expcore.viewmodel

import com.melvaria.tbxcore.http.NetworkResponse
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.expcore.R
import com.weldelix.expcore.model.unity.api.UnityAuthProfileTokenInfo
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData

/**
 * Houses methods used to handle failed request for SetCurrentProfile from responses from API
 *
 * @param model BaseViewModel instance
 */
internal class SetCurrentProfileErrorHandler(
    private val model: MainSplashBaseViewModel
) : ((NetworkResponse<UnityAuthProfileTokenInfo>, ExpAsyncResultData) -> Unit) {
    /**
     * The incoming result data is changed in place and reused, so its process ID is kept.
     */
    override operator fun invoke(
        response: NetworkResponse<UnityAuthProfileTokenInfo>,
        resultData: ExpAsyncResultData
    ) {

        // Any extra data from an earlier step is cleared. Confirming the error then triggers a
        // logout and restarts the bootstrap.
        model.asyncProcessStatus.value = AsyncProcessStatus.createFailure(
            R.string.general_error_general_unknown,
            resultData.apply {
                // Reset any previous extra data
                this.extraData = null
                // If this action fails, logout on confirmation
                this.onOkAction = SetCurrentProfileLogoutAction(model)
            }
        )
    }
}
