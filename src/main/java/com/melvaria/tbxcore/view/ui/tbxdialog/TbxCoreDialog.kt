package com.melvaria.tbxcore.view.ui.tbxdialog

import androidx.fragment.app.DialogFragment
import com.melvaria.tbxcore.view.ui.activity.ITbxCoreActivity

/**
 * Base of the core dialogs. mainActivity is resolved on every read and may be null.
 */
abstract class TbxCoreDialog : DialogFragment() {

    /**
     * The host activity, or null when the dialog is detached or the host is not an
     * ITbxCoreActivity.
     */
    open val mainActivity: ITbxCoreActivity?
        get() = activity as? ITbxCoreActivity
}
