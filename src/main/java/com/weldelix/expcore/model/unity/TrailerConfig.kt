/*
 * Carries one JSON flag, isTrailer, read or written through Gson.
 */
package com.weldelix.expcore.model.unity

import com.google.gson.annotations.SerializedName

data class TrailerConfig(
    @SerializedName("isTrailer")
    val isTrailer: Boolean
)
