/*
 * Records a bookmarked content item with playback position, status, order and last-viewing text,
 * mapped from JSON keys by Gson.
 */
package com.weldelix.expcore.model.unity

import com.google.gson.annotations.SerializedName
import com.melvaria.tbxcore.model.content.Content

/**
 * content may be null; a position of 90 seconds gives getPositionMillis() of 90000.
 */
data class BookmarkedContent(
        @SerializedName("content") val content: Content?,
        /**
         * This is the exact position in seconds
         */
        @SerializedName("position") val position: Long,
        @SerializedName("status") val status: String,
        @SerializedName("order") val order: Int,
        @SerializedName("lastViewing") val lastViewing: String
) {
    /**
     * @return position in millis
     */
    fun getPositionMillis() = position * 1000
}
