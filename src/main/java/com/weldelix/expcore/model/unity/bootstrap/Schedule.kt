package com.weldelix.expcore.model.unity.bootstrap

import com.google.gson.annotations.SerializedName

/**
 * Raw start/end strings of an item's daily schedule.
 */
data class Schedule(
    @SerializedName("start")
    val start: String?,
    @SerializedName("end")
    val end: String?
)
