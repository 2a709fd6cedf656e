/*
 * Card whose stroke width switches between the width it got at inflation and a border width that
 * can be set. Setting showLiveBorder or borderWidth stores the value, which calls updateView to
 * apply one of the two widths, and then asks for a redraw and a new layout.
 */
package com.weldelix.expcore.view.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView
import com.weldelix.expcore.R

/**
 * MaterialCardView that overrides border
 */
class TbxCarouselItemCardView: MaterialCardView {

    /**
     * Stays 0 until borderWidth is assigned, so turning the border on first draws no stroke.
     */
    private var _borderWidth: Int = 0
    var defaultBorderWidth = 0
        private set

    private var _showBorder: Boolean = false
        set(value) {
            field = value
            updateView()
        }

    var showLiveBorder: Boolean
        get() = _showBorder
            set(value) {
                _showBorder = value
                invalidate()
                requestLayout()
            }

    var borderWidth: Int
        get() = _borderWidth
            set(value) {
                setBorderWidthInternal(value)
                invalidate()
                requestLayout()
            }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)  {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context, attrs, defStyle)
    }

    private fun setBorderWidthInternal(value: Int) {
        _borderWidth = value
        updateView()
    }

    private fun initView(context: Context, attrs: AttributeSet, defStyle: Int? = null) {
        // Taken once from the stroke width read at inflation. It is the width shown while the live
        // border is off.
        defaultBorderWidth = super.getStrokeWidth()
        // The styled attributes are obtained and recycled straight away, and no value is read from
        // them.
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.TbxCarouselItemCardView, 0, 0
        ).recycle()
    }

    private fun updateView() {
        // For example, with _borderWidth 4 and defaultBorderWidth 1, the stroke is 4 while the
        // border is shown and 1 while it is hidden.
        super.setStrokeWidth(if (_showBorder) _borderWidth else defaultBorderWidth)
    }
}
