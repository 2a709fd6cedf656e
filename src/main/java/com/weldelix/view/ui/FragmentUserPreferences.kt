/*
 * Builds the user settings screen. On creation it adds a persistent inner entry to the navigation
 * stack. When the binding is ready it sets the main toolbar, fills the profile header with the
 * current profile and attaches a vertical list whose rows come from loadItems. loadItems adds rows
 * in a fixed order based on runtime state: parental control, the current profile and its admin
 * flag, a resource flag, the QR login config and a cached device. Each row carries a localized
 * label, a boolean and a click action that opens a fragment, requests profiles over HTTP, starts
 * the QR activity or logs out.
 */
package com.weldelix.view.ui

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.weldelix.MainActivity
import com.weldelix.R
import com.weldelix.action.section.LaunchFragmentAction
import com.weldelix.config.Config
import com.weldelix.databinding.FragmentUserPreferencesBinding
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.managers.LocalizationManager.getLocale
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.util.navigation.NavItem
import com.weldelix.expcore.view.ui.activity.TbxCoreExpActivity
import com.weldelix.expcore.view.ui.tbxfragment.TbxFragmentWithBind
import com.weldelix.expcore.view.ui.widget.TbxCoreToolbar
import com.weldelix.http.HttpHandler
import com.weldelix.managers.NavigationManager
import com.weldelix.view.adapter.UserPreferencesListAdapter
import com.weldelix.view.ui.widget.TbxProfileHeader

import java.util.ArrayList

/**
 * Fragment que muestra el menú de preferencias del usuario
 * (cambiar de perfil, dispositivos, cerrar sesion)
 */
class FragmentUserPreferences : TbxFragmentWithBind<FragmentUserPreferencesBinding>() {

    companion object {
        /**
         * Key under which onCreate stacks this screen in NavigationManager.
         */
        const val NAME = "FRAGMENT_USER_PREFERENCES"
    }

    override val layoutId: Int
        get() = R.layout.fragment_user_preferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The screen is stacked on every creation, with the fragment arguments or an empty bundle
        // when none were given.
        NavigationManager.stackNewItem(
            NavItem(
                FragmentUserPreferences.NAME,
                NavItem.Type.INNER,
                arguments ?: Bundle.EMPTY,
                persistent = true)
        )
    }

    override fun bindContent(binding: FragmentUserPreferencesBinding) {

        // The toolbar is switched before the content is built; the safe call skips it when there
        // is no main activity.
        getMainActivity()?.changeToolbarMode(TbxCoreToolbar.TbxToolbarMode.MAIN)

        (getMainActivity() as? AppCompatActivity)?.let {
            // The header is drawn only when the host is an AppCompatActivity, and it receives the
            // current profile, which may be null.
            TbxProfileHeader(
                it,
                TbxProfileHeader.TbxProfileHeaderMode.FRAGMENT,
                binding.FragUserPrefHeader,
                null
            ).updateHeader(
                ExpRuntimeDataManager.profilesVM.currentProfile
            )
        }

        // Items are computed once per bind, so changes to the profile or flags appear only after
        // the next bind.
        binding.FragUserPrefMenu.adapter = UserPreferencesListAdapter(loadItems())
        binding.FragUserPrefMenu.layoutManager =
            LinearLayoutManager(binding.root.context, LinearLayoutManager.VERTICAL, false)
        // This tells RecyclerView that adapter changes do not alter its size, so it can skip a
        // relayout of the list itself.
        binding.FragUserPrefMenu.setHasFixedSize(true)
    }


    /**
     * Método que se encarga de crear el menú de ajustes del usuario.
     *
     * @return ArrayList<UserPreferencesListAdapter.UserPreferencesItemList>
     */
    private fun loadItems(): ArrayList<UserPreferencesListAdapter.UserPreferencesItemList> {
        // With no context this list stays empty and is returned as is, so the menu shows no rows.
        val menuItems = arrayListOf<UserPreferencesListAdapter.UserPreferencesItemList>()
        context?.run {
            ExpRuntimeDataManager.profilesVM.currentProfile.let { profile ->

                if (ExpRuntimeDataManager.isParentalControlEnabled()) {
                    // "Change profile" comes first and only with parental control on; it opens the
                    // profile dialog tagged "MENU" and does nothing unless the host is
                    // MainActivity.
                    menuItems.add(
                        UserPreferencesListAdapter.UserPreferencesItemList(
                            getLocale(this, R.string.mav_header_login_change_profile),
                            false,
                            {
                                (activity as? MainActivity)?.launchProfileDialog("MENU")
                            })
                    )
                }

                // When there is no current profile, all profile-dependent rows (profile admin,
                // devices, my content) are skipped.
                profile?.let {
                    if (ExpRuntimeDataManager.isParentalControlEnabled()) {
                        // Admins get the profile management row and others get the my-profile row;
                        // only the admin branch writes the admin flag to cache under
                        // Config.DIALOG_IS_ADMIN.
                        if (it.props.isAdmin) {
                            //SAVE THIS ON CACHE
                            PreferencesManager.saveBooleanOnCache(
                                Config.DIALOG_IS_ADMIN,
                                it.props.isAdmin
                            )
                            menuItems.add(
                                UserPreferencesListAdapter.UserPreferencesItemList(
                                    getLocale(this, R.string.txt_menu_adm_profile),
                                    false,
                                    {
                                        // With a PIN and a valid email the PIN screen opens with
                                        // from=profiles; otherwise the profile list is requested
                                        // with TYPE_GET_PROFILES.
                                        if (it.hasPin && it.props.isValidEmail) {
                                            (activity as? MainActivity)?.run {
                                                val args = Bundle().apply {
                                                    putString("from", "profiles")
                                                }
                                                LaunchFragmentAction().getAction("pin", args, this)
                                            }
                                        } else
                                            HttpHandler.getProfiles(
                                                this,
                                                Config.getInstance().token,
                                                Config.TYPE_GET_PROFILES
                                            )
                                    })
                            )

                        } else {
                            // Same flow as the admin row, differing only in from=my-profiles and
                            // the TYPE_GET_MY_PROFILES request.
                            menuItems.add(
                                UserPreferencesListAdapter.UserPreferencesItemList(
                                    getLocale(this, R.string.txt_menu_adm_my_profile),
                                    false,
                                    {
                                        if (it.hasPin && it.props.isValidEmail) {
                                            (activity as? MainActivity)?.run {
                                                val args = Bundle().apply {
                                                    putString("from", "my-profiles")
                                                }
                                                LaunchFragmentAction().getAction("pin", args, this)
                                            }
                                        } else
                                            HttpHandler.getProfiles(
                                                this,
                                                Config.getInstance().token,
                                                Config.TYPE_GET_MY_PROFILES
                                            )

                                    })
                            )
                        }

                    }

                    // The devices row is added for any present profile, whether or not parental
                    // control is on; the cast requires the host to be a TbxCoreExpActivity.
                    menuItems.add(
                        UserPreferencesListAdapter.UserPreferencesItemList(
                            getLocale(this, R.string.txt_menu_adm_devices),
                            false,
                            { LaunchFragmentAction().moveToFragment("device",null, getMainActivity() as TbxCoreExpActivity,true) })
                    )

                    // A boolean resource controls this row; its click sends the same request as
                    // the non-admin profile row without the PIN check.
                    if (resources.getBoolean(R.bool.show_my_contents_menu_item))
                        menuItems.add(
                            UserPreferencesListAdapter.UserPreferencesItemList(
                                getLocale(this, R.string.txt_menu_my_content),
                                false,
                                { HttpHandler.getProfiles(
                                    this,
                                    Config.getInstance().token,
                                    Config.TYPE_GET_MY_PROFILES
                                ) },
                            )
                        )
                }
            }

            //item para habilitar el lector de QR
            val savedDevice = PreferencesManager.getCachedDevice()
            // Needs a true canLoginByQR (a missing bootstrap or config counts as false) and a
            // cached device; it does not depend on the profile.
            if (ExpRuntimeDataManager.bootstrap?.clientConfig?.canLoginByQR == true && savedDevice != null)
                menuItems.add(
                    UserPreferencesListAdapter.UserPreferencesItemList(
                        getLocale(this, R.string.txt_menu_scan_qr),
                        false,
                        {
                            /* se lanza la actividad QR */
                            startActivity(Intent(this, QrActivity::class.java))
                        },

                        )

                )

            /* opción de cerrar sesión por último */
            if (ExpRuntimeDataManager.profilesVM.currentProfile != null)
                // Logout is added last and only when a profile is active; its boolean is true
                // while every other row passes false.
                menuItems.add(
                    UserPreferencesListAdapter.UserPreferencesItemList(
                        getLocale(this, R.string.txt_menu_close_session),
                        true,
                        {   HttpHandler.trackEventLogout(
                            this,
                            Config.getInstance().token,
                            Config.TYPE_TRACK_EVENT_LOGOUT,
                        )
                            // The logout event is sent before the local logout, using the token
                            // read at click time.
                            AuthManager.logout()
                        })
                )
        }
        // The order of insertion is the display order in the adapter.
        return menuItems
    }

}
