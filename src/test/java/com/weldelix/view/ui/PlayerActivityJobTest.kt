package com.weldelix.view.ui

import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import com.google.android.exoplayer2.Player
import com.melvaria.tbxplayer.model.TbxPlayerParams
import com.weldelix.PlayerJobTest
import com.weldelix.R
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.expcore.view.ui.util.IPlayerActivity
import com.weldelix.fragment.FichaBaseFragment
import com.weldelix.managers.NavigationManager
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A content's Watch button opens the player, which plays the content's stream; its centre button pauses and resumes. */
@RunWith(RobolectricTestRunner::class)
class PlayerActivityJobTest : PlayerJobTest() {

    @Test
    fun freeContentPlaysFromItsPage() {
        startApp()

        // tapWatch gives the intent the content page started; openPlayer builds the player from
        // it.
        val player = openPlayer(tapWatch("m1")!!)

        // A position past 1000 ms shows the stream is really advancing, not just prepared.
        assertTrue(waitForPlayer { (exoPlayer?.currentPosition ?: 0) > 1000 })
        assertEquals(Player.STATE_READY, exoPlayer!!.playbackState)
        assertTrue(exoPlayer!!.isPlaying)
        // the centre button pauses the stream, then resumes it, showing the one it will do
        player.findViewById<View>(R.id.exo_pause).also { assertTrue(it.isShown) }.performClick()
        assertTrue(waitForPlayer { !exoPlayer!!.isPlaying && player.findViewById<View>(R.id.exo_play).isShown })
        player.findViewById<View>(R.id.exo_play).performClick()
        assertTrue(waitForPlayer { exoPlayer!!.isPlaying && player.findViewById<View>(R.id.exo_pause).isShown })
        // turned, the player is built again from its saved state, and Back closes it
        val turned = this.player!!.recreate().get()
        turned.onBackPressed()
        assertTrue(waitForPlayer { turned.isFinishing })
    }

    /** A signed-in viewer with a profile taps the content's Watch; the player closes with resultCode. */
    private fun watchAsSignedInViewerUntilThePlayerCloses(contentId: String, resultCode: Int) {
        signedIn("viewer@example.com")
        PreferencesManager.setCachedProfile("p-main")
        startApp()

        val player = openPlayer(tapWatch(contentId)!!)
        // The player closes on its own; its result code says why.
        assertTrue(waitForPlayer { player.isFinishing })
        assertEquals(resultCode, shadowOf(player).resultCode)
        // Hands the player's result back to the main activity, which acts on it.
        returnPlayerResult()
    }

    @Test
    fun paidContentWithoutSubscriptionLeadsToTheSubscriptionFlow() {
        watchAsSignedInViewerUntilThePlayerCloses("m2", IPlayerActivity.RC_SUBSCRIPTION)

        // RC_SUBSCRIPTION leads to the subscription plan list.
        assertTrue(waitFor { Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id == R.id.nav_subscription_list })
        // Back leaves the plans for the content page under them
        val plans = { views(activity.window.decorView).any { (it as? TextView)?.text?.endsWith(" a year") == true } }
        assertTrue(waitFor(plans))
        activity.onBackPressed()
        assertTrue(waitFor { !plans() && screen is FichaBaseFragment })
    }

    @Test
    fun packageContentShowsItsUpgradeText() {
        watchAsSignedInViewerUntilThePlayerCloses("m6", IPlayerActivity.RC_PACKAGE_UPGRADE)

        // RC_PACKAGE_UPGRADE shows the package's own upgrade text.
        assertTrue(waitFor { dialogMessage() == "This content is in the Premium package." })
    }

    @Test
    fun geoBlockedContentShowsItsDialog() {
        signedIn("viewer@example.com")
        startApp()

        openPlayer(tapWatch("m7")!!)

        val expected = activity.getString(R.string.general_error_player_geo_blocking)
        // The geo-blocking dialog shows in the player, so the wait runs on the player.
        assertTrue(waitForPlayer { dialogMessage() == expected })
    }

    /** The stand-in makes no live streams, so a live content's stream answers 404. */
    @Test
    fun streamThatCannotBeLoadedShowsThePlaybackErrorDialog() {
        signedIn("viewer@example.com")
        // The subscription lets the live content past the entitlement check, so the stream load
        // itself is what fails.
        backend.subscribe("viewer@example.com")
        startApp()

        openPlayer(tapWatch("l1")!!)

        val expected = activity.getString(R.string.general_error_player_generic_playback_error)
        assertTrue(waitForPlayer { dialogMessage() == expected })
    }

    /** The player closed for an expired session opens again once the session is renewed. */
    @Test
    fun expiredSessionClosesThePlayerAndReopensItWithTheRenewedOne() {
        signedIn("viewer@example.com")
        startApp()
        openContentPage("m1")
        // Moving the Joda clock 25 hours ahead, and holding it there, makes the stored session
        // token count as expired.
        DateTimeUtils.setCurrentMillisFixed(DateTime.now().plusHours(25).millis)

        val first = tapWatch()!!
        // The first token is kept so the reopened player can be checked for a different one.
        val oldToken = first.getParcelableExtra<TbxPlayerParams>(MobileMainActivity.EXTRA_PLAYER_PARAMS)!!.netParams.jwt
        val player = openPlayer(first)
        assertTrue(waitForPlayer { player.isFinishing })
        assertEquals(IPlayerActivity.RC_JWT_ISSUE, shadowOf(player).resultCode)
        returnPlayerResult()

        // The session is renewed asynchronously; the player restart only appears once that is
        // done.
        assertTrue(waitFor { shadowOf(activity).peekNextStartedActivity() != null })
        val again = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, again.component?.className)
        val params = again.getParcelableExtra<TbxPlayerParams>(MobileMainActivity.EXTRA_PLAYER_PARAMS)!!
        assertEquals("m1", params.contentId)
        // The reopened player carries the renewed token and the same content.
        assertNotEquals(oldToken, params.netParams.jwt)
    }

    /** Without a session, the player closed for an expired token waits behind the login screen. */
    @Test
    fun expiredAnonymousSessionKeepsThePlayerBehindTheLogin() {
        startApp()
        openContentPage("m1")
        // No one is signed in, so there is no session to renew.
        DateTimeUtils.setCurrentMillisFixed(DateTime.now().plusHours(25).millis)

        val player = openPlayer(tapWatch()!!)
        assertTrue(waitForPlayer { player.isFinishing })
        returnPlayerResult()

        assertTrue(waitFor { screen is FragmentLoginTve })
        // The REDIRECT_PLAYER tag keeps the player waiting until the login succeeds.
        assertTrue(NavigationManager.isPendingRedirectWithTag(IPlayerActivity.REDIRECT_PLAYER))
    }
}
