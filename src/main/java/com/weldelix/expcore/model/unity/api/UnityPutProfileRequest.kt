/*
 * JSON body updating a profile: its name, the rating sent as max_rating, and the changed
 * properties.
 */
package com.weldelix.expcore.model.unity.api

import com.google.gson.annotations.SerializedName

data class UnityPutProfileRequest(
    @SerializedName("name")
    val name: String?,
    @SerializedName("max_rating")
    val ratingId: Int?,
    @SerializedName("props")
    val props: UnityPutProfileRequestProperties
)
