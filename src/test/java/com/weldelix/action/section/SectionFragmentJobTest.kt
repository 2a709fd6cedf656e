/*
 * Starts the app against the backend's data and follows the section navigation. It covers home's
 * lazy row, the Movies grid, the Extras page's HTML and iframe web views, and the banner and
 * gallery taps that open content pages. Each step waits on the screen's section argument or on
 * text appearing under it.
 */
package com.weldelix.action.section

import android.view.View
import android.webkit.WebView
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
import org.robolectric.Shadows.shadowOf

/** The sections and their components as the stand-in serves them, and where their taps lead. */
@RunWith(RobolectricTestRunner::class)
class SectionFragmentJobTest : JobTest() {

    /**
     * Gives the current screen's section argument, or an empty string when the screen is not a
     * SectionFragment or has no such argument. Tests match the quoted path inside it.
     */
    private fun section() = (screen as? SectionFragment)?.arguments?.getString(ActionListeners.ARG_SECTION).orEmpty()

    /**
     * Returns null until a view showing exactly this text is laid out under the screen, so callers
     * wait on it.
     */
    private fun text(text: String) = views().firstOrNull { it is TextView && it.text == text }

    @Test
    fun homeFillsItsLazyRowAndItsSectionNavOpensTheMoviesGrid() {
        startApp()
        // the "Live now" row loads its items after the page
        assertTrue(waitFor { text("Match Day") != null })

        // first throws if no Movies item is under the screen yet.
        views().first { it.id == R.id.tvScsngiTitle && (it as TextView).text == "Movies" }.performClick()

        assertTrue(waitFor { section().contains("\"/movies\"") && text("Last Lap") != null })
        // The grid is told apart from the other RecyclerViews by its adapter type.
        val grid = views().first { it is RecyclerView && it.adapter is ContentGridAdapter } as RecyclerView
        // The grid must hold exactly 8 items for the Movies section of the data file.
        assertEquals(8, grid.adapter!!.itemCount)
        // the grid's items ask for their thumbs at the grid's size
        assertTrue(waitFor { "GET /images/m8-thumb.png?crop=resizeScaleAndCrop&size=CGRID" in backend.requests })
    }

    @Test
    fun extrasShowsItsWebComponentsLazyGridAndGalleryWhoseTapOpensAContentPage() {
        startApp()
        // This wait is not asserted; it only lets home load before Extras is tapped.
        waitFor { section().contains("\"/home\"") }
        tapText("Extras")

        // the lazy grid fills with the items the stand-in sends after the page
        assertTrue(waitFor { section().contains("\"/extras\"") && text("Last Lap") != null })
        // Destructuring takes the first two WebViews in depth-first order, the HTML component and
        // then the iframe. It throws if fewer than two are found.
        val (html, iframe) = views().filterIsInstance<WebView>()
        assertEquals("<p>New films every Friday.</p>", shadowOf(html).lastLoadDataWithBaseURL.data)
        // The iframe's path is loaded against the backend's base URL.
        assertEquals(backend.baseUrl + "pages/schedule", shadowOf(iframe).lastLoadedUrl)
        tapText("Glass Tower", screen!!.view)
        assertTrue(waitFor { screen is FichaBaseFragment })
        // The content page's argument carries the content as a string, and the quoted id shows
        // which item was tapped.
        assertTrue(screen!!.requireArguments().getString(FichaBaseFragment.BUNDLE_ARG_CONTENT)!!.contains("\"m4\""))
    }

    @Test
    fun bannerTapOpensTheContentPageOfItsItem() {
        startApp()
        assertTrue(waitFor { views().any { it.id == R.id.ucBannerItemImage } })

        (views().first { it.id == R.id.ucBannerItemImage }.parent as View).performClick()

        assertTrue(waitFor { screen is FichaBaseFragment })
        // The banner opened the page of m1, its item's content.
        assertTrue(screen!!.requireArguments().getString(FichaBaseFragment.BUNDLE_ARG_CONTENT)!!.contains("\"m1\""))
    }
}
