package com.weldelix.expcore.viewmodel

internal class BootstrapRetryWithLogoutAction(
    private val model: MainSplashBaseViewModel
) : () -> Unit {
    /**
     * Result id 1 is the bootstrap request.
     */
    override fun invoke() {
        model.asyncProcessStatus.value = model.createFailureLastResourceWithLogout(1)
    }
}
