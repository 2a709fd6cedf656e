/*
 * Stand-in for br.com.simplepass:loading-button-android (CircularProgressButton), which no
 * registry here serves. Only what the app uses (TbxCircularProgressButton): a button that, from
 * startAnimation() until revertAnimation(), shows a spinning bar in place of its text and takes no
 * clicks; the bar's padding, width and colour and the background's corner radius at rest and while
 * loading are open properties.
 */
package br.com.simplepass.loadingbutton.customViews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import br.com.simplepass.loadingbutton.animatedDrawables.ProgressType

open class CircularProgressButton : AppCompatButton {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /** Space between the button's edge and the spinning bar, in pixels. */
    open var paddingProgress: Float = 0F

    open var spinningBarWidth: Float = 10F

    open var spinningBarColor: Int = Color.BLACK

    /** Corner radius of a shape background while loading. */
    open var finalCorner: Float = 0F

    /** Corner radius of a shape background at rest. */
    open var initialCorner: Float = 0F

    private var progressType: ProgressType = ProgressType.INDETERMINATE
    private var animating = false
    private var wasClickable = true
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val barBounds = RectF()

    fun setProgressType(type: ProgressType) {
        progressType = type
        invalidate()
    }

    /** Replaces the text with the spinning bar. */
    fun startAnimation() {
        // In this stub the button keeps its size, where the library shrinks it into a circle.
        if (animating) return
        animating = true
        wasClickable = isClickable
        isClickable = false
        (background as? GradientDrawable)?.cornerRadius = finalCorner
        invalidate()
    }

    /** Brings the text back, then runs [onAnimationEndListener]. */
    fun revertAnimation(onAnimationEndListener: () -> Unit = {}) {
        if (animating) {
            animating = false
            isClickable = wasClickable
            (background as? GradientDrawable)?.cornerRadius = initialCorner
            invalidate()
        }
        // In this stub the listener runs at once, where the library runs it when its revert
        // animation ends.
        onAnimationEndListener()
    }

    override fun onDraw(canvas: Canvas) {
        if (!animating) {
            super.onDraw(canvas)
            return
        }
        // The background is drawn by draw(); only the text is left out while loading.
        val size = minOf(width, height).toFloat()
        val inset = paddingProgress + spinningBarWidth / 2
        val left = (width - size) / 2 + inset
        val top = (height - size) / 2 + inset
        barBounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset)
        barPaint.strokeWidth = spinningBarWidth
        barPaint.color = spinningBarColor
        when (progressType) {
            ProgressType.INDETERMINATE -> {
                val start = (SystemClock.uptimeMillis() % ROTATION_MILLIS) * 360F / ROTATION_MILLIS
                canvas.drawArc(barBounds, start, SWEEP_DEGREES, false, barPaint)
                postInvalidateOnAnimation()
            }
        }
    }

    private companion object {
        const val ROTATION_MILLIS = 1000L
        const val SWEEP_DEGREES = 270F
    }
}
