/*
 * Player service view model that sends new content to a cast session when one is active. It also
 * builds cast parameters from the current entitlement, URL and player params.
 */
package com.melvaria.tbxplayer.viewmodel

import android.app.Application

import com.melvaria.tbxcore.util.KotlinMagic
import com.melvaria.tbxplayer.manager.TbxCastManager
import com.melvaria.tbxplayer.model.TbxCastParams

class PlayerServiceViewModel(app: Application) : PlayerBaseServiceViewModel(app) {

    override fun getSingleLiveEventTypeOnStartPlaybackForNewContent() =
        if (TbxCastManager.isCurrentlyCasting(app.applicationContext))
            /**
             * While casting, the start event goes to the cast device instead of the one chosen by
             * the parent class.
             */
            SingleLiveEventType.PLAY_CONTENT_ON_CAST
        else
            super.getSingleLiveEventTypeOnStartPlaybackForNewContent()

    /**
     * The position comes from the argument if given, else the URL's bookmark, else 0. For example,
     * a null argument and a bookmark at 12000 give 12000 ms.
     */
    fun getCastParamsFromPlayableEntitlement(currentPlaybackPosition: Long? = null) =
        KotlinMagic.let( tbxPlayerParams?.netParams, playableEntitlement, contentUrl ) { netParams, playableEntitlement, contentUrl ->
            TbxCastParams(
                netParams,
                playableEntitlement!!,
                contentUrl!!,
                tbxPlayerParams?.ctaChannel,
                tbxPlayerParams?.isLiveProgressBar ?: false,
                currentPlaybackPosition ?: contentUrl.bookmark?.positionMillis ?: 0L,
                tbxPlayerParams?.isCastable ?: false,
                broadcastList
            )
        }
}
