/*
 * Links cast manager callbacks to a TBXPlayer. It supplies cast parameters built by the view model
 * at the player's current position. It stops local playback once content launches on the cast
 * device, and resumes local playback after any failed launch, broken connection or disconnect.
 */
package com.melvaria.tbxplayer.view.ui

import com.melvaria.tbxplayer.manager.TbxCastManager
import com.melvaria.tbxplayer.model.TbxCastParams
import com.melvaria.tbxplayer.model.TbxPlayerCastEventError
import com.melvaria.tbxplayer.viewmodel.PlayerServiceViewModel

internal class TbxCastListener(private val viewModel: PlayerServiceViewModel, private val tbxPlayer: TBXPlayer) : TbxCastManager.ITbxCastManagerListener {
    override val castEntitlementParams : TbxCastParams?
        get() {
            val tbxPlayerParams = viewModel.tbxPlayerParams
            // Returns null when params are missing or not castable, which tells the cast manager
            // there is nothing to cast; with no player the position passed is null.
            return if(tbxPlayerParams == null || !tbxPlayerParams.isCastable)
                null
            else
                viewModel.getCastParamsFromPlayableEntitlement(tbxPlayer.player?.currentPosition)
        }

    override fun onCastContentSuccessfullyLaunched(id: String) {
        tbxPlayer.stopPlaybackByStartCasting()
    }

    override fun onCastSessionConnectionBroken(errorType: TbxPlayerCastEventError) {
        tbxPlayer.returnToPlaybackAfterCastFailure()
    }

    override fun onCastSessionDisconnected() {
        tbxPlayer.returnToPlaybackAfterCastFailure()
    }

    override fun onCastContentLaunchAttemptFailed(errorType: TbxPlayerCastEventError) {
        tbxPlayer.returnToPlaybackAfterCastFailure()
    }
}
