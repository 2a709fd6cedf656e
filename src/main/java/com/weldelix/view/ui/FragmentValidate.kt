/*
 * While its view exists it registers itself as MainActivity's validateCodeEventListener.
 * getProfileId and onValidated are its side of OnLoadActivityValidateCode. OK passes the
 * normalized code to checkValidateCode, and Resend passes the profile id to reSendEmail. On
 * creation it pushes a "validate" NavItem onto NavigationManager's stack.
 */
package com.weldelix.view.ui

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.weldelix.MainActivity
import com.weldelix.R
import com.weldelix.dialog.DialogValidate
import com.weldelix.event.OnLoadActivityValidateCode
import com.weldelix.expcore.util.navigation.NavItem
import com.weldelix.managers.NavigationManager

/**
 * E-mail validation of the profile given as "profileId" as a screen: the code the profile's
 * e-mail received, or the mail asked for again. The screen goes once the code is found right.
 */
class FragmentValidate : Fragment(R.layout.dialog_validate), OnLoadActivityValidateCode {

    companion object {
        const val NAME = "validate"
    }

    override fun getProfileId(): String? = arguments?.getString("profileId")

    override fun onValidated() {
        // Success leaves the screen the same way Close does.
        activity?.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NavigationManager.stackNewItem(NavItem(NAME, NavItem.Type.INNER, arguments ?: Bundle.EMPTY, true))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val main = activity as? MainActivity ?: return
        // A missing profileId becomes "" and is passed on as it is to both the check and the
        // resend.
        val profileId = getProfileId() ?: ""
        main.validateCodeEventListener = this
        view.findViewById<View>(R.id.dialogValidateClose).setOnClickListener { main.onBackPressed() }
        view.findViewById<View>(R.id.dialogValidateOk).setOnClickListener {
            val code = view.findViewById<EditText>(R.id.dialogValidateCode)
            // When normalizeCode gives null, the field shows the empty-code error and nothing is
            // sent; otherwise the normalized value, not the raw text, goes to checkValidateCode.
            DialogValidate.normalizeCode(code.text?.toString())?.let { main.checkValidateCode(profileId, it) }
                ?: run { code.error = getString(R.string.dialog_validate_code_empty) }
        }
        view.findViewById<View>(R.id.dialogValidateResend).setOnClickListener { main.reSendEmail(profileId) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? MainActivity)?.takeIf { it.validateCodeEventListener === this }?.validateCodeEventListener = null
    }
}
