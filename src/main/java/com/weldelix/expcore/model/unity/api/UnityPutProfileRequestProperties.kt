package com.weldelix.expcore.model.unity.api

import com.google.gson.annotations.SerializedName

/**
 * Null fields are left out by Gson, so only the changed values are sent.
 */
data class UnityPutProfileRequestProperties(
    @SerializedName("email")
    val email: String?,
    @SerializedName("avatarId")
    val avatarId: String?,
    @SerializedName("isAdmin")
    val isAdmin: Boolean?,
    @SerializedName("pin")
    val pin: String?
)
