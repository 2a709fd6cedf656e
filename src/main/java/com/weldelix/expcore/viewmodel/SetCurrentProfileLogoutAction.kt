/*
 * Set as the OK action when setting the current profile fails: logs out, then restarts the
 * bootstrap flow.
 */
package com.weldelix.expcore.viewmodel

import com.weldelix.expcore.managers.AuthManager

internal class SetCurrentProfileLogoutAction(
    private val model: MainSplashBaseViewModel
) : (() -> Unit) {
    override operator fun invoke() {
        AuthManager.logout(true)

        // Restart the bootstrap flow
        model.getBootstrap()
    }
}
