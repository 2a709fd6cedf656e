/*
 * Hooks cast events into local playback: it owns one cast listener bound to itself and attaches or
 * detaches it each time playback starts.
 */
package com.melvaria.tbxplayer.view.ui

import android.app.Application
import com.melvaria.tbxplayer.util.TbxPlayerMediaSessionManager
import com.melvaria.tbxplayer.viewmodel.PlayerServiceViewModel

class TBXPlayer(app: Application, viewModel: PlayerServiceViewModel, tbxPlayerMediaSessionManager: TbxPlayerMediaSessionManager) : TbxBasePlayer(app, viewModel, tbxPlayerMediaSessionManager) {

    private val _castListener: TbxCastListener = TbxCastListener(viewModel, this)

    internal fun returnToPlaybackAfterCastFailure() {
        player?.play()
    }

    override fun onInitPlayback() {
        // Null params leave any earlier registration unchanged; otherwise mTbxPlayerControls must
        // be a TbxPlayerControlsMobile or the cast throws.
        viewModel.tbxPlayerParams?.let {
            if(it.isCastable)
                (mTbxPlayerControls as TbxPlayerControlsMobile).addCastListener(_castListener)
            else
                (mTbxPlayerControls as TbxPlayerControlsMobile).removeCastListener(_castListener)
        }
    }
}
