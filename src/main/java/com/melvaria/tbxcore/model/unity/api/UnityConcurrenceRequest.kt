package com.melvaria.tbxcore.model.unity.api

import com.google.gson.annotations.SerializedName

/** A now-playing or stop report of the device playing a content. */
data class UnityConcurrenceRequest(
    @SerializedName("playerId") val playerId: String?,
    /** Playback position in seconds. */
    @SerializedName("position") val position: Int,
    /** The token of the last now-playing answer; empty or null on the first report. */
    @SerializedName("token") val token: String?
)
