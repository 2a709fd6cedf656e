package com.melvaria.tbxcore.model.unity.api

import com.google.gson.annotations.SerializedName

/**
 * Playback state at the moment of an event report; each figure may be null.
 */
data class UnityEventsPlayback(
    /** Position in the content, in seconds. */
    @SerializedName("position") val position: Int?,
    /** Seconds since the player started. */
    @SerializedName("elapsed") val elapsed: Int?,
    @SerializedName("bitrate") val bitrate: Int?,
    @SerializedName("buffering") val buffering: Int?,
    /** Seconds actually spent playing. */
    @SerializedName("playingTime") val playingTime: Int?
)
