package com.weldelix.expcore.model

import com.google.gson.annotations.SerializedName

/**
 * One Unity client of an environment, as listed in assets/clients.json.
 */
data class ClientInfo(
    @SerializedName("country")
    val country: String? = null,
    @SerializedName("language")
    val language: String? = null,
    @SerializedName("client")
    val client: String? = null,
    @SerializedName("default")
    var default: Boolean = false,
    @SerializedName("isUnavailableCountry")
    val isUnavailableCountry: Boolean? = null
)
