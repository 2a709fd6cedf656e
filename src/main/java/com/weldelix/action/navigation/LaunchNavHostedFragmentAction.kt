package com.weldelix.action.navigation

import android.app.Activity
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.annotation.XmlRes
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import com.weldelix.R
import com.weldelix.expcore.view.ui.activity.ITbxCoreExpActivity

/**
 * Navigation through the activity's nav host (the screens of the navigation graph, next to the
 * legacy fragment stack).
 */
object LaunchNavHostedFragmentAction {

    /**
     * Runs a navigation action (or goes to a destination) from the current screen of the graph.
     */
    @JvmStatic
    fun runNavAction(activity: Activity, @IdRes action: Int, bundle: Bundle?) {
        navController(activity).navigate(action, bundle)
    }

    /**
     * Shows the destination over the graph's empty start, replacing whatever the nav host showed:
     * Back pops it as any other screen of the graph.
     */
    @JvmStatic
    @JvmOverloads
    fun showGraph(activity: Activity, @XmlRes graph: Int, @IdRes destination: Int, args: Bundle? = null) {
        val navController = navController(activity)
        // Setting the graph resets the nav host, so whatever it showed is dropped.
        navController.setGraph(graph)
        val start = navController.graph.startDestinationId
        // a Back past the graph's screens popped its start too
        if (navController.currentDestination == null) navController.navigate(start)
        // Pops back to start and keeps it (not inclusive), so Back from the destination lands on
        // the empty start.
        navController.navigate(destination, args, NavOptions.Builder().setPopUpTo(start, false).build())
    }

    private fun navController(activity: Activity): NavController {
        // Activities that are not ITbxCoreExpActivity use R.id.nav_host_fragment.
        val navHostId = (activity as? ITbxCoreExpActivity)?.navHostFragmentId ?: R.id.nav_host_fragment
        // Throws when the activity has no nav host with that id.
        return Navigation.findNavController(activity, navHostId)
    }
}
