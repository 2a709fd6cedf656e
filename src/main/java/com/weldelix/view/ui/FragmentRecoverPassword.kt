/*
 * Shows the password-recovery screen bound to a UserSignViewModel. It clears the view model's
 * fields on every resume, so values typed earlier are gone when the user returns to this screen.
 */
package com.weldelix.view.ui

import androidx.fragment.app.viewModels
import com.weldelix.R
import com.weldelix.databinding.FragmentRecoverPwdBinding
import com.weldelix.expcore.view.ui.tbxfragment.TbxFragmentWithAsync
import com.weldelix.viewmodel.UserSignViewModel

class FragmentRecoverPassword : TbxFragmentWithAsync<FragmentRecoverPwdBinding, UserSignViewModel>() {

    override val layoutId: Int = R.layout.fragment_recover_pwd

    override val mViewModel: UserSignViewModel by viewModels()

    override fun onResume() {
        super.onResume()
        mViewModel.cleanFieldsOnScreenChange()
    }

    override fun bindContent(binding: FragmentRecoverPwdBinding) {

        binding.viewModel = mViewModel
    }
}
