/*
 * One client entry of the bootstrap body, with the fields of ClientInfo but a nullable default
 * flag.
 */
package com.weldelix.expcore.model.unity.api

import com.google.gson.annotations.SerializedName

data class BootstrapRequestClientInfo(
    @SerializedName("country")
    val country: String?,
    @SerializedName("language")
    val language: String?,
    @SerializedName("client")
    val client: String?,
    @SerializedName("default")
    val default: Boolean?
)
