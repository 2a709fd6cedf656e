package com.melvaria.tbxcore.model.tbxCast

import com.google.gson.annotations.SerializedName

/** What the cast receiver needs to report playback events for the sender's user and device. */
data class CastEventData(
    @SerializedName("token") val token: String? = null,
    @SerializedName("profileId") val profileId: String? = null,
    @SerializedName("deviceId") val deviceId: String? = null,
    @SerializedName("mime") val mime: String? = null,
    @SerializedName("userAgent") val userAgent: String? = null
)
