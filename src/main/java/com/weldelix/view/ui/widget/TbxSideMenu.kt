package com.weldelix.view.ui.widget

import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.weldelix.expcore.model.unity.bootstrap.Profile
import com.weldelix.expcore.model.unity.bootstrap.Section

/**
 * The drawer menu: the profile header on top, then one entry per bootstrap section shown in the
 * menu (in section order), then the extra entries the activity adds (the country picker).
 * Picking an entry closes the drawer and hands the section to onSectionSelected.
 */
class TbxSideMenu(
    activity: AppCompatActivity,
    val navigationView: NavigationView,
    private val drawer: DrawerLayout,
    private val onSectionSelected: (Section) -> Unit,
    onHeaderAction: (TbxProfileHeader.ClickedAction) -> Unit
) {

    companion object {
        /**
         * A section entry's item id and order are its index in sections. ID_COUNTRY is
         * Int.MAX_VALUE so it never collides with an index.
         */
        private const val GROUP_SECTIONS = 1
        private const val GROUP_EXTRA = 2
        private const val ID_COUNTRY = Int.MAX_VALUE
    }

    private val header: TbxProfileHeader
    private var sections: List<Section> = emptyList()
    private var countryAction: (() -> Unit)? = null

    init {
        val headerContainer = FrameLayout(activity)
        navigationView.addHeaderView(headerContainer)
        header = TbxProfileHeader(activity, TbxProfileHeader.TbxProfileHeaderMode.MENU, headerContainer) {
            drawer.closeDrawer(GravityCompat.START)
            onHeaderAction(it)
        }
        navigationView.setNavigationItemSelectedListener { item -> onItemClicked(item) }
    }

    /**
     * Rebuilds the entries from the sections; selectedIndex, when given, checks that entry.
     */
    fun updateMenuWithSections(list: ArrayList<Section>?, selectedIndex: Int?) {
        // Item ids are indexes into this filtered and sorted list. onItemClicked, isItemSelected
        // and selectMenuItemWithName depend on that mapping.
        sections = list.orEmpty().filter { it.inMenu }.sortedBy { it.order }
        val menu = navigationView.menu
        // Only the sections group is rebuilt, so no entry is duplicated and the country entry
        // stays.
        menu.removeGroup(GROUP_SECTIONS)
        sections.forEachIndexed { index, section ->
            menu.add(GROUP_SECTIONS, index, index, section.name ?: "").isCheckable = true
        }
        menu.setGroupCheckable(GROUP_SECTIONS, true, true)
        // selectedIndex counts in the filtered and sorted list. An index with no entry checks
        // nothing.
        selectedIndex?.let { menu.findItem(it)?.isChecked = true }
    }

    /**
     * True when the entry is the checked one, or, with isHomeAttribute, when it is the home
     * section's entry.
     */
    fun isItemSelected(item: MenuItem, isHomeAttribute: Boolean?): Boolean {
        if (item.isChecked) return true
        return isHomeAttribute == true && sections.getOrNull(item.itemId)?.isHome == true
    }

    fun updateHeader(profile: Profile?) {
        header.updateHeader(profile)
    }

    /**
     * Leaves no entry checked (no section is on screen, e.g. while searching).
     */
    fun cleanMenu() {
        val menu = navigationView.menu
        // In an exclusive group, setting an item's checked state, even to false, checks that item.
        // Exclusivity is therefore turned off while clearing, then restored.
        menu.setGroupCheckable(GROUP_SECTIONS, true, false)
        for (i in 0 until menu.size()) {
            menu.getItem(i).isChecked = false
        }
        menu.setGroupCheckable(GROUP_SECTIONS, true, true)
    }

    fun selectMenuItemWithName(name: String) {
        // Names must match exactly. With no match, the current check is kept.
        val index = sections.indexOfFirst { it.name == name }
        if (index >= 0) {
            navigationView.menu.findItem(index)?.isChecked = true
        }
    }

    /**
     * Shows the country entry with the given title, or removes it when title is null.
     */
    fun setCountryEntry(title: String?, action: () -> Unit) {
        val menu = navigationView.menu
        // Removed first so a repeated call replaces the entry, and the old action is dropped.
        menu.removeItem(ID_COUNTRY)
        countryAction = null
        if (title != null) {
            // CATEGORY_SECONDARY orders it after the section entries.
            menu.add(GROUP_EXTRA, ID_COUNTRY, Menu.CATEGORY_SECONDARY, title)
            countryAction = action
        }
    }

    private fun onItemClicked(item: MenuItem): Boolean {
        drawer.closeDrawer(GravityCompat.START)
        if (item.itemId == ID_COUNTRY) {
            countryAction?.invoke()
            // False leaves the country entry unchecked, so the section highlight stays.
            return false
        }
        // Ids with no section are ignored.
        val section = sections.getOrNull(item.itemId) ?: return false
        onSectionSelected(section)
        return true
    }
}
