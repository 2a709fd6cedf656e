/*
 * Passes every dialog and snack-bar request, arguments unchanged, to a single IUiDialogsInterface
 * delegate, so shared code never touches the platform implementation. initialize must run before
 * any other call. delegate is lateinit, so reading it earlier throws
 * UninitializedPropertyAccessException. Calling initialize again replaces the delegate for every
 * later call.
 */
package com.weldelix.expcore.view.ui.util

import android.content.Context
import android.content.DialogInterface
import android.view.View

/**
 * Entry point for dialogs and snack bars; everything goes to the delegate given in initialize
 * (TbxApp.onCreate).
 */
object UiDialogs {

    /**
     * Set only by initialize and shared by every caller of this object.
     */
    private lateinit var delegate: IUiDialogsInterface

    fun initialize(uiDialogsDelegate: IUiDialogsInterface) {
        delegate = uiDialogsDelegate
    }

    fun getScreenType(): IUiDialogsInterface.ScreenType =
        delegate.getScreenType()

    fun showSimpleAlertDialog(ctx: Context, msgResId: Int, msgResArgs: Array<String>?, error: Boolean) {
        delegate.showSimpleAlertDialog(ctx, msgResId, msgResArgs, error)
    }

    fun showSimpleAlertDialogWithActions(
        ctx: Context,
        msgResId: Int,
        msgResArgs: Array<String>?,
        error: Boolean,
        okNameId: Int,
        ok: (DialogInterface) -> Unit,
        actionNameId: Int,
        action: (DialogInterface) -> Unit
    ) {
        delegate.showSimpleAlertDialogWithActions(ctx, msgResId, msgResArgs, error, okNameId, ok, actionNameId, action)
    }

    /**
     * action defaults to a no-op and showAction to false. Callers such as TbxDialogWithAsync
     * therefore pass only a context and a label id, with -1 meaning the default label.
     */
    fun showNoConnectionAlertDialog(
        ctx: Context,
        okInt: Int,
        action: (DialogInterface) -> Unit = {},
        showAction: Boolean = false
    ) {
        delegate.showNoConnectionAlertDialog(ctx, okInt, action, showAction)
    }

    fun showNoConnectionAlertDialogWithCancel(
        ctx: Context,
        okInt: Int,
        action: (DialogInterface) -> Unit,
        cancelAction: (DialogInterface) -> Unit
    ) {
        // Both callbacks receive the dialog that was tapped: action for the main button,
        // cancelAction for cancel.
        delegate.showNoConnectionAlertDialogWithCancel(ctx, okInt, action, cancelAction)
    }

    fun showSnackBar(ctx: Context, layout: View, msgResId: Int, msgResArgs: Array<String>?, error: Boolean) {
        delegate.showSnackBar(ctx, layout, msgResId, msgResArgs, error)
    }

    fun showSnackBarWithAction(
        ctx: Context,
        layout: View,
        msgResId: Int,
        msgResArgs: Array<String>?,
        error: Boolean,
        actionNameId: Int,
        action: () -> Unit
    ) {
        delegate.showSnackBarWithAction(ctx, layout, msgResId, msgResArgs, error, actionNameId, action)
    }

    /**
     * cancelNameId and okNameId may be null and are passed on exactly as given.
     */
    fun showEditTextDialog(
        ctx: Context,
        titleResId: Int,
        text: String?,
        hintResId: Int,
        cancelNameId: Int?,
        cancel: () -> Unit,
        okNameId: Int?,
        ok: (String) -> Unit
    ) {
        delegate.showEditTextDialog(ctx, titleResId, text, hintResId, cancelNameId, cancel, okNameId, ok)
    }
}
