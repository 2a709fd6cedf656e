/*
 * Pairs a season number with its episode ids, read from the JSON key episodes, which start empty
 * when the key is absent.
 */
package com.weldelix.expcore.model.unity

import com.google.gson.annotations.SerializedName

data class EpisodesBySeason(
    @SerializedName("season")
    var season: Int? = null,

    @SerializedName("episodes")
    var episodesId: ArrayList<String> = arrayListOf()
)
