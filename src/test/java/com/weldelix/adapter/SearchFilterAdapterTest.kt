package com.weldelix.adapter

import android.app.Activity
import android.app.Application
import android.net.Uri
import com.weldelix.model.SearchTag
import com.weldelix.utils.ContentFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Tag picking of the search filter dialog (J19) and the query it produces.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchFilterAdapterTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).get()
    private val filter = ContentFilter("news")
    private val all = SearchTag("All", null, true)
    private val drama = SearchTag("Drama", null)
    private val comedy = SearchTag("Comedy", null)

    private fun query(key: String): String? = Uri.parse(filter.getQueryForCurrentFilter()).getQueryParameter(key)

    @Test
    fun pickedTagsGoIntoTheQueryAndAllClearsThem() {
        val adapter = SearchFilterAdapter(activity, listOf(all, drama, comedy), "genres", filter)
        assertTrue(adapter.isSelected(all))

        adapter.onTagClicked(drama)
        adapter.onTagClicked(comedy)
        assertEquals("Drama,Comedy", query("genre"))
        assertFalse(adapter.isSelected(all))

        adapter.onTagClicked(all)
        assertNull(query("genre"))
        assertTrue(adapter.isSelected(all))
        assertEquals("news", query("text"))
    }

    @Test
    fun channelTagsFilterByNetworkKeyNotByName() {
        val adapter = SearchFilterAdapter(activity, listOf(all, SearchTag("Channel One", "ch1")), "channels", filter)
        adapter.onTagClicked(SearchTag("Channel One", "ch1"))
        assertEquals("ch1", query("network"))
    }
}
