/*
 * The content part of a player event report: the content's id, title and type, plus its stream
 * url.
 */
package com.melvaria.tbxcore.model.unity.api

import com.google.gson.annotations.SerializedName

data class UnityEventsContent(
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("type") val type: String?,
    /** The stream url being played. */
    @SerializedName("url") val url: String?
)
