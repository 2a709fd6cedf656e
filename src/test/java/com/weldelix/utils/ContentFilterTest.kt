/*
 * Sets up ContentFilter instances by picking tags per group and setting years and page, then reads
 * the string getQueryForCurrentFilter returns. That string starts with "?", so it is appended
 * straight to a base URL. Tag groups turn into query names: categories → contentType, genres →
 * genre, channels → network.
 */
package com.weldelix.utils

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The search filter turns the dialog choices into the contents query.
 */
@RunWith(RobolectricTestRunner::class)
class ContentFilterTest {

    @Test
    fun queryCarriesTextTagsYearsAndPage() {
        val filter = ContentFilter("star wars").apply {
            // Two picks in one group are joined by a comma in the order picked: MOVIE,SERIE.
            toggleTag("categories", "MOVIE")
            toggleTag("categories", "SERIE")
            toggleTag("genres", "Drama")
            minYear = 1990
            maxYear = 2000
            page = 2
        }

        val query = Uri.parse("http://h/contents" + filter.getQueryForCurrentFilter())

        assertEquals("star wars", query.getQueryParameter("text"))
        assertEquals("MOVIE,SERIE", query.getQueryParameter("contentType"))
        assertEquals("Drama", query.getQueryParameter("genre"))
        assertEquals("1990", query.getQueryParameter("fromYear"))
        assertEquals("2000", query.getQueryParameter("toYear"))
        assertEquals("2", query.getQueryParameter("page"))
        // With no channel picked, the query has no network parameter at all.
        assertNull(query.getQueryParameter("network"))
    }

    @Test
    fun pickingATagAgainDropsItAndSingleChoiceReplaces() {
        val filter = ContentFilter()
        filter.toggleTag("genres", "Drama")
        // Picking the same tag a second time removes it.
        filter.toggleTag("genres", "Drama")
        filter.toggleTag("channels", "A", multiple = false)
        // With multiple = false, picking B replaces A in the group.
        filter.toggleTag("channels", "B", multiple = false)

        assertFalse(filter.isTagSelected("genres", "Drama"))
        assertFalse(filter.isTagSelected("channels", "A"))
        // Empty text and unset years are left out, and the page defaults to 1.
        assertEquals("?network=B&page=1", filter.getQueryForCurrentFilter())
    }
}
