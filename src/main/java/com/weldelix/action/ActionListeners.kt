package com.weldelix.action

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.DialogFragment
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
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.expcore.model.unity.Avatar
import com.weldelix.expcore.model.unity.api.UnityAuthProfileTokenInfo
import com.weldelix.fragment.FichaBaseFragment
import com.weldelix.http.HttpHandler
import com.weldelix.managers.SearchManager
import com.weldelix.util.JsonUtils
import com.weldelix.util.ParserContent
import com.weldelix.util.ParserProfile
import com.weldelix.util.Preferences
import com.weldelix.view.ui.component.EpgGrid

/**
 * The entries of Config.ACTION_LIST: what MainActivity does with each legacy message it receives.
 */
object ActionListeners {

    /**
     * Key of the section page JSON in the arguments of the section screen.
     */
    const val ARG_SECTION = "section"

    /**
     * One Gson shared by the avatar and profile token readers.
     */
    private val gson = Gson()

    /**
     * Each call builds new listeners. Each one answers only the message type it was made with (see
     * action).
     */
    @JvmStatic
    fun createAll(): MutableList<ActionListener> = mutableListOf(
        action(Config.TYPE_ERROR_DEFAULT) { response, activity ->
            activity.hideLoadingDialog()
            // A null response is logged as empty text.
            ExceptionAndLogReporter.logE("Legacy request failed: ${response ?: ""}")
            // a linked screen that took the place of home failed: home loads in its place
            if (activity.linkInPlaceOfHome && screenOf(activity) == null) activity.run { linkInPlaceOfHome = false; redirectHome() }
        },
        // A section page arrived: it becomes the section shown.
        action(Config.TYPE_SECTION) { response, activity ->
            activity.hideLoadingDialog()
            // The page JSON is kept in Preferences as well as in the screen arguments.
            Preferences.sectionFragmentArg = response
            // SECTION is a root screen: it replaces the screen shown without going on the fragment
            // back stack.
            LaunchFragmentAction().getAction(LaunchFragmentAction.SECTION, Bundle().apply { putString(ARG_SECTION, response) }, activity)
        },
        // The items of a lazily loaded component arrived, wrapped with the component_id that asked
        // for them: the section shown hands them to that component.
        action(Config.TYPE_COMPONENT_LAZYLOAD) { response, activity ->
            val wrapped = JsonUtils.parseJson(response)
            (screenOf(activity) as? SectionFragment)?.loadComponentItems(wrapped.optJSONObject("params")?.optString("component_id"), wrapped.optString("body"))
        },
        // A component asked for a section by its url.
        action(Config.TYPE_LAUNCH_SECTION) { response, activity ->
            if (!response.isNullOrBlank()) activity.launchSection(Config.TYPE_SECTION, response)
        },
        // A content page arrived.
        action(Config.TYPE_FICHA) { response, activity ->
            activity.hideLoadingDialog()
            // Whether the user is logged in is read once, when the page opens.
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
        // The episodes of the season picked on the series page shown.
        action(Config.TYPE_FICHA_SEASON) { response, activity ->
            (screenOf(activity) as? FichaBaseFragment)?.loadSeason(response)
        },
        // A favorite was stored or removed: the answer lists the profile's favorites, which
        // content pages read when they open.
        action(Config.TYPE_ADD_FAVORITE, ::storeFavorites),
        action(Config.TYPE_RM_FAVORITE, ::storeFavorites),
        // Contents of a search: a plain text search shows what the search screen's view model
        // finds, a filtered one this answer.
        action(Config.TYPE_SEARCH) { response, activity ->
            if (SearchManager.getCurrentFilter().hasFilters()) activity.onLoadActivitySearchListener?.loadContents(response)
        },
        // Contents of the participant picked on the search screen.
        action(Config.TYPE_CONTENT_PARTICIPANT) { response, activity ->
            activity.onLoadActivitySearchListener?.loadContents(response)
        },
        // Participants whose name matches the searched text.
        action(Config.TYPE_PARTICIPANTS) { response, activity ->
            activity.onLoadActivitySearchListener?.loadParticipants(response)
        },
        // A day of a programme guide was tapped: {"time", "ids" (the channel ids as "[a, b]"), "epgId"}.
        action(Config.TYPE_EPGDAY_CHANGE) { response, activity ->
            val day = JsonUtils.parseJson(response)
            // The ids text loses its brackets and spaces: "[12, 34]" is sent as "12,34".
            HttpHandler.getEpgDay(activity, Config.getInstance().token, Config.TYPE_EPG_DAY, day.optString("epgId"),
                day.optString("ids").removeSurrounding("[", "]").replace(" ", ""), day.optString("time"))
        },
        // The programmes of that day, for the guide of the section shown.
        action(Config.TYPE_EPG_DAY) { response, activity ->
            activity.hideLoadingDialog()
            val wrapped = JsonUtils.parseJson(response)
            // The guide is found by the view tagged with its epgId. If no view carries that tag,
            // the day is dropped.
            screenOf(activity)?.view?.findViewWithTag<View>(wrapped.optJSONObject("params")?.optString("epgId"))
                ?.let { EpgGrid.showDay(it, ParserContent.getContents(wrapped.optString("body"))) }
        },
        // The avatars arrived; the tag they were asked with names the dialog to open next.
        action(Config.TYPE_STORE_AVATAR) { response, activity ->
            val wrapped = JsonUtils.parseJson(response)
            // An unreadable body gives null instead of throwing.
            val avatars: ArrayList<Avatar>? = try {
                gson.fromJson(wrapped.optString("body"), object : TypeToken<ArrayList<Avatar>>() {}.type)
            } catch (e: Exception) {
                null
            }
            // The avatar list is replaced only when the body was read; otherwise the old list
            // stays. The tagged dialog opens either way.
            avatars?.let {
                ExpRuntimeDataManager.avatarList.clear()
                ExpRuntimeDataManager.avatarList.addAll(it)
            }
            // Any other tag, or none, opens nothing.
            when (wrapped.optJSONObject("params")?.optString("tag")) {
                Config.TAG_DIALOG_ADMIN_PROFILE -> activity.launchProfileAdminDialog()
                Config.TAG_DIALOG_SELECT_PROFILE -> activity.launchBackDialogProfile(null)
            }
        },
        // Selecting a profile answers with the session token of that profile.
        action(Config.TYPE_CURRENT_PROFILE) { response, _ ->
            try {
                // An empty response parses to null, and then the token is left unchanged.
                gson.fromJson(response, UnityAuthProfileTokenInfo::class.java)?.authTokenInfo?.let {
                    AuthManager.updateUnityAuthTokenInfo(it)
                }
            } catch (e: Exception) {
                // Only logged: the current token stays.
                ExceptionAndLogReporter.logE("Current profile response not readable")
            }
        },
        // The profiles asked for from the preferences: all of them to administer them...
        action(Config.TYPE_GET_PROFILES) { response, activity ->
            ExpRuntimeDataManager.profilesVM.profileList = ParserProfile.getProfilesByResult(response)
            // Opens the profile dialog only when the select dialog is not already shown, so two
            // never stack.
            if (activity.supportFragmentManager.findFragmentByTag(Config.TAG_DIALOG_SELECT_PROFILE) == null) {
                activity.launchProfileDialog("PROFILES")
            }
        },
        // ...or the user's own, to edit it.
        action(Config.TYPE_GET_MY_PROFILES) { response, activity ->
            ExpRuntimeDataManager.profilesVM.profileList = ParserProfile.getProfilesByResult(response)
            // The profile in Config may be null here.
            activity.launchEditProfileDialog(Config.getInstance().profile, false)
        },
        // A created profile joins the list.
        action(Config.TYPE_CREATE_PROFILE_SECTION) { response, _ ->
            ParserProfile.getProfile(response)?.let { ExpRuntimeDataManager.profilesVM.addProfile(it) }
        },
        // After a deletion the list is the server's again.
        action(Config.TYPE_DELETE_PROFILE_SECTION) { _, activity ->
            HttpHandler.getProfiles(activity, Config.getInstance().token, Config.TYPE_GET_PROFILES)
        },
        // The admin profile set up, and its PIN.
        action(Config.TYPE_UPDATE_PROFILE_ADMIN) { response, activity ->
            ParserProfile.getProfile(response)?.let {
                ExpRuntimeDataManager.profilesVM.updateProfile(it)
                activity.setupUserProfileHeader(ExpRuntimeDataManager.profilesVM.currentProfile)
            }
        },
        action(Config.TYPE_UPDATE_PIN) { _, _ ->
            Config.getInstance().profile?.let { ExpRuntimeDataManager.profilesVM.updateHasPIN(it, true) }
        },
        // The PIN typed in the PIN screen.
        action(Config.TYPE_CHECK_PIN_SECTION) { response, activity ->
            activity.pinEventListener?.onPinChecked(JsonUtils.parseJson(response).optBoolean("status"))
        },
        // The PIN typed in the PIN dialog: a right one selects its profile, a wrong one is neither
        // kept nor let through, the dialog asks again.
        action(Config.TYPE_CHECK_PIN_DIALOG) { response, activity ->
            val cache = PreferencesManager.getSharedPreferencesFromCache()
            // Read before the check: the id of the profile the PIN dialog was opened for.
            val profileId = cache.getString(Config.DIALOG_PIN_PROFILEID, null)
            if (JsonUtils.parseJson(response).optBoolean("status")) {
                // An id with no matching profile selects nothing.
                ParserProfile.getProfileById(profileId)?.let { activity.selectProfile(it) }
            } else {
                // A wrong PIN clears the stored PIN and its remember flag before the dialog opens
                // again.
                cache.edit().remove(Config.PIN).putBoolean(Config.PIN_REMEMBER, false).apply()
                activity.showAlertDialog(true, R.string.dialog_pin_profile_wrong)
                activity.launchPinSelector(profileId)
            }
        },
        action(Config.TYPE_RECOVER_PIN) { _, activity ->
            activity.showAlertDialog(false, R.string.dialog_pin_profile_recover_sent)
        },
        // The e-mail code typed in the validation screen or dialog.
        action(Config.TYPE_VALIDATE_EMAIL, ::onMailCodeChecked),
        action(Config.TYPE_DIALOG_VALIDATE_EMAIL, ::onMailCodeChecked),
        action(Config.TYPE_RE_SEND_EMAIL) { _, activity -> activity.showAlertDialog(false, R.string.dialog_validate_sent) },
        action(Config.TYPE_DIALOG_RE_SEND_EMAIL) { _, activity -> activity.showAlertDialog(false, R.string.dialog_validate_sent) }
    )

    /**
     * activity is unused here; it only matches the listener's shape.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun storeFavorites(response: String?, activity: MainActivity) {
        // A null response is parsed as empty text. The favorites are replaced, not merged.
        Config.getInstance().favorites = ArrayList(ParserContent.getContents(response ?: "").map { it.id })
    }

    /**
     * The screen in main_content, or null when none is shown.
     */
    private fun screenOf(activity: MainActivity): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.main_content)

    /**
     * A right code makes the profile's e-mail valid and goes on to its PIN, or selects it; after a
     * wrong one the screen stays for another try.
     */
    private fun onMailCodeChecked(response: String?, activity: MainActivity) {
        // With no validation screen listening, the answer is dropped.
        val screen = activity.validateCodeEventListener ?: return
        if (!JsonUtils.parseJson(response).optBoolean("status")) {
            activity.showAlertDialog(true, R.string.ERROR_GENERIC)
            return
        }
        // With no matching profile, nothing is marked valid and the screen is not told.
        val profile = ParserProfile.getProfileById(screen.profileId) ?: return
        profile.props.isValidEmail = true
        screen.onValidated()
        (activity.supportFragmentManager.findFragmentByTag(Config.TAG_DIALOG_SELECT_PROFILE) as? DialogFragment)?.dismiss()
        if (profile.hasPin) activity.launchPinSelector(profile.id) else activity.selectProfile(profile)
    }

    private fun action(type: Int, onMessage: (String?, MainActivity) -> Unit): ActionListener =
        object : ActionListener {
            // A null type never matches.
            override fun canHandle(type2: Int?): Boolean = type2 == type

            override fun getAction(response: String?, activity: MainActivity) = onMessage(response, activity)
        }
}
