package com.melvaria.tbxcore.extension

import android.net.Uri
import com.melvaria.tbxcore.model.Image

/** Image server query parameter naming the size code. */
const val IMAGE_PARAM_SIZE = "size"

/** Image server query parameter naming how the image is fitted to the size. */
const val IMAGE_PARAM_CROP = "crop"

/** Scales the image into the size, keeping the whole image. */
const val IMAGE_CROP_RESIZE_SCALE = "resizeScale"

/** Scales the image to cover the size and crops what overflows. */
const val IMAGE_CROP_RESIZE_SCALE_AND_CROP = "resizeScaleAndCrop"

/**
 * Returns the first POSTER image in list order, or null when the list is empty or holds none.
 */
fun List<Image>.firstPosterImageOrNull(): Image? = firstOrNull { it.isPoster() }

/**
 * Returns the first THUMB image in list order; null and unknown types never match.
 */
fun List<Image>.firstThumbImageOrNull(): Image? = firstOrNull { it.isThumb }

/**
 * Adds the size code and the crop option to an image url, e.g.
 * "https://img/x.jpg?size=CAROUSEL_POSTER&crop=resizeScale". Without a size code the image's own
 * type is used; with neither, only the crop option is added.
 */
fun Uri.getFormattedImageUri(sizeCode: Image.RatioType?, noCropImage: Boolean = true): Uri =
    buildUpon().apply {
        // A null size code adds no size parameter, and the enum name is the code sent.
        sizeCode?.let { appendQueryParameter(IMAGE_PARAM_SIZE, it.name) }
        // The crop parameter is always appended, since appendQueryParameter adds a parameter and
        // never replaces one already in the url.
        appendQueryParameter(
            IMAGE_PARAM_CROP,
            if (noCropImage) IMAGE_CROP_RESIZE_SCALE else IMAGE_CROP_RESIZE_SCALE_AND_CROP
        )
    }.build()

/** The image url formatted for [sizeCode] (or the image's own type); null when it has no url. */
@JvmName("getFormattedImageUrlOf")
fun Image.getFormattedImageUrl(sizeCode: Image.RatioType?, noCropImage: Boolean): String? =
    url?.takeIf { it.isNotBlank() }
        ?.let { Uri.parse(it).getFormattedImageUri(sizeCode ?: imgType, noCropImage).toString() }

/**
 * The extension is renamed on the JVM because it would otherwise have the same signature as this
 * function, getFormattedImageUrl(Image, RatioType, boolean).
 */
fun getFormattedImageUrl(image: Image, sizeCode: Image.RatioType?, noCropImage: Boolean): String? =
    image.getFormattedImageUrl(sizeCode, noCropImage)
