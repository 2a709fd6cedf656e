package com.weldelix.expcore.viewmodel

import com.melvaria.tbxcore.http.NetworkResponse
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.expcore.R
import com.weldelix.expcore.model.unity.Avatar
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData

/**
 * Reports result id GET_AVATAR_LIST as failed with a generic message; nothing is cached and the
 * bootstrap flow does not continue.
 */
internal class AvatarListErrorHandler(
    private val model: MainSplashBaseViewModel
) : (NetworkResponse<ArrayList<Avatar>>) -> Unit {
    override fun invoke(result: NetworkResponse<ArrayList<Avatar>>) {
        model.asyncProcessStatus.value = AsyncProcessStatus.createFailure(
            asyncResultData = ExpAsyncResultData(processId = MainSplashBaseViewModel.ProcessType.GET_AVATAR_LIST),
            messageRes = R.string.general_error_general_unknown
        )
    }
}
