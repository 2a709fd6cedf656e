/*
 * Checks the PIN gate at start-up for the cached profile f-sam by watching the requests the stub
 * backend receives. The PIN check shows up as a GET of the profile's PIN, and letting the profile
 * in shows up as a PUT of the current profile. currentAfterPinCheck ties the two together by
 * order. The test goes through four steps: a wrong PIN, the forgot-PIN mail, an attempt to leave
 * the chooser with back, and the right PIN.
 */
package com.weldelix.dialog

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.weldelix.JobTest
import com.weldelix.R
import com.weldelix.config.Config
import com.weldelix.expcore.managers.PreferencesManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * At start-up a profile with a PIN is let in by its right PIN only, a forgotten PIN is sent
 * to its e-mail, and the PIN dialog can't be left without a choice.
 */
@RunWith(RobolectricTestRunner::class)
class ProfilePinJobTest : JobTest() {

    private fun pinDialog() = shownDialog(Config.TAG_DIALOG_PIN)

    private fun enterPin(pin: String) {
        val dialog = pinDialog()!!.dialog!!
        dialog.findViewById<EditText>(R.id.dialogPinProfilePin).setText(pin)
        dialog.findViewById<View>(R.id.dialogPinProfileOk).performClick()
    }

    /**
     * True only if a PUT of f-sam as the current profile comes after the last GET of its PIN.
     * toList takes a snapshot first. If no PIN was fetched, indexOfLast gives -1, so nothing is
     * dropped and the whole list is searched. For example, the requests [GET pin, PUT current]
     * give true, while [PUT current, GET pin] give false.
     */
    private fun currentAfterPinCheck() = backend.requests.toList().let { r ->
        r.drop(r.indexOfLast { it.startsWith("GET /profiles/f-sam/pin") } + 1).any { it.startsWith("PUT /profiles/f-sam/current") }
    }

    @Test
    fun onlyTheRightPinLetsTheProfileIn() {
        signedIn("family@example.com")
        // With f-sam cached, start-up is expected to open the PIN dialog directly, without the
        // profile chooser.
        PreferencesManager.setCachedProfile("f-sam")
        startApp()
        assertTrue(waitFor { pinDialog() != null })

        enterPin("1111")
        // A wrong PIN still triggers the PIN fetch, but the dialog stays open and no
        // current-profile PUT may follow that fetch.
        assertTrue(waitFor { backend.requests.any { it.startsWith("GET /profiles/f-sam/pin") } && pinDialog() != null })
        assertFalse(currentAfterPinCheck())

        pinDialog()!!.dialog!!.findViewById<View>(R.id.dialogPinProfileForgot).performClick()
        assertTrue(waitFor { dialogMessage() == activity.getString(R.string.dialog_pin_profile_recover_sent) })
        ShadowDialog.getLatestDialog().dismiss()

        pinDialog()!!.dialog!!.findViewById<View>(R.id.dialogPinProfileChange).performClick()
        assertTrue(waitFor { shownDialog(Config.TAG_DIALOG_SELECT_PROFILE) != null })
        // Back is pressed and the main looper is drained, so any dismissal it caused has already
        // taken place when the chooser is looked up again.
        shownDialog(Config.TAG_DIALOG_SELECT_PROFILE)!!.dialog!!.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val choice = shownDialog(Config.TAG_DIALOG_SELECT_PROFILE)
        assertNotNull("the choice can't be left", choice)

        tapText("Sam", choice!!.dialog!!.window!!.decorView)
        assertTrue(waitFor { pinDialog() != null })
        // After Sam is picked again, the right PIN must lead to the PUT of the current profile and
        // then close the dialog.
        enterPin("2468")
        assertTrue(waitFor { currentAfterPinCheck() })
        assertTrue(waitFor { pinDialog() == null })
    }
}
