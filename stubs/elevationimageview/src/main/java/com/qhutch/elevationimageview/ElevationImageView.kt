/*
 * Stand-in for the ElevationImageView library (com.qhutch:elevationimageview), which no registry
 * here serves: an ImageView whose picture casts its shadow at the view's elevation, following the
 * outline of the drawable rather than the view's box. Only what the app's layouts use.
 */
package com.qhutch.elevationimageview

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

class ElevationImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                drawable?.getOutline(outline)
                if (outline.isEmpty) outline.setRect(0, 0, view.width, view.height)
            }
        }
        if (elevation == 0f) elevation = resources.displayMetrics.density * 4
    }
}
