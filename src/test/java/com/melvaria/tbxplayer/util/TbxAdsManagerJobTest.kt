package com.melvaria.tbxplayer.util

import android.view.ViewGroup
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.melvaria.tbxplayer.R
import com.weldelix.PlayerJobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController
import org.robolectric.util.ReflectionHelpers

/**
 * A content whose entitlement carries an ad tag hands it to the IMA ads loader, whose ad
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
        // The ad display's view is the container's one child. It stays GONE because no ad shows.
        assertEquals(1, adContainer.childCount)
        assertEquals(ViewGroup.GONE, adContainer.visibility)
        // the request the loader holds: the entitlement's tag as the address of the ad document
        val service = ReflectionHelpers.getField<ServiceController<*>>(this, "service").get()!!
        val loader = listOf("mTbxPlayer", "_tbxAdsManager", "_adsLoader").fold<String, Any>(service) { o, f -> ReflectionHelpers.getField(o, f) }
        // Requests are collected from any Map field of the loader, so the test does not depend on
        // that field's name.
        val requests = loader.javaClass.declaredFields.filter { Map::class.java.isAssignableFrom(it.type) }
            .flatMap { f -> f.isAccessible = true; (f.get(loader) as Map<*, *>).values }.filterIsInstance<AdsRequest>()
        // The tag is the backend base url followed by ads/m3.xml.
        assertEquals(listOf("${backend.baseUrl}ads/m3.xml"), requests.map { it.adTagUrl })
    }
}
