package com.melvaria.tbxcore.model

import com.google.gson.annotations.SerializedName
import com.melvaria.tbxcore.model.content.Content

/** Where a profile left a content: the episode/content to resume and the position in it. */
data class Bookmark(
    @SerializedName("contentId") val contentId: String? = null,
    @SerializedName("positionMillis") val positionMillis: Long? = null,
    @SerializedName("content") val content: Content? = null
)
