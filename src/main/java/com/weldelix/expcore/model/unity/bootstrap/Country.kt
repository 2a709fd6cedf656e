/*
 * Gson model of a country, with a short code, name and flag that are each nullable.
 */
package com.weldelix.expcore.model.unity.bootstrap

import com.google.gson.annotations.SerializedName

data class Country(
    @SerializedName("shortCode")
    val shortCode: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("flag")
    val flag: String? = null
)
