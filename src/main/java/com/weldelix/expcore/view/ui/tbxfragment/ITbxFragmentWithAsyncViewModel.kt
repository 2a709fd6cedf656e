/*
 * Feeds a view model's asyncProcessStatus LiveData into processAsyncResponse, scoped to whichever
 * LifecycleOwner the implementer returns. Observation starts only when initViewModelFlow or
 * observeViewModel is called. A loading status hides the keyboard.
 */
package com.weldelix.expcore.view.ui.tbxfragment

import androidx.lifecycle.LifecycleOwner

import com.melvaria.tbxcore.view.ui.util.ITbxCoreUIAsyncResponse
import com.melvaria.tbxcore.viewmodel.helpers.TbxViewModelWithAsyncProcess
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData

interface ITbxFragmentWithAsyncViewModel<VM: TbxViewModelWithAsyncProcess<ExpAsyncResultData>> : ITbxCoreUIAsyncResponse<ExpAsyncResultData> {
  fun getLifecycleOwner(): LifecycleOwner
  fun getMViewModel(): VM
  fun hideKeyboard()

  fun initViewModelFlow() {
    observeViewModel(getMViewModel())
  }

  /**
   * Hide `keyboard` while an async process is loading
   */
  override fun onAsyncProcessStatusLoading(isLoading: Boolean) {
    if (isLoading) {
      hideKeyboard()
    }
  }

  fun observeViewModel(viewModel: VM) {
    // Each call adds one more observer, so repeated calls for the same owner deliver every status
    // once per call until removeObserveViewModel clears all observers of that owner.
    viewModel.asyncProcessStatus.observe(getLifecycleOwner()) {
      processAsyncResponse(it)
    }
  }

  fun removeObserveViewModel(viewModel: VM) {
    viewModel.asyncProcessStatus.removeObservers(getLifecycleOwner())
  }
}
