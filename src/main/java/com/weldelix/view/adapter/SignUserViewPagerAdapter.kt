/*
 * Gives a view pager its two fixed pages, creating a new fragment whenever the pager asks for one.
 * Tab titles are looked up through LocalizationManager with the context that PreferencesManager
 * holds. Only the page on screen is resumed.
 */
package com.weldelix.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.weldelix.R
import com.weldelix.expcore.managers.LocalizationManager
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.view.ui.FragmentUserSignIn
import com.weldelix.view.ui.FragmentUserSignUp

/**
 * The two tabs of the login screen: sign in (position 0) and sign up (position 1).
 */
class SignUserViewPagerAdapter(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = 2

    /**
     * Any position other than 0 yields sign up; getCount limits positions to 0 and 1.
     */
    override fun getItem(position: Int): Fragment =
        if (position == 0) FragmentUserSignIn() else FragmentUserSignUp()

    override fun getPageTitle(position: Int): CharSequence? {
        val titleRes = if (position == 0) R.string.sign_tab_sign_in else R.string.sign_tab_sign_up
        // Passes the string resource id to LocalizationManager instead of reading it from this
        // adapter's resources.
        return LocalizationManager.getLocale(PreferencesManager.context, titleRes)
    }
}
