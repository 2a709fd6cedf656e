/*
 * Implementers supply each message variant. The default methods here only fill in arguments: the
 * no-argument showAlertDialogAndBack passes null format arguments, the label-less no-connection
 * overloads pass -1, and showLoading does nothing unless it is overridden.
 */
package com.weldelix.expcore.view.ui.util

import android.content.DialogInterface

/**
 * Messages a screen shows to the user: alert dialogs, no-connection dialogs and snack bars. An id of
 * -1 for a button label leaves the default label.
 */
interface IUiMessagesInterface {

    fun showAlertDialog(error: Boolean, msgResId: Int, msgResArgs: Array<String>?)

    fun showAlertDialogAndBack(error: Boolean, msgResId: Int, msgResArgs: Array<String>?)

    /**
     * Convenience overload for messages that take no format arguments.
     */
    fun showAlertDialogAndBack(error: Boolean, msgResId: Int) = showAlertDialogAndBack(error, msgResId, null)

    /**
     * okNameId and actionNameId are button label ids. ok and action receive the DialogInterface of
     * the dialog that was tapped.
     */
    fun showAlertDialogWithAction(
        error: Boolean,
        backOnOk: Boolean,
        msgResId: Int,
        msgResArgs: Array<String>?,
        okNameId: Int,
        ok: (DialogInterface) -> Unit,
        actionNameId: Int,
        action: (DialogInterface) -> Unit
    )

    fun showAlertDialogWithRetryAction(
        error: Boolean,
        backOnOk: Boolean,
        msgResId: Int,
        msgResArgs: Array<String>?,
        retryAction: (DialogInterface) -> Unit
    )

    fun showNoConnectionDialog(okInt: Int)

    /**
     * Same dialog with the default button label.
     */
    fun showNoConnectionDialog() = showNoConnectionDialog(-1)

    fun showNoConnectionDialogAndBack(okInt: Int)

    /**
     * Same dialog with the default button label.
     */
    fun showNoConnectionDialogAndBack() = showNoConnectionDialogAndBack(-1)

    fun showNoConnectionDialogWithAction(okInt: Int, action: (DialogInterface) -> Unit)

    fun showNoConnectionDialogWithRetryAction(retryAction: (DialogInterface) -> Unit)

    /**
     * msgResArgs may be null when the message has no placeholders to fill.
     */
    fun showSnackBar(error: Boolean, msgResId: Int, msgResArgs: Array<String>?)

    fun showSnackBarAndBack(error: Boolean, msgResId: Int, msgResArgs: Array<String>?)

    fun showSnackBarWithAction(
        error: Boolean,
        actionNameId: Int,
        msgResId: Int,
        msgResArgs: Array<String>?,
        action: () -> Unit
    )

    /**
     * Shows or hides a loading indicator; nothing by default.
     */
    fun showLoading(show: Boolean) {}

    fun showSnackBarWithRetryAction(
        error: Boolean,
        msgResId: Int,
        msgResArgs: Array<String>?,
        action: () -> Unit
    )
}
