/*
 * Starts MainActivity against a MockWebServer that answers 404 to every request. It then calls
 * goToPlayer directly and feeds a player result back, checking NavigationManager's pending
 * redirect and AuthManager's login state. setUp clears the cached device and any pending redirect
 * left by other tests, and tearDown clears UnityEnv's base URL override.
 */
package com.weldelix.view.ui

import android.content.Intent
import android.os.Looper
import com.melvaria.tbxcore.model.TbxNetParams
import com.melvaria.tbxcore.model.UnityEnv
import com.melvaria.tbxplayer.model.TbxPlayerParams
import com.weldelix.MainActivity
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.managers.EnvironmentManager
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.expcore.view.ui.util.IPlayerActivity
import com.weldelix.managers.NavigationManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * How the main activity starts the player and reads why it closed, with the backend replaced by a
 * local server that answers nothing useful.
 */
@RunWith(RobolectricTestRunner::class)
class MobileMainActivityTest {

    private val server = MockWebServer()
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun setUp() {
        // Every request answers 404, so the activity gets no useful data from the server.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = MockResponse().setResponseCode(404)
        }
        server.start()
        // Both the player library's base URL and the app's Unity URL point at the local server.
        UnityEnv.baseUrlOverride = server.url("/").toString()
        EnvironmentManager.urlUnity = server.url("/").toString()
        PreferencesManager.setCachedDevice(null)
        // Taking any pending redirect here means isPendingRedirectWithTag sees only what this test
        // causes.
        NavigationManager.consumePendingRedirect()
    }

    @After
    fun tearDown() {
        UnityEnv.baseUrlOverride = null
        server.shutdown()
    }

    private fun start(intent: Intent? = null): MainActivity {
        // setup() takes the activity through create, start and resume, and idling the main looper
        // runs the work it posted.
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    /**
     * The player's network parameters use the server URL and the token "JWT abc", for content
     * "content-1".
     */
    private fun params() = TbxPlayerParams(TbxNetParams(server.url("/").toString(), "JWT abc", "p", null, null), "content-1")

    @Test
    fun paidContentWithoutSessionAsksForLoginAndKeepsThePlayer() {
        val activity = start()

        // With false as the second argument and no session, the test expects no activity to start
        // and the player to be kept as a redirect tagged REDIRECT_PLAYER.
        activity.goToPlayer(params(), false)

        assertTrue(NavigationManager.isPendingRedirectWithTag(IPlayerActivity.REDIRECT_PLAYER))
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun playerClosedForWrongDeviceLogsOut() {
        val activity = start()
        PreferencesManager.setCachedDevice("device-1")
        activity.goToPlayer(params(), true)
        // With true, the player intent is recorded as started, and receiveResult sends
        // RC_WRONG_DEVICE back to the activity as that player's result.
        val started = shadowOf(activity).nextStartedActivity

        shadowOf(activity).receiveResult(started, IPlayerActivity.RC_WRONG_DEVICE, null)

        assertFalse(AuthManager.isLoggedIn)
    }
}
