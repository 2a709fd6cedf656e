package com.weldelix.expcore.model.unity.api

import com.google.gson.annotations.SerializedName

/**
 * Unity auth data of the bootstrap and of the token renewal.
 */
data class UnityAuthInfo(
    @SerializedName("token")
    val token: UnityAuthTokenInfo? = null,
    @SerializedName("device")
    val device: String? = null,
    @SerializedName("country")
    val country: String? = null,
    @SerializedName("ipUserCountry")
    val ipUserCountry: String? = null,
    @SerializedName("language")
    val language: String? = null,
    @SerializedName("idp")
    val idp: String? = null,
    @SerializedName("client")
    val client: String? = null
)
