/*
 * Ties view model observation to the fragment lifecycle. Subclasses get observeViewModel once the
 * view exists and removeObserveViewModel after the superclass destroy step, so mViewModel must be
 * ready by onViewCreated.
 */
package com.weldelix.expcore.view.ui.tbxfragment

import android.os.Bundle
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.AndroidViewModel

abstract class TbxFragmentBindViewModel<B: ViewDataBinding, VM: AndroidViewModel>: TbxFragmentWithBind<B>() {

  abstract val mViewModel: VM

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    observeViewModel(mViewModel)
  }

  override fun onDestroy() {
    super.onDestroy()
    removeObserveViewModel(mViewModel)
  }

  abstract fun observeViewModel(viewModel: VM)

  abstract fun removeObserveViewModel(viewModel: VM)

}
