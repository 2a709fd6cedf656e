package com.melvaria.tbxcore.extension

import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.squareup.picasso.Picasso
import com.melvaria.tbxcore.R
import com.melvaria.tbxcore.model.Image
import com.melvaria.tbxcore.util.UnityImageUtils

/** Loads a Unity image formatted for [sizeCode], with the loading and no-image placeholders. */
@BindingAdapter("unityImage", "sizeCode", "noCropImage", requireAll = false)
fun ImageView.loadUnityImage(image: Image?, sizeCode: Image.RatioType?, noCropImage: Boolean) {
    // With requireAll = false, an attribute missing from the layout arrives as null, or as false
    // for noCropImage.
    UnityImageUtils.PicassoLoadOnUnityImageBuilder(this, image, noCropImage, sizeCode).buildAndRun()
}

/**
 * As [loadUnityImage], with the scale type for the loaded image and the scale of the no-image
 * placeholder.
 */
@BindingAdapter("unityImage", "sizeCode", "noCropImage", "successScaleType", "noImageSizeScale", requireAll = false)
fun ImageView.loadUnityImage(
    image: Image?,
    sizeCode: Image.RatioType?,
    noCropImage: Boolean,
    successScaleType: ImageView.ScaleType?,
    noImageSizeScale: Float
) {
    // Unset attributes arrive as null for successScaleType and 0f for noImageSizeScale.
    UnityImageUtils.PicassoLoadOnUnityImageBuilder(this, image, noCropImage, sizeCode).apply {
        // When successScaleType is missing, no scale type is set.
        successScaleType?.let { successScale(it) }
        // The scale is passed on even when it is 0f from an unset attribute.
        noImageSizeScale(noImageSizeScale)
    }.buildAndRun()
}

/** Loads a plain url; a null or blank one shows the no-image placeholder. */
@BindingAdapter("urlImage")
fun ImageView.loadUrlImage(url: String?) {
    if (url.isNullOrBlank()) {
        // A null or blank url never reaches Picasso, which rejects an empty path.
        setImageResource(R.drawable.ic_no_img_56)
    } else {
        // The no-image drawable also stands in when a non-blank url fails to load.
        Picasso.get().load(url).error(R.drawable.ic_no_img_56).into(this)
    }
}

/** Loads a plain url, hiding the view when there is none. */
@BindingAdapter("imageUrlGoneIfEmpty")
fun ImageView.loadImageUrlGoneIfEmpty(url: String?) {
    if (url.isNullOrBlank()) {
        // GONE rather than INVISIBLE, so the view takes no space.
        visibility = View.GONE
    } else {
        // Set again on every load, because an earlier blank url may have left the view GONE.
        visibility = View.VISIBLE
        Picasso.get().load(url).into(this)
    }
}

/** Loads an image's own url, hiding the view when there is none. */
@BindingAdapter("imageGoneIfEmpty")
fun ImageView.loadImageGoneIfEmpty(image: Image?) {
    // A null image or a null url both hide the view.
    loadImageUrlGoneIfEmpty(image?.url)
}
