/*
 * Data-binding adapters that set a view's visibility from a flag or a null check, and its layout
 * width or height from a pixel value.
 */
package com.melvaria.tbxcore.extension

import android.view.View
import androidx.databinding.BindingAdapter

@BindingAdapter("goneIfFalse")
fun View.goneIfFalse(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

@BindingAdapter("goneIfTrue")
fun View.goneIfTrue(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}

@BindingAdapter("goneIfNull")
fun View.goneIfNull(value: Any?) {
    visibility = if (value == null) View.GONE else View.VISIBLE
}

/** Sets the layout width in pixels. */
@BindingAdapter("layoutWidth")
fun View.setLayoutWidth(width: Float) {
    // A view with no layout params is left as it is; the float is truncated, so 120.7 becomes 120
    // pixels.
    layoutParams?.let { params ->
        params.width = width.toInt()
        // Assigning the params back makes the view request a new layout, which changing the field
        // alone does not.
        layoutParams = params
    }
}

/** Sets the layout height in pixels. */
@BindingAdapter("layoutHeight")
fun View.setLayoutHeight(height: Float) {
    layoutParams?.let { params ->
        params.height = height.toInt()
        layoutParams = params
    }
}
