/*
 * Gson model of component settings: two day counts, a content id and an optional external name
 * read from the "nameExtenal" key.
 */
package com.weldelix.expcore.model.unity.epg

import com.google.gson.annotations.SerializedName

data class EpgComponentParameters(
    @SerializedName("nameExtenal")
    val nameExternal: String?,
    @SerializedName("daysBefore")
    val daysBefore: Int,
    @SerializedName("daysAfter")
    val daysAfter: Int,
    @SerializedName("contentId")
    val contentId: String
)
