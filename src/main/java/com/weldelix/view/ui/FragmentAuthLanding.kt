package com.weldelix.view.ui

import androidx.core.os.bundleOf
import com.weldelix.R
import com.weldelix.databinding.FragmentAuthLandingBinding
import com.weldelix.expcore.view.ui.tbxfragment.TbxFragmentWithBind

/**
 * Where the e-mail account screens start: sign in, or create an account (FragmentUserSign opened
 * on its sign-up tab).
 */
class FragmentAuthLanding : TbxFragmentWithBind<FragmentAuthLandingBinding>() {

    override val layoutId: Int = R.layout.fragment_auth_landing

    override fun bindContent(binding: FragmentAuthLandingBinding) {
        binding.btAuthLandingSignin.setOnClickListener { openUserSign(true) }
        binding.btAuthLandingSignup.setOnClickListener { openUserSign(false) }
    }

    private fun openUserSign(startInSignin: Boolean) {
        // The flag picks the tab FragmentUserSign opens on; without a nav controller nothing
        // happens.
        getNavController()?.navigate(R.id.nav_user_sign, bundleOf("startInSignin" to startInSignin))
    }
}
