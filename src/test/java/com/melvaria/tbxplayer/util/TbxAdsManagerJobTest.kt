package com.melvaria.tbxplayer.util

import android.view.ViewGroup
import com.melvaria.tbxplayer.R
import com.weldelix.PlayerJobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J22: a content whose entitlement carries an ad tag hands it to the IMA ads loader, whose ad
 * display is set up in the player's ad container. IMA's loader goes no further here (it runs its
 * own script in a web view, which the host does not run), so no ad shows and the content plays.
 */
@RunWith(RobolectricTestRunner::class)
class TbxAdsManagerJobTest : PlayerJobTest() {

    @Test
    fun adTagOfTheContentReachesTheImaAdsLoader() {
        signedIn("viewer@example.com")
        backend.subscribe("viewer@example.com")
        startApp()

        val player = openPlayer(tapWatch("m3")!!)

        assertTrue(waitForPlayer { exoPlayer?.isPlaying == true })
        val adContainer = player.findViewById<ViewGroup>(R.id.adUiContainer)
        assertEquals(1, adContainer.childCount)
        assertEquals(ViewGroup.GONE, adContainer.visibility)
    }
}
