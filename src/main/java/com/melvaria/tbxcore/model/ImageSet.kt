package com.melvaria.tbxcore.model

import com.google.gson.annotations.SerializedName

/** The small, medium and large urls of one image, as sent to the cast receiver. */
data class ImageSet(
    @SerializedName("small") val small: String? = null,
    @SerializedName("medium") val medium: String? = null,
    @SerializedName("large") val large: String? = null
)
