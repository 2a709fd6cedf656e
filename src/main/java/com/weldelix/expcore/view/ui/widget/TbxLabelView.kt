package com.weldelix.expcore.view.ui.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import com.weldelix.expcore.R

/**
 * Localized text on a rounded pill (e.g. the "live" label of carousel items). Colour and corner
 * radius come from the TbxLabelView attributes.
 */
open class TbxLabelView(context: Context, attrs: AttributeSet?) : TbxTextView(context, attrs) {

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.TbxLabelView)
        // recycle in finally releases the TypedArray even if a lookup throws.
        try {
            background = GradientDrawable().apply {
                // Unset attributes fall back to the tbx_label_view colour and corner radius
                // resources.
                setColor(a.getColor(R.styleable.TbxLabelView_labelBackgroundColor,
                    context.getColor(R.color.tbx_label_view_background)))
                cornerRadius = a.getDimension(R.styleable.TbxLabelView_labelCornerRadius,
                    context.resources.getDimension(R.dimen.tbx_label_view_corner_radius))
            }
        } finally {
            a.recycle()
        }
    }
}
