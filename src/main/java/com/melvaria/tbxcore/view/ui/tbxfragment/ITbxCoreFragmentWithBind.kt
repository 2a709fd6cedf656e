/*
 * Sets up data binding for an implementer that supplies layoutId and bindContent. createBinding
 * inflates the layout without attaching it, stores the result in mBinding, sets its lifecycle
 * owner, then calls bindContent.
 */
package com.melvaria.tbxcore.view.ui.tbxfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner

interface ITbxCoreFragmentWithBind<BINDING : ViewDataBinding> {
    var mBinding: BINDING
    val layoutId: Int
    fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?,
        lifecycleOwner: LifecycleOwner,
        savedInstanceState: Bundle?
    ): BINDING {
        // mBinding is assigned before bindContent runs, so bindContent may use either its
        // parameter or mBinding.
        mBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // The owner is set before binding, so bindContent's bindings start with their owner
        // already set.
        mBinding.lifecycleOwner = lifecycleOwner
        bindContent(mBinding)
        return mBinding
    }

    fun bindContent(binding: BINDING)

}
