/*
 * Player service that reacts only to a PLAY_CONTENT_ON_CAST event by moving the current playback
 * to casting and then stopping itself.
 */
package com.melvaria.tbxplayer.service

import com.melvaria.tbxplayer.manager.TbxCastManager
import com.melvaria.tbxplayer.model.TbxPlayerEventError
import com.melvaria.tbxplayer.viewmodel.PlayerBaseServiceViewModel

class TbxPlayerService : TbxBasePlayerService() {

    override fun onGeneralSingleLiveEvent(singleLiveEventType: PlayerBaseServiceViewModel.SingleLiveEventType) {
        if (singleLiveEventType == PlayerBaseServiceViewModel.SingleLiveEventType.PLAY_CONTENT_ON_CAST) {
            // Local playback stops first, then its resumePosition is handed to the cast-params
            // lookup.
            mTbxPlayer?.stopPlaybackByStartCasting()
            mViewModel.getCastParamsFromPlayableEntitlement(mTbxPlayer?.resumePosition)?.also {
                TbxCastManager.startCastForEntitlement(applicationContext, it)
            } ?: run {
                mViewModel.playerError(TbxPlayerEventError.UNEXPECTED)
            }
            // This runs on both paths, so the service ends whether or not casting started.
            stopSelf()
        }
    }
}
