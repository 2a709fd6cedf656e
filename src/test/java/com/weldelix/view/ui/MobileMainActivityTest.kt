package com.weldelix.view.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Message
import android.view.View
import com.melvaria.tbxcore.model.TbxNetParams
import com.melvaria.tbxcore.model.UnityEnv
import com.melvaria.tbxplayer.model.TbxPlayerParams
import com.weldelix.MainActivity
import com.weldelix.R
import com.weldelix.action.section.SectionFragment
import com.weldelix.config.Config
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.managers.EnvironmentManager
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.expcore.view.ui.util.IPlayerActivity
import com.weldelix.managers.DeepLinkManager
import com.weldelix.managers.NavigationManager
import com.weldelix.util.Preferences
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
 * The main activity shell as the app starts it (App first, then MainActivity), with the backend
 * replaced by a local server that answers nothing useful.
 */
@RunWith(RobolectricTestRunner::class)
class MobileMainActivityTest {

    private val server = MockWebServer()
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path ?: ""
                return answers.entries.firstOrNull { path.startsWith(it.key) }
                    ?.let { MockResponse().setBody(it.value) } ?: MockResponse().setResponseCode(404)
            }
        }
        server.start()
        UnityEnv.baseUrlOverride = server.url("/").toString()
        EnvironmentManager.urlUnity = server.url("/").toString()
        PreferencesManager.setCachedDevice(null)
        NavigationManager.consumePendingRedirect()
    }

    @After
    fun tearDown() {
        UnityEnv.baseUrlOverride = null
        server.shutdown()
    }

    /** Path prefix -> body the local backend answers with; anything else is a 404. */
    private val answers = LinkedHashMap<String, String>()

    private fun start(intent: Intent? = null): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller.get()
    }

    private fun params() = TbxPlayerParams(TbxNetParams(server.url("/").toString(), "JWT abc", "p", null, null), "content-1")

    @Test
    fun startShowsTheSplashOverTheScreen() {
        val activity = start()

        val splash = activity.supportFragmentManager.findFragmentByTag(MobileMainActivity.TAG_SPLASH)
        assertTrue(splash is FragmentSplash)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.main_overlay_container).visibility)
    }

    @Test
    fun bootstrapEndsOnThePublicHomeSection() {
        answers["/appsapi/bootstrap"] = BOOTSTRAP_JSON
        answers["/webapi/singlepageapps"] = HOME_PAGE
        answers["/AppHistory/languages/"] = "{}"
        val activity = start()

        val end = System.currentTimeMillis() + 20_000
        while (activity.supportFragmentManager.findFragmentById(R.id.main_content) !is SectionFragment &&
            System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.main_content) is SectionFragment)
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag(MobileMainActivity.TAG_SPLASH))
        assertEquals(HOME_PAGE, Preferences.sectionFragmentArg)
        assertTrue(server.requestCount >= 2)
    }

    @Test
    fun incomingLinkIsKeptUntilTheBootstrapEnds() {
        start(Intent(Intent.ACTION_VIEW, Uri.parse("app://open/section/movies")))

        assertEquals(DeepLinkManager.Type.SECTION, DeepLinkManager.unprocessedDeepLink?.type)
        assertEquals("movies", DeepLinkManager.unprocessedDeepLink?.id)
    }

    @Test
    fun sectionAnswerShowsTheSectionScreen() {
        val activity = start()
        val page = """{"section":{"id":"s1","url":"/home"},"components":[]}"""

        activity.handleMessage(Message().apply { arg1 = Config.TYPE_SECTION; obj = page })
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.main_content) is SectionFragment)
        assertEquals(page, Preferences.sectionFragmentArg)
        assertEquals("section", NavigationManager.getLastItem()?.name)
    }

    @Test
    fun paidContentWithoutSessionAsksForLoginAndKeepsThePlayer() {
        val activity = start()

        activity.goToPlayer(params(), false)

        assertTrue(NavigationManager.isPendingRedirectWithTag(IPlayerActivity.REDIRECT_PLAYER))
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun freeContentOpensThePlayerActivity() {
        val activity = start()

        activity.goToPlayer(params(), true)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component?.className)
        assertTrue(started.hasExtra(MobileMainActivity.EXTRA_PLAYER_PARAMS))
    }

    @Test
    fun playerClosedForWrongDeviceLogsOut() {
        val activity = start()
        PreferencesManager.setCachedDevice("device-1")
        activity.goToPlayer(params(), true)
        val started = shadowOf(activity).nextStartedActivity

        shadowOf(activity).receiveResult(started, IPlayerActivity.RC_WRONG_DEVICE, null)

        assertFalse(AuthManager.isLoggedIn)
    }

    @Test
    fun playerClosedNormallyKeepsTheSession() {
        val activity = start()
        PreferencesManager.setCachedDevice("device-1")
        activity.goToPlayer(params(), true)
        val started = shadowOf(activity).nextStartedActivity

        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null)

        assertTrue(AuthManager.isLoggedIn)
    }

    private companion object {
        const val HOME_PAGE = """{"section":{"id":"s2","url":"/home"},"components":[]}"""

        /** A logged-out bootstrap whose home section is public; CloudPay is off. */
        val BOOTSTRAP_JSON = """
            {
              "clientConfig": { "appId": "CAST01", "jailbreak": true, "parentalControl": false },
              "unityAuthInfo": {
                "country": "AR", "language": "es",
                "token": { "authType": "JWT", "accessToken": "abc", "expiresIn": "2030-01-01T00:00:00.000Z" }
              },
              "profiles": [],
              "initialData": {
                "sections": { "result": [
                  { "id": "s1", "url": "/movies", "isHome": false, "inMenu": true, "name": "Movies" },
                  { "id": "s2", "url": "/home", "isHome": true, "isPublic": true, "inMenu": true, "name": "Home" }
                ] },
                "contentTypes": ["MOVIE"],
                "staticComponents": {}
              }
            }
        """.trimIndent()
    }
}
