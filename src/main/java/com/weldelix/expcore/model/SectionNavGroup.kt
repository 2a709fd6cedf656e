/*
 * Gson model of a section navigation group, with an id and a title.
 */
package com.weldelix.expcore.model

import com.google.gson.annotations.SerializedName

data class SectionNavGroup(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String
)
