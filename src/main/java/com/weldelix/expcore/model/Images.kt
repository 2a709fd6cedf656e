/*
 * A Gson-mapped image entry; getImageUrl in FichaEpisode matches its type to pick a url.
 */
package com.weldelix.expcore.model

import com.google.gson.annotations.SerializedName

data class Images (
    @SerializedName("url")
    val url: String,
    @SerializedName("size")
    val size: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("ratio")
    val ratio: String
)
