/*
 * Drives e-mail validation from the profile chooser: a signed-in user picks Alex, asks for the
 * code again, sends a code the app refuses, then sends the code the stub backend mailed for
 * f-alex. Each helper looks the validation dialog up again by its tag on every call, so it always
 * acts on the dialog shown at that moment. The test ends once the PIN dialog replaces both the
 * validation dialog and the chooser and the profile counts as validated.
 */
package com.weldelix.dialog

import android.view.View
import android.widget.EditText
import com.weldelix.JobTest
import com.weldelix.R
import com.weldelix.config.Config
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A profile's e-mail is validated by the code mailed to it, then its PIN is asked; a wrong code is refused. */
@RunWith(RobolectricTestRunner::class)
class MailValidationJobTest : JobTest() {

    private fun validateDialog() = shownDialog("dialogValidateProfile")

    /**
     * Types the code and presses OK; the !! calls make the test fail at once if the validation
     * dialog isn't shown.
     */
    private fun sendCode(code: String) {
        val dialog = validateDialog()!!.dialog!!
        dialog.findViewById<EditText>(R.id.dialogValidateCode).setText(code)
        dialog.findViewById<View>(R.id.dialogValidateOk).performClick()
    }

    @Test
    fun theMailedCodeValidatesTheProfile() {
        signedIn("family@example.com")
        startApp()
        assertTrue(waitFor { shownDialog(Config.TAG_DIALOG_SELECT_PROFILE) != null })
        tapText("Alex", shownDialog(Config.TAG_DIALOG_SELECT_PROFILE)!!.dialog!!.window!!.decorView)
        assertTrue(waitFor { validateDialog() != null })

        validateDialog()!!.dialog!!.findViewById<View>(R.id.dialogValidateResend).performClick()
        assertTrue(waitFor { dialogMessage() == activity.getString(R.string.dialog_validate_sent) })
        // The resend notice is closed before a code is sent, so the next dialogMessage wait can
        // only match the message the wrong code produces.
        ShadowDialog.getLatestDialog().dismiss()

        sendCode("000000")
        assertTrue(waitFor { dialogMessage() == activity.getString(R.string.ERROR_GENERIC) })
        ShadowDialog.getLatestDialog().dismiss()
        // A refused code must leave the validation dialog open, so the user can try again.
        assertTrue("a wrong code leaves the dialog", validateDialog() != null)

        // The right code comes from what the stub backend recorded as mailed to f-alex; the !!
        // fails the test if nothing was sent.
        sendCode(backend.mailCode("f-alex")!!)
        assertTrue(waitFor { shownDialog(Config.TAG_DIALOG_PIN) != null })
        assertTrue(validateDialog() == null && shownDialog(Config.TAG_DIALOG_SELECT_PROFILE) == null)
        assertTrue(ExpRuntimeDataManager.profilesVM.getProfileById("f-alex")!!.props.isValidEmail)
    }
}
