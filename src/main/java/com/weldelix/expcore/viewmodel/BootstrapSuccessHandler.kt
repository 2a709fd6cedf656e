/*
 * Completes a bootstrap request: a response with data is cached and announced as success, and one
 * without data becomes a generic failure.
 */
package com.weldelix.expcore.viewmodel

import com.melvaria.tbxcore.http.NetworkResponse
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.expcore.R
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.expcore.model.unity.bootstrap.Bootstrap
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData

import kotlinx.coroutines.CoroutineScope

/**
 * Bootstrap success handler.
 * Caches profile and device, stores the bootstrap, delegates platform-specific processing,
 * transitions to the success state and populates languages.
 */
internal class BootstrapSuccessHandler(
    private val scope: CoroutineScope,
    private val profile: String?,
    private val device: String?,
    private val model: MainSplashBaseViewModel
) : (NetworkResponse<Bootstrap>, ExpAsyncResultData) -> Unit {
    override fun invoke(resp: NetworkResponse<Bootstrap>, resultData: ExpAsyncResultData) {
        val responseData = resp.responseData
        if (responseData != null) {
            // Profile and device are cached only after data arrived, and are passed on even when
            // null.
            PreferencesManager.setCachedProfile(profile)
            PreferencesManager.setCachedDevice(device)
            ExpRuntimeDataManager.bootstrap = responseData

            model.processBootstrapResponsePlatformSpecific(responseData, model.app.applicationContext)
            // Success carries the caller's resultData and is posted before languages are
            // populated, so observers see it first.
            model.asyncProcessStatus.value = AsyncProcessStatus.createSuccess(resultData)
            model.populateLanguages(true)
        } else {
            // This failure carries no result data and so no process id, and the caches stay
            // untouched.
            model.asyncProcessStatus.value = AsyncProcessStatus.createFailure(R.string.general_error_general_unknown)
        }
    }
}
