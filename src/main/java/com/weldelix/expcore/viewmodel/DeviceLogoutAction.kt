package com.weldelix.expcore.viewmodel

import com.weldelix.expcore.managers.AuthManager

/**
 * Dialog action for a failed auth status check: logs the user out with default options.
 */
internal object DeviceLogoutAction : () -> Unit {
    /**
     * Runs only when the user confirms the failure dialog.
     */
    override fun invoke() {
        AuthManager.logout()
    }
}
