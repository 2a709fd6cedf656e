package com.weldelix.expcore.viewmodel

import com.melvaria.tbxcore.http.NetworkResponse
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData

/**
 * Houses methods used to handle result of Populate Languages from responses from API
 *
 * @param model BaseViewModel instance
 * @param fromBootstrapFlow When true this action is part of the Bootstrap flow, otherwise it is not
 */
internal class PopulateLanguagesSuccessHandler(
    private val model: MainSplashBaseViewModel,
    private val fromBootstrapFlow: Boolean
) : ((NetworkResponse<String>) -> Unit) {
    override operator fun invoke(response: NetworkResponse<String>) {
        // An unavailable country overrides a successful response. The dialog event is emitted
        // first, then process POPULATE_LANGUAGES is marked failed rather than successful.
        if (ExpRuntimeDataManager.isUnavailableCountry()) {
            model.apply {
                singleAction.value = MainSplashBaseViewModel.SingleEventAction.LAUNCH_UNAVAILABLE_COUNTRY_DIALOG
                asyncProcessStatus.value = AsyncProcessStatus.createFailure(
                    ExpAsyncResultData(
                        MainSplashBaseViewModel.ProcessType.POPULATE_LANGUAGES
                    )
                )
            }
        } else {
            // Process POPULATE_LANGUAGES is reported as successful before the bootstrap
            // continues. Observers therefore see it before any avatar or finish event.
            model.asyncProcessStatus.value = AsyncProcessStatus.createSuccess(
                ExpAsyncResultData(MainSplashBaseViewModel.ProcessType.POPULATE_LANGUAGES)
            )

            // In the bootstrap flow, continue with the avatars if a device is known, otherwise finish
            if (fromBootstrapFlow) {
                // A null auth info, a null device and a blank device all end the bootstrap here
                // without loading avatars.
                if (AuthManager.unityAuthInfo?.device.isNullOrBlank()) {
                    model.singleAction.value =
                        MainSplashBaseViewModel.SingleEventAction.FINISH_BOOTSTRAP_FLOW_SUCCESSFUL
                } else {
                    model.getAvatarList(fromBootstrapFlow)
                }
            }
        }
    }
}
