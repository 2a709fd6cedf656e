/*
 * Player callbacks to its host, each with an empty default so a listener overrides only what it
 * handles.
 */
package com.melvaria.tbxplayer.util

import com.melvaria.tbxplayer.model.TbxPlayerEvent
import com.melvaria.tbxplayer.model.TbxPlayerEventError
import com.melvaria.tbxplayer.model.TbxPlayerProviderError

/**
 *  Interface for the publicly exposed callbacks of the player.
 */
interface ITbxBasePlayerEventListener {

    fun onPlayerError(error: TbxPlayerEventError) {}

    /**
     * Because jsonError defaults to null, callers may report a provider error without error JSON.
     */
    fun onProviderError(error: TbxPlayerProviderError, jsonError: String? = null) {}

    fun onPlayerEvent(event: TbxPlayerEvent) {}

    fun onPictureInPictureMode(isPiP: Boolean) {}

    fun onRedirectOpen(redirectUrl: String) {}

    fun onUrnPackageMissing(urn: String) {}
}
