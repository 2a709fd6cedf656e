/*
 * The event part of a player event report: its name, optional value and error.
 */
package com.melvaria.tbxcore.model.unity.api

import com.google.gson.annotations.SerializedName

data class UnityEventsEvent(
    @SerializedName("name") val name: String?,
    @SerializedName("value") val value: String?,
    @SerializedName("error") val error: String?
)
