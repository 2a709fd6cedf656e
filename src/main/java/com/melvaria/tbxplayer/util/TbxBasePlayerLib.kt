/*
 * Collects settings through chained setters, then on initialize registers a media-button receiver
 * and copies the stored settings into shared ResStringsManager and TbxPlayerUtils state. The
 * companion offers default helpers that either send intents to TbxPlayerService or write overrides
 * into that same shared state. It also offers a suspend check that builds an entitlements request
 * and passes it to TbxPlayerUtils.getEntitlementAndCanPlay. Setters must run before initialize,
 * which reads the fields only once.
 */
package com.melvaria.tbxplayer.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.melvaria.tbxcore.model.unity.player.UnityGetEntitlementsRequest
import com.melvaria.tbxplayer.manager.ResStringsManager
import com.melvaria.tbxplayer.manager.StrName
import com.melvaria.tbxplayer.model.TbxPlayerParams
import com.melvaria.tbxplayer.model.TbxPlayerProviderError
import com.melvaria.tbxplayer.service.TbxPlayerRemoteControlReceiver
import com.melvaria.tbxplayer.service.TbxPlayerService

open class TbxBasePlayerLib(protected var context: Context) {
    /**
     * Null means no override. initialize writes an id into the override map only when one was set.
     */
    private var stringErrorGenericForbidden: Int? = null
    private var stringErrorConnectionIssues: Int? = null
    private var stringErrorGeneralUnknown: Int? = null
    /**
     * Copied into TbxPlayerUtils.allowRootedDevices during initialize, and stays false unless
     * allowRootedDevices is called.
     */
    private var bAllowRootedDevices: Boolean = false

    /**
     * Assigned only in initialize.
     */
    private lateinit var _tbxPlayerRemoteControlReceiver: TbxPlayerRemoteControlReceiver

    /**
     * Each setter returns this so calls chain, e.g.
     * stringErrorGenericForbidden(id).allowRootedDevices(true).initialize(app).
     */
    fun stringErrorGenericForbidden(strId: Int): TbxBasePlayerLib {
        this.stringErrorGenericForbidden = strId
        return this
    }

    fun stringErrorConnectionIssues(strId: Int): TbxBasePlayerLib {
        this.stringErrorConnectionIssues = strId
        return this
    }

    fun stringErrorGeneralUnknown(strId: Int): TbxBasePlayerLib {
        this.stringErrorGeneralUnknown = strId
        return this
    }

    fun allowRootedDevices(bAllow: Boolean): TbxBasePlayerLib {
        this.bAllowRootedDevices = bAllow
        return this
    }

    open fun initialize(application: Application) {
        val filter = IntentFilter().also {
            it.addAction(Intent.ACTION_MEDIA_BUTTON)
        }
        _tbxPlayerRemoteControlReceiver = TbxPlayerRemoteControlReceiver()
        // Registered on the application context. Each initialize call creates and registers a new
        // receiver.
        application.applicationContext.registerReceiver(_tbxPlayerRemoteControlReceiver, filter)
        stringErrorGenericForbidden?.let {
            ResStringsManager.overrideStringResIdAvailable[StrName.ERROR_GENERAL_FORBIDDEN] = it
        }
        stringErrorConnectionIssues?.let {
            ResStringsManager.overrideStringResIdAvailable[StrName.ERROR_GENERAL_CONNECTION_ISSUES] = it
        }
        stringErrorGeneralUnknown?.let {
            ResStringsManager.overrideStringResIdAvailable[StrName.ERROR_GENERAL_UNKNOWN] = it
        }

        // Overwrites any value set earlier through overrideAllowDeviceRootValue, and the reverse
        // holds for later calls.
        TbxPlayerUtils.allowRootedDevices = bAllowRootedDevices
    }

    /**
     * The companion implements the interface, so its default bodies are callable as
     * TbxBasePlayerLib.appBaseIsBackground(...) and so on.
     */
    companion object : ITbxBasePlayerLibCompanion

    interface ITbxBasePlayerLibCompanion{
        fun abortCurrentCastDeviceConnectionAttempt(context: Context){
            // No-op by default.
        }

        fun appBaseIsBackground(activity: Activity, isBackground: Boolean) {
            // Each call sends a new start command to the service carrying only this background
            // flag.
            activity.startService(Intent(activity, TbxPlayerService::class.java).apply {
                putExtra("tbxAppIsBackgroundWithPip",isBackground)
            })
        }

        fun overrideStrNameWithString(strName: StrName, string: String) {
            ResStringsManager.overrideStrNameWithString(strName, string)
        }

        fun overrideAllowDeviceRootValue(allow:Boolean) {
            TbxPlayerUtils.allowRootedDevices = allow
        }

        fun changeCurrentPlayback(activity: Activity, tbxPlayerParams: TbxPlayerParams){
            activity.startService(Intent(activity, TbxPlayerService::class.java).apply {
                putExtra("tbxPlayerServiceActionReplaceContent",tbxPlayerParams)
            })
        }

        fun terminate(context: Context){
            // No-op by default.
        }

        suspend fun validateTbxParamsBeforeCallPlayer(
            params: TbxPlayerParams,
            onSuccess: () -> Unit,
            onError: (error: TbxPlayerProviderError, message: String) -> Unit,
            onUrnError: (urn: String) -> Unit
        )  {
            // Copies the params fields in constructor order. The trailing true is the same on
            // every call.
            val unityGetEntitlementsRequest = UnityGetEntitlementsRequest(
                params.contentId,
                params.network,
                params.startTime,
                params.endTime,
                params.isLiveProgressBar,
                true
            )
            // onSuccess is wrapped in a lambda, while onError and onUrnError are passed through
            // unchanged.
            TbxPlayerUtils.getEntitlementAndCanPlay(
                params,
                unityGetEntitlementsRequest,
                { onSuccess() },
                onError,
                onUrnError
            )
        }
    }
}
