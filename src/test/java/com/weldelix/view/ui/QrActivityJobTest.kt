/*
 * Signs in, opens the preferences from the side menu, clicks the Scan QR row and then runs the
 * QrActivity that the click asked for. The test expects that activity to show a six-character
 * code.
 */
package com.weldelix.view.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldelix.JobTest
import com.weldelix.R
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.util.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** "Scan QR" in the preferences shows the login code the autologin socket pushes. */
@RunWith(RobolectricTestRunner::class)
class QrActivityJobTest : JobTest() {

    @Test
    fun loginCodeIsShown() {
        signedIn("viewer@example.com")
        PreferencesManager.setCachedProfile("p-main")
        startApp()
        waitFor { Preferences.sectionFragmentArg != null }
        tap(R.id.TbxSideMenuHeaderConf)
        // Waits for both the preferences screen and its Scan QR row, since the row may appear
        // after the screen.
        assertTrue(waitFor { screen is FragmentUserPreferences && menuItem(activity.getString(R.string.txt_menu_scan_qr)) != null })
        menuItem(activity.getString(R.string.txt_menu_scan_qr))!!.performClick()

        // Robolectric records the started intent instead of launching it, so the activity is built
        // from that intent next.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(QrActivity::class.java.name, started.component?.className)
        val qr = Robolectric.buildActivity(QrActivity::class.java, started).setup()
        try {
            val code = qr.get().findViewById<TextView>(R.id.qrActivityCode)
            assertTrue(waitFor { code.visibility == View.VISIBLE })
            assertEquals(6, code.text.length)
        } finally {
            // Torn down in finally, so the activity is stopped and destroyed even when an
            // assertion fails.
            qr.pause().stop().destroy()
        }
    }

    /**
     * Finds the first view under main_content that shows the text, then climbs its parents to the
     * one whose parent is a RecyclerView, the list row that takes the click. Returns null if no
     * view matches or none of its ancestors sits in a RecyclerView.
     */
    private fun menuItem(text: String): View? = activity.findViewById<View>(R.id.main_content)?.let { root ->
        val found = ArrayList<View>()
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        found.firstOrNull()?.let { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it.parent is RecyclerView } }
    }
}
