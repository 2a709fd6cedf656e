/*
 * Shows a card whose stroke switches between a live-border width and the width the card was
 * inflated with. Both constructors read the two live-border attributes in initView. Every change
 * to either backing field rewrites strokeWidth through updateView, and the public properties also
 * redraw and relayout the card.
 */
package com.weldelix.view.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView
import com.weldelix.R

class TbxCarouselItemView : MaterialCardView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context, attrs, null)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int)
            : super(context, attrs, defStyle) {
        initView(context, attrs, defStyle)
    }

    private var _showLiveBorder: Boolean = false
        set(value) {
            field = value
            updateView()
        }

    var showLiveBorder: Boolean
        get() = _showLiveBorder
        set(value) {
            _showLiveBorder = value
            invalidate()
            requestLayout()
        }

    private var _liveBorderWidth: Int = 0
        set(value) {
            field = value
            updateView()
        }

    var liveBorderWidth: Int
        get() = _liveBorderWidth
        set(value) {
            _liveBorderWidth = value
            invalidate()
            requestLayout()
        }

    private var _defaultBorderWidth: Int = 0

    private fun initView(context: Context, attrs: AttributeSet, defStyle: Int?) {
        // The default width is captured first, because the backing-field assignments below call
        // updateView, which overwrites strokeWidth.
        _defaultBorderWidth = strokeWidth
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.TbxCarouselItemCardView, 0, 0
        )
        try {
            _showLiveBorder = typedArray.getBoolean(R.styleable.TbxCarouselItemCardView_showLiveBorder, false)
            // This is read as a plain integer and applied unchanged as the stroke width.
            _liveBorderWidth = typedArray.getInteger(R.styleable.TbxCarouselItemCardView_liveBorderWidth, 0)
        } finally {
            typedArray.recycle()
        }
    }

    private fun updateView() {
        // For example, with an inflated stroke of 2 and a live width of 6, turning the live border
        // on gives 6, and turning it off gives 2 again.
        strokeWidth = if (_showLiveBorder) _liveBorderWidth else _defaultBorderWidth
    }

    fun getDefaultBorderWidth(): Int {
        return _defaultBorderWidth
    }
}
