package com.melvaria.tbxplayer.util

import android.os.Handler
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

/**
 * Counts the seconds of content actually played (net time): it advances only while the player is
 * playing, whatever seeks are made. The count starts at the resume position.
 */
class TbxPlayerNetTime(
    private val player: ExoPlayer,
    resumePosition: Long,
    private val handler: Handler
) : Player.Listener {

    /**
     * C.TIME_UNSET and negative positions start at 0. A resume at 90500 ms reads as 90 s at once.
     */
    private var _accumulatedMs: Long = if (resumePosition == C.TIME_UNSET || resumePosition < 0) 0L else resumePosition
    private var _playingSinceMs: Long? = null

    init {
        // Registration and the first isPlaying check run on the handler's thread. Until then
        // nothing is counted.
        handler.post {
            player.addListener(this)
            if (player.isPlaying) _playingSinceMs = now()
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            // A repeated true is ignored so the running interval is not restarted and lost.
            if (_playingSinceMs == null) _playingSinceMs = now()
        } else {
            stopCounting()
        }
    }

    /** Net played time in seconds. */
    fun getTime(): Int {
        // Includes the interval still running. 60000 ms accumulated plus 2500 ms playing gives 62
        // s, since the division truncates.
        val running = _playingSinceMs?.let { now() - it } ?: 0L
        return ((_accumulatedMs + running) / 1000).toInt()
    }

    fun onDispose() {
        stopCounting()
        // Time stops counting at once; the listener removal is posted to the handler's thread.
        handler.post { player.removeListener(this) }
    }

    private fun stopCounting() {
        _playingSinceMs?.let { _accumulatedMs += now() - it }
        _playingSinceMs = null
    }

    /**
     * Monotonic clock, so changes to the wall clock do not affect the count.
     */
    private fun now() = android.os.SystemClock.elapsedRealtime()
}
