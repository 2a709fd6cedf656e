package com.weldelix.model

/**
 * One choice of the search filter dialog. name is shown, value is the key sent in the query (null
 * means the name itself), and isAll marks the entry that clears its group.
 */
class SearchTag @JvmOverloads constructor(
    val name: String,
    val value: String?,
    val isAll: Boolean = false
) {
    /** The text the filter stores for this tag. */
    val key: String
        get() = value ?: name
}
