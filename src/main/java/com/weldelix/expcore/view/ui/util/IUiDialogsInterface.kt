package com.weldelix.expcore.view.ui.util

import android.content.Context
import android.content.DialogInterface
import android.view.View

/**
 * Platform dialogs and snack bars; the app supplies the implementation and UiDialogs forwards to it.
 * A name id of -1 leaves that button out.
 */
interface IUiDialogsInterface {

    /**
     * The kind of device the delegate reports.
     */
    enum class ScreenType {
        MOBILE,
        TV
    }

    fun getScreenType(): ScreenType

    /**
     * msgResArgs are the arguments for the message resource; null when it has none.
     */
    fun showSimpleAlertDialog(ctx: Context, msgResId: Int, msgResArgs: Array<String>?, error: Boolean)

    fun showSimpleAlertDialogWithActions(
        ctx: Context,
        msgResId: Int,
        msgResArgs: Array<String>?,
        error: Boolean,
        okNameId: Int,
        ok: (DialogInterface) -> Unit,
        actionNameId: Int,
        action: (DialogInterface) -> Unit
    )

    /**
     * @param okInt label of the button; -1 for the default one
     * @param showAction when true the button runs action
     */
    fun showNoConnectionAlertDialog(ctx: Context, okInt: Int, action: (DialogInterface) -> Unit, showAction: Boolean)

    /**
     * The no-connection dialog with a second button that runs cancelAction.
     */
    fun showNoConnectionAlertDialogWithCancel(
        ctx: Context,
        okInt: Int,
        action: (DialogInterface) -> Unit,
        cancelAction: (DialogInterface) -> Unit
    )

    /**
     * layout is the view the snack bar is shown from.
     */
    fun showSnackBar(ctx: Context, layout: View, msgResId: Int, msgResArgs: Array<String>?, error: Boolean)

    fun showSnackBarWithAction(
        ctx: Context,
        layout: View,
        msgResId: Int,
        msgResArgs: Array<String>?,
        error: Boolean,
        actionNameId: Int,
        action: () -> Unit
    )

    /**
     * Dialog with one text field; ok receives the text entered. A null name id uses the platform
     * label.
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
    )
}
