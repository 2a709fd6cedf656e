package com.weldelix.expcore.util

import com.melvaria.tbxcore.model.TbxNetParams
import com.weldelix.expcore.repository.UnityRepository
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Polls the auth status from construction on; destroy() must be called to stop the timer, since it
 * keeps firing until cancelled.
 */
class AuthStatusWatchdog(private val _scope: CoroutineScope,
                         netParams: TbxNetParams,
                         private val _onUserLogout: (() -> Unit)) {

    private var _userLoggedCheckerTimer: Timer? = null

    init {
        createUserLoggedCheckerTimer(netParams)
    }

    /**
     * Creates the timer that asks the server every 5 mins, starting right away, whether the
     * user is still logged in.
     *
     * 1. Ask for the auth status with UnityRepository.getAuthStatus
     * 2. Received response. Check the data from the body
     *      1. If successful and body status != true, the user is logged out -> _onUserLogout()
     *      2. If no connection or network issues -> recreate the timer
     *      3. Any other error, assume the user is logged out -> _onUserLogout()
     *
     */
    private fun createUserLoggedCheckerTimer(netParams: TbxNetParams) {
        _userLoggedCheckerTimer?.cancel()
        _userLoggedCheckerTimer = Timer()
        val task = object: TimerTask() {
            override fun run() {
                checkIsUserLoggedIn(netParams)
            }
        }

        // Delay 0 runs the first check at once; 5 * 60 * 1000L is 300000 ms, so later checks run
        // every 5 minutes.
        _userLoggedCheckerTimer?.schedule(task, 0, 5 * 60 * 1000L)
    }

    private fun checkIsUserLoggedIn(netParams: TbxNetParams) {
        // Timer callbacks run on the timer thread, so the request and the logout callback run
        // inside the given scope instead.
        _scope.launch {
            val response = UnityRepository.getAuthStatus()
            if (response.isSuccess()) {
                val responseData = response.responseData
                // A missing body counts as logged out, as does a false status.
                if (responseData?.status != true) {
                    _userLoggedCheckerTimer?.cancel()
                    _onUserLogout()
                }
            } else if (response.isNoConnection() || response.isNetworkIssues()) {
                // Recreating cancels the old timer and starts a new one with delay 0, so a failed
                // check is retried at once rather than after 5 minutes.
                if (_userLoggedCheckerTimer != null) createUserLoggedCheckerTimer(netParams)
            } else {
                _userLoggedCheckerTimer?.cancel()
                _onUserLogout()
            }
        }
    }

    fun destroy() {
        _userLoggedCheckerTimer?.cancel()
        _userLoggedCheckerTimer = null
    }
}
