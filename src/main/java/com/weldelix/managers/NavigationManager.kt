/*
 * Singleton on NavigationManagerBase, typed with Redirect, that adds two launches: the login
 * screen through a fragment action, and the full-screen player through a nav graph destination.
 */
package com.weldelix.managers

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.weldelix.MainActivity
import com.weldelix.R
import com.weldelix.action.navigation.LaunchNavHostedFragmentAction
import com.weldelix.action.section.LaunchFragmentAction
import com.weldelix.expcore.util.navigation.NavigationManagerBase
import com.weldelix.model.Redirect

object NavigationManager : NavigationManagerBase<Redirect>() {

    /**
     * Launch defaults
     */

    fun launchLoginScreen(activity: AppCompatActivity) {
        // The cast throws ClassCastException when the activity is not a MainActivity.
        LaunchFragmentAction().getAction(
                fragment = "fragment_login_tve",
                args = Bundle(),
                activity = (activity as MainActivity),
                showAnimations = true
        )
    }

    fun launchFullScreenPlayer(activity: AppCompatActivity) {
        LaunchNavHostedFragmentAction.showGraph(activity, R.xml.nav_graph, R.id.nav_fullscreen_player)
    }
}
