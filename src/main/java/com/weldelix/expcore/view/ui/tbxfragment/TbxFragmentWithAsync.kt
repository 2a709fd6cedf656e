/*
 * Connects a bound fragment to a ViewModelWithAsyncProcess. Each status from asyncProcessStatus
 * reaches processAsyncResponse, and most handlers are explicitly forwarded to the UIAsyncResponse
 * implementation through super<UIAsyncResponse>. Retries go back to the same view model by process
 * id, and loading is handled by both parents.
 */
package com.weldelix.expcore.view.ui.tbxfragment

import androidx.databinding.ViewDataBinding

import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.expcore.view.ui.util.UIAsyncResponse
import com.weldelix.expcore.viewmodel.ViewModelWithAsyncProcess
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData

/**
 * Fragment that observes the async process status of its view model.
 */
abstract class TbxFragmentWithAsync<B: ViewDataBinding, VM: ViewModelWithAsyncProcess> : TbxFragmentBindViewModel<B, VM>(), UIAsyncResponse {

  override fun onAsyncProcessStatusSuccess(data: ExpAsyncResultData?) =
      super<UIAsyncResponse>.onAsyncProcessStatusSuccess(data)

  /**
   * Replaces the interface's loading handler. A true status hides the keyboard, and a false status
   * does nothing here.
   */
  override fun onAsyncProcessStatusLoading(isLoading: Boolean) {
    if (isLoading) {
      hideKeyboard()
    }
  }

  /**
   * Failure and no-connection statuses, like the three failure presentations further down, keep
   * the UIAsyncResponse behaviour unchanged.
   */
  override fun onAsyncProcessStatusFailure(response: AsyncProcessStatus<ExpAsyncResultData>) =
      super<UIAsyncResponse>.onAsyncProcessStatusFailure(response)

  override fun onAsyncProcessStatusNoConnection(response: AsyncProcessStatus<ExpAsyncResultData>) =
      super<UIAsyncResponse>.onAsyncProcessStatusNoConnection(response)

  override fun processAsyncResponse(response: AsyncProcessStatus<ExpAsyncResultData>) =
      super<UIAsyncResponse>.processAsyncResponse(response)

  /**
   * Hands the retry to the view model with the same process id and data that reached this handler.
   */
  override fun onAsyncProcessStatusRetry(processId: Int, data: ExpAsyncResultData?) {
    mViewModel.retryAsyncProcess(processId, data)
  }

  override fun showLoading(show: Boolean) {
    // Both parents' loading handling runs, the UIAsyncResponse one first and then the fragment's.
    super<UIAsyncResponse>.showLoading(show)
    super<TbxFragmentBindViewModel>.showLoading(show)
  }

  override fun observeViewModel(viewModel: VM) {
    // Observes with viewLifecycleOwner; onViewCreated can run again for the same fragment, and each
    // observer is removed when its view is destroyed.
    viewModel.asyncProcessStatus.observe(viewLifecycleOwner) {
      processAsyncResponse(it)
    }
  }

  override fun removeObserveViewModel(viewModel: VM) {
    viewModel.asyncProcessStatus.removeObservers(this)
  }

  override fun processFailureWithAlertDialog(data: ExpAsyncResultData?, msgResId: Int, msgResArgs: Array<String>?, error: Boolean) =
      super<UIAsyncResponse>.processFailureWithAlertDialog(data, msgResId, msgResArgs, error)

  override fun processFailureWithSnackBar(data: ExpAsyncResultData?, msgResId: Int, msgResArgs: Array<String>?, error: Boolean) =
      super<UIAsyncResponse>.processFailureWithSnackBar(data, msgResId, msgResArgs, error)

  override fun processFailureWithoutUi(response: AsyncProcessStatus<ExpAsyncResultData>) =
      super<UIAsyncResponse>.processFailureWithoutUi(response)

}
