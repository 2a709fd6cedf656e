/*
 * Turns a content URL and an optional image URL into the MediaMetadataCompat that the media
 * session publishes; any value that is missing is left out of the metadata.
 */
package com.melvaria.tbxplayer.util

import android.support.v4.media.MediaMetadataCompat
import com.melvaria.tbxcore.model.contenturl.ContentUrl

/**
 * Builds the media session metadata of the content being played.
 */
object TbxMediaSessionHelper {

    fun generateMediaMetaData(contentUrl: ContentUrl?, imageUrl: String?): MediaMetadataCompat {
        val builder = MediaMetadataCompat.Builder()
        // Without content only the image keys can be set, so the metadata may come out empty.
        contentUrl?.content?.let { content ->
            builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, content.id)
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, content.title)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, content.title)
            content.description?.let { builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, it) }
            // The content duration is taken as seconds and stored in milliseconds: 90 becomes
            // 90000.
            content.duration?.let { builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, it * 1000L) }
        }
        imageUrl?.let {
            // The same URL serves as both art and display icon.
            builder.putString(MediaMetadataCompat.METADATA_KEY_ART_URI, it)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, it)
        }
        return builder.build()
    }
}
