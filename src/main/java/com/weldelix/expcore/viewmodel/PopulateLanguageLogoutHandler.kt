package com.weldelix.expcore.viewmodel

import com.melvaria.tbxcore.http.NetworkResponse

/**
 * Houses methods used to handle logout actions for Populate Language from
 * responses from API
 *
 * @param model BaseViewModel instance
 */
internal class PopulateLanguageLogoutHandler(
    private val model: MainSplashBaseViewModel,
    ) : ((NetworkResponse<String>) -> Unit) {
    override operator fun invoke(response: NetworkResponse<String>) {
        // The argument GET_BOOTSTRAP is passed straight to the view model helper, which builds
        // the failure-with-logout status posted here.
        model.asyncProcessStatus.value = model.createFailureLastResourceWithLogout(MainSplashBaseViewModel.ProcessType.GET_BOOTSTRAP)
    }
}
