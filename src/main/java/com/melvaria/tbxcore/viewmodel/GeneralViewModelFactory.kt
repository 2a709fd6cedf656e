/*
 * Builds any requested ViewModel by reflection through its public constructor that takes one
 * Application.
 */
package com.melvaria.tbxcore.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates view models whose constructor takes the Application.
 */
class GeneralViewModelFactory(private val application: Application) : ViewModelProvider.Factory {

    /**
     * getConstructor throws NoSuchMethodException when the class has no public constructor taking
     * exactly an Application.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(Application::class.java).newInstance(application)
}
