package com.melvaria.tbxplayer.util

/**
 *  Interface for the publicly exposed callbacks of the player controls views.
 */
interface ITbxPlayerControlsInterface : ITbxBasePlayerControlsInterface {
    /**
     * Adds picture-in-picture and fullscreen callbacks to the base controls. Both default to a
     * no-op.
     */
    fun onGoToPictureInPicture(active: Boolean) {}
    fun onFullscreenConfigChanged(fullscreen: Boolean) {}
}
