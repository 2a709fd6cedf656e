/*
 * A media browser service that owns one player, its media session and a service view model, and
 * relays the view model's events to bound clients. onCreate builds the session manager, audio
 * focus manager, view model and player in that order and starts observing the view model;
 * onDestroy tears these down. Clients bind with parameters and get a VideoServiceBinder, through
 * which they reach the ExoPlayer, attach their views and register listeners. Start commands carry
 * play, pause, stop and content changes as actions or extras. Media browsing exposes one root
 * whose children list is always empty.
 */
package com.melvaria.tbxplayer.service

import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.support.v4.media.MediaBrowserCompat
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.melvaria.tbxcore.model.Broadcast
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.melvaria.tbxcore.viewmodel.helpers.AsyncResultData
import com.melvaria.tbxplayer.model.TbxPlayerEvent
import com.melvaria.tbxplayer.model.TbxPlayerParams
import com.melvaria.tbxplayer.model.TbxPlayerProviderError
import com.melvaria.tbxplayer.util.ITbxBasePlayerEventListener
import com.melvaria.tbxplayer.util.ITbxPlayerControlsInterface
import com.melvaria.tbxplayer.util.TbxPlayerAudioFocusManager
import com.melvaria.tbxplayer.util.TbxPlayerMediaSessionManager
import com.melvaria.tbxplayer.view.ui.TBXPlayer
import com.melvaria.tbxplayer.view.ui.TbxPlayerControls
import com.melvaria.tbxplayer.viewmodel.PlayerBaseServiceViewModel
import com.melvaria.tbxplayer.viewmodel.PlayerServiceViewModel

/**
 * Open base service whose player and view model are protected so subclasses can use them; event
 * types not handled in observeViewModel are passed to onGeneralSingleLiveEvent for subclasses to
 * override.
 */
open class TbxBasePlayerService : TbxLifecycleMediaBrowserServiceCompat() {

    companion object {
        /**
         * Keys of extras read in onBind and onStartCommand; ARG_PLAYER_PARAMS in a start command
         * also stops the service.
         */
        const val ARG_PLAYER_PARAMS = "player_params"
        const val ARG_MAIN_ACTIVITY_NAME = "app_main_activity_classname"
        const val APP_IS_BACKGROUND_WITH_PIP = "tbxAppIsBackgroundWithPip"

        /**
         * These strings arrive as intent actions and are also reused as extra keys, so the extra
         * checks in onStartCommand handle both sources.
         */
        const val PLAY_PAUSE_ACTION = "playPauseAction"
        const val PAUSE_ACTION = "pauseAction"
        const val PLAY_ACTION = "playAction"
        const val STOP_ACTION = "stopAction"

        /**
         * REPLACE_CONTENT carries new TbxPlayerParams, while NEW_CONTENT and CONTINUE_PLAYBACK are
         * boolean flags.
         */
        const val SERVICE_ACTION_REPLACE_CONTENT = "tbxPlayerServiceActionReplaceContent"
        const val SERVICE_ACTION_NEW_CONTENT = "tbxPlayerServiceActionNewContent"
        const val SERVICE_ACTION_CONTINUE_PLAYBACK = "tbxPlayerServiceActionContinuePlayback"

        /**
         * onGetRoot always hands out MEDIA_ROOT_ID; only EMPTY_MEDIA_ROOT_ID makes onLoadChildren
         * send null.
         */
        private const val MEDIA_ROOT_ID = "TbxPlayerMediaRootId"
        private const val EMPTY_MEDIA_ROOT_ID = "TbxPlayerEmptyMediaRootId"
    }

    //Variables
    private val _listener = ArrayList<ITbxBasePlayerEventListener>()
    /**
     * Assigned in onCreate, so any use before onCreate throws an uninitialized-property exception.
     */
    private lateinit var _tbxPlayerMediaSessionManager: TbxPlayerMediaSessionManager
    protected var mTbxPlayer: TBXPlayer? = null
    protected lateinit var mViewModel: PlayerServiceViewModel

    //INIT
    override fun onCreate() {
        super.onCreate()

        // Must exist before the player is built, since TBXPlayer receives it in its constructor.
        _tbxPlayerMediaSessionManager = TbxPlayerMediaSessionManager(this)
        TbxPlayerAudioFocusManager.initialize(this)
        // The same view model instance goes to the player and to mViewModel, so the binder's
        // getServiceViewModel returns this object while the player exists.
        val vm = PlayerServiceViewModel(application)
        mTbxPlayer = TBXPlayer(application, vm, _tbxPlayerMediaSessionManager)

        mViewModel = vm

        // Observers use this service as lifecycle owner and are removed explicitly in onDestroy.
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()

        // The session is destroyed before the player is released, and time tracking is stopped
        // after the release.
        _tbxPlayerMediaSessionManager.destroy()
        mTbxPlayer?.releaseAndDestroyPlayer()
        mTbxPlayer?.stopTimeTracking()
        removeObserveViewModel()
    }

    /**
     * Shared by every TbxPlayerControls passed to attachPlayerViews; a null broadcast is ignored
     * and a non-null one switches the view model's broadcast.
     */
    private val _tbxPlayerControlsListener = object : ITbxPlayerControlsInterface {
        override fun onSelectedBroadCast(broadcast: Broadcast?) {
            broadcast?.let {
                mViewModel.changeBroadcast(it)
            }
        }


    }

    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)

        //Setup Params
        if (intent.hasExtra(ARG_PLAYER_PARAMS)) {
            // On every bind that carries params they replace the view model's current params.
            val params = intent.getParcelableExtra<TbxPlayerParams>(ARG_PLAYER_PARAMS) as TbxPlayerParams
            mViewModel.tbxPlayerParams = params
        }

        //Setup Main Activity
        if (intent.hasExtra(ARG_MAIN_ACTIVITY_NAME)) {
            // Passed to the session manager as the name of the app's main activity.
            _tbxPlayerMediaSessionManager.setAppMainActivityClassName(intent.getStringExtra(
                ARG_MAIN_ACTIVITY_NAME))
        }

        // Each bind gets a new binder, but all binders act on the same service fields.
        return VideoServiceBinder()
    }

    /**
     * Media browser connections bind with the SERVICE_INTERFACE action, so their unbind leaves the
     * listener list untouched; the return value comes from the superclass.
     */
    override fun onUnbind(intent: Intent): Boolean {
        // When every player client has unbound, their listeners are dropped.
        if (intent.action != MediaBrowserServiceCompat.SERVICE_INTERFACE) {
            _listener.clear()
        }
        return super.onUnbind(intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Media button intents are handed to the media session before the action and extras below
        // are examined.
        MediaButtonReceiver.handleIntent(_tbxPlayerMediaSessionManager.getMediaSession(), intent)

        intent?.let {

            // Commands sent by TbxPlayerRemoteControlReceiver come as the intent's action
            when (it.action) {
                // Actions are turned into extras on the same intent so the extra checks further
                // down handle them the same way as extras sent directly.
                PAUSE_ACTION -> it.putExtra(PAUSE_ACTION, true)
                PLAY_PAUSE_ACTION -> it.putExtra(PLAY_PAUSE_ACTION, 0)
                PLAY_ACTION -> it.putExtra(PLAY_PAUSE_ACTION, 1)
                // stopSelf does not end this method; the remaining extra checks still run on the
                // same intent.
                STOP_ACTION -> stopSelf()
            }

            //Substitute Content case
            if (it.hasExtra(SERVICE_ACTION_REPLACE_CONTENT)) {
                // Replacing content clears the cached URL and entitlement so the playback flow
                // resolves both again for the new params.
                val params = it.getParcelableExtra<TbxPlayerParams>(SERVICE_ACTION_REPLACE_CONTENT)
                params?.let {
                    mViewModel.tbxPlayerParams = it
                    mViewModel.contentUrl = null
                    mViewModel.playableEntitlement = null
                    mViewModel.startPlaybackFlowWithCurrentParams()
                }
            }
            //Stop Service case
            if (it.hasExtra(ARG_PLAYER_PARAMS)) {
                // Params are stored in the view model before the service is asked to stop.
                val params = it.getParcelableExtra<TbxPlayerParams>(ARG_PLAYER_PARAMS) as TbxPlayerParams
                mViewModel.tbxPlayerParams = params

                stopSelf()
            }

            //PAUSE case
            if (it.hasExtra(PAUSE_ACTION)) {
                // Pause only clears playWhenReady; the player and its content stay prepared.
                mTbxPlayer?.player?.playWhenReady = false
            }

            //PLAY/PAUSE case: 0 toggles playback, 1 resumes it
            when (it.getIntExtra(PLAY_PAUSE_ACTION, -1)) {
                // Value 0 flips the current flag, for example true becomes false; value 1 forces
                // playback; the default -1 means no play or pause request.
                0 -> mTbxPlayer?.player?.playWhenReady = !(mTbxPlayer?.player?.playWhenReady!!)
                1 -> {
                    //Prepare the player first if it does not exist yet
                    if (mTbxPlayer?.player == null) {
                        // When no ExoPlayer exists yet, the player is prepared first so the flag
                        // set below has a player to act on.
                        mTbxPlayer?.preparePlayerAndInitPlayback()
                    }

                    mTbxPlayer?.player?.playWhenReady = true
                }
            }

            //New Content Case
            if (it.getBooleanExtra(SERVICE_ACTION_NEW_CONTENT, false)) {
                // Keeps the current params but drops the entitlement so the flow fetches a fresh
                // one.
                mViewModel.playableEntitlement = null
                mViewModel.startPlaybackFlowWithCurrentParams()
            }

            //Continue Playback
            if (it.getBooleanExtra(SERVICE_ACTION_CONTINUE_PLAYBACK, false)) {
                // Always re-prepares before setting playWhenReady, whether or not a player already
                // exists.
                mTbxPlayer?.preparePlayerAndInitPlayback()
                mTbxPlayer?.player?.playWhenReady = true
            }

            //App in background
            if (it.getBooleanExtra(APP_IS_BACKGROUND_WITH_PIP, false)) {
                // Only sets the flag to true; no branch here sets it back to false.
                mViewModel.appIsBackgroundWithPip = true
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Inner class, so each binder reads the current service fields rather than copies taken at
     * bind time.
     */
    inner class VideoServiceBinder : Binder() {

        /**
         * Returns null while the player has no ExoPlayer or the TBXPlayer is null.
         */
        fun getExoPlayerInstance(): ExoPlayer? {
            return mTbxPlayer?.player
        }

        /**
         * Read from the player rather than mViewModel, so it returns null when mTbxPlayer is null.
         */
        fun getServiceViewModel(): PlayerServiceViewModel? {
            return mTbxPlayer?.viewModel
        }

        fun attachPlayerViews(rootContainer: ViewGroup,
                              playerView: PlayerView,
                              adContainer: ViewGroup,
                              playerControls: TbxPlayerControls) {
            // The controls listener is registered before the views are handed to the player.
            playerControls.addListener(_tbxPlayerControlsListener)
            mTbxPlayer?.attachPlayerViews(rootContainer, playerView, adContainer, playerControls)
        }

        //EVENT LISTENER
        fun addListener(listener: ITbxBasePlayerEventListener) {
            // Listeners are removed when all player clients unbind; adding the same listener twice
            // keeps a single entry.
            if (!_listener.contains(listener)) {
                _listener.add(listener)
            }
        }

    }

    //Handle Media Session Compat
    override fun onLoadChildren(parentId: String, result: Result<List<MediaBrowserCompat.MediaItem>>) {
        // Only the empty root id gets a null result; any other parent id, MEDIA_ROOT_ID included,
        // gets an empty list.
        if (EMPTY_MEDIA_ROOT_ID == parentId) {
            result.sendResult(null)
            return
        }

        result.sendResult(ArrayList())
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {
        // Every client package and uid receives the same root, with no extras.
        return BrowserRoot(MEDIA_ROOT_ID, null)
    }
    //END Handle Media Session Compat

    //CONTENT
    /**
     * Observes the view model events and forwards them to the listeners.
     */
    protected fun observeViewModel() {
        // Maps each one-shot event to listener callbacks; the branches that stop the service or
        // the player act after or while notifying.
        mViewModel.generalSingleLiveEvent.observe(this, Observer { type ->
            when (type) {
                PlayerBaseServiceViewModel.SingleLiveEventType.PLAYER_CONNECTION_ERROR -> {
                    _listener.forEach { it.onProviderError(TbxPlayerProviderError.NO_CONNECTION) }
                }
                PlayerBaseServiceViewModel.SingleLiveEventType.NEXT_EPISODE_CANCEL_STOP -> {
                    _listener.forEach { it.onPlayerEvent(TbxPlayerEvent.PLAYBACK_ENDED) }
                    // Listeners hear PLAYBACK_ENDED before the service stops itself.
                    stopSelf()
                }
                PlayerBaseServiceViewModel.SingleLiveEventType.CONCURRENCE_SHOW_ERROR_AND_QUIT -> {
                    _listener.forEach {
                        // Stop runs once per listener inside the loop, so with no registered
                        // listeners the player is not stopped here.
                        mTbxPlayer?.player?.stop()
                        it.onProviderError(TbxPlayerProviderError.DEVICE_CONCURRENCE_MAX_REACHED)
                    }

                }
                PlayerBaseServiceViewModel.SingleLiveEventType.USER_LOGOUT -> {
                    _listener.forEach { it.onProviderError(TbxPlayerProviderError.DEVICE_LOGOUT) }
                }
                PlayerBaseServiceViewModel.SingleLiveEventType.OPEN_REDIRECT -> {
                    // If no redirect entitlement is found nothing is sent; a null URL is sent as
                    // an empty string.
                    val entitlement = mViewModel.findRedirectEntitlement()
                    entitlement?.let { e ->
                        _listener.forEach { it.onRedirectOpen(e.url ?: "") }
                    }
                }
                PlayerBaseServiceViewModel.SingleLiveEventType.PLAY_CONTENT_ON_PLAYER -> {
                    mTbxPlayer?.startPlaybackForNewContent()
                }
                else -> {
                    // Types not listed above go to the overridable hook, which does nothing by
                    // default.
                    onGeneralSingleLiveEvent(type!!)
                }
            }
        })

        // START and END map to picture-in-picture true and false; any other value is ignored.
        mViewModel.pictureInPictureSingleEvent.observe(this, Observer {
            when(it) {
                PlayerBaseServiceViewModel.PictureInPictureEvent.START -> _listener.forEach { listener -> listener.onPictureInPictureMode(true) }
                PlayerBaseServiceViewModel.PictureInPictureEvent.END -> _listener.forEach { listener -> listener.onPictureInPictureMode(false) }
                else -> {}
            }
        })

        mViewModel.asyncProcessStatus.observe(this, Observer {
            processAsyncProcessStatus(it)
        })

        // Every emitted error is passed unchanged to each listener.
        mViewModel.playerErrorSingleEvent.observe(this, Observer { error ->
            _listener.forEach { it.onPlayerError(error) }
        })

        // Each state first produces its matching player event, then a loading show or hide event.
        mViewModel.currentPlaybackState.observe(this, Observer { state ->
            //Callback to player event
            when (state) {
                PlayerBaseServiceViewModel.PlaybackState.PLAYING -> _listener.forEach { listener -> listener.onPlayerEvent(TbxPlayerEvent.PLAYBACK_PLAYING) }
                PlayerBaseServiceViewModel.PlaybackState.PAUSED -> _listener.forEach { listener -> listener.onPlayerEvent(TbxPlayerEvent.PLAYBACK_PAUSE) }
                PlayerBaseServiceViewModel.PlaybackState.READY -> _listener.forEach { listener -> listener.onPlayerEvent(TbxPlayerEvent.PLAYER_READY) }
                PlayerBaseServiceViewModel.PlaybackState.BUFFERING -> _listener.forEach { listener -> listener.onPlayerEvent(TbxPlayerEvent.PLAYER_BUFFERING) }
                PlayerBaseServiceViewModel.PlaybackState.FINISHED -> _listener.forEach { listener -> listener.onPlayerEvent(TbxPlayerEvent.PLAYBACK_ENDED) }
                else -> {}
            }

            //Loading Event
            _listener.forEach {
                // Only BUFFERING shows loading; every other state, including null or unmapped
                // ones, hides it. For example, a BUFFERING emission sends PLAYER_BUFFERING then
                // LOADING_SHOW to each listener.
                if(state == PlayerBaseServiceViewModel.PlaybackState.BUFFERING)
                    it.onPlayerEvent(TbxPlayerEvent.LOADING_SHOW)
                else
                    it.onPlayerEvent(TbxPlayerEvent.LOADING_HIDE)
            }
        })
    }

    /**
     * Removes all view model observers registered by this service.
     */
    private fun removeObserveViewModel() {
        // Mirrors the five observers registered in observeViewModel.
        mViewModel.generalSingleLiveEvent.removeObservers(this)
        mViewModel.asyncProcessStatus.removeObservers(this)
        mViewModel.playerErrorSingleEvent.removeObservers(this)
        mViewModel.currentPlaybackState.removeObservers(this)
        mViewModel.pictureInPictureSingleEvent.removeObservers(this)
    }

    /**
     * Sends the same error and optional JSON text to every registered listener.
     */
    private fun callTbxPlayerProviderError(error: TbxPlayerProviderError, jsonError: String?) {
        _listener.forEach { it.onProviderError(error, jsonError) }
    }

    /**
     * Statuses already marked used are skipped, so each status triggers its loading and error
     * callbacks at most once.
     */
    private fun processAsyncProcessStatus(asyncProcess: AsyncProcessStatus<AsyncResultData>?) {
        asyncProcess?.let {
            if (!it.getWasUsed()) { //Skip already consumed statuses
                //Loading
                for (listener in _listener) {
                    // Every unused status sends a loading show or hide to each listener, whatever
                    // its process id.
                    if (it.isLoading()) {
                        listener.onPlayerEvent(TbxPlayerEvent.LOADING_SHOW)
                    } else {
                        listener.onPlayerEvent(TbxPlayerEvent.LOADING_HIDE)
                    }
                }

                //If is not Loading
                if (it.isNotLoading()) {
                    // Process ids are compared against the ordinals of the ProcessId enum, so
                    // reordering that enum changes which branch matches.
                    when (it.getData()?.processId) {
                        PlayerBaseServiceViewModel.ProcessId.GET_ENTITLEMENT.ordinal -> {
                            it.getData()?.let { data ->
                                (data.extraData as? Pair<*, *>)?.let { extraData ->
                                    if (extraData.second is String)
                                        // A Pair extra gives the error in first and the JSON text
                                        // in second; a non-String second is replaced by an empty
                                        // string.
                                        callTbxPlayerProviderError(extraData.first as TbxPlayerProviderError, extraData.second as String)
                                    else
                                        callTbxPlayerProviderError(extraData.first as TbxPlayerProviderError, "")
                                }
                            } ?: kotlin.run {
                                // Reached when there is no data or when extraData is not a Pair,
                                // because the inner let then yields null; a forbidden status gives
                                // FORBIDDEN_CONTENT, anything else gives UNKNOWN.
                                if (it.isForbidden()) {
                                    callTbxPlayerProviderError(TbxPlayerProviderError.FORBIDDEN_CONTENT, null)
                                } else {
                                    callTbxPlayerProviderError(TbxPlayerProviderError.UNKNOWN, null)
                                }

                            }
                        }
                        PlayerBaseServiceViewModel.ProcessId.GET_ENTITLEMENT_URN_ERROR.ordinal -> {
                            // Only a String extra is forwarded to onUrnPackageMissing; any other
                            // extra type is ignored.
                            it.getData()?.extraData?.let { extraData ->
                                if (extraData is String) {
                                    _listener.forEach {
                                        it.onUrnPackageMissing(extraData)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Default does nothing; subclasses override it to react to event types the base observer does
     * not map.
     */
    protected open fun onGeneralSingleLiveEvent(singleLiveEventType: PlayerBaseServiceViewModel.SingleLiveEventType) {

    }

}
