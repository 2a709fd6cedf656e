package com.melvaria.tbxplayer.util

import android.view.View
import android.view.ViewGroup
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.exoplayer2.Player
import com.orhanobut.logger.Logger
import com.melvaria.tbxplayer.view.ui.widget.TbxSeekBarExo

internal class TbxAdsManager(private val _player: Player, private val _adUiContainer: ViewGroup, private val _tbxSeekBar: TbxSeekBarExo) :
    AdEvent.AdEventListener, AdErrorEvent.AdErrorListener {

    private lateinit var _adsLoader: AdsLoader
    private var _adDisplayContainer: AdDisplayContainer? = null
    private var _adsManager: AdsManager? = null
    private var _isAdDisplayed = false

    private val _imaSdkSettings: ImaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings()
    private val _sdkFactory: ImaSdkFactory = ImaSdkFactory.getInstance()

    private fun setAdDisplayed(value: Boolean) {
        _isAdDisplayed = value
        // Keeps the ad container visible exactly while an ad is displayed, which also hides it
        // after errors are not involved.
        _adUiContainer.visibility = if (value) View.VISIBLE else View.GONE
    }

    init {
        createAdsLoader()
    }

    var adTagURL: String? = null
        set(value) {
            field = value
            if (value != null) {
                requestAds(value)
            } else {
                finish()
            }
        }

    private fun createAdsLoader() {
        _adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(
            _adUiContainer, ImaSdkFactory.createSdkOwnedPlayer(_adUiContainer.context, _adUiContainer)
        )
        _adsLoader = _sdkFactory.createAdsLoader(_adUiContainer.context, _imaSdkSettings, _adDisplayContainer)
        _adsLoader.addAdErrorListener(this)
        _adsLoader.addAdsLoadedListener { adsManagerLoadedEvent ->
            // Ads were successfully loaded, so get the AdsManager instance. AdsManager has
            // events for ad playback and errors.
            _adsManager = adsManagerLoadedEvent.adsManager.also {
                it.addAdErrorListener(this)
                it.addAdEventListener(this)
                // Listeners are attached before init so that no event or error raised during
                // initialization is missed.
                it.init()
            }
            // The seek bar is built once the manager exists, because cue points are read from it.
            setupSeekBar()
        }
    }

    private fun setupSeekBar() {
        _adsManager?.let { manager ->
            val cuePointsList = manager.adCuePoints
            val adGroupTimesMs = LongArray(cuePointsList.size)
            val playedAdGroups = BooleanArray(cuePointsList.size)
            // Cue points are in seconds; the seek bar expects milliseconds.
            cuePointsList.forEachIndexed { index, cuePointSeconds ->
                adGroupTimesMs[index] = cuePointSeconds.toLong() * 1000
                // Every ad group is marked as played from the start, so the seek bar draws all cue
                // points in their played state.
                playedAdGroups[index] = true
            }
            _tbxSeekBar.initialize(adGroupTimesMs, playedAdGroups, cuePointsList.size)
        }
    }

    private fun requestAds(adTagUrl: String) {
        // Create the ads request.
        val request = _sdkFactory.createAdsRequest().apply {
            // The tag is the address of the ad document, which the SDK fetches.
            this.adTagUrl = adTagUrl
            setAdWillAutoPlay(false)
            contentProgressProvider = ContentProgressProvider {
                // Return a VideoProgressUpdate object for unknown duration live streams or else
                // Return a VideoProgressUpdate for VOD streams which rely on our app tracking
                // content progress to trigger cue points for ad insertion. The frequency with which you
                // return the current content progress here will determine the accuracy of ad insertion.
                if (!_isAdDisplayed && _player.getDuration() > 0) {
                    // Content progress is reported only while no ad is showing and the player
                    // knows a positive duration; otherwise the SDK is told time is not ready, so
                    // cue points are not triggered during an ad or before the duration is known.
                    VideoProgressUpdate(_player.currentPosition, _player.duration)
                } else {
                    VideoProgressUpdate.VIDEO_TIME_NOT_READY
                }
            }
        }
        // Request the ad. After the ad is loaded, the ads loaded listener will be called.
        _adsLoader.requestAds(request)
    }

    override fun onAdError(adErrorEvent: AdErrorEvent) {
        // Something went wrong loading or playing the ad. Release the ad player and resume the content.
        _adDisplayContainer?.player?.release()
        _adDisplayContainer = null

        setAdDisplayed(false)
        _player.playWhenReady = true
    }

    override fun onAdEvent(adEvent: AdEvent) {
        // AdEventListener implementation.
        when (adEvent.type) {
            AdEventType.LOADED -> {
                // Start the loaded ads and log their cue points.
                _adsManager?.let {
                    it.start()
                    Logger.d("${it.adCuePoints} ")
                }
            }
            AdEventType.CONTENT_PAUSE_REQUESTED -> {
                // The SDK is going to play ads. Show the ad container and pause the content.
                setAdDisplayed(true)
                _player.playWhenReady = false
            }
            AdEventType.CONTENT_RESUME_REQUESTED -> {
                // The SDK is done playing ads. Hide the ad container and resume the content.
                setAdDisplayed(false)
                _player.playWhenReady = true
            }
            AdEventType.ALL_ADS_COMPLETED -> {
                setAdDisplayed(false)
                // The manager is destroyed and cleared once all ads finish, so pause and resume
                // become no-ops and the next manager comes from a new request.
                _adsManager?.destroy()
                _adsManager = null
            }
            else -> {}
        }
    }

    fun resume() {
        // Only forwarded while an ad is on screen; content playback is paused and resumed by the
        // player itself.
        if (_isAdDisplayed) {
            _adsManager?.resume()
        }
    }

    fun pause() {
        if (_isAdDisplayed) {
            _adsManager?.pause()
        }
    }

    fun informVideoComplete() {
        // Tells the loader the content has ended so that post-roll ads can play.
        _adsLoader.contentComplete()
    }

    fun finish() {
        _adDisplayContainer?.player?.release()
        _adDisplayContainer = null

        _adsManager?.destroy()
        _adsManager = null
    }
}
