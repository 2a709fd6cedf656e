/*
 * Hosts a player full screen. newInstance stores TbxPlayerParams as a Parcelable argument, and
 * bindContent reads them back and embeds a TbxPlayerFragment in the container. Sticky immersive
 * mode is switched on at bind and again on each resume, and switched off when the fragment is
 * destroyed. Each switch happens only if the main activity implements ITbxCoreExpActivity.
 */
package com.weldelix.view.ui

import android.os.Bundle
import com.melvaria.tbxcore.view.ui.activity.ITbxCoreActivity
import com.melvaria.tbxplayer.model.TbxPlayerParams
import com.melvaria.tbxplayer.view.ui.TbxPlayerFragment
import com.weldelix.MainActivity
import com.weldelix.R
import com.weldelix.databinding.FragmentFullPlayerBinding
import com.weldelix.expcore.view.ui.activity.ITbxCoreExpActivity
import com.weldelix.expcore.view.ui.tbxfragment.TbxFragmentWithBind

class FragmentFullPlayer:
    TbxFragmentWithBind<FragmentFullPlayerBinding>() {
    override val layoutId: Int = R.layout.fragment_full_player

    companion object {
        const val ARG_PLAYER_PARAM = "arg_player_param"

        fun newInstance(tbxPlayerParams: TbxPlayerParams) = FragmentFullPlayer().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_PLAYER_PARAM, tbxPlayerParams)
            }
        }
    }

    override fun bindContent(binding: FragmentFullPlayerBinding) {
        // The non-null cast fails when the fragment was created without newInstance, because the
        // argument is then absent.
        val tbxPlayerParams = arguments?.getParcelable<TbxPlayerParams>(ARG_PLAYER_PARAM) as TbxPlayerParams

        (getMainActivity() as? ITbxCoreExpActivity)?.setupFullScreenMode(ITbxCoreActivity.FullScreenMode.STICKY_IMMERSIVE)

        // replace leaves only the new player in the container, which also receives the
        // MainActivity class name along with the params.
        childFragmentManager.beginTransaction().replace(binding.fragmentFullPlayerContainer.id,
            TbxPlayerFragment.newInstance(tbxPlayerParams, MainActivity::class.java.name)).commit()
    }

    override fun onResume() {
        super.onResume()
        (getMainActivity() as? ITbxCoreExpActivity)?.setupFullScreenMode(ITbxCoreActivity.FullScreenMode.STICKY_IMMERSIVE)
    }

    override fun onDestroy() {
        super.onDestroy()
        (getMainActivity() as? ITbxCoreExpActivity)?.setupFullScreenMode(ITbxCoreActivity.FullScreenMode.DISABLED)
    }
}
