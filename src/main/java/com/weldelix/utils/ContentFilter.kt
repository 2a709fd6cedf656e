package com.weldelix.utils

import android.net.Uri
import java.io.Serializable

/**
 * Search filter of the legacy search screen: the text, the release year range and the tags picked
 * in the filter dialog (by tag group: "categories", "genres", "channels"). It travels in bundles,
 * so it is Serializable.
 */
class ContentFilter(
    var text: String? = null
) : Serializable {

    /**
     * Zero means no bound on that side, and that side is then left out of the query.
     */
    var minYear: Int = 0
    var maxYear: Int = 0
    var page: Int = 1

    /**
     * HashMap and ArrayList are Serializable, which the filter needs to travel in bundles.
     */
    private val selectedTags = HashMap<String, ArrayList<String>>()

    fun isTagSelected(tagName: String, value: String): Boolean =
        selectedTags[tagName]?.contains(value) == true

    /**
     * Adds the value to its group, or removes it when already picked. With multiple false the
     * group keeps at most one value.
     */
    fun toggleTag(tagName: String, value: String, multiple: Boolean = true) {
        // A group is created on its first toggle and kept even when emptied; the other methods
        // test for emptiness, not presence.
        val values = selectedTags.getOrPut(tagName) { ArrayList() }
        // remove returns true when the value was already picked, which makes this call an un-pick.
        if (values.remove(value)) return
        // Single choice: with genres [drama], toggling comedy with multiple false leaves [comedy].
        if (!multiple) values.clear()
        values.add(value)
    }

    /** True when tags or a year range are picked, beyond the text. */
    fun hasFilters(): Boolean = selectedTags.values.any { it.isNotEmpty() } || minYear != 0 || maxYear != 0

    /**
     * Query string ("?text=...&page=...") for the contents endpoint; empty parts are left out.
     */
    fun getQueryForCurrentFilter(): String {
        val builder = Uri.Builder()
        // Blank text is left out entirely rather than sent empty.
        text?.takeIf { it.isNotBlank() }?.let { builder.appendQueryParameter("text", it) }
        TAG_QUERY_KEYS.forEach { (tagName, key) ->
            selectedTags[tagName]?.takeIf { it.isNotEmpty() }?.let {
                // Values are joined by commas before encoding: genres [drama, comedy] become
                // genre=drama,comedy.
                builder.appendQueryParameter(key, it.joinToString(","))
            }
        }
        if (minYear != 0) builder.appendQueryParameter("fromYear", minYear.toString())
        if (maxYear != 0) builder.appendQueryParameter("toYear", maxYear.toString())
        // The page is always sent, even when it is 1.
        builder.appendQueryParameter("page", page.toString())
        return builder.build().toString()
    }

    companion object {
        /**
         * Only these three groups reach the query; tags under any other group name are kept but
         * never sent.
         */
        private val TAG_QUERY_KEYS = mapOf(
            "categories" to "contentType",
            "genres" to "genre",
            "channels" to "network"
        )
    }
}
