/*
 * Opens the Guide section and reads each channel row's name and programme titles into a map. It
 * then taps tomorrow's day tab and compares the two maps.
 */
package com.weldelix.view.ui.component

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.weldelix.JobTest
import com.weldelix.R
import com.weldelix.util.Preferences
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The guide section shows its channels with their programmes, and a day tap shows that day's. */
@RunWith(RobolectricTestRunner::class)
class EpgGridJobTest : JobTest() {

    /** The programmes shown per channel. */
    private fun guide(): Map<String, List<String>> {
        // A missing screen or view gives an empty map, which the waits below treat as not yet
        // loaded.
        val channels = screen?.view?.findViewById<LinearLayout>(R.id.epgChannels) ?: return emptyMap()
        return (0 until channels.childCount).map { channels.getChildAt(it) }.associate { row ->
            val programmes = row.findViewById<LinearLayout>(R.id.epgChannelProgrammes)
            row.findViewById<TextView>(R.id.epgChannelName).text.toString() to
                (0 until programmes.childCount).map { (programmes.getChildAt(it) as TextView).text.toString() }
        }
    }

    @Test
    fun guideShowsChannelsAndTheProgrammesOfTheTappedDay() {
        startApp()
        waitFor { Preferences.sectionFragmentArg != null }
        tapText("Guide")
        assertTrue(waitFor { guide().isNotEmpty() })
        val today = guide()
        assertEquals(listOf("Channel One", "Channel Two"), today.keys.toList())
        assertTrue(today.toString(), today.values.all { it.isNotEmpty() })

        // The tab is found by its label, formatted by Joda in the default locale (for example "Tue
        // 5"), and is searched only inside the day strip.
        tapText(DateTime.now().plusDays(1).toString("EEE d"), screen!!.requireView().findViewById<View>(R.id.epgDays))
        assertTrue(waitFor { guide().isNotEmpty() && guide() != today })
        // The stub guide turns each channel's programme order by one per day, using the index (i +
        // epochDay) % size. With three titles A, B, C today, tomorrow shows B, C, A, so the sets
        // match while the maps differ.
        guide().forEach { (channel, programmes) -> assertEquals(today[channel]!!.toSet(), programmes.toSet()) }
        assertNotEquals(today, guide())
    }
}
