/*
 * Builds the language selector pages for media on a cast receiver from the tracks in the
 * MediaInfo, one page each for audio and for text when such tracks exist. The initial selection
 * array seeds the chosen audio and subtitle ids. Each page's TbxTrackSelectionCastView reports
 * changes back into those ids, and mediaTrackSelected rebuilds the choice from the current ids on
 * every read.
 */
package com.melvaria.tbxplayer.view.adapter

import android.content.res.Resources
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaTrack
import com.melvaria.tbxplayer.R
import com.melvaria.tbxplayer.view.widget.TbxTrackSelectionCastView

/**
 * Pages (audio, subtitles) of the language selector for the media playing on a cast receiver.
 * mediaTrackSelected is the choice to send: the audio track and the subtitle track, NO_TRACK for
 * none.
 */
class TbxDialogLangSelectorPagerAdapterCast(
    fragmentManager: FragmentManager,
    mediaInfo: MediaInfo,
    private val initialMediaTrackSelection: LongArray?,
    private val resources: Resources
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    data class MediaTrackSelected(
        val audioId: Long,
        val audioCode: String?,
        val subtitleId: Long,
        val subtitleCode: String?
    )

    private val _tracks = mediaInfo.mediaTracks ?: emptyList()
    private val _audioTracks = ArrayList(_tracks.filter { it.type == MediaTrack.TYPE_AUDIO })
    private val _textTracks = ArrayList(_tracks.filter { it.type == MediaTrack.TYPE_TEXT })
    private val _pages = listOf(MediaTrack.TYPE_AUDIO to _audioTracks, MediaTrack.TYPE_TEXT to _textTracks)
        .filter { it.second.isNotEmpty() }

    /**
     * Takes the first audio track whose id appears in the initial array; with no match, or no
     * array, the id stays null.
     */
    private var _audioId: Long? = initialMediaTrackSelection?.let { ids -> _audioTracks.firstOrNull { it.id in ids }?.id }
    private var _subtitleId: Long? = initialMediaTrackSelection?.let { ids -> _textTracks.firstOrNull { it.id in ids }?.id }

    val mediaTrackSelected: MediaTrackSelected?
        get() {
            // With no tracks at all there is nothing to send, so the result is null rather than
            // two NO_TRACK ids.
            if (_tracks.isEmpty()) return null
            val audio = _audioTracks.firstOrNull { it.id == _audioId }
            val subtitle = _textTracks.firstOrNull { it.id == _subtitleId }
            // An id that matches no track yields NO_TRACK with a null code; for example, subtitles
            // switched off give subtitleId -1 and subtitleCode null.
            return MediaTrackSelected(audio?.id ?: NO_TRACK, audio?.language, subtitle?.id ?: NO_TRACK, subtitle?.language)
        }

    override fun getCount(): Int = _pages.size

    override fun getPageTitle(position: Int): CharSequence =
        resources.getString(if (_pages[position].first == MediaTrack.TYPE_AUDIO) R.string.tbxplayer_lang_selector_audio else R.string.tbxplayer_lang_selector_subtitles)

    override fun getItem(position: Int): Fragment {
        val (type, tracks) = _pages[position]
        return TbxLangSelectorPageFragment().apply {
            contentFactory = { context ->
                TbxTrackSelectionCastView(context).apply {
                    init(tracks, type, initialMediaTrackSelection, object : TbxTrackSelectionCastView.TbxTrackSelectionListener {
                        override fun onTrackSelectionChanged(selectedMediaTrackId: Long?) {
                            if (type == MediaTrack.TYPE_AUDIO) {
                                // A null audio selection is ignored so that an audio track stays
                                // chosen, while a null subtitle selection turns subtitles off.
                                if (selectedMediaTrackId != null) _audioId = selectedMediaTrackId
                            } else {
                                _subtitleId = selectedMediaTrackId
                            }
                        }
                    })
                }
            }
        }
    }

    companion object {
        /** Id sent for "no track" (subtitles off); it matches no track of the media. */
        const val NO_TRACK = -1L
    }
}
