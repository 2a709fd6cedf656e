package com.weldelix.model

import com.google.gson.annotations.SerializedName

/**
 * Participants of an item. Item.java reads the arrays directly (getCast(), getDirector(),
 * getAuthors()), any of which may be missing.
 */
data class People(
    @SerializedName("cast") val cast: Array<String>? = null,
    @SerializedName("director") val director: Array<String>? = null,
    @SerializedName("authors") val authors: Array<String>? = null
)
