/*
 * Supplies the Cast framework's options. The media notification and the expanded controller both
 * open ActivityCastControls. The receiver application id is taken from TbxCastManager.chromeCastId
 * when it is set. A private image picker reads up to two images from the media metadata, treating
 * the first as the thumb and the second as the poster. It then formats the chosen URL for the
 * ratio that matches the requested hint type.
 */
package com.melvaria.tbxplayer.cast

import android.content.Context
import android.net.Uri
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.google.android.gms.common.images.WebImage
import com.melvaria.tbxcore.extension.getFormattedImageUri
import com.melvaria.tbxcore.model.Image
import com.melvaria.tbxplayer.manager.TbxCastManager
import com.melvaria.tbxplayer.view.ui.ActivityCastControls

class CastOptionsProvider: OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        val notificationOptions = NotificationOptions.Builder()
            .setTargetActivityClassName(ActivityCastControls::class.java.name)
            .build()
        val mediaOptions = CastMediaOptions.Builder()
            .setImagePicker(ImagePickerImpl())
            .setNotificationOptions(notificationOptions)
            .setExpandedControllerActivityClassName(ActivityCastControls::class.java.name)
            .build()
        return CastOptions.Builder()
            .apply { TbxCastManager.chromeCastId?.let(this::setReceiverApplicationId) }
            .setCastMediaOptions(mediaOptions)
            .build()
    }

    override fun getAdditionalSessionProviders(context: Context): MutableList<SessionProvider>? {
        // Returning null adds no session providers beyond the Cast one.
        return null
    }

    private class ImagePickerImpl: ImagePicker() {

        override fun onPickImage(mediaMetadata: MediaMetadata?, hints: ImageHints): WebImage? {
            // Missing metadata or metadata without images yields null, so the framework gets no
            // artwork.
            if (mediaMetadata == null || !mediaMetadata.hasImages()) return null
            val images = mediaMetadata.images
            // getOrNull stops metadata with a single image from failing: posterImage is then null
            // and only the thumb can be picked.
            val thumbImage: WebImage? = images.getOrNull(0)
            val posterImage: WebImage? = images.getOrNull(1)

            // An image whose URL equals Uri.EMPTY counts as absent, so the other image's branch
            // takes over.
            val hasThumb = thumbImage != null && thumbImage.url != Uri.EMPTY
            val hasPoster = posterImage != null && posterImage.url != Uri.EMPTY

            // Hint types as defined by ImagePicker (-1 unknown, 0..4 specific targets)
            val uri: Uri? = when (hints.type) {
                -1, 0 -> {
                    // For -1 and 0 the poster wins. For example, images [thumb, poster] with both
                    // URLs set yields the poster formatted as CAST_POSTER.
                    if (hasPoster) {
                        posterImage?.url?.getFormattedImageUri(Image.RatioType.CAST_POSTER)
                    } else if (hasThumb) {
                        thumbImage?.url?.getFormattedImageUri(Image.RatioType.CAST_THUMB)
                    } else {
                        null
                    }
                }
                1 -> {
                    if (hasThumb) {
                        thumbImage?.url?.getFormattedImageUri(Image.RatioType.CAST_THUMB)
                    } else if (hasPoster) {
                        // The poster fallback is still formatted for CAST_THUMB, with false as the
                        // second argument.
                        posterImage?.url?.getFormattedImageUri(Image.RatioType.CAST_THUMB, false)
                    } else {
                        null
                    }
                }
                2 -> {
                    if (hasThumb) {
                        thumbImage?.url?.getFormattedImageUri(Image.RatioType.CAST_THUMB)
                    } else if (hasPoster) {
                        // Unlike type 1, the poster fallback here keeps the CAST_POSTER ratio.
                        posterImage?.url?.getFormattedImageUri(Image.RatioType.CAST_POSTER, false)
                    } else {
                        null
                    }
                }
                3, 4 -> {
                    if (hasPoster) {
                        posterImage?.url?.getFormattedImageUri(Image.RatioType.CAST_POSTER)
                    } else if (hasThumb) {
                        // The thumb fallback for 3 and 4 passes false, as the poster fallbacks of
                        // 1 and 2 do.
                        thumbImage?.url?.getFormattedImageUri(Image.RatioType.CAST_THUMB, false)
                    } else {
                        null
                    }
                }
                else -> {
                    // Any other hint type prefers the thumb, and neither branch passes the extra
                    // false argument.
                    if (hasThumb) {
                        thumbImage?.url?.getFormattedImageUri(Image.RatioType.CAST_THUMB)
                    } else if (hasPoster) {
                        posterImage?.url?.getFormattedImageUri(Image.RatioType.CAST_POSTER)
                    } else {
                        null
                    }
                }
            }

            // A null from any branch returns null instead of a WebImage.
            return uri?.let { WebImage(it) }
        }
    }

}
