package com.melvaria.tbxcore.model.unity.api

import com.google.gson.annotations.SerializedName

/** The backend's answer to a concurrence report: false success means too many devices play. */
data class UnityConcurrenceResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("token") val token: String? = null
)
