/*
 * Gson model of a series reference: only its id and title.
 */
package com.melvaria.tbxcore.model

import com.google.gson.annotations.SerializedName

data class Serie(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null
)
