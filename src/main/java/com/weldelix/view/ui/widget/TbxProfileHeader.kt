/*
 * Builds the profile header used in a menu or a fragment and keeps it in step with the current
 * profile and the language data. The init block attaches the layout to the given parent and
 * registers a language listener that lasts until the activity is destroyed. It also forwards taps
 * on the two buttons to action and passes each current-profile value to updateHeader.
 */
package com.weldelix.view.ui.widget

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.weldelix.R
import com.weldelix.databinding.TbxSideMenuHeaderBinding
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.managers.LocalizationManager
import com.weldelix.expcore.model.unity.bootstrap.Profile
import com.weldelix.util.PicassoUtil

class TbxProfileHeader(val activity: AppCompatActivity, val mode: TbxProfileHeaderMode, viewGroup: ViewGroup?, val action: ((ClickedAction) -> Unit)?) {

    enum class TbxProfileHeaderMode {
        MENU, FRAGMENT
    }

    enum class ClickedAction {
        LOGIN, PREFERENCES
    }

    private var _binding: TbxSideMenuHeaderBinding

    val view: View
        get() {
            return _binding.root
        }

    init {
        // The last argument attaches the inflated layout to viewGroup immediately.
        _binding = TbxSideMenuHeaderBinding.inflate(activity.layoutInflater, viewGroup, true)

        // The listener is removed when the activity is destroyed, so it keeps a reference to the
        // activity only for the activity's lifetime.
        val langListener = object : LocalizationManager.LocalizationManagerListener {
            override fun onLangDataChange() {
                // The login text is only changed on the UI thread, whichever thread raises the
                // language change.
                activity.runOnUiThread {
                    _binding.TbxSideMenuHeaderLogin.text =
                        LocalizationManager.getLocale(activity, R.string.mav_header_login_button_session)
                }
            }
        }
        LocalizationManager.listeners.add(langListener)
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                LocalizationManager.listeners.remove(langListener)
            }
        })

        // With a null action, both buttons do nothing.
        _binding.TbxSideMenuHeaderConf.setOnClickListener {
            action?.invoke(ClickedAction.PREFERENCES)
        }

        _binding.TbxSideMenuHeaderLogin.setOnClickListener {
            action?.invoke(ClickedAction.LOGIN)
        }

        _binding.modeMenu = mode == TbxProfileHeaderMode.MENU

        // The header starts logged out until the profile observer delivers a value.
        _binding.logged = false

        ExpRuntimeDataManager.profilesVM.currentProfileLD.observe(activity) {
            updateHeader(it)
        }
    }

    fun updateHeader(profile: Profile?) {

        _binding.logged = profile != null

        // A null profile only clears logged and leaves the avatar and name as they were.
        if (profile != null) {
            PicassoUtil.loadAvatarFromProfile(activity, profile, _binding.TbxSideMenuHeaderProfileImage)
            // The profile's own name is shown only when parental control is enabled; otherwise the
            // localized default name is used.
            _binding.TbxSideMenuHeaderProfileName.text =
                if (ExpRuntimeDataManager.isParentalControlEnabled()) profile.name else LocalizationManager.getLocale(activity, R.string.profile_name_default)
        }
    }
}
