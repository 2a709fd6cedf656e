/*
 * Hooks for creating a view model and for starting and stopping its observation.
 */
package com.melvaria.tbxcore.view.ui.tbxfragment

interface ITbxCoreFragmentWithViewModel<VM> {
    fun createViewModel(): VM
    fun observeViewModel(viewModel: VM)
    fun removeObserveViewModel(viewModel: VM)
}
