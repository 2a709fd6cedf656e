/*
 * Builds any requested ViewModel by reflectively calling its constructor that takes only an
 * Application, passing in the stored application.
 */
package com.melvaria.tbxplayer.viemodel

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CastControlsViewModelFactory
constructor(var application: Application) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.getConstructor(Application::class.java)
            .newInstance(application)
    }
}
