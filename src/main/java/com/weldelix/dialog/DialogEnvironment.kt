package com.weldelix.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import com.weldelix.R
import com.weldelix.expcore.managers.EnvironmentManager

/**
 * Lets a tester switch the backend environment (DEV, CERT, PROD). The choice is stored by
 * EnvironmentManager and used from the next request on.
 */
class DialogEnvironment : AppCompatDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val types = EnvironmentManager.Type.values()
        val labels = types.map { it.name }.toTypedArray()
        // The value is used as an index into the order of Type.values(). When it is null, -1
        // leaves no option checked.
        val current = EnvironmentManager.getCurrentEnv() ?: -1

        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.dialog_environment_title)
            .setSingleChoiceItems(labels, current) { dialog, which ->
                EnvironmentManager.changeCurrentEnv(types[which])
                // Any tap changes the environment and closes the dialog, including a tap on the
                // option already checked.
                dialog.dismiss()
            }
            .setNegativeButton(R.string.dialog_environment_cancel, null)
            .create()
    }
}
