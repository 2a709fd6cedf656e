/*
 * Gson model of a genre, holding only its nullable key.
 */
package com.weldelix.expcore.model.unity.bootstrap

import com.google.gson.annotations.SerializedName

data class Genre(
    @SerializedName("key")
    val key: String? = null
)
