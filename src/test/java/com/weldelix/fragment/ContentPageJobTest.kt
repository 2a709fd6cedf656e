package com.weldelix.fragment

import android.os.Looper
import com.weldelix.MainActivity
import com.weldelix.R
import com.weldelix.managers.NavigationManager
import com.weldelix.util.Preferences
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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

/** J18: asking for a content's page shows that content's page. */
@RunWith(RobolectricTestRunner::class)
class ContentPageJobTest {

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

    @Before
    fun pointUrlsAtBackend() {
        backend.pointAppAtIt()
        NavigationManager.clearStack()
        Preferences.sectionFragmentArg = null
    }

    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!cond() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun contentPageOfTheAskedContentIsShown() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
        waitFor { Preferences.sectionFragmentArg != null }

        activity.launchContentPage("m2")
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.main_content) is FichaBaseFragment }

        val page = activity.supportFragmentManager.findFragmentById(R.id.main_content)
        assertTrue(page is FichaBaseFragment)
        val content = JSONObject(page!!.requireArguments().getString(FichaBaseFragment.BUNDLE_ARG_CONTENT)!!)
        assertTrue(content.toString(), content.toString().contains("\"m2\""))
        assertEquals(FichaBaseFragment._NAME, NavigationManager.getLastItem()?.name)
    }
}
