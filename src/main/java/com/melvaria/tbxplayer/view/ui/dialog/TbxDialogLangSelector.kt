/*
 * Shows a tabbed dialog for choosing audio and subtitle tracks, either for local ExoPlayer
 * playback or for a cast session, depending on which constructor filled its fields. bindContent
 * builds the matching pager adapter and wires the tabs and buttons. The OK button runs
 * onOkSelectorButton, which saves the chosen languages as defaults and then either calls the cast
 * callback or applies new parameters to the track selector.
 */
package com.melvaria.tbxplayer.view.ui.dialog

import android.content.Context
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.gms.cast.MediaInfo
import com.melvaria.tbxcore.view.ui.tbxdialog.TbxCoreDialogWithBind
import com.melvaria.tbxplayer.R
import com.melvaria.tbxplayer.databinding.DialogLangSelectorBinding
import com.melvaria.tbxplayer.util.TbxPlayerUtils
import com.melvaria.tbxplayer.view.adapter.TbxDialogLangSelectorPagerAdapter
import com.melvaria.tbxplayer.view.adapter.TbxDialogLangSelectorPagerAdapterCast

// Class used to show a dialog fragment with subtitle and audio selector
class TbxDialogLangSelector : TbxCoreDialogWithBind<DialogLangSelectorBinding> {

    // Local variables
    private var _trackSelector: DefaultTrackSelector? = null
    private var _castMediaInfo: MediaInfo? = null
    private var _initialMediaTrackSelection: LongArray? = null
    private var _onCastMediaTrackPositiveAction: ((audioId: Long, subtitleId: Long) -> Unit)? = null

    // Adapter cast
    private var _castViewPagerAdapter: TbxDialogLangSelectorPagerAdapterCast? = null
    // Adapter normal playback
    private var _exoplayerViewPagerAdapter: TbxDialogLangSelectorPagerAdapter? = null

    /**
     * Leaves every field null, so bindContent creates no adapter and the pager stays empty.
     */
    constructor() : super()

    constructor(trackSelector: DefaultTrackSelector) : this() {
        _trackSelector = trackSelector
    }

    /**
     * Cast mode: the media info feeds the adapter, the id array marks the initial selection and
     * may be null, and the action receives the chosen audio and subtitle ids on OK.
     */
    constructor(
        castMediaInfo: MediaInfo,
        currentMediaTrackSelected: LongArray?,
        action: (audioId: Long, subtitleId: Long) -> Unit
    ) : this() {
        _castMediaInfo = castMediaInfo
        _initialMediaTrackSelection = currentMediaTrackSelected
        _onCastMediaTrackPositiveAction = action
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_lang_selector
    }

    /**
     * Nothing is bound without a context. If both a track selector and cast media info were set,
     * the cast adapter is attached last and replaces the ExoPlayer one.
     */
    override fun bindContent(binding: DialogLangSelectorBinding) {
        context?.let { notNullContext ->
            // Initialisation
            _trackSelector?.apply {

                val fragmentManager = childFragmentManager
                // Throws when the selector has no mapped track info yet, so this mode needs the
                // player's tracks mapped before the dialog is shown.
                val mappedTrackInfo = currentMappedTrackInfo!!
                val defaultParameters = parameters
                val resources = notNullContext.resources

                // Create adapter
                _exoplayerViewPagerAdapter =
                    TbxDialogLangSelectorPagerAdapter(
                        fragmentManager,
                        mappedTrackInfo,
                        defaultParameters,
                        resources
                    )
                // Associate adapter to view pager
                binding.dialogLangSelectorViewPager.adapter = _exoplayerViewPagerAdapter
            }

            _castMediaInfo?.apply {
                // Create/update adapter
                _castViewPagerAdapter =
                    TbxDialogLangSelectorPagerAdapterCast(
                        childFragmentManager,
                        this,
                        _initialMediaTrackSelection,
                        notNullContext.resources
                    )
                // Associate adapter to view pager
                binding.dialogLangSelectorViewPager.adapter = _castViewPagerAdapter
            }

            // Associate tab layout to view pager
            binding.dialogLangSelectorTabLayout.setupWithViewPager(binding.dialogLangSelectorViewPager)
            // Set button action
            // Cancel
            binding.dialogLangSelectorCancelButton.setOnClickListener {
                // Only dismiss popup (no actions done)
                dismiss()
            }
            // OK
            binding.dialogLangSelectorOkButton.setOnClickListener {
                // Get context
                val context = binding.root.context
                // Apply selection
                onOkSelectorButton(context)
                // Dismiss popup
                dismiss()
            }
        }
    }

    /**
     * Cast handling goes first: it runs only when a cast callback exists and the cast adapter
     * reports a selection, then returns. Without a cast selection, control falls through to the
     * ExoPlayer branch, which does nothing without an ExoPlayer adapter.
     */
    private fun onOkSelectorButton(context: Context) {
        // Cast event
        if (null != _onCastMediaTrackPositiveAction) {
            // run yields Unit, which is non-null, so the let block returns whenever a selection
            // existed, and a null selection skips both.
            _castViewPagerAdapter?.mediaTrackSelected?.run {
                // (Remember selected data)
                TbxPlayerUtils.setDefaultAudioLang(context, audioCode)
                TbxPlayerUtils.setDefaultSubtitleLang(context, subtitleCode)
                // Process selection
                _onCastMediaTrackPositiveAction?.invoke(
                    audioId,
                    subtitleId
                )
            }?.let {
                // Selection handled by cast
                return
            }
        }

        // Exoplayer event
        _exoplayerViewPagerAdapter?.currentParameterStatus?.apply {
            // Set parameters
            _trackSelector?.setParameters(this)

            // Overrides are read from the parameters set just above, paired with each renderer's
            // track groups, and other renderer types or renderers without an override save
            // nothing.
            _trackSelector?.currentMappedTrackInfo?.apply {
                // Save/remember selections
                for (index in 0 until rendererCount) {
                    // Track groups of this renderer
                    val trackGroups: TrackGroupArray = getTrackGroups(index)
                    when (getRendererType(index)) {
                        C.TRACK_TYPE_AUDIO ->
                            getSelectionOverride(index, trackGroups)?.apply {
                                // Only the first track of the override is remembered, its language
                                // may be null, and when several audio renderers have overrides the
                                // last one wins.
                                if (tracks.isNotEmpty()) {
                                    tracks.first().apply {
                                        // Remember audio selected
                                        TbxPlayerUtils.setDefaultAudioLang(
                                            context,
                                            trackGroups[groupIndex].getFormat(this).language
                                        )
                                    }
                                }
                            }
                        // Same handling as audio, saved as the default subtitle language.
                        C.TRACK_TYPE_TEXT ->
                            getSelectionOverride(index, trackGroups)?.apply {
                                if (tracks.isNotEmpty()) {
                                    tracks.first().apply {
                                        // Remember subtitle selected
                                        TbxPlayerUtils.setDefaultSubtitleLang(
                                            context,
                                            trackGroups[groupIndex].getFormat(this).language
                                        )
                                    }

                                }
                            }
                    }
                }
            }

        }
    }
}
