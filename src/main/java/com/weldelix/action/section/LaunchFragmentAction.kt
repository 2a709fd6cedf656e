package com.weldelix.action.section

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.melvaria.tbxcore.util.ExceptionAndLogReporter
import com.weldelix.MainActivity
import com.weldelix.R
import com.weldelix.expcore.util.navigation.NavItem
import com.weldelix.expcore.view.ui.activity.TbxCoreExpActivity
import com.weldelix.fragment.FichaBaseFragment
import com.weldelix.fragment.FichaFragment
import com.weldelix.fragment.SearchFragment
import com.weldelix.view.ui.FragmentDeviceList
import com.weldelix.view.ui.FragmentLoginTve
import com.weldelix.view.ui.FragmentPin
import com.weldelix.view.ui.FragmentUserPreferences
import com.weldelix.view.ui.FragmentValidate
import com.weldelix.view.ui.FragmentWebView

/**
 * Shows the legacy screens by name in the main content container. Sections and content pages
 * replace the screen shown (their history is the NavigationManager stack); the other screens are
 * put on the fragment back stack so Back returns from them.
 */
class LaunchFragmentAction {

    companion object {
        const val SECTION = "section"
        const val LOGIN_TVE = "fragment_login_tve"
        const val SEARCH = "search"
        const val DEVICE = "device"
        const val DEVICE_LIST = "device_list"
        const val WEB_VIEW = "webView"

        /**
         * Screens whose history is kept by the NavigationManager stack instead of the fragment
         * back stack.
         */
        private val ROOT_SCREENS = setOf(SECTION, FichaBaseFragment._NAME)
    }

    @JvmOverloads
    fun getAction(fragment: String, args: Bundle?, activity: MainActivity, showAnimations: Boolean = false) {
        // Root screens replace without a back stack entry; every other screen gets one.
        moveToFragment(fragment, args, activity, !ROOT_SCREENS.contains(fragment), showAnimations)
    }

    /**
     * Shows again the screen a NavigationManager item was stacked for.
     */
    fun getActionFromNavItem(item: NavItem, activity: MainActivity) {
        getAction(item.name, item.bundle, activity)
    }

    /**
     * Unknown names are only logged.
     */
    @JvmOverloads
    fun moveToFragment(name: String, args: Bundle?, activity: TbxCoreExpActivity, addToBackStack: Boolean, showAnimations: Boolean = false) {
        val fragment = createFragment(name, args)
        if (fragment == null) {
            ExceptionAndLogReporter.logE("LaunchFragmentAction: no screen named $name")
            return
        }
        // Arguments the fragment already holds are kept. args only fill a fragment that has none.
        if (fragment.arguments == null && args != null) {
            fragment.arguments = args
        }
        val transaction = activity.supportFragmentManager.beginTransaction()
        if (showAnimations) {
            // The same fade is used for enter, exit, pop enter and pop exit.
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
        }
        // Tagged with the name, so findFragmentByTag(name) finds the screen shown.
        transaction.replace(R.id.main_content, fragment, name)
        if (addToBackStack) {
            // Named after the screen, so it can be popped by name.
            transaction.addToBackStack(name)
        }
        // Does not throw after the activity saved its state, but then the change can be lost if
        // the activity is restored.
        transaction.commitAllowingStateLoss()
    }

    private fun createFragment(name: String, args: Bundle?): Fragment? = when (name) {
        SECTION -> SectionFragment()
        FichaBaseFragment._NAME -> FichaFragment()
        LOGIN_TVE -> FragmentLoginTve()
        // Both names open the same screen.
        SEARCH, SearchFragment.NAME -> SearchFragment()
        DEVICE, DEVICE_LIST -> FragmentDeviceList()
        FragmentUserPreferences.NAME -> FragmentUserPreferences()
        FragmentPin.NAME -> FragmentPin()
        FragmentValidate.NAME -> FragmentValidate()
        WEB_VIEW -> FragmentWebView()
        else -> if (args?.containsKey("url") == true && args.containsKey("tag")) FragmentWebView() else null
    }
}
