/*
 * Shows the country selector over a bare activity with three countries, types a filter, and taps
 * the one row left. It then checks that the callback got Mexico and that the dialog closed.
 */
package com.weldelix.view.ui.dialog

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.weldelix.R
import com.weldelix.expcore.model.unity.bootstrap.Country
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The country selector of the TV-provider login lists the countries, narrows them by the
 * typed name and reports the one tapped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialogCountrySelectorTest {

    @Test
    fun typedNameNarrowsTheListAndTheTappedCountryIsReported() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val activity = controller.setup().get()
        var picked: Country? = null
        val countries = arrayListOf(Country("AR", "Argentina"), Country("MX", "Mexico"), Country("UY", "Uruguay"))
        // The lambda is the pick callback; picked stays null until a row is tapped.
        val dialog = DialogCountrySelector(countries) { picked = it }
        dialog.show(activity.supportFragmentManager, "dialogSelectCountry")
        shadowOf(Looper.getMainLooper()).idle()

        val window = dialog.dialog!!.window!!.decorView
        val list = window.findViewById<RecyclerView>(R.id.dialogCountrySelectorList)
        assertEquals(3, list.adapter!!.itemCount)

        // Lower-case "mex" still matches "Mexico", so the filter ignores case. The idle lets the
        // adapter publish the narrowed list, going from 3 items to 1.
        window.findViewById<EditText>(R.id.dialogCountrySelectorSearch).setText("mex")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, list.adapter!!.itemCount)
        assertNull(picked)

        // RecyclerView creates view holders only during layout. Without this measure and layout,
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 600, 600)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("MX", picked?.shortCode)
        // After the pick the fragment's dialog is gone, so the selector dismissed itself.
        assertNull(dialog.dialog)
    }
}
