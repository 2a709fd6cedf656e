package com.weldelix.expcore.view.ui.tbxfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding

import com.melvaria.tbxcore.view.ui.tbxfragment.ITbxCoreFragmentWithBind

/**
 * TbxFragment whose view is the root of a data binding inflated from getLayoutId().
 */
abstract class TbxFragmentWithBind<B : ViewDataBinding> : TbxFragment(), ITbxCoreFragmentWithBind<B> {

  /**
   * Assigned in onCreateView; reading it earlier throws.
   */
  override lateinit var mBinding: B

  /**
   * The fragment is the binding's lifecycle owner; bindContent runs before the view is returned.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // The base view from super is dropped; the binding root replaces it.
    super.onCreateView(inflater, container, savedInstanceState)
    return createBinding(inflater, container, this, savedInstanceState).root
  }
}
