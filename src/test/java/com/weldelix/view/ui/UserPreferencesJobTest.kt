/*
 * Robolectric tests drive the real app through the preferences menu opened from the side-menu
 * header. Each test signs in, caches a profile, starts the activity, waits until the app settles,
 * then taps an item and checks the resulting screen, dialog or recorded backend traffic.
 * openPreferences covers this path up to the tap and hands the tap to tapInPreferences. The
 * offline logout test starts from a deep link instead, so it can mark a favourite before opening
 * the menu.
 */
package com.weldelix.view.ui

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.weldelix.JobTest
import com.weldelix.R
import com.weldelix.config.Config
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.managers.PreferencesManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The preferences menu, from the side-menu header. Administering profiles asks
 * the PIN first; a renamed device shows its new name in the device list; logging out ends the
 * session and frees the device on the server, and without a network still forgets the
 * favourites.
 */
@RunWith(RobolectricTestRunner::class)
class UserPreferencesJobTest : JobTest() {

    /**
     * The profile is cached before startApp so the app opens with it. The combined wait makes sure
     * that profile is active and the app is quiet before any tap.
     */
    private fun openPreferences(email: String, profile: String, item: String) {
        signedIn(email)
        PreferencesManager.setCachedProfile(profile)
        startApp()
        assertTrue(waitFor { ExpRuntimeDataManager.profilesVM.currentProfileId == profile } && waitForQuiet())
        // the plans an account without a subscription is offered at start: Back leaves them
        if (navScreen is FragmentSubscriptionList) activity.onBackPressed()
        tapInPreferences(item)
    }

    /** Opens the preferences from the side-menu header and taps item in them. */
    private fun tapInPreferences(item: String) {
        activity.findViewById<View>(R.id.TbxSideMenuHeaderConf).performClick()
        // Both conditions are checked in one wait because screen can be null or still be the
        // previous fragment. Once it passes, screen is non-null for tapText.
        assertTrue(waitFor { screen is FragmentUserPreferences && viewWithText(item, screen?.view) != null })
        tapText(item, screen!!.view)
    }

    /**
     * Both views are looked up in the current screen, so this only works while FragmentPin is
     * shown.
     */
    private fun enterPin(pin: String) {
        screen!!.requireView().findViewById<EditText>(R.id.dialogPinProfilePin).setText(pin)
        screen!!.requireView().findViewById<View>(R.id.dialogPinProfileOk).performClick()
    }

    @Test
    fun administeringProfilesAsksThePinFirst() {
        // The PIN and its remember flag are written before the app starts, so Manage profiles
        // leads to FragmentPin.
        PreferencesManager.getSharedPreferencesFromCache().edit().putString(Config.PIN, "2468").putBoolean(Config.PIN_REMEMBER, true).apply()
        openPreferences("family@example.com", "f-sam", "Manage profiles")
        assertTrue(waitFor { screen is FragmentPin })

        // A wrong PIN has to set an error on the same field without leaving the PIN screen.
        enterPin("0000")
        assertTrue(waitFor { screen?.view?.findViewById<EditText>(R.id.dialogPinProfilePin)?.error != null })

        enterPin("2468")
        // A lambda, so each poll looks the dialog up again; it may not exist on the first checks.
        val profiles = { shownDialog(Config.TAG_DIALOG_SELECT_PROFILE)?.dialog?.window?.decorView }
        assertTrue(waitFor { viewWithText("Alex", profiles()) != null && viewWithText("Sam", profiles()) != null })
        assertTrue(screen !is FragmentPin)
    }

    @Test
    fun renamedDeviceShowsItsNewName() {
        openPreferences("viewer@example.com", "p-main", "Devices")
        assertTrue(waitFor { screen is FragmentDeviceList && viewWithText("Android phone", screen?.view) != null })

        // findViewById returns the first matching button, so this edits the first listed device.
        screen!!.requireView().findViewById<View>(R.id.fragmentDeviceListItemEditBtn).performClick()
        val edit = ShadowDialog.getLatestDialog() as AlertDialog
        // The rename dialog's field has no id used here, so it is found by walking the dialog's
        // view tree.
        findEditText(edit.window!!.decorView)!!.setText("Living room")
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        assertTrue(waitFor { viewWithText("Living room", screen?.view) != null })
    }

    @Test
    fun logOutEndsTheSessionAndFreesTheDevice() {
        openPreferences("viewer@example.com", "p-main", "Log out")

        assertTrue(waitFor { !AuthManager.isLoggedIn && backend.requests.any { it.startsWith("DELETE /user/devices/") } })
        // every LOGOUT post is taken, the one sent after the device is deleted too
        fun posts(requests: List<String>) = requests.count { it.startsWith("POST /tracking/events/LOGOUT") }
        // Example: requests POST LOGOUT, DELETE, POST LOGOUT. One post follows the delete, so that
        // count is above 0. Two posts in total means exactly two tracking:LOGOUT events are
        // required.
        assertTrue(waitFor {
            val requests = backend.requests.toList()
            posts(requests.dropWhile { !it.startsWith("DELETE /user/devices/") }) > 0 && backend.events.toList().count { it == "tracking:LOGOUT" } == posts(requests)
        })
    }

    @Test
    fun logOutWithoutANetworkForgetsTheFavourites() {
        signedIn("viewer@example.com")
        PreferencesManager.setCachedProfile("p-main")
        startApp(Intent(Intent.ACTION_VIEW, Uri.parse("app://open/ficha/m1")))
        assertTrue(waitFor { screen?.view?.findViewById<View>(R.id.fichaFavButton)?.isShown == true } && waitForQuiet())
        screen!!.requireView().findViewById<View>(R.id.fichaFavButton).performClick()
        assertTrue(waitFor { Config.getInstance().favorites.contains("m1") })

        // Clearing the active network makes the logout below run with no connection.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        tapInPreferences("Log out")
        assertTrue(waitFor { !AuthManager.isLoggedIn } && waitForQuiet())
        // The favourite added above must be gone even though nothing could reach the server.
        assertTrue(Config.getInstance().favorites.isEmpty())
    }

    /**
     * Depth-first search in child order that returns the first EditText found, or null if the tree
     * has none.
     */
    private fun findEditText(v: View): EditText? = v as? EditText
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findEditText(g.getChildAt(it)) } }
}
