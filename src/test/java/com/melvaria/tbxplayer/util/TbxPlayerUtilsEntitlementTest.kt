/*
 * Drives the entitlement check against a mock backend and records which callback fired. Each test
 * queues one canned reply, calls getEntitlementAndCanPlay, and then inspects played and failure.
 */
package com.melvaria.tbxplayer.util

import android.app.Application
import com.melvaria.tbxcore.model.TbxNetParams
import com.melvaria.tbxcore.model.unity.player.UnityGetEntitlementsRequest
import com.melvaria.tbxcore.repository.UnityPlayerRepository.GetEntitlementResponse
import com.melvaria.tbxplayer.model.TbxPlayerParams
import com.melvaria.tbxplayer.model.TbxPlayerProviderError
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The entitlement gate: what the backend answers decides between playing and which error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TbxPlayerUtilsEntitlementTest {

    private val server = MockWebServer()
    private lateinit var params: TbxPlayerParams

    /**
     * Both stay null unless their callback runs, so assertNull(played) proves success was never
     * reported.
     */
    private var played: GetEntitlementResponse? = null
    private var failure: Pair<TbxPlayerProviderError, String?>? = null

    @Before
    fun setUp() {
        server.start()
        // The base URL ends in /v1/ on the mock server, so the player's relative calls resolve
        // under it.
        params = TbxPlayerParams(TbxNetParams(server.url("/v1/").toString(), "token-1", null, "player-1", "profile-1"), "c1")
    }

    @After
    fun tearDown() = server.shutdown()

    private fun askToPlay(code: Int, body: String) {
        server.enqueue(MockResponse().setResponseCode(code).setBody(body))
        // runBlocking makes the callbacks finish before the assertions read the recorded results.
        runBlocking {
            TbxPlayerUtils.getEntitlementAndCanPlay(
                params,
                UnityGetEntitlementsRequest("c1", null, null, null, null, true),
                onSuccess = { played = it },
                onFailure = { error, message -> failure = error to message },
                onUrnError = {}
            )
        }
    }

    private val playable = """{"content":{"id":"c1","title":"T"},
        "entitlements":[{"url":"https://cdn.test/c1.mpd","type":"media","decodeType":"DASH"}]}"""

    @Test
    fun deviceThatMayNotPlayNowIsRefused() {
        // The content itself is playable, so the refusal can come only from canPlay false, which
        // maps to DEVICE_CONCURRENCE_MAX_REACHED.
        askToPlay(200, """{"canPlay":false,"contentUrl":$playable}""")

        assertEquals(TbxPlayerProviderError.DEVICE_CONCURRENCE_MAX_REACHED, failure?.first)
        assertNull(played)
    }

    @Test
    fun forbiddenWithoutKnownCode() {
        // A 403 whose empty body carries no error code to map falls back to FORBIDDEN_CONTENT.
        askToPlay(403, "{}")

        assertEquals(TbxPlayerProviderError.FORBIDDEN_CONTENT, failure?.first)
    }
}
