/*
 * Gson model of one rating level: a name, an image URL, and rating, which defaults to 0.
 */
package com.weldelix.expcore.model.unity.bootstrap

import com.google.gson.annotations.SerializedName

data class Rating(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    /** The level a profile's max_rating names. */
    @SerializedName("rating")
    val rating: Int = 0
)
