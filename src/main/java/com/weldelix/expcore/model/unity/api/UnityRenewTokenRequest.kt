/*
 * Token renewal body, with the auth fields nested under auth.
 */
package com.weldelix.expcore.model.unity.api

import com.google.gson.annotations.SerializedName

data class UnityRenewTokenRequest(
    @SerializedName("auth")
    val auth: UnityRenewTokenAuthRequest
)
