/*
 * Base fragment whose view comes from data binding. onCreateView builds the binding through
 * createBinding, with the fragment as lifecycle owner, and returns its root.
 */
package com.melvaria.tbxcore.view.ui.tbxfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding

abstract class TbxCoreFragmentWithBind<BINDING : ViewDataBinding> : TbxCoreFragment(), ITbxCoreFragmentWithBind<BINDING> {

    /**
     * Reading this before onCreateView throws UninitializedPropertyAccessException.
     */
    override lateinit var mBinding: BINDING

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view returned by super is discarded, and the binding root becomes the fragment's
        // view.
        super.onCreateView(inflater, container, savedInstanceState)
        mBinding = createBinding(layoutInflater, container, this, savedInstanceState)
        return mBinding.root
    }

}
