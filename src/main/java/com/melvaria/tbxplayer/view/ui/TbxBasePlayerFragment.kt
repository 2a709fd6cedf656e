/*
 * Shows the player UI while playback itself runs in TbxPlayerService, which this fragment both
 * binds to and drives with start intents carrying action extras. onAttach picks the event
 * listener, reads the arguments and builds the view model. bindContent then builds the controls
 * and binds to the service, whose binder hands back the ExoPlayer and a service-side view model
 * shared with this fragment. Changes to the view model's playback state become service intents.
 * Lifecycle callbacks pause, stop or unbind the service unless audio mode or picture-in-picture
 * keeps playback alive.
 */
package com.melvaria.tbxplayer.view.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.melvaria.tbxcore.model.Image
import com.melvaria.tbxcore.util.ExceptionAndLogReporter
import com.melvaria.tbxcore.util.KotlinMagic
import com.melvaria.tbxcore.view.ui.tbxfragment.ITbxCoreFragment
import com.melvaria.tbxcore.view.ui.tbxfragment.ITbxCoreFragmentWithBind
import com.melvaria.tbxcore.view.ui.tbxfragment.ITbxCoreFragmentWithViewModel
import com.melvaria.tbxcore.view.ui.tbxfragment.TbxCoreFragment
import com.melvaria.tbxcore.view.ui.util.ITbxCoreUIAsyncResponse
import com.melvaria.tbxcore.viewmodel.helpers.AsyncResultData
import com.melvaria.tbxplayer.R
import com.melvaria.tbxplayer.databinding.FragmentTbxplayerBinding
import com.melvaria.tbxplayer.model.TbxPlayerEvent
import com.melvaria.tbxplayer.model.TbxPlayerEventError
import com.melvaria.tbxplayer.model.TbxPlayerParams
import com.melvaria.tbxplayer.model.TbxPlayerProviderError
import com.melvaria.tbxplayer.service.TbxBasePlayerService
import com.melvaria.tbxplayer.service.TbxPlayerService
import com.melvaria.tbxplayer.util.ITbxBasePlayerEventListener
import com.melvaria.tbxplayer.util.ITbxPlayerControlsInterface
import com.melvaria.tbxplayer.util.ITbxPlayerEventListener
import com.melvaria.tbxplayer.util.TbxPlayerUtils
import com.melvaria.tbxplayer.viewmodel.PlayerServiceViewModel
import com.melvaria.tbxplayer.viewmodel.TbxPlayerFragmentViewModel
import com.melvaria.tbxplayer.viewmodel.TbxPlayerFragmentViewModelFactory

/**
 * Abstract class to create the fragment responsible to show the player ui and call the TbxPlayerService to play in background
 *
 * All tbx-player fragments must extend it
 */
abstract class TbxBasePlayerFragment<C : TbxPlayerControls> : TbxCoreFragment(),
    ITbxCoreUIAsyncResponse<AsyncResultData>, ITbxCoreFragmentWithViewModel<TbxPlayerFragmentViewModel>,
    ITbxCoreFragmentWithBind<FragmentTbxplayerBinding>, ITbxCoreFragment, ITbxPlayerEventListener {

    /**
     * Assigned in onAttach through createViewModel and read by onCreateView, so it must be set
     * before any view is created.
     */
    lateinit var mViewModel: TbxPlayerFragmentViewModel
    override lateinit var mBinding: FragmentTbxplayerBinding
    override val layoutId: Int = R.layout.fragment_tbxplayer

    /**
     * Filled in onAttach from the parent fragment or host context, otherwise left as set by hand;
     * it must also be an ITbxBasePlayerEventListener, because it is cast to that type when the
     * service connects.
     */
    var listener: ITbxPlayerEventListener? = null

    private var _playerServiceViewModel: PlayerServiceViewModel? = null
    /**
     * Built in createPlayerServiceConnection and only used by stopService after
     * _isPlayerServiceBind became true, so it is initialised whenever it is read.
     */
    private lateinit var _playerServiceConnection: ServiceConnection
    /**
     * Set true only when onServiceConnected receives a VideoServiceBinder, and cleared on
     * disconnect or after a successful stopService; stopService does nothing while it is false.
     */
    private var _isPlayerServiceBind: Boolean = false
    /**
     * Comes from the arguments or changeToNewContent and feeds the view-model factory, the bind
     * intent, the replace-content intent and the autoPlay check.
     */
    private var _tbxPlayerParams: TbxPlayerParams? = null
    private var _mainActivityClassName: String? = null
    var tbxPlayerControls: C? = null
    /**
     * When true, the next onResume finishes the host activity.
     */
    var isCastControlsActivityCalled: Boolean = false
    /**
     * While true, onPause and onDetach leave playback running, and onAttach stops the current
     * playback.
     */
    var isPictureInPicture: Boolean = false

    /**
     * Keys match getNewInstanceBundle; with null arguments or missing keys both fields become
     * null.
     */
    protected open fun processCreatedWithBundle(arguments: Bundle?) {
        _tbxPlayerParams = arguments?.getParcelable<TbxPlayerParams>(ARG_PLAYER_PARAMS)
        _mainActivityClassName = arguments?.getString(ARG_MAIN_ACTIVITY_NAME)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers use viewLifecycleOwner, which exists only from this point on.
        this.observeViewModel(this.mViewModel)
    }

    override fun onDestroy() {
        super.onDestroy()
        this.showLoading(false)
        this.hideKeyboard()
        this.removeObserveViewModel(this.mViewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        createViewBinding(inflater, container, savedInstanceState)
        this.mBinding.viewModel = this.mViewModel
        return this.mBinding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // context must implement ITbxPlayerEventListener interface
        this.listener = if (this.parentFragment != null && this.parentFragment is ITbxPlayerEventListener)
            this.parentFragment as ITbxPlayerEventListener
        else if (context is ITbxPlayerEventListener)
            context
        else {
            ExceptionAndLogReporter.logW("$context or parent fragment must implement ITbxPlayerEventListener. Ignore if you set listener variable manually")
            this.listener
        }
        // Must run before createViewModel, because the factory captures _tbxPlayerParams.
        this.processCreatedWithBundle(this.arguments)
        this.mViewModel = this.createViewModel()
        if (isPictureInPicture) {
            stopCurrentPlayback()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // A null tbxPlayerControls makes the check count as audio mode off, so the service is
        // stopped.
        if((tbxPlayerControls?.isAudioModeOn() != true) && !isPictureInPicture) {
            stopService()
        }
    }

    override fun onResume() {
        super.onResume()
        if(isCastControlsActivityCalled){
            activity?.finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Same rule as onDetach, but it only sends a pause intent, so the bound service keeps its
        // state.
        if(tbxPlayerControls?.isAudioModeOn() != true && !isPictureInPicture) {
            pausePlayback()
        }
    }

    /**
     * Registers the same two observers as the lifecycle onViewCreated and needs the view lifecycle
     * to exist already.
     */
    public fun onViewCreated() {
        this.observeViewModel(this.mViewModel)
    }

    public fun onBackPressed() {
        // Unlike onDetach and onPause, picture-in-picture is not checked here.
        if(tbxPlayerControls?.isAudioModeOn() != true) {
            stopService()
        }
    }

    final override fun createViewModel(): TbxPlayerFragmentViewModel {
        val factory = TbxPlayerFragmentViewModelFactory(
            this.requireActivity().application,
            _tbxPlayerParams
        )
        // The provider is scoped to this fragment, so the factory only builds a new instance the
        // first time; later calls return the stored instance with its original params.
        this.mViewModel = ViewModelProvider(this, factory).get(TbxPlayerFragmentViewModel::class.java)
        return this.mViewModel
    }

    override fun observeViewModel(viewModel: TbxPlayerFragmentViewModel) {
        viewModel.asyncProcessStatus.observe(viewLifecycleOwner) { processStatus ->
            this.processAsyncResponse(processStatus)
        }
        // Each state becomes a start intent whose boolean or parcelable extra selects the service
        // action; any other state sends nothing.
        viewModel.currentPlaybackState.observe(viewLifecycleOwner) {
            when(it) {
                TbxPlayerFragmentViewModel.PlaybackState.NEW_CONTENT -> {
                    val intent = Intent(activity, TbxPlayerService::class.java)
                    intent.putExtra("tbxPlayerServiceActionNewContent", true)
                    activity?.startService(intent)
                }
                TbxPlayerFragmentViewModel.PlaybackState.REPLACE_CONTENT -> {
                    val intent = Intent(activity, TbxPlayerService::class.java)
                    // With no params the intent is still sent, just without the replace-content
                    // extra.
                    _tbxPlayerParams?.let { tbxPlayerParams ->
                        intent.putExtra("tbxPlayerServiceActionReplaceContent", tbxPlayerParams)
                    }
                    activity?.startService(intent)
                }
                TbxPlayerFragmentViewModel.PlaybackState.READY -> {
                    val intent = Intent(activity, TbxPlayerService::class.java)
                    intent.putExtra("tbxPlayerServiceActionContinuePlayback", true)
                    activity?.startService(intent)
                }
                else -> {}
            }
        }
    }

    override fun removeObserveViewModel(viewModel: TbxPlayerFragmentViewModel) {
        viewModel.asyncProcessStatus.removeObservers(this)
        viewModel.currentPlaybackState.removeObservers(this)
    }

    override fun bindContent(binding: FragmentTbxplayerBinding) {
        // Controls are built before binding because onServiceConnected passes them to
        // attachPlayerViews.
        this.initPlayerControls(binding)
        if(TbxPlayerUtils.isDeviceRooted()) {
            // On a rooted device the service is never bound, so the player view never gets a
            // player.
            this.listener?.onPlayerError(TbxPlayerEventError.DEVICE_ROOTED)
        } else {
            this.createPlayerServiceConnection()
        }
        binding.playerView.requestFocus()
    }

    private fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.mBinding = createBinding(inflater, container, this, savedInstanceState)
        this.mBinding.viewModel = this.mViewModel
        return this.mBinding.root
    }

    override fun onAsyncProcessStatusLoading(isLoading: Boolean) {
        if (isLoading) {
            this.hideKeyboard()
        }
    }

    /**
     * May return null; then attachPlayerViews is skipped and the audio-mode checks count as off.
     */
    abstract fun constructTbxPlayerControls(binding: FragmentTbxplayerBinding): C?
    abstract fun showControls()
    abstract fun openDialogLangSelector(trackSelector: DefaultTrackSelector)

    /**
     * Radio-mode and use-artwork callbacks both write showArtwork, so whichever fires last
     * decides.
     */
    protected open fun initPlayerControls(binding: FragmentTbxplayerBinding) {
        tbxPlayerControls = constructTbxPlayerControls(binding)
        tbxPlayerControls?.addListener(object: ITbxPlayerControlsInterface {
            override fun onRadioModeBtnStateChanged(isActive: Boolean) {
                binding.showArtwork = isActive
            }

            override fun onArtworkChanged(artwork: Image?) {
                binding.artworkImage = artwork
            }

            override fun onUseArtworkChanged(showArtwork: Boolean) {
                binding.showArtwork = showArtwork
            }

            override fun onLanguageButtonTap(trackSelector: DefaultTrackSelector) {
                // Show subs language list
                openDialogLangSelector(trackSelector)
            }
        })

    }

    /// VideoService

    private fun createPlayerServiceConnection() {
        this._playerServiceConnection = object : ServiceConnection {
            override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
                // Any other binder type is ignored and the bind flag stays false, so stopService
                // will not unbind it.
                if (iBinder is TbxBasePlayerService.VideoServiceBinder) {
                    this@TbxBasePlayerFragment._isPlayerServiceBind = true

                    // the view uses the ExoPlayer instance owned by the service
                    this@TbxBasePlayerFragment.mBinding.playerView.player = iBinder.getExoPlayerInstance()
                    this@TbxBasePlayerFragment._playerServiceViewModel = iBinder.getServiceViewModel()

                    // Non-null fragment params are pushed to the service. Null means the fragment
                    // was recreated without params: it adopts the params the service still holds,
                    // forces radio mode and shows the controls.
                    if (this@TbxBasePlayerFragment.mViewModel.tbxPlayerParams.value != null)
                        _playerServiceViewModel?.tbxPlayerParams = this@TbxBasePlayerFragment.mViewModel.tbxPlayerParams.value as TbxPlayerParams
                    else {
                        // reconnecting to service
                        this@TbxBasePlayerFragment.mViewModel.tbxPlayerParams.value = _playerServiceViewModel?.tbxPlayerParams

                        tbxPlayerControls?.setRadioMode(true)
                        showControls()
                    }

                    // attach the views only when all of them are available
                    KotlinMagic.let(
                        this@TbxBasePlayerFragment.mBinding.FragmentPlayerRootContainer,
                        this@TbxBasePlayerFragment.mBinding.playerView,
                        this@TbxBasePlayerFragment.mBinding.adUiContainer,
                        tbxPlayerControls
                    ) { rootLayout, playerView, adUiContainer, controls ->
                        iBinder.attachPlayerViews(
                            rootLayout,
                            playerView,
                            adUiContainer,
                            controls
                        )
                    }

                    // Autoplay param
                    if (_tbxPlayerParams != null && _tbxPlayerParams?.autoPlay == true) {
                        // Starts playback as if the first play button were tapped, but only when
                        // the arguments asked for autoPlay.
                        this@TbxBasePlayerFragment.mViewModel.onFirstPlayLoaderButtonClicked()
                    }

                    // add the listener to the service
                    if (listener != null) {
                        // Both the outer listener and this fragment are registered, so provider
                        // errors and PLAYBACK_ENDED also reach the handlers below.
                        iBinder.addListener(listener as ITbxBasePlayerEventListener)
                    }

                    // add the listener to the service
                    iBinder.addListener(this@TbxBasePlayerFragment)
                }
            }

            override fun onServiceDisconnected(componentName: ComponentName) {
                // Clearing the flag makes later stopService calls skip unbinding and stopping.
                this@TbxBasePlayerFragment._isPlayerServiceBind = false
            }
        }
        val intent = Intent(activity, TbxPlayerService::class.java)
        if (_tbxPlayerParams != null) intent.putExtra("player_params", _tbxPlayerParams)
        intent.putExtra("app_main_activity_classname", _mainActivityClassName)
        // BIND_AUTO_CREATE creates the service if it is not running; the extras let it start with
        // the params and the main activity class name.
        activity?.bindService(intent, _playerServiceConnection, Context.BIND_AUTO_CREATE)
    }

    private fun stopService() {
        if (_isPlayerServiceBind) {
            try {
                // The entitlement is cleared before unbinding, while the service view model is
                // still reachable.
                _playerServiceViewModel?.playableEntitlement = null

                activity?.unbindService(this._playerServiceConnection)

                // The service is also started through startService intents, so unbinding alone
                // would not end it. If either call throws, the error is reported and the flag
                // stays true.
                activity?.stopService(Intent(activity, TbxPlayerService::class.java))
                this._isPlayerServiceBind = false
            } catch (e: Exception) {
                ExceptionAndLogReporter.onException(e)
            }
        }
    }

    private fun pausePlayback() {
        try {
            val intent = Intent(activity, TbxPlayerService::class.java)
            intent.putExtra("pauseAction", true)
            // Pausing goes through a start intent, which works whether or not the fragment is
            // bound; failures are only reported.
            activity?.startService((intent))
        } catch (e: Exception) {
            ExceptionAndLogReporter.onException(e)
        }
    }

    fun retryPlaybackAfterConnectionLost() {
        // The READY state makes the observer send the continue-playback intent to the service.
        this.mViewModel.currentPlaybackState.value = TbxPlayerFragmentViewModel.PlaybackState.READY
    }

    fun stopCurrentPlayback() {
        this.stopService()
    }

    fun changeToNewContent(tbxPlayerParams: TbxPlayerParams) {
        // The local copy is updated first, so a later REPLACE_CONTENT intent carries the new
        // params.
        _tbxPlayerParams = tbxPlayerParams
        this.mViewModel.tbxPlayerParams.value = _tbxPlayerParams
        this.mViewModel.startNewContent()
    }

    override fun onProviderError(error: TbxPlayerProviderError, jsonError: String?) {
        // Only these two provider errors end the service; other errors leave playback to the
        // listener.
        if (error === TbxPlayerProviderError.FORBIDDEN_CONTENT || error === TbxPlayerProviderError.DEVICE_LOGOUT) {
            this.stopService()
        }
    }

    override fun onPlayerEvent(event: TbxPlayerEvent) {
        if (event === TbxPlayerEvent.PLAYBACK_ENDED) {
            this.stopService()
        }
    }

    /**
     * A missing package for the URN ends the service, in the same way as a forbidden-content
     * error.
     */
    override fun onUrnPackageMissing(urn: String) {
        this.stopService()
    }

    fun  pictureInPictureMode(isPip: Boolean) {
        // Does nothing until the service has connected and handed over its view model.
        _playerServiceViewModel?.playerIsPiP(isPip)
    }

    /**
     * Reads the params the service holds, so it is null before the first connection.
     */
    val currentTbxPlayerParams: TbxPlayerParams?
        get() = _playerServiceViewModel?.tbxPlayerParams

    fun appIsBackgroundWithPip(): Boolean {
        // Returns false when no service view model is connected.
        return _playerServiceViewModel?.appIsBackgroundWithPip ?: false
    }


    companion object {
        const val ARG_PLAYER_PARAMS = "PlayerViewParams"
        const val ARG_MAIN_ACTIVITY_NAME = "MainActivityClassName"

        @JvmStatic
        fun getNewInstanceBundle(tbxPlayerParams: TbxPlayerParams?, mainActivityClassName: String?): Bundle {
            val bundle = Bundle()
            tbxPlayerParams?.let {
                bundle.putParcelable(ARG_PLAYER_PARAMS, tbxPlayerParams)
            }
            bundle.putString(ARG_MAIN_ACTIVITY_NAME, mainActivityClassName)
            return bundle
        }
    }
}
