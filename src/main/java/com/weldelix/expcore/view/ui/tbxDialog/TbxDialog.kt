/*
 * Base dialog that shows alert messages through the shared alert helper, using the host activity,
 * a message resource, optional arguments and an error flag.
 */
package com.weldelix.expcore.view.ui.tbxDialog

import android.app.AlertDialog

import androidx.annotation.StringRes

import com.melvaria.tbxcore.view.ui.tbxdialog.TbxCoreDialog
import com.weldelix.expcore.view.ui.activity.TbxCoreExpActivity
import com.weldelix.expcore.view.ui.util.UiDialogs

open class TbxDialog: TbxCoreDialog() {

    /**
     * The cast throws if the dialog is detached or hosted by another activity type.
     */
    override val mainActivity
        get() = activity as TbxCoreExpActivity

    private var _alertDialog: AlertDialog? = null

    open fun showAlertMessage(@StringRes msgId: Int, error: Boolean, msgResArgs: Array<String>? = null) {
        UiDialogs.showSimpleAlertDialog(mainActivity, msgId, msgResArgs, error)
    }
}
