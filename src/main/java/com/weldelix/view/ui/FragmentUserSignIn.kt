/*
 * Sign-in screen that binds the shared UserSignViewModel to its layout and navigates to any
 * destination the view model posts on redirectTo. On a successful async result with non-empty
 * extra info, it hides the keyboard and sets the runtime flags to show the subscription screen and
 * to record that the user did not log in with TVE. It then passes that info to AuthManager as a
 * successful login.
 */
package com.weldelix.view.ui

import androidx.fragment.app.viewModels
import com.weldelix.R
import com.weldelix.databinding.FragmentSigninBinding
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.view.ui.tbxfragment.TbxFragmentWithAsync
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData
import com.weldelix.viewmodel.UserSignViewModel

class FragmentUserSignIn : TbxFragmentWithAsync<FragmentSigninBinding, UserSignViewModel>(){
	override val mViewModel: UserSignViewModel by viewModels()
	
	override val layoutId: Int
		get() = R.layout.fragment_signin
	
	override fun onResume() {
		super.onResume()
		// Runs on every return to the screen, so the fields are reset each time the screen becomes
		// visible again.
		mViewModel?.cleanFieldsOnScreenChange()
	}
	
	override fun bindContent(binding: FragmentSigninBinding) {
		binding.apply {
			viewModel = mViewModel
		}
	}
	
	override fun observeViewModel(viewModel: UserSignViewModel) {
		super.observeViewModel(viewModel)
		viewModel.redirectTo.observe(viewLifecycleOwner) {
			// A null redirect value is ignored, so only a real destination id triggers navigation.
			it?.let {
				getNavController()?.navigate(it)
			}
		}
	}
	
	override fun removeObserveViewModel(viewModel: UserSignViewModel) {
		super.removeObserveViewModel(viewModel)
		viewModel.redirectTo.removeObservers(this)
	}
	
	override fun onAsyncProcessStatusSuccess(data: ExpAsyncResultData?) {
		super.onAsyncProcessStatusSuccess(data)
		data?.extraInfo?.let {
			if (it.isNotEmpty()) {
				hideKeyboard()
				ExpRuntimeDataManager.RSD.SHOW_SUBSCRIPTION_AFTER_LOGIN.setValue(true)
				ExpRuntimeDataManager.RSD.IS_LOGGED_WITH_TVE.setValue(false)
				AuthManager.reportSuccessLogin(it)
			}
		}
	}
}
