/*
 * Uses a data-binding layout as the dialog's view: onCreateView takes the layout id from the
 * subclass, inflates it without attaching it to the container, then hands the binding to
 * bindContent.
 */
package com.melvaria.tbxcore.view.ui.tbxdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Dialog whose content is the data-binding layout of getLayoutId, handed to bindContent once
 * inflated.
 */
abstract class TbxCoreDialogWithBind<BINDING : ViewDataBinding> : TbxCoreDialog() {

    abstract fun getLayoutId(): Int

    abstract fun bindContent(binding: BINDING)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: BINDING = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // Set before bindContent so LiveData in the layout updates with the dialog's lifecycle.
        binding.lifecycleOwner = this
        bindContent(binding)
        return binding.root
    }
}
