/*
 * Hosts the EnterPassword dialog in a bare AppCompat activity that records every typed password
 * and counts validations. It checks that a wrong entry keeps the dialog open, and that the
 * configured string closes it and validates exactly once.
 */
package com.weldelix.view.ui.debuginformation

import android.app.Application
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.weldelix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The debug panel opens only after the configured password is typed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EnterPasswordTest {

    /**
     * Listener given to newInstance; typed collects each text passed to loadTokenPass, whether
     * wrong or right.
     */
    class HostActivity : AppCompatActivity(), EnterPassword.EnterPasswordListener {
        val typed = ArrayList<String>()
        var validated = 0
        override fun loadTokenPass(pass: String) { typed.add(pass) }
        override fun enterPasswordValidated() { validated++ }
    }

    @Test
    fun onlyTheConfiguredPasswordOpensThePanel() {
        val controller = Robolectric.buildActivity(HostActivity::class.java)
        // The theme is set before setup so the AppCompat dialog can inflate. The plain Application
        // config keeps the app's own start-up out of the test.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val activity = controller.setup().get()
        val dialogFragment = EnterPassword.newInstance(activity)
        dialogFragment.show(activity.supportFragmentManager, "enter_information")
        // show() commits the fragment asynchronously, so the main looper is idled to create the
        // dialog before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = dialogFragment.dialog as AlertDialog
        val field = dialog.findViewById<EditText>(R.id.enterPasswordField)!!

        field.setText("wrong")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(0, activity.validated)
        // A rejected password leaves the dialog showing, so the user can try again.
        assertTrue(dialog.isShowing)

        field.setText(activity.getString(R.string.debug_information_password))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.validated)
        assertEquals(listOf("wrong", activity.getString(R.string.debug_information_password)), activity.typed)
        assertFalse(dialog.isShowing)
    }
}
