/*
 * Data binding adapters that apply layout attributes to views: country flags as images or button
 * icons, list separators, input error text and looping video playback. Each adapter runs when its
 * bound value changes, and a null value leaves the view unchanged, clears it or hides it.
 */
package com.weldelix.expcore.extension

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.VideoView

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.weldelix.expcore.view.ui.util.ItemListSeparatorDecorator

@BindingAdapter("imageFlag")
fun ImageView.loadFlagImage(isoCountryCode: String?) {
    // A null code and a missing drawable named flag_ plus the lowercased code both give 0, which
    // hides the view.
    val flagId = isoCountryCode?.run {
        context.resources.getIdentifier(
            "flag_${isoCountryCode.lowercase()}",
            "drawable",
            context.packageName
        )
    } ?: 0
    if (flagId != 0) {
        setImageResource(flagId)
        visibility = View.VISIBLE
    } else {
        // INVISIBLE, unlike GONE, keeps the flag's space in the layout.
        visibility = View.INVISIBLE
    }
}

@BindingAdapter("iconFlag")
fun MaterialButton.loadFlagIcon(isoCountryCode: String?) {
    val flagId = isoCountryCode?.run {
        context.resources.getIdentifier(
            "flag_${isoCountryCode.lowercase()}",
            "drawable",
            context.packageName
        )
    } ?: 0
    if (flagId != 0) {
        setIconResource(flagId)
        visibility = View.VISIBLE
    } else {
        visibility = View.INVISIBLE
    }
}


@BindingAdapter("itemSeparatorWidth")
fun RecyclerView.itemSeparatorWidth(width: Int?) {
    // A null width adds nothing; each call with a width adds a new decorator.
    width?.run {
        addItemDecoration(
            ItemListSeparatorDecorator(this, ItemListSeparatorDecorator.Orientation.HORIZONTAL_VERTICAL)
        )
    }
}

@BindingAdapter("itemSeparatorWidth", "itemSeparatorOrientation")
fun RecyclerView.itemSeparatorWidth(
    width: Int?,
    orientation: ItemListSeparatorDecorator.Orientation?
) {
    // A missing orientation falls back to HORIZONTAL_VERTICAL, matching the single-attribute
    // adapter.
    width?.run {
        addItemDecoration(
            ItemListSeparatorDecorator(this, orientation ?: ItemListSeparatorDecorator.Orientation.HORIZONTAL_VERTICAL)
        )
    }
}

@BindingAdapter("errorMsg")
fun TextInputLayout.showTextInputEditTextError(text: Int?) {
    // A null resource id sets error to null, which clears any error already shown.
    error = text?.let { resources.getString(it) }
}

@BindingAdapter("autoPlayUrl")
fun VideoView.videoViewAutoPlayUrl(url: String?) {
    url ?: return
    setVideoURI(Uri.parse(url))
    start()
    // Restarting on completion makes playback loop.
    setOnCompletionListener { start() }
}
