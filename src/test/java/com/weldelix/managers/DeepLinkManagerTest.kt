/*
 * Exercises DeepLinkManager, a shared object, both through a cold app start with a VIEW intent and
 * by calling processPossibleDeepLink directly. A recognised URI becomes a pending link (type, id,
 * query map with lower-cased keys) kept in unprocessedDeepLink until
 * getConsumeCurrentUnprocessedDeepLink takes it. isDeepLinkAskForCurrentScreen compares that
 * pending link with the top of NavigationManager's stack and, for sections, with the section page
 * stored in Preferences.sectionFragmentArg. The cold-start tests use JobTest's startApp, waitFor,
 * screen and backend.
 */
package com.weldelix.managers

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.weldelix.JobTest
import com.weldelix.action.section.SectionFragment
import com.weldelix.expcore.util.navigation.NavItem
import com.weldelix.util.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Links that open the app lead to the screen they name. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkManagerTest : JobTest() {

    @Test
    fun coldSectionLinkOpensThatSectionInPlaceOfHome() {
        startApp(Intent(Intent.ACTION_VIEW, Uri.parse("app://open/section/movies")))

        assertTrue(waitFor { screen is SectionFragment && Preferences.sectionFragmentArg?.contains("\"/movies\"") == true })
        // Startup has consumed the link, so nothing stays pending.
        assertNull(DeepLinkManager.unprocessedDeepLink)
        // home was never asked for, so no later answer can replace the linked section
        assertFalse(backend.requests.any { it.contains("singlepageapps") && it.contains("home") })
    }

    @Test
    fun coldLinkToAnUnknownContentEndsOnHome() {
        startApp(Intent(Intent.ACTION_VIEW, Uri.parse("app://open/ficha/nothing")))

        assertTrue(waitFor { screen is SectionFragment && Preferences.sectionFragmentArg?.contains("\"/home\"") == true })
        // The unknown id is still requested from the backend; with no content found, the app falls
        // back to home.
        assertTrue(backend.requests.any { it.contains("/nothing") })
    }

    @Test
    fun knownLinksAreKeptOtherSchemesLeaveThePendingOneAndUnknownPathsClearIt() {
        // Query keys are lower-cased in the map: StartTime=10 is read back under "starttime" as
        // "10".
        assertTrue(DeepLinkManager.processPossibleDeepLink(Uri.parse("https://app.example/ficha/m2?StartTime=10&endtime=20")))
        val link = DeepLinkManager.unprocessedDeepLink!!
        assertEquals(DeepLinkManager.Type.CONTENT_PAGE, link.type)
        assertEquals("m2", link.id)
        assertEquals("10", link.queryMap?.get("starttime"))

        // Another scheme returns true but does not replace the link already pending.
        assertTrue(DeepLinkManager.processPossibleDeepLink(Uri.parse("mailto:someone/content/m1")))
        assertEquals(link, DeepLinkManager.unprocessedDeepLink)

        // An unrecognised path ("player") and a content path with no id both return false.
        assertFalse(DeepLinkManager.processPossibleDeepLink(Uri.parse("app://open/player/m1")))
        assertFalse(DeepLinkManager.processPossibleDeepLink(Uri.parse("http://app.example/content/")))

        // Consuming returns the pending link once and clears it, so the second call gets null.
        DeepLinkManager.processPossibleDeepLink(Uri.parse("app://open/content/m1"))
        assertEquals("m1", DeepLinkManager.getConsumeCurrentUnprocessedDeepLink()?.id)
        assertNull(DeepLinkManager.getConsumeCurrentUnprocessedDeepLink())
    }

    @Test
    fun linkToTheScreenAlreadyShownIsRecognised() {
        // The stack top is a content page whose bundle id is m2, so a ficha link to m2 matches it
        // and one to m3 does not.
        NavigationManager.stackNewItem(NavItem("ficha", NavItem.Type.CONTENT_PAGE, Bundle().apply { putString("id", "m2") }))
        DeepLinkManager.processPossibleDeepLink(Uri.parse("app://open/ficha/m2"))
        assertTrue(DeepLinkManager.isDeepLinkAskForCurrentScreen())
        DeepLinkManager.processPossibleDeepLink(Uri.parse("app://open/ficha/m3"))
        assertFalse(DeepLinkManager.isDeepLinkAskForCurrentScreen())

        NavigationManager.stackNewItem(NavItem("section", NavItem.Type.SECTION))
        DeepLinkManager.processPossibleDeepLink(Uri.parse("app://open/section/movies"))
        // no section page stored yet: no match, and no crash
        assertFalse(DeepLinkManager.isDeepLinkAskForCurrentScreen())
        // A stored section page whose url is "/movies" is what lets the movies section link match
        // the section on the stack.
        Preferences.sectionFragmentArg = """{"section":{"id":"movies","url":"/movies"},"components":[]}"""
        assertTrue(DeepLinkManager.isDeepLinkAskForCurrentScreen())
        assertTrue(DeepLinkManager.unprocessedDeepLink != null)
    }
}
