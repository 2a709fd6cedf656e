/*
 * Holds one season's episodes together with the list of available season numbers; both lists start
 * empty when their keys are absent.
 */
package com.weldelix.expcore.model.unity

import com.google.gson.annotations.SerializedName
import com.melvaria.tbxcore.model.content.Content

data class ContentEpisodes(
        @SerializedName("season")
        var season: Int? = null,
        @SerializedName("seasons")
        var seasons: ArrayList<Int> = arrayListOf(),
        @SerializedName("episodes")
        var episodes: ArrayList<Content> = arrayListOf()
)
