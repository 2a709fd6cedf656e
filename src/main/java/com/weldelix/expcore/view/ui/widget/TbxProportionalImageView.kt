package com.weldelix.expcore.view.ui.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

/**
 * Una imagen que dimensiona su altura automáticamente según su ancho,
 * de modo que la proporción de altura sea igual a la de la imagen a mostrar.
 */
class TbxProportionalImageView : AppCompatImageView {

    /**
     * Inflation from a layout uses the two-argument constructor; the others cover code-created
     * views and styled views.
     */
    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int){
        val drawable = drawable

        if(drawable==null){
            // With no drawable there is no proportion to keep, so default measuring applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }else{
            // Only the width is taken from the parent; the height is derived, so any height
            // constraint is ignored.
            val width = MeasureSpec.getSize(widthMeasureSpec)
            // Integer division truncates, e.g. width 300 with a 1600x900 drawable gives
            // 300*900/1600 = 168.
            val height = width * drawable.intrinsicHeight / drawable.intrinsicWidth

            setMeasuredDimension(width, height)
        }
    }
}
