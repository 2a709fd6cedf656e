/*
 * Builds a SearchFilterAdapter over an All tag and a Drama tag for the genres group of a news
 * ContentFilter. It checks how a tap on either tag moves the selection and changes the filter.
 */
package com.weldelix.adapter

import android.app.Activity
import android.app.Application
import com.weldelix.model.SearchTag
import com.weldelix.utils.ContentFilter
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The "all" tag of a search filter group: picked while nothing else is, and it clears the
 * group.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchFilterAdapterTest {

    @Test
    fun allIsPickedWhileNothingElseIsAndClearsTheGroup() {
        val filter = ContentFilter("news")
        val all = SearchTag("All", null, true)
        val drama = SearchTag("Drama", null)
        // The activity is only built, not set up.
        val adapter = SearchFilterAdapter(Robolectric.buildActivity(Activity::class.java).get(), listOf(all, drama), "genres", filter)
        assertTrue(adapter.isSelected(all))

        adapter.onTagClicked(drama)
        // Once Drama is picked, All is no longer selected.
        assertFalse(adapter.isSelected(all))

        adapter.onTagClicked(all)
        // Tapping All empties the filter instead of adding a value to it, and All is selected
        // again.
        assertFalse(filter.hasFilters())
        assertTrue(adapter.isSelected(all))
    }
}
