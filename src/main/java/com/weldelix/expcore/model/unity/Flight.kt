/*
 * Holds a start and end pair, both kept as nullable raw strings without parsing.
 */
package com.weldelix.expcore.model.unity

import com.google.gson.annotations.SerializedName

data class Flight(
    @SerializedName("start")
    val start: String?,

    @SerializedName("end")
    val end: String?
)
