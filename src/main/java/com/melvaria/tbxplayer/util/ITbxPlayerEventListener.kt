package com.melvaria.tbxplayer.util

/**
 *  Interface for the publicly exposed callbacks of the player.
 */
interface ITbxPlayerEventListener : ITbxBasePlayerEventListener {

    /**
     * Adds a fullscreen callback to the base listener. Like the others, it does nothing by
     * default.
     */
    fun onFullscreenConfigurationChanged(fullscreen: Boolean) {}

}
