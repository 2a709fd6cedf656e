/*
 * Starts the app, taps the Help entry of the side menu and checks that the web-view fragment
 * loaded the help page under the stub server's base URL. Robolectric's shadow records the last URL
 * given to the WebView.
 */
package com.weldelix.view.ui

import android.webkit.WebView
import com.weldelix.JobTest
import com.weldelix.R
import com.weldelix.util.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A side-menu section that redirects opens its page in the web view. */
@RunWith(RobolectricTestRunner::class)
class WebPageJobTest : JobTest() {

    @Test
    fun sideMenuWebPageOpens() {
        startApp()
        assertTrue(waitFor { Preferences.sectionFragmentArg != null })
        val menu = activity.tbxSideMenu.navigationView.menu
        // single fails the test unless exactly one menu item is titled Help.
        val help = (0 until menu.size()).map { menu.getItem(it) }.single { it.title == "Help" }

        menu.performIdentifierAction(help.itemId, 0)

        assertTrue(waitFor { screen is FragmentWebView })
        val web = screen!!.requireView().findViewById<WebView>(R.id.wvFragmentWebview)
        assertEquals(backend.baseUrl + "pages/help", shadowOf(web).lastLoadedUrl)
    }
}
