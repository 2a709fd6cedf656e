package com.weldelix.view.ui.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Base of the app's section components: inflates the component layout through data binding and
 * hands the binding to bindContent.
 */
abstract class TbxUnityComponent<B : ViewDataBinding> {

    var mBinding: B? = null
        private set

    abstract val layoutId: Int

    abstract fun bindContent(binding: B)

    open fun showLoading(show: Boolean) {}

    fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Not attached here; the caller adds the returned root to the container.
        val binding: B = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // Set before bindContent so bindContent and later overrides can read mBinding; it stays
        // null until createView runs.
        mBinding = binding
        bindContent(binding)
        return binding.root
    }
}
