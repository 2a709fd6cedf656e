/*
 * Binds the mobile player-control views found under a root view, wires their clicks to the
 * inherited listenerList, and resizes or hides them as playback state changes. The constructor
 * runs populateControls, so each view field is looked up once from rootView and stays null when
 * the layout lacks that id; most later calls therefore use safe calls. Configuration calls such as
 * setupFullscreenConfiguration, setupZapping, setLiveMode and addCastListener come after
 * construction and adjust those cached views. Fullscreen, zapping, next-episode, language,
 * audio-only and picture-in-picture events leave the class only as callbacks to each registered
 * listener.
 */
package com.melvaria.tbxplayer.view.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvaria.tbxcore.model.Broadcast
import com.melvaria.tbxcore.model.Image
import com.melvaria.tbxcore.model.content.Content
import com.melvaria.tbxplayer.R
import com.melvaria.tbxplayer.manager.TbxCastManager
import com.melvaria.tbxplayer.model.TbxPlayerParams
import com.melvaria.tbxplayer.util.ITbxPlayerControlsInterface
import com.melvaria.tbxplayer.view.adapter.TbxZappingBroadCastAdapter
import com.melvaria.tbxplayer.view.ui.widget.TbxNextEpisodeOverlayView
import com.melvaria.tbxplayer.view.ui.widget.TbxSeekBarExo

class TbxPlayerControlsMobile(
    val context: Context?,
    val rootView: View
) :
    TbxPlayerControls() {

    private var _lyTopControls: View? = null
    private var _fullscreenBtn: ImageView? = null
    private var _rewindButton: ImageButton? = null
    private var _fastForwardButton: ImageButton? = null
    private var _nextButton: ImageButton? = null
    private var _previousButton: ImageButton? = null
    private var _contentTitle: TextView? = null
    private var _onlyAudioModeBtn: ImageView? = null
    private var _pictureInPictureBtn: ImageView? = null
    /**
     * Assigning this property stores the value before setFullScreenMode runs, so that call sees no
     * change and neither swaps the icon nor notifies listeners; only calling setFullScreenMode
     * with a differing value does both.
     */
    var isInFullscreenMode: Boolean = false
        set(value) {
            field = value
            setFullScreenMode(value)
        }
    private var _rvZapping: RecyclerView? = null
    /**
     * Written by setupZapping: true only when a non-empty list was bound to the zapping list.
     */
    private var _hasZapping: Boolean = false
    private var _imgBrand: ImageView? = null

    private var _playerControls: View? = null
    private var _tbxSeekBar: TbxSeekBarExo? = null
    private var _txtPosition: TextView? = null
    private var _txtDuration: TextView? = null
    private var _languageBtn: ImageView? = null
    private var _mediaRouteButton: MediaRouteButton? = null
    private var _nextEpisodeView: TbxNextEpisodeOverlayView? = null
    private var _videoControlsView: View? = null
    /**
     * Starts false, so the cast check in populateControls does not hook the route button during
     * construction; addCastListener sets it and hooks the button then.
     */
    private var _hasCast: Boolean = false
    /**
     * Stays false until setupFullscreenConfiguration, so the fullscreen button is hidden right
     * after construction.
     */
    private var _supportFullscreenManagement: Boolean = false
    private var _goFullscreenOnLandscape: Boolean = false

    init {
        populateControls()
    }

    override fun getSeekBar(): TbxSeekBarExo? {
        return _tbxSeekBar
    }

    override fun isAudioModeOn(): Boolean {
        // Returns false when the layout has no audio-only button.
        return _onlyAudioModeBtn?.isActivated ?: false
    }

    private fun populateControls() {
        _playerControls = rootView.findViewById(R.id.controls_player)
        _tbxSeekBar = _playerControls?.findViewById<TbxSeekBarExo>(R.id.exo_progress)
        _txtPosition = rootView.findViewById<TextView>(R.id.exo_position)
        _txtDuration = rootView.findViewById<TextView>(R.id.exo_duration)
        _videoControlsView = rootView.findViewById(R.id.rootControls)
        _previousButton = rootView.findViewById(R.id.exo_prev)
        _rewindButton = rootView.findViewById(R.id.exo_rew)
        _fastForwardButton = rootView.findViewById(R.id.exo_ffwd)
        _nextButton = rootView.findViewById(R.id.exo_next)
        _lyTopControls = rootView.findViewById<View>(R.id.lyTopControls)
        _languageBtn = rootView.findViewById<ImageView>(R.id.language)
        _fullscreenBtn = rootView.findViewById<ImageView>(R.id.exo_fullscreen)
        _pictureInPictureBtn = rootView.findViewById<ImageView>(R.id.goToPiP)
        // Nothing is sent while tbxPlayerListener is null; otherwise every listener gets that
        // listener's track selector.
        _languageBtn?.setOnClickListener() {
            tbxPlayerListener?.let { playerListener ->
                listenerList.forEach {
                    it.onLanguageButtonTap(playerListener.getTrackSelector())
                }
            }
        }
        this._contentTitle = rootView.findViewById<TextView?>(R.id.content_title)
        this._rvZapping = rootView.findViewById<RecyclerView>(R.id.rv_floating_view)
        this._imgBrand = rootView.findViewById<ImageView>(R.id.brandPresence)
        this._onlyAudioModeBtn = rootView.findViewById<ImageView?>(R.id.onlyAudioBtn)?.also {
            // Reports the button's activated state as it stands; the click itself does not change
            // it, only setRadioMode does.
            it.setOnClickListener {
                this.listenerList.forEach { listener ->
                    listener.onRadioModeBtnStateChanged((it?.isActivated ?: false))
                }
            }
        }
        this._onlyAudioModeBtn = rootView.findViewById<ImageView>(R.id.onlyAudioBtn)
        _nextEpisodeView = rootView.findViewById(R.id.tbx_next_episode_view)
        // The next-episode overlay starts hidden; populateAndShowNextEpisode or
        // updateNextEpisodeVisibility shows it.
        _nextEpisodeView?.visibility = View.GONE
        // Both overlay actions hide the overlay before notifying listeners, so a listener reacting
        // to the event finds it already gone.
        _nextEpisodeView?.setListener(object : TbxNextEpisodeOverlayView.ITbxNextEpisodeOverlayViewListener {
            override fun onClose() {
                _nextEpisodeView?.visibility = View.GONE
                listenerList.forEach {
                    it.onNextEpisodeOverlayCanceled(false)
                }
            }

            override fun onForcePlayNextEpisode() {
                _nextEpisodeView?.visibility = View.GONE
                listenerList.forEach {
                    it.onGoToNextEpisodeNow()
                }
            }
        })
        if (_hasCast) {
            initMediaRouterButton()
        }
        // Uses the flag's value at construction time; setupFullscreenConfiguration applies it
        // again later.
        _fullscreenBtn?.visibility = if (_supportFullscreenManagement) View.VISIBLE else View.GONE
        _fullscreenBtn?.setOnClickListener() {
            // Toggles from the current state; setFullScreenMode swaps the icon and notifies
            // listeners.
            setFullScreenMode(!isInFullscreenMode)
        }

        _pictureInPictureBtn?.setOnClickListener {
            listenerList.forEach { listener ->
                listener.onGoToPictureInPicture(true)
            }
        }

    }

    override fun setupZapping(list: List<Broadcast>?, currentNetwork: String) {
        // The base class receives the list first, even when it is null or empty.
        super.setupZapping(list, currentNetwork)
        if (!list.isNullOrEmpty()) {
            _rvZapping?.let {
                _hasZapping = true
                // The brand image is hidden while the zapping strip is shown; the empty-list
                // branch does not show it again.
                _imgBrand?.visibility = View.GONE
                it.adapter = TbxZappingBroadCastAdapter(
                    list,
                    currentNetwork,
                    object :
                        TbxZappingBroadCastAdapter.TbxZappingBroadCastInterface {
                        override fun selectedBroadCast(broadcast: Broadcast) {
                            listenerList.forEach {
                                it.onSelectedBroadCast(broadcast)
                            }
                        }
                    }
                )
                it.visibility = View.VISIBLE
                it.setHasFixedSize(true)
                // Alpha is reset to fully opaque each time a list is bound.
                it.alpha = 1.0F
                it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // Scrolls to every index whose networkCode matches currentNetwork, so with
                // duplicates the last match wins: matches at 2 and 5 leave position 5 in view.
                for (i in list.indices) {
                    if (list[i].networkCode == currentNetwork) {
                        it.scrollToPosition(i)
                    }
                }
            }
        } else {
            _hasZapping = false
            _rvZapping?.visibility = View.GONE
        }
    }

    /**
     * Reads isLiveMode and isCatchUpMode, so it must run after the base setLiveMode has stored
     * them.
     */
    private fun updateControls(playerProfile: TbxPlayerParams.PlayerProfile) {
        if (playerProfile == TbxPlayerParams.PlayerProfile.MINIMALIST) {
            _playerControls?.let {
                it.visibility = View.VISIBLE
            }
            // Live without catch-up shrinks the seek bar and both time labels to zero size; each
            // of these views must exist, since !! throws otherwise.
            if (isLiveMode && !isCatchUpMode) {
                hidePlayerView(_tbxSeekBar!!)
                hidePlayerView(_txtPosition!!)
                hidePlayerView(_txtDuration!!)
            } else {
                showSeekBar()
                showPosition()
                showDuration()
            }
        } else {
            _playerControls?.let { view ->
                view.visibility = if (isLiveMode && (!isLiveMode || !isCatchUpMode))
                    View.GONE
                else
                    View.VISIBLE
            }
        }
    }

    override fun setupNewContentToPlaybackValues(content: Content?, isAudioVisible: Boolean, artworkBgImage: Image?) {
        super.setupNewContentToPlaybackValues(content, isAudioVisible, artworkBgImage)
        // The title comes from the base class's getOneLineTitle for the new content.
        _contentTitle?.let { it.text = getOneLineTitle(content) }
        _onlyAudioModeBtn?.let { it.visibility = if (isAudioVisible) View.VISIBLE else View.GONE }
        // Hiding the overlay on every new content keeps a previous countdown from staying on
        // screen.
        _nextEpisodeView?.visibility = View.GONE
    }

    private fun initMediaRouterButton() {
        // Nothing happens unless the cast manager is initialized and enabled; the button is hooked
        // only when both it and the context are non-null.
        if (TbxCastManager.isInitializedAndEnabled()) {
            _mediaRouteButton = rootView.findViewById(R.id.media_route_button)
            val button = _mediaRouteButton
            val ctx = context
            if (button != null && ctx != null) {
                TbxCastManager.hookMediaRouterButton(ctx, button)
            }
        }
    }

    private fun removeMediaRouterButton() {
        _mediaRouteButton = rootView.findViewById(R.id.media_route_button)
    }

    fun addCastListener(listener: TbxCastManager.ITbxCastManagerListener) {
        // Marks cast as present and hooks the route button on the first call; later calls only
        // register further listeners.
        if (TbxCastManager.isInitializedAndEnabled()) {
            if (!_hasCast) {
                _hasCast = true
                initMediaRouterButton()
            }
            TbxCastManager.addListener(listener)
        }
    }

    fun removeCastListener(listener: TbxCastManager.ITbxCastManagerListener) {
        if (TbxCastManager.isInitializedAndEnabled()) {
            if (_hasCast) {
                _hasCast = false
                initMediaRouterButton()
            }
            TbxCastManager.removeListener(listener)
        }
    }

    override fun setRadioMode(setRadioMode: Boolean) {
        super.setRadioMode(setRadioMode)
        _onlyAudioModeBtn?.let {
            // Writes the activated state only when it differs, leaving the button untouched
            // otherwise.
            if (setRadioMode != it.isActivated) {
                it.isActivated = setRadioMode
            }
        }
    }

    /**
     * Must be called to make the fullscreen button visible; the landscape flag is only stored.
     */
    fun setupFullscreenConfiguration(supportFullscreenManagement: Boolean, goFullscreenOnLandscape: Boolean) {
        this._supportFullscreenManagement = supportFullscreenManagement
        this._goFullscreenOnLandscape = goFullscreenOnLandscape
        this._fullscreenBtn?.visibility = if (supportFullscreenManagement) View.VISIBLE else View.GONE
    }

    private fun setFullScreenMode(isFullscreen: Boolean) {
        // The guard also ends the re-entry through the property setter: assigning
        // isInFullscreenMode calls this method again with an equal value, which returns at once,
        // and the outer call then swaps the icon and notifies listeners.
        if (isInFullscreenMode != isFullscreen) {
            isInFullscreenMode = isFullscreen
            if (isFullscreen) {
                _fullscreenBtn?.setImageDrawable(
                    context?.let { ContextCompat.getDrawable(it, R.drawable.exo_styled_controls_fullscreen_exit) })
            } else {
                _fullscreenBtn?.setImageDrawable(
                    context?.let { ContextCompat.getDrawable(it, R.drawable.exo_styled_controls_fullscreen_enter) })
            }
            listenerList.forEach {
                it.onFullscreenConfigChanged(isFullscreen)
            }
        }
    }

    fun setupPictureInPicture(pictureInPictureAvailable: Boolean) {
        _pictureInPictureBtn?.visibility = if (pictureInPictureAvailable) View.VISIBLE else View.GONE
    }

    override fun isLangVisible(): Boolean {
        // Reports false when the layout has no language button.
        return _languageBtn?.visibility == View.VISIBLE
    }

    override fun setLangVisibility(isVisible: Boolean) {
        _languageBtn?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setLiveMode(
        liveMode: Boolean,
        isCatchUpMode: Boolean,
        playerProfile: TbxPlayerParams.PlayerProfile
    ) {
        super.setLiveMode(liveMode, isCatchUpMode, playerProfile)
        // Runs after the base call so updateControls sees the new live and catch-up flags.
        updateControls(playerProfile)
    }


    override fun updateNextEpisodeRemainingSecs(nextEpisodeRemainingSecs: Int) {
        // Changes only the countdown; visibility is left as it is.
        _nextEpisodeView?.setRemainingSeconds(nextEpisodeRemainingSecs)
    }

    override fun updateNextEpisodeVisibility(isVisible: Boolean) {
        _nextEpisodeView?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Content and countdown are set before the overlay becomes visible.
     */
    override fun populateAndShowNextEpisode(nextContent: Content?, secsRemain: Int) {
        _nextEpisodeView?.setNextContent(nextContent)
        _nextEpisodeView?.setRemainingSeconds(secsRemain)
        _nextEpisodeView?.visibility = View.VISIBLE
    }

    override fun updatePlayerControls(playerProfile: TbxPlayerParams.PlayerProfile) {
        // Only MINIMALIST hides the previous, rewind, fast-forward and next buttons; other
        // profiles leave them as they are. All four views must exist, since !! throws otherwise.
        if (playerProfile == TbxPlayerParams.PlayerProfile.MINIMALIST) {
            hidePlayerView(_previousButton!!)
            hidePlayerView(_rewindButton!!)
            hidePlayerView(_fastForwardButton!!)
            hidePlayerView(_nextButton!!)
        }
    }

    /**
     * Hides by setting the layout size to 0 by 0 instead of changing visibility, so the view stays
     * in the hierarchy; the params are assigned back so the new size takes effect.
     */
    private fun hidePlayerView(view: View) {
        val layParam = view.layoutParams
        layParam?.let { it.width = 0 }
        layParam?.let { it.height = 0 }
        view.layoutParams = layParam
    }

    /**
     * Undoes hidePlayerView for the seek bar, restoring width 0 and height MATCH_PARENT.
     */
    private fun showSeekBar() {
        val layParam = _tbxSeekBar?.layoutParams
        layParam?.let { it.width = 0 }
        layParam?.let { it.height = ViewGroup.LayoutParams.MATCH_PARENT }
        _tbxSeekBar?.layoutParams = layParam
    }

    /**
     * Undoes hidePlayerView for the duration label: WRAP_CONTENT width and MATCH_PARENT height.
     */
    private fun showDuration() {
        val layParam = _txtDuration?.layoutParams
        layParam?.let { it.width = ViewGroup.LayoutParams.WRAP_CONTENT }
        layParam?.let { it.height = ViewGroup.LayoutParams.MATCH_PARENT }
        _txtDuration?.layoutParams = layParam
    }

    /**
     * Undoes hidePlayerView for the position label: WRAP_CONTENT in both directions, unlike the
     * duration label's full height.
     */
    private fun showPosition() {
        val layParam = _txtPosition?.layoutParams
        layParam?.let { it.width = ViewGroup.LayoutParams.WRAP_CONTENT }
        layParam?.let { it.height = ViewGroup.LayoutParams.WRAP_CONTENT }
        _txtPosition?.layoutParams = layParam
    }
}
