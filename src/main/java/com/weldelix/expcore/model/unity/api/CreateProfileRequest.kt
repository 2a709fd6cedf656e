/*
 * Profile creation body with an optional rating limit and name, plus required nested props.
 */
package com.weldelix.expcore.model.unity.api

import com.google.gson.annotations.SerializedName

data class CreateProfileRequest(
    @SerializedName("max_rating")
    val maxRating: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("props")
    val props: ProfilePropsRequest
)
