package com.melvaria.tbxplayer.view.adapter

import android.content.Context

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.RendererCapabilities
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.melvaria.tbxcore.extension.containsSomeOf
import com.melvaria.tbxplayer.util.TbxPlayerUtils.isTrackRenderHaveTracksToShow
import com.melvaria.tbxplayer.util.TbxPlayerUtils.setDefaultAudioLang
import com.melvaria.tbxplayer.util.TbxPlayerUtils.setDefaultSubtitleLang
import com.melvaria.tbxplayer.util.TrackNameProvider

/***
 * Concrete implementation to retrieve tracks (audio and subtitle) given of MappedTrackInfo and
 * DefaultTrackSelector.Parameters. Also, retrieves the selected Audio and Subtitle
 * based on the Parameters.
 */
class TbxDialogSelectorAdapterMappedTrackInfo(private val context: Context,
    private val mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
    private val initialParameters: DefaultTrackSelector.Parameters,
    var onItemSelected: (parameters: DefaultTrackSelector.Parameters) -> Unit) : ITbxDialogLangSelectorAdapter<TbxMappedTrackInfo> {
    // Tracks
    private var _audioTracks: ArrayList<TbxMappedTrackInfo> = arrayListOf()
    private var _subtitleTracks: ArrayList<TbxMappedTrackInfo> = arrayListOf()

    // Selected tracks
    private var _overridesAudio: DefaultTrackSelector.SelectionOverride? = null
    private var _rendererSubtitleIndex = 0
    private var _overridesSubtitle: DefaultTrackSelector.SelectionOverride? = null

    /**
     * Scans every renderer. If more than one audio or text renderer has tracks to show, the last
     * one of each type replaces the earlier ones.
     */
    init {
        // Populate tracks
        for (i in 0 until mappedTrackInfo.rendererCount) {
            if (isTrackRenderHaveTracksToShow(mappedTrackInfo, i)) {
                if (mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_AUDIO) {
                    _audioTracks = processTracksFromRendererIndex(i)
                    _overridesAudio = initialParameters.getSelectionOverride(i,
                        mappedTrackInfo.getTrackGroups(i))
                } else if (mappedTrackInfo.getRendererType(i) == C.TRACK_TYPE_TEXT) {
                    // The subtitle renderer index is kept so getCurrentParameterStatus can disable
                    // that renderer even when no subtitle track is selected.
                    _rendererSubtitleIndex = i
                    _subtitleTracks = processTracksFromRendererIndex(_rendererSubtitleIndex)
                    _overridesSubtitle = initialParameters.getSelectionOverride(_rendererSubtitleIndex,
                        mappedTrackInfo.getTrackGroups(_rendererSubtitleIndex))
                }
            }
        }
    }

    /***
     * Retrieves all the tracks in a specific render
     *
     * @param rendererIndex the position of the render where get the tracks
     *
     * @return return a list of audio or subs
     */
    private fun processTracksFromRendererIndex(rendererIndex: Int): ArrayList<TbxMappedTrackInfo> {
        val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
        val langCodeAlreadyAdded: ArrayList<String> = arrayListOf()
        val listToReturn: ArrayList<TbxMappedTrackInfo> = arrayListOf()

        // Tags start at 1 and grow only for tracks that are shown, so each list holds tags 1..n
        // with no gaps. Audio and subtitle lists both start at 1, so a tag is only meaningful
        // inside its own list.
        var counter = 1L
        val trackGroupsLength = trackGroups.length
        for (groupIndex in 0 until trackGroupsLength) {
            val group = trackGroups[groupIndex]
            val groupLength = group.length
            // valid and final tracks to show
            for (trackIndex in 0 until groupLength) {
                // Only tracks the renderer reports as FORMAT_HANDLED are offered; partially
                // supported or unsupported formats are skipped.
                if (mappedTrackInfo.getTrackSupport(rendererIndex, groupIndex,
                        trackIndex) == RendererCapabilities.FORMAT_HANDLED) {
                    val trackFormat = group.getFormat(trackIndex)
                    //needToBeHide if the lang is already added or it is a sub that is neither vtt nor cea
                    val needToBeHide = needToBeHide(rendererIndex, trackFormat, langCodeAlreadyAdded)
                    if (!needToBeHide) {
                        listToReturn.add(TbxMappedTrackInfo(tag = counter,
                            trackName = TrackNameProvider(context.resources).getTrackName(
                                trackFormat),
                            trackIndex = trackIndex,
                            groupIndex = groupIndex,
                            rendererIndex = rendererIndex))
                        counter += 1
                        trackFormat.language?.let { langCodeAlreadyAdded.add(it) }
                    }
                }
            }
        }

        return listToReturn
    }

    /***
     * Filers tracks
     *
     * @param rendererIndex the render that contains the track
     * @param trackFormat is the format of the track related to the language.
     * @param langCodeAlreadyAdded the langs tracks
     *
     * @return true if the track must not be shown
     */
    private fun needToBeHide(
        rendererIndex: Int,
        trackFormat: Format,
        langCodeAlreadyAdded: ArrayList<String>,
    ): Boolean {
        // A track is hidden when its language is already in langCodeAlreadyAdded, even if its
        // format would otherwise qualify.
        if (langCodeAlreadyAdded.contains(trackFormat.language)) {
            return true
        } else {
            // Non-subtitle tracks are always shown; subtitles only when they are vtt or cea
            if (mappedTrackInfo.getRendererType(rendererIndex) != C.TRACK_TYPE_TEXT ||
                trackFormat.sampleMimeType?.containsSomeOf(arrayOf<CharSequence>("vtt", "cea"), true) == true) {
                return false
            }

            return true
        }
    }

    /***
     * Retrieves the current status of the selection.
     *
     * @return parameters that represent the current selection of audio and subtitle.
     */
    private fun getCurrentParameterStatus(): DefaultTrackSelector.Parameters {
        // buildUpon keeps every setting of the initial parameters; only the audio and subtitle
        // renderers are changed below.
        val selectedParameters = initialParameters.buildUpon()
        // Audio setup
        getCurrentSelectedAudio()?.let { trackInfo ->
            // Set new state with initial params
            selectedParameters.setRendererDisabled(trackInfo.rendererIndex, false)
            // Re-enables the renderer before applying the override, so a selection made in the
            // dialog also works when the initial parameters had this renderer disabled.
            selectedParameters.setSelectionOverride(trackInfo.rendererIndex,
                mappedTrackInfo.getTrackGroups(trackInfo.rendererIndex), _overridesAudio)
        }

        // Subtitle setup
        getCurrentSelectedSubtitle()?.let { trackInfo ->
            selectedParameters.setRendererDisabled(trackInfo.rendererIndex, false)
            val result = selectedParameters.setSelectionOverride(trackInfo.rendererIndex,
                mappedTrackInfo.getTrackGroups(trackInfo.rendererIndex), _overridesSubtitle)

            // If there were an error set subtitle to none, guard this for now
            if (result == null) {
                // A null result from setSelectionOverride is treated as a failure, and subtitles
                // are switched off instead.
                selectedParameters.setRendererDisabled(_rendererSubtitleIndex, true)
            }
        } ?: {
            // No matching subtitle track, including a null override after choosing "none",
            // disables the subtitle renderer.
            selectedParameters.setRendererDisabled(_rendererSubtitleIndex, true)
        }.invoke()

        // Gets new params
        return selectedParameters.build()
    }

    /***
     * Retrieves the current selected audio.
     *
     * @return return null if there is none
     */
    override fun getCurrentSelectedAudio(): TbxMappedTrackInfo? {
        // Only the first track of the override is compared. With a null override, null never
        // equals a track's indices, so the result is null.
        return _audioTracks.firstOrNull {
            it.groupIndex == _overridesAudio?.groupIndex &&
                    it.trackIndex == _overridesAudio?.tracks?.firstOrNull()
        }
    }

    /***
     * Retrieves the current selected subtitle.
     *
     * @return return null if there is none
     */
    override fun getCurrentSelectedSubtitle(): TbxMappedTrackInfo? {
        return _subtitleTracks.firstOrNull {
            it.groupIndex == _overridesSubtitle?.groupIndex &&
                    it.trackIndex == _overridesSubtitle?.tracks?.firstOrNull()
        }
    }

    /***
     * Retrieves audios
     *
     * @return the list of audios
     */
    override fun getAudioTracksList(): ArrayList<TbxMappedTrackInfo> = _audioTracks

    /***
     * Retrieves subtitles
     *
     * @return the list of subtitles
     */
    override fun getSubtitleTrackList(): ArrayList<TbxMappedTrackInfo> = _subtitleTracks

    /***
     * Allows you to select a lang of audio item
     */
    override fun selectAudioTrack(trackInfo: TbxMappedTrackInfo) {
        // Replaces any previous audio override with a single-track selection on the chosen group.
        _overridesAudio = DefaultTrackSelector.SelectionOverride(trackInfo.groupIndex,
            trackInfo.trackIndex)
        // Saves the chosen language as the default audio language; it can be null if the format
        // has no language.
        setDefaultAudioLang(context, mappedTrackInfo.getTrackGroups(trackInfo.rendererIndex)
            .get(trackInfo.groupIndex)
            .getFormat(trackInfo.trackIndex).language)
        // The listener always receives audio and subtitle state together, built from the initial
        // parameters.
        onItemSelected.invoke(getCurrentParameterStatus())
    }

    /***
     * Allows you to select a lang of sub item
     */
    override fun selectSubtitleTrack(trackInfo: TbxMappedTrackInfo?) {
        // A null trackInfo means "no subtitles" and clears the override.
        _overridesSubtitle = trackInfo?.let {
            DefaultTrackSelector.SelectionOverride(trackInfo.groupIndex,
                trackInfo.trackIndex)
        }

        // Saves null as the default subtitle language when subtitles are turned off.
        setDefaultSubtitleLang(context, 
            trackInfo?.let { info ->
                mappedTrackInfo.getTrackGroups(info.rendererIndex).get(info.groupIndex)
                    .getFormat(info.trackIndex).language
            }
        )

        onItemSelected.invoke(getCurrentParameterStatus())
    }

    /***
     * Finds an audio track given its tag .
     */
    override fun getAudioTrackInfoByTag(tag: Long): TbxMappedTrackInfo? {
        // Tags are unique within a list, so the first match is the only match.
        return _audioTracks.firstOrNull { it.tag == tag }
    }

    /***
     * Finds a subtitle track given its tag .
     */
    override fun getSubtitleTrackInfoByTag(tag: Long): TbxMappedTrackInfo? {
        return _subtitleTracks.firstOrNull { it.tag == tag }
    }
}
