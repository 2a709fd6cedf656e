package com.melvaria.tbxplayer.view.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.google.android.gms.cast.AdBreakInfo

/**
 * Seek bar of the cast controls; besides the progress it marks the ad breaks of the media.
 */
class TbxCastSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    private var _adBreakPositionsMs: List<Long> = emptyList()
    private val _adBreakPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * 3 dp in pixels, which is 9 px at density 3.
     */
    private val _markerWidthPx = 3 * resources.displayMetrics.density

    /**
     * Marks each ad break at its position (ms) relative to max (ms, as bound by the cast media
     * controller). A null list removes the markers.
     */
    fun setAdBreaks(adBreaks: List<AdBreakInfo>?, @ColorRes colorRes: Int) {
        // Breaks with negative positions are not marked.
        _adBreakPositionsMs = adBreaks?.map { it.playbackPositionInMs }?.filter { it >= 0 } ?: emptyList()
        _adBreakPaint.color = ContextCompat.getColor(context, colorRes)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn without breaks or when max is 0, which also avoids dividing by zero.
        if (_adBreakPositionsMs.isEmpty() || max <= 0) return
        val left = paddingLeft.toFloat()
        val width = (this.width - paddingLeft - paddingRight).toFloat()
        // Each marker is twice its width tall, centered vertically.
        val top = height / 2f - _markerWidthPx
        val bottom = height / 2f + _markerWidthPx
        _adBreakPositionsMs.forEach { position ->
            val x = left + width * (position.coerceAtMost(max.toLong()).toFloat() / max)
            canvas.drawRect(x - _markerWidthPx / 2, top, x + _markerWidthPx / 2, bottom, _adBreakPaint)
        }
    }
}
