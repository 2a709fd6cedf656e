package com.weldelix.model

import com.google.gson.annotations.SerializedName

/**
 * Section an article belongs to, as listed in an item's "sections" array.
 */
data class ArticleSection(
    @SerializedName("name") val name: String? = null,
    @SerializedName("url") val url: String? = null
)
