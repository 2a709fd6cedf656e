/*
 * Drives a playback start from a content's Watch button into the player and checks what the
 * backend recorded: requests for the content's URL, calls to its concurrence endpoints, and events
 * under the player prefix.
 */
package com.melvaria.tbxplayer.viewmodel

import com.weldelix.PlayerJobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A start asks for the entitlement once and reports the content as playing once, with its Start event. */
@RunWith(RobolectricTestRunner::class)
class ConcurrenceAndEventReportJobTest : PlayerJobTest() {

    @Test
    fun aStartSendsOneEntitlementRequestAndOneNowPlayingReport() {
        startApp()

        openPlayer(tapWatch("m1")!!)

        // Runs until more than two seconds have played, handing the service each command the app
        // sends; a missing player counts as position 0.
        assertTrue(waitForPlayer { (exoPlayer?.currentPosition ?: 0) > 2000 })
        // Query strings are cut off, so a URL request counts whatever parameters it carries.
        assertEquals(1, backend.requests.count { it.substringBefore('?') == "GET /contents/m1/url" })
        assertEquals(listOf("POST /contents/m1/concurrence/nowplaying"), backend.requests.filter { it.contains("/concurrence/") })
        assertEquals(listOf("player:start"), backend.events.filter { it.startsWith("player:") })
    }
}
