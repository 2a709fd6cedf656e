package com.melvaria.tbxcore.model

import com.google.gson.annotations.SerializedName

/** A live channel offered for zapping next to the content being played. */
data class Broadcast(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("networkCode") val networkCode: String? = null,
    @SerializedName("networks") val networks: ArrayList<Network>? = null,
    @SerializedName("images") val images: ArrayList<Image>? = null
) {
    /**
     * Null when images is null or empty; takes the first image whatever its type.
     */
    val firstImage: Image?
        get() = images?.firstOrNull()
}
