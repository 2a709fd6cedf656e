/*
 * Shows a PIN entry dialog and reports the result to the hosting activity through
 * OnLoadToActivity. The OK button is enabled only while the field holds a well-formed PIN.
 * Pressing it sends the profile id, the PIN and the checkbox state to checkPinAndSelectProfile and
 * then closes the dialog. The forgot link requests PIN recovery and leaves the dialog open. The
 * change link closes the dialog and then asks for the profile chooser with "PIN". If the activity
 * does not implement OnLoadToActivity, eventListener is null and every button skips its call.
 */
package com.weldelix.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import com.weldelix.R
import com.weldelix.event.OnLoadToActivity

/**
 * Asks for the 4-digit PIN of the profile given as "profileId". The activity checks the PIN with
 * the server and selects the profile when it is right; "remember" keeps the PIN on the device.
 */
class DialogPinProfile : AppCompatDialogFragment() {

    companion object {
        const val PIN_LENGTH = 4

        /** A PIN is exactly four digits. */
        fun isPinWellFormed(pin: String?): Boolean =
            pin != null && pin.length == PIN_LENGTH && pin.all { it.isDigit() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val profileId = arguments?.getString("profileId") ?: ""
        val eventListener = activity as? OnLoadToActivity

        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_pin_profile, null)
        val pinField = view.findViewById<EditText>(R.id.dialogPinProfilePin)
        val remember = view.findViewById<CheckBox>(R.id.dialogPinProfileRemember)
        val okButton = view.findViewById<Button>(R.id.dialogPinProfileOk)
        val forgot = view.findViewById<TextView>(R.id.dialogPinProfileForgot)
        val changeProfile = view.findViewById<TextView>(R.id.dialogPinProfileChange)

        // The button starts disabled because afterTextChanged only runs after the first edit, and
        // an empty field is not a valid PIN.
        okButton.isEnabled = false
        pinField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                okButton.isEnabled = isPinWellFormed(s?.toString())
            }
        })

        okButton.setOnClickListener {
            val pin = pinField.text.toString()
            // This repeats the button's enable rule, so a press can never send a malformed PIN to
            // the activity.
            if (isPinWellFormed(pin)) {
                eventListener?.checkPinAndSelectProfile(profileId, pin, remember.isChecked)
                dismiss()
            }
        }
        forgot.setOnClickListener {
            eventListener?.recoverPin(profileId)
        }
        changeProfile.setOnClickListener {
            // The dialog is dismissed before the chooser is requested, so the chooser does not
            // open beneath a PIN dialog that cannot be cancelled.
            dismiss()
            eventListener?.launchBackDialogProfile("PIN")
        }

        // A profile with a PIN cannot be skipped.
        isCancelable = false
        return AlertDialog.Builder(requireContext()).setView(view).create()
    }
}
