package com.weldelix.expcore.model.unity.api

import com.google.gson.annotations.SerializedName

/**
 * Bootstrap body: the clients of the current environment and the auth data.
 */
data class BootstrapRequest(
    @SerializedName("clients")
    val clients: List<BootstrapRequestClientInfo>,
    @SerializedName("auth")
    val auth: BootstrapRequestAuth
)
