package com.weldelix.action

import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvaria.tbxcore.util.ExceptionAndLogReporter
import com.weldelix.MainActivity
import com.weldelix.R
import com.weldelix.action.section.LaunchFragmentAction
import com.weldelix.action.section.SectionFragment
import com.weldelix.config.Config
import com.weldelix.event.ActionListener
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.model.unity.Avatar
import com.weldelix.expcore.model.unity.api.UnityAuthProfileTokenInfo
import com.weldelix.fragment.FichaBaseFragment
import com.weldelix.util.JsonUtils
import com.weldelix.util.Preferences

/**
 * The entries of Config.ACTION_LIST: what MainActivity does with each legacy message it receives.
 */
object ActionListeners {

    /**
     * Key of the section page JSON in the arguments of the section screen.
     */
    const val ARG_SECTION = "section"

    private val gson = Gson()

    @JvmStatic
    fun createAll(): MutableList<ActionListener> = mutableListOf(
        action(Config.TYPE_ERROR_DEFAULT) { response, activity ->
            activity.hideLoadingDialog()
            ExceptionAndLogReporter.logE("Legacy request failed: ${response ?: ""}")
        },
        // A section page arrived: it becomes the section shown.
        action(Config.TYPE_SECTION) { response, activity ->
            activity.hideLoadingDialog()
            Preferences.sectionFragmentArg = response
            LaunchFragmentAction().getAction(LaunchFragmentAction.SECTION, Bundle().apply { putString(ARG_SECTION, response) }, activity)
        },
        // The items of a lazily loaded component arrived, wrapped with the component_id that asked
        // for them: the section shown hands them to that component.
        action(Config.TYPE_COMPONENT_LAZYLOAD) { response, activity ->
            val wrapped = JsonUtils.parseJson(response)
            (activity.supportFragmentManager.findFragmentById(R.id.main_content) as? SectionFragment)
                ?.loadComponentItems(wrapped.optJSONObject("params")?.optString("component_id"), wrapped.optString("body"))
        },
        // A component asked for a section by its url.
        action(Config.TYPE_LAUNCH_SECTION) { response, activity ->
            if (!response.isNullOrBlank()) activity.launchSection(Config.TYPE_SECTION, response)
        },
        // A content page arrived.
        action(Config.TYPE_FICHA) { response, activity ->
            activity.hideLoadingDialog()
            val args = Bundle().apply {
                putString(FichaBaseFragment.BUNDLE_ARG_CONTENT, response)
                putBoolean("isLogged", AuthManager.isLoggedIn)
            }
            LaunchFragmentAction().getAction(FichaBaseFragment._NAME, args, activity)
        },
        // A component asked for a content page by content id.
        action(Config.TYPE_FICHA_LAUNCH) { response, activity ->
            if (!response.isNullOrBlank()) activity.launchContentPage(response)
        },
        // The avatars arrived; the tag they were asked with names the dialog to open next.
        action(Config.TYPE_STORE_AVATAR) { response, activity ->
            val wrapped = JsonUtils.parseJson(response)
            val avatars: ArrayList<Avatar>? = try {
                gson.fromJson(wrapped.optString("body"), object : TypeToken<ArrayList<Avatar>>() {}.type)
            } catch (e: Exception) {
                null
            }
            avatars?.let {
                ExpRuntimeDataManager.avatarList.clear()
                ExpRuntimeDataManager.avatarList.addAll(it)
            }
            when (wrapped.optJSONObject("params")?.optString("tag")) {
                Config.TAG_DIALOG_ADMIN_PROFILE -> activity.launchProfileAdminDialog()
                Config.TAG_DIALOG_SELECT_PROFILE -> activity.launchBackDialogProfile(null)
            }
        },
        // Selecting a profile answers with the session token of that profile.
        action(Config.TYPE_CURRENT_PROFILE) { response, _ ->
            try {
                gson.fromJson(response, UnityAuthProfileTokenInfo::class.java)?.authTokenInfo?.let {
                    AuthManager.updateUnityAuthTokenInfo(it)
                }
            } catch (e: Exception) {
                ExceptionAndLogReporter.logE("Current profile response not readable")
            }
        }
    )

    private fun action(type: Int, onMessage: (String?, MainActivity) -> Unit): ActionListener =
        object : ActionListener {
            override fun canHandle(type2: Int?): Boolean = type2 == type

            override fun getAction(response: String?, activity: MainActivity) = onMessage(response, activity)
        }
}
