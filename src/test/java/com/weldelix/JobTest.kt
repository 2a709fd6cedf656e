package com.weldelix

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.managers.DeepLinkManager
import com.weldelix.managers.NavigationManager
import com.weldelix.util.Preferences
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stub.backend.Backend
import java.io.File
import java.time.Duration

/**
 * Base of the job tests (shared/driving.md): each test has its own backend stand-in with the app
 * pointed at it, starts App and MainActivity as the host does, and acts through the screens. The
 * activity and the stand-in end with the test.
 */
abstract class JobTest {

    protected var backend = Backend()
        private set
    protected var controller: ActivityController<MainActivity>? = null
    protected val activity: MainActivity get() = controller!!.get()

    /** The screen now in the main content container. */
    protected val screen: Fragment? get() = activity.supportFragmentManager.findFragmentById(R.id.main_content)

    @Before
    fun startBackend() {
        backend.start()
        backend.pointAppAtIt()
        PreferencesManager.setCachedDevice(null)
        PreferencesManager.setCachedProfile(null)
        NavigationManager.clearStack()
        NavigationManager.consumePendingRedirect()
        DeepLinkManager.unprocessedDeepLink = null
        Preferences.sectionFragmentArg = null
    }

    @After
    fun endApp() {
        runCatching { controller?.pause()?.stop()?.destroy() }
        repeat(3) { runCatching { shadowOf(Looper.getMainLooper()).idle() } }
        backend.stop()
    }

    /** The views under root (by default those of the screen), depth first. */
    protected fun views(root: View? = screen?.view): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOfNotNull(root)

    /** Runs the test against a stand-in working from the data file as edit changes it (before startApp). */
    protected fun backendData(edit: (JsonObject) -> Unit) {
        backend.stop()
        val data = JsonParser.parseString(File("stubs/backend/data.json").readText()).asJsonObject.also(edit)
        val file = File.createTempFile("data", ".json").apply { deleteOnExit(); writeText(data.toString()) }
        backend = Backend(file).apply { start(); pointAppAtIt() }
    }

    /** Starts the app as a user who signed in on this device earlier. */
    protected fun signedIn(email: String) = PreferencesManager.setCachedDevice(backend.signedInDevice(email))

    protected fun startApp(intent: Intent? = null): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        return activity
    }

    /** Lets the main looper and the host's clock run as real time would until cond holds (20 s at most). */
    protected fun waitFor(cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 20_000
        while (!cond() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        return cond()
    }
}
