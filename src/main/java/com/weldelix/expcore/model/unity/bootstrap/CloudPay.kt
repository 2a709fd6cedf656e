package com.weldelix.expcore.model.unity.bootstrap

import com.google.gson.annotations.SerializedName

/**
 * Cloud Pay settings of the client: the client bootstrap is only asked for when it is enabled
 * and has a key.
 */
data class CloudPay(
    @SerializedName("enabled")
    val enabled: Boolean = false,
    @SerializedName("key")
    val key: String = ""
)
