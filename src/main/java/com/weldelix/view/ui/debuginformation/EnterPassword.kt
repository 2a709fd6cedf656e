package com.weldelix.view.ui.debuginformation

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.weldelix.R

/**
 * Asks for the debug password before the debug panel opens. The typed text is always passed to
 * loadTokenPass; only the configured password opens the panel.
 */
class EnterPassword : DialogFragment() {

    interface EnterPasswordListener {
        fun loadTokenPass(pass: String)
        fun enterPasswordValidated()
    }

    private var listener: EnterPasswordListener? = null

    companion object {
        fun newInstance(listener: EnterPasswordListener): EnterPassword =
            EnterPassword().apply { this.listener = listener }

        /** True when the typed text is the configured debug password. */
        fun isValidPassword(typed: String?, expected: String): Boolean =
            !typed.isNullOrEmpty() && typed == expected
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // After a recreation the listener field is gone; the activity is the listener then.
        if (listener == null) listener = activity as? EnterPasswordListener

        // Inflated without a parent because the dialog takes the view through setView.
        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_enter_password, null)
        val field = view.findViewById<EditText>(R.id.enterPasswordField)

        // The negative button has no listener of its own and only dismisses.
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.enter_password_title)
            .setView(view)
            .setNegativeButton(R.string.enter_password_cancel, null)
            .setPositiveButton(R.string.enter_password_ok, null)
            .create()

        // The positive button is wired after show so a wrong password keeps the dialog open.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                // A null text counts as empty, which isValidPassword never accepts, even if the
                // configured password is empty.
                val typed = field.text?.toString() ?: ""
                // Called before the check, so a wrong entry is also passed on.
                listener?.loadTokenPass(typed)
                if (isValidPassword(typed, getString(R.string.debug_information_password))) {
                    // The panel listener is told before dismiss, while the fragment is still
                    // attached.
                    listener?.enterPasswordValidated()
                    dismiss()
                } else {
                    // The dialog stays open with the error on the field so the user can retry.
                    field.error = getString(R.string.enter_password_wrong)
                }
            }
        }
        return dialog
    }
}
