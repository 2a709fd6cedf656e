/*
 * Walks the e-mail account screens through the UI. openEmailScreens reaches the auth landing from
 * the side menu's Log in and taps one of its buttons. Each test then fills forms with type and tap
 * and waits on screens with waitFor. endsOnHomeAlone checks where a successful sign-in must end. A
 * wrong password or code brings an error dialog that is dismissed with tapDialogOk before the form
 * is used again, and the mailed code is read from the backend that JobTest provides.
 */
package com.weldelix.view.ui

import android.text.Spanned
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.text.style.ClickableSpan
import android.widget.CheckBox
import android.widget.EditText
import com.weldelix.JobTest
import com.weldelix.R
import com.weldelix.action.section.SectionFragment
import com.weldelix.config.Config
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.util.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The e-mail account screens, from the side menu's "Log in": sign-in, sign-up, recovery and code. */
@RunWith(RobolectricTestRunner::class)
class UserSignJobTest : JobTest() {

    /**
     * Waits for the home section to be stored before using the side menu, then goes through the
     * email option to the landing button given.
     */
    private fun openEmailScreens(button: Int) {
        startApp()
        waitFor { Preferences.sectionFragmentArg != null }
        tap(R.id.TbxSideMenuHeaderLogin)
        tap(R.id.fragLoginTveEmail)
        tap(button)
    }

    /** The profile picked on "Who is watching?" (if asked), home is the screen and no landing button is left. */
    private fun endsOnHomeAlone() {
        // The result is not checked: this only waits until either the profile dialog or a section
        // shows.
        waitFor { shownDialog(Config.TAG_DIALOG_SELECT_PROFILE) != null || screen is SectionFragment }
        // "Pat" is tapped only if the profile dialog was shown.
        shownDialog(Config.TAG_DIALOG_SELECT_PROFILE)?.let { tapText("Pat", it.dialog!!.window!!.decorView) }
        assertTrue(waitFor { screen is SectionFragment && Preferences.sectionFragmentArg?.contains("\"/home\"") == true })
        // Neither landing button may remain anywhere in the window's view tree.
        assertTrue(views(activity.window.decorView).none { it.id == R.id.btAuthLandingSignin || it.id == R.id.btAuthLandingSignup })
    }

    @Test
    fun listedUserSignsInAndAWrongPasswordIsRefused() {
        openEmailScreens(R.id.btAuthLandingSignin)
        type(R.id.etFsigninEmail, "viewer@example.com")
        type(R.id.etFsigninPswd, "wrong")
        tap(R.id.btFsigninSignin)
        waitFor { dialogMessage() != null }
        assertEquals(activity.getString(R.string.sign_error_sign_in), dialogMessage())
        // A refused password leaves the user logged out.
        assertFalse(AuthManager.isLoggedIn)
        tapDialogOk()

        // The email typed on the first try stays in its field, so only the password is typed
        // again.
        type(R.id.etFsigninPswd, "secret123")
        tap(R.id.btFsigninSignin)
        assertTrue(waitFor { AuthManager.isLoggedIn })
        endsOnHomeAlone()
    }

    @Test
    fun newUserSignsUpAndTheTermsLinkOpens() {
        openEmailScreens(R.id.btAuthLandingSignup)
        // Waits until the checkbox is attached before reading its text.
        waitFor { activity.findViewById<CheckBox>(R.id.btFsignupCheckBox)?.isAttachedToWindow == true }
        val terms = activity.findViewById<CheckBox>(R.id.btFsignupCheckBox).text as Spanned
        // The first clickable span in the checkbox text is the terms link, and its onClick is
        // called directly.
        terms.getSpans(0, terms.length, ClickableSpan::class.java).first().onClick(activity.findViewById(R.id.btFsignupCheckBox))
        assertTrue(waitFor { navScreen is FragmentWebView })
        assertEquals(activity.getString(R.string.terms_of_use_url), navScreen!!.requireArguments().getString("url"))
        // the device's Back key: the system calls MainActivity.onBackPressed, which pops the graph's screens first
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) activity.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        // Back, Back: one screen each, the form and then the landing, down to the login screen
        activity.onBackPressed()
        assertTrue(waitFor { navScreen is FragmentAuthLanding })
        activity.onBackPressed()
        // The landing's buttons are gone, so Back has left it.
        assertTrue(waitFor { screen is FragmentLoginTve && activity.findViewById<View>(R.id.btAuthLandingSignup) == null })
        tap(R.id.fragLoginTveEmail)
        tap(R.id.btAuthLandingSignup)

        type(R.id.etFsignupEmail, "ana@example.com")
        type(R.id.etFsignupPswd, "ana-pass1")
        type(R.id.etFsignupConfirmPswd, "ana-pass1")
        type(R.id.etFsignupFirstName, "Ana")
        type(R.id.etFsignupLastName, "Diaz")
        // Tapping toggles the box, so it is tapped only when unchecked.
        if (!activity.findViewById<CheckBox>(R.id.btFsignupCheckBox).isChecked) tap(R.id.btFsignupCheckBox)
        tap(R.id.btFsignupSignup)
        assertTrue(waitFor { AuthManager.isLoggedIn })
        // a new account is offered the plans over another login screen their redirect opens: Back
        // leaves the plans, Back again that login screen for the first one, built anew with its web view
        assertTrue(waitFor { navScreen is FragmentSubscriptionList })
        activity.onBackPressed()
        assertTrue(waitFor { views(activity.window.decorView).none { it.id == R.id.rvFslPlanList || it.id == R.id.btAuthLandingSignup } })
        // Kept so the next check can tell that the login screen reached by Back is a new instance.
        val under = screen
        activity.onBackPressed()
        // The new login screen must have exactly one child in its web view container.
        assertTrue(waitFor { screen.let { it is FragmentLoginTve && it !== under && it.requireView().findViewById<ViewGroup>(R.id.fragLoginTveWebViewContainer).childCount == 1 } })
    }

    @Test
    fun recoveredPasswordIsToldAndTheMailedCodeSignsIn() {
        openEmailScreens(R.id.btAuthLandingSignin)
        tap(R.id.btFsigninForgot)
        type(R.id.etFrecoverEmail, "viewer@example.com")
        tap(R.id.btFrecoverSend)
        assertTrue(waitFor { dialogMessage() != null })
        assertEquals(activity.getString(R.string.sign_recover_password_sent), dialogMessage())
        tapDialogOk()

        // The forgotten password is expected to lead to the code screen, whose sign-in is tapped
        // with the form empty.
        type(R.id.etFsigninEmail, "viewer@example.com")
        type(R.id.etFsigninPswd, "forgotten")
        tap(R.id.btFsigninSignin)
        tap(R.id.btAuthCodeSignin)
        // An empty code form marks both fields: the e-mail as invalid and the code as wrong.
        assertEquals(listOf(R.string.sign_error_email_invalid, R.string.sign_error_auth_code).map { activity.getString(it) },
            listOf(R.id.etAuthCodeEmail, R.id.etAuthCodeCode).map { activity.findViewById<EditText>(it).error?.toString() })
        type(R.id.etAuthCodeEmail, "viewer@example.com")
        // A made-up code is refused with a dialog.
        type(R.id.etAuthCodeCode, "000000")
        tap(R.id.btAuthCodeSignin)
        assertTrue(waitFor { dialogMessage() != null })
        assertEquals(activity.getString(R.string.sign_error_auth_code), dialogMessage())
        tapDialogOk()

        // The code the backend mailed to this address signs the user in.
        type(R.id.etAuthCodeCode, backend.mailedCode("viewer@example.com")!!)
        tap(R.id.btAuthCodeSignin)
        assertTrue(waitFor { AuthManager.isLoggedIn })
        endsOnHomeAlone()
    }
}
