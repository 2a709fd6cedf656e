/*
 * Hosts the sign-in and registration pages in a tabbed view pager and reacts to the async results
 * of its UserSignViewModel. A successful result that carries extraInfo counts as a completed
 * login: the keyboard is hidden, two runtime flags are set and the login is reported to
 * AuthManager. The keyboard is also hidden whenever loading starts.
 */
package com.weldelix.view.ui

import androidx.fragment.app.viewModels

import com.weldelix.R
import com.weldelix.databinding.FragmentSignBinding
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.view.ui.tbxfragment.TbxFragmentWithAsync
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData
import com.weldelix.view.adapter.SignUserViewPagerAdapter
import com.weldelix.viewmodel.UserSignViewModel

/**
 * Fragment que contiene dos tabs:
 *  - El tab de sign in
 *  - El tab de registro
 */

class FragmentUserSign : TbxFragmentWithAsync<FragmentSignBinding,UserSignViewModel>() {

    /**
     * Kept across binds, so a recreated view reuses the same adapter instead of building a new
     * one.
     */
    private var mAdapter: SignUserViewPagerAdapter? = null

    override val mViewModel: UserSignViewModel by viewModels()

    override val layoutId: Int
        get() = R.layout.fragment_sign

    override fun bindContent(binding: FragmentSignBinding) {

        if (mAdapter == null) mAdapter =
            SignUserViewPagerAdapter(
                childFragmentManager
            )

        binding.vpFsignPager.adapter = mAdapter

        // Opens on the second page only when startInSignin is explicitly false; arguments must be
        // set or the !! throws.
        if(!arguments!!.getBoolean("startInSignin",true)) {
            binding.vpFsignPager.setCurrentItem(1,false)
        }

        // Tabs are linked after the page is chosen and take their titles from the pager adapter.
        binding.tlFsignTablayout.setupWithViewPager(binding.vpFsignPager)


    }
    override fun onAsyncProcessStatusSuccess(data: ExpAsyncResultData?) {
        super.onAsyncProcessStatusSuccess(data)
        /* si el proceso devuelve extraInfo, el login ha ido bien */
        data?.let{
            // A null or empty extraInfo is not treated as a login, so flags stay unchanged.
            if (!it.extraInfo.isNullOrEmpty()) {
                hideKeyboard()
                ExpRuntimeDataManager.RSD.SHOW_SUBSCRIPTION_AFTER_LOGIN.setValue(true)
                ExpRuntimeDataManager.RSD.IS_LOGGED_WITH_TVE.setValue(false)

                AuthManager.reportSuccessLogin(it.extraInfo!!)
            }
        }
    }

    override fun onAsyncProcessStatusLoading(isLoading: Boolean) {
        super.onAsyncProcessStatusLoading(isLoading)
        if(isLoading) {
            hideKeyboard()
        }
    }
}
