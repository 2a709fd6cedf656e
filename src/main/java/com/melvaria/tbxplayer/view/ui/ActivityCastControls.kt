/*
 * Shows a full-screen cast controller: it hides the system bars, gets the activity-scoped view
 * model, inflates the binding, and connects its widgets to the inherited cast UiMediaController.
 * LiveData observers pick how the seek bar and the position and duration texts are bound, based on
 * the seek bar type, catchup and live state. Single events either open the audio and subtitle
 * selector or finish the screen with result code 1 (logout) or 2 (cast error). createViewModel
 * must run before inflation because the binding, the observers and the callback registration all
 * read _viewModel. onDestroy removes the observers and unregisters the RemoteMediaClient callback
 * registered during setup.
 */
package com.melvaria.tbxplayer.view.ui

import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.SeekBar
import androidx.activity.viewModels
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import com.melvaria.tbxcore.helper.RenderHelper
import com.melvaria.tbxplayer.R
import com.melvaria.tbxplayer.databinding.ActivityCastControlsBinding
import com.melvaria.tbxplayer.manager.ResStringsManager
import com.melvaria.tbxplayer.manager.StrName
import com.melvaria.tbxplayer.manager.TbxCastManager
import com.melvaria.tbxplayer.viemodel.CastControlsViewModel
import com.melvaria.tbxplayer.view.ui.dialog.TbxDialogLangSelector
import com.melvaria.tbxplayer.view.util.TbxPlayerUiHelper

/**
 * Pantalla con nuestros propios controles de cast.
 */
class ActivityCastControls : ExpandedControllerActivity() {

    /**
     * lateinit, so any read before createViewModel runs in onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _viewModel: CastControlsViewModel

    /**
     * Assigned only after populateViewBinding and observeViewModel return, so later code reads it
     * through safe calls.
     */
    private var _binding: ActivityCastControlsBinding? = null
    /**
     * Keeps the exact callback instance registered in setupBottomButtons so that onDestroy can
     * unregister that same instance.
     */
    private var _remoteMediaClientListener: RemoteMediaClient.Callback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window flags and insets are set before the content view is attached.
        setFullScreenMode()

        createViewModel()
        ActivityCastControlsBinding.inflate(layoutInflater).also {
          setContentView(it.root)
          setSupportActionBar(it.actCastControlsToolbar)
          it.lifecycleOwner = this
          it.viewModel = _viewModel
          populateViewBinding(it)
          observeViewModel(it)
          _binding = it
      }
    }

    private fun setFullScreenMode() {
        // API 30 and higher use the insets controller to hide both status and navigation bars.
        // Older versions fall back to FLAG_FULLSCREEN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            // Hidden bars reappear briefly when the user swipes from a screen edge.
            window.insetsController?.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            @Suppress("DEPRECATION")
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    override fun onDestroy() {
        // Observers and the media callback are removed before super.onDestroy tears the activity
        // down.
        removeObserveViewModel()

        // If the remote media client is already gone, the unregister call is skipped, but the
        // stored reference is still cleared.
        _remoteMediaClientListener?.also {
            uiMediaController.remoteMediaClient?.unregisterCallback(it)
        }
        _remoteMediaClientListener = null
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.activity_expanded_controller_drawer, menu)
        // Adds the cast route button to the inflated menu. Returning true keeps the menu visible.
        TbxPlayerUiHelper.addCastMediaRouterMenuItem(this, R.id.media_route_menu_item, menu)
        return true
    }

    fun createViewModel(){
        // The viewModels delegate is lazy. Reading it on the next line creates the ViewModel, or
        // reuses the existing one for this activity, which survives configuration changes.
        val viewModel: CastControlsViewModel by viewModels()
        _viewModel = viewModel
    }

    private fun observeViewModel(binding: ActivityCastControlsBinding) {
        // Runs on every seek bar type change. Each branch rebinds the position, seek bar and
        // duration widgets for that mode.
        _viewModel.mediaSeekBarType.observe(this) {
            when (it) {
                CastControlsViewModel.MediaSeekBarType.DEFAULT -> {
                    uiMediaController.bindSeekBar(binding.actCastControlsStreamPositionSeekBar)
                    uiMediaController.bindTextViewToStreamPosition(binding.actCastControlsStreamPosition, true)
                    // For non-live content the duration view is bound here. For live content the
                    // isLive observer below shows the "live now" text instead.
                    if(_viewModel.isLive.value != true)
                        uiMediaController.bindTextViewToStreamDuration(binding.actCastControlsStreamDuration)
                    binding.actCastControlsStreamPositionSeekBar.apply {
                        // Falls back to 0 when the view model has no max progress yet.
                        max = _viewModel.mediaSeekBarMediaMaxProgress.value ?: 0

                        // Ad breaks come from the current session's media info. The value is null
                        // when there is no session or no media.
                        val adBreakInfo =
                            TbxCastManager.castSession(applicationContext)?.remoteMediaClient?.mediaInfo?.adBreaks
                        this.setAdBreaks(adBreakInfo, R.color.cast_seekbar_ad_break)
                    }
                }
                // The custom bar binds the seek bar and position only when catchup is available.
                // Otherwise it only sets a fixed duration text.
                CastControlsViewModel.MediaSeekBarType.CUSTOM_BAR -> {
                    //Si hay catchup entonces mostramos informacion de catchup
                    if (_viewModel.hasCatchup.value == true) {
                        uiMediaController.bindSeekBar(binding.actCastControlsStreamPositionSeekBar)
                        uiMediaController.bindTextViewToStreamPosition(binding.actCastControlsStreamPosition, true)
                    }

                    // When castCustomContent is null, nothing changes. A durationInt of zero or
                    // less also leaves the duration text untouched.
                    _viewModel.castCustomContent.value?.also { mediaCustomData ->
                        //Si es live no mostramos la duracion porque no contamos con contador de duracion
                        if (_viewModel.isLive.value != true && mediaCustomData.durationInt > 0) {
                            _binding?.actCastControlsStreamDuration?.text = mediaCustomData.duration
                        }
                    }
                }
                else -> { }
            }
        }

        // Live content replaces the duration with the localized live text. Non-live content
        // rebinds the duration to the stream.
        _viewModel.isLive.observe(this) { live ->
            if (live) {
                _binding?.actCastControlsStreamDuration?.text =
                    ResStringsManager.getString(this, StrName.CAST_CONTROLS_LIVE_NOW)
            } else {
                uiMediaController.bindTextViewToStreamDuration(binding.actCastControlsStreamDuration)
            }
        }

        _viewModel.singleEventAction.observe(this) {
            when (it) {
                CastControlsViewModel.SingleEventType.USER_LOGOUT -> {
                    // Result code 1 tells the caller that the user logged out.
                    setResult(1)
                    finish()
                }
                CastControlsViewModel.SingleEventType.OPEN_SUB_DIALOG -> {
                    TbxCastManager.castSession(this)?.let {
                        val mediaInfo: MediaInfo? = it.remoteMediaClient?.mediaInfo
                        val mediaStatus: MediaStatus? = it.remoteMediaClient?.mediaStatus

                        // The selector opens only when both media info and status are present. It
                        // starts from the active track ids and forwards the chosen audio and
                        // subtitle ids to changeMediaTrack.
                        if (mediaInfo != null && mediaStatus != null) {
                            TbxDialogLangSelector(
                                mediaInfo,
                                mediaStatus.activeTrackIds
                            ) { audioId, subtitleId ->
                                _viewModel.changeMediaTrack(audioId, subtitleId)
                            }.show(
                                supportFragmentManager, "TAG_DIALOG_CAST_MEDIA"
                            )
                        }
                    }

                    // The audio/subtitles button is re-enabled whether or not the dialog was
                    // shown.
                    _binding?.actCastControlsBtnAudioSubs?.isEnabled = true
                }
                CastControlsViewModel.SingleEventType.CAST_ERROR -> {
                    // Result code 2 tells the caller that casting failed.
                    setResult(2)
                    finish()
                }
                else -> {}
            }
        }
    }

    /**
     * Removes only the three observers added in observeViewModel.
     */
    private fun removeObserveViewModel() {
        _viewModel.mediaSeekBarType.removeObservers(this)
        _viewModel.isLive.removeObservers(this)
        _viewModel.singleEventAction.removeObservers(this)
    }

    /**
     * Does nothing while the binding is null.
     */
    fun showLoading(show: Boolean){
        _binding?.also {
            it.actCastControlsLoading.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    private fun relateViewAndViewModel() {
        val viewModel = _viewModel
        _binding?. also { binding ->
            binding.viewModel = viewModel
            // All three listener callbacks are empty, so seek bar events trigger no extra work
            // from this listener.
            binding.actCastControlsStreamPositionSeekBar.setOnSeekBarChangeListener(
                    object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

                        override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
                    }
            )
        }
    }

    private fun populateViewBinding(binding: ActivityCastControlsBinding) {
        relateViewAndViewModel()
        //Show the receiver's name
        val deviceName = TbxCastManager.castSession(this)?.castDevice?.friendlyName ?: ""
        val sendToTxt =
                ResStringsManager.getString(this, StrName.CAST_CONTROLS_SEND_TO, deviceName)
        binding.actCastControlsReceiverName.text = sendToTxt

        //Le agregamos las acciones a los elementos de abajo
        setupBottomButtons(binding)
    }

    private fun setupBottomButtons(binding: ActivityCastControlsBinding) {

        // The drawables are resolved from theme attributes. The play/pause toggle is bound only
        // when all three resolve, so a theme missing any of them leaves the button unbound.
        val btnPlayDrawable = RenderHelper.getDrawableFromAttr(this,R.attr.tbxActCastPlayButtonDrawable)
        val btnPauseDrawable = RenderHelper.getDrawableFromAttr(this,R.attr.tbxActCastPauseButtonDrawable)
        val btnStopDrawable = RenderHelper.getDrawableFromAttr(this,R.attr.tbxActCastStopButtonDrawable)

        if(btnPlayDrawable != null && btnPauseDrawable != null && btnStopDrawable != null){
            uiMediaController.bindImageViewToPlayPauseToggle(
                binding.actCastControlsBtnPlay,
                btnPlayDrawable,
                btnPauseDrawable,
                btnStopDrawable,
                null,
                false)
        }

        // Each tap skips CAST_SKIP_MS (30000 ms, i.e. 30 s) forward or back.
        uiMediaController.bindViewToForward(binding.actCastControlsBtnForward, CAST_SKIP_MS)
        uiMediaController.bindViewToRewind(binding.actCastControlsBtnRewind, CAST_SKIP_MS)

        uiMediaController.bindViewToLoadingIndicator(binding.actCastControlsLoading)

        //Register our listener for the callback
        binding.viewModel?.remoteMediaClientListener?.also {
            // The callback is registered only if the client exists, but it is stored either way so
            // onDestroy can try to unregister it.
            uiMediaController.remoteMediaClient?.registerCallback(it)
            _remoteMediaClientListener = it
        }

    }



    companion object {
        const val INTENT_CONTENT_ID = "id"
        /**
         * 30000 milliseconds, i.e. 30 seconds, is used for both forward and rewind.
         */
        const val CAST_SKIP_MS = 30000L
    }
}
