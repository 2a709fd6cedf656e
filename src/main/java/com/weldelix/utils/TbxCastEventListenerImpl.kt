package com.weldelix.utils

import android.content.Context
import com.melvaria.tbxcore.util.ExceptionAndLogReporter
import com.melvaria.tbxplayer.manager.TbxCastManager
import com.melvaria.tbxplayer.model.TbxPlayerCastEventError

/**
 * App-wide cast listener given to the player library. It forwards the cast events that concern
 * the screen on top (set with setListener) to that screen.
 */
object TbxCastEventListenerImpl : TbxCastManager.ITbxCastManagerListener {

    interface ICastEventListener {
        fun getContext(): Context

        /**
         * The cast failed because the session of the user is gone.
         */
        fun userLoggedOut()
    }

    /**
     * One screen at a time: setListener replaces whatever was set before.
     */
    private var listener: ICastEventListener? = null

    fun setListener(listener: ICastEventListener) {
        this.listener = listener
    }

    /**
     * Clears whichever listener is set, not only the caller's.
     */
    fun removeListener() {
        listener = null
    }

    override fun onCastContentLaunchAttemptFailed(errorType: TbxPlayerCastEventError) {
        // Every failure is logged; only USER_LOGOUT goes on to the screen.
        ExceptionAndLogReporter.logE("Cast launch failed: $errorType")
        if (errorType == TbxPlayerCastEventError.USER_LOGOUT) {
            // With no screen registered, the logout is only logged.
            listener?.userLoggedOut()
        }
    }
}
