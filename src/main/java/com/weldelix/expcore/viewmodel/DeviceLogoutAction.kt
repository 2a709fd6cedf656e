package com.weldelix.expcore.viewmodel

import com.weldelix.expcore.managers.AuthManager

/**
 * Negative action for a failed auth status check: logs the user out with default options.
 */
internal object DeviceLogoutAction : () -> Unit {
    /**
     * Runs only when the user picks the negative option of the failure dialog.
     */
    override fun invoke() {
        AuthManager.logout()
    }
}
