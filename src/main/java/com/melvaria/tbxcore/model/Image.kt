package com.melvaria.tbxcore.model

import com.google.gson.annotations.SerializedName

/**
 * An image of a content, channel or section as the Unity API sends it. The type names the size
 * code of the image (POSTER, THUMB...), which is also the name of its entry in the bootstrap
 * image size table.
 */
data class Image(
    @SerializedName("url") val url: String?,
    @SerializedName("type") val imgType: RatioType?,
    @SerializedName("tags") val tags: ArrayList<String>?,
    @SerializedName("size") private val size: Size?
) {

    /**
     * Size codes an image url can be formatted for. The name is the code sent to the image server
     * and looked up in the bootstrap image sizes.
     */
    enum class RatioType {
        /**
         * Gson matches the type by exact constant name, and an unknown type parses as null.
         * Renaming a constant changes the size code sent to the image server.
         */
        POSTER,
        THUMB,
        THUMB_HIGHLIGHT,
        THUMB_SIMPLE,
        SIMPLE_LARGE,
        CAROUSEL_SIMPLE,
        CAROUSEL_SIMPLE_LARGE,
        CAROUSEL_POSTER,
        CAROUSEL_HIGHLIGHT,
        SECTION_NAV_CAROUSEL,
        BANNER,
        BANNERAPP,
        BANNER_NG,
        CAST_THUMB,
        CAST_POSTER,
        NEXT_EPISODE_THUMB,
        NEXT_EPISODE_POSTER;

        /**
         * Covers both the thumb and the carousel highlight.
         */
        fun isHighLight(): Boolean = this == THUMB_HIGHLIGHT || this == CAROUSEL_HIGHLIGHT

        fun isSectionNav(): Boolean = this == SECTION_NAV_CAROUSEL

        /**
         * Covers both the plain and the carousel large form.
         */
        fun isSimpleLarge(): Boolean = this == SIMPLE_LARGE || this == CAROUSEL_SIMPLE_LARGE
    }

    /**
     * size is private, so this is the only way to read it.
     */
    fun getSize(): Size? = size

    /**
     * False when the type is null or unknown.
     */
    val isThumb: Boolean
        get() = imgType == RatioType.THUMB

    fun isPoster(): Boolean = imgType == RatioType.POSTER

    /** True when the image is tagged as a season image (e.g. a season poster). */
    val hasTagSeason: Boolean
        get() = tags?.any { it.equals(TAG_SEASON, ignoreCase = true) } == true

    companion object {
        /**
         * Matched ignoring case, so "Season" also counts.
         */
        const val TAG_SEASON = "season"
    }
}
