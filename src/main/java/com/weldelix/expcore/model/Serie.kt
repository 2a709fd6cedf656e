/*
 * Gson model holding only an optional id.
 */
package com.weldelix.expcore.model

import com.google.gson.annotations.SerializedName

data class Serie(
    @SerializedName("id")
    val id: String? = null
)
