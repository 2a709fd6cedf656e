/*
 * Plays the content described by the view model's entitlement through one ExoPlayer at a time. It
 * builds a DASH, HLS or progressive source with optional DRM and subtitles, seeks to a resume,
 * restart or live position, and then prepares playback. Player callbacks are turned into
 * view-model state changes and reported player events. A single Timer runs tasks that post back to
 * the main looper to report progress milestones, send now-playing pings and drive the next-episode
 * countdown. startPlaybackForNewContent is the usual entry point: it tears down any previous
 * player, loads the bookmark and restarts the timers, while releaseAndDestroyPlayer reports stop
 * and close events and saves the resume position before release.
 */
package com.melvaria.tbxplayer.view.ui

import android.app.Application
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.util.Util
import com.melvaria.tbxcore.managers.RuntimeDataManager
import com.melvaria.tbxcore.model.Image
import com.melvaria.tbxcore.model.contenturl.Entitlement
import com.melvaria.tbxcore.util.ExceptionAndLogReporter
import com.melvaria.tbxplayer.model.TbxPlayerEventError
import com.melvaria.tbxplayer.util.CustomDashManifestParser
import com.melvaria.tbxplayer.util.DebugMediaSourceEventListener
import com.melvaria.tbxplayer.util.ITbxPlayerControlsInterface
import com.melvaria.tbxplayer.util.TbxAdsManager
import com.melvaria.tbxplayer.util.TbxMediaSessionHelper
import com.melvaria.tbxplayer.util.TbxPlayerAudioFocusManager
import com.melvaria.tbxplayer.util.TbxPlayerMediaSessionManager
import com.melvaria.tbxplayer.util.TbxPlayerNetTime
import com.melvaria.tbxplayer.util.TbxPlayerUtils
import com.melvaria.tbxplayer.viewmodel.ConcurrenceAndEventReportViewModel.PlayerEventType
import com.melvaria.tbxplayer.viewmodel.PlayerBaseServiceViewModel.PlaybackState
import com.melvaria.tbxplayer.viewmodel.PlayerServiceViewModel
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

/**
 * Registers itself as the player's listener when a player is created. attachPlayerViews must run
 * before any playback call, because the lateinit controls and player view are used without
 * initialization checks outside setupAdManager.
 */
open class TbxBasePlayer(app: Application,
                         var viewModel: PlayerServiceViewModel,
                         private val _tbxPlayerMediaSessionManager: TbxPlayerMediaSessionManager) : Player.Listener {

    /**
     * View that receives the ad manager's ad rendering; it is set by attachPlayerViews.
     */
    private lateinit var _adContainer: ViewGroup

    /**
     * Becomes the process-wide default CookieHandler in the init block, so HTTP requests made
     * through URL connections share its cookies.
     */
    private var _defaultCookieManager: CookieManager
    private var _mainHandler: Handler
    /**
     * Shared by the player builder and the HTTP data source factory as its transfer listener, so
     * segment downloads feed the bandwidth estimate used for adaptive selection.
     */
    private var _bandwidthMeter: DefaultBandwidthMeter
    private val _mediaDataSourceFactory: DefaultHttpDataSource.Factory

    /**
     * True for on-demand content and false for live content. It decides between resume seeking and
     * seeking to the live default position, and it gates the near-end rewind on READY.
     */
    private var _isVideoOnDemand: Boolean
    private var _isTimelineUpdateLiveEvaluated: Boolean = false

    var player: ExoPlayer? = null

    private var _tbxAdsManager: TbxAdsManager? = null

    private var mediaSourceFactory: DefaultMediaSourceFactory
    private var _trackSelector: DefaultTrackSelector
    private var _eventLogger: EventLogger
    /**
     * Holds C.INDEX_UNSET when no item index is saved. It is captured from the player in
     * updateResumePosition.
     */
    private var _playerResumeWindowIndex: Int = 0
    /**
     * Holds C.TIME_UNSET when playback should begin at the default position; otherwise it holds a
     * millisecond offset from the bookmark or from the last release. Other classes can read it,
     * but only this class sets it.
     */
    var resumePosition: Long = 0
        private set

    private lateinit var tbxPlayerRootContainer: ViewGroup

    protected lateinit var mTbxPlayerControls: TbxPlayerControls

    private lateinit var _playerView: PlayerView

    /**
     * Holds 0 while the duration is unknown. It is filled on READY or lazily by the timer tasks,
     * and stopTimeTracking resets it.
     */
    private var _currentMediaDuration = 0L
    private var _timeTrackTimer: Timer? = null
    /**
     * Remembers the last milestone reported so that consecutive one-second ticks at the same
     * percentage report it only once.
     */
    private var _lastTrackEvent: PlayerEventType? = null

    private var isPlayerNeedRetrySource: Boolean = false
    private var _errorInvalidResponseCodeException: Boolean = false

    /**
     * Comes from the content's catch-up flag and is passed with the live flag to the controls.
     */
    private var _hasCatchUp: Boolean = false

    var app = app
        set(value) {field = value}

    /**
     * Stores the views and then wires the control listeners. setupTbxPlayerControlsListener needs
     * mTbxPlayerControls, which is why the controls are assigned before it runs.
     */
    fun attachPlayerViews(rootContainer: ViewGroup, playerView: PlayerView, adContainer: ViewGroup,
                          tbxPlayerControls: TbxPlayerControls){
        _playerView = playerView

        mTbxPlayerControls = tbxPlayerControls

        tbxPlayerRootContainer = rootContainer

        setupTbxPlayerControlsListener()

        _adContainer = adContainer

        // Pads the subtitle view by 60 pixels on every side.
        _playerView.subtitleView?.setPadding(60, 60, 60, 60)

    }

    /**
     * Runs when the controls' radio button fires; it flips the stored flag and reapplies the
     * renderer state.
     */
    private fun toggleRadioMode(){
        viewModel.isRadioModeEnabled = !viewModel.isRadioModeEnabled

        setUpRadioMode()
    }

    /**
     * Enables or disables every video renderer to match the radio flag, then updates the
     * notification and the controls. It can run while the player is null, in which case only the
     * controls are updated.
     */
    private fun setUpRadioMode(){
        player?.let { player ->
            var i = player.rendererCount-1
            // Walks renderers from the last index down to 0. Each match rebuilds the parameters
            // from the current ones, so earlier changes are kept; a player with renderers [video,
            // audio, text] changes only index 0.
            while(i >= 0) {
                // if it has a video, remove it
                if(player.getRendererType(i) == C.TRACK_TYPE_VIDEO)
                    _trackSelector.setParameters(
                        _trackSelector.parameters
                            .buildUpon()
                            .setRendererDisabled(i, viewModel.isRadioModeEnabled)
                            .build()
                    )
                i--
            }

            // cast video status player
            _tbxPlayerMediaSessionManager.showPlayerNotification(viewModel.isRadioModeEnabled, player)
        }

        mTbxPlayerControls.setRadioMode(viewModel.isRadioModeEnabled)
    }

    /**
     * Gives the controls access to the shared track selector and routes their button events to the
     * radio toggle and the view model's next-episode actions.
     */
    private fun setupTbxPlayerControlsListener(){
        mTbxPlayerControls.tbxPlayerListener = object : TbxPlayerControls.ITbxPlayerOnlyListener {
            override fun getTrackSelector(): DefaultTrackSelector = _trackSelector
        }

        mTbxPlayerControls.addListener(object: ITbxPlayerControlsInterface{
            override fun onRadioModeBtnStateChanged(active : Boolean) {
                toggleRadioMode()
            }

            override fun onNextEpisodeOverlayCanceled(stopPlayback: Boolean) {
                viewModel.setNextEpisodeOverlayCancelled(stopPlayback)
            }

            override fun onGoToNextEpisodeNow() {
                viewModel.changeToNextEpisode()
            }
        })
    }

    /**
     * Forwards lifecycle resume and pause only to the ad manager; the player itself is not touched
     * here.
     */
    fun resume(){
        if(_tbxAdsManager != null) _tbxAdsManager!!.resume()
    }

    fun pause(){
        if(_tbxAdsManager != null) _tbxAdsManager!!.pause()
    }

    /**
     * Order matters. Stop reporting and the close event both read the player's current position,
     * and the resume position is captured, all before the player is released and nulled. The
     * controls are then given the null player.
     */
    fun releaseAndDestroyPlayer() {
        stopPlayback()
        _tbxPlayerMediaSessionManager.detachExoplayerInstance()
        TbxPlayerAudioFocusManager.informPlayerStopped()

        // Net time exists only after a player was built, so the close event is reported at most
        // once per player, and the reference is then cleared.
        viewModel.netTime?.let { netTime ->
            netTime.onDispose()

            viewModel.reportPlayerEvent(player?.currentPosition, PlayerEventType.EVENT_CLOSE)
            viewModel.netTime = null
        }

        _tbxAdsManager?.finish()

        if(player != null){
            // Reapplies the default audio and subtitle languages so the next player built with
            // this track selector starts from those preferences.
            updateTrackSelectorParameters()
            updateResumePosition()
            player!!.release()
            player = null
            mTbxPlayerControls.setPlayer(player)
        }

        _errorInvalidResponseCodeException = false

    }

    /**
     * Increments the sequence number before the concurrence stop report, so the stop goes out
     * under the new number.
     */
    private fun stopPlayback() {
        viewModel.incrementSequenceNumber()
        viewModel.concurrenceReportStopPlay(player?.currentPosition)
    }

    /**
     * Refreshes notification metadata, the live or VOD mode and the control setup from the current
     * content URL, then always calls initPlayback. When the content URL is null, only initPlayback
     * runs, and it reports a source error if the entitlement or params are missing.
     */
    fun preparePlayerAndInitPlayback() {
        viewModel.contentUrl?.let { mContentUrl ->
            // Media session metadata
            _tbxPlayerMediaSessionManager.setMetaData(
                TbxMediaSessionHelper.generateMediaMetaData(mContentUrl, viewModel.mainContentImage?.url))

            // Check and Setup to Live Mode or VOD
            _isTimelineUpdateLiveEvaluated = false
            // Catch-up defaults to false when the content leaves it null.
            _hasCatchUp = mContentUrl.content.hasCatchUp ?: false
            _isVideoOnDemand = !viewModel.isLiveMode()

            mTbxPlayerControls.setupZapping(viewModel.broadcastList, mContentUrl.content.network ?: "")

            viewModel.tbxPlayerParams?.let { mParams ->
                mParams.playerProfile?.let { profile ->
                    mTbxPlayerControls.setLiveMode(!_isVideoOnDemand, _hasCatchUp, profile)
                    mTbxPlayerControls.updatePlayerControls(profile)
                }
            }
        }

        initPlayback()
    }

    //Override for your custom behavior
    protected open fun onInitPlayback(){

    }

    /**
     * Full restart for new content. The old player is torn down, the resume state is cleared, the
     * bookmark position (or TIME_UNSET for the default start) is loaded, playback is prepared, the
     * controls are reset and the progress timers are restarted.
     */
    fun startPlaybackForNewContent() {
        releaseAndDestroyPlayer()
        clearResumePosition()
        resumePosition = viewModel.contentUrl?.bookmark?.positionMillis ?: C.TIME_UNSET

        preparePlayerAndInitPlayback()

        var mImageToShow: Image? = null

        // The content image is passed to the controls when radio mode is available or on, or when
        // the content is audio-only; otherwise null is passed.
        if(viewModel.tbxPlayerParams?.radioModeAvailable == true || viewModel.isRadioModeEnabled == true)
            mImageToShow = viewModel.mainContentImage
        else{
            if(viewModel.contentUrl?.content?.audioOnly == true)
                mImageToShow = viewModel.mainContentImage
        }

        mTbxPlayerControls.setupNewContentToPlaybackValues(viewModel.contentUrl?.content,
            viewModel.tbxPlayerParams?.radioModeAvailable ?: false, mImageToShow)

        setupTimeTrackTimer()
    }

    /**
     * Timers are cancelled before release so no further progress, countdown or now-playing ticks
     * are queued. The resume position is then cleared, so only the fresh state remains.
     */
    fun stopPlaybackByStartCasting(){
        stopTimeTracking()
        releaseAndDestroyPlayer()
        clearResumePosition()
    }

    /**
     * Saves the current item index and position. Unseekable items, such as some live streams,
     * store TIME_UNSET so they restart at the default position; negative positions are clamped to
     * 0.
     */
    private fun updateResumePosition() {
        if (player != null) {
            _playerResumeWindowIndex = player!!.currentMediaItemIndex
            resumePosition = if (player!!.isCurrentMediaItemSeekable) Math.max(0, player!!.currentPosition) else C.TIME_UNSET
        }

    }

    private fun updateTrackSelectorParameters() {
        _trackSelector.setParameters(_trackSelector.buildUponParameters()
            .setPreferredAudioLanguage(TbxPlayerUtils.getDefaultAudioLang(app.baseContext))
            .setPreferredTextLanguage(TbxPlayerUtils.getDefaultSubtitleLang(app.baseContext))
            .build())
    }

    private fun clearResumePosition() {
        _playerResumeWindowIndex = C.INDEX_UNSET
        resumePosition = C.TIME_UNSET
    }

    /**
     * Builds a player only when none exists, so repeated initPlayback calls reuse the current
     * instance. The shared bandwidth meter, track selector and source factory are all handed to
     * the builder.
     */
    private fun checkAndInitPlayer(){
        if (player == null) {
            mTbxPlayerControls.setRadioMode(viewModel.isRadioModeEnabled)

            val renderersFactory = DefaultRenderersFactory(app)
                    .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)

            player = ExoPlayer.Builder(app, renderersFactory)
                .setBandwidthMeter(_bandwidthMeter)
                .setTrackSelector(_trackSelector)
                .setMediaSourceFactory(mediaSourceFactory)
                .setSeekForwardIncrementMs(FAST_FORWARD_MS)
                .build()
            if (player != null) {
                player!!.addListener(this)
                player!!.addAnalyticsListener(_eventLogger)
                // Net time starts from the resume position captured before the player was built.
                viewModel.netTime = TbxPlayerNetTime(player!!, resumePosition, _mainHandler)

                _playerView.player = player

                // Network wake mode keeps the CPU and Wi-Fi awake during playback so streaming
                // continues with the screen off.
                player!!.setWakeMode(C.WAKE_MODE_NETWORK)

                _tbxPlayerMediaSessionManager.attachExoPlayerInstance(player!!)

                mTbxPlayerControls.setPlayer(player)

                // The player pauses itself when audio becomes noisy, for example when headphones
                // are unplugged.
                player!!.setHandleAudioBecomingNoisy(true)
            }
        }
    }

    /**
     * The media source and the seek are set first, then radio mode disables video renderers before
     * prepare, so a radio start never loads video. Playback begins only if the params ask for
     * autoplay.
     */
    private fun initPlayback() {
        checkAndInitPlayer()

        val entitlement = viewModel.playableEntitlement
        val tbxPlayerParams = viewModel.tbxPlayerParams
        if (player != null && entitlement != null && tbxPlayerParams != null) {
            prepareMediaSourcesFromEntitlement(entitlement, player!!)

            onInitPlayback()

            setUpRadioMode()

            player!!.prepare()

            TbxPlayerAudioFocusManager.prepareToPlay()
            player!!.playWhenReady = tbxPlayerParams.autoPlay
        } else {
            // A missing player, entitlement or params is reported as a source error and nothing is
            // prepared.
            viewModel.playerError(TbxPlayerEventError.SOURCE)
        }
    }

    /**
     * Builds a DRM session manager that requests licenses from the given URL.
     *
     * @return A new DRM session manager.
     */
    private fun buildDrmSessionManager(
            drmSchemeUuid: UUID,
            licenseUrl: String,
            keyRequestPropertiesArray: Map<String, String>
    ): DrmSessionManager {
        // Each call creates a new framework MediaDrm for the given scheme. Multi-session allows
        // separate keys per stream, and the license request carries the supplied headers as key
        // request parameters.
        return DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(
                        drmSchemeUuid
                ) { _: UUID -> FrameworkMediaDrm.newInstance(drmSchemeUuid) }
                .setMultiSession(true)
                .setKeyRequestParameters(keyRequestPropertiesArray)
                .build(HttpMediaDrmCallback(licenseUrl, DefaultHttpDataSource.Factory().setUserAgent(Util.getUserAgent(app.applicationContext, app.packageName))))
    }

    /**
     * Builds the item with the entitlement's subtitle list and its URL as the media id, or an
     * empty id when the URL is null. DRM is attached only when the DRM UUID is non-blank.
     */
    private fun getMediaItem(uri: Uri, entitlement: Entitlement): MediaItem {
        val mediaItemBuilder: MediaItem.Builder = MediaItem.Builder()
                .setUri(uri)

        val captionList: MutableList<MediaItem.SubtitleConfiguration> = TbxPlayerUtils.getMediaItemSubtitleList(entitlement)

        mediaItemBuilder.setSubtitleConfigurations(captionList)

        mediaItemBuilder.setMediaId(entitlement.url ?: "")

        if (entitlement.drmUuid != null && !entitlement.drmUuid.isNullOrBlank()) {
            // When the entitlement carries its own DRM info, that info supplies the scheme UUID,
            // the license URL from its playback context and the license request headers. Otherwise
            // Widevine is used with the entitlement's license URL and no extra headers.
            if(entitlement.hboDrmInfo != null){
                mediaItemBuilder.setDrmConfiguration(MediaItem.DrmConfiguration.Builder(UUID.fromString(entitlement.drmUuid))
                    .setLicenseUri(entitlement.hboDrmInfo?.params?.playbackCtx?.licenseURL)
                    .setMultiSession(true)
                    .setLicenseRequestHeaders(entitlement.hboDrmInfo?.customHeaderBase64 ?: emptyMap())
                    .build())
            }
            else {
                val builder: MediaItem.DrmConfiguration.Builder = MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                        .setLicenseUri(entitlement.drmLicense)
                        .setMultiSession(true)
                mediaItemBuilder.setDrmConfiguration(builder.build())
            }
        }

        return mediaItemBuilder.build()
    }

    /**
     * Picks a source factory from the entitlement's decode type, all sharing the HTTP data source
     * factory. DASH manifests are read by the custom parser.
     */
    private fun getMediaSource(uri: Uri, entitlement: Entitlement, extensionOverride: String?): MediaSource {
        var mediaSource: MediaSource? = null

        val item = getMediaItem(uri, entitlement)

        when (entitlement.decodeType) {
            Entitlement.DecodeType.DASH -> {
                mediaSource = DashMediaSource.Factory(
                        DefaultDashChunkSource.Factory(_mediaDataSourceFactory),
                        _mediaDataSourceFactory)
                        .setManifestParser(CustomDashManifestParser())
                        .createMediaSource(item)
            }

            Entitlement.DecodeType.HLS ->
                mediaSource = HlsMediaSource.Factory(_mediaDataSourceFactory)
                        .createMediaSource(item)

            Entitlement.DecodeType.MP4 ->
                mediaSource = ProgressiveMediaSource.Factory(_mediaDataSourceFactory)
                        .createMediaSource(item)

            else -> {
                // The inferred type appears only in the exception message. The
                // IllegalStateException is caught in prepareMediaSourcesFromEntitlement and
                // becomes a source error.
                val type = if (extensionOverride.isNullOrBlank())
                    Util.inferContentType(uri)
                else Util.inferContentType("." + extensionOverride)
                throw IllegalStateException("Unsupported type: $type")
            }
        }

        // Events are delivered on the main handler to the debug listener.
        mediaSource!!.addEventListener(_mainHandler, DebugMediaSourceEventListener())

        return mediaSource
    }

    /**
     * Sets the extra-tracks source on the player and positions it before prepare, then creates the
     * ad manager. A source error thrown during setup is reported and logged without stopping the
     * app.
     */
    private fun prepareMediaSourcesFromEntitlement(aEntitlement: Entitlement, player: ExoPlayer) {
        try {
            val uri = android.net.Uri.parse(aEntitlement.url)

            val mediaSource = getMediaSource(uri, aEntitlement, aEntitlement.extension)


            player.setMediaSource(TbxPlayerUtils.getMediaSourceWithExtraTracks(aEntitlement, mediaSource, _mediaDataSourceFactory))

            if (_isVideoOnDemand) {
                // After clearResumePosition the index is INDEX_UNSET, but resumePosition is
                // TIME_UNSET and not 0, so this is true. In that case seekTo receives TIME_UNSET,
                // which ExoPlayer treats as the item's default position.
                var haveResumePosition = (_playerResumeWindowIndex != C.INDEX_UNSET || resumePosition != 0L)

                // Restart mode ignores any bookmark and always starts the current item at 0 ms.
                if(viewModel.tbxPlayerParams?.isReStartProgressBar == true){
                    _playerResumeWindowIndex = player.currentMediaItemIndex
                    player.seekTo(_playerResumeWindowIndex, 0)
                }
                else{
                    if (haveResumePosition) {
                        _playerResumeWindowIndex = player.currentMediaItemIndex
                        player.seekTo(_playerResumeWindowIndex, resumePosition)
                    }
                }

            } else {
                // Live content drops any saved index and jumps to the default position, which is
                // the live edge for live streams.
                _playerResumeWindowIndex = C.INDEX_UNSET
                player.seekToDefaultPosition()
            }

            setupAdManager(aEntitlement, player)

        } catch (e: IllegalStateException) {
            viewModel.playerError(TbxPlayerEventError.SOURCE)
            e.message?.let { ExceptionAndLogReporter.logE(it) }
        }

    }

    /**
     * The ad manager is built only once the player view and controls are attached and the controls
     * expose a seek bar. It reads the ad tag URL from the entitlement's available ad, which may be
     * null.
     */
    private fun setupAdManager(aEntitlement: Entitlement, player: Player){
        if(this::_playerView.isInitialized && this::mTbxPlayerControls.isInitialized && mTbxPlayerControls.getSeekBar() != null) {
            _tbxAdsManager = TbxAdsManager(player, _adContainer, mTbxPlayerControls.getSeekBar()!!)
            _tbxAdsManager!!.adTagURL = aEntitlement.availableAd?.url
        }
    }

    // Player.Listener implementation.
    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        if (isPlayerNeedRetrySource) {
            // This will only occur if the user has performed a seek whilst in the error state. Update the
            // resume position so that if the user then retries, playback will resume from the position to
            // which they seeked.
            updateResumePosition()
            // The flag is cleared before re-preparing so a further discontinuity during the retry
            // does not trigger another one.
            if(_errorInvalidResponseCodeException){
                _errorInvalidResponseCodeException = false
                preparePlayerAndInitPlayback()
            }
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)

        //Release the main player when playback is paused by a remote request
        if(!playWhenReady && reason == Player.PLAY_WHEN_READY_CHANGE_REASON_REMOTE){
            releaseAndDestroyPlayer()
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            // When the error flag is set, an idle state is treated as the end of the content: ads
            // are told the video completed and the view model is told the list ended.
            Player.STATE_IDLE -> {
                viewModel.playerIdle()

                if(_errorInvalidResponseCodeException) {
                    _tbxAdsManager?.informVideoComplete()
                    viewModel.playerPlaybackListEnded()
                }
            }

            Player.STATE_BUFFERING -> {
                viewModel.playerBuffering()
            }

            // Computes the duration once the player is ready. Example for VOD: duration 3,600,000
            // ms with resumePosition 3,590,000 ms falls in the last 20 s, so resumePosition
            // becomes 3,570,000 ms and the player seeks there. A TIME_UNSET resumePosition is far
            // negative and never matches.
            Player.STATE_READY -> {
                player?.let { player ->
                    _currentMediaDuration = calculateCorrectDuration(player)

                    //Move back to 30 seconds before the end if resumePosition is in the last 20 seconds of the video
                    if(_isVideoOnDemand &&
                        _currentMediaDuration-20000 <= resumePosition &&
                            resumePosition <= _currentMediaDuration){

                        resumePosition = _currentMediaDuration - 30000

                        player.seekTo(resumePosition)
                    }
                }

                //Auto-select subtitle when lang button view is visible
                val mappedTrackInfo = _trackSelector.getCurrentMappedTrackInfo()
                // The language button is shown only when the mapped track info allows a language
                // choice; with no mapped info yet it stays hidden.
                mTbxPlayerControls.setLangVisibility(mappedTrackInfo?.let { TbxPlayerUtils.canShowLangSelectDialog(it) } ?: false)

                if(mTbxPlayerControls.isLangVisible()){
                    val mappedTrackInfo = _trackSelector.getCurrentMappedTrackInfo()
                    val trackSelections = player?.currentTrackSelections

                    if (mappedTrackInfo != null && trackSelections != null) {
                        // Track overrides are built from the tracks the player has currently
                        // selected, so the shown selection becomes fixed in the parameters.
                        _trackSelector.setParameters(TbxPlayerUtils.getTrackSelectorOverrideParams(_trackSelector, trackSelections))
                    }
                }

                viewModel.playerReady()

                // The first READY after a start reports EVENT_START. Later READY states, such as
                // after buffering or a seek, report resume or pause based on playWhenReady,
                // increment the sequence number, publish PLAYING or PAUSED, and show the
                // controller.
                if(!viewModel.playbackAlreadyStarted) {
                    viewModel.reportPlayerEvent(player?.currentPosition, PlayerEventType.EVENT_START)
                    viewModel.playbackAlreadyStarted = true
                }
                else {
                    viewModel.reportPlayerEvent(player?.currentPosition,
                            if (player?.playWhenReady == true) PlayerEventType.EVENT_RESUME else PlayerEventType.EVENT_PAUSE)

                    viewModel.incrementSequenceNumber()

                    viewModel.currentPlaybackState.value =
                            if (player?.playWhenReady == true)
                                PlaybackState.PLAYING
                            else
                                PlaybackState.PAUSED

                    _playerView.showController()
                }
            }

            Player.STATE_ENDED -> {
                // Ads are told the content finished before the complete event is reported.
                // Playback then either moves to the next episode or ends the list.
                _tbxAdsManager?.informVideoComplete()

                viewModel.reportPlayerEvent(player?.currentPosition, PlayerEventType.EVENT_COMPLETE)

                if(viewModel.mustGoToNextEpisode)
                    viewModel.changeToNextEpisode()
                else
                    viewModel.playerPlaybackListEnded()
            }
        }
    }

    /**
     * Mirrors ExoPlayer's isPlaying, which is true only when the player is ready, playWhenReady is
     * set and nothing suppresses playback, into playing or paused view-model calls.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)

        if(isPlaying)
            viewModel.playerPlaying()
        else
            viewModel.playerPaused()

    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)

        //Handle ERROR_CODE_BEHIND_LIVE_WINDOW exception
        if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            // Falling behind the live window is recovered silently by jumping to the default live
            // position and preparing again, without an error event.
            player?.seekToDefaultPosition()
            player?.prepare()
        }
        else{
            // Every other error reports EVENT_ERROR first, then maps the ExoPlaybackException type
            // to a player error. Remote errors are treated as source errors.
            viewModel.reportPlayerEvent(player?.currentPosition, PlayerEventType.EVENT_ERROR)

            if (error is ExoPlaybackException) {
                when (error.type) {
                    ExoPlaybackException.TYPE_SOURCE -> {
                        viewModel.playerError(TbxPlayerEventError.SOURCE)
                    }

                    ExoPlaybackException.TYPE_RENDERER -> {
                        viewModel.playerError(TbxPlayerEventError.RENDERER)
                        val rendererException = error.rendererException

                        if (error.type == ExoPlaybackException.TYPE_RENDERER && rendererException is MediaCodecRenderer.DecoderInitializationException) {
                            // Special case for decoder initialization failures.
                            var errorString: String? = null

                            // A blank codec name means no decoder was found, so the message says
                            // whether the device decoder query failed or no (secure) decoder
                            // exists for the mime type. A named codec means it was found but could
                            // not be created.
                            if (rendererException.codecInfo?.name.isNullOrBlank()) {
                                if (rendererException.cause is MediaCodecUtil.DecoderQueryException) {
                                    errorString = "Unable to query device decoders"
                                } else if (rendererException.secureDecoderRequired) {
                                    errorString = "This device does not provide a secure decoder for ${rendererException.mimeType}"
                                } else {
                                    errorString = "This device does not provide a decoder for ${rendererException.mimeType}"
                                }
                            } else {
                                errorString = "Unable to instantiate decoder ${rendererException.codecInfo?.name}"
                            }

                            ExceptionAndLogReporter.logE("[TbxPlayerError] contentId: ${viewModel.tbxPlayerParams?.contentId} msg: $errorString")

                        }
                    }

                    ExoPlaybackException.TYPE_UNEXPECTED -> {
                        viewModel.playerError(TbxPlayerEventError.UNEXPECTED)
                    }

                    ExoPlaybackException.TYPE_REMOTE -> {
                        viewModel.playerError(TbxPlayerEventError.SOURCE)
                    }
                }
            }
        }
    }

    /**
     * Cancels any old timer and starts a new one whose tasks all begin at once. The progress check
     * runs every second; the next-episode check also runs every second, but only for non-live
     * content that has a next item; the now-playing report runs every ten seconds. Each task posts
     * work to the main looper instead of touching the player on the timer thread.
     */
    private fun setupTimeTrackTimer() {
        stopTimeTracking()

        _timeTrackTimer = Timer()

        _timeTrackTimer?.schedule(object : TimerTask() {
            override fun run() {
                checkTimeTrackProgression()
            }
        }, 0, 1000)

        if(viewModel.contentUrl?.content != null && !viewModel.contentUrl!!.content!!.isLive && viewModel.contentUrl?.nextContent != null) {
            _timeTrackTimer?.schedule(object : TimerTask() {
                override fun run() {
                    checkNextEpisodeStatus()
                }
            }, 0, 1000)
        }

        _timeTrackTimer?.schedule(object : TimerTask() {
            override fun run() {
                reportNowPlaying()
            }
        }, 0, 10000)
    }

    /**
     * Resets the duration and last milestone so new content recalculates both. Cancelling the
     * timer stops every task scheduled on it, and a cancelled Timer cannot be reused, so
     * setupTimeTrackTimer creates a new one.
     */
    fun stopTimeTracking(){
        _currentMediaDuration = 0
        _lastTrackEvent = null
        _timeTrackTimer?.cancel()
        _timeTrackTimer = null
    }

    private fun reportNowPlaying() {
        val r = Runnable {
            player?.let { mPlayer ->
                viewModel.concurrenceReportNowPlaying(mPlayer.currentPosition)
            }
        }
        // Runs on the main looper so the player is read there; nothing is reported when no player
        // exists.
        _mainHandler.post(r)

    }

    /**
     * For a DASH stream the manifest duration is used when it exceeds the player's duration.
     * Example: manifest 3,605,000 ms and player 3,600,000 ms gives 3,605,000. In every other case
     * the player's own duration is returned.
     */
    private fun calculateCorrectDuration(player: ExoPlayer): Long {
        var newDuration: Long? = null

        if (player.currentManifest != null && player.currentManifest is DashManifest) {
            val dashManifest = player.currentManifest as DashManifest?
            newDuration = dashManifest!!.durationMs
        }

        return if (newDuration != null && newDuration > player.duration)
            newDuration
        else
            player.duration
    }

    private fun checkTimeTrackProgression() {
        val r = Runnable {
            var event: PlayerEventType? = null

            player?.let { player ->
                if(_currentMediaDuration <= 0){
                    _currentMediaDuration = calculateCorrectDuration(player)
                }

                // Percentage is integer-divided, so it only matches a milestone during the
                // one-second ticks where position*100/duration lands exactly on it. Example:
                // duration 600000 ms, position 60000 gives 10, which reports EVENT_TEN_PERCENT;
                // the next tick at 61000 gives 10 again, but the same milestone is reported only
                // once in a row. The 25 value maps to EVENT_FIRST_QUARTILE. If duration is still
                // zero after recalculation, this divides by zero.
                val trackPercentage = player.currentPosition * 100/_currentMediaDuration

                when(trackPercentage) {
                    10L -> event = PlayerEventType.EVENT_TEN_PERCENT
                    25L -> event = PlayerEventType.EVENT_FIRST_QUARTILE
                    50L -> event = PlayerEventType.EVENT_MIDPOINT
                    75L -> event = PlayerEventType.EVENT_THIRD_QUARTILE
                }

                event?.let {
                    if (it != _lastTrackEvent) {
                        _lastTrackEvent = it
                        viewModel.reportPlayerEvent(player.currentPosition, it)
                    }
                }
            }

        }

        _mainHandler.post(r)
    }

    /**
     * Runs once a second on the main looper and counts whole seconds left. Example: duration
     * 1,800,000 ms at position 1,786,500 ms gives 13, which is inside the countdown window.
     */
    private fun checkNextEpisodeStatus() {
        val r = Runnable {
            player?.let { player ->
                if(_currentMediaDuration <= 0){
                    _currentMediaDuration = calculateCorrectDuration(player)
                }

                val counter = (_currentMediaDuration - player.currentPosition) / 1000

                if(counter > 0) {
                    // Next episode countdown during the last 15 seconds
                    if(counter < 16){
                        viewModel.contentUrl?.let { contentUrl ->
                            contentUrl.nextContent?.let {nextContent ->
                                if(!viewModel.isNextEpisodeSettled()){
                                    mTbxPlayerControls.populateAndShowNextEpisode(nextContent, counter.toInt())

                                    viewModel.setNextEpisodeSettled()

                                    _playerView.showController()
                                }
                                else{
                                    mTbxPlayerControls.updateNextEpisodeRemainingSecs(counter.toInt())

                                    if(viewModel.mustShowNextEpisodeOverlay){
                                        mTbxPlayerControls.updateNextEpisodeVisibility(true)
                                    }
                                }

                                if(viewModel.mustShowNextEpisodeOverlay){
                                    _playerView.showController()
                                }
                            }
                        }
                    }
                    else if(counter == 0.toLong()){
                        viewModel.changeToNextEpisode()
                    }
                    else{
                        // More than 15 seconds left hides the next-episode overlay, for example
                        // after seeking back out of the window.
                        mTbxPlayerControls.updateNextEpisodeVisibility(false)
                    }
                }
            }

        }

        _mainHandler.post(r)
    }

    companion object {
        /**
         * Forward seek step in milliseconds, passed to the player builder.
         */
        private const val FAST_FORWARD_MS: Long = 15000
    }

    /**
     * Runs after the earlier property initializers, including app, so this.app is set. Order
     * matters here: the bandwidth meter is needed by the HTTP factory, the HTTP factory by the
     * media source factory, and the track selector by both the language update and the event
     * logger.
     */
    init {
        _defaultCookieManager = CookieManager()
        _mainHandler = Handler(Looper.getMainLooper())
        _bandwidthMeter = DefaultBandwidthMeter.Builder(this.app).build()

        _mediaDataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent(RuntimeDataManager.userAgent).setTransferListener(_bandwidthMeter)
        _isVideoOnDemand = true

        mediaSourceFactory = DefaultMediaSourceFactory(_mediaDataSourceFactory)
                .setDrmSessionManagerProvider { mediaItem: MediaItem ->
                    mediaItem.localConfiguration?.drmConfiguration?.let {
                        // Items with a DRM configuration get a session manager built from their
                        // scheme, license URI and request headers. Other items get a default
                        // manager whose HTTP callback has an empty license URL.
                        return@setDrmSessionManagerProvider buildDrmSessionManager(it.scheme, it.licenseUri.toString(), it.licenseRequestHeaders)
                    }

                    DefaultDrmSessionManager.Builder().build(HttpMediaDrmCallback("", DefaultHttpDataSource.Factory()))
                }

        _trackSelector = DefaultTrackSelector(this.app, AdaptiveTrackSelection.Factory())
        updateTrackSelectorParameters()

        _eventLogger = EventLogger(_trackSelector)

        // Starts with no saved index and the default start position.
        clearResumePosition()

        // Cookies are accepted only from the server that sent them. The manager is installed as
        // the JVM-wide default unless it is already that default.
        _defaultCookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
        if (CookieHandler.getDefault() !== _defaultCookieManager) {
            CookieHandler.setDefault(_defaultCookieManager)
        }
    }
}
