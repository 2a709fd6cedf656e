/*
 * Gson model holding the video strings read from the "videos" JSON key.
 */
package com.weldelix.expcore.model.unity.epg

import com.google.gson.annotations.SerializedName

data class ArticleData(
    @SerializedName("videos")
    val videos: List<String>
)
