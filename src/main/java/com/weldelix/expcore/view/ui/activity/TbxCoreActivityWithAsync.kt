/*
 * Base activity that builds its ViewModel in onCreate, observes its asyncProcessStatus with the
 * activity as lifecycle owner and hands each status to processAsyncResponse, then removes those
 * observers in onDestroy. Loading hides the keyboard, and a retry is sent back to the ViewModel.
 */
package com.weldelix.expcore.view.ui.activity

import android.os.Bundle

import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.expcore.view.ui.util.UIAsyncResponse
import com.weldelix.expcore.viewmodel.ViewModelWithAsyncProcess
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData

/**
 * Typed activity to be used to receive response from async process
 *
 * @param VM The ViewModel of this activity
 */
abstract class TbxCoreActivityWithAsync<VM: ViewModelWithAsyncProcess>: TbxCoreExpActivity(), UIAsyncResponse {

    protected var viewModel: VM? = null

    override fun onAsyncProcessStatusLoading(isLoading: Boolean) {
        if (isLoading) {
            hideKeyboard()
        }
    }

    override fun onAsyncProcessStatusSuccess(data: ExpAsyncResultData?) {}

    /**
     * A retry is dropped when createViewModel returned null.
     */
    override fun onAsyncProcessStatusRetry(processId: Int, data: ExpAsyncResultData?) {
        viewModel?.retryAsyncProcess(processId,data)
    }

    abstract fun createViewModel(): VM?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null result leaves the activity with no observer and makes retries no-ops.
        viewModel = createViewModel()
        viewModel?.let{
            observeViewModel(it)
        }
    }

    open fun removeObserveViewModel(viewModel: VM){
        // Removes every observer this activity registered on asyncProcessStatus, including any
        // that a subclass added in an overridden observeViewModel.
        viewModel.asyncProcessStatus.removeObservers(this)
    }

    open fun observeViewModel(viewModel: VM){
        viewModel.asyncProcessStatus.observe(this) { status ->
            processAsyncResponse(status)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel?.let { removeObserveViewModel(it) }
    }

}
