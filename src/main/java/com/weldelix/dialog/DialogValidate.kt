package com.weldelix.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import com.weldelix.MainActivity
import com.weldelix.R
import com.weldelix.event.OnLoadActivityValidateCode
import com.weldelix.event.OnLoadToActivity

/**
 * E-mail validation of the profile given as "profileId": the user types the code received by
 * mail, or asks for the mail again. The activity sends both requests; the dialog stays until the
 * code is found right.
 */
class DialogValidate : AppCompatDialogFragment(), OnLoadActivityValidateCode {

    /**
     * Example: "  1234 " gives "1234"; "   ", "" and null give null.
     */
    companion object {
        /** The mail code is sent only when something other than blanks was typed. */
        fun normalizeCode(code: String?): String? = code?.trim()?.takeIf { it.isNotEmpty() }
    }

    override fun getProfileId(): String? = arguments?.getString("profileId")

    override fun onValidated() = dismiss()

    /**
     * Clears the activity's slot only while it still points at this dialog, so a newer dialog
     * registered in the meantime keeps receiving answers.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as? MainActivity)?.takeIf { it.validateCodeEventListener === this }?.validateCodeEventListener = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no "profileId" argument the requests go out with an empty id.
        val profileId = getProfileId() ?: ""
        // Null when the activity does not implement OnLoadToActivity; the buttons then send
        // nothing.
        val eventListener = activity as? OnLoadToActivity
        (activity as? MainActivity)?.validateCodeEventListener = this

        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_validate, null)
        val codeField = view.findViewById<EditText>(R.id.dialogValidateCode)
        val validate = view.findViewById<Button>(R.id.dialogValidateOk)
        val resend = view.findViewById<TextView>(R.id.dialogValidateResend)
        val close = view.findViewById<ImageView>(R.id.dialogValidateClose)

        validate.setOnClickListener {
            val code = normalizeCode(codeField.text?.toString())
            // Blank input is flagged on the field and no request is sent.
            if (code == null) {
                codeField.error = getString(R.string.dialog_validate_code_empty)
            } else {
                // Sends the trimmed code. The dialog stays open until onValidated.
                eventListener?.checkDialogValidateCode(profileId, code)
            }
        }
        resend.setOnClickListener {
            eventListener?.reSendEmailDialog(profileId)
        }
        close.setOnClickListener { dismiss() }

        return AlertDialog.Builder(requireContext()).setView(view).create()
    }
}
