package com.weldelix.expcore.model.unity

import com.google.gson.annotations.SerializedName

/**
 * Data class that represents [Content] section linked.
 *
 * @property url the url of the linked section
 * @property type used to know if the section linked action is for a specific `ContentItem` or `Button`
 */
data class SectionLinked(
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("type")
    var type: Type = Type.UNKNOWN
) {

    /**
     * Enum class to know if the linked section action is for a `ContentItem` or `Button`
     */
    enum class Type {
        /**
         * Gson accepts both "item" and "ITEM" from the payload; the lowercase value is used when
         * serializing.
         */
        @SerializedName(value = "item", alternate = ["ITEM"])
        ITEM,
        @SerializedName(value = "button", alternate = ["BUTTON"])
        BUTTON,
        /**
         * No serialized name, so unmatched values fall here only if the default survives parsing.
         */
        UNKNOWN;

        fun isItem() = this == ITEM
        fun isButton() = this == BUTTON
    }
}
