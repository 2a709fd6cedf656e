package com.melvaria.tbxplayer.view.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.exoplayer2.ui.DefaultTimeBar

/**
 * The player's time bar (id exo_progress in the controls); it also draws the ad cue points.
 */
class TbxSeekBarExo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DefaultTimeBar(context, attrs, defStyleAttr) {

    /**
     * Marks the ad groups at the given times (ms); playedAdGroups tells which were already played.
     */
    fun initialize(adGroupTimesMs: LongArray, playedAdGroups: BooleanArray, adGroupCount: Int) {
        // The first adGroupCount entries of both arrays are used, so each must hold at least that
        // many.
        setAdGroupTimesMs(adGroupTimesMs, playedAdGroups, adGroupCount)
    }
}
