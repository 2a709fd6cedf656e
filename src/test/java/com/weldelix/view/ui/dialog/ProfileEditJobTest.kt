/*
 * Drives the app's profile dialogs against the stub backend. One test adds a rated profile,
 * renames it from the preferences and deletes it; the other unlocks a PIN-protected admin and
 * changes PINs. Dialogs are found by tag through shownDialog. Each step waits for the UI or the
 * backend's recorded state before the next, since the calls run asynchronously.
 */
package com.weldelix.view.ui.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import com.weldelix.JobTest
import com.weldelix.R
import com.weldelix.config.Config
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.view.ui.FragmentUserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A profile is created with a rating from "Who is watching?", then edited and deleted from "Manage profiles"; the list shows each change. */
@RunWith(RobolectricTestRunner::class)
class ProfileEditJobTest : JobTest() {

    /**
     * Null whenever the select-profile dialog is not shown, which the waits below rely on.
     */
    private fun profileList() = shownDialog(Config.TAG_DIALOG_SELECT_PROFILE)?.dialog?.window?.decorView

    private fun fillAndSave(tag: String, fields: Map<Int, String>) {
        val view = shownDialog(tag)!!.requireView()
        fields.forEach { (id, text) -> view.findViewById<EditText>(id).setText(text) }
        // OK is enabled only once the form's fields are valid, so the typed text must land before
        // the click.
        assertTrue(waitFor { view.findViewById<View>(R.id.ok).isEnabled })
        view.findViewById<View>(R.id.ok).performClick()
    }

    @Test
    fun profileIsCreatedWithARatingEditedAndDeleted() {
        signedIn("viewer@example.com")
        startApp()
        assertTrue(waitFor { profileList() != null })

        tapText("Add profile", profileList())
        // Five radio buttons mean the ratings have loaded; picking +16 then reveals the PIN field.
        assertTrue(waitFor { shownDialog(Config.TAG_DIALOG_ADD_PROFILE)?.view?.findViewById<RadioGroup>(R.id.dialogProfileCtaRatings)?.childCount == 5 })
        tapText("+16", shownDialog(Config.TAG_DIALOG_ADD_PROFILE)!!.view)
        assertTrue(waitFor { shownDialog(Config.TAG_DIALOG_ADD_PROFILE)!!.requireView().findViewById<View>(R.id.dialogProfileCtaPin).isShown })
        fillAndSave(Config.TAG_DIALOG_ADD_PROFILE, mapOf(R.id.profileName to "Robin", R.id.dialogProfileCtaPin to "1234", R.id.dialogProfileCtaEmail to "robin@example.com"))
        assertTrue(waitFor { viewWithText("Robin", profileList()) != null })
        // The stored maxRating of the new profile is 4 for the +16 choice.
        assertEquals(4, ExpRuntimeDataManager.profilesVM.profileList!!.single { it.name == "Robin" }.maxRating)

        // Entering as Pat lets the app settle before the side menu is used.
        tapText("Pat", profileList())
        assertTrue(waitForQuiet())
        openManageProfiles()
        edit("Robin", mapOf(R.id.profileName to "Robbie"))
        assertTrue(waitFor { shownDialog(Config.TAG_DIALOG_EDIT_PROFILE) == null && viewWithText("Robbie", profileList()) != null })

        val robin = ExpRuntimeDataManager.profilesVM.profileList!!.single { it.name == "Robbie" }.id
        (viewWithText("Robbie", profileList())!!.parent as ViewGroup).findViewById<View>(R.id.dialogSelectProfileItemDelete).performClick()
        // Both the DELETE request the stub recorded (as "METHOD /path") and the row's removal are
        // awaited. Kids still being listed shows that only the deleted profile went.
        assertTrue(waitFor { backend.requests.contains("DELETE /profiles/$robin") && viewWithText("Robbie", profileList()) == null })
        assertTrue(viewWithText("Kids", profileList()) != null)
    }

    /** The preferences from the side menu, then "Manage profiles" in them. */
    private fun openManageProfiles() {
        activity.findViewById<View>(R.id.TbxSideMenuHeaderConf).performClick()
        assertTrue(waitFor { screen is FragmentUserPreferences && viewWithText("Manage profiles", screen?.view) != null })
        tapText("Manage profiles", screen!!.view)
    }

    /** Opens the named profile of the list and saves the fields given. */
    private fun edit(name: String, fields: Map<Int, String>) {
        assertTrue(waitFor { viewWithText(name, profileList()) != null })
        tapText(name, profileList())
        assertTrue(waitFor { shownDialog(Config.TAG_DIALOG_EDIT_PROFILE) != null })
        fillAndSave(Config.TAG_DIALOG_EDIT_PROFILE, fields)
    }

    /** The admin, let in by its PIN, changes its own PIN, then another profile's. */
    @Test
    fun adminChangesItsOwnPinThenAnotherProfilesPin() {
        signedIn("family@example.com")
        PreferencesManager.setCachedProfile("f-sam")
        startApp()
        // A cached profile with a PIN makes the start-up ask for that PIN before entering.
        assertTrue(waitFor { shownDialog(Config.TAG_DIALOG_PIN) != null })
        shownDialog(Config.TAG_DIALOG_PIN)!!.dialog!!.run { findViewById<EditText>(R.id.dialogPinProfilePin).setText("2468"); findViewById<View>(R.id.dialogPinProfileOk).performClick() }
        assertTrue(waitFor { shownDialog(Config.TAG_DIALOG_PIN) == null } && waitForQuiet())
        openManageProfiles()
        // The preferences ask for the admin PIN again before the profile list opens.
        type(R.id.dialogPinProfilePin, "2468")
        tap(R.id.dialogPinProfileOk)

        // the admin's own new PIN is the old one its change of another's sends
        edit("Sam", mapOf(R.id.dialogProfileCtaPin to "1111"))
        // Waiting for the stored PIN, not only for the dialog to close, keeps the next edit from
        // starting before the first change has reached the stub.
        assertTrue(waitFor { shownDialog(Config.TAG_DIALOG_EDIT_PROFILE) == null && backend.pin("f-sam") == "1111" })
        edit("Alex", mapOf(R.id.dialogProfileCtaPin to "0000"))
        assertTrue(waitFor { shownDialog(Config.TAG_DIALOG_EDIT_PROFILE) == null && backend.pin("f-alex") == "0000" })
    }
}
