/*
 * Hooks called with MainActivity at lifecycle points. Only onPause acts: it hides the soft
 * keyboard from the focused view, and does nothing when no view has focus.
 */
package com.weldelix.utils

import android.content.Context.INPUT_METHOD_SERVICE
import android.view.inputmethod.InputMethodManager
import com.weldelix.MainActivity

object LifeCycle {

    fun onSaveState(context: MainActivity) {
        //Nothing here
    }

    fun onPause(context: MainActivity) {
        val view = context.currentFocus
        if (view != null) {
            val imm = context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.applicationWindowToken, 0)
        }
    }

    fun onRestart(context: MainActivity) {
        //Nothing here
    }
}
