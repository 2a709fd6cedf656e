/*
 * Registers itself as MainActivity's pinEventListener while its view exists. OK sends the typed
 * PIN to checkPin, and MainActivity answers through onPinChecked. Forgot asks MainActivity to
 * recover the PIN of the profile held by Config. On creation it pushes a "pin" NavItem onto
 * NavigationManager's stack, and on view destruction it clears the listener only if it is still
 * the one set.
 */
package com.weldelix.view.ui

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.weldelix.MainActivity
import com.weldelix.R
import com.weldelix.config.Config
import com.weldelix.event.OnLoadActivityPin
import com.weldelix.expcore.util.navigation.NavItem
import com.weldelix.http.HttpHandler
import com.weldelix.managers.NavigationManager

/**
 * Asks the current profile's PIN before its profile screens: with a right PIN the screen goes and
 * the profiles are asked for, all of them when "from" is "profiles", else the user's own.
 */
class FragmentPin : Fragment(R.layout.dialog_pin_profile), OnLoadActivityPin {

    companion object {
        const val NAME = "pin"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, so it happens once per fragment instance and carries its arguments, or
        // an empty bundle when there are none.
        NavigationManager.stackNewItem(NavItem(NAME, NavItem.Type.INNER, arguments ?: Bundle.EMPTY, true))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Outside MainActivity the view stays without handlers and nothing is registered.
        val main = activity as? MainActivity ?: return
        main.pinEventListener = this
        // The shared PIN layout also has remember and change controls; this screen only checks the
        // PIN, so both are hidden.
        view.findViewById<View>(R.id.dialogPinProfileRemember).visibility = View.GONE
        view.findViewById<View>(R.id.dialogPinProfileChange).visibility = View.GONE
        view.findViewById<View>(R.id.dialogPinProfileOk).setOnClickListener {
            // The PIN is sent exactly as typed, with no trimming or length check here.
            main.checkPin(view.findViewById<EditText>(R.id.dialogPinProfilePin).text.toString(), true)
        }
        view.findViewById<View>(R.id.dialogPinProfileForgot).setOnClickListener {
            main.recoverPin(Config.getInstance().profile)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? MainActivity)?.takeIf { it.pinEventListener === this }?.pinEventListener = null
    }

    override fun onPinChecked(valid: Boolean) {
        val main = activity as? MainActivity ?: return
        if (!valid) {
            // A wrong PIN keeps the screen open, with the error shown on the PIN field.
            view?.findViewById<EditText>(R.id.dialogPinProfilePin)?.error = getString(R.string.dialog_pin_profile_wrong)
            return
        }
        // Leaves the PIN screen before the profiles request starts.
        main.onBackPressed()
        // For example, arguments with "from" = "profiles" give TYPE_GET_PROFILES; a missing or any
        // other value gives TYPE_GET_MY_PROFILES.
        val type = if (arguments?.getString("from") == "profiles") Config.TYPE_GET_PROFILES else Config.TYPE_GET_MY_PROFILES
        HttpHandler.getProfiles(main, Config.getInstance().token, type)
    }
}
