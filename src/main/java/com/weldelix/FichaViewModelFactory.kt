/*
 * Lets a ViewModelProvider build FichaViewModel with the application given to this factory. A
 * request for any unrelated class fails with IllegalArgumentException.
 */
package com.weldelix

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds FichaViewModel with the application it needs.
 */
class FichaViewModelFactory(private val app: Application) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel itself.
        if (modelClass.isAssignableFrom(FichaViewModel::class.java)) {
            return FichaViewModel(app) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
