/*
 * Checks NavigationManager's history rules by pushing NavItems and reading the count, the last
 * item and the current item. The manager keeps its stack between tests, so each test starts from
 * clearStack.
 */
package com.weldelix.managers

import android.os.Bundle
import com.weldelix.expcore.util.navigation.NavItem
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The history Back walks: repeats dropped, runs of content pages kept short. */
@RunWith(RobolectricTestRunner::class)
class NavigationManagerTest {

    @Before
    fun clear() = NavigationManager.clearStack()

    /**
     * Content pages are told apart by the "id" string in their bundle.
     */
    private fun page(id: String) = NavItem("ficha", NavItem.Type.CONTENT_PAGE, Bundle().apply { putString("id", id) })

    @Test
    fun historyDropsRepeatsAndKeepsRunsOfContentPagesShort() {
        NavigationManager.stackNewItem(NavItem("section", NavItem.Type.SECTION))
        NavigationManager.stackNewItem(page("m1"))
        // The same content page pushed twice is stored once, giving section + m1 = 2.
        NavigationManager.stackNewItem(page("m1"))
        assertEquals(2, NavigationManager.getStackCount())

        // Pushing m2, m3 and m4 makes five items, and dropping m1 leaves section, m2, m3, m4 = 4.
        NavigationManager.stackNewItem(page("m2"))
        NavigationManager.stackNewItem(page("m3"))
        NavigationManager.stackNewItem(page("m4"))
        // four content pages in a row: the oldest of them goes
        assertEquals(4, NavigationManager.getStackCount())
        assertEquals("m4", NavigationManager.getLastItem()?.bundle?.getString("id"))

        // After a web item whose target is _blank, getLastItem moves to m3 while currentNavItem
        // stays m4.
        NavigationManager.stackNewItem(NavItem("web", bundle = Bundle().apply { putString("target", "_blank") }))
        assertEquals("m3", NavigationManager.getLastItem()?.bundle?.getString("id"))
        assertEquals("m4", NavigationManager.currentNavItem?.bundle?.getString("id"))
    }
}
