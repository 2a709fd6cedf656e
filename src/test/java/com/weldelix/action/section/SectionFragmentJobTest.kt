package com.weldelix.action.section

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldelix.JobTest
import com.weldelix.R
import com.weldelix.action.ActionListeners
import com.weldelix.adapter.ContentGridAdapter
import com.weldelix.fragment.FichaBaseFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J17: the sections and their components as the stand-in serves them, and where their taps lead. */
@RunWith(RobolectricTestRunner::class)
class SectionFragmentJobTest : JobTest() {

    private fun section() = (screen as? SectionFragment)?.arguments?.getString(ActionListeners.ARG_SECTION).orEmpty()

    private fun text(text: String) = views().firstOrNull { it is TextView && it.text == text }

    @Test
    fun homeFillsItsLazyRowAndItsSectionNavOpensTheMoviesGrid() {
        startApp()
        // the "Live now" row loads its items after the page
        assertTrue(waitFor { text("Match Day") != null })

        views().first { it.id == R.id.tvScsngiTitle && (it as TextView).text == "Movies" }.performClick()

        assertTrue(waitFor { section().contains("\"/movies\"") && text("Last Lap") != null })
        val grid = views().first { it is RecyclerView && it.adapter is ContentGridAdapter } as RecyclerView
        assertEquals(8, grid.adapter!!.itemCount)
    }

    @Test
    fun bannerTapOpensTheContentPageOfItsItem() {
        startApp()
        assertTrue(waitFor { views().any { it.id == R.id.ucBannerItemImage } })

        (views().first { it.id == R.id.ucBannerItemImage }.parent as View).performClick()

        assertTrue(waitFor { screen is FichaBaseFragment })
        assertTrue(screen!!.requireArguments().getString(FichaBaseFragment.BUNDLE_ARG_CONTENT)!!.contains("\"m1\""))
    }
}
