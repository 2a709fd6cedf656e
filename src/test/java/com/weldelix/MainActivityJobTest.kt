package com.weldelix

import android.view.View
import android.widget.EditText
import com.weldelix.action.section.SectionFragment
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.fragment.SearchFragment
import com.weldelix.util.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The shell a signed-in user starts in, home, and a search typed into its toolbar. */
@RunWith(RobolectricTestRunner::class)
class MainActivityJobTest : JobTest() {

    /** The toolbar's searches for "Night" (the search screen then asks for its own pages). */
    private fun searches() = backend.requests.count { it == "GET /contents?text=Night" }

    @Test
    fun signedInStartShowsHomeAndAPastedSearchRunsOnce() {
        // A cached device for this email and a cached profile let the start skip signing in and
        // choosing a profile.
        signedIn("viewer@example.com")
        PreferencesManager.setCachedProfile("p-main")
        startApp()
        // Home counts as loaded once the section argument names the /home path.
        assertTrue(waitFor { screen is SectionFragment && Preferences.sectionFragmentArg?.contains("\"/home\"") == true })

        activity.findViewById<View>(R.id.tbxToolbarSearchIcon).performClick()
        // The whole word arrives at once, so exactly one search is expected, not one per letter.
        activity.findViewById<EditText>(R.id.tbxToolbarSearchView).setText("Night")

        assertTrue(waitFor { screen is SearchFragment && searches() == 1 })
        // no second search follows once the typing delay has passed
        val until = System.currentTimeMillis() + 2_000
        // This waits the full 2 s unless a second search shows up first; its result is not
        // asserted.
        waitFor { searches() > 1 || System.currentTimeMillis() > until }
        assertEquals(1, searches())
    }
}
