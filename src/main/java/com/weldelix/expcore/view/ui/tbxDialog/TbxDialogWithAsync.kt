/*
 * Joins a data-binding view to a view model that is created lazily. onCreateView builds the
 * binding and onViewCreated starts observing the view model. onDestroyView stops observing, but
 * only if the view model was ever created. Between those two calls, async status callbacks turn
 * into the loading state, an alert, or the no-connection dialog.
 */
package com.weldelix.expcore.view.ui.tbxDialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner

import com.melvaria.tbxcore.view.ui.tbxfragment.ITbxCoreFragmentWithBind
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.expcore.view.ui.tbxfragment.ITbxFragmentWithAsyncViewModel
import com.weldelix.expcore.view.ui.util.UiDialogs
import com.weldelix.expcore.viewmodel.ViewModelWithAsyncProcess
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData

/**
 * Dialog whose view is a data binding and whose view model's async status is observed while the
 * view exists: failures show an alert, lost connection the no-connection dialog.
 */
abstract class TbxDialogWithAsync<B : ViewDataBinding, VM : ViewModelWithAsyncProcess> : TbxDialog(),
    ITbxCoreFragmentWithBind<B>, ITbxFragmentWithAsyncViewModel<VM> {

    override lateinit var mBinding: B

    /**
     * Cached view model. It stays null until getMViewModel first runs, so onDestroyView only
     * unobserves one that actually exists.
     */
    private var _viewModel: VM? = null

    /**
     * Called once, on first use of the view model (after the binding exists).
     */
    abstract fun createViewModel(): VM

    /**
     * The first call creates the view model and caches it, and every later call returns the same
     * instance.
     */
    override fun getMViewModel(): VM = _viewModel ?: createViewModel().also { _viewModel = it }

    override fun getLifecycleOwner(): LifecycleOwner = this

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The dialog passes itself as the lifecycle owner of the binding.
        return createBinding(inflater, container, this, savedInstanceState).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation starts only once the view exists, and onDestroyView undoes it, so observers
        // live exactly as long as the view.
        initViewModelFlow()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewModel?.let { removeObserveViewModel(it) }
    }

    override fun hideKeyboard() {
        // If no view in the dialog window has focus, there is no window token to hide the keyboard
        // from, so nothing happens.
        val view = dialog?.currentFocus ?: return
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Shows or hides the dialog's loading state; nothing by default.
     */
    open fun showLoading(show: Boolean) {}

    override fun onAsyncProcessStatusLoading(isLoading: Boolean) {
        super.onAsyncProcessStatusLoading(isLoading)
        showLoading(isLoading)
    }

    override fun onAsyncProcessStatusFailure(response: AsyncProcessStatus<ExpAsyncResultData>) {
        showAlertMessage(response.message, response.isNotSuccess, response.msgResArgs)
    }

    override fun onAsyncProcessStatusNoConnection(response: AsyncProcessStatus<ExpAsyncResultData>) {
        // -1 keeps the default button label. context is null once the dialog is detached, and then
        // no dialog is shown.
        context?.let { UiDialogs.showNoConnectionAlertDialog(it, -1) }
    }
}
