/*
 * Searches from the toolbar and reads the titles of the rows in the search list. It first searches
 * by text, then narrows the results through the filter dialog by picking a channel and applying
 * it. Last it searches by a participant's name and opens that participant's contents. Results are
 * compared in row order.
 */
package com.weldelix.fragment

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.weldelix.JobTest
import com.weldelix.R
import com.weldelix.util.Preferences
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A text typed in the toolbar shows the contents it matches, a channel picked in the filter
 * narrows them, and a participant whose name matches shows that participant's contents.
 */
@RunWith(RobolectricTestRunner::class)
class SearchJobTest : JobTest() {

    /**
     * Opens the toolbar search, sets the text, and fires the search action as the keyboard would.
     */
    private fun search(text: String) {
        activity.findViewById<View>(R.id.tbxToolbarSearchIcon).performClick()
        activity.findViewById<EditText>(R.id.tbxToolbarSearchView).apply {
            setText(text)
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
    }

    /**
     * Only rows attached to the RecyclerView are read, so items scrolled off screen are not
     * counted. An empty list means the search screen isn't showing.
     */
    private fun results(): List<String> {
        val list = (screen as? SearchFragment)?.view?.findViewById<RecyclerView>(R.id.searchContentList) ?: return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.searchResultItemTitle).text.toString() }
    }

    @Test
    fun typedTextShowsItsResultsNarrowedByAFilterAndAParticipantsContents() {
        startApp()
        // The search waits until Preferences.sectionFragmentArg is set by the app's start.
        waitFor { Preferences.sectionFragmentArg != null }

        search("ight")
        // The current titles are the assertion message, so a failure shows what was listed. "ight"
        // matches inside titles as well as at the start.
        assertTrue(results().toString(), waitFor { results() == listOf("Night Shift", "Harbor Lights") })

        screen!!.requireView().findViewById<View>(R.id.searchContentFilter).performClick()
        waitFor { activity.supportFragmentManager.fragments.lastOrNull() is DialogFragment }
        // The filter is taken as the last fragment added, which the wait above expects to be a
        // DialogFragment.
        val filter = (activity.supportFragmentManager.fragments.last() as DialogFragment).requireDialog().window!!.decorView
        tapText("Channel Two", filter)
        // Tapping the channel only selects it; the filter button applies it.
        filter.findViewById<View>(R.id.filter).performClick()
        assertTrue(results().toString(), waitFor { results() == listOf("Night Shift") })

        search("hale")
        // no title holds the text: the screen shows the participant and the recommendations
        waitFor { viewWithText("Tom Hale", screen?.view) != null && results().size > 2 }
        // Tapping the participant must replace the recommendations with that participant's
        // contents, in the order shown.
        tapText("Tom Hale", screen!!.requireView())
        assertTrue(results().toString(), waitFor { results() == listOf("Night Shift", "Glass Tower") })
    }
}
