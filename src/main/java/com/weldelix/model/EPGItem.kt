package com.weldelix.model

import com.google.gson.annotations.SerializedName
import com.melvaria.tbxcore.model.Image

/**
 * Programme of an item's "epg" list.
 */
data class EPGItem(
    @SerializedName("id") val id: String = "",
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("images") val images: ArrayList<Image>? = null,
    @SerializedName("contentType") val contentType: String? = null,
    @SerializedName("release") val release: String? = null,
    @SerializedName("duration") val duration: Float? = null,
    @SerializedName("live") val isLive: Boolean = false
)
