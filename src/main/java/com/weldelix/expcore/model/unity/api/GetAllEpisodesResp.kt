/*
 * Episode list response holding a count and a Content list, without the page details of
 * GPaginatedResponse.
 */
package com.weldelix.expcore.model.unity.api

import com.google.gson.annotations.SerializedName
import com.melvaria.tbxcore.model.content.Content

data class GetAllEpisodesResp (
    @SerializedName("count")
    val count: Int = 0,

    @SerializedName("result")
    val result : ArrayList<Content> = ArrayList()
)
