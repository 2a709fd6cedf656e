package com.weldelix.expcore.model.unity.bootstrap

import com.google.gson.annotations.SerializedName

data class Rating(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null
)
