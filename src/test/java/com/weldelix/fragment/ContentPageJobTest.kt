package com.weldelix.fragment

import com.weldelix.JobTest
import com.weldelix.managers.NavigationManager
import com.weldelix.util.Preferences
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J18: asking for a content's page shows that content's page. */
@RunWith(RobolectricTestRunner::class)
class ContentPageJobTest : JobTest() {

    @Test
    fun contentPageOfTheAskedContentIsShown() {
        startApp()
        waitFor { Preferences.sectionFragmentArg != null }

        activity.launchContentPage("m2")
        waitFor { screen is FichaBaseFragment }

        val page = screen
        assertTrue(page is FichaBaseFragment)
        val content = JSONObject(page!!.requireArguments().getString(FichaBaseFragment.BUNDLE_ARG_CONTENT)!!)
        assertTrue(content.toString(), content.toString().contains("\"m2\""))
        assertEquals(FichaBaseFragment._NAME, NavigationManager.getLastItem()?.name)
    }
}
