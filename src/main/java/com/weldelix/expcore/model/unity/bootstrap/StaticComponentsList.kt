package com.weldelix.expcore.model.unity.bootstrap

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Static components of the client, kept as raw JSON: nothing reads them yet.
 */
data class StaticComponentsList(
    @SerializedName("result")
    val result: List<JsonElement>? = null
)
