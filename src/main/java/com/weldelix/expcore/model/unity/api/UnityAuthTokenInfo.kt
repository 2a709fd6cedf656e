package com.weldelix.expcore.model.unity.api

import com.google.gson.annotations.SerializedName

/**
 * expiresIn is an API date string.
 */
data class UnityAuthTokenInfo(
    @SerializedName("authType")
    val authType: String? = null,
    @SerializedName("accessToken")
    val accessToken: String? = null,
    @SerializedName("expiresIn")
    val expiresIn: String? = null
)
