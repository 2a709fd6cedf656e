package com.weldelix.expcore.model.unity.bootstrap

import com.google.gson.annotations.SerializedName

/**
 * Where a section sends the user instead of its own page.
 */
data class Redirect(
    @SerializedName("url")
    val url: String? = null
)
