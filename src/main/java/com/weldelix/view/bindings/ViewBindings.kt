package com.weldelix.view.bindings

import android.view.View
import androidx.databinding.BindingAdapter

/**
 * Hides the view when the list offers no choice (null, empty or a single entry).
 */
@BindingAdapter("goneIfSingleOrEmpty")
fun goneIfSingleOrEmpty(view: View, list: List<*>?) {
    view.visibility = if ((list?.size ?: 0) < 2) View.GONE else View.VISIBLE
}
