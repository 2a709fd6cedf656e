/*
 * Runs the whole boot through JobTest against the stub backend. An unknown cached device must be
 * dropped and the bootstrap sent a second time, ending on home. Data that makes the bootstrap
 * refuse must raise an AlertDialog whose positive button finishes the activity, and for the
 * version refusal that button also opens the store.
 */
package com.weldelix.expcore.viewmodel

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.weldelix.JobTest
import com.weldelix.action.section.SectionFragment
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.view.ui.MobileMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The boot (splash, services, bootstrap) ends on home, also from a device the servers no
 * longer know; the bootstrap's refusals (country not served, app too old) stop it with their
 * dialogs.
 */
@RunWith(RobolectricTestRunner::class)
class MainSplashBootstrapTest : JobTest() {

    /**
     * The latest dialog, or null if none has been shown or it isn't an AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as? AlertDialog

    @Test
    fun unknownDeviceIsLoggedOutAndTheBootStartsAgain() {
        PreferencesManager.setCachedDevice("d-unknown")
        startApp()

        assertTrue(waitFor { screen is SectionFragment })
        assertNull(activity.supportFragmentManager.findFragmentByTag(MobileMainActivity.TAG_SPLASH))
        assertNull(PreferencesManager.getCachedDevice())
        // Exactly two bootstrap posts are expected: the one refused for the unknown device, and
        // the one after the device was cleared.
        assertEquals(2, backend.requests.count { it == "POST /appsapi/bootstrap" })
    }

    @Test
    fun countryNotServedClosesTheAppFromItsDialog() {
        // The stub's data is changed before start-up, so the first bootstrap is already refused.
        backendData { it.addProperty("requestCountry", "US") }
        startApp()
        assertTrue(waitFor { dialog()?.isShowing == true })

        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertTrue(waitFor { activity.isFinishing })
    }

    @Test
    fun tooOldAppIsSentToTheStore() {
        backendData { it.addProperty("minAppVersion", "99.0") }
        startApp()
        assertTrue(waitFor { dialog()?.isShowing == true })

        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertTrue(waitFor { activity.isFinishing })
        // The store link must carry the app's package id.
        assertEquals("market://details?id=com.weldelix", shadowOf(activity).nextStartedActivity?.dataString)
    }
}
