package com.weldelix.view.ui.widget

import android.app.Activity
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.weldelix.R
import com.weldelix.util.Functions

/**
 * Drawer toggle of the app toolbar; opening the side menu hides the soft keyboard the toolbar
 * search may have left open.
 */
class TbxToolbarDrawerToggle(
    private val tbxToolbar: TbxToolbar,
    private val activity: Activity,
    drawerLayout: DrawerLayout,
    toolbar: Toolbar
) : ActionBarDrawerToggle(activity, drawerLayout, toolbar, R.string.app_drawer_open, R.string.app_drawer_close) {

    override fun onDrawerOpened(drawerView: View) {
        super.onDrawerOpened(drawerView)
        // Runs after super so the toggle's own handling comes first. It then closes the keyboard
        // the toolbar search may have left open.
        Functions.hideKeyword(activity)
    }
}
