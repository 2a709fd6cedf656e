/*
 * Splash fragment that takes its view model through the constructor and fills the layout's
 * appVersion field.
 */
package com.weldelix.view.ui

import com.weldelix.R
import com.weldelix.databinding.FragmentSplashBinding
import com.weldelix.expcore.view.ui.tbxfragment.TbxFragmentWithAsync
import com.weldelix.viewmodel.MainSplashViewModel

class FragmentSplash(
    mViewModel: MainSplashViewModel
) : TbxFragmentWithAsync<FragmentSplashBinding, MainSplashViewModel>() {

    override val mViewModel = mViewModel

    override val layoutId: Int = R.layout.fragment_splash
    override fun bindContent(binding: FragmentSplashBinding) {
        // The version is a fixed literal here, not read from build or package data.
        binding.appVersion = "13.1.0"
    }
}
