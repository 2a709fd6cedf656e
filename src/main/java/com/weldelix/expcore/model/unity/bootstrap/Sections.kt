package com.weldelix.expcore.model.unity.bootstrap

import com.google.gson.annotations.SerializedName

/**
 * A null result gives a null homeSection instead of an exception.
 */
data class Sections(
    @SerializedName("result")
    val result: ArrayList<Section>? = null
) {
    /**
     * The first section flagged isHome, or null.
     */
    val homeSection: Section?
        get() = result?.firstOrNull { it.isHome }
}
