/*
 * Data-binding adapters that size an ImageView from a named size looked up in
 * ExpRuntimeDataManager, scaling its width or height by the _1sdp dimension and writing the layout
 * params back.
 */
package com.weldelix.expcore.extension

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.melvaria.tbxcore.model.Size
import com.weldelix.expcore.R
import com.weldelix.expcore.managers.ExpRuntimeDataManager

@BindingAdapter("android:layout_width", "size")
fun ImageView.setLayoutWidth(width: Float, size: Size?) {
    val params = this.layoutParams
    // Example: a size with width 24 and _1sdp of 2.0px gives 48px; when the lookup or its width is
    // null, 1 is used, giving one _1sdp.
    params.width = ((ExpRuntimeDataManager.getSizeByName(size?.name)?.width
        ?: 1) * this.resources.getDimension(R.dimen._1sdp)).toInt()
    // Reassigning layoutParams makes the view request a new layout with the changed value.
    this.layoutParams = params
}

@BindingAdapter("android:layout_height", "size")
fun ImageView.setLayoutHeight(height: Float, size: Size?) {
    val params = this.layoutParams
    params.height = ((ExpRuntimeDataManager.getSizeByName(size?.name)?.height
        ?: 1) * this.resources.getDimension(R.dimen._1sdp)).toInt()
    this.layoutParams = params
}
