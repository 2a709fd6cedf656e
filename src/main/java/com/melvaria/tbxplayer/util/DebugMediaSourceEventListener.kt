/*
 * Writes a debug log line for each media load that the player's media sources report as finished
 * or failed. Each line names the loaded URI, and failures also give the error message. Other load
 * events keep the interface's default handling.
 */
package com.melvaria.tbxplayer.util

import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.melvaria.tbxcore.util.ExceptionAndLogReporter
import java.io.IOException

/**
 * Logs the loads of a media source (debug output only).
 */
class DebugMediaSourceEventListener : MediaSourceEventListener {

    override fun onLoadCompleted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        ExceptionAndLogReporter.logD("[TbxPlayer] load completed: ${loadEventInfo.uri}")
    }

    override fun onLoadError(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        // Canceled loads are logged the same way as failed ones, since wasCanceled is not checked.
        ExceptionAndLogReporter.logD("[TbxPlayer] load error: ${loadEventInfo.uri} ${error.message}")
    }
}
