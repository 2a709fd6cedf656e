/*
 * Builds alert dialogs and snack bars from string resource ids, resolving every text through
 * LocalizationManager.getLocale in the private text helper. The private builder sets the title
 * from the error flag and the message from message, which fills in format arguments. The public
 * show methods then add buttons and cancelability on top of that builder. Snack bars come from
 * snackBar, which colours the background for errors. Every alert dialog uses the style resource
 * passed to the constructor.
 */
package com.weldelix.view.ui.helper

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import android.widget.EditText
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar
import com.weldelix.R
import com.weldelix.expcore.managers.LocalizationManager
import com.weldelix.expcore.view.ui.util.IUiDialogsInterface

/**
 * The phone implementation of the app dialogs: alert dialogs in the given theme and snack bars.
 * Texts go through LocalizationManager, so the backend translations apply. A button name id of -1
 * leaves that button out.
 */
class UiDialogsImpl(@StyleRes private val themeResId: Int) : IUiDialogsInterface {

    override fun getScreenType(): IUiDialogsInterface.ScreenType = IUiDialogsInterface.ScreenType.MOBILE

    override fun showSimpleAlertDialog(ctx: Context, msgResId: Int, msgResArgs: Array<String>?, error: Boolean) {
        // Uses the default OK label, and tapping it only dismisses the dialog, so no caller code
        // runs.
        builder(ctx, msgResId, msgResArgs, error)
            .setPositiveButton(text(ctx, android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    override fun showSimpleAlertDialogWithActions(
        ctx: Context,
        msgResId: Int,
        msgResArgs: Array<String>?,
        error: Boolean,
        okNameId: Int,
        ok: (DialogInterface) -> Unit,
        actionNameId: Int,
        action: (DialogInterface) -> Unit
    ) {
        // Not cancelable, so back presses and outside taps do not close it, and only the buttons
        // and their callbacks decide what happens next.
        val builder = builder(ctx, msgResId, msgResArgs, error).setCancelable(false)
        if (okNameId != -1) {
            builder.setPositiveButton(text(ctx, okNameId)) { dialog, _ -> ok(dialog) }
        }
        if (actionNameId != -1) {
            builder.setNegativeButton(text(ctx, actionNameId)) { dialog, _ -> action(dialog) }
        }
        // When both ids are -1, an OK button running ok is still added, so the non-cancelable
        // dialog always has a button. For example, okNameId = -1 with a real actionNameId shows
        // only the negative action button.
        if (okNameId == -1 && actionNameId == -1) {
            builder.setPositiveButton(text(ctx, android.R.string.ok)) { dialog, _ -> ok(dialog) }
        }
        builder.show()
    }

    override fun showNoConnectionAlertDialog(ctx: Context, okInt: Int, action: (DialogInterface) -> Unit, showAction: Boolean) {
        // -1 falls back to the system OK label; any other value is used as a resource id and
        // looked up through text.
        val label = if (okInt == -1) android.R.string.ok else okInt
        // Always shown with the error title and no format arguments. With showAction false, the
        // button only dismisses and action is never called.
        builder(ctx, R.string.app_no_connection_message, null, true)
            .setCancelable(false)
            .setPositiveButton(text(ctx, label)) { dialog, _ ->
                if (showAction) action(dialog) else dialog.dismiss()
            }
            .show()
    }

    override fun showNoConnectionAlertDialogWithCancel(
        ctx: Context,
        okInt: Int,
        action: (DialogInterface) -> Unit,
        cancelAction: (DialogInterface) -> Unit
    ) {
        val label = if (okInt == -1) android.R.string.ok else okInt
        builder(ctx, R.string.app_no_connection_message, null, true)
            .setCancelable(false)
            .setPositiveButton(text(ctx, label)) { dialog, _ -> action(dialog) }
            .setNegativeButton(text(ctx, android.R.string.cancel)) { dialog, _ -> cancelAction(dialog) }
            .show()
    }

    override fun showSnackBar(ctx: Context, layout: View, msgResId: Int, msgResArgs: Array<String>?, error: Boolean) {
        snackBar(ctx, layout, msgResId, msgResArgs, error).show()
    }

    override fun showSnackBarWithAction(
        ctx: Context,
        layout: View,
        msgResId: Int,
        msgResArgs: Array<String>?,
        error: Boolean,
        actionNameId: Int,
        action: () -> Unit
    ) {
        // The action label is also resolved through text, and the duration comes from snackBar
        // (LENGTH_LONG).
        snackBar(ctx, layout, msgResId, msgResArgs, error)
            .setAction(text(ctx, actionNameId)) { action() }
            .show()
    }

    override fun showEditTextDialog(
        ctx: Context,
        titleResId: Int,
        text: String?,
        hintResId: Int,
        cancelNameId: Int?,
        cancel: () -> Unit,
        okNameId: Int?,
        ok: (String) -> Unit
    ) {
        // Pre-filled with the given text and kept to one line. The OK callback reads the field's
        // content at the moment the button is tapped.
        val editText = EditText(ctx).apply {
            setText(text)
            hint = text(ctx, hintResId)
            setSingleLine()
        }
        // A null button id falls back to the system Cancel or OK label. cancel runs only from the
        // negative button, since the dialog stays cancelable and dismissing it by back press calls
        // nothing.
        AlertDialog.Builder(ctx, themeResId)
            .setTitle(text(ctx, titleResId))
            .setView(editText)
            .setNegativeButton(text(ctx, cancelNameId ?: android.R.string.cancel)) { _, _ -> cancel() }
            .setPositiveButton(text(ctx, okNameId ?: android.R.string.ok)) { _, _ -> ok(editText.text.toString()) }
            .show()
    }

    private fun builder(ctx: Context, msgResId: Int, msgResArgs: Array<String>?, error: Boolean): AlertDialog.Builder =
        AlertDialog.Builder(ctx, themeResId)
            .setTitle(text(ctx, if (error) R.string.app_alert_title_error else R.string.app_alert_title_info))
            .setMessage(message(ctx, msgResId, msgResArgs))

    private fun snackBar(ctx: Context, layout: View, msgResId: Int, msgResArgs: Array<String>?, error: Boolean): Snackbar =
        Snackbar.make(layout, message(ctx, msgResId, msgResArgs), Snackbar.LENGTH_LONG).apply {
            if (error) view.setBackgroundColor(Color.rgb(0xB0, 0x1E, 0x1E))
        }

    private fun message(ctx: Context, msgResId: Int, msgResArgs: Array<String>?): String {
        val msg = text(ctx, msgResId)
        // Formats only when arguments are given; with a null or empty array the resolved string
        // comes back untouched, so a literal % in it is never parsed. For example, "Hi %s" with
        // ["x"] gives "Hi x".
        return if (msgResArgs.isNullOrEmpty()) msg else String.format(msg, *msgResArgs)
    }

    /**
     * Every visible string passes through here: titles, messages, hints and button labels.
     */
    private fun text(ctx: Context, resId: Int): String = LocalizationManager.getLocale(ctx, resId)
}
