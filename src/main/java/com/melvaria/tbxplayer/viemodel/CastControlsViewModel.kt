/*
 * Holds the state behind a cast remote-control screen as LiveData: mute, seek bar mode and
 * progress, live and catch-up flags, watermark URL, audio/subtitle button visibility and one-shot
 * UI events. init seeds defaults, subscribes to TbxCastManager failures and to volume changes on
 * the current session, and builds a RemoteMediaClient callback whose preload-status handler reads
 * the receiver's custom data and then picks the seek bar mode. Session, client and media info are
 * fetched again on every access, so each action does nothing when no session or media is present.
 * User actions (track change, mute, seek, jump to end) go straight to the RemoteMediaClient.
 */
package com.melvaria.tbxplayer.viemodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.melvaria.tbxcore.model.tbxCast.CastCustomData
import com.melvaria.tbxcore.util.ExceptionAndLogReporter
import com.melvaria.tbxcore.viewmodel.helpers.SingleLiveEvent
import com.melvaria.tbxplayer.manager.TbxCastManager
import com.melvaria.tbxplayer.model.TbxPlayerCastEventError
import com.melvaria.tbxplayer.viewmodel.TbxPlayerViewModelWithAsyncProcess

class CastControlsViewModel(app: Application)
    : TbxPlayerViewModelWithAsyncProcess(app) {

    /**
     * True when the session reports mute or a volume of exactly 0.0; onTouchVolumeBtn also flips
     * it before the receiver confirms.
     */
    var isMuted = MutableLiveData<Boolean>()
    var isSubActive = MutableLiveData<Boolean>()
    var mediaSeekBarType = MutableLiveData<MediaSeekBarType>()
    var mediaSeekBarMediaEnable = MutableLiveData<Boolean>()
    /**
     * Progress and max are in seconds, since the seek methods multiply them by 1000 to get
     * milliseconds.
     */
    var mediaSeekBarMediaProcess = MutableLiveData<Int>()
    var mediaSeekBarMediaMaxProgress = MutableLiveData<Int>()
    var brandPresenceImageUrl = MutableLiveData<String>()

    var isLive = MutableLiveData<Boolean>()

    var hasCatchup = MutableLiveData<Boolean>()

    var showAudioSubtitlesButton = MutableLiveData<Boolean>()

    /**
     * Last custom data read from the receiver; stays null until some media carries customData, and
     * keeps its old value when later media has none.
     */
    var castCustomContent = MutableLiveData<CastCustomData?>()
    /**
     * Built once in init; its preload-status handler is what recomputes the media-derived state.
     */
    var remoteMediaClientListener: RemoteMediaClient.Callback? = null
    /**
     * One-shot events for the UI: CAST_ERROR from manager failures or media errors, and
     * OPEN_SUB_DIALOG from the subtitle button.
     */
    var singleEventAction = SingleLiveEvent<SingleEventType>()

    init {
        mediaSeekBarType.value = MediaSeekBarType.NONE
        // Gives isMuted a value from the start; with no session it becomes false.
        processMute()
        showAudioSubtitlesButton.value = false
        isLive.value = false
        hasCatchup.value = false
        mediaSeekBarMediaEnable.value = false

        initializeRemoteMediaClientListener()

        // Both failure kinds map to the same CAST_ERROR event, and errorType is not used.
        TbxCastManager.addListener(object : TbxCastManager.ITbxCastManagerListener {
            override fun onCastContentLaunchAttemptFailed(errorType: TbxPlayerCastEventError) {
                singleEventAction.value = SingleEventType.CAST_ERROR
            }

            override fun onCastSessionConnectionBroken(errorType: TbxPlayerCastEventError) {
                singleEventAction.value = SingleEventType.CAST_ERROR
            }
        })

        // Attaches only to the session that exists at construction; a session connected later does
        // not get this listener.
        TbxCastManager.castSession(context)?.addCastListener(object : Cast.Listener() {
            override fun onVolumeChanged() {
                super.onVolumeChanged()
                processMute()
            }
        })
    }

    val context: Context
        get() = app.applicationContext
    /**
     * Not cached: each read asks TbxCastManager again, so it follows session changes and is null
     * when none is connected.
     */
    private val castSession: CastSession?
        get() = TbxCastManager.castSession(context)
    private val csRemoteMediaClient: RemoteMediaClient?
        get() = TbxCastManager.castSession(context)?.remoteMediaClient

    private val csMediaInfo: MediaInfo?
        get() = csRemoteMediaClient?.mediaInfo

    private fun processMute() {
        val volume: Double? = TbxCastManager.castSession(context)?.volume

        // Elvis binds tighter than ||, so this is (isMute ?: false) || volume == 0.0; e.g. isMute
        // false with volume 0.0 gives true, and no session gives false.
        isMuted.value =
                TbxCastManager.castSession(context)?.isMute ?: false || (volume == 0.0)
    }

    /**
     * Cast Media Implementation
     *
     */
    private fun initializeRemoteMediaClientListener() {
        this.remoteMediaClientListener = object : RemoteMediaClient.Callback() {
            override fun onMediaError(mediaError: MediaError) {
                super.onMediaError(mediaError)

                // A media error is reported to the manager and logged, and then surfaces to the UI
                // as CAST_ERROR.
                TbxCastManager.reportMediaDataCastError()
                ExceptionAndLogReporter.logD("MediaClient_Callback :: onMediaError = ${mediaError.type}")
                singleEventAction.value = SingleEventType.CAST_ERROR
            }
            override fun onStatusUpdated() {
                ExceptionAndLogReporter.logD("MediaClient_Callback :: onStatusUpdated")
            }
            override fun onMetadataUpdated() {
                ExceptionAndLogReporter.logD("MediaClient_Callback :: onMetadataUpdated")
            }
            override fun onQueueStatusUpdated() {
                ExceptionAndLogReporter.logD("MediaClient_Callback :: onQueueStatusUpdated")
            }
            override fun onPreloadStatusUpdated() {
                ExceptionAndLogReporter.logD("MediaClient_Callback :: onPreloadStatusUpdated")
                // Only preload-status updates trigger a recompute of the media-derived state.
                processMediaInfo()
            }
            override fun onSendingRemoteMediaRequest() {
                ExceptionAndLogReporter.logD("MediaClient_Callback :: onSendingRemoteMediaRequest");
            }
            override fun onAdBreakStatusUpdated() {
                ExceptionAndLogReporter.logD("MediaClient_Callback :: onAdBreakStatusUpdated");
            }
        }

        // Called by hand once so the initial state reflects media already playing, without waiting
        // for a receiver update.
        this.remoteMediaClientListener?.onPreloadStatusUpdated()
    }

    private fun processMediaInfo() {
        // Reset so processSeekBarType decides the mode again for the current media.
        mediaSeekBarType.value = MediaSeekBarType.NONE

        if (this.csMediaInfo?.customData != null) {
            processCustomData()
        }

        this.castCustomContent.value?.let { content ->
            handleSeekBar(content)

            // Needs more than one track: one track gives false, two give true.
            showAudioSubtitlesButton.value = !this.csMediaInfo?.mediaTracks.isNullOrEmpty()
                    && ((this.csMediaInfo?.mediaTracks?.size ?: 0) > 1)
        }
    }

    private fun processCustomData() {
        // Missing fields fall back to false for the flags and null for the watermark URL.
        this.castCustomContent.value = TbxCastManager.getCustomDataFromRemoteMediaClient(this.context)
        this.isLive.value = this.castCustomContent.value?.isLive ?: false
        this.hasCatchup.value = this.castCustomContent.value?.hasCatchup ?: false
        this.brandPresenceImageUrl.value = this.castCustomContent.value?.watermark?.url
    }

    private fun handleSeekBar(content: CastCustomData) {
        if (this.mediaSeekBarType.value != MediaSeekBarType.DEFAULT &&
                this.csMediaInfo?.customData != null) {
            processSeekBarType(content)
        }
    }

    private fun processSeekBarType(content: CastCustomData) {
        if (this.mediaSeekBarType.value == MediaSeekBarType.NONE) {
            // A null shouldShowLiveProgressBar counts as false and selects DEFAULT.
            if (content.shouldShowLiveProgressBar ?: false){

                this.mediaSeekBarType.value = MediaSeekBarType.CUSTOM_BAR

                this.mediaSeekBarMediaProcess.value = mediaSeekBarMediaMaxProgress.value
                // The custom bar starts with max and progress both at durationInt, so the thumb
                // sits at the end; e.g. 3600 gives max 3600 and progress 3600.
                this.mediaSeekBarMediaMaxProgress.value = content.durationInt
                this.mediaSeekBarMediaProcess.value = content.durationInt
                this.mediaSeekBarMediaEnable.value = true
            }
            else {
                this.mediaSeekBarType.value = MediaSeekBarType.DEFAULT
            }
        }
    }

    /**
     * Builds the full active-track list: keeps the active tracks that are neither audio nor text,
     * then adds audioId and textId only if the media has tracks with those ids. E.g. active [1
     * video, 2 audio] with tracks 1–4 and change(3, 4) sends [1, 3, 4]. A null textId selects no
     * text track.
     */
    fun changeMediaTrack(audioId: Long, textId: Long?) {
        var hasAudio = false
        var hasText = textId == null
        val list = mutableListOf<Long>()

        // With no media status or no active ids, the loop is skipped and an empty array is sent.
        this.csRemoteMediaClient?.mediaStatus?.activeTrackIds?.let { trackIds ->
            this.csRemoteMediaClient?.mediaInfo?.mediaTracks?.forEach { track ->

                if (trackIds.contains(track.id) && !listOf(MediaTrack.TYPE_AUDIO, MediaTrack.TYPE_TEXT).contains(track.type)) {
                    list.add(track.id)
                }
                if (!hasAudio && track.id == audioId) {
                    hasAudio = true
                }
                if (!hasText && track.id == textId) {
                    hasText = true
                }
            }
        }

        if (hasAudio) list.add(audioId)
        if (hasText) textId?.let { list.add(it) }

        this.csRemoteMediaClient?.setActiveMediaTracks(list.toLongArray())
    }

    /**
     * Check for subtitle tracks and show subs for CC if exists
     */
    fun subtitleButtonTouch() {
        this.castSession?.let { castSession ->
            if (castSession.remoteMediaClient?.mediaInfo != null) {
                if (castSession.remoteMediaClient?.mediaInfo?.mediaTracks?.size ?: 0 != 0) {
                    isSubActive.value = true
                    singleEventAction.value = SingleEventType.OPEN_SUB_DIALOG
                }
                else {
                    isSubActive.value = false
                }
            }
        }
    }

    /**
     * Toggles the local value first, then sends the request; a later volume change can overwrite
     * it through processMute.
     */
    fun onTouchVolumeBtn() {
        if (this.csRemoteMediaClient != null) {
            val isCurrentlyMuted = this.isMuted.value ?: false
            val newMuteValue = !isCurrentlyMuted
            this.isMuted.value = newMuteValue
            this.csRemoteMediaClient?.setStreamMute(newMuteValue)
        }
    }

    fun mediaSeekBarOnStopTrackingTouch(progress: Int) {
        if (this.mediaSeekBarType.value == MediaSeekBarType.CUSTOM_BAR) {
            val options = MediaSeekOptions.Builder()

            // Progress is an offset from the start of the seekable range: start 100 and progress
            // 50 give 150 s, or 150000 ms.
            val newStreamProgress = (this.castCustomContent.value?.startSeekableRangeInt ?: 0) + progress
            options.setPosition(newStreamProgress * 1000L);
            this.csRemoteMediaClient?.seek(options.build());
        }
    }

    fun onTouchStreamDuration() {
        if (this.mediaSeekBarType.value == MediaSeekBarType.CUSTOM_BAR) {
            this.csMediaInfo?.let {
                val options = MediaSeekOptions.Builder()
                // Long.MAX_VALUE asks the receiver to seek as far as it can, to the end or live
                // edge.
                options.setPosition(Long.MAX_VALUE)
                this.csRemoteMediaClient?.seek(options.build())

                // The bar is reset to full, or to -1 when there is no custom content.
                this.mediaSeekBarMediaMaxProgress.value = this.castCustomContent.value?.durationInt ?: -1
                this.mediaSeekBarMediaProcess.value = this.castCustomContent.value?.durationInt ?: -1
            }
        }
    }

    enum class SingleEventType {
        USER_LOGOUT,
        OPEN_SUB_DIALOG,
        CAST_ERROR
    }

    /**
     * NONE means undecided, and only CUSTOM_BAR enables the seek mapping in this class.
     */
    enum class MediaSeekBarType {
        NONE,
        DEFAULT,
        CUSTOM_BAR
    }
}
