package com.melvaria.tbxcore.model.content

import com.google.gson.annotations.SerializedName

/** Analytics identifiers sent along with a content. */
data class Tracking(
    @SerializedName("id") val id: String? = null,
    @SerializedName("category") val category: String? = null
)
