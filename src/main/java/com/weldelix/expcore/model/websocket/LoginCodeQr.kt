package com.weldelix.expcore.model.websocket

import com.google.gson.annotations.SerializedName

/**
 * Message pushed by the autologin socket.
 */
data class LoginCodeQr(
    @SerializedName("code")
    val code: String? = null
)
