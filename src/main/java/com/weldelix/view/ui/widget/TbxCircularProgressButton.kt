/*
 * Wraps the library's CircularProgressButton with fixed spinner styling and a start/stop pair for
 * an indeterminate spinner. It also localizes any text passed to setText.
 */
package com.weldelix.view.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.ContextCompat
import br.com.simplepass.loadingbutton.animatedDrawables.ProgressType
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.weldelix.R
import com.weldelix.expcore.managers.LocalizationManager

class TbxCircularProgressButton : CircularProgressButton {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override var paddingProgress = 5F

    override var spinningBarWidth = 8F

    override var spinningBarColor = ContextCompat.getColor(context, R.color.onAccent)

    override var finalCorner = 0F

    override var initialCorner = 0F

    fun startLoading() {
        // The progress type is set before the animation starts, so the spinner runs without a
        // progress value.
        setProgressType(ProgressType.INDETERMINATE)
        startAnimation()
    }

    fun stopLoading() {
        revertAnimation {
            // Nothing to do once the revert animation ends
        }
    }
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Each non-null text is replaced by LocalizationManager.getLocale of it before it reaches
        // TextView, while null is passed through unchanged.
        super.setText(text?.let { LocalizationManager.getLocale(it) }, type)
    }

}
