/*
 * Gson request body carrying identity, device, profile and version strings for a bootstrap call,
 * where every field may be null.
 */
package com.weldelix.expcore.model.unity.api

import com.google.gson.annotations.SerializedName

/**
 * The JSON key country is stored in the property named language.
 */
data class BootstrapRequestAuth(
    @SerializedName("sub")
    var sub: String?,
    @SerializedName("country")
    var language: String?,
    @SerializedName("device")
    var device: String?,
    @SerializedName("currentProfile")
    val currentProfile:String?,
    @SerializedName("version")
    var version: String?,
    @SerializedName("temporalDevice")
    val temporalDevice: String? = null
)
