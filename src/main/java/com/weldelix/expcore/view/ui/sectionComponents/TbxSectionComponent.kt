package com.weldelix.expcore.view.ui.sectionComponents

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner

/**
 * Section component built from a data binding; mBinding stays null until createView runs.
 */
abstract class TbxSectionComponent<B : ViewDataBinding> {

    var mBinding: B? = null

    abstract fun getLayoutId(): Int

    abstract fun bindContent(binding: B)

    /**
     * Inflates without attaching to container, so the caller adds the returned view itself.
     */
    fun createView(inflater: LayoutInflater, container: ViewGroup?, lifecycleOwner: LifecycleOwner): View {
        // attachToRoot is false: container only supplies layout params.
        val binding = DataBindingUtil.inflate<B>(inflater, getLayoutId(), container, false)
        binding.lifecycleOwner = lifecycleOwner
        mBinding = binding
        // mBinding is set first, so bindContent and anything it calls can read it.
        bindContent(binding)
        return binding.root
    }
}
