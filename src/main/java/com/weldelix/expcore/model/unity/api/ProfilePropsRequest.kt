/*
 * Carries profile properties that Gson serializes under the keys shown. isAdmin defaults to false,
 * while the other fields must be passed explicitly, possibly as null.
 */
package com.weldelix.expcore.model.unity.api

import com.google.gson.annotations.SerializedName

data class ProfilePropsRequest(
    @SerializedName("avatarId")
    val avatarId: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("isAdmin")
    val isAdmin: Boolean = false,
    @SerializedName("pin")
    val pin: String?
)
