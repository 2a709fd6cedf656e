package com.melvaria.tbxcore.model

import com.google.gson.annotations.SerializedName

/** One entry of the bootstrap image size table: a size code and its pixel size and ratio. */
data class Size(
    @SerializedName("name") val name: String? = null,
    @SerializedName("width") val width: Int? = null,
    @SerializedName("height") val height: Int? = null,
    @SerializedName("ratio") val ratio: Double? = null
)
