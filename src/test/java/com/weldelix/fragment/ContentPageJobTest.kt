package com.weldelix.fragment

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldelix.JobTest
import com.weldelix.R
import com.weldelix.config.Config
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.view.ui.PlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A movie page opened from home shows its rating and no seasons control, lists related items and its trailer, its Watch button starts
 * the player; a related series lists its seasons and shows the picked season's episodes; a
 * favourite added on the movie page shows when the page is opened again. A sport page opened by its
 * link shows its network and rating and no seasons control.
 */
@RunWith(RobolectricTestRunner::class)
class ContentPageJobTest : JobTest() {

    /**
     * Throws when no screen is shown, so use it only after waiting for one.
     */
    private val page: View get() = screen!!.requireView()

    /**
     * Null unless the shown screen is a content page.
     */
    private fun title() = (screen as? FichaBaseFragment)?.view?.findViewById<TextView>(R.id.title)?.text?.toString()

    /** Opens home from the side menu, then the page of a content in its first carousel. */
    private fun openFromHome(content: String) {
        tapText("Home")
        // the page a tap opens is not replaced by a home load still in flight
        waitForQuiet()
        // This wait is not asserted. A missing item fails on the tap that follows.
        waitFor { viewWithText(content, screen?.view?.findViewById(R.id.UCCarouselRow)) != null }
        tapText(content, page.findViewById(R.id.UCCarouselRow))
        assertTrue(waitFor { title() == content })
    }

    @Test
    fun moviePageSeriesSeasonsAndAFavouriteKept() {
        signedIn("viewer@example.com")
        PreferencesManager.setCachedProfile("p-main")
        startApp()
        waitFor { viewWithText("Home") != null }
        openFromHome("The Long River")

        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.lyTrailer).visibility)
        // The rating must be shown, not merely present in the layout.
        assertTrue(page.findViewById<View>(R.id.ratings).let { it.isShown && viewWithText("+13", it) != null })
        assertFalse(page.findViewById<View>(R.id.seasons).isShown)
        page.findViewById<View>(R.id.fichaFavButton).performClick()
        page.findViewById<View>(R.id.buttonVer).performClick()
        // nextStartedActivity takes the recorded intent off the queue, so it can be checked only
        // once.
        assertEquals(PlayerActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        // Not asserted here. The drawable check at the end shows whether the favourite was kept.
        waitFor { Config.getInstance().favorites.contains("m1") }

        val related = page.findViewById<RecyclerView>(R.id.recyclerViewRelated)
        // Scrolls to the end so the last related item is laid out before it is looked for.
        related.scrollToPosition(related.adapter!!.itemCount - 1)
        waitFor { viewWithText("Harbor Lights", related) != null }
        tapText("Harbor Lights", related)
        assertTrue(waitFor { title() == "Harbor Lights" })
        // The series has two seasons, and the episodes of the first one are listed first.
        assertTrue(page.findViewById<Spinner>(R.id.seasons).let { it.isShown && it.adapter.count == 2 })
        assertTrue(waitFor { viewWithText("Arrival", page.findViewById(R.id.recyclerViewRelated)) != null })
        // Picking the second season replaces the episode list with that season's episodes.
        page.findViewById<Spinner>(R.id.seasons).setSelection(1)
        assertTrue(waitFor { viewWithText("New Tide", page.findViewById(R.id.recyclerViewRelated)) != null })

        // Reopening goes through home again, so the page is built anew.
        openFromHome("The Long River")
        val favourite = page.findViewById<ImageView>(R.id.favButtonImage).drawable
        // The remove icon means the content is still a favourite.
        assertEquals(R.drawable.vector_remove_favorites, shadowOf(favourite).createdFromResId)
    }

    @Test
    fun sportPageShowsItsRatingAndNoSeasons() {
        signedIn("viewer@example.com")
        PreferencesManager.setCachedProfile("p-main")
        // The link opens the sport page without going through home.
        startApp(Intent(Intent.ACTION_VIEW, Uri.parse("app://open/ficha/sp1")))

        assertTrue(waitFor { title() == "Cup Final" })
        assertTrue(viewWithText("Channel One", page.findViewById(R.id.networkHead)) != null)
        assertTrue(page.findViewById<View>(R.id.ratings).let { it.isShown && viewWithText("+16", it) != null })
        assertFalse(page.findViewById<View>(R.id.seasons).isShown)
    }
}
