/*
 * Factory that builds `TbxPlayerFragmentViewModel` by reflection with the given application and
 * player params.
 */
package com.melvaria.tbxplayer.viewmodel

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.melvaria.tbxplayer.model.TbxPlayerParams

class TbxPlayerFragmentViewModelFactory(private val application: Application, private val tbxPlayerParams: TbxPlayerParams?) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(TbxPlayerFragmentViewModel::class.java)) {
            // Needs a public constructor taking exactly (`Application`, `TbxPlayerParams`), and
            // the params may be null.
            return modelClass.getConstructor(Application::class.java, TbxPlayerParams::class.java)
                    .newInstance(application, tbxPlayerParams)
        }
        
        // Any other requested class is rejected.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
