package com.weldelix.model

import com.google.gson.annotations.SerializedName

/**
 * Section a component links to ("sectionLinked" in the component parameters); the type tells
 * whether the link is shown as an item or as a button.
 */
data class SectionLinked(
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("type")
    var type: Type? = null
) {
    /**
     * The alternate names let either casing from the server map to the same constant. Gson reads
     * any other value as null.
     */
    enum class Type {
        @SerializedName(value = "item", alternate = ["ITEM"])
        ITEM,
        @SerializedName(value = "button", alternate = ["BUTTON"])
        BUTTON
    }
}
