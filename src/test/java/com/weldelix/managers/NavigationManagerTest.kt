package com.weldelix.managers

import android.os.Bundle
import android.os.Looper
import com.weldelix.MainActivity
import com.weldelix.R
import com.weldelix.expcore.util.navigation.NavItem
import com.weldelix.model.Redirect
import com.weldelix.util.Preferences
import com.weldelix.view.ui.FragmentLoginTve
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stub.backend.Backend

/** J33: a redirect left pending (e.g. "go to login") is acted on once, when the user comes back. */
@RunWith(RobolectricTestRunner::class)
class NavigationManagerTest {

    private var controller: ActivityController<MainActivity>? = null

    /** Ends the activity so its start-up work does not run on into the next test. */
    @After
    fun endActivity() {
        runCatching { controller?.pause()?.stop()?.destroy() }
        repeat(3) { runCatching { shadowOf(Looper.getMainLooper()).idle() } }
    }

    companion object {
        private val backend = Backend()

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend.start()
            backend.pointAppAtIt()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    /** The URL settings are read once per test JVM; point them at this class's server. */
    @Before
    fun pointUrlsAtBackend() {
        backend.pointAppAtIt()
    }

    @Before
    fun clear() {
        NavigationManager.consumePendingRedirect()
        NavigationManager.clearStack()
    }

    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!cond() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The app as it starts, once its start-up has ended on the home section. */
    private fun startApp(): MainActivity {
        Preferences.sectionFragmentArg = null
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
        waitFor { Preferences.sectionFragmentArg != null }
        return activity
    }

    @Test
    fun pendingLoginRedirectOpensTheLoginScreenOnce() {
        val activity = startApp()
        NavigationManager.pendingRedirect = Redirect.toLoginScreen()

        activity.launchReturnLogin()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.main_content) is FragmentLoginTve)
        assertFalse(NavigationManager.isPendingRedirect())
    }

    private fun page(id: String) = NavItem("ficha", NavItem.Type.CONTENT_PAGE, Bundle().apply { putString("id", id) })

    @Test
    fun historyDropsRepeatsAndKeepsRunsOfContentPagesShort() {
        NavigationManager.stackNewItem(NavItem("section", NavItem.Type.SECTION))
        NavigationManager.stackNewItem(page("m1"))
        NavigationManager.stackNewItem(page("m1"))
        assertEquals(2, NavigationManager.getStackCount())

        NavigationManager.stackNewItem(page("m2"))
        NavigationManager.stackNewItem(page("m3"))
        NavigationManager.stackNewItem(page("m4"))
        // four content pages in a row: the oldest of them goes
        assertEquals(4, NavigationManager.getStackCount())
        assertEquals("m4", NavigationManager.getLastItem()?.bundle?.getString("id"))

        NavigationManager.stackNewItem(NavItem("web", bundle = Bundle().apply { putString("target", "_blank") }))
        assertEquals("m3", NavigationManager.getLastItem()?.bundle?.getString("id"))
        assertEquals("m4", NavigationManager.currentNavItem?.bundle?.getString("id"))
    }
}
