/*
 * Signs in, lets startup finish, removes the app's device on the test backend, then pauses and
 * resumes the activity so that the check run on coming back to the front finds the device gone.
 * The test expects the device-logout dialog and a logout after its OK.
 */
package com.weldelix.view.ui

import com.weldelix.JobTest
import com.weldelix.R
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.util.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A device removed on the server is noticed when the app comes back to the front, and logs out. */
@RunWith(RobolectricTestRunner::class)
class AuthStatusJobTest : JobTest() {

    @Test
    fun deviceRemovedOnTheServerLogsTheAppOut() {
        signedIn("viewer@example.com")
        PreferencesManager.setCachedProfile("p-main")
        startApp()
        // Waiting for home means startup has run before the device is removed.
        waitFor { Preferences.sectionFragmentArg != null }
        assertTrue(AuthManager.isLoggedIn)

        // The !! needs a device id cached by the signed-in start.
        backend.removeDevice(PreferencesManager.getCachedDevice()!!)
        controller!!.pause().resume()
        assertTrue(waitFor { dialogMessage() != null })
        assertEquals(activity.getString(R.string.general_error_device_logout), dialogMessage())
        // The logout only follows the dialog's OK.
        tapDialogOk()
        assertTrue(waitFor { !AuthManager.isLoggedIn })
    }
}
