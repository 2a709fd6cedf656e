package com.weldelix.expcore.model

/**
 * A profile rating level with the name the bootstrap gives it; the levels are ordered, so a higher
 * value allows more contents.
 */
class ProfileRating(val rating: Int, val name: String? = null) {

    /**
     * Named levels; TEENAGER is the last (highest) one.
     */
    enum class Classification(val rating: Int) {
        CHILD(0),
        TEENAGER(1)
    }

    fun isLessOrEqualThan(classification: Classification): Boolean = rating <= classification.rating

    fun isMayorRatingThan(classification: Classification): Boolean = rating > classification.rating

    /**
     * For example, rating 1 against TEENAGER gives true, and rating 0 gives false.
     */
    fun isAtLastRating(classification: Classification): Boolean = rating >= classification.rating

    /**
     * The bootstrap name comes first, then the matching level name, then the number, e.g. 5 gives
     * "5".
     */
    override fun toString(): String =
        name ?: Classification.values().firstOrNull { it.rating == rating }?.name ?: rating.toString()
}
