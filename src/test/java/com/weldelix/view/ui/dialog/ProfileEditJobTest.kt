package com.weldelix.view.ui.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import com.weldelix.JobTest
import com.weldelix.R
import com.weldelix.config.Config
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.view.ui.FragmentUserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J12: a profile is created with a rating from "Who is watching?", then edited and deleted from "Manage profiles"; the list shows each change. */
@RunWith(RobolectricTestRunner::class)
class ProfileEditJobTest : JobTest() {

    private fun profileList() = shownDialog(Config.TAG_DIALOG_SELECT_PROFILE)?.dialog?.window?.decorView

    private fun fillAndSave(tag: String, fields: Map<Int, String>) {
        val view = shownDialog(tag)!!.requireView()
        fields.forEach { (id, text) -> view.findViewById<EditText>(id).setText(text) }
        assertTrue(waitFor { view.findViewById<View>(R.id.ok).isEnabled })
        view.findViewById<View>(R.id.ok).performClick()
    }

    @Test
    fun profileIsCreatedWithARatingEditedAndDeleted() {
        signedIn("viewer@example.com")
        startApp()
        assertTrue(waitFor { profileList() != null })

        tapText(profileList(), "Add profile")
        assertTrue(waitFor { shownDialog(Config.TAG_DIALOG_ADD_PROFILE)?.view?.findViewById<RadioGroup>(R.id.dialogProfileCtaRatings)?.childCount == 5 })
        tapText(shownDialog(Config.TAG_DIALOG_ADD_PROFILE)!!.view, "+16")
        assertTrue(waitFor { shownDialog(Config.TAG_DIALOG_ADD_PROFILE)!!.requireView().findViewById<View>(R.id.dialogProfileCtaPin).isShown })
        fillAndSave(Config.TAG_DIALOG_ADD_PROFILE, mapOf(R.id.profileName to "Robin", R.id.dialogProfileCtaPin to "1234", R.id.dialogProfileCtaEmail to "robin@example.com"))
        assertTrue(waitFor { textView(profileList(), "Robin") != null })
        assertEquals(4, ExpRuntimeDataManager.profilesVM.profileList!!.single { it.name == "Robin" }.maxRating)

        tapText(profileList(), "Pat")
        assertTrue(waitForQuiet())
        activity.findViewById<View>(R.id.TbxSideMenuHeaderConf).performClick()
        assertTrue(waitFor { screen is FragmentUserPreferences && textView(screen?.view, "Manage profiles") != null })
        tapText(screen!!.view, "Manage profiles")
        assertTrue(waitFor { textView(profileList(), "Robin") != null })

        tapText(profileList(), "Robin")
        assertTrue(waitFor { shownDialog(Config.TAG_DIALOG_EDIT_PROFILE) != null })
        fillAndSave(Config.TAG_DIALOG_EDIT_PROFILE, mapOf(R.id.profileName to "Robbie"))
        assertTrue(waitFor { shownDialog(Config.TAG_DIALOG_EDIT_PROFILE) == null && textView(profileList(), "Robbie") != null })

        val robin = ExpRuntimeDataManager.profilesVM.profileList!!.single { it.name == "Robbie" }.id
        (textView(profileList(), "Robbie")!!.parent as ViewGroup).findViewById<View>(R.id.dialogSelectProfileItemDelete).performClick()
        assertTrue(waitFor { backend.requests.contains("DELETE /profiles/$robin") && textView(profileList(), "Robbie") == null })
        assertTrue(textView(profileList(), "Kids") != null)
    }
}
