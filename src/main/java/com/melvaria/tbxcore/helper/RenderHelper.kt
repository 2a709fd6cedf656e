package com.melvaria.tbxcore.helper

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes

object RenderHelper {

    /**
     * The drawable that the context's theme sets for attr, or null when the theme sets none.
     */
    fun getDrawableFromAttr(context: Context, @AttrRes attr: Int): Drawable? {
        // Only attr is requested, so it sits at index 0.
        val attributes = context.obtainStyledAttributes(intArrayOf(attr))
        val drawable = attributes.getDrawable(0)
        // The drawable is read before recycling, because the typed array must not be used after
        // recycle().
        attributes.recycle()
        return drawable
    }
}
