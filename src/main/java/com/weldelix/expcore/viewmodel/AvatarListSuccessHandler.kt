/*
 * Replaces the shared avatar cache in ExpRuntimeDataManager with the response's avatars, posts a
 * success status for result GET_AVATAR_LIST carrying the same list, and, when invoked as part of
 * the bootstrap flow, moves on to profile processing.
 */
package com.weldelix.expcore.viewmodel

import com.melvaria.tbxcore.http.NetworkResponse
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.model.unity.Avatar
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData

/**
 * Handles the avatars endpoint response.
 */
internal class AvatarListSuccessHandler(
    private val response: NetworkResponse<ArrayList<Avatar>>,
    private val model: MainSplashBaseViewModel,
    private val fromBootstrapFlow: Boolean
) : (NetworkResponse<ArrayList<Avatar>>) -> Unit {
    override fun invoke(result: NetworkResponse<ArrayList<Avatar>>) {
        // Clearing first means a response with null data leaves the cache empty rather than
        // holding the previous list.
        ExpRuntimeDataManager.avatarList.clear()
        response.responseData?.let { ExpRuntimeDataManager.avatarList.addAll(it) }
        model.asyncProcessStatus.value = AsyncProcessStatus.createSuccess(
            ExpAsyncResultData(processId = MainSplashBaseViewModel.ProcessType.GET_AVATAR_LIST, extraData = response.responseData)
        )
        // Profile processing follows the success post so observers see result GET_AVATAR_LIST
        // first.
        if (fromBootstrapFlow) {
            model.processBootstrapProfileInformation()
        }
    }
}
