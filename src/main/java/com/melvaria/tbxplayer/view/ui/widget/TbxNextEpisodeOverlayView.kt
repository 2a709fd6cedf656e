/*
 * Inflates the next-episode layout into itself and fills it on demand. setNextContent writes the
 * title, the season and episode line and the image, and setRemainingSeconds writes the countdown
 * text. The two buttons only forward clicks to the listener, so the countdown and the start of the
 * next episode are left to the caller.
 */
package com.melvaria.tbxplayer.view.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.melvaria.tbxcore.model.content.Content
import com.melvaria.tbxplayer.R
import com.melvaria.tbxplayer.manager.ResStringsManager
import com.melvaria.tbxplayer.manager.StrName
import com.melvaria.tbxplayer.util.TbxPlayerUtils

/**
 * Overlay shown at the end of an episode: the next episode, the seconds left before it starts, and
 * the buttons to play it now or to close the overlay.
 */
class TbxNextEpisodeOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface ITbxNextEpisodeOverlayViewListener {
        fun onClose()
        fun onForcePlayNextEpisode()
    }

    /**
     * Null until setListener is called; clicks before then do nothing.
     */
    private var _listener: ITbxNextEpisodeOverlayViewListener? = null
    private val _image: ImageView
    private val _title: TextView
    private val _episodeInfo: TextView
    private val _remaining: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.tbx_next_episode_overlay, this, true)
        _image = findViewById(R.id.tbxNextEpisodeImage)
        _title = findViewById(R.id.tbxNextEpisodeTitle)
        _episodeInfo = findViewById(R.id.tbxNextEpisodeInfo)
        _remaining = findViewById(R.id.tbxNextEpisodeRemaining)
        findViewById<Button>(R.id.tbxNextEpisodePlayNow).apply {
            // Button labels come from ResStringsManager rather than from the layout.
            text = ResStringsManager.getString(context, StrName.NEXT_EPISODE_EPISODE_PLAY_NOW)
            setOnClickListener { _listener?.onForcePlayNextEpisode() }
        }
        findViewById<Button>(R.id.tbxNextEpisodeCancel).apply {
            text = ResStringsManager.getString(context, StrName.NEXT_EPISODE_EPISODE_CANCEL)
            setOnClickListener { _listener?.onClose() }
        }
    }

    fun setListener(listener: ITbxNextEpisodeOverlayViewListener?) {
        _listener = listener
    }

    fun setNextContent(content: Content?) {
        _title.text = content?.title ?: ""
        // The info line appears when either season or episode is present, and a missing one
        // becomes an empty string: season 2 with no episode passes "2" and "".
        _episodeInfo.text = if (content?.season != null || content?.episode != null)
            ResStringsManager.getString(context, StrName.NEXT_EPISODE_EPISODE_INFO, content.season?.toString() ?: "", content.episode ?: "")
        else ""
        // Clears the previous image first, so it neither shows while the new one loads nor stays
        // when content is null.
        _image.setImageDrawable(null)
        // Only the second element of the returned pair is built and run; a null result leaves the
        // image empty.
        content?.let { TbxPlayerUtils.setUpNextEpisodeViewImage(_image, it, false)?.second?.buildAndRun() }
    }

    fun setRemainingSeconds(seconds: Int) {
        // The text is the prefix string, a space, then the seconds string formatted with the
        // count; for 5 it is the prefix followed by the string formatted with 5.
        _remaining.text = ResStringsManager.getString(context, StrName.NEXT_EPISODE_SECONDS_REMAIN_PREFIX) + " " +
            ResStringsManager.getString(context, StrName.NEXT_EPISODE_SECONDS_REMAIN, seconds)
    }
}
