/*
 * Builds the language selector pages for the local ExoPlayer. Only audio and text renderer types
 * that have tracks to show get a page, always with audio first. Both pages share one lazily
 * created TbxDialogSelectorAdapterMappedTrackInfo, whose callback writes each new choice into
 * currentParameterStatus. Each page is a list of radio buttons whose checks are recomputed from
 * that shared selector after every click.
 */
package com.melvaria.tbxplayer.view.adapter

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.melvaria.tbxplayer.R
import com.melvaria.tbxplayer.util.TbxPlayerUtils

/**
 * Pages (audio, subtitles) of the language selector for the local player. Each choice updates
 * currentParameterStatus, the track selector parameters to apply when the dialog is confirmed
 * (null while nothing was chosen).
 */
class TbxDialogLangSelectorPagerAdapter(
    fragmentManager: FragmentManager,
    private val mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
    private val defaultParameters: DefaultTrackSelector.Parameters,
    private val resources: Resources
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Written only through the selector callback; it stays null if no track is ever changed.
     */
    var currentParameterStatus: DefaultTrackSelector.Parameters? = null
        private set

    private var _selector: TbxDialogSelectorAdapterMappedTrackInfo? = null
    /**
     * Example: with an audio renderer holding tracks and no showable text tracks, _pages is
     * [TRACK_TYPE_AUDIO] and getCount returns 1.
     */
    private val _pages: List<Int> = listOf(C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT).filter { type ->
        (0 until mappedTrackInfo.rendererCount).any {
            mappedTrackInfo.getRendererType(it) == type && TbxPlayerUtils.isTrackRenderHaveTracksToShow(mappedTrackInfo, it)
        }
    }

    /**
     * Created on the first page build with that page's context and reused by the other page, so
     * both pages read and change the same selection state.
     */
    private fun selector(context: Context): TbxDialogSelectorAdapterMappedTrackInfo =
        _selector ?: TbxDialogSelectorAdapterMappedTrackInfo(context, mappedTrackInfo, defaultParameters) {
            currentParameterStatus = it
        }.also { _selector = it }

    override fun getCount(): Int = _pages.size

    override fun getPageTitle(position: Int): CharSequence =
        resources.getString(if (_pages[position] == C.TRACK_TYPE_AUDIO) R.string.tbxplayer_lang_selector_audio else R.string.tbxplayer_lang_selector_subtitles)

    override fun getItem(position: Int): Fragment {
        val isAudio = _pages[position] == C.TRACK_TYPE_AUDIO
        return TbxLangSelectorPageFragment().apply {
            // The page's view is built only when the fragment creates its view, not at this point.
            contentFactory = { context -> buildPage(context, isAudio) }
        }
    }

    private fun buildPage(context: Context, isAudio: Boolean): View {
        val selector = selector(context)
        val inflater = LayoutInflater.from(context)
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val buttons = ArrayList<Pair<RadioButton, TbxMappedTrackInfo?>>()

        // Uses data class equality, so a button is checked when its track equals the selected one;
        // the "none" row, whose track is null, is checked when no subtitle is selected.
        fun refreshChecks() {
            val selected = if (isAudio) selector.getCurrentSelectedAudio() else selector.getCurrentSelectedSubtitle()
            buttons.forEach { (button, track) -> button.isChecked = track == selected }
        }

        fun addRow(label: String, track: TbxMappedTrackInfo?) {
            val button = inflater.inflate(R.layout.tbx_track_selection_item, list, false) as RadioButton
            button.text = label
            button.setOnClickListener {
                // On the audio page a row's track is never null, so let only narrows the type; on
                // the subtitle page a null track turns subtitles off.
                if (isAudio) track?.let { selector.selectAudioTrack(it) } else selector.selectSubtitleTrack(track)
                refreshChecks()
            }
            list.addView(button)
            buttons.add(button to track)
        }

        if (isAudio) {
            selector.getAudioTracksList().forEach { addRow(it.trackName, it) }
        } else {
            // The "none" row comes first and carries a null track.
            addRow(context.getString(R.string.exo_track_selection_none), null)
            selector.getSubtitleTrackList().forEach { addRow(it.trackName, it) }
        }
        refreshChecks()
        // Wrapped in a ScrollView so that long track lists stay reachable.
        return ScrollView(context).apply { addView(list) }
    }
}
