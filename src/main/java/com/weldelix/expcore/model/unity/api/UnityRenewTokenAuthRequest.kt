/*
 * Auth fields of a Unity token renewal, sent under the auth key of UnityRenewTokenRequest; every
 * field is nullable.
 */
package com.weldelix.expcore.model.unity.api

import com.google.gson.annotations.SerializedName

data class UnityRenewTokenAuthRequest(
    @SerializedName("client")
    val client: String?,
    @SerializedName("device")
    val device: String?,
    @SerializedName("language")
    val language: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("profile")
    val profile: String?
)
