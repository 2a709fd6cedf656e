/*
 * Wraps a profile's token, read from the JSON key token.
 */
package com.weldelix.expcore.model.unity.api

import com.google.gson.annotations.SerializedName

data class UnityAuthProfileTokenInfo(
    @SerializedName("token")
    val authTokenInfo: UnityAuthTokenInfo? = null
)
