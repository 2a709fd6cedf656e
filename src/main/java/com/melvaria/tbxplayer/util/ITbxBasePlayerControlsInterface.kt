/*
 * Callbacks from the player controls views to their host. Every method has an empty default body,
 * so an implementer overrides only the events it needs.
 */
package com.melvaria.tbxplayer.util

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.melvaria.tbxcore.model.Broadcast
import com.melvaria.tbxcore.model.Image

/**
 *  Interface for the publicly exposed callbacks of the player controls views.
 */
interface ITbxBasePlayerControlsInterface {
    fun onNextEpisodeOverlayCanceled(stopPlayback: Boolean) {}

    fun onSelectedBroadCast(broadcast: Broadcast?) {}

    fun onUseArtworkChanged(active: Boolean) {}

    fun onRadioModeBtnStateChanged(active: Boolean) {}

    fun onArtworkChanged(artwork: Image?) {}

    /**
     * The track selector itself is passed, so the handler can read and change its track selection.
     */
    fun onLanguageButtonTap(trackSelector: DefaultTrackSelector) {}

    fun onGoToNextEpisodeNow() {}
}
