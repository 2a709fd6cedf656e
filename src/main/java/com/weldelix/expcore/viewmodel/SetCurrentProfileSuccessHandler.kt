package com.weldelix.expcore.viewmodel

import com.melvaria.tbxcore.http.NetworkResponse
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.expcore.model.unity.api.UnityAuthProfileTokenInfo
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData

/**
 * Houses methods used to handle result of SetCurrentProfile from responses from API
 *
 * @param profileId ID of the profile to be set
 * @param model BaseViewModel instance
 * @param fromBootstrapFlow When true this action is part of the Bootstrap flow, otherwise it is not
 */
internal class SetCurrentProfileSuccessHandler(
    private val profileId: String,
    private val model: MainSplashBaseViewModel,
    private val fromBootstrapFlow: Boolean
) : ((NetworkResponse<UnityAuthProfileTokenInfo>, ExpAsyncResultData) -> Unit) {
    /**
     * The token, profile, cache and status steps run in order. The current profile is set before
     * the status is posted, so observers can read it when success arrives.
     */
    override operator fun invoke(
        resp: NetworkResponse<UnityAuthProfileTokenInfo>,
        resultData: ExpAsyncResultData
    ) {
        // Update tokens
        resp.responseData?.authTokenInfo?.let {
            // Tokens are updated only when the response carries them. Otherwise the existing
            // tokens are kept and the flow continues.
            AuthManager.updateUnityAuthTokenInfo(it)
        }

        // Update current profile from store in profilesViewModel
        ExpRuntimeDataManager.profilesVM.currentProfile = ExpRuntimeDataManager.profilesVM.getProfileById(profileId)

        // Cache profileId in local PreferencesManager
        PreferencesManager.setCachedProfile(profileId)

        // Report the process as successful
        model.asyncProcessStatus.value = AsyncProcessStatus.createSuccess(resultData)

        // After a profile is set during the bootstrap flow, continue with CloudPay client info
        if (fromBootstrapFlow) model.getCloudPayClientInfo(fromBootstrapFlow)
    }
}
