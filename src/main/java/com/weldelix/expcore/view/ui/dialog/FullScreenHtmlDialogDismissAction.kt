/*
 * Callable action that posts an empty fragment result under a fixed key, then dismisses the given
 * dialog.
 */
package com.weldelix.expcore.view.ui.dialog

import android.os.Bundle
import androidx.fragment.app.setFragmentResult

internal class FullScreenHtmlDialogDismissAction(private val dialog: FullScreenHtmlDialog ) : () -> Unit {
    override fun invoke() {
        dialog.setFragmentResult("DIALOG_FS_HTML_ACTION_CALLED", Bundle.EMPTY)
        dialog.dismiss()
    }
}
