/*
 * Gson model of a section's title and url, both optional.
 */
package com.weldelix.expcore.model

import com.google.gson.annotations.SerializedName

data class SectionInfo(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("url")
    val url: String? = null
)
