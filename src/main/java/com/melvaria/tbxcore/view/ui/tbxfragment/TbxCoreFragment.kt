package com.melvaria.tbxcore.view.ui.tbxfragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.melvaria.tbxcore.view.ui.activity.ITbxCoreActivity

abstract class TbxCoreFragment : Fragment(), ITbxCoreFragment {

    /**
     * Fragment() has no layout id, so this returns null unless a subclass inflates its own view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        super.onCreateView(inflater, container, savedInstanceState)

    /**
     * The host activity, or null when detached or when the host is not an ITbxCoreActivity.
     */
    open fun getMainActivity(): ITbxCoreActivity? = activity as? ITbxCoreActivity

    /**
     * Does nothing here; subclasses that show a loading state override it.
     */
    override fun showLoading(show: Boolean) {
    }

    /**
     * Hides the soft keyboard from the focused view of the activity, or from this fragment's view.
     */
    override fun hideKeyboard() {
        // Falls back to the fragment's view when nothing in the activity has focus. With neither
        // there is no window token, so nothing happens.
        val focused = activity?.currentFocus ?: view ?: return
        val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(focused.windowToken, 0)
    }
}
