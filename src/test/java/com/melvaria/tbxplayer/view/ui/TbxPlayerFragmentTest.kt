package com.melvaria.tbxplayer.view.ui

import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.Player
import com.melvaria.tbxcore.model.TbxNetParams
import com.melvaria.tbxplayer.model.TbxPlayerParams
import com.melvaria.tbxplayer.model.TbxPlayerProviderError
import com.melvaria.tbxplayer.service.TbxBasePlayerService
import com.melvaria.tbxplayer.service.TbxPlayerService
import com.melvaria.tbxplayer.util.ITbxPlayerEventListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * The player screen as the app opens it (TbxPlayerFragment.newInstance(params, main activity) in
 * the player activity's container), against a local backend: the entitlement of the content is
 * played, and a concurrence refusal stops playback with DEVICE_CONCURRENCE_MAX_REACHED.
 */
@RunWith(RobolectricTestRunner::class)
class TbxPlayerFragmentTest {

    /** Stands in for the app's player activity: hosts the fragment and gets its events. */
    class HostActivity : AppCompatActivity(), ITbxPlayerEventListener {
        val providerErrors = mutableListOf<TbxPlayerProviderError>()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = CONTAINER_ID })
        }

        override fun onProviderError(error: TbxPlayerProviderError, jsonError: String?) {
            providerErrors += error
        }
    }

    private val server = MockWebServer()
    private var concurrenceAllowed = true
    private lateinit var mediaUrl: String
    private lateinit var service: TbxPlayerService
    private lateinit var binder: TbxBasePlayerService.VideoServiceBinder
    private var startId = 0

    @Before
    fun setUp() {
        // A stock device build: the rooted-device check lets the player start.
        ReflectionHelpers.setStaticField(Build::class.java, "TAGS", "release-keys")
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path ?: ""
                return when {
                    path.startsWith("/v1/contents/$CONTENT_ID/url") -> MockResponse().setBody(entitlementJson())
                    path.startsWith("/v1/contents/$CONTENT_ID/concurrence/nowplaying") ->
                        MockResponse().setBody("""{"success":$concurrenceAllowed,"token":"np-1"}""")
                    // The stream itself never answers, so the player stays in its prepared state.
                    path.startsWith("/media/") -> MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE)
                    else -> MockResponse().setBody("{}")
                }
            }
        }
        server.start()
        mediaUrl = server.url("/media/$CONTENT_ID/manifest.mpd").toString()

        // The system side of the player service: created once, bound by the fragment.
        val app = RuntimeEnvironment.getApplication()
        service = Robolectric.buildService(TbxPlayerService::class.java).create().get()
        binder = service.onBind(Intent(app, TbxPlayerService::class.java)) as TbxBasePlayerService.VideoServiceBinder
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, TbxPlayerService::class.java), binder)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun entitlementJson() = """
        {"canPlay": true,
         "contentUrl": {
           "content": {"id": "$CONTENT_ID", "title": "Test movie", "contentType": "movie", "live": false, "images": []},
           "entitlements": [{"url": "$mediaUrl", "type": "media", "decodeType": "DASH", "kind": "main"}]
         }}
    """.trimIndent()

    private fun openPlayer(): HostActivity {
        val netParams = TbxNetParams(server.url("/v1/").toString(), "JWT test-token", "project-1", "device-1", "profile-1")
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .replace(CONTAINER_ID, TbxPlayerFragment.newInstance(TbxPlayerParams(netParams, CONTENT_ID), HostActivity::class.java.name))
            .commitNow()
        return activity
    }

    /** Runs the main looper, hands the service the commands the app sent it, until cond holds. */
    private fun runUntil(cond: () -> Boolean) {
        val app = RuntimeEnvironment.getApplication()
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            while (true) {
                val intent = shadowOf(app).nextStartedService ?: break
                service.onStartCommand(intent, 0, ++startId)
            }
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            Thread.sleep(20)
        }
        fail("condition not reached")
    }

    @Test
    fun playsTheEntitlementOfTheContent() {
        openPlayer()

        runUntil { binder.getExoPlayerInstance()?.currentMediaItem != null }

        val player = binder.getExoPlayerInstance()!!
        assertEquals(mediaUrl, player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playbackState != Player.STATE_IDLE)
        assertTrue(player.playWhenReady)
        val request = server.takeRequest()
        assertTrue(request.path!!.startsWith("/v1/contents/$CONTENT_ID/url"))
        assertEquals("JWT test-token", request.getHeader("Authorization"))
    }

    @Test
    fun concurrenceRefusalStopsPlaybackWithItsError() {
        concurrenceAllowed = false
        val activity = openPlayer()

        runUntil { activity.providerErrors.isNotEmpty() }

        assertEquals(listOf(TbxPlayerProviderError.DEVICE_CONCURRENCE_MAX_REACHED), activity.providerErrors.distinct())
        assertEquals(Player.STATE_IDLE, binder.getExoPlayerInstance()!!.playbackState)
    }

    companion object {
        private const val CONTENT_ID = "content-1"
        private const val CONTAINER_ID = 0x7001
    }
}
