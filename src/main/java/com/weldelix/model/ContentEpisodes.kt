package com.weldelix.model

import com.google.gson.annotations.SerializedName

/**
 * Episodes of the season shown on a series page. The content page rewrites both fields when the
 * user picks another season.
 */
data class ContentEpisodes(
    @SerializedName("season") var season: Int = 1,
    @SerializedName("episodes") var episodes: ArrayList<Item>? = null
)
