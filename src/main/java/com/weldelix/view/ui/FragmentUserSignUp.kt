/*
 * Sign-up screen that shares UserSignViewModel with sign-in. It clears the fields on resume, binds
 * the view model, and treats a successful async result exactly as sign-in does. It also turns the
 * terms text on the checkbox into two clickable, accent-coloured links. Each link opens the legal
 * screen with its url passed as an argument.
 */
package com.weldelix.view.ui

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.orhanobut.logger.Logger
import com.weldelix.R
import com.weldelix.databinding.FragmentSignupBinding
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.view.ui.tbxfragment.TbxFragmentWithAsync
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData
import com.weldelix.viewmodel.UserSignViewModel

class FragmentUserSignUp : TbxFragmentWithAsync<FragmentSignupBinding, UserSignViewModel>(){
	override val mViewModel: UserSignViewModel by viewModels()
	
	override val layoutId: Int
		get() = R.layout.fragment_signup
	
	
	override fun onResume() {
		super.onResume()
		mViewModel.cleanFieldsOnScreenChange()
	}
	
	override fun bindContent(binding: FragmentSignupBinding) {
		binding.apply {
			viewModel = mViewModel
		}
		setUpTerms(binding)
	}
	
	override fun onAsyncProcessStatusSuccess(data: ExpAsyncResultData?) {
		super.onAsyncProcessStatusSuccess(data)
		// A null or empty extraInfo is not treated as a login, and both runtime flags are set
		// before AuthManager.reportSuccessLogin receives the value.
		data?.extraInfo?.let {
			if (it.isNotEmpty()) {
				hideKeyboard()
				ExpRuntimeDataManager.RSD.SHOW_SUBSCRIPTION_AFTER_LOGIN.setValue(true)
				ExpRuntimeDataManager.RSD.IS_LOGGED_WITH_TVE.setValue(false)
				AuthManager.reportSuccessLogin(it)
			}
		}
	}
	
	private fun setUpTerms(binding: FragmentSignupBinding) {
		// The span ranges below are fixed character offsets into this string resource, so changing
		// its wording or a translation changes which characters the links and underlines cover.
		val spanStr = SpannableString(resources.getString(R.string.signup_terms))
		val termsOfUseSpan = object : ClickableSpan() {
			override fun onClick(textView: View) {
				val url = resources.getString(R.string.terms_of_use_url)
				// An empty url resource disables the link, so there is no navigation and no change
				// to the checkbox.
				if (url.isNotEmpty()) {
					val args = bundleOf("url" to url)
					getNavController()?.navigate(R.id.action_signup_to_legal, args)
					binding.btFsignupCheckBox.apply {
						isChecked = !isChecked
					}
				}
			}
		}
		val privacyPolicySpan = object : ClickableSpan() {
			override fun onClick(textView: View) {
				val url = resources.getString(R.string.privacy_policy_url)
				if (url.isNotEmpty()) {
					val args = bundleOf("url" to url)
					getNavController()?.navigate(R.id.action_signup_to_legal, args)
					binding.btFsignupCheckBox.apply {
						isChecked = !isChecked
					}
				}
			}
		}
		// If the string is shorter than an offset, setSpan throws and the catch only logs it. The
		// checkbox then keeps its layout text, because setText is reached only when every span is
		// applied.
		try {
			spanStr.setSpan(termsOfUseSpan, 46, 61, 0)
			spanStr.setSpan(privacyPolicySpan, 162, 185, 0)
			spanStr.setSpan(
				ForegroundColorSpan(resources.getColor(R.color.accent)),
				46,
				61,
				0
			)
			spanStr.setSpan(
				ForegroundColorSpan(resources.getColor(R.color.accent)),
				162,
				185,
				0
			)
			spanStr.setSpan(UnderlineSpan(), 32, 45, 0)
			spanStr.setSpan(UnderlineSpan(), 49, 63, 0)
			// LinkMovementMethod is what makes the ClickableSpans respond to taps inside the
			// checkbox text.
			binding.btFsignupCheckBox.movementMethod = LinkMovementMethod.getInstance()
			binding.btFsignupCheckBox.setText(spanStr, TextView.BufferType.SPANNABLE)
		} catch (e: Exception) {
			Logger.e("spanString termsAndCondition error")
		}
	}
}
