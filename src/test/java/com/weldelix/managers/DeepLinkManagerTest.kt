package com.weldelix.managers

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import com.weldelix.MainActivity
import com.weldelix.expcore.util.navigation.NavItem
import com.weldelix.util.Preferences
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

/** J27: links that open the app lead to the screen they name. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkManagerTest {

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
        DeepLinkManager.unprocessedDeepLink = null
        NavigationManager.clearStack()
        Preferences.sectionFragmentArg = null
    }

    @Test
    fun sectionLinkOpensThatSectionOnceTheAppHasStarted() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("app://open/section/movies"))
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { controller = it }

        val end = System.currentTimeMillis() + 20_000
        while (Preferences.sectionFragmentArg?.contains("/movies") != true && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertTrue(Preferences.sectionFragmentArg?.contains("\"/movies\"") == true)
        assertNull(DeepLinkManager.unprocessedDeepLink)
    }

    @Test
    fun knownLinksAreKeptOtherSchemesLeaveThePendingOneAndUnknownPathsClearIt() {
        assertTrue(DeepLinkManager.processPossibleDeepLink(Uri.parse("https://app.example/ficha/m2?StartTime=10&endtime=20")))
        val link = DeepLinkManager.unprocessedDeepLink!!
        assertEquals(DeepLinkManager.Type.CONTENT_PAGE, link.type)
        assertEquals("m2", link.id)
        assertEquals("10", link.queryMap?.get("starttime"))

        assertTrue(DeepLinkManager.processPossibleDeepLink(Uri.parse("mailto:someone/content/m1")))
        assertEquals(link, DeepLinkManager.unprocessedDeepLink)

        assertFalse(DeepLinkManager.processPossibleDeepLink(Uri.parse("app://open/player/m1")))
        assertFalse(DeepLinkManager.processPossibleDeepLink(Uri.parse("http://app.example/content/")))

        DeepLinkManager.processPossibleDeepLink(Uri.parse("app://open/content/m1"))
        assertEquals("m1", DeepLinkManager.getConsumeCurrentUnprocessedDeepLink()?.id)
        assertNull(DeepLinkManager.getConsumeCurrentUnprocessedDeepLink())
    }

    @Test
    fun linkToTheScreenAlreadyShownIsRecognised() {
        NavigationManager.stackNewItem(NavItem("ficha", NavItem.Type.CONTENT_PAGE, Bundle().apply { putString("id", "m2") }))
        DeepLinkManager.processPossibleDeepLink(Uri.parse("app://open/ficha/m2"))
        assertTrue(DeepLinkManager.isDeepLinkAskForCurrentScreen())
        DeepLinkManager.processPossibleDeepLink(Uri.parse("app://open/ficha/m3"))
        assertFalse(DeepLinkManager.isDeepLinkAskForCurrentScreen())

        NavigationManager.stackNewItem(NavItem("section", NavItem.Type.SECTION))
        DeepLinkManager.processPossibleDeepLink(Uri.parse("app://open/section/movies"))
        // no section page stored yet: no match, and no crash
        assertFalse(DeepLinkManager.isDeepLinkAskForCurrentScreen())
        Preferences.sectionFragmentArg = """{"section":{"id":"movies","url":"/movies"},"components":[]}"""
        assertTrue(DeepLinkManager.isDeepLinkAskForCurrentScreen())
        assertTrue(DeepLinkManager.unprocessedDeepLink != null)
    }
}
