package com.weldelix.view.ui

import androidx.fragment.app.viewModels
import com.weldelix.R
import com.weldelix.databinding.FragmentAuthCodeBinding
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.view.ui.tbxfragment.TbxFragmentWithAsync
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData
import com.weldelix.viewmodel.UserSignViewModel

/**
 * Sign-in with the code the IdP mailed, asked for by a sign-in the IdP answered without a token;
 * a login is reported as the other e-mail screens report theirs.
 */
class FragmentAuthCode : TbxFragmentWithAsync<FragmentAuthCodeBinding, UserSignViewModel>() {

    override val layoutId: Int = R.layout.fragment_auth_code

    override val mViewModel: UserSignViewModel by viewModels()

    override fun bindContent(binding: FragmentAuthCodeBinding) {
        binding.btAuthCodeSignin.setOnClickListener {
            // Both fields are copied into the view model right before initAuthCode, which reads
            // them from there.
            mViewModel.email.value = binding.etAuthCodeEmail.text?.toString()
            mViewModel.code.value = binding.etAuthCodeCode.text?.toString()
            mViewModel.initAuthCode()
        }
        // the errors initAuthCode sets: the e-mail's, and the code's (on pwdError)
        mViewModel.emailError.observe(viewLifecycleOwner) { binding.etAuthCodeEmail.error = it?.let(::getString) }
        // A null error clears the field's mark; otherwise the value is a string resource id.
        mViewModel.pwdError.observe(viewLifecycleOwner) { binding.etAuthCodeCode.error = it?.let(::getString) }
    }

    override fun onAsyncProcessStatusSuccess(data: ExpAsyncResultData?) {
        super.onAsyncProcessStatusSuccess(data)
        // A null or empty extraInfo reports no login.
        data?.extraInfo?.takeIf { it.isNotEmpty() }?.let {
            // Set before the login is reported: the plans are offered after the next bootstrap,
            // and this login is not a TV-provider one.
            ExpRuntimeDataManager.RSD.SHOW_SUBSCRIPTION_AFTER_LOGIN.setValue(true)
            ExpRuntimeDataManager.RSD.IS_LOGGED_WITH_TVE.setValue(false)
            AuthManager.reportSuccessLogin(it)
        }
    }
}
