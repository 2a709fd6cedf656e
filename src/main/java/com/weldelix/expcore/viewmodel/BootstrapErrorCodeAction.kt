/*
 * Maps a bootstrap API error to a follow-up: CP-006 and CP-004 log out and restart bootstrap,
 * while other codes post the last-resort failure with logout.
 */
package com.weldelix.expcore.viewmodel

import com.melvaria.tbxcore.http.ApiError
import com.weldelix.expcore.managers.AuthManager

internal class BootstrapErrorCodeAction(
    private val error: ApiError,
    private val model: MainSplashBaseViewModel
) : () -> Unit {
    override fun invoke() {
        when {
            error.isErrorCode("CP-006") -> {
                // Logout runs before the retry so the new bootstrap request starts logged out.
                AuthManager.logout(true)
                model.getBootstrap()
            }
            error.isErrorCode("CP-004") -> {
                AuthManager.logout(true)
                model.getBootstrap()
            }
            else -> model.asyncProcessStatus.value = model.createFailureLastResourceWithLogout(
                MainSplashBaseViewModel.ProcessType.GET_BOOTSTRAP
            )
        }
    }
}
