/*
 * Deferred action that, when run, posts the last-resort failure with logout for the bootstrap
 * request on the view model's status.
 */
package com.weldelix.expcore.viewmodel

internal class BootstrapRetryWithLogoutAction(
    private val model: MainSplashBaseViewModel
) : () -> Unit {
    /**
     * Result id GET_BOOTSTRAP is the bootstrap request.
     */
    override fun invoke() {
        model.asyncProcessStatus.value = model.createFailureLastResourceWithLogout(MainSplashBaseViewModel.ProcessType.GET_BOOTSTRAP)
    }
}
