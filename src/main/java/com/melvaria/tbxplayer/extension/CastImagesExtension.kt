package com.melvaria.tbxplayer.extension

import com.melvaria.tbxcore.extension.firstPosterImageOrNull
import com.melvaria.tbxcore.extension.firstThumbImageOrNull
import com.melvaria.tbxcore.extension.getFormattedImageUrl
import com.melvaria.tbxcore.model.Image
import com.melvaria.tbxcore.model.ImageSet

/**
 * The images sent to the cast receiver, taken from the thumbnail (else the poster, else the first
 * image): small is the cast thumbnail size, medium the cast poster size (of the poster when there
 * is one) and large the image as it is. Null when there is no image.
 */
fun getImagesSet(images: List<Image>): ImageSet? {
    val thumb = images.firstThumbImageOrNull()
    val poster = images.firstPosterImageOrNull()
    val main = thumb ?: poster ?: images.firstOrNull() ?: return null
    return ImageSet(
        small = main.getFormattedImageUrl(Image.RatioType.CAST_THUMB, false),
        medium = (poster ?: main).getFormattedImageUrl(Image.RatioType.CAST_POSTER, false),
        large = main.url
    )
}
