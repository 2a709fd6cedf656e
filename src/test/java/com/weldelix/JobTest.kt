package com.weldelix

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.managers.DataBaseManager
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.managers.DeepLinkManager
import com.weldelix.managers.NavigationManager
import com.weldelix.util.Preferences
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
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

    /** The screen the navigation graph shows over it, if any. */
    protected val navScreen: Fragment? get() =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    @Before
    fun startBackend() {
        backend.start()
        backend.pointAppAtIt()
        // These managers are process-wide objects that outlive a test under Robolectric, so each
        // test clears what an earlier one cached or left pending.
        PreferencesManager.setCachedDevice(null)
        PreferencesManager.setCachedProfile(null)
        NavigationManager.clearStack()
        NavigationManager.consumePendingRedirect()
        DeepLinkManager.unprocessedDeepLink = null
        Preferences.sectionFragmentArg = null
        ExpRuntimeDataManager.currentSessionData.clear()
        // a process starts with no one waiting for its database
        DataBaseManager.listener = null
        // nor anyone listening for its logins: the view models of earlier tests' activities
        (AuthManager::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(AuthManager) as MutableList<*>).clear()
    }

    @After
    fun endApp() {
        // Each step is wrapped so a failing teardown still stops the backend; controller is null
        // when startApp never ran.
        runCatching { controller?.pause()?.stop()?.destroy() }
        // Draining three times lets work posted during a drain run too; any failures are ignored.
        repeat(3) { runCatching { shadowOf(Looper.getMainLooper()).idle() } }
        backend.stop()
    }

    /** The views under root (by default those of the screen), depth first. */
    protected fun views(root: View? = screen?.view): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOfNotNull(root)

    /** Runs the test against a stand-in working from the data file as edit changes it (before startApp). */
    protected fun backendData(edit: (JsonObject) -> Unit) {
        backend.stop()
        // The path is relative to the working directory, so the tests must run from the module
        // root.
        val data = JsonParser.parseString(File("stubs/backend/data.json").readText()).asJsonObject.also(edit)
        // The temp file goes when the JVM exits, not when the test ends.
        val file = File.createTempFile("data", ".json").apply { deleteOnExit(); writeText(data.toString()) }
        backend = Backend(file).apply { start(); pointAppAtIt() }
    }

    /** Starts the app as a user who signed in on this device earlier. */
    protected fun signedIn(email: String) = PreferencesManager.setCachedDevice(backend.signedInDevice(email))

    protected fun startApp(intent: Intent? = null): MainActivity {
        // setup takes the activity through create, start, resume and visible; a null intent gives
        // the default one.
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        return activity
    }

    /** The view showing exactly the text within root, or null. */
    protected fun viewWithText(text: String, root: View? = activity.window.decorView): View? = when {
        // The match is exact on the whole text, not a substring.
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { viewWithText(text, root.getChildAt(it)) }
        else -> null
    }

    /** Taps the view showing the text within root, or the nearest parent of it that takes taps. */
    protected fun tapText(text: String, root: View? = activity.window.decorView) {
        var view = viewWithText(text, root) ?: throw AssertionError("nothing shows \"$text\"")
        // Climbs to the first clickable ancestor and stops at the top view if none is clickable.
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
    }

    /** The dialog shown under tag, while it shows. */
    protected fun shownDialog(tag: String): DialogFragment? =
        (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.takeIf { it.dialog?.isShowing == true }

    /** Waits until the app has asked the stand-in nothing but images for half a second (its answers are in). */
    protected fun waitForQuiet(): Boolean {
        // Starting at -1 makes the first pass always reset the timer, so the half second starts
        // then.
        var asked = -1
        var since = 0L
        return waitFor {
            // Image requests are left out because images may keep loading on their own.
            val n = backend.requests.count { !it.startsWith("GET /images") }
            if (n != asked) { asked = n; since = System.currentTimeMillis() }
            // For example, a count that stays at 12 for more than 500 ms ends the wait.
            System.currentTimeMillis() - since > 500
        }
    }

    /** Lets the main looper and the host's clock run as real time would until cond holds (20 s at most). */
    protected fun waitFor(cond: () -> Boolean): Boolean {
        // The wait is at most 20 s of wall time; cond's last value is returned so the caller
        // decides whether a timeout fails.
        val end = System.currentTimeMillis() + 20_000
        while (!cond() && System.currentTimeMillis() < end) {
            // Advancing the paused looper 50 ms and sleeping 50 ms keeps the main thread and
            // background threads in step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        return cond()
    }

    /** Taps the view of the id once it is on screen. */
    protected fun tap(id: Int) {
        // The assert fails after 20 s if the view never becomes both attached and visible.
        assertTrue(waitFor { activity.findViewById<View>(id)?.let { it.isAttachedToWindow && it.visibility == View.VISIBLE } == true })
        activity.findViewById<View>(id).performClick()
    }

    /** Types the text into the field of the id once it is on screen. */
    protected fun type(id: Int, text: String) {
        assertTrue(waitFor { activity.findViewById<View>(id)?.isAttachedToWindow == true })
        // setText fires the text watchers but sends no key events.
        activity.findViewById<TextView>(id).setText(text)
    }

    /** The message of the alert dialog now showing, if it has one. */
    protected fun dialogMessage(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.findViewById<TextView>(android.R.id.message)?.text?.toString()?.takeIf { it.isNotEmpty() }

    /** Taps the dialog's "OK", whichever of its buttons carries it. */
    protected fun tapDialogOk() = (ShadowDialog.getLatestDialog() as AlertDialog).let { d ->
        listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE).map { d.getButton(it) }
            .first { it.visibility == View.VISIBLE && it.text.toString().equals("OK", true) }.performClick()
    }
}
