package com.melvaria.tbxcore.model.unity.api

import com.google.gson.annotations.SerializedName

/** A player event report (start, progress, pause, error...). */
data class UnityEventsRequest(
    @SerializedName("content") val content: UnityEventsContent?,
    @SerializedName("playback") val playback: UnityEventsPlayback?,
    @SerializedName("user") val user: UnityEventsUser?,
    @SerializedName("playerId") val playerId: String?,
    @SerializedName("sessionId") val sessionId: String?,
    @SerializedName("timestamp") val timestamp: Long?,
    @SerializedName("event") val event: UnityEventsEvent?
)
