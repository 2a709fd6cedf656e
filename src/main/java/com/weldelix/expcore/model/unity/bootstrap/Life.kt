package com.weldelix.expcore.model.unity.bootstrap

import com.google.gson.annotations.SerializedName

/**
 * Raw API date strings bounding when an item is shown.
 */
data class Life(
    @SerializedName("start")
    val start: String?,
    @SerializedName("end")
    val end: String?
)
