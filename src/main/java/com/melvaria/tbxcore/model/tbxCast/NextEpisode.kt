package com.melvaria.tbxcore.model.tbxCast

import com.google.gson.annotations.SerializedName

/** The episode the cast receiver may play after the current one. */
data class NextEpisode(
    @SerializedName("serieId") val serieId: String? = null,
    @SerializedName("episodes") val episodes: ArrayList<String>? = null,
    @SerializedName("seasonId") val seasonId: Int? = null,
    @SerializedName("episodeId") val episodeId: String? = null,
    @SerializedName("contentId") val contentId: String? = null
)
