/*
 * Gives activities default implementations of the message and dialog callbacks, and every one of
 * them draws through UiDialogs with dialogContext as the host Activity. Alert calls pass through
 * the overridden eight-argument showAlertDialogWithAction into the seven-argument overload that
 * calls UiDialogs; the retry and back variants only fill in fixed labels or callbacks on the way.
 * Each snackbar call asks UiDialogs.getScreenType(): MOBILE shows a snackbar anchored to
 * coordinatorLayout, and any other type shows an alert dialog instead. Methods ending in AndBack
 * call onBackPressed, either straight after showing or from the OK callback.
 */
package com.weldelix.expcore.view.ui.activity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.inputmethod.InputMethodManager

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.melvaria.tbxcore.view.ui.activity.ITbxCoreActivity
import com.weldelix.expcore.R
import com.weldelix.expcore.view.ui.util.IUiDialogsInterface.ScreenType
import com.weldelix.expcore.view.ui.util.IUiMessagesInterface
import com.weldelix.expcore.view.ui.util.UiDialogs
import com.weldelix.expcore.view.ui.widget.TbxCoreToolbar

interface ITbxCoreExpActivity : ITbxCoreActivity, IUiMessagesInterface {
    val navHostFragmentId: Int
    /**
     * When null, the MOBILE snackbar paths show nothing at all, since they only run inside
     * coordinatorLayout?.let.
     */
    val coordinatorLayout: CoordinatorLayout?

    fun changeToolbarMode(
        mode: TbxCoreToolbar.TbxToolbarMode
    ) {
    }

    /**
     * Host Activity for every dialog, snackbar and keyboard call below; implementers must supply
     * it.
     */
    val dialogContext: Activity

    /**
     * Hides the soft keyboard of the focused view, if any.
     */
    fun hideKeyboard() {
        // With no focused view there is no window token to hide the keyboard from, so the call
        // ends here.
        val focused = dialogContext.currentFocus ?: return
        (dialogContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(focused.windowToken, 0)
    }

    /**
     * Passes backOnOk = true with a no-op ok, so pressing OK only navigates back.
     */
    override fun showAlertDialogAndBack(
        error: Boolean,
        msgResId: Int,
        msgResArgs: Array<String>?
    ) {
        showAlertDialogWithAction(
            error = error, backOnOk = true,
            msgResId = msgResId, msgResArgs = msgResArgs,
            okNameId = R.string.alert_dialog_ok, ok = {},
            actionNameId = -1, action = {}
        )
    }

    /**
     * This non-override overload is told apart from the override by its okName and actionName
     * parameter names; it is where the action-dialog path reaches
     * UiDialogs.showSimpleAlertDialogWithActions.
     */
    fun showAlertDialogWithAction(
        msgResId: Int,
        msgResArgs: Array<String>? = null,
        error: Boolean,
        okName: Int,
        ok: (DialogInterface) -> Unit,
        actionName: Int,
        action: (DialogInterface) -> Unit
    ) =
        UiDialogs.showSimpleAlertDialogWithActions(
            ctx = dialogContext,
            msgResId = msgResId,
            msgResArgs = msgResArgs,
            error = error,
            okNameId = okName, ok = ok,
            actionNameId = actionName, action = action
        )

    override fun showAlertDialogWithAction(
        error: Boolean,
        backOnOk: Boolean,
        msgResId: Int,
        msgResArgs: Array<String>?,
        okNameId: Int,
        ok: (DialogInterface) -> Unit,
        actionNameId: Int,
        action: (DialogInterface) -> Unit
    ) {
        // Only ok is wrapped; action is passed through untouched, so pressing the action button
        // never navigates back.
        showAlertDialogWithAction(
            msgResId = msgResId, msgResArgs = msgResArgs,
            error = error,
            okName = okNameId,
            // Runs the ok action and, if requested, navigates back afterwards
            ok = { dialog ->
                ok(dialog)
                if (backOnOk) this.onBackPressed()
            },
            actionName = actionNameId, action = action
        )
    }

    override fun showAlertDialogWithRetryAction(
        error: Boolean,
        backOnOk: Boolean,
        msgResId: Int,
        msgResArgs: Array<String>?,
        retryAction: (DialogInterface) -> Unit
    ) {
        // OK is a no-op labelled alert_dialog_ok and the retry callback becomes the action button,
        // so with backOnOk set only OK leads back.
        showAlertDialogWithAction(
            error = error, backOnOk = backOnOk, msgResId = msgResId, msgResArgs = msgResArgs,
            okNameId = R.string.alert_dialog_ok, ok = {},
            actionNameId = R.string.alert_dialog_retry, action = retryAction
        )
    }


    override fun showNoConnectionDialog(okInt: Int) {
        UiDialogs.showNoConnectionAlertDialog(dialogContext, okInt)
    }

    override fun showNoConnectionDialogAndBack(okInt: Int) {
        // onBackPressed runs right after the dialog is requested, not when the user dismisses it;
        // this call passes an empty action and false where the action variant passes true.
        UiDialogs.showNoConnectionAlertDialog(dialogContext, okInt, {}, false)
        this.onBackPressed()
    }


    override fun showNoConnectionDialogWithAction(okInt: Int, action: (DialogInterface) -> Unit) {
        UiDialogs.showNoConnectionAlertDialog(dialogContext, okInt, action, true)
    }


    override fun showNoConnectionDialogWithRetryAction(
        retryAction: (DialogInterface) -> Unit
    ) {
        // Only picks the retry string as the button label; the callback goes through unchanged.
        showNoConnectionDialogWithAction(
            R.string.no_connection_error_button_retry, retryAction
        )
    }

    /**
     * Overload without format arguments; it keeps the same MOBILE/other split as the
     * three-argument version below but passes null for msgResArgs.
     */
    fun showSnackBar(
        error: Boolean,
        msgResId: Int
    ) {
        if (UiDialogs.getScreenType() == ScreenType.MOBILE) {
            coordinatorLayout?.let {
                UiDialogs.showSnackBar(
                    ctx = dialogContext,
                    layout = it,
                    msgResId = msgResId,
                    msgResArgs = null,
                    error = error
                )
            }
        } else {
            UiDialogs.showSimpleAlertDialog(dialogContext, msgResId, null, error)
        }
    }

    override fun showSnackBar(
        error: Boolean,
        msgResId: Int,
        msgResArgs: Array<String>?
    ) {
        if (UiDialogs.getScreenType() == ScreenType.MOBILE) {
            coordinatorLayout?.let {
                UiDialogs.showSnackBar(
                    ctx = dialogContext,
                    layout = it,
                    msgResId = msgResId,
                    msgResArgs = msgResArgs,
                    error = error
                )
            }
        } else {
            UiDialogs.showSimpleAlertDialog(dialogContext, msgResId, msgResArgs, error)
        }
    }

    override fun showSnackBarAndBack(
        error: Boolean,
        msgResId: Int,
        msgResArgs: Array<String>?
    ) {
        showSnackBar(error, msgResId, msgResArgs)
        this.onBackPressed()
    }


    override fun showSnackBarWithAction(
        error: Boolean,
        actionNameId: Int,
        msgResId: Int,
        msgResArgs: Array<String>?,
        action: () -> Unit
    ) {
        if (UiDialogs.getScreenType() == ScreenType.MOBILE) {
            coordinatorLayout?.let {
                UiDialogs.showSnackBarWithAction(
                    ctx = dialogContext,
                    layout = it,
                    msgResId = msgResId,
                    msgResArgs = msgResArgs,
                    error = error,
                    actionNameId = actionNameId, action = action
                )
            }
        } else {
            // Off mobile the snackbar action becomes the dialog's OK button labelled actionNameId,
            // with -1 and an empty lambda in the action slot; ok = { action() } adapts the
            // no-argument action to the DialogInterface callback.
            UiDialogs.showSimpleAlertDialogWithActions(
                ctx = dialogContext, msgResId = msgResId, msgResArgs = msgResArgs,
                error = error,
                okNameId = actionNameId, ok = { action() }, actionNameId = -1, action = {}
            )
        }

    }


    override fun showSnackBarWithRetryAction(
        error: Boolean,
        msgResId: Int,
        msgResArgs: Array<String>?,
        action: () -> Unit
    ) {
        // On mobile the retry is a snackbar button labelled alert_dialog_retry; otherwise it
        // becomes the dialog's retry button with backOnOk = true, so OK there also navigates back.
        if (UiDialogs.getScreenType() == ScreenType.MOBILE) {
            showSnackBarWithAction(error,R.string.alert_dialog_retry,msgResId,msgResArgs,action)
        } else {
            showAlertDialogWithRetryAction(error,true,msgResId,msgResArgs,{ action() })
        }
    }

    fun showSnackBarAndBack(
        error: Boolean,
        msgResId: Int
    ){
        // Back navigation follows immediately after showing, without waiting for the snackbar or
        // dialog.
        showSnackBar(error,msgResId)
        this.onBackPressed()
    }

    fun showAlertDialog(
        error: Boolean,
        msgResId: Int
    ){
        UiDialogs.showSimpleAlertDialog(dialogContext, msgResId, null, error)
    }

    override fun showAlertDialog(
        error: Boolean,
        msgResId: Int,
        msgResArgs: Array<String>?
    ){
        UiDialogs.showSimpleAlertDialog(dialogContext, msgResId, msgResArgs, error)
    }
}
