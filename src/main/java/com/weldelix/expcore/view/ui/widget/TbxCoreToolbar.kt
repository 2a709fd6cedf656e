package com.weldelix.expcore.view.ui.widget

import androidx.appcompat.widget.Toolbar
import com.weldelix.expcore.view.ui.activity.TbxCoreExpActivity

abstract class TbxCoreToolbar (activity : TbxCoreExpActivity) {

    enum class TbxToolbarMode {
        /**
         * IGNORE, like every mode, still triggers updateViewAfterModeChanged when assigned.
         */
        IGNORE,
        // default main
        MAIN,
        SEARCHING,
        STACKED,
        STACKED_WITH_CLOSE,
        HIDE,
    }

    var activity: TbxCoreExpActivity = activity

    abstract val toolbar: Toolbar
    /** Set current toolbar mode and run [updateViewAfterModeChanged] */
    var mode: TbxToolbarMode = TbxToolbarMode.MAIN
        set(value) {
            // The field is stored before the update runs, so implementations read the new mode;
            // setting the same value again still updates.
            field = value
            updateViewAfterModeChanged()
        }

    /** Update the view according to the new mode */
    abstract fun updateViewAfterModeChanged()
}
